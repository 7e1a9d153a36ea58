package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

// Stand-in for Material's AppBarLayout: a vertical bar that headers are found by type.
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
