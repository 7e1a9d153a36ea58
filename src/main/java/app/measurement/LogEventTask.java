package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import java.util.Objects;

/**
 * Forwards name, origin and params to logEventInternal. The service is read from the holder when
 * execute runs, not at construction.
 */
public final class LogEventTask extends ServiceTask {
    public final ServiceHolder holder;
    public final String name;
    public final String origin;
    public final Bundle params;

    public LogEventTask(ServiceHolder serviceHolder, String str, String str2, Bundle bundle) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.name = str;
        this.origin = str2;
        this.params = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        IAppMeasurementService service = this.holder.service;
        Objects.requireNonNull(service);
        service.logEventInternal(this.name, this.origin, this.params);
    }
}
