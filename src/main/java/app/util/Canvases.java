/*
 * Shortcut to SaveManager.createButton that fixes the text colour to black and passes fontScale
 * through unchanged.
 */
package app.util;

import android.graphics.Color;

import app.canvas.PictureCanvas;

public final class Canvases {
    public static PictureCanvas createButton(String image, String text, float fontScale) {
        return SaveManager.createButton(image, text, fontScale, Color.BLACK);
    }
}
