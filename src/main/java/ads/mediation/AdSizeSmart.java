/*
 * AdSize subtype constructed from a full-width flag, a height and a maximum height.
 */
package ads.mediation;

import com.google.android.gms.ads.AdSize;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdSizeSmart extends AdSize{

    public AdSizeSmart(boolean isFullWidth, int height, int maxHeight) {
    }
}
