/*
 * Runs a lottery scratch ticket. drawTicket picks a template and a prize rank, paints the ticket
 * face into the card view and resets the scratch cover, and scratchAt turns touches into erase
 * rectangles queued on the cover canvas. reveal plays the payout as three animations chained
 * through end callbacks. The ticket fades; FinishReveal shows any medal, credits prizeAmount to
 * gold and moves the frame to startX; DrawAndSlide draws the next ticket and slides the frame back
 * in; MarkReady sets ready again. FinishReveal throws if statusDrawer, or for tiers 1 to 3
 * rewardEffectDrawer, is unset, and setCover and scratchAt throw without scratchCanvas.
 */
package app.upgrade;

import android.graphics.Color;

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

public final class ScratchCard {

    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;
    public int startX;
    /**
     * Node that reveal moves out and back in, and that drawTicket gives a picture made from the
     * template title.
     */
    public long frameId = -1L;
    /**
     * Node whose canvas drawTicket replaces with the freshly painted ticket face.
     */
    public long cardViewId;
    /**
     * Node faded out by reveal and given its alpha at the end of drawTicket.
     */
    public long ticketId = -1L;
    public PictureCanvas scratchCanvas;
    public long coverId = -1L;
    /**
     * Hidden by drawTicket and shown again by reveal only when the drawn ticket pays something.
     */
    public long textId = -1L;
    /**
     * On-screen size of the scratch surface; scratchAt divides by its width and height to map
     * touches.
     */
    public Rect2 scratchArea = new Rect2();
    /**
     * Sets the slide-in path: the frame starts one area width left of area.left and ends at left,
     * both at area.top.
     */
    public Rect2 revealArea = new Rect2();
    public RewardEffect rewardEffectDrawer;
    public StatusDrawer statusDrawer;
    /**
     * Written by drawTicket and credited to gold by FinishReveal, which runs before the next
     * drawTicket overwrites it.
     */
    public long prizeAmount;
    public int prizeTier;
    /**
     * drawTicket sets the ticket node's alpha to progress / maxProgress.
     */
    public float progress = 100.0f;
    public float maxProgress = 100.0f;
    /**
     * False from the start of reveal until MarkReady runs at the end of the slide-in.
     */
    public boolean ready = true;

