package app.scene2;

import platform.ActivityFunc;

public final class ActivityCallbackAction extends w4.f_2 implements v4.a_2 {
    public final TitleScene owner;

    @Override
    public final Object invoke() {
        ActivityFunc activityFunc = this.owner.activityFunc;
        if (activityFunc != null) {
            activityFunc.execute();
            return q4.c.a;
        }
        // With no callback set, throw null raises a NullPointerException, so invoke only returns
        // normally after execute has run.
        w4.e_2.h("activityFunc");
        throw null;
    }

    public ActivityCallbackAction(TitleScene scene) {
        super(0);
        owner = scene;
    }
}
