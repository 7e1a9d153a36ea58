package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

// Stand-in for AppCompat's AppCompatTextView: a plain TextView.
public class AppCompatTextView extends TextView {
    /**
     * A plain TextView here, without the library's background tinting or compat text features.
     */
    public AppCompatTextView(Context context) {
        super(context);
    }
}
