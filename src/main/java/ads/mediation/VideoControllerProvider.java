package ads.mediation;

import app.ads2.VideoController;

public interface VideoControllerProvider {

    VideoController getVideoController();
}