    /**
     * The three AnimationSets are built in reverse order of play, because each later one is handed
     * to the end callback of the one before. With animate false the ticket goes transparent at
     * once, but the 500 ms delay still follows before FinishReveal runs.
     */
    public final void reveal(PictureManager manager, boolean animate) {
        this.ready = false;
        final AnimationSet slide = new AnimationSet();
        slide.delay(200, -1);
        Rect2 area = this.revealArea;
        // For a revealArea from x 100 to 400 at top 50, the frame waits 200 ms and then moves from
        // x -300 to x 100 at y 50 over 500 ms.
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
            fade.fade(0.0f, 0.0f, 0);
        }
        fade.delay(500, -1);
        fade.setOnEnd(new FinishReveal(manager, this, moveIn));
        manager.addAnimation(this.ticketId, fade, true);
        // Each reveal adds one to achievement counter 0, whether or not the ticket wins.
        GameState.addAchieveValue(0, 1);
        // This runs at once, before any of the chained animations ends.
        if (this.prizeAmount > 0) {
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

    /**
     * End callback of the frame's move to startX: the next ticket is drawn while the frame is
     * away, and then the slide brings the frame back in.
     */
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
            // drawTicket runs only here, after FinishReveal has already credited the old
            // prizeAmount, so overwriting it does not change the payout.
            this.card.drawTicket(this.manager);
            this.manager.addAnimation(this.card.frameId, this.slide, true);
            return Unit.INSTANCE;
        }
    }

    /**
     * End callback of the ticket fade; it pays out and then starts the frame's move to startX.
     */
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
            int prizeTier = this.card.prizeTier;
            // Tiers 1 to 3 get a medal and a message
            if (prizeTier == 1) {
                rewardEffect = this.card.rewardEffectDrawer;
                if (rewardEffect == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardEffectDrawer");
                    throw null;
                }
                // Each medal is a new canvas made from the picture named for its tier and is
                // passed to showMessage as the glow picture. Tiers 0, 4, 5 and 6 skip this block
                // but are still credited below.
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
            // The gold is saved before the status bar is redrawn, so the shown amount includes
            // this prize.
            GameState.gold = GameState.gold + this.card.prizeAmount;
            GameState.saveContent();

            StatusDrawer statusDrawer = this.card.statusDrawer;
            if (statusDrawer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusDrawer");
                throw null;
            }
            statusDrawer.draw(this.manager);
            // The move is started last, so its end callback, which draws the next ticket, can only
            // run after the credit above.
            this.manager.addAnimation(this.card.frameId, this.moveIn, true);
            return Unit.INSTANCE;
        }
    }

    public final void drawTicket(PictureManager manager) {
        LotteryGame lotteryGame;
        PictureCanvas canvas;
        // Only the first stage + 1 templates can be drawn: at stage 2 with five templates,
        // nextInt(3) gives index 0, 1 or 2.
        int pickable = Math.min(GameState.stage + 1, GameConfig.lotteryTemplates.size());
        Random.Default random = Random.Default;
        int index = random.nextInt(pickable);
        if (index > GameConfig.lotteryTemplates.size()) {
            index = GameConfig.lotteryTemplates.size() - 1;
        }
        lotteryGame = GameConfig.lotteryTemplates.get(index);
        Intrinsics.checkNotNullExpressionValue(lotteryGame, "aLottery[index]");

        // Pick the prize rank; upgrade levels widen the winning ranges
        int rank = random.nextInt(100000);
        // The ranges are tested from the top prize down. With all upgrade levels 0 and
        // standAloneCount 0: 0 to 10 gives rank 0, 11 to 100 rank 1, 101 to 500 rank 2, 501 to
        // 3000 rank 3, 3001 to 10000 rank 4, 10001 to 40000 rank 5, and 40001 to 99999 rank -1.
        int topRankLimit = GameState.upgradeLevels[0] + 10;
        // A positive standAloneCount doubles only the top-prize limit, for example from 10 to 20.
        // The next range then starts at 21 instead of 11.
        if (GameState.standAloneCount > 0) {
            topRankLimit *= 2;
        }
        if (rank <= topRankLimit) {
            rank = 0;
        } else {
            if (rank <= (GameState.upgradeLevels[0] * 3) + 100) {
                rank = 1;
            } else {
                if (rank <= (GameState.upgradeLevels[1] * 15) + 500) {
                    rank = 2;
                } else {
                    if (rank <= (GameState.upgradeLevels[1] * 50) + 3000) {
                        rank = 3;
                    } else {
                        if (rank <= (GameState.upgradeLevels[2] * 100) + 10000) {
                            rank = 4;
                        } else {
                            if (rank <= (GameState.upgradeLevels[2] * 250) + 40000) {
                                rank = 5;
                            } else {
                                rank = -1;
                            }
                        }
                    }
                }
            }
        }
        // The real prize comes from the real rank, before any decoy values are computed below.
        long prize = lotteryGame.rewardFor(rank);
        // Tier is rank + 1, so 0 means no prize and 1 is the top prize.
        this.prizeTier = rank + 1;
        this.prizeAmount = prize;
        // shownRank starts as the tier; only the losing path of ticketType 1 changes it, to the
        // decoy rank printed on the ticket.
        int shownRank = this.prizeTier;
        if (lotteryGame.ticketType == 0) {
            canvas = lotteryGame.drawTicketImage(shownRank);
        } else if (lotteryGame.ticketType == 1) {
            // Three icons; all three alike means a win
            canvas = SaveManager.createCanvas(520, 400);
            canvas.setTextSize(30.0f);
            canvas.setTextColor(Color.BLACK);
            PictureCanvas.drawText(canvas, StringTable.getString("lottery_win_if_same_image"), 20, 40, 8);
            Integer[] icons = new Integer[3];
            Integer zero = 0;
            icons[0] = zero;
            icons[1] = zero;
            icons[2] = zero;
            long reward;
            // icons start all zero, so this loop rolls at least once and stops only when the three
            // are not all alike. Each index runs from 0 to iconNames.length - 2.
            if (shownRank == 0) {
                while (icons[0].intValue() == icons[1].intValue() && icons[0].intValue() == icons[2].intValue()) {
                    Random.Default rand = Random.Default;
                    icons[0] = rand.nextInt(lotteryGame.iconNames.length - 1);
                    icons[1] = rand.nextInt(lotteryGame.iconNames.length - 1);
                    icons[2] = rand.nextInt(lotteryGame.iconNames.length - 1);
                }
                // A losing ticket still shows a prize line: with a prizeTable of length 6,
                // decoy is 0..4 and the shown rank is 6..2.
                int decoy = Random.Default.nextInt(lotteryGame.prizeTable.length - 1);
                reward = lotteryGame.rewardFor((lotteryGame.prizeTable.length - decoy) - 2);
                shownRank = lotteryGame.prizeTable.length - decoy;
            } else {
                // A winning ticket shows the same icon three times with the reward for index
                // shownRank - 1.
                Integer icon = random.nextInt(lotteryGame.iconNames.length - 1);
                icons[0] = icon;
                icons[1] = icon;
                icons[2] = icon;
                // Here shownRank - 1 equals rank, so the printed reward is the same value stored
                // in prizeAmount.
                reward = lotteryGame.rewardFor(shownRank - 1);
            }
            String[] names = lotteryGame.iconNames;
            PictureCanvas.drawImage(canvas, names[icons[0].intValue()], 60, 140, 100, 100);
            PictureCanvas.drawImage(canvas, names[icons[1].intValue()], 220, 140, 100, 100);
            PictureCanvas.drawImage(canvas, names[icons[2].intValue()], 380, 140, 100, 100);
            canvas.setTextAlign(3);
            canvas.setTextSize(44.0f);
            PictureCanvas.drawText(canvas, shownRank + StringTable.getString("th") + " " + StringTable.getString("reward_money") + " : " + FormatUtil.formatMoney(reward) + " " + StringTable.getString("won"), 0, 300, 8);
        } else if (lotteryGame.ticketType == 2) {
            // Three icon pairs, each with its own prize; a matching pair wins
            canvas = SaveManager.createCanvas(520, 400);
            canvas.setTextSize(30.0f);
            canvas.setTextColor(Color.BLACK);
            PictureCanvas.drawText(canvas, StringTable.getString("lottery_win_if_same_image"), 20, 40, 8);
            Integer[] pairIcons = new Integer[6];
            Integer zero = 0;
            pairIcons[0] = zero;
            pairIcons[1] = zero;
            pairIcons[2] = zero;
            pairIcons[3] = zero;
            pairIcons[4] = zero;
            pairIcons[5] = zero;
            Long[] prizes = {0L, 0L, 0L};
            Integer[] ranks = {zero, zero, zero};
            // Every pair starts equal, so each loop rerolls until its two icons differ. Each pair
            // also gets its own decoy rank and prize, so no pair matches at this point.
            for (int pair = 0; pair < 3; pair++) {
                while (pairIcons[pair * 2].intValue() == pairIcons[(pair * 2) + 1].intValue()) {
                    Random.Default rand = Random.Default;
                    pairIcons[pair * 2] = rand.nextInt(lotteryGame.iconNames.length - 1);
                    pairIcons[(pair * 2) + 1] = rand.nextInt(lotteryGame.iconNames.length - 1);
                }
                int decoy = Random.Default.nextInt(lotteryGame.prizeTable.length - 1);
                prizes[pair] = lotteryGame.rewardFor((lotteryGame.prizeTable.length - decoy) - 2);
                ranks[pair] = lotteryGame.prizeTable.length - decoy;
            }
            // On a win, one random pair (0 to 2) is made to match by copying its first icon into
            // the second. Its line gets the real rank and reward, and the other two pairs stay
            // non-matching decoys.
            if (shownRank > 0) {
                int winningPair = Random.Default.nextInt(3);
                pairIcons[(winningPair * 2) + 1] = pairIcons[winningPair * 2];
                prizes[winningPair] = lotteryGame.rewardFor(shownRank - 1);
                ranks[winningPair] = shownRank;
            }
            String[] names = lotteryGame.iconNames;
            PictureCanvas.drawImage(canvas, names[pairIcons[0].intValue()], 40, 120, 70, 70);
            PictureCanvas.drawImage(canvas, names[pairIcons[1].intValue()], 150, 120, 70, 70);
            PictureCanvas.drawImage(canvas, names[pairIcons[2].intValue()], 40, 200, 70, 70);
            PictureCanvas.drawImage(canvas, names[pairIcons[3].intValue()], 150, 200, 70, 70);
            PictureCanvas.drawImage(canvas, names[pairIcons[4].intValue()], 40, 280, 70, 70);
            PictureCanvas.drawImage(canvas, names[pairIcons[5].intValue()], 150, 280, 70, 70);
            canvas.setTextSize(40.0f);
            PictureCanvas.drawText(canvas, ranks[0] + StringTable.getString("th") + " " + FormatUtil.formatMoney(prizes[0]) + StringTable.getString("won"), 260, 130, 8);
            PictureCanvas.drawText(canvas, ranks[1].intValue() + StringTable.getString("th") + " " + FormatUtil.formatMoney(prizes[1]) + StringTable.getString("won"), 260, 210, 8);
            PictureCanvas.drawText(canvas, ranks[2].intValue() + StringTable.getString("th") + " " + FormatUtil.formatMoney(prizes[2]) + StringTable.getString("won"), 260, 290, 8);
        } else {
            // ticketType 0 and any type not listed above both use the template's own ticket image.
            canvas = lotteryGame.drawTicketImage(shownRank);
        }
        String title = lotteryGame.title;
        // The face goes into cardViewId, and the frame gets a new canvas made from the template
        // title.
        manager.replaceCanvasContents(this.cardViewId, canvas);
        manager.setNodeCanvas(this.frameId, PictureManager.createCanvasWithDefaults(manager, title, false, false, 0, 0.0f, 126));
        manager.setNodeVisibility(this.textId, false);
        // setCover resets progress to maxProgress, so the alpha computed next is 1 whenever
        // maxProgress is nonzero.
        setCover(lotteryGame.subtitle);
        float alpha = this.progress / this.maxProgress;
        AnimationSet alphaAnim = new AnimationSet();
        alphaAnim.fade(alpha, alpha, 0);
        manager.addAnimation(this.ticketId, alphaAnim, true);
    }

    /**
     * Queues a non-erase layer and then sets the cover text; throws if scratchCanvas is unset.
     */
    public final void setCover(String text) {
        // Scratch progress goes back to full before the cover is redrawn.
        this.progress = this.maxProgress;
        PictureCanvas canvas = this.scratchCanvas;
        if (canvas != null) {
            // This layer goes into the same items list that scratchAt waits on to be empty, so no
            // scratch is queued until it is consumed.
            PictureCanvas.Item layer = new PictureCanvas.Item();
            layer.type = PictureCanvas.ERASE;
            layer.erase = false;
            canvas.items.add(layer);
            canvas.drawImage(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("canScratch");
            throw null;
        }
    }

    public final void scratchAt(int x, int y) {
        Rect2 area = this.scratchArea;
        // Map the touch point onto the 500x380 scratch bitmap
        int bitmapX = (int) (x * 500 / (area.right - area.left));
        int bitmapY = (int) (y * 380 / (area.bottom - area.top));
        PictureCanvas canvas = this.scratchCanvas;
        if (canvas == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canScratch");
            throw null;
        }
        // Only queue a new scratch once the previous layers are consumed
        if (canvas.items.size() == 0) {
            // The layer with erase true is queued ahead of the rectangle; setCover queues the same
            // layer type with erase false.
            PictureCanvas.Item eraseLayer = new PictureCanvas.Item();
            eraseLayer.type = PictureCanvas.ERASE;
            eraseLayer.erase = true;
            canvas.items.add(eraseLayer);
            // Shifting by 50 centres the 100 by 100 rectangle on the touch: bitmap point (200,
            // 190) gives a rectangle from 150 to 250 across and 140 to 240 down.
            bitmapX -= 50;
            bitmapY -= 50;
            PictureCanvas.Item rectLayer = new PictureCanvas.Item();
            rectLayer.type = PictureCanvas.RECT;
            rectLayer.x = bitmapX;
            rectLayer.y = bitmapY;
            rectLayer.width = 100;
            rectLayer.height = 100;
            rectLayer.outline = false;
            canvas.items.add(rectLayer);
        }
    }
}
