/*
 * Holds two untyped values in final fields, serving as both a Tuple and a StoreEntry.
 */
package app.util;

import app.store.StoreEntry;

public final class Pair implements Tuple, StoreEntry {

    public final Object first;

    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
