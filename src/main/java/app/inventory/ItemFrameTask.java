package app.inventory;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.picture.PictureManager;
import kotlin.jvm.internal.Lambda;

/**
 * Runs with no arguments. Each invoke requests a canvas for "chest01" and sets it with
 * state.ix, which is read at that moment.
 */
public final class ItemFrameTask extends Lambda implements Function0 {
    public final ItemLayoutState state;
    public final PictureManager canvas;

    public ItemFrameTask(final PictureManager canvas, final ItemLayoutState state) {
        super(0);
        this.canvas = canvas;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        PictureManager manager = this.canvas;
        long X = state.ix;
        manager.setNodeCanvas(X, PictureManager.createCanvasWithDefaults(manager, "chest01", false, false, 0, 0.0f, 126));
        return Unit.INSTANCE;
    }
}
