/*
 * Runs the number draw overlay. setup records the node ids and text effects. start shows the dim
 * layer, caption, draw bar, ball slots and floating balls, and chains four roll animations that
 * end in the receipt check; hide and reset make everything invisible again. The actions share
 * state through this object: NumberDrawAction writes numbers, ReceiptCheckAction reads numbers and
 * receipts, and hide clears running. setup must run before start, hide or onAttach, and ballArea
 * must be set before start whenever floating balls exist.
 */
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
 * assigned before draw, hide or onEvent, or those throw UninitializedPropertyAccessException.
 */
public final class ScratchCard implements Drawable2 {
    public long drawBarId;
    public TextEffect textDraw;
    public long awardBackId;
    public long awardIconId;
    public TextEffect textAward;
    public long dimId;
    /**
     * The area the floating balls drift within; randomSpot reads it for every leg of every ball.
     */
    public Rect2 ballArea;
    /**
     * True from start until hide finishes.
     */
    public boolean running;
    public final Long[] ballSlotIds = {0L, 0L, 0L, 0L};
    public final TextEffect[] numberTexts = {new TextEffect(), new TextEffect(), new TextEffect(), new TextEffect()};
    /**
     * These nodes get random drift paths in start, but only reset hides them, not hide.
     */
    public final ArrayList<Long> floatingBallIds = new ArrayList<>();
    /**
     * NumberDrawAction writes this slot by slot and ReceiptCheckAction reads it; there are four
     * entries, one per number text.
     */
    public Integer[] numbers = {0, 0, 0, 0};
    public ArrayList<Integer[]> receipts = new ArrayList<>();

    @Override
    public final void onAttach(PictureManager pictureManager) {
        TextEffect drawText = this.textDraw;
        if (drawText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textDraw");
            throw null;
        }
        if (drawText.isRunning) {
            drawText.layoutText(pictureManager, false);
        }
        TextEffect awardText = this.textAward;
        if (awardText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textAward");
            throw null;
        }
        if (awardText.isRunning) {
            awardText.layoutText(pictureManager, false);
        }
        for (TextEffect numberText : this.numberTexts) {
            if (numberText.isRunning) {
                numberText.layoutText(pictureManager, false);
            }
        }
    }

    /**
     * Hides every node of the card, then clears running. If a text effect was never assigned, it
     * throws with some nodes already hidden and running unchanged.
     */
    public final void hide(PictureManager pictureManager) {
        pictureManager.setNodeVisibility(this.dimId, false);
        pictureManager.setNodeVisibility(this.drawBarId, false);
        TextEffect drawText = this.textDraw;
        if (drawText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textDraw");
            throw null;
        }
        pictureManager.setNodeVisibility(drawText.id, false);
        pictureManager.setNodeVisibility(this.ballSlotIds[0], false);
        pictureManager.setNodeVisibility(this.ballSlotIds[1], false);
        pictureManager.setNodeVisibility(this.ballSlotIds[2], false);
        pictureManager.setNodeVisibility(this.ballSlotIds[3], false);
        pictureManager.setNodeVisibility(this.numberTexts[0].id, false);
        pictureManager.setNodeVisibility(this.numberTexts[1].id, false);
        pictureManager.setNodeVisibility(this.numberTexts[2].id, false);
        pictureManager.setNodeVisibility(this.numberTexts[3].id, false);
        pictureManager.setNodeVisibility(this.awardBackId, false);
        pictureManager.setNodeVisibility(this.awardIconId, false);
        TextEffect awardText = this.textAward;
        if (awardText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textAward");
            throw null;
        }
        pictureManager.setNodeVisibility(awardText.id, false);
        this.running = false;
    }

