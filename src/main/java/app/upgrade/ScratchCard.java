package app.upgrade;

import anim.AnimationSet;
import anim.Keyframe;
import app.game.GameConfig;
import app.game.GameState;
import app.game.LotteryGame;
import app.picture.PictureManager;
import app.util.SaveManager;
import asset.loader.StringTable;
import app.canvas.PictureCanvas;
import format.FormatUtil;
import app.geometry.Rect2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

/**
 * One scratch ticket: the current prize, the scratch cover and the animation chain that pays out
 * and deals the next ticket.
 */
public final class ScratchCard {

    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;
    public int startX;
    public long frameId = -1L;
    public long cardViewId;
    public long ticketId = -1L;
    public PictureCanvas canScratch;
    public long coverId = -1L;
    public long textId = -1L;
    public Rect2 scratchArea = new Rect2();
    public Rect2 revealArea = new Rect2();
    public RewardEffect rewardEffectDrawer;
    public StatusDrawer statusDrawer;
    public long prizeAmount;
    public int prizeTier;
    public float progress = 100.0f;
    public float maxProgress = 100.0f;
    /**
     * Goes false when reveal starts and back to true only when the final slide ends.
     */
    public boolean ready = true;

    /**
     * Chain: ticket fade, then FinishReveal (medal, payout, status redraw, moveIn), then
     * DrawAndSlide (next ticket, slide), then MarkReady. The payout must run before drawTicket,
     * which overwrites prizeAmount and prizeTier.
     */
    public final void reveal(PictureManager manager, boolean animate) {
        this.ready = false;
        final AnimationSet slide = new AnimationSet();
        slide.delay(200, -1);
        Rect2 area = this.revealArea;
        // Starts at x = -(area width), e.g. -500 for a 500-wide area, and ends at area.left on the
        // same row over 500 ms.
        slide.translate(-(area.right - area.left), area.top, area.left, area.top, 500);
        slide.setOnEnd(new MarkReady(this));
        AnimationSet moveIn = new AnimationSet();
        Keyframe keyframe = new Keyframe();
        keyframe.move = true;
        keyframe.x = (float) this.startX;
        keyframe.y = this.revealArea.top;
        keyframe.duration = 300;
        moveIn.steps.add(keyframe);
        moveIn.setOnEnd(new DrawAndSlide(manager, this, slide));
        AnimationSet fade = new AnimationSet();
        if (animate) {
            fade.fade(1.0f, 0.0f, 500);
        } else {
            // Without animation the ticket drops to alpha 0 at once; the rest of the chain still
            // runs.
            fade.fade(0.0f, 0.0f, 0);
        }
        fade.delay(500, -1);
        fade.setOnEnd(new FinishReveal(manager, this, moveIn));
        manager.addAnimation(this.ticketId, fade, true);
        // Counted for every reveal, win or not.
        GameState.addAchieveValue(0, 1);
        if (this.prizeAmount > 0) {
            // Prize text is shown only on a win; drawTicket hides it again.
            manager.setNodeVisibility(this.textId, true);
        }
    }

    static final class MarkReady extends Lambda implements Function0 {
        final ScratchCard card;

        MarkReady(ScratchCard scratchCard) {
            super(0);
            this.card = scratchCard;
        }

        @Override
        public final Object invoke() {
            this.card.ready = true;
            return Unit.INSTANCE;
        }
    }

    static final class DrawAndSlide extends Lambda implements Function0 {
        final AnimationSet slide;
        final PictureManager manager;
        final ScratchCard card;

        DrawAndSlide(PictureManager pictureManager, ScratchCard scratchCard, AnimationSet animationSet) {
            super(0);
            this.manager = pictureManager;
            this.card = scratchCard;
            this.slide = animationSet;
        }

        @Override
        public final Object invoke() {
            this.card.drawTicket(this.manager);
            this.manager.addAnimation(this.card.frameId, this.slide, true);
            return Unit.INSTANCE;
        }
    }

    static final class FinishReveal extends Lambda implements Function0 {
        final AnimationSet moveIn;
        final PictureManager manager;
        final ScratchCard card;

        FinishReveal(PictureManager pictureManager, ScratchCard scratchCard, AnimationSet animationSet) {
            super(0);
            this.manager = pictureManager;
            this.card = scratchCard;
            this.moveIn = animationSet;
        }

