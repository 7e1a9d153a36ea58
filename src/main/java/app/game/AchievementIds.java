package app.game;

import java.util.ArrayList;

/** The upgrade ladder (filled by register at start) and the type letters its callers use. */
public final class AchievementIds {
    public static final int typeA = LevelRegistry.typeNew;
    public static final int typeB = LevelRegistry.typeSmallPrize;
    public static final int typeC = LevelRegistry.typeBigPrize;
    public static final int typeD = LevelRegistry.typeIncrease3;
    public static final int typeE = LevelRegistry.typeIncrease4;
    public static final int typeF = LevelRegistry.typeIncrease5;
    public static final int typeG = LevelRegistry.typeCash6;
    public static final int typeH = LevelRegistry.typeCash7;

    public static final int TYPE_LOTTERY = typeA;
    public static final int TYPE_BONUS_A = typeB;
    public static final int TYPE_BONUS_B = typeC;
    public static final int TYPE_STAND_ALONE_A = typeD;
    public static final int TYPE_STAND_ALONE_B = typeE;
    public static final int TYPE_STAND_ALONE_C = typeF;

    public static final int lotteryPlays = 7;
    public static final int matchedNumbers = 8;

    public static final ArrayList<Upgrade> upgradeItems = new ArrayList<>();

    // Each item's level is its list index: UpgradeScreen unlocks rows while day >= level.
    public static void register(int type, int count, long cost) {
        upgradeItems.add(new Upgrade(upgradeItems.size(), type, count, cost));
    }

    // The offline reward's cap in minutes grows with this slot.
    public static int getRateUpgradeId() {
        return typeG;
    }

    // The offline reward's prize level is this slot.
    public static int getLevelUpgradeId() {
        return typeH;
    }
}
