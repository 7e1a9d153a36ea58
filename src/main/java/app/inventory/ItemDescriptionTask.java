package app.inventory;

import anim.AnimationSet;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.picture.PictureManager;
import kotlin.jvm.internal.Lambda;

/**
 * Starts four animation sets on nodes of the shared state: slotIconA on iy (glow), slotIconB on t0,
 * slotIconC on t1, and descriptionImage on the description text's node.
 */
public final class ItemDescriptionTask extends Lambda implements Function0 {
    public final ItemLayoutState state;
    public final PictureManager canvas;
    public final AnimationSet slotIconA;
    public final AnimationSet slotIconB;
    public final AnimationSet slotIconC;
    public final AnimationSet descriptionImage;

    public ItemDescriptionTask(final PictureManager canvas, final ItemLayoutState state,
                               final AnimationSet slotIconA, final AnimationSet slotIconB,
                               final AnimationSet slotIconC, final AnimationSet descriptionImage) {
        super(0);
        this.canvas = canvas;
        this.state = state;
        this.slotIconA = slotIconA;
        this.slotIconB = slotIconB;
        this.slotIconC = slotIconC;
        this.descriptionImage = descriptionImage;
    }

    @Override
    public final Object invoke() {
        // Node ids are read when invoke runs, so the state must be filled in before then.
        canvas.addAnimation(state.iy, slotIconA, true);
        canvas.addAnimation(state.t0, slotIconB, true);
        canvas.addAnimation(state.t1, slotIconC, true);
        PictureManager manager = this.canvas;
        long canvasID = state.txtItemDescription.id;
        manager.addAnimation(canvasID, this.descriptionImage, true);
        return Unit.INSTANCE;
    }
}
