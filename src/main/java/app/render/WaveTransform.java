package app.render;

import b0.m;

public final class WaveTransform extends m {
    public float baseline = -1f;

    @Override
    public void i(float frac, float size, Matrix2 m) {
        m.rotate(size * frac, 180f, 90f);
        // sin(90°) is 1 and sin(0) is 0, so the shift is size * frac along x only; size 100 with
        // frac 0.5 gives 50.
        float xOffset = (float) (Math.sin(Math.toRadians(90.0f)) * (double) size * (double) frac);
        float yOffset = (float) (Math.sin(Math.toRadians(0.0f)) * (double) size * (double) frac);
        m.translate(xOffset, yOffset);
    }
}
