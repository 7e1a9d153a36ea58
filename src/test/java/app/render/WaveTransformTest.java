package app.render;

import static org.junit.Assert.assertEquals;

import b0.m;

import org.junit.Test;

public class WaveTransformTest {
    @Test
    public void addsCutCornerFromEdgeToEdge() {
        m.Matrix2 path = new m.Matrix2();
        new WaveTransform().i(0.5f, 100f, path);
        assertEquals(50f, path.startY, 0f);
        assertEquals(50f, path.endX, 1e-4f);
        assertEquals(0f, path.endY, 1e-4f);
    }
}
