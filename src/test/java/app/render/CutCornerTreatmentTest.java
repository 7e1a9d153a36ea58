/*
 * Checks that getCornerPath, called with 0.5 and 100, starts the path at y 50 and ends it at (50,
 * 0), so both ends sit at 0.5 × 100.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import com.google.android.material.shape.ShapePath;

import org.junit.Test;

public class CutCornerTreatmentTest {
    @Test
    public void addsCutCornerFromEdgeToEdge() {
        ShapePath path = new ShapePath();
        new CutCornerTreatment().getCornerPath(0.5f, 100f, path);
        assertEquals(50f, path.startY, 0f);
        // The end point gets a small tolerance for float rounding, while the start is compared
        // exactly.
        assertEquals(50f, path.endX, 1e-4f);
        assertEquals(0f, path.endY, 1e-4f);
    }
}
