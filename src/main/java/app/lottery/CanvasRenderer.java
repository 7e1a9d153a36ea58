/*
 * Carries out the BitmapAsset drawing operations on an Android Bitmap through a Canvas and one
 * shared Paint. createCanvas must run first, because the drawing, measuring and paint-setting
 * methods here read the canvas and paint through checkNotNull and throw a NullPointerException
 * without them. Paint state such as color, style and xfermode carries over between calls, so
 * fillBackground, setPaintColor and setEraseMode affect later drawing. release recycles the bitmap
 * and drops the canvas and paint.
 */
package app.lottery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import graphics.BitmapAsset;
import app.geometry.Rect2;
import loader.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CanvasRenderer extends BitmapAsset {
    public Canvas canvas;
    public Paint paint;

    /**
     * Each float edge is cast to int, which truncates toward zero: a left of 10.7 becomes 10 and a
     * top of -0.5 becomes 0.
     */
    public static Rect toRect(Rect2 area) {
        return new Rect((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
    }

    @Override
    public final void createCanvas() {
        // With no bitmap yet, a blank ARGB_8888 bitmap of width by height is made. An existing
        // bitmap is replaced by a mutable ARGB_8888 copy, since a Canvas can only wrap a mutable
        // bitmap.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            Bitmap src = bitmap;
            Intrinsics.checkNotNull(src);
            bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap target = bitmap;
        Intrinsics.checkNotNull(target);
        canvas = new Canvas(target);
        // A new Paint is made on each call, so earlier color and text size settings are lost and
        // setTextSize must be called again afterwards.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void drawImage(BitmapAsset image, Rect2 destination) {
        // The image must itself be a CanvasRenderer, or the cast throws ClassCastException. Its
        // whole bitmap is scaled into the destination rectangle.
        Bitmap src = ((CanvasRenderer) image).bitmap;
        Intrinsics.checkNotNull(src);
        Canvas dest = canvas;
        Intrinsics.checkNotNull(dest);
        dest.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), toRect(destination), null);
    }

    @Override
    public final void drawImageRect(BitmapAsset image, Rect2 source, Rect2 destination) {
        Bitmap src = ((CanvasRenderer) image).bitmap;
        Intrinsics.checkNotNull(src);
        Canvas dest = canvas;
        Intrinsics.checkNotNull(dest);
        // Only the source part of the image is copied, scaled to fit destination. Both rectangles
        // are truncated by toRect.
        dest.drawBitmap(src, toRect(source), toRect(destination), null);
    }

    @Override
    public final void fillBackground(int color) {
        Paint pn = paint;
        Intrinsics.checkNotNull(pn);
        // Because the paint color is set as well, later shapes and text use the background color
        // until another color is set.
        pn.setColor(color);
        Canvas dest = canvas;
        Intrinsics.checkNotNull(dest);
        dest.drawColor(color);
    }

    @Override
    public final void drawTextLine(String text, Rect2 area, int align, float lineSpacing) {
        Intrinsics.checkNotNullParameter(text, "text");
        LoaderUtils.drawWrappedText(this, area, text, align, lineSpacing, false, 0, 0.0f);
    }

    @Override
    public final void drawTextWithStroke(String text, Rect2 area, int align, float lineSpacing, int strokeArgbColor, float preferredStrokeWidth) {
        Intrinsics.checkNotNullParameter(text, "text");
        LoaderUtils.drawWrappedText(this, area, text, align, lineSpacing, true, strokeArgbColor, preferredStrokeWidth);
    }

    @Override
    public final void drawText(int x, int y, String text) {
        Canvas c = canvas;
        Intrinsics.checkNotNull(c);
        Paint pn = paint;
        Intrinsics.checkNotNull(pn);
        c.drawText(text, x, y, pn);
    }

    @Override
    public final void drawStrokedText(String text, int x, int y, int strokeColor, float strokeWidth) {
        Intrinsics.checkNotNull(paint);
        // The text is drawn twice at the same spot: first a filled pass in the current color, then
        // an outline pass in strokeColor on top. Style and color are restored afterwards, but the
        // paint keeps strokeWidth as its stroke width.
        Paint.Style savedStyle = paint.getStyle();
        Intrinsics.checkNotNull(paint);
        int savedColor = paint.getColor();
        Intrinsics.checkNotNull(paint);
        paint.setStyle(Paint.Style.FILL);
        Intrinsics.checkNotNull(canvas);
        Intrinsics.checkNotNull(paint);
        canvas.drawText(text, x, y, paint);
        Intrinsics.checkNotNull(paint);
        paint.setStyle(Paint.Style.STROKE);
        Intrinsics.checkNotNull(paint);
        paint.setStrokeWidth(strokeWidth);
        Intrinsics.checkNotNull(paint);
        paint.setColor(strokeColor);
        Intrinsics.checkNotNull(canvas);
        Intrinsics.checkNotNull(paint);
        canvas.drawText(text, x, y, paint);
        Intrinsics.checkNotNull(paint);
        paint.setStyle(savedStyle);
        Intrinsics.checkNotNull(paint);
        paint.setColor(savedColor);
    }

    @Override
    public final void drawOval(Rect2 bounds) {
        Canvas c = canvas;
        Intrinsics.checkNotNull(c);
        RectF rectF = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
        Paint pn = paint;
        Intrinsics.checkNotNull(pn);
        c.drawOval(rectF, pn);
    }

    @Override
    public final void drawRect(Rect2 bounds) {
        Canvas c = canvas;
        Intrinsics.checkNotNull(c);
        Rect r = toRect(bounds);
        Paint pn = paint;
        Intrinsics.checkNotNull(pn);
        c.drawRect(r, pn);
    }

    @Override
    public final void noopSave() {
    }

    @Override
    public final void noopRestore() {
    }

    @Override
    public final void release() {
        Bitmap current = bitmap;
        if (current != null) {
            current.recycle();
        }
        bitmap = null;
        canvas = null;
        paint = null;
    }

    @Override
    public final int measureTextWidth(String text) {
        int length = text.length();
        float[] widths = new float[length];
        Paint pn = paint;
        Intrinsics.checkNotNull(pn);
        pn.getTextWidths(text, widths);
        // Float widths are summed before a single truncation, so the result can exceed the sum of
        // getCharWidths. Two glyphs of 3.6 give 7 here, but 3 and 3 there.
        float total = 0.0f;
        for (int i = 0; i < length; i++) {
            total += widths[i];
        }
        return (int) total;
    }

    @Override
    public final int[] getCharWidths(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        int length = text.length();
        float[] widthsF = new float[length];
        Paint textPaint = paint;
        Intrinsics.checkNotNull(textPaint);
        textPaint.getTextWidths(text, widthsF);
        // Each width is truncated to an int on its own, then the boxed list is copied into an int
        // array of the same length. Empty text gives an empty array.
        Collection destination = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            destination.add((int) widthsF[i]);
        }
        int[] widths = new int[destination.size()];
        int index = 0;
        Iterator it = destination.iterator();
        while (it.hasNext()) {
            int width = ((Number) it.next()).intValue();
            widths[index] = width;
            index++;
        }
        return widths;
    }

    @Override
    public final void setEraseMode(boolean enable) {
        if (enable) {
            Intrinsics.checkNotNull(paint);
            paint.setColor(0);
            Intrinsics.checkNotNull(paint);
            // With CLEAR, anything drawn sets its pixels to fully transparent, erasing instead of
            // painting.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return;
        }
        Intrinsics.checkNotNull(paint);
        // Back to opaque black, 0xFF000000.
        paint.setColor(Color.BLACK);
        Intrinsics.checkNotNull(paint);
        // Removing the xfermode returns to normal drawing. A color set before erase mode is not
        // restored.
        paint.setXfermode(null);
    }

    @Override
    public final void setPaintColor(int color) {
        Paint pn = paint;
        Intrinsics.checkNotNull(pn);
        pn.setColor(color);
    }

    @Override
    public final void setTextSize(int size) {
        Paint pn = paint;
        Intrinsics.checkNotNull(pn);
        pn.setTextSize((float) size);
        textSize = size;
    }
}
