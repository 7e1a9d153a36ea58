/*
 * Draws a string into its own canvas node, either all at once or revealed a few characters at a
 * time. setup registers a placeholder canvas and adds a node over the bounds. layoutText, called
 * directly or from setTextAndDraw or onAttach, builds a canvas the size of the bounds and puts it
 * in place of that canvas's contents. While isRunning is true, each onAttach call redraws with the
 * reveal until the whole text shows. setStyle is shared by all entry points and turns a relative
 * size into an absolute one.
 */
package app.motion;

import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;

import app.geometry.Rect2;

import app.picture.PictureManager;

import scene.Drawable2;

import app.canvas.PictureCanvas;

import app.util.SaveManager;

public final class TextEffect implements Drawable2 {
    public String text;
    public int textColor;
    public float textSize;
    public Rect2 bounds;
    public long id = -1;
    public long canvasId = -1;
    public int alignment = 1;
    public int charDelay = 100;
    public float spacing;
    /**
     * Reveal start in milliseconds since the epoch, compared with System.currentTimeMillis in
     * layoutText.
     */
    public long startTime = -1;
    /**
     * When true, the text is drawn as a stroked item using strokeColor and strokeWidth instead of
     * through drawText.
     */
    public boolean isStyled;
    public int strokeColor = Color.BLACK;
    public float strokeWidth = 1.0f;
    public boolean isRunning;

    public TextEffect() {
        this.bounds = new Rect2();
        this.textColor = Color.BLACK;
        this.textSize = 50.0f;
        this.text = "";
    }

    /**
     * Mask bits: 4 sets charDelay to 100 (clear gives 0), 8 sets size 50, 16 turns off relative
     * size, 32 sets black, 64 keeps the current alignment, and 128 sets spacing -1 (clear gives
     * 0).
     */
    public static void setup(TextEffect textEffect, PictureManager pictureManager, Rect2 bounds, float textSize, float relativeSize, int textColor, int alignment, int mask) {
        int charDelay = (mask & 4) != 0 ? 100 : 0;
        if ((mask & 8) != 0) {
            textSize = 50.0f;
        }
        if ((mask & 16) != 0) {
            relativeSize = -1.0f;
        }
        if ((mask & 32) != 0) {
            textColor = Color.BLACK;
        }
        if ((mask & 64) != 0) {
            alignment = textEffect.alignment;
        }
        float spacing = (mask & 128) != 0 ? -1.0f : 0.0f;
        Intrinsics.checkNotNullParameter(pictureManager, "dm");
        // bounds must be stored before setStyle, which reads its height for a relative size.
        textEffect.bounds = bounds;
        textEffect.setStyle(charDelay, textSize, relativeSize, textColor, alignment, spacing);
        // The 8 by 8 canvas only reserves an id; layoutText later replaces its contents.
        textEffect.canvasId = pictureManager.registerCanvas(SaveManager.createCanvas(8, 8), "");
        textEffect.id = PictureManager.addNodeWithDefaults(pictureManager, textEffect.canvasId, bounds, 12);
    }

    /**
     * Mask bits 4, 16, 32 and 64 keep the current size, color, alignment and spacing, and bit 8
     * turns off relative size. charDelay is kept, but the text is drawn in full, which also ends
     * any reveal.
     */
    public static void setTextAndDraw(TextEffect textEffect, PictureManager pictureManager, String text, float textSize, float relativeSize, int textColor, int alignment, float spacing, int mask) {
        if ((mask & 4) != 0) {
            textSize = textEffect.textSize;
        }
        if ((mask & 8) != 0) {
            relativeSize = -1.0f;
        }
        if ((mask & 16) != 0) {
            textColor = textEffect.textColor;
        }
        if ((mask & 32) != 0) {
            alignment = textEffect.alignment;
        }
        if ((mask & 64) != 0) {
            spacing = textEffect.spacing;
        }
        Intrinsics.checkNotNullParameter(pictureManager, "dm");
        Intrinsics.checkNotNullParameter(text, "text");
        textEffect.text = text;
        textEffect.setStyle(textEffect.charDelay, textSize, relativeSize, textColor, alignment, spacing);
        textEffect.layoutText(pictureManager, true);
    }

    public final void setStyle(int charDelay, float textSize, float relativeSize, int textColor, int alignment, float spacing) {
        this.charDelay = charDelay;
        this.textSize = textSize;
        // a positive relative size scales the text to the height of the bounds
        if (relativeSize > 0.0f) {
            Rect2 rect = this.bounds;
            // Bounds 80 high with relativeSize 0.3 give a size of 24; zero or a negative value
            // keeps textSize as passed.
            this.textSize = (rect.bottom - rect.top) * relativeSize;
        }
        this.textColor = textColor;
        this.alignment = alignment;
        this.spacing = spacing;
    }

    public final void layoutText(PictureManager pictureManager, boolean showAll) {
        String visibleText;
        String currentText = this.text;
        if (currentText == null || currentText.length() == 0) {
            visibleText = "";
        } else if (showAll || this.charDelay == 0) {
            visibleText = this.text;
            this.isRunning = false;
        } else {
            // reveals one more character every charDelay milliseconds
            int visibleChars = (int) ((System.currentTimeMillis() - this.startTime) / this.charDelay);
            // E.g. 350 ms elapsed at 100 ms delay shows 3 characters. Once the count reaches the
            // length the whole text shows and the reveal stops. A charDelay of 0 shows it at once.
            if (visibleChars < this.text.length()) {
                visibleText = this.text.substring(0, visibleChars);
                Intrinsics.checkNotNullExpressionValue(visibleText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            } else {
                visibleText = this.text;
                this.isRunning = false;
            }
        }
        Rect2 rect = this.bounds;
        // Sizes are truncated to whole pixels; canvasId must already be set by setup for the
        // replacement to reach this node.
        PictureCanvas layout = SaveManager.createCanvas((int) (rect.right - rect.left), (int) (rect.bottom - rect.top));
        layout.setBackgroundColor(0);
        layout.setTextColor(this.textColor);
        layout.setTextSize(this.textSize);
        layout.setTextAlign(this.alignment);
        float spacing = this.spacing;
        PictureCanvas.Item spacingSpan = new PictureCanvas.Item();
        spacingSpan.type = PictureCanvas.SPACING;
        spacingSpan.size = spacing;
        layout.items.add(spacingSpan);
        if (this.isStyled) {
            int color = this.strokeColor;
            float width = this.strokeWidth;
            Intrinsics.checkNotNullParameter(visibleText, "text");
            PictureCanvas.Item styledSpan = new PictureCanvas.Item();
            styledSpan.type = PictureCanvas.STROKED_TEXT;
            styledSpan.text = visibleText;
            styledSpan.size = width;
            styledSpan.color = color;
            layout.items.add(styledSpan);
        } else {
            PictureCanvas.drawText(layout, visibleText, 0, 0, 14);
        }
        pictureManager.replaceCanvasContents(this.canvasId, layout);
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
        // Only a reveal in progress is redrawn; finished text is left alone.
        if (this.isRunning) {
            layoutText(pictureManager, false);
        }
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }
}
