package androidx.work.impl;

// Stand-in for WorkManager's WorkManagerImpl: only the database it holds.
public class WorkManagerImpl {
    public final WorkDatabase workDatabase = new WorkDatabase();
}
