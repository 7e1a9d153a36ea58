package scratch;

import anim.AnimationSet;
import app.geometry.Rect2;
import scene.Drawable2;
import app.motion.TextEffect;
import app.picture.PictureManager;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

/**
 * Holds the node ids of the card's pieces and its text effects. textDraw and textAward must be
 * assigned before draw, saveState or onEvent, or those throw UninitializedPropertyAccessException.
 */
public final class ScratchCard implements Drawable2 {
    public long amount;
    public TextEffect textDraw;
    public long timer;
    public long elapsed;
    public TextEffect textAward;
    public long prizeCount;
    public Rect2 frame;
    public boolean dirty;
    public final Long[] digits = {0L, 0L, 0L, 0L};
    public final TextEffect[] numberTexts = {new TextEffect(), new TextEffect(), new TextEffect(), new TextEffect()};
    public final ArrayList<Long> history = new ArrayList<>();
    /**
     * Four drawn numbers; NumberDrawAction keeps them distinct and between 1 and 16.
     */
    public Integer[] numbers = {0, 0, 0, 0};
    public ArrayList<Integer[]> receipts = new ArrayList<>();

    @Override
    public final void onAttach(PictureManager pictureManager) {
        TextEffect textEffect = this.textDraw;
        if (textEffect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textDraw");
            throw null;
        }
        // Only running effects are laid out; the others are skipped on this frame.
        if (textEffect.isRunning) {
            textEffect.layoutText(pictureManager, false);
        }
        TextEffect textEffect2 = this.textAward;
        if (textEffect2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textAward");
            throw null;
        }
        if (textEffect2.isRunning) {
            textEffect2.layoutText(pictureManager, false);
        }
        for (TextEffect textEffect3 : this.numberTexts) {
            if (textEffect3.isRunning) {
                textEffect3.layoutText(pictureManager, false);
            }
        }
    }

    /**
     * Hides every node of the card, then clears dirty. If a text effect was never assigned, it
     * throws with some nodes already hidden and dirty unchanged.
     */
    public final void saveState(PictureManager pictureManager) {
        pictureManager.setNodeVisibility(this.prizeCount, false);
        pictureManager.setNodeVisibility(this.amount, false);
        TextEffect textEffect = this.textDraw;
        if (textEffect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textDraw");
            throw null;
        }
        pictureManager.setNodeVisibility(textEffect.id, false);
        pictureManager.setNodeVisibility(this.digits[0], false);
        pictureManager.setNodeVisibility(this.digits[1], false);
        pictureManager.setNodeVisibility(this.digits[2], false);
        pictureManager.setNodeVisibility(this.digits[3], false);
        pictureManager.setNodeVisibility(this.numberTexts[0].id, false);
        pictureManager.setNodeVisibility(this.numberTexts[1].id, false);
        pictureManager.setNodeVisibility(this.numberTexts[2].id, false);
        pictureManager.setNodeVisibility(this.numberTexts[3].id, false);
        pictureManager.setNodeVisibility(this.timer, false);
        pictureManager.setNodeVisibility(this.elapsed, false);
        TextEffect textEffect2 = this.textAward;
        if (textEffect2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textAward");
            throw null;
        }
        pictureManager.setNodeVisibility(textEffect2.id, false);
        this.dirty = false;
    }

    /**
     * Each repeat redraws the numbers from startIndex on, with a delay of 30 between repeats; a
     * redraw from slot 0 cycles 15 times, any other start 5 times.
     */
    public final AnimationSet createAnimation(PictureManager pictureManager, int startIndex) {
        AnimationSet animationSet = new AnimationSet();
        animationSet.setOnEnd(new NumberDrawAction(startIndex, this, pictureManager));
        animationSet.delay(30, -1);
        animationSet.setLoops(startIndex == 0 ? 15 : 5);
        return animationSet;
    }

    public final void setup(long dimId, long drawBarId, TextEffect drawText, Rect2 ballArea, long awardBackId, long awardIconId, TextEffect awardText) {
        this.prizeCount = dimId;
        this.amount = drawBarId;
        this.textDraw = drawText;
        this.frame = ballArea;
        this.timer = awardBackId;
        this.elapsed = awardIconId;
        this.textAward = awardText;
    }

    // Hides the overlay and the floating balls.
    public final void reset(PictureManager pictureManager) {
        saveState(pictureManager);
        for (long id : this.history) {
            pictureManager.setNodeVisibility(id, false);
        }
    }

    /**
     * Shows the overlay, lets the floating balls drift over the ball area, spins slot 0 to 3 in
     * turn on the draw bar (each slot's roll hands over to the next) and ends with the receipt
     * check, which reports to onDone.
     */
    public final void start(PictureManager pictureManager, ArrayList<Integer[]> receipts, Function1 onDone) {
        this.dirty = true;
        this.receipts = receipts;
        Function0<Unit> next = new ReceiptCheckAction(this, pictureManager, onDone);
        for (int slot = 3; slot >= 0; slot--) {
            AnimationSet roll = createAnimation(pictureManager, slot);
            roll.setOnEnd(next);
            next = new AnimateBoardAction(pictureManager, this, roll);
        }
        AnimationSet dim = new AnimationSet();
        dim.setVisible(true);
        new AnimateCardAction(pictureManager, this, dim).invoke();
        new AnimateTextAction(pictureManager, this, popIn()).invoke();
        AnimationSet board = popIn();
        board.setOnEnd(next);
        pictureManager.addAnimation(this.amount, board, true);
        for (int i = 0; i < 4; i++) {
            pictureManager.setNodeVisibility(this.digits[i], true);
            pictureManager.setNodeVisibility(this.numberTexts[i].id, true);
        }
        for (long id : this.history) {
            AnimationSet drift = new AnimationSet();
            float[] from = randomSpot(pictureManager, id);
            drift.setVisible(true);
            for (int i = 0; i < 4; i++) {
                float[] to = randomSpot(pictureManager, id);
                drift.translate(from[0], from[1], to[0], to[1], 500);
                from = to;
            }
            drift.setVisible(false);
            pictureManager.addAnimation(id, drift, true);
        }
    }

    private static AnimationSet popIn() {
        AnimationSet animationSet = new AnimationSet();
        animationSet.scale(0.1f, 0.1f, 0);
        animationSet.setVisible(true);
        animationSet.scale(0.1f, 1.0f, 300);
        return animationSet;
    }

    // A random top-left that keeps the node inside the ball area.
    private float[] randomSpot(PictureManager pictureManager, long id) {
        Rect2 ball = pictureManager.getNodeBounds(id);
        return new float[]{
            this.frame.left + Random.Default.nextFloat() * (this.frame.right - this.frame.left - (ball.right - ball.left)),
            this.frame.top + Random.Default.nextFloat() * (this.frame.bottom - this.frame.top - (ball.bottom - ball.top))};
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long time, int action, float x, float y, int pointer) {
        // Only checks that the text effects are initialised.
        if (this.textDraw == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textDraw");
            throw null;
        }
        if (this.textAward == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textAward");
            throw null;
        }
    }
}
