/*
 * AdSize subtype constructed from a full-width flag, a width and a maximum height.
 */
package ads.mediation;

import com.google.android.gms.ads.AdSize;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdSizeFluid extends AdSize {

    public AdSizeFluid(boolean isFullWidth, int width, int maxHeight) {
    }
}
