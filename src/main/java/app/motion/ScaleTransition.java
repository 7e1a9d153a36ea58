/*
 * Gives one touchable node a press effect: it grows to 110% when a pointer presses it and shrinks
 * back on a release event from that same pointer. createNode, called directly or through attachTo,
 * must run first to set targetId.
 */
package app.motion;

import anim.AnimationSet;

import kotlin.jvm.internal.Intrinsics;

import app.geometry.Rect2;

import app.picture.PictureManager;

import scene.Drawable2;

import app.canvas.PictureCanvas;

public final class ScaleTransition implements Drawable2 {
    public long targetId = -1;
    public int activePointerId = -1;

    public final void createNode(PictureManager dm, Rect2 bounds, long canvasId) {
        Intrinsics.checkNotNullParameter(dm, "dm");
        targetId = PictureManager.addNodeWithDefaults(dm, canvasId, bounds, 12);
        PictureManager.makeTouchable(dm, targetId);
    }

    public final void attachTo(PictureManager pictureManager, Rect2 rect, PictureCanvas textLayout) {
        createNode(pictureManager, rect, pictureManager.registerCanvas(textLayout, ""));
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
        AnimationSet animationSet;
        boolean isRelease = false;
        // Action 11 starts the press only on the target node and remembers which pointer pressed
        // it.
        if (action == 11) {
            if (nodeId == targetId) {
                AnimationSet pressAnimation = new AnimationSet();
                pressAnimation.scale(1.0f, 1.1f, 100);
                pictureManager.addAnimation(targetId, pressAnimation, true);
                activePointerId = pointerId;
                return;
            }
            return;
        }
        // Action 13, 14 or 32 from the remembered pointer scales the node back over 50 ms and
        // resets activePointerId to -1. Events from other pointers, and all other actions, are
        // ignored. Unlike action 11, these do not check nodeId.
        if (action != 13) {
            if (action == 14 || action == 32) {
                isRelease = true;
            }
            if (!isRelease || activePointerId != pointerId) {
                return;
            }
            animationSet = new AnimationSet();
        } else if (activePointerId != pointerId) {
            return;
        } else {
            animationSet = new AnimationSet();
        }
        animationSet.scale(1.1f, 1.0f, 50);
        pictureManager.addAnimation(targetId, animationSet, true);
        activePointerId = -1;
    }
}