        @Override
        public final Object invoke() {
            RewardEffect rewardEffect;
            long medalId;
            // Tier 0 (no prize) and tiers above 3 get no medal, but gold is still added below.
            int prizeTier = this.card.prizeTier;
            // Tiers 1 to 3 get a medal and a message
            if (prizeTier == 1) {
                rewardEffect = this.card.rewardEffectDrawer;
                if (rewardEffect == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardEffectDrawer");
                    throw null;
                }
                medalId = PictureManager.createCanvasWithDefaults(this.manager, "medal_gold", false, false, 0, 0.0f, 126);
                rewardEffect.showMessage(this.manager, medalId, StringTable.getString("lottery_win_1"));
            } else if (prizeTier == 2) {
                rewardEffect = this.card.rewardEffectDrawer;
                if (rewardEffect == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardEffectDrawer");
                    throw null;
                }
                medalId = PictureManager.createCanvasWithDefaults(this.manager, "medal_silver", false, false, 0, 0.0f, 126);
                rewardEffect.showMessage(this.manager, medalId, StringTable.getString("lottery_win_2"));
            } else if (prizeTier == 3) {
                rewardEffect = this.card.rewardEffectDrawer;
                if (rewardEffect == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardEffectDrawer");
                    throw null;
                }
                medalId = PictureManager.createCanvasWithDefaults(this.manager, "medal_bronze", false, false, 0, 0.0f, 126);
                rewardEffect.showMessage(this.manager, medalId, StringTable.getString("lottery_win_3"));
            }
            long gold = GameState.gold;

            // Must come before statusDrawer.draw, which reads gold.
            GameState.gold = gold + this.card.prizeAmount;
            GameState.saveContent();

            StatusDrawer statusDrawer = this.card.statusDrawer;
            if (statusDrawer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusDrawer");
                throw null;
            }
            statusDrawer.draw(this.manager);
            // Started only after the payout, because its end callback draws the next ticket.
            this.manager.addAnimation(this.card.frameId, this.moveIn, true);
            return Unit.INSTANCE;
        }
    }

