package app.binding;

import app.store.SqlSource;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

// Holds a SQL string and its bind arguments; the no-argument constructor
// reuses the two fields for a concurrent map and a reference queue.
public final class BoundArgs implements ArgBinder, SqlSource {

    public final Object args;
    public final Object sql;

    public BoundArgs(Object sql, Object args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final void bindArgs(app.statement.Binder stmt) {
        // args must hold an Object[] or null here; a null array binds nothing.
        Object[] values = (Object[]) args;
        if (values != null) {
            // index is incremented before each bind, so positions are 1-based: values[0] binds at
            // 1, values[2] at 3.
            for (int index = 0, size = values.length; index < size;) {
                Object obj = values[index++];
                if (obj == null) {
                    stmt.bindNull(index);
                } else if (obj instanceof byte[]) {
                    stmt.bindBlob(index, (byte[]) obj);
                } else {
                    double aFloat;
                    long anInt;
                    if (obj instanceof Float) {
                        // Float is widened to double and bound with bindDouble, like Double.
                        aFloat = (float) obj;
                    } else if (obj instanceof Double) {
                        aFloat = (double) obj;
                    } else {
                        if (obj instanceof Long) {
                            anInt = (long) obj;
                        } else if (obj instanceof Integer) {
                            anInt = (int) obj;
                        } else if (obj instanceof Short) {
                            anInt = (short) obj;
                        } else if (obj instanceof Byte) {
                            anInt = (byte) obj;
                        } else if (obj instanceof String) {
                            stmt.bindString(index, (String) obj);
                            continue;
                        } else if (obj instanceof Boolean) {
                            // Boolean binds as an integer: true as 1, false as 0.
                            anInt = (boolean) obj ? 1L : 0L;
                        } else {
                            // The index in this message is the 1-based bind position, not the
                            // array slot.
                            throw new IllegalArgumentException("Cannot bind "
                                + obj
                                + " at index "
                                + index
                                + " Supported types: null, byte[], float, double, long, int"
                                + ", short, byte, string");
                        }
                        // Byte, Short, Integer, Long and Boolean all arrive here as a long.
                        stmt.bindLong(index, anInt);
                        continue;
                    }
                    stmt.bindDouble(index, aFloat);
                }
            }
        }
    }

    /**
     * An instance built this way holds a map and a queue, so bindArgs and getSql must not be
     * called on it; both casts would fail.
     */
    public BoundArgs() {
        // Initial capacity 16, load factor 0.75, concurrency level 10.
        sql = new ConcurrentHashMap<>(16, 0.75F, 10);
        args = new ReferenceQueue<>();
    }

    @Override
    public final String getSql() {
        // Only valid when sql was given a String or null.
        return (String) sql;
    }
}
