package app.service;

import android.content.Context;

import app.task.TaskExecutor;

// Stand-in for WorkManager's ConstraintTracker: keeps the executor.
public abstract class ConstraintTracker {
    public final TaskExecutor taskExecutor;

    protected ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }
}
