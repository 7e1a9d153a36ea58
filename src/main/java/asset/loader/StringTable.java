/*
 * Keeps one static map from string ids to text and reads it three ways. getString falls back to
 * the id itself when no entry exists. getStringList throws an undeclared IOException for an
 * unknown id and otherwise splits the text on "§". format fills "%s" placeholders in the looked-up
 * text.
 */
package asset.loader;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StringTable {
    public static final HashMap<String, String> strings = new HashMap<>();

    public static List getStringList(String id) {
        if (!strings.containsKey(id)) {
            throw sneakyThrow(new IOException("There is no string id " + id));
        } else {
            String value = strings.get(id);
            Intrinsics.checkNotNull(value);
            return StringsKt.split(value, new String[]{"§"}, false, 0);
        }
    }

    public static String getString(String id) {
        String value = strings.get(id);
        return value != null ? value : id;
    }

    // Replaces each "%s" in turn; the arguments are used again from the first once all have been used.
    public static String format(String s, String... args) {
        String result = getString(s);

        int startIndex;
        // The search restarts at index 0 on each pass and the arguments cycle, so "%s-%s-%s" with
        // args a, b gives "a-b-a".
        for (int i = 0; (startIndex = StringsKt.indexOf(result, "%s", 0, false)) >= 0; i = (i + 1) % args.length) {
            String start = result.substring(0, startIndex);
            String end = result.substring(startIndex + 2);
            result = start + args[i] + end;
        }

        return result;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
