package androidx.work.impl.constraints.trackers;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

// Stand-in for WorkManager's NetworkStateTracker.
public class NetworkStateTracker extends ConstraintTracker {
    /**
     * Watches no connectivity changes, unlike the library tracker.
     */
    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
