package app.service;

import android.content.Context;

import app.task.TaskExecutor;

// Stand-in for WorkManager's NetworkStateTracker.
public class ResourceLoader extends ConstraintTracker {
    public ResourceLoader(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
