package androidx.work.impl.constraints.trackers;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

// Stand-in for WorkManager's StorageNotLowTracker.
public class StorageNotLowTracker extends ConstraintTracker {
    /**
     * Registers for no storage-low broadcasts, unlike the library tracker.
     */
    public StorageNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
