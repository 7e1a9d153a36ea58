/*
 * Plays the lotto screen through GameDriver: enter sets stage and gold, then opens the screen from
 * the hub. A ticket is four distinct numbers from 1 to 16, picked with the num_NN nodes. Submit
 * buys the chosen count of tickets at 1,000 each. Start runs a draw over frames that pays each
 * receipt. Closing returns to GameScene and refunds tickets that were not drawn. GameState is
 * static, so each test ends the game with stop.
 */
package app.scene2;

import static app.GameDriver.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.AchievementIds;
import app.game.GameState;
import app.game.LevelRegistry;
import app.util.SaveManager;

/** Issue 7: the lotto screen played through the running game. */
@RunWith(RobolectricTestRunner.class)
public class LottoSceneTest {
    @After
    public void end() {
        stop();
    }

    /** Starts the game, walks from the title to the hub and opens the lotto screen with this much gold. */
    static LottoScene enter(long gold) throws Exception {
        hub();
        GameState.stage = 2;
        GameState.gold = gold;
        tap("btn_lotto");
        frames(3);
        return (LottoScene) scene();
    }

    static void pick(int... numbers) throws Exception {
        for (int n : numbers) {
            // %02d pads the number, so 3 presses num_03.
            tap(String.format("num_%02d", n));
        }
    }

    @Test
    public void helpShowsOnFirstVisitAndPicksGoOnTheReceipt() throws Exception {
        LottoScene lotto = enter(10_000);
        // The first visit opens help on its own, and helpDialog[1] records that it was shown.
        frames(40);
        assertTrue(visible(node("help_frame")));
        assertEquals(1, GameState.helpDialog[1].intValue());
        tap("help_btn");
        frames(20);
        assertFalse(visible(node("help_frame")));
        tap("btn_help");
        frames(40);
        assertTrue(visible(node("help_frame")));
        tap("help_btn");
        frames(20);

        // A fifth pick is ignored; a marked number unmarks and frees a place.
        pick(3, 1, 9, 16, 5, 9, 12);
        tap("btn_submit");
        // 3, 1, 9 and 16 fill the four places, 5 is ignored, the second 9 frees a place and 12
        // takes it, so the stored receipt is sorted as 1, 3, 12, 16.
        assertArrayEquals(new Integer[]{1, 3, 12, 16}, lotto.receipts.get(0));
        assertEquals(9_000, GameState.gold);
        assertEquals("1", text("txt_receipt_count"));
        assertEquals(1, GameState.achieveValues[LevelRegistry.lottoAchieveId].intValue());
        // The purchase is saved at once with the new gold.
        assertTrue(SaveManager.instance.readText().startsWith("user 9000 "));

        // Auto fills the pick up to four distinct numbers.
        pick(7);
        tap("btn_random");
        tap("btn_submit");
        Integer[] auto = lotto.receipts.get(1);
        assertEquals(4, Arrays.stream(auto).distinct().count());
        // The number picked by hand stays, and auto adds three different numbers.
        assertTrue(Arrays.asList(auto).contains(7));
    }

    @Test
    public void buyingIsBoundByGoldAndTheHundredTicketLimit() throws Exception {
        LottoScene lotto = enter(150_000);
        // Help opens on the first visit and has to be closed before other taps reach the screen.
        tap("help_btn");
        // x1 -> 5 -> 10 -> 20 -> 30 -> 50 -> 100.
        for (int i = 0; i < 6; i++) {
            tap("lotto_count_btn");
        }
        assertEquals("x 100", text("lotto_count_text"));
        tap("btn_submit");
        assertEquals(100, lotto.receipts.size());
        // 100 tickets at 1,000 each cost 100,000 of the 150,000.
        assertEquals(50_000, GameState.gold);
        // Gold no longer covers x100, so the count is back at x1.
        assertEquals("x 1", text("lotto_count_text"));
        tap("btn_submit");
        // At the 100-ticket limit a further purchase is refused before any gold is taken.
        assertEquals(100, lotto.receipts.size());
        assertEquals(50_000, GameState.gold);
        assertEquals("You can hold up to 100 tickets.", lotto.messageDialog.textEffect.text);

        tap("x");
        frames(3);
        GameState.gold = 500;
        tap("btn_lotto");
        frames(3);
        lotto = (LottoScene) scene();
        // 500 is below the 1,000 price of one ticket.
        tap("btn_submit");
        assertEquals(0, lotto.receipts.size());
        assertEquals(500, GameState.gold);
        assertEquals("Not enough money.", lotto.messageDialog.textEffect.text);
    }

    @Test
    public void drawPaysEachReceiptByItsMatches() throws Exception {
        LottoScene lotto = enter(100_000);
        tap("help_btn");
        for (int i = 0; i < 5; i++) {
            tap("lotto_count_btn");
        }
        tap("btn_submit");
        // Five presses reach x 50, costing 50,000.
        assertEquals(50, lotto.receipts.size());
        Integer[][] bought = lotto.receipts.toArray(new Integer[0][]);
        tap("btn_start");
        assertTrue(lotto.lottoDraw.running);
        // Close does nothing while the draw runs.
        tap("x");
        assertSame(lotto, scene());
        // Capped at 600 frames, so a draw that never ends fails the assertion below instead of
        // hanging the test.
        for (int i = 0; i < 600 && lotto.lottoDraw.running; i++) {
            frames(1);
        }
        assertFalse(lotto.lottoDraw.running);
        // Four distinct numbers from 1 to 16.
        assertEquals(4, Arrays.stream(lotto.lottoDraw.numbers).filter(n -> n >= 1 && n <= 16).distinct().count());
        // Payout by match count: 0 or 1 match pays nothing, 2 pays 2,000, 3 pays 10,000 and 4 pays
        // 100,000.
        int[] pays = {0, 0, 2_000, 10_000, 100_000};
        long won = 0;
        for (Integer[] receipt : bought) {
            int matches = 0;
            for (Integer n : receipt) {
                matches += Arrays.asList(lotto.lottoDraw.numbers).contains(n) ? 1 : 0;
            }
            won += pays[matches];
        }
        // 100,000 minus the 50,000 spent, plus everything won.
        assertEquals(50_000 + won, GameState.gold);
        assertEquals(1, GameState.achieveValues[AchievementIds.lotteryPlays].intValue());
        // Drawn receipts are cleared and the count shown resets to 0.
        assertEquals(0, lotto.receipts.size());
        assertEquals("0", text("txt_receipt_count"));
    }

    @Test
    public void closingRefundsUnusedTickets() throws Exception {
        enter(10_000);
        tap("help_btn");
        tap("btn_submit");
        tap("btn_submit");
        // Two x1 purchases cost 2,000.
        assertEquals(8_000, GameState.gold);
        tap("x");
        frames(3);
        assertTrue(scene() instanceof GameScene);
        // Closing refunds both unused tickets, and the refund is saved.
        assertEquals(10_000, GameState.gold);
        assertTrue(SaveManager.instance.readText().startsWith("user 10000 "));
    }
}
