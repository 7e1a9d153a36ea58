/*
 * Wraps the notifyActivity call on a scene's activityFunc as a no-argument Kotlin function, so it
 * can be passed where a Function0 is expected and run later.
 */
package app.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** activityFunc에 알림을 전달하는 액션. */
public final class ActivityNotifyAction extends Lambda implements Function0 {

    public final PointerQueue scene;

    public ActivityNotifyAction(PointerQueue scene) {
        super(0);
        this.scene = scene;
    }

    @Override
    public final Object invoke() {
        scene.activityFunc.notifyActivity();
        return Unit.INSTANCE;
    }
}
