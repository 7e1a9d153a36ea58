/*
 * Constants only, apart from the achievements list, which starts empty and is one shared list for
 * every caller.
 */
package app.game;

import java.util.ArrayList;

/**
 * Upgrade types and achievement indices. Every type but typeNew indexes
 * GameState.upgradeLevels[type - 2]; the odds types take slots 0-2, which widen the scratch
 * ticket's win ranges for the top, middle and low prize ranks, and the cash types raise the
 * offline reward's cap (rate) and prize level. Achievement ids index the 15-entry achievement
 * arrays.
 */
public final class LevelRegistry {
    /**
     * typeNew has no level slot, since 1 - 2 would index -1.
     */
    public static final int typeNew = 1;
    public static final int typeOddsTop = 2;
    public static final int typeOddsMiddle = 3;
    public static final int typeOddsLow = 4;
    public static final int typeSmallPrize = 5;
    public static final int typeBigPrize = 6;
    public static final int typeCashRate = 7;
    /**
     * The highest type, reading upgradeLevels[6].
     */
    public static final int typeCashLevel = 8;

    public static final int STAT_LOTTERY = 3;
    public static final int STAT_BONUS = 4;
    public static final int STAT_STAND_ALONE = 5;
    public static final int lottoAchieveId = 9;
    public static final int scratchAchieveIndex = 1;

    public static final ArrayList<Achievement> achievements = new ArrayList<>();
}
