/*
 * Checks LotteryGame.rewardFor against its prize table and the static GameState values it reads.
 * The @After method clears the upgrade levels, standAloneCount and score, because they are static
 * and would otherwise leak into later tests.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class LotteryGameTest {
    private final LotteryGame game = new LotteryGame("bk00", "cover_00", new Long[]{100L, 200L, 500L, 1000L, 2000L, 5000L}, 0);

    @After
    public void clear() {
        GameState.clearValues(GameState.upgradeLevels);
        GameState.standAloneCount = 0;
        GameState.score = 0;
    }

    @Test
    public void rewardGrowsWithItsUpgradeSlotStandAloneAndScore() {
        // Rank 0 (1st prize) pays prizeTable[5] x prizeRanks[5] = 5000 x 10.
        assertEquals(50000L, game.rewardFor(0));
        // A negative rank wins nothing.
        assertEquals(0L, game.rewardFor(-1));
        GameState.upgradeLevels[LevelRegistry.typeSmallPrize - 2] = 2;
        // Level 2 in the small-prize slot raises 50000 to 60000, 10% per level.
        assertEquals(60000L, game.rewardFor(0));
        // Rank 3 (4th prize) pays prizeTable[2] x 1 and reads the other slot.
        assertEquals(500L, game.rewardFor(3));
        GameState.upgradeLevels[LevelRegistry.typeBigPrize - 2] = 5;
        // Level 5 in the typeBigPrize slot raises 500 by 50% to 750.
        assertEquals(750L, game.rewardFor(3));
        GameState.standAloneCount = 1;
        GameState.score = 3;
        // Together these two values multiply the 60000 for rank 0 by 4.5.
        assertEquals(270000L, game.rewardFor(0));
    }
}
