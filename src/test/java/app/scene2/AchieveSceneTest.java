/*
 * Plays the achievements screen through GameDriver's static helpers: hub reaches the hub, tap
 * presses a node by name or id, frames advances the game, field reads a scene field by name, and
 * stop in @After ends the game. enter sets the first two achievement values before opening the
 * screen, so its claim buttons reflect them.
 */
package app.scene2;

import static app.GameDriver.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameState;
import app.motion.TextEffect;
import app.util.SaveManager;
import asset.loader.StringTable;

/** Issue 13: the achievements screen played through the running game. */
@RunWith(RobolectricTestRunner.class)
public class AchieveSceneTest {
    @After
    public void end() {
        stop();
    }

    /** The claim buttons (node id -> achievement) of the screen opened from the hub with these values. */
    static HashMap<Long, Integer> enter(int value0, int value1) throws Exception {
        hub();
        // The values must be set before the screen opens, because its claim buttons already
        // reflect them once it is shown.
        GameState.achieveValues[0] = value0;
        GameState.achieveValues[1] = value1;
        tap("btn_achieve");
        frames(3);
        assertTrue(scene() instanceof AchieveScene);
        return field("buttonToAchieve");
    }

    @Test
    public void aClaimPaysByLevelAndKeepsTheSurplus() throws Exception {
        // 205 at level 0 is over the goal of 100 that the progress text shows.
        HashMap<Long, Integer> claims = enter(205, 0);
        long button = claims.keySet().iterator().next();
        assertEquals(0, claims.get(button).intValue());
        long gold = GameState.gold;
        tap(button);
        // The level-0 claim pays 2,000 and takes away only the goal: 205 - 100 leaves 105.
        assertEquals(gold + 2_000, GameState.gold);
        assertEquals(1, GameState.achieveLevels[0].intValue());
        assertEquals(105, GameState.achieveValues[0].intValue());
        assertEquals(StringTable.format("achieve_reward_msg", "2,000"), text("reward_text"));
        // The claim is expected to be saved at once, without leaving the screen.
        assertTrue(SaveManager.instance.readText().contains("\nachieve_level 1 0 "));
        assertTrue(((ArrayList<TextEffect>) field("aTxtTitle")).get(0).text.startsWith("Lv.2 "));
        assertEquals("105 / 100", ((ArrayList<TextEffect>) field("aTxtProgress")).get(0).text);
        // 105 still meets the goal, so the button stays.
        assertTrue(visible(button));
        tap(button);
        // The level-1 claim pays 4,000, twice the first, and 105 - 100 leaves 5.
        assertEquals(gold + 2_000 + 4_000, GameState.gold);
        assertEquals(5, GameState.achieveValues[0].intValue());
        // 5 is below the goal, so the claim button hides.
        assertFalse(visible(button));
        tap("x");
        frames(2);
        assertTrue(scene() instanceof GameScene);
    }

    @Test
    public void aRowBelowItsGoalHasNoClaim() throws Exception {
        // 99 is under achievement 0's goal of 100, so only achievement 1, at 20, gets a claim
        // button.
        HashMap<Long, Integer> claims = enter(99, 20);
        assertEquals(1, claims.size());
        assertEquals(1, claims.values().iterator().next().intValue());
    }
}
