package workimpl;

import androidx.work.impl.WorkDatabase;

// Stand-in for WorkManager's WorkManagerImpl: only the database it holds.
public class WorkManagerImpl {
    public final WorkDatabase workDatabase = new WorkDatabase();
}
