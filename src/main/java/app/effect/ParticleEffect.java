/*
 * setup must run first. It fills one small canvas with the colour and covers width by height with
 * hidden square nodes that share it, storing their ids in order. play then gives each square its
 * own AnimationSet that shrinks, shows, waits and grows it, so the squares appear at scattered
 * times.
 */
package app.effect;

import anim.AnimationSet;
import app.canvas.PictureCanvas;
import app.geometry.Rect2;
import app.picture.PictureManager;
import app.util.SaveManager;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

/**
 * A full-screen transition: a grid of coloured squares, hidden until play grows each one in at a
 * random moment, so the screen fills with the colour; the end callback runs when it is covered.
 */
public final class ParticleEffect {
    public final ArrayList<Long> particleIds = new ArrayList<>();

    public final void start(PictureManager pictureManager, int width, int height) {
        // -1 sets every ARGB bit, so the squares start() makes are opaque white.
        setup(pictureManager, width, height, -1);
    }

    public final void setup(PictureManager pictureManager, int width, int height, int color) {
        PictureCanvas canvas = SaveManager.createCanvas(10, 10);
        canvas.setBackgroundColor(color);
        long canvasId = pictureManager.registerCanvas(canvas, "");
        // Gives eight cells across, plus a partial column when width is not a multiple of 8. Width
        // 1080 gives cell 135 and 8 columns; height 1920 gives 15 rows, the last one overhanging
        // the bottom.
        int cell = Math.max(1, width / 8);
        for (int y = 0; y < height; y += cell) {
            for (int x = 0; x < width; x += cell) {
                long id = PictureManager.addNodeWithDefaults(pictureManager, canvasId, new Rect2(x, y, x + cell, y + cell), 12);
                pictureManager.setNodeVisibility(id, false);
                particleIds.add(id);
            }
        }
    }

    public final void playWithCallback(PictureManager pictureManager, Function0 onFinish) {
        play(pictureManager, 1000, onFinish);
    }

    public final void play(PictureManager pictureManager, int durationMs, Function0 onEnd) {
        // Example: 1000 ms gives half 500. Square 0 waits 500 ms and grows for 500, ending at
        // 1000, while the others end between 500 and 1000. An odd duration loses 1 ms to the
        // division.
        int half = durationMs / 2;
        for (int i = 0; i < particleIds.size(); i++) {
            long id = particleIds.get(i);
            pictureManager.bringToFront(id);
            AnimationSet animationSet = new AnimationSet();
            // A zero-length shrink runs before the show step, so a square never appears at full
            // size during its wait.
            animationSet.scale(0.0f, 0.0f, 0);
            animationSet.setVisible(true);
            // The first square waits the longest, so it finishes last and carries the callback.
            animationSet.delay(i == 0 ? half : Random.Default.nextInt(half + 1), -1);
            animationSet.scale(0.0f, 1.0f, half);
            if (i == 0) {
                animationSet.setOnEnd(onEnd);
            }
            pictureManager.addAnimation(id, animationSet, true);
        }
    }
}
