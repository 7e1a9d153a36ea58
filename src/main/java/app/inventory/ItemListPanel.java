/*
 * Builds list rows, one per addItem call: a frame node holding an icon, a text label and a select
 * button, with the frame then handed to the scroll layout. Events go first to the scroll layout
 * and then to every button, in the order the rows were added. The rect fields and selectCanvasId
 * are read on each addItem call, so they must be set before the first row is added.
 */
package app.inventory;

import app.geometry.Rect2;
import app.motion.ScaleTransition;
import app.motion.ScrollAnimator;
import app.motion.TextEffect;
import app.picture.PictureManager;
import scene.Drawable2;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Scrolling list of item rows. aText and buttons grow together in addItem, so index i in both
 * lists belongs to the same row.
 */
public final class ItemListPanel implements Drawable2 {
    public final ScrollAnimator layout = new ScrollAnimator();
    public final ArrayList<ScaleTransition> buttons = new ArrayList<>();
    /**
     * Starts at -1, below any valid index of aText or buttons.
     */
    public int selectedIndex = -1;
    public final ArrayList<TextEffect> aText = new ArrayList<>();
    public Rect2 rectItemFrame;
    public Rect2 rectIcon;
    public Rect2 rectText;
    public Rect2 rectButton;
    public long selectCanvasId;
    public long selectedCanvasId;

    public final void addItem(PictureManager pictureManager, String itemIcon, String itemName) {

        Rect2 frameRect = new Rect2(rectItemFrame);
        // Moving the rect to the origin keeps only the size of rectItemFrame for the frame node.
        frameRect.moveTo(0.0f, 0.0f);
        long frameId = PictureManager.addNodeWithDefaults(pictureManager, PictureManager.createCanvasWithDefaults(pictureManager, "p2p_item_frame", false, false, 0, 0.0f, 126), frameRect, 12);
        long iconCanvas = PictureManager.createCanvasWithDefaults(pictureManager, itemIcon, false, false, 0, 0.0f, 124);

        // The icon node is parented under the frame, as are the label and the button after it, so
        // all of the row's parts stay grouped under frameId.
        pictureManager.reparentNode(PictureManager.addNodeWithDefaults(pictureManager, iconCanvas, new Rect2(rectIcon), 12), frameId);

        TextEffect labelText = new TextEffect();
        TextEffect.setup(labelText, pictureManager, new Rect2(rectText), 0.0f, 0.45f, -16777216, 6, 140);
        TextEffect.setTextAndDraw(labelText, pictureManager, itemName, 0.0f, 0.0f, 0, 0, 0.0f, 124);
        pictureManager.reparentNode(labelText.id, frameId);
        aText.add(labelText);

        ScaleTransition button = new ScaleTransition();

        // The button starts on selectCanvasId, which is read here at call time.
        button.createNode(pictureManager, new Rect2(rectButton), selectCanvasId);

        // set parent: button -> frame
        pictureManager.reparentNode(button.targetId, frameId);

        buttons.add(button);

        // This call comes after all three children are parented, so the frame joins the scroll
        // layout as a complete row.
        ScrollAnimator.layoutItem(layout, pictureManager, frameId, 10.0f, 3, 16);
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
        layout.onAttach(pictureManager);
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointer) {
        layout.onEvent(pictureManager, nodeId, action, x, y, pointer);
        Iterator<ScaleTransition> iterator = buttons.iterator();
        while (iterator.hasNext()) {
            ScaleTransition scaleTransition = iterator.next();
            scaleTransition.onEvent(pictureManager, nodeId, action, x, y, pointer);
        }
    }
}
