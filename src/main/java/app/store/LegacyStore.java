/*
 * A deprecated NetworkExtras holding a mutable, string-keyed map of arbitrary values.
 */
package app.store;

import com.google.android.gms.ads.mediation.NetworkExtras;

import java.util.HashMap;

@Deprecated
public final class LegacyStore implements NetworkExtras {
    public final HashMap<String, Object> values = new HashMap<>();
}
