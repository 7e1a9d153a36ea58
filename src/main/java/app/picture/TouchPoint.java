/*
 * Position, event type and pointer id are fixed at construction. Only the normalised coordinates
 * can be filled in later.
 */
package app.picture;

/** One pointer sample: x/y in view pixels, normX/normY in -1..1, type 1 down .. 6 pointer up. */
public final class TouchPoint {
    public final float x;
    public final float y;
    public final int type;
    public final int touchId;
    /**
     * Left at 0 by the constructor and set separately.
     */
    public float normX;
    public float normY;

    public TouchPoint(float x, float y, int type, int touchId) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.touchId = touchId;
    }
}
