/*
 * Scene base object. It builds its PictureManager lazily under the object's lock, so onLoad runs
 * at most once per scene even when getPictureManager and resize race. redraw then uploads every
 * canvas once, behind the volatile done flag. changeScene passes game, activityFunc and the switch
 * mode to the next scene and parks it in game.nextScene, leaving the actual switch to the engine.
 */
package app.scene;

import java.util.ArrayList;

import app.canvas.PictureCanvas;
import app.picture.PictureManager;
import app.picture.TouchPoint;
import engine.GxRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import picture.PictureTouchHandler;
import platform.ActivityFunc;
import registry.DrawerRegistry;

/**
 * The scene base the engine runs: it queues touch points, holds the picture tree and drawers, is
 * built once through onLoad and is switched to by changeScene (see GxSurfaceView's frame).
 */
public abstract class PointerQueue {
    public final ArrayList<TouchPoint> touchPoints = new ArrayList<>();
    public final PictureTouchHandler touchHandler = new PictureTouchHandler();
    public final DrawerRegistry drawers = new DrawerRegistry();
    public boolean suspended;
    /** How the engine switches to this scene: 0 at once, 1 once built, 2 on instantSwitch. */
    public int state;
    public int sceneIndex;
    /**
     * Never null by default. changeScene stores the new callback on the scene being left, not on
     * next.
     */
    public Function0<Unit> readyCallback = NoOpAction.instance;
    public ActivityFunc activityFunc;
    /**
     * Null until setScene or another scene's changeScene assigns it. While it is null,
     * getPictureManager builds nothing.
     */
    public GxRenderer game;
    /**
     * Assigned only in resize, and only while null, so it is built once and never replaced.
     */
    private PictureManager pictureManager;
    /**
     * volatile so that isDone, which reads it without the lock, sees the write made at the end of
     * redraw.
     */
    private volatile boolean done;

    /** Builds the scene: lays out its nodes and drawers on the new picture manager. */
    public abstract void onLoad(PictureManager pictureManager, int width, int height);

    /** Gets every touch event after the drawers. */
    public void onTouch(float x, float y, int type, long picId) {
    }

    public void onUpdate() {
    }

    /** A scene switched to before its off-screen build ran (state 2 on instantSwitch) is built here, or waited for. */
    public final synchronized PictureManager getPictureManager() {
        // Without a game the view size is unknown, so null is returned and the scene stays
        // unbuilt.
        if (pictureManager == null && game != null) {
            resize(game.width, game.height);
        }
        return pictureManager;
    }

    /** Builds the scene for a width x height view unless it is built. */
    public final synchronized void resize(int width, int height) {
        // Later calls with a different size are ignored, so the size of the first call stays.
        if (pictureManager == null) {
            pictureManager = new PictureManager(width, height);
            // Runs under this object's lock, so a concurrent getPictureManager waits until onLoad
            // has finished.
            onLoad(pictureManager, width, height);
        }
    }

    /** Builds the scene and uploads its canvases once (the frame uploads later changes); run with a GL context. */
    public void redraw(int width, int height) {
        // After one complete run this returns at once, so later canvas changes are not uploaded
        // here.
        if (done) {
            return;
        }
        // Makes sure pictureManager is non-null before the loop reads its canvases.
        resize(width, height);
        for (PictureCanvas canvas : pictureManager.canvases.values()) {
            canvas.upload();
        }
        // Set only after every upload succeeds, so an exception in upload leaves done false and a
        // later call uploads again.
        done = true;
    }

    public final boolean isDone() {
        return done;
    }

    public final void changeScene(PointerQueue next) {
        // Same as the three-argument form with state 0 and a no-op callback.
        changeScene(next, 0, NoOpAction.instance);
    }

    public final void changeScene(PointerQueue next, int state) {
        changeScene(next, state, NoOpAction.instance);
    }

    /** Makes next the engine's next scene; state 2 runs readyCallback once next is built. */
    public final void changeScene(PointerQueue next, int state, Function0<Unit> readyCallback) {
        next.state = state;
        next.game = game;
        next.activityFunc = activityFunc;
        // Stored on this, the outgoing scene, not on next.
        this.readyCallback = readyCallback;
        // Throws NullPointerException when this scene has no game yet. The fields above are
        // assigned first, so next already carries this scene's game and activityFunc when it is
        // handed over.
        game.nextScene = next;
    }
}
