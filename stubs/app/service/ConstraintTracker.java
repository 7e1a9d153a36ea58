package app.service;

import android.content.Context;

import app.task.TaskExecutor;

// Stand-in for WorkManager's ConstraintTracker: keeps the application context and executor.
public abstract class ConstraintTracker {
    public final Context appContext;
    public final TaskExecutor taskExecutor;

    protected ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }
}
