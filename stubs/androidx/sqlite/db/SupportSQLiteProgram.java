package androidx.sqlite.db;

// Stand-in for AndroidX SQLite's SupportSQLiteProgram: binds values at 1-based positions.
public interface SupportSQLiteProgram {
    /**
     * Only the bind calls; the library interface also has clearBindings and is Closeable.
     */
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
