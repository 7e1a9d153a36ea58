/*
 * Drives a help dialog node. bind stores the dialog and close button, hides the node and draws the
 * title and body text. showOnce grows the dialog into view and hide shrinks it and makes it
 * invisible. For a non-negative index, showOnce checks GameState.helpDialog, so each index is
 * shown at most once while its flag stays set.
 */
package app.upgrade;

import anim.AnimationSet;
import app.game.GameState;
import app.picture.PictureManager;
import kotlin.jvm.internal.Intrinsics;
import app.motion.ScaleTransition;
import app.motion.TextEffect;

public final class InfoPopup {
    public long dialogId;

    public ScaleTransition btnClose;
    /**
     * Throws until bind has assigned btnClose.
     */
    public final long getCloseButtonId() {
        if (btnClose == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnClose");
            throw null;
        }
        return btnClose.targetId;
    }

    public final void showOnce(PictureManager dm, int index) {
        // A negative index shows the popup without the once-only check
        if (index >= 0) {
            Integer[] helpDialog = GameState.helpDialog;
            if (helpDialog[index].intValue() != 0) {
                return;
            }
            // The flag is set before the animation is queued, so a repeat call with the same index
            // returns early.
            helpDialog[index] = 1;
        }

        AnimationSet anim = new AnimationSet();
        anim.scale(0.5f, 0.5f, 0);
        anim.setVisible(true);
        // The dialog appears at half size and grows to full size over 600 ms; hide reverses this
        // over 250 ms and only then turns it invisible.
        anim.scale(0.5f, 1.0f, 600);
        dm.addAnimation(this.dialogId, anim, true);
        dm.bringToFront(this.dialogId);
    }

    public final void hide(PictureManager dm) {
        AnimationSet anim = new AnimationSet();
        anim.scale(1.0f, 0.5f, 250);
        anim.setVisible(false);
        dm.addAnimation(this.dialogId, anim, true);
    }

    public final void bind(PictureManager dm, long dialogId, TextEffect titleEffect, TextEffect textEffect,
                           ScaleTransition closeButton, String title, String text) {
        this.dialogId = dialogId;
        this.btnClose = closeButton;
        dm.setNodeVisibility(dialogId, false);
        TextEffect.setTextAndDraw(titleEffect, dm, title, 0f, 0f, 0, 7, 0f, 92);
        TextEffect.setTextAndDraw(textEffect, dm, text, 0f, 0f, 0, 0, 8f, 60);
    }
}
