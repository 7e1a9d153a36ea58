/*
 * Contract for any object able to supply a VideoController on request.
 */
package ads.mediation;

import com.google.android.gms.ads.VideoController;

public interface VideoControllerProvider {

    VideoController getVideoController();
}
