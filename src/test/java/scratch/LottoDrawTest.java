package scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anim.AnimationSet;
import app.geometry.Rect2;
import app.motion.TextEffect;
import app.picture.PictureManager;
import app.picture.PictureNode;
import java.util.ArrayList;
import java.util.HashSet;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottoDrawTest {
    private final PictureManager pm = new PictureManager(480, 800);
    private final ArrayList<Boolean> results = new ArrayList<>();

    private long node() {
        return PictureManager.addNodeWithDefaults(pm, -1L, new Rect2(0f, 0f, 20f, 20f), 12);
    }

    private TextEffect text() {
        TextEffect textEffect = new TextEffect();
        TextEffect.setup(textEffect, pm, new Rect2(0f, 0f, 40f, 40f), 0f, 0.5f, 0, 7, 0);
        return textEffect;
    }

    // Frames as the engine runs them, each running step jumping to its end.
    private void runAnimations() {
        for (int frame = 0; frame < 5000 && !pm.animations.isEmpty(); frame++) {
            ArrayList<Function0<Unit>> completions = new ArrayList<>();
            for (int i = pm.animations.size() - 1; i >= 0; i--) {
                Pair<Long, AnimationSet> entry = pm.animations.get(i);
                AnimationSet set = entry.getSecond();
                PictureNode node = pm.nodesById.get(entry.getFirst());
                if (set.index >= set.steps.size()) {
                    pm.animations.remove(i);
                    continue;
                }
                set.current = set.steps.get(set.index);
                set.current.start(node);
                set.current.apply(node, 1f);
                if (set.current.getCompletion() != null) {
                    completions.add(set.current.getCompletion());
                }
                set.index = set.current.isFinished() ? 0 : set.index + 1;
                set.current = null;
            }
            for (Function0<Unit> completion : completions) {
                completion.invoke();
            }
        }
    }

    @Test
    public void drawRollsFourNumbersAndSettlesReceiptsByMatches() {
        ScratchCard card = new ScratchCard();
        card.setup(node(), node(), text(), new Rect2(0f, 0f, 200f, 100f), node(), node(), text());
        for (int i = 0; i < 4; i++) {
            card.digits[i] = node();
            card.numberTexts[i] = text();
            card.history.add(node());
        }
        card.reset(pm);
        kotlin.jvm.functions.Function1<Boolean, Unit> onDone = won -> {
            results.add(won);
            return Unit.INSTANCE;
        };

        card.start(pm, new ArrayList<>(), onDone);
        assertTrue(card.dirty);
        runAnimations();
        // No receipt matches: a loss, and the overlay is hidden again.
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertFalse(card.dirty);
        HashSet<Integer> drawn = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            int n = card.numbers[i];
            assertTrue(n >= 1 && n <= 16);
            drawn.add(n);
            assertEquals(String.valueOf(n), card.numberTexts[i].text);
        }
        assertEquals(4, drawn.size());

        // A receipt holding three drawn numbers wins the 2nd prize.
        int other = 1;
        while (drawn.contains(other)) {
            other++;
        }
        card.receipts.add(new Integer[]{other, card.numbers[0], card.numbers[1], card.numbers[2]});
        card.dirty = true;
        new ReceiptCheckAction(card, pm, onDone).invoke();
        runAnimations();
        assertEquals(2, results.size());
        assertTrue(results.get(1));
        assertEquals("2", card.textAward.text);
        assertFalse(card.dirty);
    }
}
