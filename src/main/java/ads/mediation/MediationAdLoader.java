/*
 * Generic interface over an ad type and a callback type whose one method receives a non-null
 * AdError.
 */
package ads.mediation;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdError;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationAdLoader<MediationAdT,
        MediationAdCallbackT> {

    void onFailure(
            @RecentlyNonNull AdError error);
}
