package com.google.android.material.shape;

// Stand-in for Material's ShapePath: records where the corner path starts and ends.
public class ShapePath {
    public float startY, endX, endY;

    // The path starts at (0, startY).
    public void reset(float startY, float startShadowAngle, float endShadowAngle) {
        endX = 0f;
        this.startY = endY = startY;
    }

    public void lineTo(float x, float y) {
        // Only the end point is kept, not the segment.
        endX = x;
        endY = y;
    }
}
