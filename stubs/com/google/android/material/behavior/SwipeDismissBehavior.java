package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

// Stand-in for Material's SwipeDismissBehavior: only the swipe settings its setup writes (defaults as Material's).
public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public float alphaStartSwipeDistance = 0f;
    public float alphaEndSwipeDistance = 0.5f;
    public int swipeDirection = 2;
}
