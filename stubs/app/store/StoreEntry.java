package app.store;

// Stand-in for a library marker interface (R8-merged, origin unknown).
public interface StoreEntry {
}
