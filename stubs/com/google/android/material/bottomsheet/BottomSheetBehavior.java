package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.shape.MaterialShapeDrawable;

// Stand-in for Material's BottomSheetBehavior: holds the sheet's shape drawable that its animator morphs.
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public MaterialShapeDrawable materialShapeDrawable;
}
