package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

// Stand-in for AppCompat's AppCompatTextView (obfuscated y_2): a plain TextView.
public class y_2 extends TextView {
    public y_2(Context context) {
        super(context);
    }
}
