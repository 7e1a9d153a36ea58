package com.google.android.material.shape;

// Stand-in for Material's Shapeable: takes a shape model.
public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel shape);
}
