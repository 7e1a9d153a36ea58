/*
 * Static registry: register appends upgrades in call order and numbers each by its position, and
 * the two getters return LevelRegistry's cash types.
 */
package app.game;

import java.util.ArrayList;

/** The upgrade ladder (filled by register at start) and the lotto's achievement ids. */
public final class AchievementIds {
    public static final int lotteryPlays = 7;
    public static final int matchedNumbers = 8;

    public static final ArrayList<Upgrade> upgradeItems = new ArrayList<>();

    // Each item's level is its list index: UpgradeScreen unlocks rows while day >= level.
    public static void register(int type, int count, long cost) {
        // Example: the third register call creates level 2. Registering a type again adds another
        // row instead of replacing one.
        upgradeItems.add(new Upgrade(upgradeItems.size(), type, count, cost));
    }

    // The offline reward's cap in minutes grows with this slot.
    public static int getRateUpgradeId() {
        return LevelRegistry.typeCashRate;
    }

    // The offline reward's prize level is this slot.
    public static int getLevelUpgradeId() {
        return LevelRegistry.typeCashLevel;
    }
}
