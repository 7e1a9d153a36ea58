/*
 * Drives the P2P invest screen through the running game with the GameDriver helpers. enter reaches
 * the screen and closes its help, show swaps offer 0 for a copy with a fixed credit score and
 * opens its dialog, and invest presses the dialog's invest button. The tests check the offer list
 * and dialog text, a funded success followed by a failure (gold, saved text and result messages),
 * and a refused investment when gold is short. Each test ends with stop() so the next one starts
 * from a fresh game.
 */
package app.scene2;

import static app.GameDriver.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameState;
import app.game.LoanOffer;
import app.motion.ProgressEffect;
import app.ui.ButtonPanel;
import app.util.SaveManager;
import asset.loader.StringTable;
import format.FormatUtil;

/** Issue 9: the P2P invest screen played through the running game. */
@RunWith(RobolectricTestRunner.class)
public class P2pInvestSceneTest {
    @After
    public void end() {
        stop();
    }

    /** Starts the game, walks to the hub at stage 7, opens the P2P screen and closes its first-visit help. */
    static P2pInvestScene enter() throws Exception {
        hub();
        GameState.stage = 7;
        tap("btn_p2p");
        // Forty frames let the scene switch finish so the first-visit help frame is showing before
        // help_btn closes it.
        frames(40);
        assertTrue(visible(node("help_frame")));
        tap("help_btn");
        frames(20);
        return (P2pInvestScene) scene();
    }

    /** Opens offer 0's detail dialog, its credit score set to CREDIT (0 always fails, 100 always succeeds). */
    static LoanOffer show(P2pInvestScene p2p, int credit) throws Exception {
        LoanOffer o = p2p.itemList.items.get(0);
        // Every field except credit is copied, so only the score differs from the generated offer.
        o = new LoanOffer(o.loanName, o.faceImage, credit, o.amount, o.interest, o.purpose, o.msgSuccess, o.msgFail);
        // Writing the copy back at index 0 makes the list button open the replaced offer, and the
        // caller can compare the dialog text with the returned object.
        p2p.itemList.items.set(0, o);
        tap(p2p.itemList.buttons.get(0).targetId);
        frames(20);
        return o;
    }

    static void invest() throws Exception {
        // field() returns the scene's detail dialog, and its invest button's targetId is the node
        // tapped; two frames let the result apply.
        tap(((ButtonPanel) field("detailDialog")).btnInvest.targetId);
        frames(2);
    }

    @Test
    public void offersAndTheDetailDialog() throws Exception {
        P2pInvestScene p2p = enter();
        assertEquals(8, p2p.itemList.items.size());
        // Example: 30_000_000 gives 30, which is "3" once zeros are dropped, so it passes;
        // 25_000_000 gives "25" and fails.
        for (LoanOffer o : p2p.itemList.items) {
            // one digit 1..9 times a scale of 1 000 000 .. 1 000 000 000
            assertTrue(o.amount + "", o.amount > 0 && o.amount % 1_000_000 == 0 && String.valueOf(o.amount / 1_000_000).replace("0", "").length() == 1);
        }
        LoanOffer o = show(p2p, 40);
        assertTrue(visible(node("dialog_frame")));
        // The first info line joins name and credit with " : " and shows the score as a
        // percentage, so a credit of 40 renders as "40%".
        assertEquals(StringTable.getString("name") + " : " + o.loanName + "\n" + StringTable.getString("credit") + " : 40%", text("dialog_info_0"));
        assertEquals(o.describe(), text("dialog_info_1"));
        assertTrue(o.describe().contains(FormatUtil.formatMoney(o.amount)));
        tap("dialog_x");
        assertFalse(visible(node("dialog_frame")));
    }

    @Test
    public void anInvestmentThatSucceedsThenOneThatFails() throws Exception {
        P2pInvestScene p2p = enter();
        LoanOffer o = show(p2p, 100);
        // Gold is set 7 above the amount so the leftover after paying can be traced in the final
        // balance.
        GameState.gold = o.amount + 7;
        invest();
        // The payout is the amount plus the interest percentage of it. For example, 2_000_000 at
        // 10 gives 2_200_000, and gold ends at 2_200_007. The multiplication comes before the
        // division, so no precision is lost to the integer divide.
        long paid = o.amount + o.interest * o.amount / 100;
        assertEquals(7 + paid, GameState.gold);
        // The save is written as soon as the investment resolves, beginning with "user" and the
        // new gold.
        assertTrue(SaveManager.instance.readText().startsWith("user " + GameState.gold + " "));
        assertEquals(StringTable.format("p2p_investment_success", FormatUtil.formatMoney(paid)), text("result_description"));
        assertEquals(StringTable.getString("success") + "!\n" + o.msgSuccess, text("result_msg"));
        assertTrue(visible(node("progress_frame")));
        // Waits at most 200 frames for the progress animation to clear investing, so a stuck flag
        // fails the assertion below instead of looping forever.
        for (int i = 0; i < 200 && p2p.investing; i++) {
            frames(1);
        }
        assertFalse(p2p.investing);
        // After a finished investment offer 0 is a new object, and the list still holds eight
        // offers.
        assertNotSame(o, p2p.itemList.items.get(0));
        assertEquals(8, p2p.itemList.items.size());
        frames(5);
        assertTrue(visible(node("result_frame")));
        // The result frame must close before the next dialog can be opened, with a cap of 300
        // frames.
        for (int i = 0; i < 300 && visible(node("result_frame")); i++) {
            frames(1);
        }

        o = show(p2p, 0);
        // With credit 0 the investment fails, and gold left exactly at the amount must drop below
        // it; the description reports the remaining gold.
        GameState.gold = o.amount;
        invest();
        assertTrue(GameState.gold < o.amount);
        assertEquals(StringTable.format("p2p_investment_fail", FormatUtil.formatMoney(GameState.gold)), text("result_description"));
        assertEquals(StringTable.getString("fail") + "!\n" + o.msgFail, text("result_msg"));
    }

    @Test
    public void investingWithoutBudgetIsRefused() throws Exception {
        P2pInvestScene p2p = enter();
        LoanOffer o = show(p2p, 100);
        // One short of the amount: the investment is refused, gold is untouched, investing stays
        // false and the toast shows the not_enough_budget text.
        GameState.gold = o.amount - 1;
        invest();
        assertEquals(o.amount - 1, GameState.gold);
        assertFalse(p2p.investing);
        assertEquals(StringTable.getString("not_enough_budget"), ((ProgressEffect) field("toast")).textEffect.text);
    }
}
