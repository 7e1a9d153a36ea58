package app.upgrade;

import static org.junit.Assert.assertEquals;

import app.game.AchievementIds;
import app.game.GameState;
import app.game.LevelRegistry;
import app.geometry.Rect2;
import app.lottery.DataSource;
import app.motion.ProgressEffect;
import app.motion.ScaleTransition;
import app.motion.ScrollAnimator;
import app.motion.TextEffect;
import app.picture.PictureManager;
import app.util.SaveManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeLadderTest {
    private final PictureManager pm = new PictureManager(480, 800);
    private final UpgradeScreen screen = new UpgradeScreen();

    private TextEffect text() {
        TextEffect textEffect = new TextEffect();
        TextEffect.setup(textEffect, pm, new Rect2(0f, 0f, 100f, 20f), 0f, 0.5f, 0, 0, 0);
        return textEffect;
    }

    private ScaleTransition button() {
        ScaleTransition button = new ScaleTransition();
        button.createNode(pm, new Rect2(0f, 0f, 20f, 20f), -1L);
        return button;
    }

    private void buyRow(int row) {
        screen.onEvent(pm, screen.itemIcons.get(row).targetId, 21, 0f, 0f, 0);
    }

    @After
    public void clear() {
        AchievementIds.upgradeItems.clear();
        GameState.clearValues(GameState.upgradeLevels);
        GameState.clearValues(GameState.achieveValues);
        GameState.gold = 500;
        GameState.day = 0;
        GameState.stage = 0;
        GameState.turns = 0;
    }

    @Test
    public void buyingTheLadderAdvancesStageDayAndUpgradeLevels() {
        SaveManager.instance = new DataSource(RuntimeEnvironment.getApplication());
        // The first rungs the start registers.
        AchievementIds.register(AchievementIds.typeA, 1, 1000L);
        AchievementIds.register(AchievementIds.typeB, 0, 1000L);
        AchievementIds.register(AchievementIds.typeA, 2, 2000L);
        screen.statusDrawer = new StatusDrawer();
        screen.statusDrawer.setup(pm, text(), button(), button(), true);
        screen.toastDrawer = new ProgressEffect();
        ProgressEffect.initFromRect(screen.toastDrawer, pm, 480, 800);
        screen.rewardEffect = new RewardEffect();
        screen.rewardEffect.init(pm, button().targetId, button().targetId, text(), 0.4f);
        ScrollAnimator.setupWithRect(screen.panel, pm, new Rect2(0f, 0f, 480f, 600f), -1L, 10f, 32);
        screen.backRect = new Rect2(0f, 0f, 400f, 100f);
        UpgradeScreen.drawUpgrades(screen, pm);
        assertEquals(1, screen.itemIcons.size());

        GameState.gold = 1500;
        buyRow(0);
        // A new lottery: stage and day advance at once and the next rung is shown.
        assertEquals(1, GameState.stage);
        assertEquals(1, GameState.day);
        assertEquals(500, GameState.gold);
        assertEquals(1, GameState.achieveValues[LevelRegistry.STAT_LOTTERY].intValue());
        assertEquals(2, screen.itemIcons.size());

        buyRow(1);
        // Too little gold: nothing changes.
        assertEquals(500, GameState.gold);
        GameState.gold = 5000;
        for (int i = 0; i < 4; i++) {
            buyRow(1);
        }
        // A prize rung needs five purchases before day moves on.
        assertEquals(4, GameState.turns);
        assertEquals(1, GameState.day);
        buyRow(1);
        assertEquals(0, GameState.turns);
        assertEquals(2, GameState.day);
        assertEquals(5, GameState.upgradeLevels[AchievementIds.typeB - 2].intValue());
        assertEquals(5, GameState.achieveValues[LevelRegistry.STAT_BONUS].intValue());
        assertEquals(3, screen.itemIcons.size());
        assertEquals("upgrade_finish", screen.buttonTexts.get(1).text);
    }
}
