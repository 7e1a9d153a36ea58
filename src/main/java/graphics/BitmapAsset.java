/*
 * Abstract drawing surface backed by an Android Bitmap. Subclasses draw images, fills, text and
 * shapes into it and report text metrics. width, height and textSize are plain public fields that
 * nothing here checks.
 */
package graphics;

import android.graphics.Bitmap;

import app.geometry.Rect2;

/** A bitmap with a drawing surface; CanvasRenderer is the Android implementation. */
public abstract class BitmapAsset {
    public int width;
    public int height;
    public int textSize;
    // The pixels, uploaded as they are by GlDevice.upload.
    public Bitmap bitmap;

    public abstract void createCanvas();

    public abstract void drawImage(BitmapAsset image, Rect2 destination);

    /**
     * source picks the part of image to copy and destination where it lands, unlike drawImage,
     * which takes only a destination.
     */
    public abstract void drawImageRect(BitmapAsset image, Rect2 source, Rect2 destination);

    public abstract void fillBackground(int color);

    public abstract void drawTextLine(String text, Rect2 area, int align, float lineSpacing);

    /**
     * Same arguments as drawTextLine plus an outline colour and width.
     */
    public abstract void drawTextWithStroke(String text, Rect2 area, int align, float lineSpacing, int strokeColor, float strokeWidth);

    /**
     * Takes x and y before text, while drawStrokedText takes text first.
     */
    public abstract void drawText(int x, int y, String text);

    public abstract void drawStrokedText(String text, int x, int y, int strokeColor, float strokeWidth);

    public abstract void drawOval(Rect2 bounds);

    public abstract void drawRect(Rect2 bounds);

    public abstract void noopSave();

    public abstract void noopRestore();

    public abstract void release();

    public abstract int measureTextWidth(String text);

    /**
     * Returns a width for each character of text, alongside the single total from
     * measureTextWidth.
     */
    public abstract int[] getCharWidths(String text);

    public abstract void setEraseMode(boolean enable);

    public abstract void setPaintColor(int color);

    public abstract void setTextSize(int size);
}
