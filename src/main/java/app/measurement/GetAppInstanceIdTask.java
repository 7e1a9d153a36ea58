/*
 * A queued service call that does one of two jobs, chosen by kind. Each constructor sets kind
 * together with what target and argument hold. execute and onFailure cast target and argument back
 * according to that same kind, so the three fields only make sense together.
 */
package app.measurement;

import android.app.Activity;
import android.os.RemoteException;
import java.util.Objects;
import app.wrapper.ObjectWrapper2;

/**
 * Kind 0 requests the app instance id through a callback. Kind 1, set by the Activity constructor,
 * reports the activity paused.
 */
public final class GetAppInstanceIdTask extends ServiceTask {
    /**
     * Either 0 or 1. It decides how target and argument are cast in execute and onFailure, so it
     * must match the constructor that set them.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public GetAppInstanceIdTask(ServiceLifecycle serviceLifecycle, Activity activity) {
        // The holder is taken from the lifecycle, so the base class and execute reach the same
        // holder.
        super(serviceLifecycle.holder, true);
        this.kind = 1;
        this.target = serviceLifecycle;
        this.argument = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (kind) {
            case 0: {
                IAppMeasurementService service = ((ServiceHolder) target).service;
                // A null service fails here with NullPointerException, before any call is made.
                Objects.requireNonNull(service);
                service.getAppInstanceId((ResultCallback) this.argument);
                return;
            }
            // Every kind other than 0 lands here, and only the Activity constructor sets one.
            default: {
                IAppMeasurementService service = ((ServiceLifecycle) target).holder.service;
                Objects.requireNonNull(service);
                // The activity is wrapped in ObjectWrapper2 before it is passed. The timestamp
                // comes from the ServiceTask base.
                service.onActivityPaused(new ObjectWrapper2<>(this.argument), this.elapsedTimestamp);
                return;
            }
        }
    }

    public GetAppInstanceIdTask(ServiceHolder serviceHolder, ResultCallback resultCallback) {
        super(serviceHolder, true);
        this.kind = 0;
        this.target = serviceHolder;
        this.argument = resultCallback;
    }

    /**
     * Only kind 0 holds a callback, and it gets null on failure. Kind 1 has nothing to answer.
     */
    @Override
    public final void onFailure() {
        switch (kind) {
            case 0:
                ((ResultCallback) argument).deliverResult(null);
                return;
            default:
                return;
        }
    }
}
