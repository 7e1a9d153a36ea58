/*
 * Shows a reward notice built from three nodes: an icon, a glow and a styled text. init stores the
 * nodes, prepares blank outlined text and hides everything. showMessage brings all three forward,
 * spins the icon, grows the glow and writes the message. The spin's end callback, HideText, hides
 * them again, so the notice lasts the 2000 ms of the spin. text must be set by init before hide or
 * showMessage is called, or they throw.
 */
package app.upgrade;

import android.graphics.Color;

import anim.AnimationSet;
import app.picture.PictureManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.motion.TextEffect;

public final class RewardEffect {

    public long iconId;

    public long glowId;

    public TextEffect text;

    public final void hide(PictureManager dm) {
        Intrinsics.checkNotNullParameter(dm, "dm");
        dm.setNodeVisibility(iconId, false);
        dm.setNodeVisibility(glowId, false);
        if (text != null) {
            dm.setNodeVisibility(text.id, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }
    }

    public final void init(PictureManager dm, long iconId, long glowId, TextEffect text, float elevation) {
        this.iconId = iconId;
        this.glowId = glowId;
        this.text = text;
        // The text is first drawn empty at the given elevation, then given a black 2-pixel stroke,
        // and finally all three nodes are hidden.
        TextEffect.setTextAndDraw(text, dm, "", 0f, elevation, -1, 0, 0f, 100);
        text.isStyled = true;
        text.strokeColor = Color.BLACK;
        text.strokeWidth = 2f;
        hide(dm);
    }

    public final void showMessage(PictureManager dm, long canvasId, String msg) {
        Intrinsics.checkNotNullParameter(dm, "dm");
        Intrinsics.checkNotNullParameter(msg, "msg");

        dm.bringToFront(iconId);
        dm.bringToFront(glowId);
        if (text != null) {
            dm.bringToFront(text.id);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }

        // A canvasId of zero or less leaves the glow node's picture unchanged.
        if (canvasId > 0) {
            // ScratchCard passes a freshly created medal canvas here, and it replaces the glow's
            // picture.
            dm.setNodeCanvas(this.glowId, canvasId);
        }

        AnimationSet rotateAnim = new AnimationSet();
        rotateAnim.setVisible(true);
        rotateAnim.rotate(5.0f, 360.0f, 2000);
        rotateAnim.setOnEnd(new HideText(dm));
        dm.addAnimation(iconId, rotateAnim, true);

        AnimationSet scaleAnim = new AnimationSet();
        // The glow is set to 10% scale at once, made visible, then scaled from 0.1 to 1.0 over 600
        // ms.
        scaleAnim.scale(0.1f, 0.1f, 0);
        scaleAnim.setVisible(true);
        scaleAnim.scale(0.1f, 1.0f, 600);
        dm.addAnimation(this.glowId, scaleAnim, true);

        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }
        TextEffect.setTextAndDraw(text, dm, msg, 0f, 0f, 0, 7, 0f, 92);
        if (text != null) {
            dm.setNodeVisibility(text.id, true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }
    }

    /**
     * It is an inner class, so invoke hides the RewardEffect that created it.
     */
    final class HideText extends Lambda implements Function0 {
        final PictureManager dm;

        HideText(PictureManager dm) {
            super(0);
            this.dm = dm;
        }

        @Override
        public final Object invoke() {
            RewardEffect.this.hide(this.dm);
            return Unit.INSTANCE;
        }
    }
}
