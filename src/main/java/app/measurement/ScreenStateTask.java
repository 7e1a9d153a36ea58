/*
 * Carries one deferred call to the measurement service: kind 0 sets conditional properties from a
 * Bundle and answers a ResultCallback, and kind 1 reports an activity creation with a trimmed copy
 * of its saved state. On failure, only kind 0 answers its callback, with null.
 */
package app.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import java.util.Objects;
import app.wrapper.ObjectWrapper2;

public final class ScreenStateTask extends ServiceTask {
    public final int kind;
    public final Object target;
    public final Bundle params;
    public final Object argument;

    public ScreenStateTask(ServiceLifecycle serviceLifecycle, Bundle bundle, Activity activity) {
        super(serviceLifecycle.holder, true);
        this.kind = 1;
        this.target = serviceLifecycle;
        this.params = bundle;
        this.argument = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (kind) {
            case 0: {
                IAppMeasurementService service = ((ServiceHolder) this.target).service;
                Objects.requireNonNull(service);
                // Kind 0 sends params unchanged, with timestamp rather than elapsedTimestamp.
                service.setConditionalProperties(this.params, (ResultCallback) this.argument, this.timestamp);
                return;
            }
            default: {
                // only the screen service entry of the saved state is passed on
                Bundle bundle;
                // A null saved state is sent as null. Otherwise a new Bundle is built, so the
                // service never sees the caller's other keys. For example, a state holding the
                // screen service Bundle plus a view key yields a Bundle with just the screen
                // service entry. A state where that key maps to a String yields an empty Bundle.
                if (params != null) {
                    bundle = new Bundle();
                    if (params.containsKey("com.google.app_measurement.screen_service")) {
                        Object screenService = params.get("com.google.app_measurement.screen_service");
                        if (screenService instanceof Bundle) {
                            bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                        }
                    }
                } else {
                    bundle = null;
                }
                IAppMeasurementService service = ((ServiceLifecycle) this.target).holder.service;
                Objects.requireNonNull(service);
                service.onActivityCreated(new ObjectWrapper2<>(this.argument), bundle, this.elapsedTimestamp);
                return;
            }
        }
    }

    public ScreenStateTask(ServiceHolder serviceHolder, Bundle bundle, ResultCallback resultCallback) {
        super(serviceHolder, true);
        this.kind = 0;
        this.target = serviceHolder;
        this.params = bundle;
        this.argument = resultCallback;
    }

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
