/*
 * close queues an animation on frameId that scales from 1 to 0.2 and then hides the node. frameId
 * must already hold the dialog's node id.
 */
package shop;

import anim.AnimationSet;
import app.picture.PictureManager;

/** The shop's reset confirmation dialog (ShopScene pops it in). */
public final class DialogLayout {
    public long frameId;

    // Shrinks the dialog and hides it.
    public final void close(PictureManager pictureManager) {
        AnimationSet animationSet = new AnimationSet();
        animationSet.scale(1.0f, 0.2f, 250);
        animationSet.setVisible(false);
        pictureManager.addAnimation(this.frameId, animationSet, true);
    }
}
