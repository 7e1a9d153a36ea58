/*
 * A Runnable that writes the index into the scene's sceneIndex, then reports the scene and index
 * to the owner's activityFunc, so the callback already sees the new index.
 */
package app.scene;

/** 씬 인덱스를 설정하고 activityFunc에 씬 변경을 전달하는 러너블. */
public final class SceneUpdateTask implements Runnable {

    public final PointerQueue scene;
    public final int index;
    public final PointerQueue owner;

    public SceneUpdateTask(SceneLayout scene, int index, PointerQueue owner) {
        this.scene = scene;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        scene.sceneIndex = index;
        owner.activityFunc.onSceneChanged(scene, index);
    }
}
