/*
 * Builds CanvasRenderer images in two ways: from encoded bytes through BitmapFactory, keeping the
 * decoded size, or blank at a given size with a canvas made for drawing.
 */
package app.lottery;

import android.content.Context;
import android.graphics.BitmapFactory;

import graphics.BitmapAsset;
import graphics.BitmapDecoder;

/** Decodes packed PNGs into CanvasRenderers and makes blank ones to draw canvases into. */
public final class TextureLoader implements BitmapDecoder {
    // The start passes its context; decoding needs none.
    public TextureLoader(Context context) {
    }

    // null when the bytes are no image.
    @Override
    public BitmapAsset decode(byte[] data, int length) {
        CanvasRenderer image = new CanvasRenderer();
        // Only the first length bytes of data are decoded, so a larger reused buffer works.
        image.bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (image.bitmap == null) {
            return null;
        }
        image.width = image.bitmap.getWidth();
        image.height = image.bitmap.getHeight();
        return image;
    }

    @Override
    public BitmapAsset create(int width, int height) {
        CanvasRenderer canvas = new CanvasRenderer();
        canvas.width = width;
        canvas.height = height;
        // Width and height are set before createCanvas runs.
        canvas.createCanvas();
        return canvas;
    }
}
