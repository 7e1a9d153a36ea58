/*
 * Builds and drives a scrolling list of purchasable upgrades, one row per entry of
 * AchievementIds.upgradeItems up to the current GameState.day. drawUpgrades appends the rows not
 * yet built and records each row's title, price, button label and buy button in four parallel
 * lists. It then relabels and hides the buttons of rows already bought. onEvent passes input to
 * the panel and buttons; on event type 21 from a buy button it spends gold, moves day, turns,
 * stage or an upgrade level, rebuilds through drawUpgrades, shows feedback and saves. onAttach
 * attaches the panel and lays out the running texts again.
 */
package app.upgrade;

import app.game.AchievementIds;
import app.game.GameConfig;
import app.game.GameState;
import app.game.LevelRegistry;
import app.game.Upgrade;
import app.motion.ProgressEffect;
import app.motion.ScaleTransition;
import app.motion.ScrollAnimator;
import app.motion.TextEffect;
import app.picture.PictureManager;
import asset.loader.StringTable;
import anim.AnimationSet;
import scene.Drawable2;
import app.geometry.Rect2;

import java.util.ArrayList;

public final class UpgradeScreen implements Drawable2 {
    public long buttonCanvasId;
    public RewardEffect rewardEffect;
    public StatusDrawer statusDrawer;
    /**
     * Index of the next upgrade row to build. drawUpgrades starts from it and then sets it one
     * past day, so rows that already exist are not built again.
     */
    public int upgradeIndex;
    public ProgressEffect toastDrawer;
    public ScrollAnimator panel = new ScrollAnimator();
    /**
     * titleTexts, priceTexts, buyButtons and buttonTexts are parallel lists: entry i of each
     * belongs to the same row, because one of each is appended per row.
     */
    public final ArrayList<TextEffect> titleTexts = new ArrayList<>();
    public final ArrayList<TextEffect> priceTexts = new ArrayList<>();
    public final ArrayList<ScaleTransition> buyButtons = new ArrayList<>();
    public final ArrayList<TextEffect> buttonTexts = new ArrayList<>();
    public Rect2 backRect = new Rect2();
    public Rect2 iconRect = new Rect2();
    public Rect2 titleRect = new Rect2();
    public Rect2 descRect = new Rect2();
    public Rect2 buttonRect = new Rect2();
    public float titleSize = 10f;
    public float textSize = 10f;

