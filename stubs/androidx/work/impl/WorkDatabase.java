package androidx.work.impl;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.PreferenceDaoImpl;
import androidx.work.impl.model.SystemIdInfoDao;

// Stand-in for WorkManager's Room WorkDatabase: two in-memory DAOs; a transaction holds a lock and
// puts the preferences back unless it was marked successful.
public class WorkDatabase {
    private final ReentrantLock lock = new ReentrantLock();
    private final SystemIdInfoDao systemIdInfoDao = new SystemIdInfoDao();
    private final PreferenceDaoImpl preferenceDao = new PreferenceDaoImpl();
    private HashMap<String, Long> saved;

    public SystemIdInfoDao systemIdInfoDao() {
        return systemIdInfoDao;
    }

    public PreferenceDao preferenceDao() {
        return preferenceDao;
    }

    public void beginTransaction() {
        lock.lock();
        // Only preferences are snapshotted, so SystemIdInfo rows written in an unsuccessful
        // transaction stay, unlike in a Room transaction.
        saved = new HashMap<>(preferenceDao.values);
    }

    public void setTransactionSuccessful() {
        saved = null;
    }

    public void endTransaction() {
        if (saved != null) {
            preferenceDao.values.clear();
            preferenceDao.values.putAll(saved);
            saved = null;
        }
        lock.unlock();
    }
}