    public final void drawTicket(PictureManager manager) {
        LotteryGame lotteryGame;
        PictureCanvas canvas;
        String[] aHelpImages = GameConfig.frontImages;
        // Only the first stage + 1 games can be picked: stage 0 always gives index 0; stage 4 with
        // 3 games allows all 3.
        int min = Math.min(GameState.stage + 1, GameConfig.lotteryTemplates.size());
        Random.Default random = Random.Default;
        int nextInt = random.nextInt(min);
        if (nextInt > GameConfig.lotteryTemplates.size()) {
            nextInt = GameConfig.lotteryTemplates.size() - 1;
        }
        Object obj = GameConfig.lotteryTemplates.get(nextInt);
        Intrinsics.checkNotNullExpressionValue(obj, "aLottery[index]");
        lotteryGame = (LotteryGame) obj;

        // Pick the prize rank; upgrade levels widen the winning ranges
        int ticketImageIndex = random.nextInt(100000);
        Integer num = GameState.upgradeLevels[0];
        int bannerImage = num + 10;
        if (GameState.standAloneCount > 0) {
            bannerImage *= 2;
        }
        if (ticketImageIndex <= bannerImage) {
            ticketImageIndex = 0;
        } else {
            Integer num2 = GameState.upgradeLevels[0];
            if (ticketImageIndex <= (num2 * 3) + 100) {
                ticketImageIndex = 1;
            } else {
                Integer num3 = GameState.upgradeLevels[1];
                if (ticketImageIndex <= (num3 * 15) + 500) {
                    ticketImageIndex = 2;
                } else {
                    Integer num4 = GameState.upgradeLevels[1];
                    if (ticketImageIndex <= (num4 * 50) + 3000) {
                        ticketImageIndex = 3;
                    } else {
                        Integer num5 = GameState.upgradeLevels[2];
                        if (ticketImageIndex <= (num5 * 100) + 10000) {
                            ticketImageIndex = 4;
                        } else {
                            Integer num6 = GameState.upgradeLevels[2];
                            if (ticketImageIndex <= (num6 * 250) + 40000) {
                                ticketImageIndex = 5;
                            } else {
                                ticketImageIndex = -1;
                            }
                        }
                    }
                }
            }
        }
        long prize = lotteryGame.rewardFor(ticketImageIndex);
        // Tier is rank + 1, so 0 means no prize and 1 is the top prize; from here i holds the
        // tier.
        this.prizeTier = ticketImageIndex + 1;
        this.prizeAmount = prize;
        int i = this.prizeTier;
        if (lotteryGame.ticketCount == 0) {
            canvas = lotteryGame.drawTicketImage(i);
        } else if (lotteryGame.ticketCount == 1) {
            // Three icons; all three alike means a win
            canvas = SaveManager.createCanvas(520, 400);
            canvas.setTextSize(30.0f);
            canvas.setTextColor(-16777216);
            PictureCanvas.drawText(canvas, StringTable.getString("lottery_win_if_same_image"), 20, 40, 8);
            Integer[] numArr2 = new Integer[3];
            Integer num8 = 0;
            numArr2[0] = num8;
            numArr2[1] = num8;
            numArr2[2] = num8;
            long reward;
            if (i == 0) {
                // All three icons start at 0, so the loop always rolls at least once and ends with
                // the icons not all equal.
                while (numArr2[0].intValue() == numArr2[1].intValue() && numArr2[0].intValue() == numArr2[2].intValue()) {
                    Random.Default rand = Random.Default;
                    numArr2[0] = rand.nextInt(lotteryGame.iconNames.length - 1);
                    numArr2[1] = rand.nextInt(lotteryGame.iconNames.length - 1);
                    numArr2[2] = rand.nextInt(lotteryGame.iconNames.length - 1);
                }
                // A losing ticket still shows a prize line: with a prizeTable of length 6,
                // nextInt4 is 0..4 and the shown rank i is 6..2.
                int nextInt4 = Random.Default.nextInt(lotteryGame.prizeTable.length - 1);
                reward = lotteryGame.rewardFor((lotteryGame.prizeTable.length - nextInt4) - 2);
                i = lotteryGame.prizeTable.length - nextInt4;
            } else {
                // A winning ticket shows the same icon three times with the reward for index i -
                // 1.
                Integer nextInt5 = random.nextInt(lotteryGame.iconNames.length - 1);
                numArr2[0] = nextInt5;
                numArr2[1] = nextInt5;
                numArr2[2] = nextInt5;
                reward = lotteryGame.rewardFor(i - 1);
            }
            String[] strArr2 = lotteryGame.iconNames;
            PictureCanvas.drawImage(canvas, strArr2[numArr2[0].intValue()], 60, 140, 100, 100);
            PictureCanvas.drawImage(canvas, strArr2[numArr2[1].intValue()], 220, 140, 100, 100);
            PictureCanvas.drawImage(canvas, strArr2[numArr2[2].intValue()], 380, 140, 100, 100);
            canvas.setTextAlign(3);
            canvas.setTextSize(44.0f);
            PictureCanvas.drawText(canvas, i + StringTable.getString("th") + " " + StringTable.getString("reward_money") + " : " + FormatUtil.formatMoney(reward) + " " + StringTable.getString("won"), 0, 300, 8);
        } else if (lotteryGame.ticketCount == 2) {
            // Three icon pairs, each with its own prize; a matching pair wins
            canvas = SaveManager.createCanvas(520, 400);
            canvas.setTextSize(30.0f);
            canvas.setTextColor(-16777216);
            PictureCanvas.drawText(canvas, StringTable.getString("lottery_win_if_same_image"), 20, 40, 8);
            // Entries 2k and 2k+1 form pair k, drawn left and right on row k.
            Integer[] numArr = new Integer[6];
            Integer num7 = 0;
            numArr[0] = num7;
            numArr[1] = num7;
            numArr[2] = num7;
            numArr[3] = num7;
            numArr[4] = num7;
            numArr[5] = num7;
            Long[] prizeArray = {0L, 0L, 0L};
            Integer[] nArr = {num7, num7, num7};
            for (int i2 = 0; i2 < 3; i2++) {
                // Each pair starts equal, so it is rolled at least once and ends with two
                // different icons.
                while (numArr[i2 * 2].intValue() == numArr[(i2 * 2) + 1].intValue()) {
                    Random.Default rand = Random.Default;
                    numArr[i2 * 2] = rand.nextInt(lotteryGame.iconNames.length - 1);
                    numArr[(i2 * 2) + 1] = rand.nextInt(lotteryGame.iconNames.length - 1);
                }
                int nextInt2 = Random.Default.nextInt(lotteryGame.prizeTable.length - 1);
                prizeArray[i2] = lotteryGame.rewardFor((lotteryGame.prizeTable.length - nextInt2) - 2);
                nArr[i2] = lotteryGame.prizeTable.length - nextInt2;
            }
            // On a win one random pair is made to match and takes the real rank and reward; the
            // others keep their decoy values.
            if (i > 0) {
                int nextInt3 = Random.Default.nextInt(3);
                numArr[(nextInt3 * 2) + 1] = numArr[nextInt3 * 2];
                prizeArray[nextInt3] = lotteryGame.rewardFor(i - 1);
                nArr[nextInt3] = i;
            }
            String[] strArr = lotteryGame.iconNames;
            PictureCanvas.drawImage(canvas, strArr[numArr[0].intValue()], 40, 120, 70, 70);
            PictureCanvas.drawImage(canvas, strArr[numArr[1].intValue()], 150, 120, 70, 70);
            PictureCanvas.drawImage(canvas, strArr[numArr[2].intValue()], 40, 200, 70, 70);
            PictureCanvas.drawImage(canvas, strArr[numArr[3].intValue()], 150, 200, 70, 70);
            PictureCanvas.drawImage(canvas, strArr[numArr[4].intValue()], 40, 280, 70, 70);
            PictureCanvas.drawImage(canvas, strArr[numArr[5].intValue()], 150, 280, 70, 70);
            canvas.setTextSize(40.0f);
            PictureCanvas.drawText(canvas, nArr[0] + StringTable.getString("th") + " " + FormatUtil.formatMoney(prizeArray[0]) + StringTable.getString("won"), 260, 130, 8);
            PictureCanvas.drawText(canvas, nArr[1].intValue() + StringTable.getString("th") + " " + FormatUtil.formatMoney(prizeArray[1]) + StringTable.getString("won"), 260, 210, 8);
            PictureCanvas.drawText(canvas, nArr[2].intValue() + StringTable.getString("th") + " " + FormatUtil.formatMoney(prizeArray[2]) + StringTable.getString("won"), 260, 290, 8);
        } else {
            canvas = lotteryGame.drawTicketImage(i);
        }
        String str = lotteryGame.title;
        // The new ticket image replaces the card view, and the frame gets a fresh title canvas.
        manager.replaceCanvasContents(this.cardViewId, canvas);
        manager.setNodeCanvas(this.frameId, PictureManager.createCanvasWithDefaults(manager, str, false, false, 0, 0.0f, 126));
        manager.setNodeVisibility(this.textId, false);
        setCover(lotteryGame.subtitle);
        // With a nonzero maxProgress this is 1.0, since setCover just reset progress, so the
        // ticket returns to full alpha after reveal's fade.
        float f = this.progress / this.maxProgress;
        AnimationSet alphaAnim = new AnimationSet();
        alphaAnim.fade(f, f, 0);
        manager.addAnimation(this.ticketId, alphaAnim, true);
    }

