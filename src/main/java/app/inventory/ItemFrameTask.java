package app.inventory;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.picture.PictureManager;
import kotlin.jvm.internal.Lambda;

/**
 * Runs with no arguments. Each invoke requests a canvas for "chest01" and sets it on
 * state.chestId, which is read at that moment.
 */
public final class ItemFrameTask extends Lambda implements Function0 {
    public final ItemLayoutState state;
    public final PictureManager pictureManager;

    public ItemFrameTask(final PictureManager pictureManager, final ItemLayoutState state) {
        super(0);
        this.pictureManager = pictureManager;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        pictureManager.setNodeCanvas(state.chestId, PictureManager.createCanvasWithDefaults(pictureManager, "chest01", false, false, 0, 0.0f, 126));
        return Unit.INSTANCE;
    }
}
