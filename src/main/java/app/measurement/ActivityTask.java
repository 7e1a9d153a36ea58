/*
 * Carries one deferred call to the measurement service, picked by kind: 0 sets session parameters
 * from a Bundle, 1 sets a string property, 2 unregisters an event listener callback, and 3 reports
 * an activity start. Kind 0 sends timestamp, while kinds 1 and 3 send elapsedTimestamp.
 */
package app.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import java.util.Objects;
import app.wrapper.ObjectWrapper2;

public final class ActivityTask extends ServiceTask {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActivityTask(ServiceLifecycle serviceLifecycle, Activity activity) {
        super(serviceLifecycle.holder, true);
        this.kind = 3;
        this.target = serviceLifecycle;
        this.argument = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (kind) {
            case 0: {
                IAppMeasurementService service = ((ServiceHolder) target).service;
                Objects.requireNonNull(service);
                service.setSessionParameters((Bundle) this.argument, this.timestamp);
                return;
            }
            case 1: {
                IAppMeasurementService service = ((ServiceHolder) target).service;
                Objects.requireNonNull(service);
                service.setStringProperty((String) this.argument, this.elapsedTimestamp);
                return;
            }
            case 2: {
                IAppMeasurementService service = ((ServiceHolder) target).service;
                Objects.requireNonNull(service);
                // For kind 2, argument must be a ResultCallback; any other type fails the cast
                // with ClassCastException.
                service.unregisterOnMeasurementEventListener((ResultCallback) this.argument);
                return;
            }
            default: {
                IAppMeasurementService service = ((ServiceLifecycle) target).holder.service;
                Objects.requireNonNull(service);
                service.onActivityStarted(new ObjectWrapper2<>(this.argument), this.elapsedTimestamp);
                return;
            }
        }
    }

    /**
     * Meant for kinds 0 to 2, which cast target to ServiceHolder; any other kind falls to the
     * default branch and reads target as a ServiceLifecycle.
     */
    public ActivityTask(ServiceHolder serviceHolder, Object argument, int kind) {
        super(serviceHolder, true);
        this.kind = kind;
        this.target = serviceHolder;
        this.argument = argument;
    }

    @Override
    public final void onFailure() {
        switch (kind) {
            // Kind 2 is the only kind holding a ResultCallback, so it alone is answered with null
            // when the task fails.
            case 2:
                ((ResultCallback) argument).deliverResult(null);
                return;
            default:
                return;
        }
    }
}
