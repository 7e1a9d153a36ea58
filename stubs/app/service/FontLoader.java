package app.service;

import android.content.Context;

import app.task.TaskExecutor;

// Stand-in for WorkManager's StorageNotLowTracker.
public class FontLoader extends ConstraintTracker {
    public FontLoader(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
