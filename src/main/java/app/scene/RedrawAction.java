/*
 * Captures a scene together with a width and height, and when invoked calls the scene's redraw
 * with those fixed values, so a redraw can be deferred as a Function0.
 */
package app.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** {@link PointerQueue#redraw(int, int)}를 호출하는 액션. */
public final class RedrawAction extends Lambda implements Function0 {

    public final PointerQueue scene;
    public final int width;
    public final int height;

    public RedrawAction(PointerQueue scene, int width, int height) {
        super(0);
        this.scene = scene;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke() {
        scene.redraw(width, height);
        return Unit.INSTANCE;
    }
}
