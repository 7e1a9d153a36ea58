/*
 * Builds a scrolling list of random loan offers and routes touches to it. buildItems draws a
 * borrower, credit, interest, amount and matching texts for each item and stores the LoanOffer in
 * items. It then makes a frame node with face, text and button children and hands that frame to
 * the layout. The four rect templates and buttonCanvasId must be set before buildItems runs.
 * onEvent later forwards each touch to the layout and then to each item's button.
 */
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

public final class ItemListPanel implements Drawable2 {

    /**
     * Canvas shared by every item's button node; read in buildItems.
     */
    public long buttonCanvasId;

    /**
     * Receives every item frame from buildItems and gets each touch before the buttons do.
     */
    public final ScrollAnimator layout = new ScrollAnimator();


    /**
     * Each item builds a new Rect2 from this template and moves it to the origin, so the frame's
     * place comes from the layout, not from the template's position.
     */
    public Rect2 rectItemFrame;
    public Rect2 rectFace;
    public Rect2 rectText;
    public Rect2 rectBtn;

    /**
     * Offers and their buttons are appended in the same loop, so entry i of each belongs to the
     * same item when no template check throws.
     */
    public final ArrayList<LoanOffer> items = new ArrayList<>();
    public final ArrayList<ScaleTransition> buttons = new ArrayList<>();

