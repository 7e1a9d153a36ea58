/*
 * Wraps a vertical ScrollState and forwards every touch event to it; onAttach does nothing, and
 * the code here reads none of the timing or scale fields.
 */
package app.motion;

import java.util.ArrayList;

import layout.ScrollState;

import app.picture.PictureManager;

import scene.Drawable2;

public final class SceneGroup implements Drawable2 {
    /**
     * The true argument makes the scroll state vertical.
     */
    public final ScrollState layout = new ScrollState(true);
    public ArrayList<Child> children = new ArrayList<Child>();
    
    public long startTime = -1;
    public long duration = -1;
    public int repeatCount = 1;
    public float pivotX;
    public float pivotY;
    public float startScale;
    public float endScale;
    public int flags;

    @Override
    public final void onAttach(PictureManager pictureManager) {
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
        this.layout.onEvent(pictureManager, nodeId, action, x, y, pointerId);
    }

    public static final class Child {
    }
}
