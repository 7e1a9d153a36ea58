/*
 * ShopListLayout implements it and passes onEvent on to its scroll list and to each buy button.
 */
package scene;

import app.picture.PictureManager;

/** A scene part the engine calls every frame (onAttach) and for every touch event (onEvent). */
public interface Drawable2 {
    void onAttach(PictureManager pictureManager);

    void onEvent(PictureManager pictureManager, long picId, int type, float x, float y, int touchId);
}
