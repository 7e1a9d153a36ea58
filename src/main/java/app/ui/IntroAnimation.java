package app.ui;

import app.picture.PictureManager;

import anim.AnimationSet;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Runs once as a zero-argument callback. It uses the panel's startTime, elapsedTime and endTime
 * fields as node ids.
 */
public final class IntroAnimation extends Lambda implements Function0 {
    public final PictureManager canvas;
    public final ProgressPanel panel;
    public final boolean withIntro;

    public final Function0<Unit> onFinish;

    public IntroAnimation(PictureManager canvas, ProgressPanel panel, boolean z, Function0 onFinish) {
        super(0);
        this.canvas = canvas;
        this.panel = panel;
        this.withIntro = z;
        this.onFinish = onFinish;
    }

    @Override
    public final Object invoke() {
        canvas.setNodeVisibility(panel.startTime, false);
        AnimationSet animationSet = new AnimationSet();
        // The zero-length tween fixes the start at 0.5. The value then rises to 1.0 over 300,
        // holds for 3000 and returns to 0.5 over 300.
        animationSet.scale(0.5f, 0.5f, 0);
        animationSet.setVisible(true);
        animationSet.scale(0.5f, 1.0f, 300);
        animationSet.delay(3000, -1);
        animationSet.scale(1.0f, 0.5f, 300);
        animationSet.setVisible(false);
        canvas.addAnimation(panel.elapsedTime, animationSet, true);
        if (withIntro) {
            AnimationSet animationSet2 = new AnimationSet();
            animationSet2.setVisible(true);
            // Two full turns, 720 degrees, over 3500.
            animationSet2.rotate(0.0f, 720.0f, 3500);
            animationSet2.setVisible(false);
            canvas.addAnimation(panel.endTime, animationSet2, true);
        }
        // onFinish is invoked once the animations have been added.
        onFinish.invoke();
        return Unit.INSTANCE;
    }
}
