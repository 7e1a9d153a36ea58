package app.ui;

import scene.Drawable2;

import app.picture.PictureManager;

import app.motion.StubEffect;

import app.motion.TextEffect;

import kotlin.jvm.internal.Intrinsics;

/**
 * txtProgress, txtMsg and txtDescription must all be assigned before draw or onTouch. They are
 * checked in that order, and the first unassigned one throws.
 */
public final class ProgressPanel implements Drawable2 {
    public StubEffect header = new StubEffect();
    public TextEffect txtProgress;
    public TextEffect txtMsg;
    public TextEffect txtDescription;

    /**
     * IntroAnimation reads startTime, endTime and elapsedTime as node ids.
     */
    public long startTime;
    public long endTime;

    public long lastTime;
    public long elapsedTime;


    @Override
    public final void onAttach(PictureManager pictureManager) {
        TextEffect textEffect = this.txtProgress;
        if (textEffect != null) {
            // Only running effects are laid out again. Idle ones are skipped on each draw.
            if (textEffect.isRunning) {
                textEffect.layoutText(pictureManager, false);
            }
            // header is only dereferenced here.
            this.header.getClass();
            TextEffect textEffect2 = this.txtMsg;
            if (textEffect2 != null) {
                if (textEffect2.isRunning) {
                    textEffect2.layoutText(pictureManager, false);
                }
                TextEffect textEffect3 = this.txtDescription;
                if (textEffect3 != null) {
                    if (textEffect3.isRunning) {
                        textEffect3.layoutText(pictureManager, false);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("txtDescription");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("txtMsg");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("txtProgress");
        throw null;
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long j, int i, float f, float f2, int i2) {
        // The event itself is ignored. This method only enforces that the three text fields are
        // assigned.
        if (this.txtProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtProgress");
            throw null;
        }
        this.header.getClass();
        if (this.txtMsg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtMsg");
            throw null;
        } else if (this.txtDescription == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtDescription");
            throw null;
        }
    }
}
