/*
 * Checks Economy's reward and plan price. computeReward is random, so it is sampled 20 times and
 * each result is checked against its bounds and for rounding to whole millions. planPrice reads
 * GameState.rpgItemLevels[4], which is static and shared, so the test sets it and restores it in
 * finally.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EconomyTest {
    @Test
    public void rewardLiesBetweenItsBoundsInWholeMillions() {
        // Plan 0 (1e9) with energy 50 boosts 1000 units to 1500; premium adds them once more.
        for (int i = 0; i < 20; i++) {
            long plain = Economy.computeReward(0, 50, false);
            long premium = Economy.computeReward(0, 50, true);
            assertEquals(0L, plain % 1000000L);
            assertTrue(plain >= 0 && plain <= 1500000000L);
            // The premium reward is expected to be at least the full boosted 1.5e9 and at most
            // double it.
            assertTrue(premium >= 1500000000L && premium <= 3000000000L);
        }
    }

    @Test
    public void bonusIsThePlanPriceRaisedTenPercentPerBottle() {
        assertEquals(2500000000L, Economy.planPrice(1));
        GameState.rpgItemLevels[4] = 3;
        try {
            // Three bottles at 10% each raise 1e9 to 1.3e9, which shows the raises are added
            // rather than compounded (compounding would give 1.331e9).
            assertEquals(1300000000L, Economy.planPrice(0));
        } finally {
            GameState.rpgItemLevels[4] = 0;
        }
    }
}
