/*
 * Plays the hub screen through GameDriver. Each test starts a fresh game, usually walks to the
 * hub, then taps, drags or waits. It then checks gold, the GameState counters, the saved text and
 * the on-screen messages. toast() reads the scene's private toast drawer by reflection, and end()
 * resets the shared statics.
 */
package app;

import static app.GameDriver.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameState;
import app.game.LevelRegistry;
import app.geometry.Rect2;
import app.motion.ProgressEffect;
import app.scene.PointerQueue;
import app.scene2.GameScene;
import app.scene2.LottoScene;
import app.upgrade.ScratchCard;
import app.upgrade.UpgradeScreen;
import app.util.SaveManager;
import asset.loader.StringTable;
import core.GxGlobals;
import platform.PlainAdHandler;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    @After
    public void end() {
        stop();
    }

    static String toast() throws Exception {
        return ((ProgressEffect) field("toastDrawer")).textEffect.text;
    }

    @Test
    public void timeAwayIsPaidFromFiveMinutesCappedByTheRateUpgrade() throws Exception {
        start();
        long fourMinutes = System.currentTimeMillis() - 4 * 60_000L;
        // A last-seen time four minutes ago is saved and then read by a new start. That is under
        // five minutes, so no gold is paid and the stored time stays as it was.
        GameState.standAloneTotal = fourMinutes;
        GameState.saveContent();
        start();
        assertEquals(500, GameState.gold);
        assertEquals(fourMinutes, GameState.standAloneTotal);
        // Sets 1000 minutes away, more than the cap allows, so the payment shows the cap rather
        // than the full time, and the stored time moves to about now.
        GameState.standAloneTotal = System.currentTimeMillis() - 1000 * 60_000L;
        GameState.saveContent();
        start();
        // 500 minutes at most (rate level 0), prize 100 / 4 a minute
        assertEquals(500 + 25 * 500, GameState.gold);
        assertTrue(GameState.standAloneTotal > System.currentTimeMillis() - 60_000L);
    }

    @Test
    public void tapToStartReachesTheHubOnce() throws Exception {
        start();
        // An ad is already requested on the title.
        assertNotNull(((PlainAdHandler) GxGlobals.ads).lastAdUnitId);
        tap("back");
        PointerQueue next = view.game.nextScene;
        // A second tap during the pending transition must not queue another scene, so nextScene
        // stays the very same object.
        tap("back");
        assertSame(next, view.game.nextScene);
        frames(80);
        assertTrue(scene() instanceof GameScene);
        assertEquals("Lv. 0", text("status_level_text"));
    }

    @Test
    public void aScratchedTicketPaysItsPrizeAndSaves() throws Exception {
        hub();
        // The prize is read before scratching because gold must grow by exactly this amount.
        long prize = ((ScratchCard) field("scratchCard")).prizeAmount;
        // The drag sweeps the card one move per frame, and the 60 frames after it let the reveal
        // finish.
        drag("lottery_scratch");
        frames(60);
        assertEquals(1, (int) GameState.achieveValues[0]);
        assertEquals(500 + prize, GameState.gold);
        assertTrue(SaveManager.instance.readText().startsWith("user " + GameState.gold + " "));
    }

    @Test
    public void anUpgradeIsRefusedWithoutGoldAndBoughtWithIt() throws Exception {
        hub();
        UpgradeScreen screen = field("upgradeDrawer");
        assertEquals(1, screen.buyButtons.size());
        tap(screen.buyButtons.get(0).targetId);
        assertEquals(500, GameState.gold);
        assertEquals(StringTable.getString("not_enough_money"), toast());
        // 1500 gold leaves 500 after the buy below, so this rung costs 1000.
        GameState.gold = 1500;
        tap(screen.buyButtons.get(0).targetId);
        // A new lottery: stage and day advance at once and the next rung is shown.
        assertEquals(500, GameState.gold);
        assertEquals(1, GameState.stage);
        assertEquals(1, GameState.achieveValues[LevelRegistry.STAT_LOTTERY].intValue());
        assertTrue(SaveManager.instance.readText().startsWith("user 500 1 1 "));
        assertEquals(2, screen.buyButtons.size());
        // A prize rung needs five purchases before day moves on.
        GameState.gold = 5000;
        for (int i = 0; i < 4; i++) {
            tap(screen.buyButtons.get(1).targetId);
        }
        assertEquals(4, GameState.turns);
        assertEquals(1, GameState.day);
        // The fifth purchase as a quick double tap: the second tap comes before the finished row's
        // button is hidden, and buys nothing.
        GameState.gold = 5000;
        // The four events reach the view with no frame between them, so both taps are queued
        // before the single frame below handles them together.
        Rect2 r = bounds(screen.buyButtons.get(1).targetId);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (r.left + r.right) / 2, (r.top + r.bottom) / 2, 0));
        }
        frames(1);
        assertEquals(0, GameState.turns);
        assertEquals(2, GameState.day);
        // Five purchases of the rung leave its level at 5.
        assertEquals(5, GameState.upgradeLevels[LevelRegistry.typeSmallPrize - 2].intValue());
        assertEquals(5, GameState.achieveValues[LevelRegistry.STAT_BONUS].intValue());
        assertEquals(3, screen.buyButtons.size());
        assertEquals(StringTable.getString("upgrade_finish"), screen.buttonTexts.get(1).text);
    }

    @Test
    public void aLockedButtonOpensAtItsStage() throws Exception {
        hub();
        tap("btn_lotto");
        // Below stage 2 the tap only shows the locked message and no scene change is queued.
        assertNull(view.game.nextScene);
        assertEquals(StringTable.format("disable_btn_message", "2"), toast());
        GameState.stage = 2;
        tap("btn_lotto");
        frames(3);
        assertTrue(scene() instanceof LottoScene);
    }

    @Test
    public void autoScratchRevealsByItself() throws Exception {
        hub();
        tap("btn_auto");
        // settings[4] starts at 0 after a reset and becomes 1. The 100 frames after it let a
        // ticket reveal with no touch.
        assertEquals(1, (int) GameState.settings[4]);
        frames(100);
        assertEquals(1, (int) GameState.achieveValues[0]);
    }
}