    // Populates the scroll panel with upgrade item widgets
    public static void drawUpgrades(
        UpgradeScreen screen,
        PictureManager pictureManager
    ) {
        final int day = GameState.day;
        // Nothing is built when the rows made so far already reach past day, so a repeated call at
        // the same day only relabels and resets scroll.
        if (screen.upgradeIndex > day) {
            return;
        }

        // The last row to build is day, capped at the last list index. For example, with five
        // items and day 7 maxIndex is 4, and with day 2 it is 2. On an empty list maxIndex is -1,
        // so no row is built.
        int maxIndex =
            day > AchievementIds.upgradeItems.size() - 1
                ? AchievementIds.upgradeItems.size() - 1
                : day;
        int index = screen.upgradeIndex;
        while (index <= maxIndex) {
            Upgrade item = AchievementIds.upgradeItems.get(
                index
            );

            // Node container
            pictureManager.getNodeBounds(screen.panel.viewportId);
            // Each row starts as a background node from the back image. The icon, three texts and
            // buy button below are reparented under it, and each gets its own new Rect2 built from
            // the matching template field.
            long canvasId = PictureManager.createCanvasWithDefaults(
                pictureManager,
                "upgrade_item_back",
                false,
                false,
                0,
                0f,
                126
            );
            long nodeId = PictureManager.addNodeWithDefaults(
                pictureManager,
                canvasId,
                new Rect2(screen.backRect),
                12
            );
            pictureManager.getNodeBounds(nodeId);

            // Item icon
            canvasId = PictureManager.createCanvasWithDefaults(
                pictureManager,
                item.icon,
                false,
                false,
                0,
                0f,
                126
            );
            long childNode = PictureManager.addNodeWithDefaults(
                pictureManager,
                canvasId,
                new Rect2(screen.iconRect),
                12
            );
            pictureManager.reparentNode(childNode, nodeId);

            // Title text
            TextEffect titleText = new TextEffect();
            TextEffect.setup(
                titleText,
                pictureManager,
                new Rect2(screen.titleRect),
                screen.titleSize,
                0f,
                0,
                0,
                244
            );
            // The title shows item.describeProgress(), and onEvent redraws it after a purchase
            // changes that progress.
            TextEffect.setTextAndDraw(
                titleText,
                pictureManager,
                item.describeProgress(),
                0f,
                0f,
                0,
                0,
                0f,
                124
            );
            childNode = titleText.id;
            pictureManager.reparentNode(childNode, nodeId);
            screen.titleTexts.add(titleText);

            // Price text, in the description rect
            TextEffect priceText = new TextEffect();
            TextEffect.setup(
                priceText,
                pictureManager,
                new Rect2(screen.descRect),
                screen.textSize,
                0f,
                0,
                0,
                244
            );
            TextEffect.setTextAndDraw(
                priceText,
                pictureManager,
                item.priceText,
                0f,
                0f,
                0,
                0,
                0f,
                124
            );
            childNode = priceText.id;
            pictureManager.reparentNode(childNode, nodeId);
            screen.priceTexts.add(priceText);

            // Button text
            TextEffect buttonText = new TextEffect();
            TextEffect.setup(
                buttonText,
                pictureManager,
                new Rect2(screen.buttonRect),
                screen.textSize,
                0f,
                0,
                7,
                180
            );
            // The button label starts empty. Rows already bought get the "upgrade_finish" text in
            // the loop that follows the build loop.
            TextEffect.setTextAndDraw(
                buttonText,
                pictureManager,
                "",
                0f,
                0f,
                0,
                0,
                0f,
                124
            );
            childNode = buttonText.id;
            pictureManager.reparentNode(childNode, nodeId);
            screen.buttonTexts.add(buttonText);

            // Buy button
            ScaleTransition buyButton = new ScaleTransition();
            // The buy button uses the shared buttonCanvasId image and the same buttonRect as the
            // button label. onEvent finds which row was pressed by comparing against this
            // targetId.
            buyButton.createNode(
                pictureManager,
                new Rect2(screen.buttonRect),
                screen.buttonCanvasId
            );
            childNode = buyButton.targetId;
            pictureManager.reparentNode(childNode, nodeId);
            screen.buyButtons.add(buyButton);

            // Position item in panel
            ScrollAnimator.layoutItem(
                screen.panel,
                pictureManager,
                nodeId,
                10f,
                3,
                16
            );

            // Stops right after row maxIndex has been appended and laid out.
            if (index == maxIndex) {
                break;
            }
            index++;
        }

        // For example, day 2 with upgradeIndex 0 builds rows 0 to 2 and leaves upgradeIndex at 3,
        // so a later call at day 3 builds only row 3. If day runs past the last index, later calls
        // build nothing, because upgradeIndex then exceeds maxIndex.
        screen.upgradeIndex = day + 1;

        // Every bought row (index below day): show the "finish" label
        // and disable its button animation
        int itemCount = screen.buyButtons.size();
        // Every earlier row is relabelled on each call, so only the row still to buy keeps its
        // active button; once day passes the last item, the last row is finished too.
        for (int i = 0; i < itemCount && i < GameState.day; i++) {
            TextEffect button = screen.buttonTexts.get(i);
            TextEffect.setTextAndDraw(
                button,
                pictureManager,
                StringTable.getString("upgrade_finish"),
                0f,
                0f,
                0,
                0,
                0f,
                124
            );

            // An AnimationSet with visibility off is attached to the row's buy button, so a
            // finished row no longer shows a button. The guard in onEvent also skips these rows.
            AnimationSet animations = new AnimationSet();
            animations.setVisible(false);
            pictureManager.addAnimation(
                screen.buyButtons.get(i).targetId,
                animations,
                true
            );
        }

        // The scroll position is reset after rows are added or relabelled.
        screen.panel.resetScroll(pictureManager);
    }

    @Override
    public void onAttach(PictureManager pictureManager) {
        // The panel is attached before the texts are laid out again. Texts that are not running
        // keep their current layout.
        panel.onAttach(pictureManager);

        int size = titleTexts.size();
        for (int i = 0; i < size; i++) {
            TextEffect titleText = titleTexts.get(i);
            if (!titleText.isRunning) continue;
            titleText.layoutText(pictureManager, false);
        }

        size = priceTexts.size();
        for (int i = 0; i < size; i++) {
            TextEffect priceText = priceTexts.get(i);
            if (!priceText.isRunning) continue;
            priceText.layoutText(pictureManager, false);
        }

        size = buyButtons.size();
        for (int i = 0; i < size; i++) {
            ScaleTransition buyButton = buyButtons.get(i);
            buyButton.getClass();
        }

        size = buttonTexts.size();
        for (int i = 0; i < size; i++) {
            TextEffect buttonText = buttonTexts.get(i);
            if (!buttonText.isRunning) continue;
            buttonText.layoutText(pictureManager, false);
        }
    }

