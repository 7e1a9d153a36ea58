/*
 * Reads GxGlobals.ads at call time, so it returns whatever GxRenderer's constructor installed.
 */
package app.util;

import core.GxGlobals;
import platform.AdHandler;

public final class AdHolder {
    public static AdHandler getAdHandler() {
        return GxGlobals.ads;
    }
}
