/*
 * Stores an origin, a name and a callback when constructed. execute forwards them unchanged to the
 * holder's service, and onFailure answers the callback with null instead.
 */
package app.measurement;

import android.os.RemoteException;
import java.util.Objects;

/**
 * Asks the service for conditional user properties matching origin and name.
 */
public final class GetConditionalUserPropertiesTask extends ServiceTask {
    public final ServiceHolder holder;
    public final String origin;
    public final String name;
    public final ResultCallback callback;

    public GetConditionalUserPropertiesTask(ServiceHolder serviceHolder, String origin, String name, ResultCallback callback) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.origin = origin;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        IAppMeasurementService service = this.holder.service;
        // Fails with NullPointerException when the holder's service is null, so the service call
        // is never reached.
        Objects.requireNonNull(service);
        service.getConditionalUserProperties(this.origin, this.name, this.callback);
    }

    /**
     * If the call fails, the callback gets null so that it still receives an answer.
     */
    @Override
    public final void onFailure() {
        this.callback.deliverResult(null);
    }
}
