/*
 * Holds a panel's progress and result display: a progress bar, three text effects and four node
 * ids. onAttach lays out again whichever text effects are running, and onEvent only checks that
 * the texts are assigned. IntroAnimation reads the node ids: it hides progressFrameId, animates
 * resultFrameId, and animates resultEffectId only on success.
 */
package app.ui;

import scene.Drawable2;

import app.picture.PictureManager;

import app.motion.StubEffect;

import app.motion.TextEffect;

import kotlin.jvm.internal.Intrinsics;

/**
 * txtProgress, txtMsg and txtDescription must all be assigned before onAttach or onEvent. They are
 * checked in that order, and the first unassigned one throws.
 */
public final class ProgressPanel implements Drawable2 {
    /**
     * Created with the panel, so unlike the texts it needs no assignment check.
     */
    public StubEffect progressBar = new StubEffect();
    public TextEffect txtProgress;
    public TextEffect txtMsg;
    public TextEffect txtDescription;

    /**
     * Node ids of the layout's progress_frame, result_effect, result_face and result_frame.
     */
    public long progressFrameId;
    public long resultEffectId;

    public long resultFaceId;
    public long resultFrameId;


    @Override
    public final void onAttach(PictureManager pictureManager) {
        TextEffect progressText = this.txtProgress;
        if (progressText != null) {
            // Only a running text effect is laid out again; an idle one is left as it is.
            if (progressText.isRunning) {
                progressText.layoutText(pictureManager, false);
            }
            // progressBar is only dereferenced here.
            this.progressBar.getClass();
            TextEffect msgText = this.txtMsg;
            if (msgText != null) {
                if (msgText.isRunning) {
                    msgText.layoutText(pictureManager, false);
                }
                TextEffect descriptionText = this.txtDescription;
                if (descriptionText != null) {
                    if (descriptionText.isRunning) {
                        descriptionText.layoutText(pictureManager, false);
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
        // Unreachable after the Intrinsics call, which always throws; it gives the compiler a
        // throw on this path.
        throw null;
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointer) {
        // The event itself is ignored. The method only throws on the first unassigned text,
        // checked in the same order as onAttach.
        if (this.txtProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtProgress");
            throw null;
        }
        this.progressBar.getClass();
        if (this.txtMsg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtMsg");
            throw null;
        } else if (this.txtDescription == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtDescription");
            throw null;
        }
    }
}
