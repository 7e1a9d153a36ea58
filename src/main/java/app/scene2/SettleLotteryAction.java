/*
 * Settles every pending receipt of a LottoScene. For each receipt it counts matches against the
 * drawn numbers, pays multiplier times ticket price into gold and records achievements. It then
 * clears the receipts and redraws the status. The Boolean argument only decides whether a losing
 * message appears, and payouts happen either way.
 */
package app.scene2;

import app.game.AchievementIds;
import app.game.GameState;
import asset.loader.StringTable;
import scratch.ScratchRenderer;

public final class SettleLotteryAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {
    public final LottoScene owner;

    @Override
    public final kotlin.Unit invoke(Boolean obj) {
        // null fails on unboxing.
        boolean won = obj;
        Integer[] drawn = owner.lottoDraw.numbers;
        int reward = 0;
        for (Integer[] receipt : owner.receipts) {
            // Count how many numbers of this receipt are among the drawn numbers.
            int matches = 0;
            for (int index = 0; index < receipt.length; index += 1) {
                int number = receipt[index];
                for (int i = 0; i < drawn.length; i += 1) {
                    // The break makes each receipt entry count at most once, so a number repeated
                    // within a receipt counts once per repetition.
                    if (number == drawn[i].intValue()) {
                        matches += 1;
                        break;
                    }
                }
            }
            // matches ranges from 0 to receipt.length, so payoutMultipliers needs that many entries
            // plus one. Example: payoutMultipliers[3] = 5 and ticketPrice = 1000 add 5000.
            reward += (owner.payoutMultipliers[matches].intValue() * owner.ticketPrice);
            // Runs once per receipt, and each call saves the whole state.
            GameState.addAchieveValue(AchievementIds.matchedNumbers, matches);
        }
        GameState.gold += reward;
        GameState.saveContent();
        owner.topStatus.draw(owner.getPictureManager());
        ScratchRenderer receiptDrawer = owner.receiptDrawer;
        // The receipt list view is restarted and scrolled back to the top before the receipts
        // themselves are cleared.
        receiptDrawer.list.restartAt(owner.getPictureManager());
        receiptDrawer.list.offset = 0;
        this.owner.receipts.clear();
        this.owner.updateReceiptCount();
        // Counts one play per settlement, however many receipts were settled.
        GameState.addAchieveValue(AchievementIds.lotteryPlays, 1);
        if (!won) {
            owner.messageDialog.showText(owner.getPictureManager(), StringTable.getString("lottery_lose"));
        }
        return kotlin.Unit.INSTANCE;
    }

    public SettleLotteryAction(LottoScene scene) {
        super(1);
        owner = scene;
    }
}