    @Override
    public void onEvent(
        PictureManager pictureManager,
        long targetId,
        int eventType,
        float x,
        float y,
        int pointerId
    ) {
        // The panel and every button see each event first; the purchase handling below only reacts
        // to event type 21.
        panel.onEvent(pictureManager, targetId, eventType, x, y, pointerId);

        int size = titleTexts.size();
        for (int i = 0; i < size; i++) {
            TextEffect titleText = titleTexts.get(i);
            titleText.getClass();
        }

        size = priceTexts.size();
        for (int i = 0; i < size; i++) {
            TextEffect priceText = priceTexts.get(i);
            priceText.getClass();
        }

        size = buyButtons.size();
        for (int i = 0; i < size; i++) {
            ScaleTransition buyButton = buyButtons.get(i);
            buyButton.onEvent(
                pictureManager,
                targetId,
                eventType,
                x,
                y,
                pointerId
            );
        }

        size = buttonTexts.size();
        for (int i = 0; i < size; i++) {
            TextEffect buttonText = buttonTexts.get(i);
            buttonText.getClass();
        }

        if (eventType != 21) return;
        for (int i = 0, itemCount = buyButtons.size();
            i < itemCount;
            i++
        ) {
            // The pressed button's list position is used directly as the upgradeItems index. This
            // holds because rows are appended in index order starting from the first upgradeIndex.
            if (buyButtons.get(i).targetId != targetId) {
                continue;
            }
            // A finished row (index below day) is not bought again.
            if (i < GameState.day) {
                continue;
            }

            Upgrade item = AchievementIds.upgradeItems.get(i);
            // If gold is short, nothing in GameState changes and only the not-enough-money toast
            // is shown.
            if (GameState.gold >= item.cost) {
                // Deduct cost
                GameState.gold -= item.cost;
                // An item with requiredPurchases n must be bought n times before day moves past
                // item.level, and turns counts those purchases. Example: with requiredPurchases 3,
                // successive purchases set day to level, level, then level + 1, with turns back to
                // 0. A requiredPurchases of 1 or less advances on the first purchase.
                int nextDay;

                // Level up logic
                if (item.requiredPurchases != 1 && GameState.turns + 1 < item.requiredPurchases) {
                    GameState.turns++;
                    nextDay = item.level;
                } else {
                    GameState.turns = 0;
                    nextDay = item.level + 1;
                }
                GameState.day = nextDay;

                if (item.type == LevelRegistry.typeNew) {
                    // New lottery
                    GameState.stage++;
                    // A new-lottery item raises stage by one and adds to the lottery statistic,
                    // and it does not touch upgradeLevels.
                    GameState.addAchieveValue(
                        LevelRegistry.STAT_LOTTERY,
                        1
                    );
                } else {
                    // Upgrade attribute
                    GameState.upgradeLevels[item.type - 2] =
                        GameState.upgradeLevels[item.type - 2] + 1;
                    // The assignment above maps type t to upgradeLevels slot t - 2, so type 2
                    // fills slot 0. Prize types then add to the bonus statistic and odds types to
                    // the stand-alone statistic. Other types only raise their level.
                    if (
                        item.type == LevelRegistry.typeSmallPrize
                            || item.type == LevelRegistry.typeBigPrize
                    ) {
                        GameState.addAchieveValue(
                            LevelRegistry.STAT_BONUS,
                            1
                        );
                    } else if (
                        item.type == LevelRegistry.typeOddsTop
                            || item.type == LevelRegistry.typeOddsMiddle
                            || item.type == LevelRegistry.typeOddsLow
                    ) {
                        GameState.addAchieveValue(
                            LevelRegistry.STAT_STAND_ALONE,
                            1
                        );
                    }
                }

                // Update text
                TextEffect titleText = titleTexts.get(item.level);
                // The title redrawn is the entry at position item.level in titleTexts.
                TextEffect.setTextAndDraw(
                    titleText,
                    pictureManager,
                    item.describeProgress(),
                    0f,
                    0f,
                    0,
                    0,
                    0f,
                    124
                );

                // Rebuilding through drawUpgrades appends any row unlocked by the new day and
                // relabels the rows now below it. statusDrawer then redraws with the updated gold
                // and levels.
                drawUpgrades(this, pictureManager);
                statusDrawer.draw(pictureManager);

                long canvasId;
                if (item.type == LevelRegistry.typeNew) {
                    // frontImages is indexed by count modulo 7, so the images repeat every seven
                    // items; for example, count 9 uses index 2.
                    canvasId =
                        PictureManager.createCanvasWithDefaults(
                            pictureManager,
                            GameConfig.frontImages[item.count % 7],
                            false,
                            false,
                            0,
                            0f,
                            126
                        );
                    rewardEffect.showMessage(
                        pictureManager,
                        canvasId,
                        StringTable.getString("upgrade_coming_new_lottery")
                    );
                } else {
                    toastDrawer.showText(
                        pictureManager,
                        StringTable.getString("upgrade_apply_upgrade")
                    );
                }

                // The game is saved only after gold, day, turns and the stage or level change have
                // all been applied.
                GameState.saveContent();
                panel.resetScroll(pictureManager);
            } else {
                toastDrawer.showText(
                    pictureManager,
                    StringTable.getString("not_enough_money")
                );
            }
        }
    }
}
