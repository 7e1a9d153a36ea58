package app.ads2;

import android.util.Log;

// Stand-in for the Ads SDK's client logger: writes to logcat under the tag "Ads".
public final class AdLogger {
    public static void log(String message) {
        Log.w("Ads", message);
    }

    public static void logException(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
