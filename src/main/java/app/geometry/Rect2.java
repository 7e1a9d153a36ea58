/*
 * A plain mutable rectangle. Every method changes this object in place, and none checks that left
 * <= right or top <= bottom.
 */
package app.geometry;

/** A mutable float rectangle (left, top, right, bottom). */
public class Rect2 {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Rect2() {
    }

    public Rect2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Copies the four floats, so the new rect is independent of r.
     */
    public Rect2(Rect2 r) {
        this(r.left, r.top, r.right, r.bottom);
    }

    public final void set(Rect2 r) {
        left = r.left;
        top = r.top;
        right = r.right;
        bottom = r.bottom;
    }

    /** Moves by (dx, dy). */
    public final void offset(float dx, float dy) {
        left += dx;
        top += dy;
        right += dx;
        bottom += dy;
    }

    /** Moves the top-left corner to (x, y), keeping the size. */
    public final void moveTo(float x, float y) {
        // Example: (10, 20, 50, 60).moveTo(0, 0) offsets by (-10, -20), giving (0, 0, 40, 40).
        offset(x - left, y - top);
    }
}
