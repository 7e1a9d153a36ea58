/*
 * Builds a corner as one reset and one straight line, both scaled by size * frac. size here is the
 * method argument, which shadows the field of the same name.
 */
package app.render;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class CutCornerTreatment extends CornerTreatment {
    public float size = -1f;

    @Override
    public void getCornerPath(float frac, float size, ShapePath path) {
        path.reset(size * frac, 180f, 90f);
        // sin(90°) is 1 and sin(0) is 0, so the shift is size * frac along x only; size 100 with
        // frac 0.5 gives 50.
        float xOffset = (float) (Math.sin(Math.toRadians(90.0f)) * (double) size * (double) frac);
        // Always 0 because sin(0) is 0, so yOffset does not change the line.
        float yOffset = (float) (Math.sin(Math.toRadians(0.0f)) * (double) size * (double) frac);
        path.lineTo(xOffset, yOffset);
    }
}
