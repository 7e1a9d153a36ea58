package com.google.android.material.appbar;

import android.view.View;

// Stand-in for Material's ViewOffsetHelper: moves a view offsetTop pixels from where its last layout put it.
public class ViewOffsetHelper {
    final View view;
    int layoutTop;
    public int offsetTop;

    ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        // Unlike Material's helper, no horizontal offset is applied.
        view.offsetTopAndBottom(offsetTop - (view.getTop() - layoutTop));
    }
}
