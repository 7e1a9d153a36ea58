/*
 * Wraps one texture name in a one-element array, the form GlDevice.deleteTexture takes.
 */
package graphics;

/** A GL texture: its name in ids[0] and the size of the bitmap uploaded into it. */
public final class GlTexture {
    public final int[] ids;
    public final int width;
    public final int height;

    public GlTexture(int id, int width, int height) {
        this.ids = new int[]{id};
        this.width = width;
        this.height = height;
    }
}
