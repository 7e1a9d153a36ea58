package app.motion;

import app.picture.PictureManager;

import scene.Drawable2;

/**
 * Both callbacks do nothing. The time fields stay at -1 here.
 */
public final class StubEffect implements Drawable2 {
    public long startTime = -1;
    public long endTime = -1;
    
    @Override
    public final void onAttach(PictureManager pictureManager) {
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }
}
