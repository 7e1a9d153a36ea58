package app.ui;

import app.motion.ScaleTransition;

import app.motion.ScrollAnimator;

import app.motion.TextEffect;

import app.geometry.Rect2;

import app.game.LoanNames;

import app.game.LoanOffer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import app.picture.PictureManager;

import scene.Drawable2;

import java.util.ArrayList;

import java.util.List;

/**
 * Builds a scrolling list of randomly generated loan offers. Each item is a frame node with a
 * face, description text and a button attached to it as children.
 */
public final class ItemListPanel implements Drawable2 {

    public long padding;

    public final ScrollAnimator layout = new ScrollAnimator();


    public Rect2 rectItemFrame;
    public Rect2 rectFace;
    public Rect2 rectText;
    public Rect2 rectBtn;

    public final ArrayList<LoanOffer> items = new ArrayList<>();
    public final ArrayList<ScaleTransition> buttons = new ArrayList<>();

    /**
     * Appends itemsCount items and does nothing when itemsCount is below 1. All four rects must be
     * set first. Each offer is added to items before any rect is checked, so a missing rect leaves
     * items one longer than buttons.
     */
    public final void buildItems(PictureManager canvas, int itemsCount) {
        if (1 > itemsCount) {
            return;
        }
        int i = 1;
        while (true) {
            List<String> list;
            String name;
            String faceImage;
            List<String> names = LoanNames.manNames;
            Random.Default randomSource = Random.Default;
            // Name and face come from the same group, so a name is never paired with the other
            // group's face.
            if (randomSource.nextBoolean()) {
                List<String> list3 = LoanNames.manNames;
                name = list3.get(randomSource.nextInt(list3.size()));
                String[] strArr = LoanNames.manFaces;
                faceImage = strArr[randomSource.nextInt(strArr.length)];
            } else {
                List<String> list4 = LoanNames.womanNames;
                name = list4.get(randomSource.nextInt(list4.size()));
                String[] strArr2 = LoanNames.womanFaces;
                faceImage = strArr2[randomSource.nextInt(strArr2.length)];
            }
            String str = faceImage;
            // nextInt's upper bound is exclusive, giving 2..7, so i2 is 20 to 70 in steps of 10.
            int i2 = (randomSource.nextInt(2, 8)) * 10;

            // This gives 4..17, so l is 20 to 85 in steps of 5.
            int l = randomSource.nextInt(4, 18) * 5;
            // l2 is 1 to 9, the count of scale units in the amount.
            long l2 = randomSource.nextLong(1, 10);
            String str2;
            String str3;
            long l3;
            // The loan category picks the amount scale and the matching text lists.
            int i5 = randomSource.nextInt(4);
            if (i5 == 0) {
                // Scale per category: 0 uses 1,000,000, 1 uses 10,000,000, 2 uses 100,000,000 and
                // 3 uses 1,000,000,000. For example, l2 = 3 in category 2 gives 300,000,000.
                l3 = l2 * ((long) 1000000);
                List<String> list5 = LoanNames.loanPurpose0;
                // One index is shared by the purpose, success and fail lists, so each category's
                // three lists must be the same length. i5 carries that index to the fail lookup
                // after the branch.
                int size = randomSource.nextInt(list5.size());
                str3 = list5.get(size);
                List<String> list6 = LoanNames.loanSuccess0;
                str2 = list6.get(size);
                list = LoanNames.loanFail0;
                i5 = size;
            } else if (i5 == 2) {
                l3 = l2 * ((long) 100000000);
                List<String> list8 = LoanNames.loanPurpose2;
                i5 = randomSource.nextInt(list8.size());
                str3 = list8.get(i5);
                str2 = LoanNames.loanSuccess2.get(i5);
                list = LoanNames.loanFail2;
            } else if (i5 == 3) {
                l3 = l2 * ((long) 1000000000);
                List<String> list9 = LoanNames.loanPurpose3;
                i5 = randomSource.nextInt(list9.size());
                str3 = list9.get(i5);
                str2 = LoanNames.loanSuccess3.get(i5);
                list = LoanNames.loanFail3;
            } else {
                l3 = l2 * ((long) 10000000);
                List<String> list7 = LoanNames.loanPurpose1;
                i5 = randomSource.nextInt(list7.size());
                str3 = list7.get(i5);
                str2 = LoanNames.loanSuccess1.get(i5);
                list = LoanNames.loanFail1;
            }
            String str5 = list.get(i5);
            LoanOffer loanOffer = new LoanOffer(name, str, i2, l3, l, str3, str2, str5);
            this.items.add(loanOffer);
            Rect2 rect2 = this.rectItemFrame;
            if (rect2 != null) {
                Rect2 rect22 = new Rect2(rect2);
                // The frame sits at the origin of its own canvas. The rect copy leaves
                // rectItemFrame unchanged for the next item.
                rect22.moveTo(0.0f, 0.0f);
                long itemFrameCanvasId = PictureManager.createCanvasWithDefaults(
                        canvas,
                        "p2p_item_frame",
                        false,
                        false,
                        0,
                        0.0f,
                        126);
                long canvasIdAdd = PictureManager.addNodeWithDefaults(
                        canvas,
                        itemFrameCanvasId,
                        rect22,
                        12);
                long circleId = PictureManager.createCanvasWithDefaults(
                        canvas,
                        loanOffer.faceImage,
                        false,
                        false,
                        0,
                        0.0f,
                        126);
                Rect2 rectFaceCopy = this.rectFace;
                if (rectFaceCopy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectface");
                    throw null;
                }
                Rect2 rect23 = new Rect2(rectFaceCopy);
                long nodeIdAdd = PictureManager.addNodeWithDefaults(
                        canvas,
                        circleId,
                        rect23,
                        12);

                // Face, text and button are all reparented under the frame node so they move with
                // it when the list scrolls.
                canvas.reparentNode(nodeIdAdd, canvasIdAdd);

                TextEffect textEffect = new TextEffect();
                Rect2 rectTextCopy = this.rectText;
                if (rectTextCopy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectText");
                    throw null;
                }
                Rect2 rect24 = new Rect2(rectTextCopy);
                TextEffect.setup(
                        textEffect,
                        canvas,
                        rect24, 0.0f,
                        0.21f,
                        0xff000000,
                        6,
                        140);
                TextEffect.setTextAndDraw(textEffect, canvas, loanOffer.describe(), 0.0f, 0.0f, 0, 0, 0.0f, 124);
                canvas.reparentNode(textEffect.id, canvasIdAdd);


                ScaleTransition scaleTransition = new ScaleTransition();
                Rect2 rectBtnCopy = this.rectBtn;
                if (rectBtnCopy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectBtn");
                    throw null;
                }
                Rect2 rectBtn = new Rect2(rectBtnCopy);
                scaleTransition.createNode(
                        canvas,
                        rectBtn,
                        this.padding);
                canvas.reparentNode(scaleTransition.targetId, canvasIdAdd);

                // For each fully built item, the button index matches the offer's index in items.
                this.buttons.add(scaleTransition);
                // The frame is handed to the layout only after all its children are attached.
                ScrollAnimator.layoutItem(layout, canvas, canvasIdAdd, 10.0f, 3, 16);
                // i runs from 1 to itemsCount inclusive.
                if (i == itemsCount) {
                    return;
                } else {
                    i++;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rectItemFrame");
                throw null;
            }
        }
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
        // Drawing is left to the layout. The buttons are only dereferenced, so a null entry
        // throws.
        layout.onAttach(pictureManager);
        for (ScaleTransition scaleTransition : this.buttons) {
            scaleTransition.getClass();
        }
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long j, int i, float f, float f2, int i2) {
        // The layout sees each event first, then every button in the order they were added.
        this.layout.onEvent(pictureManager, j, i, f, f2, i2);
        for (ScaleTransition scaleTransition : this.buttons) {
            scaleTransition.onEvent(pictureManager, j, i, f, f2, i2);
        }
    }
}
