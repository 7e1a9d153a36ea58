/*
 * Builds one race item card per build call: a frame node holding an image, a ticket count text, an
 * information text and a buy button, with the frame added to a shared scroller. The three lists
 * are parallel, so index i in each refers to the i-th card built, and updateCount relies on that
 * order. On reattachment the running texts are laid out again, and touch events reach the scroller
 * and every buy button.
 */
package app.race;

import app.motion.ScaleTransition;
import app.motion.ScrollAnimator;
import app.motion.TextEffect;
import app.picture.PictureManager;
import app.util.SaveManager;

import asset.loader.StringTable;

import scene.Drawable2;

import app.canvas.PictureCanvas;

import app.geometry.Rect2;

import java.util.ArrayList;

public final class RaceItemPanel implements Drawable2 {

    public ScrollAnimator scroller = new ScrollAnimator();

    public final ArrayList<TextEffect> aTextCount = new ArrayList<>();
    public final ArrayList<TextEffect> aTextInfo = new ArrayList<>();
    public final ArrayList<ScaleTransition> buyButtons = new ArrayList<>();

    /**
     * Set these before build; each card gets new Rect2 objects made from them, so every card is
     * built from the same rectangles and placed by the scroller.
     */
    public Rect2 rectFrame, rectInfo, rectBuy, rectCount, rectImage;

    @Override
    public final void onAttach(PictureManager mgr) {
        scroller.onAttach(mgr);
        for (TextEffect effect : aTextCount) {
            // Only effects that are running are laid out again against the given manager.
            if (effect.isRunning) {
                effect.layoutText(mgr, false);
            }
        }
        for (TextEffect effect : aTextInfo) {
            if (effect.isRunning) {
                effect.layoutText(mgr, false);
            }
        }
    }

    @Override
    public final void onEvent(PictureManager mgr, long nodeId, int action, float x, float y, int pointer) {
        scroller.onEvent(mgr, nodeId, action, x, y, pointer);
        for (ScaleTransition transition : buyButtons) {
            transition.onEvent(mgr, nodeId, action, x, y, pointer);
        }
    }

    /**
     * index is the card's build order; e.g. a count of 3 shows "3 " followed by the race_ticket
     * string.
     */
    public final void updateCount(PictureManager mgr, int index, int count) {
        TextEffect textCount = aTextCount.get(index);
        TextEffect.setTextAndDraw(textCount, mgr,
            count + " " + StringTable.getString("race_ticket"), 0.0F, 0.0F, 0, 0, 0.0F, 124);
    }

    public final void build(PictureManager mgr, String image) {
        // Add frame.
        long frameId = PictureManager.createCanvasWithDefaults(mgr, "race_item_frame", false, false, 0, 0.0F, 126);
        // addNodeWithDefaults returns the id used from here on, so its result replaces the canvas
        // id.
        frameId = PictureManager.addNodeWithDefaults(mgr, frameId, new Rect2(rectFrame), 12);

        // Add image.
        long imageId = PictureManager.createCanvasWithDefaults(mgr, image, false, false, 0, 0.0F, 126);
        imageId = PictureManager.addNodeWithDefaults(mgr, imageId, new Rect2(rectImage), 12);
        mgr.reparentNode(imageId, frameId);

        // Add count text.
        TextEffect textCount = new TextEffect();
        TextEffect.setup(textCount, mgr, new Rect2(rectCount), 0.0F, 0.7F, 0, 3, 172);
        TextEffect.setTextAndDraw(textCount, mgr, "0 " + StringTable.getString("race_ticket"), 0.0F, 0.0F, 0, 0, 0.0F, 124);
        mgr.reparentNode(textCount.id, frameId);
        aTextCount.add(textCount);

        // Add information text.
        TextEffect textInfo = new TextEffect();
        TextEffect.setup(textInfo, mgr, new Rect2(rectInfo), 0.0F, 0.32F, 0, 3, 172);
        TextEffect.setTextAndDraw(textInfo, mgr, "", 0.0F, 0.0F, 0, 0, 0.0F, 124);
        mgr.reparentNode(textInfo.id, frameId);
        aTextInfo.add(textInfo);

        // Add buy button.
        ScaleTransition btnBuy = new ScaleTransition();
        PictureCanvas buyCanvas = SaveManager.createButton("lotto_btn_3d_red", "배팅", 0.0F, -1, 2003);
        btnBuy.attachTo(mgr, new Rect2(rectBuy), buyCanvas);
        mgr.reparentNode(btnBuy.targetId, frameId);
        buyButtons.add(btnBuy);

        // The frame is laid into the scroller last, after every child has been reparented under
        // it.
        ScrollAnimator.layoutItem(scroller, mgr, frameId, 10.0F, 6, 16);
    }
}
