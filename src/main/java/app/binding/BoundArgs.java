/*
 * Binds an array of SQL arguments to a SupportSQLiteProgram by Java type and exposes the SQL text
 * through SqlSource. The two-argument constructor supplies both values, and bindArgs walks the
 * array in order, mapping each element to the matching bind call at its one-based position.
 */
package app.binding;

import androidx.sqlite.db.SupportSQLiteProgram;

import app.store.SqlSource;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

// Holds a SQL string and its bind arguments; the no-argument constructor
// reuses the two fields for a concurrent map and a reference queue.
public final class BoundArgs implements ArgBinder, SqlSource {

    /**
     * Read as an Object[] when bindArgs runs; a null value binds nothing.
     */
    public final Object args;
    public final Object sql;

    public BoundArgs(Object sql, Object args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final void bindArgs(SupportSQLiteProgram stmt) {
        Object[] values = (Object[]) args;
        if (values != null) {
            // index is incremented as each element is read, so element 0 binds at position 1,
            // which matches SQLite's one-based parameters.
            for (int index = 0, size = values.length; index < size;) {
                Object value = values[index++];
                if (value == null) {
                    stmt.bindNull(index);
                } else if (value instanceof byte[]) {
                    stmt.bindBlob(index, (byte[]) value);
                } else {
                    double doubleValue;
                    long longValue;
                    // Float and Double go through bindDouble; the integral types and Boolean share
                    // the bindLong path below, e.g. true binds 1L and a Short of 7 binds 7L.
                    if (value instanceof Float) {
                        doubleValue = (float) value;
                    } else if (value instanceof Double) {
                        doubleValue = (double) value;
                    } else {
                        if (value instanceof Long) {
                            longValue = (long) value;
                        } else if (value instanceof Integer) {
                            longValue = (int) value;
                        } else if (value instanceof Short) {
                            longValue = (short) value;
                        } else if (value instanceof Byte) {
                            longValue = (byte) value;
                        } else if (value instanceof String) {
                            // Strings skip both numeric binds through continue.
                            stmt.bindString(index, (String) value);
                            continue;
                        } else if (value instanceof Boolean) {
                            longValue = (boolean) value ? 1L : 0L;
                        } else {
                            // Any other type, such as a Character or a List, stops binding with
                            // this exception, and positions bound before it stay bound.
                            throw new IllegalArgumentException("Cannot bind "
                                + value
                                + " at index "
                                + index
                                + " Supported types: null, byte[], float, double, long, int"
                                + ", short, byte, string");
                        }
                        stmt.bindLong(index, longValue);
                        continue;
                    }
                    stmt.bindDouble(index, doubleValue);
                }
            }
        }
    }

    public BoundArgs() {
        sql = new ConcurrentHashMap<>(16, 0.75F, 10);
        args = new ReferenceQueue<>();
    }

    @Override
    public final String getSql() {
        return (String) sql;
    }
}
