package app.game;

import app.canvas.PictureCanvas;
import format.FormatUtil;
import asset.loader.StringTable;
import app.util.SaveManager;

public final class LotteryGame {
    public String title;
    public String subtitle;
    public Long[] prizeTable;
    public int ticketCount;
    public final String[] iconNames;

    /**
     * matches 0–5 map to tier 5 - matches. Negative input returns 0. Input above 5 gives a
     * negative tier and fails on the array index.
     */
    public final long rewardFor(int matches) {
        if (matches < 0) {
            return 0;
        }
        int tier = 5 - matches;
        long base_reward = prizeTable[tier];
        int rank_value = GameConfig.prizeRanks[tier].intValue();
        long raw_amount = base_reward * rank_value;
        // Tiers 3–5 read the typeSmallPrize - 2 upgrade slot and tiers 0–2 read typeBigPrize - 2.
        // Each level adds 10%, computed in float. Example: 1000 × 5 at level 2 gives 6000.
        long after_upgrade = (long) (raw_amount * ((GameState.upgradeLevels[tier >= 3 ? LevelRegistry.typeSmallPrize - 2 : LevelRegistry.typeBigPrize - 2].intValue() * 0.1f) + 1.0f));
        long upgrade_level = after_upgrade;
        // Any stand-alone count multiplies by 1.5, for example 6000 becomes 9000.
        if (GameState.standAloneCount > 0) {
            upgrade_level = (long) (upgrade_level * 1.5f);
        }
        // A score of 0 or below leaves the amount unchanged. Otherwise the amount is multiplied by
        // the score.
        long after_score_bonus = GameState.score > 0 ? upgrade_level * GameState.score : upgrade_level;
        return after_score_bonus;
    }

    public LotteryGame(String title, String subtitle, Long[] prizeTable, int ticketCount) {
        this.title = title;
        this.subtitle = subtitle;
        this.prizeTable = prizeTable;
        this.ticketCount = ticketCount;
        this.iconNames = new String[]{"lottery_content_icon_00", "lottery_content_icon_01", "lottery_content_icon_02", "lottery_content_icon_03", "lottery_content_icon_04", "lottery_content_icon_05"};
    }

    /**
     * Returns a 520×400 ticket image. matchCount 0 gives five numbers that all differ from
     * winner_digit. Otherwise exactly one of the five equals it.
     */
    public final PictureCanvas drawTicketImage(int matchCount) {
        int winner_digit = kotlin.random.Random.Default.nextInt(1, 9);
        Integer[] dealerNumbers = {0, 0, 0, 0, 0};
        // Draw each number again until it differs from the dealer's number.
        for (int i = 0; i < 5; i += 1) {
            int coin;
            do {
                coin = kotlin.random.Random.Default.nextInt(1, 9);
                dealerNumbers[i] = coin;
            } while (coin == winner_digit);
        }

        int rank_slot = 0;
        long rank_reward = 0l;
        if (matchCount == 0) {
            int selected_match = kotlin.random.Random.Default.nextInt(prizeTable.length - 1);
            // Here the shown slot is rank_slot and the reward is for rank_slot - 2 matches.
            // Example: length 6 and selected 2 give slot 4 with rewardFor(2).
            long raw_payout = rewardFor(prizeTable.length - selected_match - 2);
            rank_slot = prizeTable.length - selected_match;
            rank_reward = raw_payout;
        } else {
            int bonus = kotlin.random.Random.Default.nextInt(5);
            // The other four numbers already differ from winner_digit, so this slot is the only
            // match.
            dealerNumbers[bonus] = Integer.valueOf(winner_digit);
            // The shown slot is matchCount and the reward is for one match fewer. Example:
            // matchCount 1 pays rewardFor(0), tier 5.
            rank_reward = rewardFor(matchCount - 1);
            rank_slot = matchCount;
        }

        PictureCanvas canvas = SaveManager.createCanvas(520, 400);
        float f3 = 25.0f;
        canvas.setTextSize(f3);
        canvas.setTextColor(-16777216);
        PictureCanvas.drawText(canvas, StringTable.getString("lottery_win_if_same_number"), 20, 40, 8);
        float f4 = 25.0f;
        canvas.setTextSize(f4);
        PictureCanvas.drawText(canvas, StringTable.getString("dealer"), 50, 130, 8);
        PictureCanvas.drawText(canvas, StringTable.getString("number_mine"), 50, 250, 8);
        float f5 = 33.0f;
        canvas.setTextSize(f5);
        StringBuilder sb = new StringBuilder();
        sb.append(rank_slot);
        sb.append(StringTable.getString("th"));
        sb.append(" ");
        sb.append(StringTable.getString("reward_money"));
        sb.append(" : ");
        sb.append(FormatUtil.formatMoney(rank_reward));
        sb.append(StringTable.getString("won"));
        PictureCanvas.drawText(canvas, sb.toString(), 190, 160, 8);
        float f6 = 60.0f;
        canvas.setTextSize(f6);
        PictureCanvas.drawText(canvas, String.valueOf(winner_digit), 60, 155, 8);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(dealerNumbers[0].intValue());
        sb2.append("   ");
        sb2.append(dealerNumbers[1].intValue());
        sb2.append("   ");
        sb2.append(dealerNumbers[2].intValue());
        sb2.append("   ");
        sb2.append(dealerNumbers[3].intValue());
        sb2.append("   ");
        sb2.append(dealerNumbers[4].intValue());
        PictureCanvas.drawText(canvas, sb2.toString(), 60, 275, 8);

        return canvas;
    }
}
