/*
 * Static hub shared by the engine. It holds slots for the save file, the asset source and the
 * bitmap decoder, plus the frame clock and helpers that build PictureCanvas objects. createButton
 * loads an image canvas through newCanvasBuilder, then sets text size, colour and alignment before
 * its single drawText call. The mask overload chooses a default for each bit it finds, and
 * resolveColor reads a theme attribute from a view's context.
 */
package app.util;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import app.canvas.PictureCanvas;
import asset.loader.AssetSource;
import graphics.BitmapDecoder;
import loader.SaveFile;

public final class SaveManager {
    // Filled by GxRenderer's constructor.
    public static SaveFile instance;
    public static AssetSource assetSource;
    public static BitmapDecoder bitmapDecoder;
    // The frame clock in milliseconds, advanced by GxSurfaceView once per frame.
    public static long elapsed;
    public static long lastFrameTime;
    public static long deltaTime;
    // Auto-scroll moves 180 / SPEED_FACTOR pixels a frame.
    public static final float SPEED_FACTOR = 10.0f;

    public static void log(String message) {
        // Logs at info level under the tag Gx.
        Log.i("Gx", message);
    }

    // A blank canvas of w x h for text and drawing.
    public static PictureCanvas createCanvas(int width, int height) {
        PictureCanvas canvas = new PictureCanvas();
        // The canvas is sized here and not loaded from an image, so it starts blank.
        canvas.setSize(width, height);
        return canvas;
    }

    // A canvas the size of the image, to draw on.
    public static PictureCanvas newCanvasBuilder(String image) {
        PictureCanvas canvas = new PictureCanvas();
        canvas.load(image);
        return canvas;
    }

    // The image with text centred on it, fontScale of its height high.
    public static PictureCanvas createButton(String image, String text, float fontScale, int textColor) {
        PictureCanvas canvas = newCanvasBuilder(image);
        canvas.setTextSize(fontScale);
        canvas.setTextColor(textColor);
        canvas.setTextAlign(7);
        canvas.drawText(text);
        return canvas;
    }

    public static PictureCanvas createButton(String image, String text) {
        // Two-argument form using fontScale 0.5 and black text.
        return createButton(image, text, 0.5f, Color.BLACK);
    }

    // Decompiled default-argument form: mask bit 16 takes the default fontScale, 32 the default color.
    public static PictureCanvas createButton(String image, String text, float fontScale, int textColor, int mask) {
        // Mask 48 sets both bits and gives 0.5 and black whatever was passed. Mask 16 forces 0.5
        // but keeps textColor.
        return createButton(image, text, (mask & 16) != 0 ? 0.5f : fontScale, (mask & 32) != 0 ? Color.BLACK : textColor);
    }

    // The colour a theme attribute resolves to in the view's context, 0 when the theme lacks it.
    public static int resolveColor(View view, int attr) {
        TypedValue value = new TypedValue();
        // With the resolve flag true, references are followed. A false result means the theme
        // lacks the attribute, so 0 is returned.
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // A non-zero resourceId names a colour resource to look up. Otherwise data already holds
        // the colour value.
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
