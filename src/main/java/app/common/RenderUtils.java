/*
 * Stateless helpers that turn pixel rects and points into the -1..1 space GxRenderCallback draws
 * in, plus an int clamp. gxgl is the only shared field.
 */
package app.common;

import app.geometry.Rect2;
import graphics.GlDevice;
import kotlin.Pair;

public final class RenderUtils {
    // The device PictureManager draws with; the same object as GxGlobals.gl.
    public static GlDevice gxgl;

    public static int clamp(int value, int min, int max) {
        // Example: clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
        return value < min ? min : Math.min(value, max);
    }

    // Corners (l,t),(l,b),(r,t),(r,b) of rect in -1..1 with y down, stride 3 (z = 0).
    public static float[] toVertices(Rect2 rect, int width, int height) {
        // Each coordinate maps as v * 2 / size - 1, so with width 100, left 25 gives -0.5 and
        // right 100 gives 1. The corner order and stride match the strip GxRenderCallback.draw
        // expects.
        float l = rect.left * 2 / width - 1, r = rect.right * 2 / width - 1;
        float t = rect.top * 2 / height - 1, b = rect.bottom * 2 / height - 1;
        return new float[]{l, t, 0, l, b, 0, r, t, 0, r, b, 0};
    }

    // Turns (x,y) by angle degrees about (cx,cy); aspect (width/height) makes the turn round on screen.
    public static Pair<Float, Float> rotatePoint(float x, float y, float angle, float cx, float cy, float aspect) {
        double a = Math.toRadians(angle);
        // Example: angle 90 with aspect 2, for a point half a unit right of the centre. dx becomes
        // 1 and turns to (0, 1), giving a point one unit below the centre, the same distance on
        // screen.
        float dx = (x - cx) * aspect, dy = y - cy;
        float rx = (float) (dx * Math.cos(a) - dy * Math.sin(a));
        float ry = (float) (dx * Math.sin(a) + dy * Math.cos(a));
        return new Pair<>(cx + rx / aspect, cy + ry);
    }
}
