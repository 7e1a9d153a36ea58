package app.service;

import android.content.Context;

import app.task.TaskExecutor;

// Stand-in for WorkManager's BatteryChargingTracker.
public class DataLoader extends ConstraintTracker {
    public DataLoader(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}
