/*
 * Carries one deferred call to the measurement service: kind 0 sends initialize with a fixed
 * data-loss message and the given data, and kind 1 reports an activity stop along with a
 * ResultCallback. Unlike the activity constructor, the data constructor passes false to
 * ServiceTask. This class does not override onFailure, so it does not itself answer the kind 1
 * callback when the task fails.
 */
package app.measurement;

import android.app.Activity;
import android.os.RemoteException;
import java.util.Objects;
import app.wrapper.ObjectWrapper2;

public final class ErrorDataTask extends ServiceTask {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ErrorDataTask(ServiceLifecycle serviceLifecycle, Activity activity, ResultCallback resultCallback) {
        super(serviceLifecycle.holder, true);
        this.kind = 1;
        this.target = serviceLifecycle;
        this.argument = activity;
        this.extra = resultCallback;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (kind) {
            case 0: {
                IAppMeasurementService service = ((ServiceHolder) this.target).service;
                Objects.requireNonNull(service);
                // Only data is wrapped with content; the last two arguments are wrappers around
                // null.
                service.initialize((String) this.argument, new ObjectWrapper2<>(this.extra), new ObjectWrapper2<>(null), new ObjectWrapper2<>(null));
                return;
            }
            default: {
                IAppMeasurementService service = ((ServiceLifecycle) this.target).holder.service;
                Objects.requireNonNull(service);
                service.onActivityStoppedWithCallback(new ObjectWrapper2<>(this.argument), (ResultCallback) this.extra, this.elapsedTimestamp);
                return;
            }
        }
    }

    public ErrorDataTask(ServiceHolder serviceHolder, Object data) {
        super(serviceHolder, false);
        this.kind = 0;
        this.target = serviceHolder;
        this.argument = "Error with data collection. Data lost.";
        this.extra = data;
    }
}
