/*
 * Interpolates every part that is set from one shared, clamped progress, so all its parts move
 * together. start runs before each pass: it fixes the move's start corner and picks this pass's
 * duration from repeats, keeping the first duration as the full length. isFinished counts loops
 * down, so each true answer changes its state.
 */
package anim;

import app.geometry.Rect2;
import app.picture.PictureNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The step AnimationSet builds. Each part that is set is animated: a move of the top-left corner
 * (to x/y, from fromX/fromY or from where it is; relative moves by x/y), the clip from `from` to
 * `to`, scale, alpha and rotation from/to (NaN = untouched), visibility, a callback and a loop.
 */
public class Keyframe extends AnimationStep {
    public boolean move;
    public boolean relative;
    public float x;
    public float y;
    public float fromX = Float.NaN;
    public float fromY;
    public Rect2 from;
    public Rect2 to;
    public float scaleFrom = Float.NaN;
    public float scaleTo;
    public float alphaFrom = Float.NaN;
    public float alphaTo;
    public float rotateFrom = Float.NaN;
    public float rotateTo;
    public Boolean visible;
    public Function0<Unit> callback;
    /** A loop step restarts the set this many more times (-1 = always). */
    public boolean loop;
    public int loops;
    /** Loop passes this step still runs on after the first (-1 = all). */
    public int repeats = -1;
    /**
     * -1 means start has not run yet. The first start saves duration here, because later passes
     * may overwrite duration with 0.
     */
    private int length = -1;
    private int passes;
    private float startX;
    private float startY;

    @Override
    public void start(PictureNode node) {
        if (length < 0) {
            length = duration;
        }
        // passes counts starts. For example, repeats 1 gives the full length on passes 0 and 1 and
        // 0 ms from pass 2 on, while repeats -1 always keeps the full length.
        duration = repeats >= 0 && passes++ > repeats ? 0 : length;
        // The start corner is taken at each start, so a move without fromX begins wherever an
        // earlier step left the node. fromY is read only when fromX is set; the two-point
        // translate sets both.
        startX = Float.isNaN(fromX) ? node.bounds.left : fromX;
        startY = Float.isNaN(fromX) ? node.bounds.top : fromY;
    }

    @Override
    public void apply(PictureNode node, float progress) {
        // Progress may overshoot 1 on the last frame, and clamping makes the step land exactly on
        // its end values.
        float p = Math.min(1.0f, Math.max(0.0f, progress));
        if (move) {
            // Absolute: start + (x - start) * p, so start 40, x 100 and p 0.5 give 70. Relative:
            // start + x * p. Only the top-left corner moves; the size is kept.
            node.bounds.moveTo(startX + ((relative ? x : x - startX) * p), startY + ((relative ? y : y - startY) * p));
        }
        if (from != null && to != null) {
            node.clip = new Rect2(lerp(from.left, to.left, p), lerp(from.top, to.top, p), lerp(from.right, to.right, p), lerp(from.bottom, to.bottom, p));
        }
        if (!Float.isNaN(scaleFrom)) {
            node.scale = lerp(scaleFrom, scaleTo, p);
        }
        if (!Float.isNaN(alphaFrom)) {
            node.alpha = lerp(alphaFrom, alphaTo, p);
        }
        if (!Float.isNaN(rotateFrom)) {
            node.rotation = lerp(rotateFrom, rotateTo, p);
        }
        if (visible != null) {
            node.visible = visible;
        }
    }

    private static float lerp(float a, float b, float p) {
        return a + ((b - a) * p);
    }

    @Override
    public Function0<Unit> getCompletion() {
        return callback;
    }

    @Override
    public boolean isFinished() {
        // Example: setLoops(2) answers true twice (loops goes 2, 1, 0) and then false. A count of
        // -1 is never decremented, so it answers true every time.
        if (!loop || loops == 0) {
            return false;
        }
        if (loops > 0) {
            loops--;
        }
        return true;
    }
}
