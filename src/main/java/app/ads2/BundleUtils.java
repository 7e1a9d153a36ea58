package app.ads2;

import android.os.Bundle;

import java.lang.reflect.Array;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class BundleUtils {
    /**
     * Deep comparison. Two null bundles are equal but one null bundle is not. Key sets must match,
     * so a key holding null differs from an absent key. Nested Bundles recurse, arrays compare by
     * length and then element by element through Objects.equals, and other values use equals.
     */
    public static boolean areBundlesEqual(Bundle bundle, Bundle otherBundle) {
        if (bundle == null || otherBundle == null) {
            return bundle == null && otherBundle == null;
        }
        if (bundle.size() != otherBundle.size()) {
            return false;
        }
        for (String key : bundle.keySet()) {
            if (!otherBundle.containsKey(key)) {
                return false;
            }
            Object value = bundle.get(key);
            Object otherValue = otherBundle.get(key);
            if (value == null || otherValue == null) {
                // Both values null counts as a match, and the loop goes on.
                if (value != null || otherValue != null) {
                    return false;
                }
            } else if (value instanceof Bundle) {
                if (!(otherValue instanceof Bundle)) {
                    return false;
                }
                if (!areBundlesEqual((Bundle) value, (Bundle) otherValue)) {
                    return false;
                }
            } else if (value.getClass().isArray()) {
                // Arrays are compared element by element.
                int length = Array.getLength(value);
                if (!otherValue.getClass().isArray() || length != Array.getLength(otherValue)) {
                    return false;
                }
                for (int i = 0; i < length; i++) {
                    if (!java.util.Objects.equals(Array.get(value, i), Array.get(otherValue, i))) {
                        return false;
                    }
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }
}
