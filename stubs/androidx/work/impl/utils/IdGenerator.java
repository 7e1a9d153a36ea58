package androidx.work.impl.utils;

// Stand-in for WorkManager's IdGenerator, whose class object guards the alarm id counter.
public final class IdGenerator {
    private IdGenerator() {
    }
}
