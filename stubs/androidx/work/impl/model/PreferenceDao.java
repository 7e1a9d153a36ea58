package androidx.work.impl.model;

// Stand-in for WorkManager's PreferenceDao (the type; PreferenceDaoImpl does the work).
public interface PreferenceDao {
}
