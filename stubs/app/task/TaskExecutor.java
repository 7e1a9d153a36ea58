package app.task;

// Stand-in for WorkManager's TaskExecutor (the trackers only keep it).
public interface TaskExecutor {
}
