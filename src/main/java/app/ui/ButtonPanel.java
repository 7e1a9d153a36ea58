/*
 * Passes each touch event to btnX and then btnInvest; onAttach does nothing but confirm that btnX
 * is assigned.
 */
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

    public long frameId;
    public long faceId;

    /**
     * Created with the panel, unlike btnX, so it needs no assignment check.
     */
    public final ScaleTransition btnInvest = new ScaleTransition();

    public LoanOffer itemCurrent;

    @Override
    public final void onAttach(PictureManager pictureManager) {

        if (btnX != null) {
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnX");
        // Unreachable, since the Intrinsics call always throws; it only gives the compiler a throw
        // on this path.
        throw null;
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointer) {
        if (btnX != null) {
            btnX.onEvent(pictureManager, nodeId, action, x, y, pointer);
            btnInvest.onEvent(pictureManager, nodeId, action, x, y, pointer);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnX");
        throw null;
    }
}
