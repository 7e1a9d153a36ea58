/*
 * Carries one deferred call to the measurement service, picked by kind: 0 sets default event
 * parameters from a Bundle with timestamp, 1 requests the app id through a ResultCallback, and 2
 * reports an activity's saved instance state with elapsedTimestamp.
 */
package app.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import java.util.Objects;
import app.wrapper.ObjectWrapper2;

public final class ActivityLifecycleTask extends ServiceTask {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActivityLifecycleTask(ServiceLifecycle serviceLifecycle, Activity activity) {
        super(serviceLifecycle.holder, true);
        this.kind = 2;
        this.target = serviceLifecycle;
        this.argument = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (kind) {
            case 0: {
                IAppMeasurementService service = ((ServiceHolder) target).service;
                Objects.requireNonNull(service);
                // Kind 0 passes timestamp, whereas the activity kind passes elapsedTimestamp.
                service.setDefaultEventParameters((Bundle) this.argument, this.timestamp);
                return;
            }
            case 1: {
                IAppMeasurementService service = ((ServiceHolder) target).service;
                Objects.requireNonNull(service);
                service.getGmpAppId((ResultCallback) this.argument);
                return;
            }
            default: {
                IAppMeasurementService service = ((ServiceLifecycle) target).holder.service;
                Objects.requireNonNull(service);
                service.onActivitySaveInstanceState(new ObjectWrapper2<>(this.argument), this.elapsedTimestamp);
                return;
            }
        }
    }

    /**
     * Used for kinds 0 and 1. Execute reads target as a ServiceHolder only in those cases and as a
     * ServiceLifecycle for every other kind.
     */
    public ActivityLifecycleTask(ServiceHolder serviceHolder, Object argument, int kind) {
        super(serviceHolder, true);
        this.kind = kind;
        this.target = serviceHolder;
        this.argument = argument;
    }

    @Override
    public final void onFailure() {
        switch (kind) {
            // Only kind 1, which holds a callback, gets a null reply on failure, so the caller of
            // getGmpAppId is not left waiting.
            case 1:
                ((ResultCallback) argument).deliverResult(null);
                return;
            default:
                return;
        }
    }
}
