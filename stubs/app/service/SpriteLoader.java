package app.service;

import android.content.Context;

import app.task.TaskExecutor;

// Stand-in for WorkManager's BatteryNotLowTracker.
public class SpriteLoader extends ConstraintTracker {
    public SpriteLoader(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
