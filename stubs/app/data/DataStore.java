package app.data;

// Stand-in for the Ads SDK's NetworkExtras marker interface.
public interface DataStore {
}
