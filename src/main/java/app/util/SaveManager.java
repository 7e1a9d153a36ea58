package app.util;

import android.util.TypedValue;
import android.view.View;

public final class SaveManager {
    // The colour a theme attribute resolves to in the view's context, 0 when the theme lacks it.
    public static int resolveColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
