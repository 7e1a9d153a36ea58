package androidx.work;

import android.util.Log;

// Stand-in for WorkManager's Logger: prefixed tags, debug messages to android.util.Log.
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static String tagWithPrefix(String tag) {
        return "WM-" + tag;
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        // Always logs, unlike the library logger, which drops debug messages below its set logging
        // level.
        Log.d(tag, message);
    }
}
