package androidx.work.impl.constraints.trackers;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

// Stand-in for WorkManager's ConstraintTracker: keeps the executor.
public abstract class ConstraintTracker {
    public final TaskExecutor taskExecutor;

    protected ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        // The context is dropped and no state or listeners are kept, unlike the library tracker.
        this.taskExecutor = taskExecutor;
    }
}
