/*
 * parentRect must be set before computeRect is called, and computeRect reads only its size.
 * Callers add the parent's left and top to turn the result into screen positions.
 */
package app.geometry;

import app.picture.PictureManager;

/** Places rects inside parentRect; results are relative to the parent's top-left corner. */
public final class RectLayout {
    public final PictureManager pictureManager;
    public Rect2 parentRect;

    public RectLayout(PictureManager pictureManager) {
        this.pictureManager = pictureManager;
    }

    /**
     * With a positive width fraction: a rect of widthFrac x heightFrac of the parent, placed by align
     * (2 right, 3/7 centred across; 5 bottom, 6/7 centred down; else left/top). Otherwise the
     * rect from the fractions left..bottom of the parent. The mask of the default-argument call
     * is not needed.
     */
    public static Rect2 computeRect(RectLayout layout, float widthFrac, float heightFrac, float left, float top, float right, float bottom, int align, int mask) {
        float pw = layout.parentRect.right - layout.parentRect.left;
        float ph = layout.parentRect.bottom - layout.parentRect.top;
        if (widthFrac <= 0.0f) {
            // Fraction mode: with a 400 by 200 parent, left 0.1 and right 0.6 give x from 40 to
            // 240.
            return new Rect2(pw * left, ph * top, pw * right, ph * bottom);
        }
        float w = pw * widthFrac;
        float h = ph * heightFrac;
        // Example: a 400 by 200 parent with fractions 0.5 and 0.5 and align 7 gives (100, 50, 300,
        // 150); align 2 gives (200, 0, 400, 100).
        float x = align == 2 ? pw - w : (align == 3 || align == 7) ? (pw - w) / 2 : 0.0f;
        float y = align == 5 ? ph - h : (align == 6 || align == 7) ? (ph - h) / 2 : 0.0f;
        return new Rect2(x, y, x + w, y + h);
    }
}
