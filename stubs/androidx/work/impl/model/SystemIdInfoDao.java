package androidx.work.impl.model;

import java.util.HashMap;

// Stand-in for WorkManager's SystemIdInfoDao: SystemIdInfo rows by work spec id, in memory.
public class SystemIdInfoDao {
    private final HashMap<String, SystemIdInfo> rows = new HashMap<>();

    public synchronized SystemIdInfo getSystemIdInfo(String workSpecId) {
        return rows.get(workSpecId);
    }

    public synchronized void insertSystemIdInfo(SystemIdInfo info) {
        rows.put(info.workSpecId, info);
    }
}
