/*
 * Checks that BoundArgs binds each argument to a SupportSQLiteProgram with the bind call that fits
 * its Java type, using indexes that start at 1, and that it rejects types it does not support. The
 * fake program records each call as text, so one list comparison checks both the order and the
 * type mapping.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BoundArgsTest {
    private final List<String> calls = new ArrayList<>();
    private final SupportSQLiteProgram binder = new SupportSQLiteProgram() {
        public void bindNull(int i) { calls.add(i + " null"); }
        public void bindLong(int i, long v) { calls.add(i + " long " + v); }
        public void bindDouble(int i, double v) { calls.add(i + " double " + v); }
        public void bindString(int i, String v) { calls.add(i + " string " + v); }
        // Only the blob's length is recorded, since array contents do not print in a comparable
        // form.
        public void bindBlob(int i, byte[] v) { calls.add(i + " blob " + v.length); }
    };

    @Test
    public void bindsEachTypeWithItsCall() {
        Object[] args = {null, new byte[2], "s", 7L, 6, (short) 5, (byte) 4, 1.5f, 2.5, true, false};
        new BoundArgs("SELECT ?", args).bindArgs(binder);
        // int, short and byte widen to long, float widens to double, and true and false bind as 1
        // and 0.
        assertEquals(Arrays.asList("1 null", "2 blob 2", "3 string s", "4 long 7", "5 long 6", "6 long 5",
                "7 long 4", "8 double 1.5", "9 double 2.5", "10 long 1", "11 long 0"), calls);
    }

    @Test
    public void rejectsUnsupportedType() {
        // A Character is not supported. It is the second argument, so the message names index 2,
        // after "a" has already been bound at index 1.
        BoundArgs query = new BoundArgs("SELECT ?", new Object[] {"a", 'c'});
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> query.bindArgs(binder));
        assertEquals("Cannot bind c at index 2 Supported types: null, byte[], float, double, long, int, short, byte,"
                + " string", e.getMessage());
    }
}
