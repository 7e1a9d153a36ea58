package ads.mediation;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdSizeFluid extends AdSize {

    public AdSizeFluid(boolean isFullWidth, int width, int maxHeight) {
    }
}
