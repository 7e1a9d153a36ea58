/*
 * PointerQueue.changeScene and GxRenderer.setScene pass the same instance on to each new scene.
 */
package platform;

import app.scene.PointerQueue;

/** What scenes ask of the hosting activity (the scene's activityFunc). */
public interface ActivityFunc {
    void notifyActivity();

    void onSceneChanged(PointerQueue scene, int index);

    void execute();
}