    /**
     * Appends itemsCount new offers without clearing earlier ones, and a count below 1 adds
     * nothing. i counts from 1 and the loop returns once item itemsCount is finished, so a count
     * of 3 builds items 1, 2 and 3.
     */
    public final void buildItems(PictureManager pictureManager, int itemsCount) {
        if (1 > itemsCount) {
            return;
        }
        int i = 1;
        while (true) {
            List<String> failMessages;
            String name;
            String faceImage;
            Random.Default randomSource = Random.Default;
            // A coin flip picks the man or woman lists, and the name and face are then drawn
            // independently from that pair of lists.
            if (randomSource.nextBoolean()) {
                List<String> manNames = LoanNames.manNames;
                name = manNames.get(randomSource.nextInt(manNames.size()));
                String[] manFaces = LoanNames.manFaces;
                faceImage = manFaces[randomSource.nextInt(manFaces.length)];
            } else {
                List<String> womanNames = LoanNames.womanNames;
                name = womanNames.get(randomSource.nextInt(womanNames.size()));
                String[] womanFaces = LoanNames.womanFaces;
                faceImage = womanFaces[randomSource.nextInt(womanFaces.length)];
            }
            // nextInt's upper bound is exclusive, giving 2..7, so credit is 20 to 70 in steps of
            // 10.
            int credit = (randomSource.nextInt(2, 8)) * 10;

            // This gives 4..17, so interest is 20 to 85 in steps of 5.
            int interest = randomSource.nextInt(4, 18) * 5;
            // units is 1 to 9, the count of scale units in the amount.
            long units = randomSource.nextLong(1, 10);
            String msgSuccess;
            String purpose;
            long amount;
            // The loan category picks the amount scale and the matching text lists.
            int index = randomSource.nextInt(4);
            if (index == 0) {
                // Scale per category: 0 uses 1,000,000, 1 uses 10,000,000, 2 uses 100,000,000 and
                // 3 uses 1,000,000,000. For example, units = 3 in category 2 gives 300,000,000.
                amount = units * ((long) 1000000);
                List<String> purposes = LoanNames.loanPurpose0;
                // One index is shared by the purpose, success and fail lists, so each category's
                // three lists must be the same length. index carries the text index to the fail lookup
                // after the branch.
                int textIndex = randomSource.nextInt(purposes.size());
                purpose = purposes.get(textIndex);
                List<String> successes = LoanNames.loanSuccess0;
                msgSuccess = successes.get(textIndex);
                failMessages = LoanNames.loanFail0;
                index = textIndex;
            } else if (index == 2) {
                amount = units * ((long) 100000000);
                List<String> purposes = LoanNames.loanPurpose2;
                index = randomSource.nextInt(purposes.size());
                purpose = purposes.get(index);
                msgSuccess = LoanNames.loanSuccess2.get(index);
                failMessages = LoanNames.loanFail2;
            } else if (index == 3) {
                // For units = 9 this gives 9,000,000,000, above the int range, which is why amount
                // is a long.
                amount = units * ((long) 1000000000);
                List<String> purposes = LoanNames.loanPurpose3;
                index = randomSource.nextInt(purposes.size());
                purpose = purposes.get(index);
                msgSuccess = LoanNames.loanSuccess3.get(index);
                failMessages = LoanNames.loanFail3;
            } else {
                // Only index 1 reaches this branch, so it is category 1.
                amount = units * ((long) 10000000);
                List<String> purposes = LoanNames.loanPurpose1;
                index = randomSource.nextInt(purposes.size());
                purpose = purposes.get(index);
                msgSuccess = LoanNames.loanSuccess1.get(index);
                failMessages = LoanNames.loanFail1;
            }
            // index holds the text index in every branch by now, so the fail text matches the
            // purpose and success text.
            String msgFail = failMessages.get(index);
            // The offer is stored before any template check, so it is already in items if a
            // template below is unassigned.
            LoanOffer loanOffer = new LoanOffer(name, faceImage, credit, amount, interest, purpose, msgSuccess, msgFail);
            this.items.add(loanOffer);
            Rect2 frameTemplate = this.rectItemFrame;
            if (frameTemplate != null) {
                Rect2 frameRect = new Rect2(frameTemplate);
                frameRect.moveTo(0.0f, 0.0f);
                // Canvas for the shared item frame image; the frame node built on it is the parent
                // of this item's other nodes.
                long itemFrameCanvasId = PictureManager.createCanvasWithDefaults(
                        pictureManager,
                        "p2p_item_frame",
                        false,
                        false,
                        0,
                        0.0f,
                        126);
                long frameId = PictureManager.addNodeWithDefaults(
                        pictureManager,
                        itemFrameCanvasId,
                        frameRect,
                        12);
                // A separate canvas for each item, named by the offer's face image.
                long faceCanvasId = PictureManager.createCanvasWithDefaults(
                        pictureManager,
                        loanOffer.faceImage,
                        false,
                        false,
                        0,
                        0.0f,
                        126);
                Rect2 faceTemplate = this.rectFace;
                if (faceTemplate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectface");
                    throw null;
                }
                Rect2 faceRect = new Rect2(faceTemplate);
                long faceId = PictureManager.addNodeWithDefaults(
                        pictureManager,
                        faceCanvasId,
                        faceRect,
                        12);

                // Face, text and button all become children of the frame, the one node handed to
                // the layout.
                pictureManager.reparentNode(faceId, frameId);

                TextEffect textEffect = new TextEffect();
                Rect2 textTemplate = this.rectText;
                if (textTemplate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectText");
                    throw null;
                }
                Rect2 textRect = new Rect2(textTemplate);
                // 0xff000000 is opaque black in ARGB form.
                TextEffect.setup(
                        textEffect,
                        pictureManager,
                        textRect, 0.0f,
                        0.21f,
                        0xff000000,
                        6,
                        140);
                // The item's label is the text LoanOffer.describe builds for this offer.
                TextEffect.setTextAndDraw(textEffect, pictureManager, loanOffer.describe(), 0.0f, 0.0f, 0, 0, 0.0f, 124);
                pictureManager.reparentNode(textEffect.id, frameId);


                ScaleTransition scaleTransition = new ScaleTransition();
                Rect2 btnTemplate = this.rectBtn;
                if (btnTemplate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectBtn");
                    throw null;
                }
                Rect2 btnRect = new Rect2(btnTemplate);
                scaleTransition.createNode(
                        pictureManager,
                        btnRect,
                        this.buttonCanvasId);
                pictureManager.reparentNode(scaleTransition.targetId, frameId);

                // Kept so that onEvent can forward touches to this button.
                this.buttons.add(scaleTransition);
                ScrollAnimator.layoutItem(layout, pictureManager, frameId, 10.0f, 3, 16);
                // Ends the loop after the last requested item; a count of 1 returns here on the
                // first pass.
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
        // Beyond attaching the layout, the loop only dereferences each button and does nothing
        // with it.
        layout.onAttach(pictureManager);
        for (ScaleTransition scaleTransition : this.buttons) {
            scaleTransition.getClass();
        }
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointer) {
        // The layout handles the touch first, then the buttons in build order.
        this.layout.onEvent(pictureManager, nodeId, action, x, y, pointer);
        for (ScaleTransition scaleTransition : this.buttons) {
            scaleTransition.onEvent(pictureManager, nodeId, action, x, y, pointer);
        }
    }
}
