package scratch;

import app.motion.TextEffect;
import app.picture.PictureManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

/**
 * Animation step that redraws the picked numbers and shows each one in its text effect.
 */
public final class NumberDrawAction extends Lambda implements Function0 {
    public final int index;
    public final ScratchCard card;
    public final PictureManager canvas;

    public NumberDrawAction(int index, ScratchCard scratchCard, PictureManager pictureManager) {
        super(0);
        this.index = index;
        this.card = scratchCard;
        this.canvas = pictureManager;
    }

    @Override
    public final Object invoke() {
        // Slots below index keep their values and are only checked against; every slot from index
        // on is redrawn and must differ from all slots before it.
        int slot = this.index;
        int length = this.card.numbers.length;
        while (slot < length) {
            ScratchCard scratchCard = this.card;
            // Draw again until the number differs from all earlier slots.
            boolean duplicate;
            do {
                // The upper bound is exclusive, so values run from 1 to 16; with four slots a free
                // value always remains and the retry ends.
                scratchCard.numbers[slot] = Integer.valueOf(Random.Default.nextInt(1, 17));
                duplicate = false;
                for (int earlier = 0; earlier < slot; earlier++) {
                    if (scratchCard.numbers[slot].intValue() == scratchCard.numbers[earlier].intValue()) {
                        duplicate = true;
                    }
                }
            } while (duplicate);
            ScratchCard scratchCard2 = this.card;
            TextEffect.setTextAndDraw(scratchCard2.numberTexts[slot], this.canvas, String.valueOf(scratchCard2.numbers[slot].intValue()), 0.0f, 0.0f, 0, 0, 0.0f, 124);
            slot++;
        }
        return Unit.INSTANCE;
    }
}
