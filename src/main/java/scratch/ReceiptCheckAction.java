/*
 * Scores the draw against the player's receipts and picks the outcome. For each receipt it counts
 * the entries found among card.numbers and keeps the best count. With at least two matches it
 * plays the award animation, which ends in ResultAction; otherwise it reports false to onDone and
 * hides the card at once.
 */
package scratch;

import anim.AnimationSet;
import app.picture.PictureManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReceiptCheckAction extends Lambda implements Function0 {
    public final ScratchCard card;
    public final PictureManager pictureManager;
    public final Function1<Boolean, Unit> onDone;

    public ReceiptCheckAction(ScratchCard scratchCard, PictureManager pictureManager, Function1 onDone) {
        super(0);
        this.card = scratchCard;
        this.pictureManager = pictureManager;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        // Highest number of drawn numbers found on any single receipt.
        int bestMatches = 0;
        // With no receipts bestMatches stays 0, which takes the losing branch.
        for (Integer[] receipt : this.card.receipts) {
            int length = receipt.length;
            int matches = 0;
            for (int position = 0; position < length; position++) {
                int number = receipt[position].intValue();
                Integer[] picked = this.card.numbers;
                int pickedLength = picked.length;
                int pickedIndex = 0;
                // The search stops at the first drawn number equal to the entry, so each receipt
                // entry counts at most once. Receipt {3, 7, 9, 12} against drawn {7, 1, 12, 5}
                // scores 2, which wins.
                while (true) {
                    if (pickedIndex >= pickedLength) {
                        break;
                    } else if (number == picked[pickedIndex].intValue()) {
                        matches++;
                        break;
                    } else {
                        pickedIndex++;
                    }
                }
            }
            if (bestMatches < matches) {
                bestMatches = matches;
            }
        }
        // A single match loses, the same as none.
        if (bestMatches > 1) {
            // The award back spins while the award icon grows from a tenth to full size; after
            // the award text and a 2500 delay, ResultAction reports the win.
            AnimationSet spin = new AnimationSet();
            spin.setVisible(true);
            spin.rotate(5.0f, 360.0f, 1300);
            spin.setLoops(2);
            spin.setVisible(false);
            this.pictureManager.addAnimation(this.card.awardBackId, spin, true);
            AnimationSet grow = new AnimationSet();
            grow.scale(0.1f, 0.1f, 0);
            grow.setVisible(true);
            grow.scale(0.1f, 1.0f, 500);
            grow.setOnEnd(new AwardCountAction(bestMatches, this.card, this.pictureManager));
            grow.delay(2500, -1);
            grow.setOnEnd(new ResultAction(this.card, this.pictureManager, this.onDone));
            this.pictureManager.addAnimation(this.card.awardIconId, grow, true);
        } else {
            // As in ResultAction, the result is reported before hide clears running.
            this.onDone.invoke(Boolean.FALSE);
            this.card.hide(this.pictureManager);
        }
        return Unit.INSTANCE;
    }
}
