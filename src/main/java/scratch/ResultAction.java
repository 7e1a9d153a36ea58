/*
 * Last step of a winning draw, chained by ReceiptCheckAction after the award delay. It tells the
 * caller's callback that the card won, then hides every node of the card.
 */
package scratch;

import app.picture.PictureManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultAction extends Lambda implements Function0 {
    public final Function1<Boolean, Unit> onDone;
    public final ScratchCard card;
    public final PictureManager pictureManager;

    public ResultAction(ScratchCard scratchCard, PictureManager pictureManager, Function1 onDone) {
        super(0);
        this.onDone = onDone;
        this.card = scratchCard;
        this.pictureManager = pictureManager;
    }

    @Override
    public final Object invoke() {
        // onDone gets true before hide makes the card's nodes invisible and clears running.
        this.onDone.invoke(Boolean.TRUE);
        this.card.hide(this.pictureManager);
        return Unit.INSTANCE;
    }
}
