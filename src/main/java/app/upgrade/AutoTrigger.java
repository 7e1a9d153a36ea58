package app.upgrade;

import anim.AnimationSet;
import app.game.GameState;
import app.picture.PictureManager;
import app.util.SaveManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import scene.Drawable2;

/**
 * Spinning toggle that runs onTrigger every intervalMs milliseconds of frame time while active is true.
 */
public final class AutoTrigger implements Drawable2 {

    public boolean active;

    public long buttonId;

    public Function0<Unit> onTrigger = DefaultCallback.INSTANCE;

    /**
     * Sets the flag, replaces the node's animation (a 2000 ms spin while active, zero rotation
     * otherwise) and stores the state in settings[4] before saving.
     */
    public final void setActive(PictureManager dm, boolean active) {
        this.active = active;
        AnimationSet anim = new AnimationSet();
        if (active) {
            anim.rotate(10.0f, 360.0f, 2000);
            anim.setLoops(-1);
        } else {
            anim.rotate(0.0f, 0.0f, 0);
        }
        dm.addAnimation(this.buttonId, anim, true);
        GameState.settings[4] = this.active ? 1 : 0;
        GameState.saveContent();
    }

    public int intervalMs = 1000;
    public long time;

    // Fires the callback each time the accumulated frame time reaches ms
    @Override
    public final void onAttach(PictureManager dm) {
        // Time is not reset when switched off, so a partial count carries over to the next
        // activation.
        if (!this.active) return;
        long deltaTime = SaveManager.deltaTime;
        long elapsed = this.time + deltaTime;
        this.time = elapsed;
        if (elapsed >= intervalMs) {
            // Resetting to zero drops any overshoot: with intervalMs 1000 and 300 ms frames it fires at
            // 1200 and the extra 200 is lost.
            this.time = 0;
            onTrigger.invoke();
        }
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }

    public static final class DefaultCallback extends Lambda implements Function0 {
        public static final DefaultCallback INSTANCE = new DefaultCallback();
        public DefaultCallback() { super(0); }

        @Override
        public final Object invoke() {
            return Unit.INSTANCE;
        }
    }
}
