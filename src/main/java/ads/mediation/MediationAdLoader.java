package ads.mediation;

import androidx.annotation.RecentlyNonNull;

import adcore.AdLoadError;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationAdLoader<MediationAdT,
        MediationAdCallbackT> {

    /**
     * Receives the error of a load that failed; the error is never null.
     */
    void onResult(
            @RecentlyNonNull AdLoadError error);
}