    /**
     * Queues a non-erase layer and then sets the cover text; throws if canScratch is unset.
     */
    public final void setCover(String text) {
        this.progress = this.maxProgress;
        PictureCanvas bitmapCanvas = this.canScratch;
        if (bitmapCanvas != null) {
            PictureCanvas.Item layer = new PictureCanvas.Item();
            layer.type = 90;
            layer.erase = false;
            bitmapCanvas.items.add(layer);
            PictureCanvas bitmapCanvas2 = this.canScratch;
            if (bitmapCanvas2 != null) {
                bitmapCanvas2.drawImage(text);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("canScratch");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("canScratch");
            throw null;
        }
    }

    /**
     * Maps a touch relative to scratchArea onto the 500x380 bitmap, e.g. x 100 in a 250-wide area
     * gives 200. The area needs nonzero width and height.
     */
    public final void scratchAt(int x, int y) {
        Rect2 area = this.scratchArea;
        // Map the touch point onto the 500x380 scratch bitmap
        int bitmapX = (int) (x * 500 / (area.right - area.left));
        int bitmapY = (int) (y * 380 / (area.bottom - area.top));
        PictureCanvas bitmapCanvas = this.canScratch;
        if (bitmapCanvas == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canScratch");
            throw null;
        }
        // Only queue a new scratch once the previous layers are consumed
        if (bitmapCanvas.items.size() == 0) {
            PictureCanvas bitmapCanvas2 = this.canScratch;
            if (bitmapCanvas2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("canScratch");
                throw null;
            }
            PictureCanvas.Item eraseLayer = new PictureCanvas.Item();
            eraseLayer.type = 90;
            eraseLayer.erase = true;
            bitmapCanvas2.items.add(eraseLayer);
            PictureCanvas bitmapCanvas3 = this.canScratch;
            if (bitmapCanvas3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("canScratch");
                throw null;
            }
            // Shifted by half of 100 so the 100x100 rectangle is centred on the touch, e.g. 200
            // becomes 150 to 250.
            bitmapX -= 50;
            bitmapY -= 50;
            PictureCanvas.Item rectLayer = new PictureCanvas.Item();
            rectLayer.type = 32;
            rectLayer.x = bitmapX;
            rectLayer.y = bitmapY;
            rectLayer.width = 100;
            rectLayer.height = 100;
            rectLayer.outline = false;
            bitmapCanvas3.items.add(rectLayer);
        }
    }
}
