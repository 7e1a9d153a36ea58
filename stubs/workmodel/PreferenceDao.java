package workmodel;

// Stand-in for WorkManager's PreferenceDao (the type; PreferenceDaoImpl does the work).
public interface PreferenceDao {
}
