package app.platform;

import app.compat.CompatFactory;
import app.random.RandomSources;
import app.random.SecureRandomSources;
import app.randomimpl.LegacyRandomSources;

// Selects the implementation for the Android version we are running on.
public class ApiLevelFactory extends CompatFactory {
    @Override
    public final RandomSources createCompat() {
        // An unknown SDK version is treated like API level 24 or newer.
        boolean newApi = (BuildVersion.sdkInt == null || BuildVersion.sdkInt >= 24);
        return newApi ? new SecureRandomSources() : new LegacyRandomSources();
    }

    public static final class BuildVersion {
        public static final Integer sdkInt;
        static {
            Integer sdk;
            // Off Android the Build class is absent, and any failure during the lookup leaves sdk
            // null.
            try {
                Object version = Class.forName("android.os.Build$VERSION")
                        .getField("SDK_INT")
                        .get(null);
                // A field value that is not an Integer is treated as unknown.
                sdk = (version instanceof Integer) ? (Integer) version : null;
            } catch (Throwable ignored) {
                sdk = null;
            }
            // Zero or a negative level is also stored as null.
            sdkInt = (sdk != null && sdk > 0) ? sdk : null;
        }
    }
}
