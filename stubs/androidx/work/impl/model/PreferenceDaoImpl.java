package androidx.work.impl.model;

import java.util.HashMap;

// Stand-in for WorkManager's Room PreferenceDao_Impl: long preferences by key, in memory.
public class PreferenceDaoImpl implements PreferenceDao {
    public final HashMap<String, Long> values = new HashMap<>();

    public Long getLongValue(String key) {
        return values.get(key);
    }

    public void insertPreference(Preference preference) {
        values.put(preference.key, preference.value);
    }
}
