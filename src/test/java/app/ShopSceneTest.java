/*
 * Plays the shop screen. enter() goes to the hub, sets gold and bonusTurns, which counts the items
 * already bought, then opens the shop and returns its list layout. toast() reads the private
 * message drawer. One test buys items in order. The other scrolls to the reset button and confirms
 * it.
 */
package app;

import static app.GameDriver.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameState;
import app.game.ShopCatalog;
import app.geometry.Rect2;
import app.motion.ProgressEffect;
import app.scene2.ShopScene;
import app.scene2.TitleScene;
import app.util.SaveManager;
import asset.loader.StringTable;
import format.FormatUtil;
import shop.ShopListLayout;

/** Issue 12: the shop played through the running game. */
@RunWith(RobolectricTestRunner.class)
public class ShopSceneTest {
    @After
    public void end() {
        stop();
    }

    static ShopListLayout enter(long gold, int bought) throws Exception {
        hub();
        GameState.gold = gold;
        GameState.bonusTurns = bought;
        tap("btn_shop");
        frames(3);
        assertTrue(scene() instanceof ShopScene);
        return field("shopList");
    }

    static String toast() throws Exception {
        return ((ProgressEffect) field("messageDrawer")).textEffect.text;
    }

    @Test
    public void itemsAreBoughtOnlyInOrder() throws Exception {
        ShopListLayout list = enter(100_000, 0);
        assertEquals(14, list.itemButtons.size());
        // Buying item 1 before item 0 is refused with a message and no charge.
        tap(list.itemButtons.get(1).targetId);
        assertEquals(StringTable.getString("shop_buy_prev_item_first"), toast());
        assertEquals(100_000, GameState.gold);

        tap(list.itemButtons.get(0).targetId);
        assertEquals(1, GameState.bonusTurns);
        // Gold ends 5,000 higher, the bought row is hidden, and the save starts with the new gold.
        assertEquals(100_000 + 5_000, GameState.gold);
        assertFalse(visible(list.rowIds.get(0)));
        assertTrue(SaveManager.instance.readText().startsWith("user 105000 0 0 0 1 "));
        assertEquals(StringTable.format("shop_buy_item_msg", ShopCatalog.items.get(0).title, FormatUtil.formatMoney(15_000)), text("effect_text"));

        // At 105,000, item 2 is refused for lack of money, while item 1, next in order, is bought.
        tap(list.itemButtons.get(2).targetId);
        assertEquals(StringTable.getString("not_enough_money"), toast());
        tap(list.itemButtons.get(1).targetId);
        assertEquals(2, GameState.bonusTurns);
        assertEquals(105_000 + 40_000, GameState.gold);
    }

    @Test
    public void theResetStartsANewGameAtTheTitle() throws Exception {
        ShopListLayout list = enter(9_000_000, 13);
        // With 13 bought, item 0 is already owned.
        tap(list.itemButtons.get(0).targetId);
        assertEquals(StringTable.getString("shop_already_buy_item"), toast());
        long reset = list.itemButtons.get(13).targetId;
        float x = view.getWidth() / 2f, h = view.getHeight();
        // Swipes from 90% to 15% of the height in 10 moves until the reset button's bottom is on
        // screen.
        while (bounds(reset).bottom > h) {
            // drag the list up by most of the screen
            swipe(x, h * 0.9f, x, h * 0.15f, 10);
        }
        tap(reset);
        // 50 frames let the dialog open. Cancel hides it, and a second tap opens it again.
        frames(50);
        assertTrue(visible(node("dialog_frame")));
        tap("dialog_btn_cancel");
        frames(20);
        assertFalse(visible(node("dialog_frame")));
        tap(reset);
        frames(50);
        // Stage is raised just before the confirmation. After the reset, score is 3 and gold,
        // stage and bought count are back at their starting values.
        GameState.stage = 9;
        tap("dialog_btn_ok");
        // Gives up to 300 frames for the change to the title scene.
        for (int i = 0; i < 300 && !(scene() instanceof TitleScene); i++) {
            frames(1);
        }
        assertTrue(scene() instanceof TitleScene);
        assertEquals(3, GameState.score);
        assertEquals(500, GameState.gold);
        assertEquals(0, GameState.stage + GameState.bonusTurns);
        assertTrue(SaveManager.instance.readText().startsWith("user 500 0 0 0 0 3 "));
    }
}
