package app.scene2;

import app.game.AchievementIds;
import app.game.GameState;
import app.picture.PictureManager;
import asset.loader.StringTable;
import scratch.ScratchRenderer;

/**
 * Settles every receipt against the drawn numbers, credits the total to gold, empties the receipt
 * panel and shows the lose message only when the argument is false.
 */
public final class SettleLotteryAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {
    public final LottoScene owner;

    @Override
    public final kotlin.Unit invoke(Boolean obj) {
        // null fails on unboxing.
        boolean won = obj;
        LottoScene lottoScene = this.owner;
        Integer[] lottoNumber = lottoScene.lottoDraw.numbers;
        int reward = 0;
        for (Integer[] receipt : lottoScene.receipts) {
            int receipt_length = receipt.length;
            // Count how many numbers of this receipt are among the drawn numbers.
            int count2 = 0;
            for (int index = 0; index < receipt_length; index += 1) {
                int dialog = receipt[index];
                int n = lottoNumber.length;
                for (int i = 0; i < n; i += 1) {
                    // The break makes a receipt number count at most once, even if the drawn
                    // numbers hold it twice.
                    if (dialog == lottoNumber[i].intValue()) {
                        count2 += 1;
                        break;
                    }
                }
            }
            LottoScene lottoScene2 = this.owner;
            // count2 ranges from 0 to receipt.length, so sampleValues needs that many entries plus
            // one. Example: sampleValues[3] = 5 and ticketPrice = 1000 add 5000.
            reward += (lottoScene2.sampleValues[count2].intValue() * lottoScene2.ticketPrice);
            GameState.addAchieveValue(AchievementIds.matchedNumbers, count2);
        }
        // Gold is credited once with the sum over all receipts, and saved before the status bar is
        // refreshed.
        GameState.gold += reward;
        GameState.saveContent();
        LottoScene lottoScene3 = this.owner;
        lottoScene3.topStatus.draw(lottoScene3.getPictureManager());
        LottoScene lottoScene4 = this.owner;
        ScratchRenderer receiptDrawer = lottoScene4.receiptDrawer;
        PictureManager context = lottoScene4.getPictureManager();
        // The layer is detached and the offset reset before the receipts are cleared and redrawn,
        // so the panel starts empty from the top.
        receiptDrawer.list.restartAt(context);
        receiptDrawer.list.offset = 0;
        this.owner.receipts.clear();
        this.owner.updateReceiptCount();
        // Counts one play per settlement, however many receipts there were.
        GameState.addAchieveValue(AchievementIds.lotteryPlays, 1);
        if (!won) {
            LottoScene lottoScene5 = this.owner;
            lottoScene5.messageDialog.showText(lottoScene5.getPictureManager(), StringTable.getString("lottery_lose"));
        }
        return kotlin.Unit.INSTANCE;
    }

    public SettleLotteryAction(LottoScene scene) {
        super(1);
        owner = scene;
    }
}
