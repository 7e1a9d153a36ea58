/*
 * Each PointerQueue owns one. add only appends, so a drawer added twice is held twice, and removal
 * goes through pendingRemoval rather than through this class.
 */
package registry;

import java.util.ArrayList;

import scene.Drawable2;

/** The drawers of a scene; the engine removes those in pendingRemoval from active each frame. */
public final class DrawerRegistry {
    public final ArrayList<Drawable2> active = new ArrayList<>();
    public final ArrayList<Drawable2> pendingRemoval = new ArrayList<>();

    public final void add(Drawable2 drawer) {
        active.add(drawer);
    }
}
