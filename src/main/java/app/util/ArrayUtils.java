/*
 * Wraps Arrays.copyOfRange with the indices first. A to past the end pads the copy with nulls.
 */
package app.util;

import java.util.Arrays;

public final class ArrayUtils {
    // Elements from (inclusive) to (exclusive), in an array of the same type.
    public static <T> T[] slice(int from, int to, T[] array) {
        return Arrays.copyOfRange(array, from, to);
    }
}
