package androidx.work.impl.model;

// Stand-in for WorkManager's Preference: a key with a long value.
public class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
