/*
 * Stores a callback and registers it with the holder's service when execute runs. If the task
 * fails, the same callback is answered with null.
 */
package app.measurement;

import android.os.RemoteException;
import java.util.Objects;

/**
 * Installs callback as the event interceptor on the service.
 */
public final class SetEventInterceptorTask extends ServiceTask {
    public final ServiceHolder holder;
    public final ResultCallback callback;

    public SetEventInterceptorTask(ServiceHolder serviceHolder, ResultCallback callback) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        // The service is read from the holder at execute time.
        IAppMeasurementService service = this.holder.service;
        // A null service throws NullPointerException before setEventInterceptor is reached.
        Objects.requireNonNull(service);
        service.setEventInterceptor(this.callback);
    }

    /**
     * On failure the callback is given null instead of being left without a result.
     */
    @Override
    public final void onFailure() {
        this.callback.deliverResult(null);
    }
}
