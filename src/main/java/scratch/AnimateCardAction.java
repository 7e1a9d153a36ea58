package scratch;

import anim.AnimationSet;
import app.picture.PictureManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * When invoked, starts the stored animation on the card's dim layer node, so it begins when this step
 * runs, not when built.
 */
public final class AnimateCardAction extends Lambda implements Function0 {
    public final PictureManager pictureManager;
    public final ScratchCard card;
    public final AnimationSet animation;

    public AnimateCardAction(PictureManager pictureManager, ScratchCard scratchCard, AnimationSet animationSet) {
        super(0);
        this.pictureManager = pictureManager;
        this.card = scratchCard;
        this.animation = animationSet;
    }

    @Override
    public final Object invoke() {
        this.pictureManager.addAnimation(this.card.dimId, this.animation, true);
        return Unit.INSTANCE;
    }
}
