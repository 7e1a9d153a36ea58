package scratch;

import app.geometry.Rect2;
import scene.Drawable2;
import app.motion.ScrollAnimator;
import app.picture.PictureManager;

/**
 * Hands drawing and touch events straight to its ScrollAnimator; onAttach is called on every draw.
 */
public final class ScratchRenderer implements Drawable2 {
    public Rect2 frontLayer;
    public Rect2 backLayer;
    public Rect2 middleLayer;
    public int state;
    public ScrollAnimator scratchRenderer = new ScrollAnimator();

    @Override
    public final void onAttach(PictureManager pictureManager) {
        this.scratchRenderer.onAttach(pictureManager);
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long time, int action, float x, float y, int pointer) {
        this.scratchRenderer.onEvent(pictureManager, time, action, x, y, pointer);
    }
}
