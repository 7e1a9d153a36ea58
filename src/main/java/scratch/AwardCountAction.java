/*
 * Deferred step run when the award icon finishes growing. It shows the card's award text node and
 * draws 5 minus the stored match count into it. It throws UninitializedPropertyAccessException if
 * textAward was never assigned.
 */
package scratch;

import app.motion.TextEffect;
import app.picture.PictureManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AwardCountAction extends Lambda implements Function0 {
    public final PictureManager pictureManager;
    public final ScratchCard card;
    public final int count;

    public AwardCountAction(int count, ScratchCard scratchCard, PictureManager pictureManager) {
        super(0);
        this.pictureManager = pictureManager;
        this.card = scratchCard;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        TextEffect textEffect = this.card.textAward;
        if (textEffect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textAward");
            throw null;
        }
        this.pictureManager.setNodeVisibility(textEffect.id, true);
        // A best receipt with 3 matches shows "2"; one with 4 matches shows "1".
        TextEffect.setTextAndDraw(textEffect, this.pictureManager, String.valueOf(5 - this.count), 0.0f, 0.0f, 0, 7, 0.0f, 92);
        return Unit.INSTANCE;
    }
}
