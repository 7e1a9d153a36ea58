/*
 * Implements ActivityFunc with two no-op callbacks and execute, which looks up the surface view by
 * id on every call.
 */
package app.lottery;

import android.app.Activity;

import com.calvitor.Lotto.R;
import com.calvitor.gxlibrarym.GxSurfaceView;

import app.scene.PointerQueue;
import platform.ActivityFunc;

/** The scenes' activityFunc: what a scene asks of the hosting activity. */
public final class ActivityCallback implements ActivityFunc {
    /**
     * Held for execute's view lookup.
     */
    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    // Nothing in the game needs the activity told more than the scene already shows.
    @Override
    public void notifyActivity() {
    }

    /**
     * Ignores both the scene and its index; nothing happens when a scene changes.
     */
    @Override
    public void onSceneChanged(PointerQueue scene, int index) {
    }

    // A scene waiting in switch state 2 (its own transition running) is let through now.
    @Override
    public void execute() {
        ((GxSurfaceView) activity.findViewById(R.id.surface)).game.instantSwitch = true;
    }
}
