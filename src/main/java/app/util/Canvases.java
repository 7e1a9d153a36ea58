package app.util;

import app.canvas.PictureCanvas;

public final class Canvases {
    public static PictureCanvas createButton(String image, String text, float fontScale) {
        return SaveManager.createButton(image, text, fontScale, -16777216);
    }

    public static PictureCanvas createBlank(int width, int height) {
        return SaveManager.createLayout(width, height);
    }
}
