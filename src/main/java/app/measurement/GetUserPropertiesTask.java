/*
 * Stores the query arguments and a callback, then passes all of them unchanged to the holder's
 * service in one call. onFailure answers the callback with null.
 */
package app.measurement;

import android.os.RemoteException;
import java.util.Objects;

/**
 * Requests user properties for origin and name, passing includeInternal as given. Results arrive
 * through callback.
 */
public final class GetUserPropertiesTask extends ServiceTask {
    public final ServiceHolder holder;
    public final String origin;
    public final String name;
    public final boolean includeInternal;
    public final ResultCallback callback;

    public GetUserPropertiesTask(ServiceHolder serviceHolder, String origin, String name, boolean includeInternal, ResultCallback callback) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        // The service is read from the holder at execute time, not at construction.
        IAppMeasurementService service = this.holder.service;
        // A null service throws NullPointerException here, so getUserProperties is never called on
        // null.
        Objects.requireNonNull(service);
        service.getUserProperties(this.origin, this.name, this.includeInternal, this.callback);
    }

    /**
     * On failure the callback receives null.
     */
    @Override
    public final void onFailure() {
        this.callback.deliverResult(null);
    }
}
