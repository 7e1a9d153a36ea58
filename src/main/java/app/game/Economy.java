package app.game;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class Economy {
    public static final String[] resultIcons = {"rpg_skull", "rpg_gold1", "rpg_gold3", "rpg_empty"};
    public static final String[] itemNames = {"rpg_leaf", "rpg_map", "rpg_material", "rpg_book", "rpg_bottle"};
    public static final String[] itemNamesKo = {"약초", "지도", "광물", "마법책", "술"};
    public static final String[] itemDescriptions = {"생존능력이 향상됩니다.", "획득하는 돈이 증가합니다.", "보스 격파 능력이 향상됩니다.", "모든 능력이 향상됩니다.", "투자 금액이 감소합니다."};
    public static final Integer[] planSurvival = {0, 20, 50, 80, 90};
    public static final Integer[] planTreasure = {0, 10, 30, 40, 80};
    public static final Integer[] planBoss = {0, 10, 20, 40, 60};
    public static final Long[] prices = {1000000000L, 2500000000L, 5000000000L, 10000000000L, 50000000000L};
    public static final ArrayList<Stat> heroes = new ArrayList<>();

    /**
     * planIndex must be 0–4. Example: price 1,000,000,000 gives base 1000, moneyStat 50 gives 1500,
     * and bossBeaten adds 1500 more.
     */
    public static long computeReward(int planIndex, int moneyStat, boolean bossBeaten) {
        float base = prices[planIndex].longValue() / 1000000.0f;
        float moneyBoost = 1.0f + (moneyStat / 100.0f);
        float boosted = moneyBoost * base;

        float variation = kotlin.random.Random.Default.nextFloat();

        // A beaten boss adds the boosted amount once more on top of the random share.
        float extra = bossBeaten ? boosted : 0.0f;

        // The long cast drops the fraction before scaling, so the result is always a whole
        // multiple of 1,000,000.
        return ((long) ((variation * boosted) + extra)) * 1000000;
    }

    public static Stat pickRandomHero() {
        ArrayList<Stat> list = heroes;
        kotlin.random.Random.Default random = kotlin.random.Random.Default;
        // The explicit check turns an empty ladder into NoSuchElementException rather than an
        // index error.
        if (list.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return list.get(random.nextInt(list.size()));
    }

    /**
     * Each level in rpgItemLevels[4] adds 10%. Example: 1,000,000,000 gives 100 units, and level 3
     * gives 130 units, which is 1,300,000,000.
     */
    public static long planPrice(int planIndex) {
        // Integer division first, as the amount is counted in units of ten million.
        float base = prices[planIndex].longValue() / 10000000L;
        float factor = (GameState.rpgItemLevels[4].intValue() * 0.1f) + (0 * 0.1f + 1.0f);
        return ((long) (factor * base)) * 10000000;
    }

    public static String rankName(int score) {
        // Bands are below 35, 35–64, 65–84, and 85 and up.
        return score < 35 ? "하" : score < 65 ? "중" : score < 85 ? "상" : "최상";
    }
}
