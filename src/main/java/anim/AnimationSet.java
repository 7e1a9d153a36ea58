/*
 * Builds an animation as an ordered list of Keyframe steps. Each builder call appends exactly one
 * step with only its own parts set, so call order is play order and two builders never animate at
 * the same time. The two-point translate and moveBy patch the step that translate has just
 * appended. setVisible, setLoops and setOnEnd add zero-length steps that act instantly at their
 * place in the list. The remaining public fields hold run state for whatever plays the set, and
 * the builders never touch them.
 */
package anim;

import java.util.ArrayList;

import app.geometry.Rect2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Steps run one after another on a node (see GxSurfaceView's frame); built with the methods below. */
public class AnimationSet {
    public final ArrayList<AnimationStep> steps = new ArrayList<>();
    public AnimationStep current;
    public int index;
    public long startTime;
    public Function0<Unit> onComplete;

    /**
     * Every builder goes through here, so each step starts from Keyframe's defaults: NaN scale,
     * alpha and rotation, repeats -1, and no move, clip, visibility or callback.
     */
    private Keyframe add(int ms) {
        Keyframe step = new Keyframe();
        step.duration = ms;
        steps.add(step);
        return step;
    }

    public final void scale(float from, float to, int ms) {
        Keyframe step = add(ms);
        step.scaleFrom = from;
        step.scaleTo = to;
    }

    public final void fade(float from, float to, int ms) {
        Keyframe step = add(ms);
        step.alphaFrom = from;
        step.alphaTo = to;
    }

    public final void rotate(float from, float to, int ms) {
        Keyframe step = add(ms);
        step.rotateFrom = from;
        step.rotateTo = to;
    }

    /** Moves the top-left corner to (x, y). */
    public final void translate(float x, float y, int ms) {
        Keyframe step = add(ms);
        step.move = true;
        step.x = x;
        step.y = y;
    }

    /** Moves the top-left corner from (x1, y1) to (x2, y2). */
    public final void translate(float x1, float y1, float x2, float y2, int ms) {
        // Example: translate(0, 0, 100, 50, 300) adds a step to (100, 50), then fixes its start at
        // (0, 0) instead of wherever the node happens to be.
        translate(x2, y2, ms);
        Keyframe step = (Keyframe) steps.get(steps.size() - 1);
        step.fromX = x1;
        step.fromY = y1;
    }

    public final void moveBy(float dx, float dy, int ms) {
        // With relative set, x and y become offsets: moveBy(10, 0, 200) on a node whose left is 50
        // ends at 60.
        translate(dx, dy, ms);
        ((Keyframe) steps.get(steps.size() - 1)).relative = true;
    }

    /** Animates the drawn part (fractions of the node). */
    public final void clip(Rect2 from, Rect2 to, int ms) {
        Keyframe step = add(ms);
        step.from = from;
        step.to = to;
    }

    public final void setVisible(boolean visible) {
        add(0).visible = visible;
    }

    /** Waits ms; on the first pass and then on `repeats` loop passes (-1 = every pass). */
    public final void delay(int ms, int repeats) {
        // Example: delay(300, 0) waits 300 ms on the first pass and 0 ms on every later loop pass.
        add(ms).repeats = repeats;
    }

    /** Starts the set again from its first step `count` more times (-1 = forever). */
    public final void setLoops(int count) {
        Keyframe step = add(0);
        step.loop = true;
        step.loops = count;
    }

    public final void setOnEnd(Function0<Unit> callback) {
        add(0).callback = callback;
    }
}
