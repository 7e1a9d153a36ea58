package ads.mediation;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdSizeInline extends AdSize {

    public AdSizeInline(boolean isFullWidth, int width, int maxHeight) {
    }
}
