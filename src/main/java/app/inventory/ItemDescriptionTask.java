package app.inventory;

import anim.AnimationSet;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.picture.PictureManager;
import kotlin.jvm.internal.Lambda;

/**
 * Starts four animation sets on nodes of the shared state: effectAnim on the chest effect (glow),
 * item0Anim and item1Anim on the two item icons, and descriptionAnim on the description text's node.
 */
public final class ItemDescriptionTask extends Lambda implements Function0 {
    public final ItemLayoutState state;
    public final PictureManager pictureManager;
    public final AnimationSet effectAnim;
    public final AnimationSet item0Anim;
    public final AnimationSet item1Anim;
    public final AnimationSet descriptionAnim;

    public ItemDescriptionTask(final PictureManager pictureManager, final ItemLayoutState state,
                               final AnimationSet effectAnim, final AnimationSet item0Anim,
                               final AnimationSet item1Anim, final AnimationSet descriptionAnim) {
        super(0);
        this.pictureManager = pictureManager;
        this.state = state;
        this.effectAnim = effectAnim;
        this.item0Anim = item0Anim;
        this.item1Anim = item1Anim;
        this.descriptionAnim = descriptionAnim;
    }

    @Override
    public final Object invoke() {
        // Node ids are read when invoke runs, so the state must be filled in before then.
        pictureManager.addAnimation(state.chestEffectId, effectAnim, true);
        pictureManager.addAnimation(state.item0Id, item0Anim, true);
        pictureManager.addAnimation(state.item1Id, item1Anim, true);
        pictureManager.addAnimation(state.txtItemDescription.id, descriptionAnim, true);
        return Unit.INSTANCE;
    }
}
