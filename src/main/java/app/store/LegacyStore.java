package app.store;

import app.data.DataStore;

import java.util.HashMap;

@Deprecated
public final class LegacyStore implements DataStore {
    /**
     * Callers read and write this map directly. It holds one value per key and is not
     * synchronized.
     */
    public final HashMap<String, Object> values = new HashMap<>();
}
