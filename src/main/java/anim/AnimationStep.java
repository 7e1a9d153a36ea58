/*
 * Base contract for one step. The defaults do nothing in start, return no callback and never
 * restart the set, so a subclass overrides only what it needs. duration is read on each pass, and
 * Keyframe changes it in start.
 */
package anim;

import app.picture.PictureNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** One step of an AnimationSet; the engine calls start once, then apply with progress 0..1+ each frame. */
public abstract class AnimationStep {
    public int duration;

    public void start(PictureNode node) {
    }

    public abstract void apply(PictureNode node, float progress);

    /** The callback to run after this frame, or null. */
    public Function0<Unit> getCompletion() {
        return null;
    }

    /** True makes the set start again from its first step. */
    public boolean isFinished() {
        return false;
    }
}
