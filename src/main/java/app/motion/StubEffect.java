package app.motion;

import app.picture.PictureManager;

import scene.Drawable2;

/**
 * Both callbacks do nothing. The two node ids (the bar's back and front) stay at -1 until a screen sets them.
 */
public final class StubEffect implements Drawable2 {
    public long backId = -1;
    public long frontId = -1;
    
    @Override
    public final void onAttach(PictureManager pictureManager) {
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }
}
