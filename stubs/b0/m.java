package b0;

// Stand-in for Material's CornerTreatment (obfuscated b0.m): adds nothing to a corner path unless overridden.
public class m {
    public void i(float interpolation, float size, Matrix2 path) {
    }

    // Stand-in for Material's ShapePath: records where the corner path starts and ends.
    public static class Matrix2 {
        public float startY, endX, endY;

        // reset: the path starts at (0, startY).
        public void rotate(float startY, float startShadowAngle, float endShadowAngle) {
            endX = 0f;
            this.startY = endY = startY;
        }

        // lineTo
        public void translate(float x, float y) {
            endX = x;
            endY = y;
        }
    }
}
