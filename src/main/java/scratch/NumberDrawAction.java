/*
 * Fills card.numbers from slot index to the last slot with random numbers that differ from every
 * earlier slot, and renders each into that slot's number text. ScratchCard.createAnimation makes
 * it the end step of each slot's roll.
 */
package scratch;

import app.motion.TextEffect;
import app.picture.PictureManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class NumberDrawAction extends Lambda implements Function0 {
    public final int index;
    public final ScratchCard card;
    public final PictureManager pictureManager;

    public NumberDrawAction(int index, ScratchCard scratchCard, PictureManager pictureManager) {
        super(0);
        this.index = index;
        this.card = scratchCard;
        this.pictureManager = pictureManager;
    }

    @Override
    public final Object invoke() {
        int slot = this.index;
        int length = this.card.numbers.length;
        // Slots before index keep their values, so a roll for slot 2 redraws only slots 2 and 3
        // while still checking against slots 0 and 1.
        while (slot < length) {
            ScratchCard card = this.card;
            // Draw again until the number differs from all earlier slots.
            boolean duplicate;
            do {
                // The upper bound is exclusive, so values run from 1 to 16, the range
                // ScratchRenderer maps onto its number images.
                card.numbers[slot] = Integer.valueOf(Random.Default.nextInt(1, 17));
                duplicate = false;
                for (int earlier = 0; earlier < slot; earlier++) {
                    if (card.numbers[slot].intValue() == card.numbers[earlier].intValue()) {
                        duplicate = true;
                    }
                }
            } while (duplicate);
            TextEffect.setTextAndDraw(card.numberTexts[slot], this.pictureManager, String.valueOf(card.numbers[slot].intValue()), 0.0f, 0.0f, 0, 0, 0.0f, 124);
            slot++;
        }
        return Unit.INSTANCE;
    }
}
