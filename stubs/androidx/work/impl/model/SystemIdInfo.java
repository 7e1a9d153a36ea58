package androidx.work.impl.model;

// Stand-in for WorkManager's SystemIdInfo: the system (alarm) id stored for a work spec.
public class SystemIdInfo {
    public final String workSpecId;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int systemId) {
        this.workSpecId = workSpecId;
        this.systemId = systemId;
    }
}
