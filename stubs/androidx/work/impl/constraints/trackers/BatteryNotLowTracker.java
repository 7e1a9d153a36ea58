package androidx.work.impl.constraints.trackers;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

// Stand-in for WorkManager's BatteryNotLowTracker.
public class BatteryNotLowTracker extends ConstraintTracker {
    /**
     * Registers for no battery-low broadcasts, unlike the library tracker.
     */
    public BatteryNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
