package app.ui;

import scene.Drawable2;

import app.picture.PictureManager;

import app.motion.ScaleTransition;

import app.motion.TextEffect;

import app.game.LoanOffer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards touches to two ScaleTransition buttons. btnX must be assigned before onAttach or onEvent,
 * or an uninitialized-property exception is thrown.
 */
public final class ButtonPanel implements Drawable2 {
    public ScaleTransition btnX;

    public TextEffect txtInfo1;

    public TextEffect txtInfo2;

    public long startTime;
    public long endTime;

    public final ScaleTransition btnDefault = new ScaleTransition();

    public LoanOffer itemCurrent;

    @Override
    public final void onAttach(PictureManager pictureManager) {

        if (btnX != null) {
            btnDefault.getClass();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnX");
        throw null;
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long j, int i, float f, float f2, int i2) {
        if (btnX != null) {
            ScaleTransition scaleTransition = btnX;
            scaleTransition.onEvent(pictureManager, j, i, f, f2, i2);
            // Every event reaches both buttons, btnX first.
            btnDefault.onEvent(pictureManager, j, i, f, f2, i2);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnX");
        throw null;
    }
}
