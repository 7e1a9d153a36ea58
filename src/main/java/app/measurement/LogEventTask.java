/*
 * Deferred call that logs one event through logEventInternal, passing name, origin and params as
 * given and no timestamp.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import java.util.Objects;

public final class LogEventTask extends ServiceTask {
    public final ServiceHolder holder;
    public final String name;
    public final String origin;
    public final Bundle params;

    public LogEventTask(ServiceHolder serviceHolder, String name, String origin, Bundle params) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.name = name;
        this.origin = origin;
        this.params = params;
    }

    @Override
    public final void execute() throws RemoteException {
        IAppMeasurementService service = this.holder.service;
        // Throws NullPointerException when the holder has no service yet, before any remote call
        // is made.
        Objects.requireNonNull(service);
        service.logEventInternal(this.name, this.origin, this.params);
    }
}
