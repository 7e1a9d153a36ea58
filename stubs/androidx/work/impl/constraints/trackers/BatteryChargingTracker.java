package androidx.work.impl.constraints.trackers;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

// Stand-in for WorkManager's BatteryChargingTracker.
public class BatteryChargingTracker extends ConstraintTracker {
    /**
     * Registers for no power broadcasts, unlike the library tracker.
     */
    public BatteryChargingTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
