/*
 * Plays the monster race screen. enter() walks to the hub, raises stage to 4, opens the race and
 * closes the first-visit help, keeping the bet panel for reading counts. bet(n) taps runner n's
 * buy button and message() reads the private message box. Tests set gold directly, then check
 * gold, counts and messages after bets, a shortened race, a reset and closing.
 */
package app;

import static app.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameState;
import app.motion.ProgressEffect;
import app.race.RaceItemPanel;
import app.scene2.GameScene;
import app.scene2.MonsterRaceScene;
import app.tiles.TileAnimator;

/** The monster race (issue 8): bets within and beyond gold and the cap, a paid race, the reset refund. */
@RunWith(RobolectricTestRunner.class)
public class MonsterRaceSceneTest {
    RaceItemPanel items;

    /** From the hub at stage 4 into the race; the first visit shows the help, which is closed. */
    @Before
    public void enter() throws Exception {
        hub();
        GameState.stage = 4;
        tap("btn_race");
        frames(2);
        assertTrue(scene() instanceof MonsterRaceScene);
        assertTrue(visible(node("help_frame")));
        tap("help_btn");
        items = field("itemList");
    }

    @After
    public void end() {
        stop();
    }

    static void bet(int runner) throws Exception {
        tap("item_buy_" + runner);
    }

    String count(int runner) {
        return items.aTextCount.get(runner).text;
    }

    static String message() throws Exception {
        return GameDriver.<ProgressEffect>field("messageBox").textEffect.text;
    }

    @Test
    public void betsWithinAndBeyondGoldAndCap() throws Exception {
        GameState.gold = 120_000;
        // One bet at the base multiplier costs 50,000. 120,000 becomes 70,000, a second bet leaves
        // 20,000, and the third is refused.
        bet(0);
        assertEquals(70_000, GameState.gold);
        assertEquals("1 bets", count(0));
        bet(0);
        bet(0);
        assertEquals("2 bets", count(0));
        assertEquals(20_000, GameState.gold);
        assertEquals("Not enough money.", message());

        GameState.gold = 20_000_000;
        // Two taps on rate_btn make one tap buy 100 bets for 5,000,000, so 20,000,000 drops to
        // 15,000,000.
        tap("rate_btn");
        tap("rate_btn");
        bet(1);
        assertEquals("100 bets", count(1));
        assertEquals(15_000_000, GameState.gold);
        // At 100 bets the runner is full, and another tap changes neither the count nor the gold.
        bet(1);
        assertEquals("100 bets", count(1));
        assertEquals(15_000_000, GameState.gold);
        assertEquals("You can hold up to 100 tickets.", message());
    }

    @Test
    public void finishedRacePaysTheWinnersBets() throws Exception {
        GameState.gold = 1_000_000;
        bet(0);
        bet(1);
        bet(1);
        // The runners start 4 columns before the finish (column 48) so the race is short.
        TileAnimator runners = field("runnerGrid");
        for (int i = 0; i < 5; i++) {
            runners.setFrameOffset(scene().getPictureManager(), i, 44f, 3f + i, true);
        }
        tap("start_btn");
        // winnerIndex stays negative until a runner wins. After 1000 frames without a winner, the
        // array index below fails.
        for (int i = 0; i < 1000 && GameDriver.<Integer>field("winnerIndex") < 0; i++) {
            frames(1);
        }
        int winner = field("winnerIndex");
        // The stake on the winner (1 bet on runner 0, 2 on runner 1) times that runner's rate
        // times 50,000. For example, if runner 1 wins: 2 × 5 × 50,000 = 500,000 on top of 850,000.
        long won = (long) (new int[]{1, 2, 0, 0, 0}[winner] * new float[]{2.5f, 5f, 1.5f, 9f, 24f}[winner] * 50_000);
        assertEquals(850_000 + won, GameState.gold);
        assertTrue(text("effect_text").startsWith("Monster " + (winner + 1) + " wins!"));
        // After the race the rate button is refused and the multiplier stays at 1.
        tap("rate_btn");
        assertEquals(1, (int) GameDriver.<Integer>field("betMultiplier"));
        assertEquals("경기 중에는 동작하지 않습니다.", message());
        tap("start_btn");
        assertEquals("0 bets", count(1));
        tap("x");
        assertTrue(scene() instanceof GameScene);
        // Closing after a paid race leaves gold unchanged.
        assertEquals(850_000 + won, GameState.gold);
    }

    @Test
    public void resetRefundsEveryBet() throws Exception {
        GameState.gold = 1_000_000;
        bet(0);
        bet(1);
        assertEquals(900_000, GameState.gold);
        // The reset returns the 100,000 paid for the two bets.
        tap("reset_btn");
        assertEquals(1_000_000, GameState.gold);
        assertEquals("0 bets", count(0));
        assertEquals("Refunded 100,000G.", message());
        // closing refunds the bets still held
        bet(2);
        tap("x");
        assertTrue(scene() instanceof GameScene);
        assertEquals(1_000_000, GameState.gold);
    }
}
