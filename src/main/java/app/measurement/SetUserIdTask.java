/*
 * Holds one deferred call for ServiceTask to run; the constructor used fixes both kind and the
 * type of target that execute casts back. The String constructor stores a ServiceHolder, and the
 * Activity constructor stores a ServiceLifecycle, whose holder supplies the service.
 */
package app.measurement;

import android.app.Activity;
import android.os.RemoteException;
import java.util.Objects;
import app.wrapper.ObjectWrapper2;

/**
 * Kind 0 sets the user id from a String and passes timestamp; kind 1 reports an activity destroyed
 * and passes elapsedTimestamp. Neither kind holds a callback, so onFailure is not overridden.
 */
public final class SetUserIdTask extends ServiceTask {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SetUserIdTask(ServiceLifecycle serviceLifecycle, Activity activity) {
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
                // Throws NullPointerException if the holder's service is not yet set.
                Objects.requireNonNull(service);
                service.setUserId((String) this.argument, this.timestamp);
                return;
            }
            default: {
                IAppMeasurementService service = ((ServiceLifecycle) target).holder.service;
                Objects.requireNonNull(service);
                // The Activity crosses the interface wrapped in ObjectWrapper2, as in the other
                // lifecycle tasks.
                service.onActivityDestroyed(new ObjectWrapper2<>(this.argument), this.elapsedTimestamp);
                return;
            }
        }
    }

    public SetUserIdTask(ServiceHolder serviceHolder, String userId) {
        super(serviceHolder, true);
        this.kind = 0;
        this.target = serviceHolder;
        this.argument = userId;
    }
}
