package androidx.work.impl.utils.taskexecutor;

// Stand-in for WorkManager's TaskExecutor (the trackers only keep it).
public interface TaskExecutor {
}
