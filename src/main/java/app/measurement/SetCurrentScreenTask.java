/*
 * Deferred call that sets the current screen for an activity, wrapping the activity in
 * ObjectWrapper2 and passing the screen name and class as given, with no reply callback.
 */
package app.measurement;

import android.app.Activity;
import android.os.RemoteException;
import java.util.Objects;
import app.wrapper.ObjectWrapper2;

public final class SetCurrentScreenTask extends ServiceTask {
    public final ServiceHolder holder;
    public final Activity activity;
    public final String screenName;
    public final String screenClass;

    public SetCurrentScreenTask(ServiceHolder serviceHolder, Activity activity, String screenName, String screenClass) {
        super(serviceHolder, true);
        this.holder = serviceHolder;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public final void execute() throws RemoteException {
        IAppMeasurementService service = this.holder.service;
        Objects.requireNonNull(service);
        // Sends timestamp, not the elapsedTimestamp that the activity lifecycle tasks use.
        service.setCurrentScreen(new ObjectWrapper2<>(this.activity), this.screenName, this.screenClass, this.timestamp);
    }
}
