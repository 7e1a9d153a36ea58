package com.google.android.material.shape;

// Stand-in for Material's CornerTreatment: adds nothing to a corner path unless overridden.
public class CornerTreatment {
    public void getCornerPath(float interpolation, float size, ShapePath path) {
    }
}
