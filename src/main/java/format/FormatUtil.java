/*
 * Locale.US is fixed, so grouping always uses commas whatever the device locale. For example,
 * 1234567 formats as 1,234,567.
 */
package format;

import java.util.Locale;

/** The language chosen at start and the one money/number format: digits grouped by commas. */
public final class FormatUtil {
    public static String language = "en";

    public static String formatMoney(long value) {
        return String.format(Locale.US, "%,d", value);
    }
}
