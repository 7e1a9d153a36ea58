/*
 * Stores an origin and a callback, then passes both to the holder's service when execute runs. A
 * failure hands the callback null.
 */
package app.measurement;

import android.os.RemoteException;
import java.util.Objects;

/**
 * Calls getMaxUserProperties for origin. The result comes back through callback.
 */
public final class GetMaxUserPropertiesTask extends ServiceTask {
    public final ServiceHolder holder;
    public final String origin;
    public final ResultCallback callback;

    public GetMaxUserPropertiesTask(ServiceHolder serviceHolder, String origin, ResultCallback callback) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        // The service is read when execute runs, not when the task is built, so it reflects the
        // holder's state at that moment.
        IAppMeasurementService service = this.holder.service;
        // A null service has already thrown NullPointerException on the line above.
        Objects.requireNonNull(service);
        service.getMaxUserProperties(this.origin, this.callback);
    }

    /**
     * On failure the callback gets null, so it still receives a result.
     */
    @Override
    public final void onFailure() {
        this.callback.deliverResult(null);
    }
}
