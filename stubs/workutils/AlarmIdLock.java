package workutils;

// Stand-in for WorkManager's IdGenerator, whose class object guards the alarm id counter.
public final class AlarmIdLock {
    private AlarmIdLock() {
    }
}
