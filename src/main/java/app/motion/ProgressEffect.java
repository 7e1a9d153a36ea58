/*
 * Shows a short message on a bar that fades in, stays and fades out. initFromRect must run first:
 * it adds the bar node, lays out a TextEffect inside the bar's bounds, and reparents the text node
 * under the bar. showText then redraws the text and queues the fade on the bar node.
 */
package app.motion;

import anim.AnimationSet;

import kotlin.jvm.internal.Intrinsics;

import app.geometry.RectLayout;
import app.geometry.Rect2;

import app.picture.PictureManager;

import scene.Drawable2;

import app.canvas.PictureCanvas;

import app.util.SaveManager;

public final class ProgressEffect implements Drawable2 {
    public long nodeId = -1;
    public TextEffect textEffect = new TextEffect();

    public static void initFromRect(ProgressEffect progressEffect, PictureManager pictureManager, int width, int height) {
        RectLayout layout = new RectLayout(pictureManager);
        layout.parentRect = new Rect2(0.0f, 0.0f, width, height);
        PictureCanvas background = SaveManager.createCanvas(10, 10);
        background.setBackgroundColor(-1157627904);
        progressEffect.nodeId = PictureManager.addCanvas(pictureManager, background, RectLayout.computeRect(layout, 1.0f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 6, 130023411), 4);
        // The text rect is computed against the bar's bounds rather than the whole area, so nodeId
        // must be set before this lookup.
        Rect2 nodeBounds = layout.pictureManager.getNodeBounds(progressEffect.nodeId);
        Intrinsics.checkNotNullParameter(nodeBounds, "rect");
        layout.parentRect = nodeBounds;
        // Mask 252 sets bits 4 through 128, so setup uses charDelay 100, text size 50, no relative
        // size, black and the current alignment; setStyle below overrides the size, color and
        // alignment.
        TextEffect.setup(progressEffect.textEffect, pictureManager, RectLayout.computeRect(layout, 0.9f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 7, 130023411), 0.0f, 0.0f, 0, 0, 252);
        TextEffect textEffect = progressEffect.textEffect;
        textEffect.text = "";
        // Relative size 0.3 makes the text 30% of the text bounds height, for example 60 for a
        // rect 200 high.
        textEffect.setStyle(textEffect.charDelay, textEffect.textSize, 0.3f, -1, 7, textEffect.spacing);
        Rect2 textBounds = textEffect.bounds;
        PictureCanvas emptyLayout = SaveManager.createCanvas((int) (textBounds.right - textBounds.left), (int) (textBounds.bottom - textBounds.top));
        pictureManager.replaceCanvasContents(textEffect.canvasId, emptyLayout);
        pictureManager.reparentNode(progressEffect.textEffect.id, progressEffect.nodeId);
    }

    public final void showText(PictureManager pictureManager, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Mask 124 keeps the current size, color, alignment and spacing and draws the whole text
        // at once.
        TextEffect.setTextAndDraw(this.textEffect, pictureManager, text, 0.0f, 0.0f, 0, 0, 0.0f, 124);
        AnimationSet animationSet = new AnimationSet();
        // The steps are added in order: hide at once, become visible, fade in over 500 ms, hold
        // for 2000 ms, then fade out over 400 ms.
        animationSet.fade(0.0f, 0.0f, 0);
        animationSet.setVisible(true);
        animationSet.fade(0.0f, 1.0f, 500);
        animationSet.delay(2000, -1);
        animationSet.fade(1.0f, 0.0f, 400);
        pictureManager.addAnimation(this.nodeId, animationSet, true);
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }
}
