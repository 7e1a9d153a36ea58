package app.measurement;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

// Stand-in for the measurement SDK's service task: stamps its creation time, runs one service call,
// and on any failure logs it (when asked to) and calls onFailure.
public abstract class ServiceTask implements Runnable {
    public final long timestamp;
    public final long elapsedTimestamp;
    private final boolean reportErrors;

    public ServiceTask(ServiceHolder holder, boolean reportErrors) {
        this.timestamp = System.currentTimeMillis();
        this.elapsedTimestamp = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute() throws RemoteException;

    public void onFailure() {
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            if (reportErrors) Log.w("FA", "Measurement service call failed", e);
            onFailure();
        }
    }
}
