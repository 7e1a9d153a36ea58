/*
 * Plays the RPG screen. enter() walks to the hub, raises stage to 10, opens the screen and closes
 * the first-visit help, keeping the scene for its hero, list and popups. Tests set gold relative
 * to Economy.planPrice. end() also clears rpgItemLevels, which resetProcess leaves alone.
 */
package app;

import static app.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.Economy;
import app.game.GameState;
import app.motion.ProgressEffect;
import app.scene2.RpgScene;

/** The RPG screen (issue 10): a plan bought and refused, an expedition paying what its result dialog says. */
@RunWith(RobolectricTestRunner.class)
public class RpgSceneTest {
    RpgScene rpg;

    /** From the hub at stage 10 into the RPG screen; the first visit shows the help, which is closed. */
    @Before
    public void enter() throws Exception {
        hub();
        GameState.stage = 10;
        tap("btn_rpg");
        frames(2);
        rpg = (RpgScene) scene();
        assertTrue(visible(node("help_frame")));
        tap("help_btn");
    }

    @After
    public void end() {
        stop();
        GameState.clearValues(GameState.rpgItemLevels);
    }

    static void selectPlan(int plan) throws Exception {
        tap("list_item_btn_" + plan);
    }

    static String message() throws Exception {
        return GameDriver.<ProgressEffect>field("msg").textEffect.text;
    }

    @Test
    public void cancelCallsANewHeroAndCloseReturnsToTheHub() throws Exception {
        assertTrue(text("statue_text").startsWith(rpg.hero.label + "\n생존률:"));
        tap("btn_cancel");
        // 150 frames let the new hero appear before the message is read.
        frames(150);
        assertEquals("새 영웅이 등장합니다.", message());
        assertTrue(text("statue_text").startsWith(rpg.hero.label));
        tap("x");
        assertTrue(scene() instanceof app.scene2.GameScene);
    }

    @Test
    public void planBoughtAndRefused() throws Exception {
        // One gold short, so the start is refused and gold stays untouched.
        GameState.gold = Economy.planPrice(0) - 1;
        tap("btn_start");
        assertEquals(Economy.planPrice(0) - 1, GameState.gold);
        assertEquals("Not enough money.", message());

        GameState.gold = 3_000_000_000L;
        selectPlan(1);
        assertEquals(1, rpg.getList().selectedIndex);
        tap("btn_start");
        assertEquals(3_000_000_000L - Economy.planPrice(1), GameState.gold);
        // the plan can't change while the hero is out
        selectPlan(0);
        assertEquals(1, rpg.getList().selectedIndex);
    }

    @Test
    public void expeditionPaysGoldAndItemAsTheDialogSays() throws Exception {
        GameState.rpgItemLevels[0] = 10; // survival over 100: the hero always comes back
        GameState.gold = Economy.planPrice(0);
        tap("btn_start");
        assertEquals(0, GameState.gold);
        // Waits up to 300 frames for the drops popup, then 60 more before the result dialog is
        // read.
        for (int i = 0; i < 300 && !rpg.getPopupDrops().isVisible; i++) {
            frames(1);
        }
        frames(60);
        assertTrue(visible(node("rst_dialog")));
        String drop = text("chest_description");
        // The amount is the number before the currency word with its commas removed. The item is
        // the name between the two markers, looked up in Economy.itemNamesKo.
        long amount = Long.parseLong(drop.substring(0, drop.indexOf("원")).replace(",", ""));
        int item = Arrays.asList(Economy.itemNamesKo).indexOf(drop.substring(drop.indexOf("원과 ") + 3, drop.indexOf("를 획득")));
        // the hero is back in place, but no new expedition starts before the dialog is closed
        frames(100);
        // the price is read before the reward: an item 4 drop raises it
        long price = Economy.planPrice(0);
        GameState.gold = price;
        // While the dialog is open, the start is refused and gold stays at the price.
        tap("btn_start");
        assertEquals(price, GameState.gold);
        tap("rst_btn");
        assertEquals(price + amount, GameState.gold);
        // Item 0 was set to 10, so a drop of it reaches 11, while any other item goes from 0 to 1.
        assertEquals(item == 0 ? 11 : 1, (int) GameState.rpgItemLevels[item]);
        // the item is saved: a new process reads it back
        GameState.clearValues(GameState.rpgItemLevels);
        // Clearing the levels first shows that they come back from the save, not from memory.
        start();
        assertEquals(item == 0 ? 11 : 1, (int) GameState.rpgItemLevels[item]);
    }
}
