/*
 * Models one lottery type by its prize table. rewardFor turns a match count into a payout using
 * the GameConfig rank multipliers, a GameState upgrade level, a bonus when standAloneCount is
 * positive, and the score. drawTicketImage draws a dealer number and five player numbers and
 * labels the ticket with a reward from rewardFor. Both methods read global state, so the same
 * input can pay differently as GameState changes.
 */
package app.game;

import android.graphics.Color;

import app.canvas.PictureCanvas;
import format.FormatUtil;
import asset.loader.StringTable;
import app.util.SaveManager;

public final class LotteryGame {
    public String title;
    public String subtitle;
    public Long[] prizeTable;
    public int ticketType;
    public final String[] iconNames;

    /**
     * matches must be 0–5, and prizeTable needs at least six entries. Negative matches pay 0.
     */
    public final long rewardFor(int matches) {
        if (matches < 0) {
            return 0;
        }
        // Fewer matches give a higher tier. For example, 5 matches give tier 0, which pays
        // prizeTable[0] times rank 1.
        int tier = 5 - matches;
        long baseReward = prizeTable[tier];
        int rankValue = GameConfig.prizeRanks[tier].intValue();
        long rawAmount = baseReward * rankValue;
        // Tiers 3–5 use the typeSmallPrize upgrade and tiers 0–2 use the typeBigPrize one, each
        // offset by 2 into upgradeLevels. Each level adds 10%, so level 2 turns 1000 into 1200.
        long amount = (long) (rawAmount * ((GameState.upgradeLevels[tier >= 3 ? LevelRegistry.typeSmallPrize - 2 : LevelRegistry.typeBigPrize - 2].intValue() * 0.1f) + 1.0f));
        if (GameState.standAloneCount > 0) {
            // The float product is truncated, so 1200 becomes 1800.
            amount = (long) (amount * 1.5f);
        }
        // A score of 0 or below leaves the amount unchanged, and a score of 3 triples it.
        return GameState.score > 0 ? amount * GameState.score : amount;
    }

    public LotteryGame(String title, String subtitle, Long[] prizeTable, int ticketType) {
        this.title = title;
        this.subtitle = subtitle;
        this.prizeTable = prizeTable;
        this.ticketType = ticketType;
        this.iconNames = new String[]{"lottery_content_icon_00", "lottery_content_icon_01", "lottery_content_icon_02", "lottery_content_icon_03", "lottery_content_icon_04", "lottery_content_icon_05"};
    }

    /**
     * Returns a 520×400 ticket image. matchCount 0 gives five numbers that all differ from
     * dealerNumber. Otherwise exactly one of the five equals it.
     */
    public final PictureCanvas drawTicketImage(int matchCount) {
        // nextInt(1, 9) excludes the upper bound, so numbers lie in 1–8.
        int dealerNumber = kotlin.random.Random.Default.nextInt(1, 9);
        Integer[] myNumbers = {0, 0, 0, 0, 0};
        // Draw each number again until it differs from the dealer's number.
        for (int i = 0; i < 5; i += 1) {
            int number;
            do {
                number = kotlin.random.Random.Default.nextInt(1, 9);
                myNumbers[i] = number;
            } while (number == dealerNumber);
        }

        int rankSlot = 0;
        long rankReward = 0l;
        if (matchCount == 0) {
            // nextInt(length - 1) yields 0 to length - 2, so with six entries rankSlot ranges from
            // 6 down to 2 and rewardFor gets 4 down to 0.
            int selectedMatch = kotlin.random.Random.Default.nextInt(prizeTable.length - 1);
            // Here the shown slot is rankSlot and the reward is for rankSlot - 2 matches.
            // Example: length 6 and selected 2 give slot 4 with rewardFor(2).
            rankReward = rewardFor(prizeTable.length - selectedMatch - 2);
            rankSlot = prizeTable.length - selectedMatch;
        } else {
            int matchIndex = kotlin.random.Random.Default.nextInt(5);
            // The other four numbers already differ from dealerNumber, so this slot is the only
            // match.
            myNumbers[matchIndex] = Integer.valueOf(dealerNumber);
            // matchCount n is shown as slot n but paid as rewardFor(n - 1), so matchCount 1 pays
            // rewardFor(0).
            rankReward = rewardFor(matchCount - 1);
            rankSlot = matchCount;
        }

        PictureCanvas canvas = SaveManager.createCanvas(520, 400);
        canvas.setTextSize(25.0f);
        canvas.setTextColor(Color.BLACK);
        PictureCanvas.drawText(canvas, StringTable.getString("lottery_win_if_same_number"), 20, 40, 8);
        canvas.setTextSize(25.0f);
        PictureCanvas.drawText(canvas, StringTable.getString("dealer"), 50, 130, 8);
        PictureCanvas.drawText(canvas, StringTable.getString("number_mine"), 50, 250, 8);
        canvas.setTextSize(33.0f);
        StringBuilder prizeLine = new StringBuilder();
        prizeLine.append(rankSlot);
        prizeLine.append(StringTable.getString("th"));
        prizeLine.append(" ");
        prizeLine.append(StringTable.getString("reward_money"));
        prizeLine.append(" : ");
        prizeLine.append(FormatUtil.formatMoney(rankReward));
        prizeLine.append(StringTable.getString("won"));
        PictureCanvas.drawText(canvas, prizeLine.toString(), 190, 160, 8);
        canvas.setTextSize(60.0f);
        PictureCanvas.drawText(canvas, String.valueOf(dealerNumber), 60, 155, 8);
        StringBuilder numbersLine = new StringBuilder();
        // The five numbers are joined by three spaces each, for example "3   7   1   5   2".
        numbersLine.append(myNumbers[0].intValue());
        numbersLine.append("   ");
        numbersLine.append(myNumbers[1].intValue());
        numbersLine.append("   ");
        numbersLine.append(myNumbers[2].intValue());
        numbersLine.append("   ");
        numbersLine.append(myNumbers[3].intValue());
        numbersLine.append("   ");
        numbersLine.append(myNumbers[4].intValue());
        PictureCanvas.drawText(canvas, numbersLine.toString(), 60, 275, 8);

        return canvas;
    }
}
