package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

// Stand-in for Material's ViewOffsetBehavior: lays the child out, then keeps its top/bottom offset across layouts.
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewOffsetHelper offsetHelper;
    public int pendingOffset;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (offsetHelper == null) offsetHelper = new ViewOffsetHelper(child);
        offsetHelper.layoutTop = child.getTop();
        // Only the vertical offset is carried across layouts here; Material's ViewOffsetBehavior
        // also keeps and reapplies a left/right offset.
        if (pendingOffset != 0) {
            offsetHelper.offsetTop = pendingOffset;
            pendingOffset = 0;
        }
        offsetHelper.applyOffsets();
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    public int getTopAndBottomOffset() {
        return offsetHelper != null ? offsetHelper.offsetTop : 0;
    }
}
