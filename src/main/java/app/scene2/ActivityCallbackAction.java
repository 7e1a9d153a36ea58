/*
 * Zero-argument callback that runs the owning TitleScene's activityFunc, which is read when the
 * callback is invoked rather than when it is built.
 */
package app.scene2;

import platform.ActivityFunc;

public final class ActivityCallbackAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final TitleScene owner;

    @Override
    public final Object invoke() {
        ActivityFunc activityFunc = this.owner.activityFunc;
        if (activityFunc != null) {
            activityFunc.execute();
            return kotlin.Unit.INSTANCE;
        }
        // Reached only when activityFunc is still null. It throws instead of returning Unit.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activityFunc");
        throw null;
    }

    public ActivityCallbackAction(TitleScene scene) {
        super(0);
        owner = scene;
    }
}
