/*
 * Holds static game tables: lottery templates, an ascending list of prize amounts, per-tier rank
 * multipliers and the keys of the ticket front images.
 */
package app.game;

import java.util.ArrayList;

public final class GameConfig {
    public static final ArrayList<LotteryGame> lotteryTemplates = new ArrayList<>();
    public static final Long[] prizeValues = new Long[]{100L, 200L, 500L, 1000L, 2000L, 5000L, 10000L, 20000L, 40000L, 70000L, 100000L, 200000L, 400000L, 700000L, 1000000L, 2000000L, 3500000L, 5000000L, 7000000L, 9000000L, 10000000L, 20000000L, 40000000L, 60000000L, 80000000L, 100000000L, 150000000L, 200000000L, 300000000L, 400000000L, 500000000L, 650000000L, 800000000L, 1000000000L};
    /**
     * Indexed by tier in LotteryGame.rewardFor, where tier is 5 - matches, so 5 matches uses 1 and
     * 0 matches uses 10.
     */
    public static final Integer[] prizeRanks = new Integer[]{1, 1, 1, 3, 5, 10};
    public static final String[] frontImages = new String[]{"front_00", "front_01", "front_02", "front_03", "front_04", "front_05", "front_06"};
}
