/*
 * Swaps the progress frame for the result display. It hides the progress frame and queues a scale,
 * hold and scale sequence on the result frame. On success it also adds a spinning effect, then
 * calls onFinish.
 */
package app.ui;

import app.picture.PictureManager;

import anim.AnimationSet;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Runs once as a zero-argument callback. It animates the panel's result nodes: the frame always,
 * the effect only on success.
 */
public final class IntroAnimation extends Lambda implements Function0 {
    public final PictureManager pictureManager;
    public final ProgressPanel panel;
    public final boolean success;

    public final Function0<Unit> onFinish;

    /**
     * Arity 0 matches the no-argument invoke of Function0.
     */
    public IntroAnimation(PictureManager pictureManager, ProgressPanel panel, boolean success, Function0 onFinish) {
        super(0);
        this.pictureManager = pictureManager;
        this.panel = panel;
        this.success = success;
        this.onFinish = onFinish;
    }

    @Override
    public final Object invoke() {
        pictureManager.setNodeVisibility(panel.progressFrameId, false);
        AnimationSet animationSet = new AnimationSet();
        // Steps run in the order added, so the node is shown only after its first scale and hidden
        // only after the last; the durations 0, 300, 3000 and 300 add up to 3600.
        animationSet.scale(0.5f, 0.5f, 0);
        animationSet.setVisible(true);
        animationSet.scale(0.5f, 1.0f, 300);
        animationSet.delay(3000, -1);
        animationSet.scale(1.0f, 0.5f, 300);
        animationSet.setVisible(false);
        pictureManager.addAnimation(panel.resultFrameId, animationSet, true);
        if (success) {
            AnimationSet effectAnim = new AnimationSet();
            effectAnim.setVisible(true);
            // Two full turns, 720 degrees, over 3500, close to the span of the frame's sequence.
            effectAnim.rotate(0.0f, 720.0f, 3500);
            effectAnim.setVisible(false);
            pictureManager.addAnimation(panel.resultEffectId, effectAnim, true);
        }
        onFinish.invoke();
        return Unit.INSTANCE;
    }
}
