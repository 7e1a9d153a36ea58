package com.google.android.material.shape;

// Stand-in for Material's ShapeAppearanceModel: the shape a MaterialShapeDrawable is given.
public final class ShapeAppearanceModel {
}