    /**
     * Builds one slot's roll from three parts: a NumberDrawAction end step for slots startIndex to
     * 3, a 30 delay, and a loop count of 15 for slot 0 and 5 for the others. The first slot
     * therefore rolls longest.
     */
    public final AnimationSet createAnimation(PictureManager pictureManager, int startIndex) {
        AnimationSet animationSet = new AnimationSet();
        animationSet.setOnEnd(new NumberDrawAction(startIndex, this, pictureManager));
        animationSet.delay(30, -1);
        animationSet.setLoops(startIndex == 0 ? 15 : 5);
        return animationSet;
    }

    public final void setup(long dimId, long drawBarId, TextEffect drawText, Rect2 ballArea, long awardBackId, long awardIconId, TextEffect awardText) {
        this.dimId = dimId;
        this.drawBarId = drawBarId;
        this.textDraw = drawText;
        this.ballArea = ballArea;
        this.awardBackId = awardBackId;
        this.awardIconId = awardIconId;
        this.textAward = awardText;
    }

    // Hides the overlay and the floating balls.
    public final void reset(PictureManager pictureManager) {
        hide(pictureManager);
        for (long id : this.floatingBallIds) {
            pictureManager.setNodeVisibility(id, false);
        }
    }

    /**
     * Shows the overlay, lets the floating balls drift over the ball area, spins slot 0 to 3 in
     * turn on the draw bar (each slot's roll hands over to the next) and ends with the receipt
     * check, which reports to onDone.
     */
    public final void start(PictureManager pictureManager, ArrayList<Integer[]> receipts, Function1 onDone) {
        this.running = true;
        this.receipts = receipts;
        Function0<Unit> next = new ReceiptCheckAction(this, pictureManager, onDone);
        // The chain is built backwards: slot 3's roll ends in the receipt check, and each earlier
        // roll ends in an action that starts the following roll on the draw bar. After the loop,
        // next starts slot 0's roll, so the order is board pop-in, roll 0, roll 1, roll 2, roll 3,
        // then the receipt check. Each roll redraws its own slot and all later ones, so slot 3 is
        // drawn four times.
        for (int slot = 3; slot >= 0; slot--) {
            AnimationSet roll = createAnimation(pictureManager, slot);
            roll.setOnEnd(next);
            next = new AnimateBoardAction(pictureManager, this, roll);
        }
        AnimationSet dim = new AnimationSet();
        dim.setVisible(true);
        // The dim layer and caption start at once because their actions are invoked directly; the
        // board's pop-in is what starts the roll chain.
        new AnimateCardAction(pictureManager, this, dim).invoke();
        new AnimateTextAction(pictureManager, this, popIn()).invoke();
        AnimationSet board = popIn();
        board.setOnEnd(next);
        pictureManager.addAnimation(this.drawBarId, board, true);
        for (int i = 0; i < 4; i++) {
            pictureManager.setNodeVisibility(this.ballSlotIds[i], true);
            pictureManager.setNodeVisibility(this.numberTexts[i].id, true);
        }
        for (long id : this.floatingBallIds) {
            AnimationSet drift = new AnimationSet();
            float[] from = randomSpot(pictureManager, id);
            drift.setVisible(true);
            // Four legs of 500 each, every leg running from the previous end to a new random spot,
            // after which the ball is hidden.
            for (int i = 0; i < 4; i++) {
                float[] to = randomSpot(pictureManager, id);
                drift.translate(from[0], from[1], to[0], to[1], 500);
                from = to;
            }
            drift.setVisible(false);
            pictureManager.addAnimation(id, drift, true);
        }
    }

    /**
     * Jumps to a tenth of full scale, becomes visible, then grows to full scale over 300.
     */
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
        // x is picked within the area's width minus the node's width, and y likewise within the
        // height. An area from 0 to 200 and a node 40 wide give x from 0 up to 160. A node wider
        // than the area gets a spot left of or above it.
        return new float[]{
            this.ballArea.left + Random.Default.nextFloat() * (this.ballArea.right - this.ballArea.left - (ball.right - ball.left)),
            this.ballArea.top + Random.Default.nextFloat() * (this.ballArea.bottom - this.ballArea.top - (ball.bottom - ball.top))};
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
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
