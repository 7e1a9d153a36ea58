/*
 * layout builds one row per catalog item. Each row gets a frame node, then image, price, title and
 * description nodes moved into it, then a buy button that shares one canvas registered before the
 * loop. Each row is handed to the scroll list after its children are in place. Its button and row
 * id are appended in catalog order, which keeps index i aligned across itemButtons, rowIds and the
 * catalog. onEvent passes every event to the list first, then to each button.
 */
package shop;

import android.graphics.Color;

import app.game.ShopCatalog;
import app.game.ShopItem;
import app.geometry.Rect2;
import app.motion.ScaleTransition;
import app.motion.ScrollAnimator;
import app.motion.TextEffect;
import app.picture.PictureManager;
import app.util.SaveManager;
import asset.loader.StringTable;
import format.FormatUtil;
import java.util.ArrayList;
import scene.Drawable2;

/**
 * The shop's vertical list, one row per ShopCatalog item: frame, image, price, title, description
 * and a buy button. Row i, itemButtons[i] and ShopCatalog.items[i] are the same item.
 */
public final class ShopListLayout implements Drawable2 {
    public final ScrollAnimator list = new ScrollAnimator();
    public final ArrayList<ScaleTransition> itemButtons = new ArrayList<>();
    /**
     * Index i holds the row node of ShopCatalog.items[i], and removeItem looks rows up here.
     */
    public final ArrayList<Long> rowIds = new ArrayList<>();

    // The item rects are relative to the frame rect.
    public final void layout(PictureManager pm, long listFrameId, Rect2 frame, Rect2 image, Rect2 cost, Rect2 title, Rect2 description, Rect2 button) {
        ScrollAnimator.setup(list, pm, listFrameId, 0L, 10.0f, 20);
        // One canvas is registered once and shared by every row's button. Mask 2019 has bit 32 set
        // and bit 16 clear, so the 0.33 scale stays and the 0 colour becomes black.
        long buttonCanvas = pm.registerCanvas(SaveManager.createButton("p2p_btn_short", StringTable.getString("lottery_buy"), 0.33f, 0, 2019), "");
        for (ShopItem item : ShopCatalog.items) {
            // Copied so that moveTo leaves the caller's frame rect untouched. Every row node
            // starts at the origin.
            Rect2 frameRect = new Rect2(frame);
            frameRect.moveTo(0.0f, 0.0f);
            long row = PictureManager.addNodeWithDefaults(pm, PictureManager.createCanvasWithDefaults(pm, "p2p_item_frame", false, false, 0, 0.0f, 126), frameRect, 12);
            // A copy of image is used so each row's node gets its own Rect2.
            pm.reparentNode(PictureManager.addNodeWithDefaults(pm, PictureManager.createCanvasWithDefaults(pm, item.key, false, false, 0, 0.0f, 126), new Rect2(image), 12), row);
            // A price of 1234567 shows as 1,234,567 followed by the won string.
            addText(pm, row, cost, FormatUtil.formatMoney(item.price) + StringTable.getString("won"), 0.6f);
            addText(pm, row, title, item.title, 0.6f);
            addText(pm, row, description, item.description, 0.25f);
            ScaleTransition buy = new ScaleTransition();
            buy.createNode(pm, new Rect2(button), buttonCanvas);
            // Moved under the row, so hiding the row also keeps its button out of hit tests, since
            // collectHits skips invisible subtrees.
            pm.reparentNode(buy.targetId, row);
            itemButtons.add(buy);
            rowIds.add(row);
            // Called only after the row's children are attached.
            ScrollAnimator.layoutItem(list, pm, row, 10.0f, 3, 16);
        }
    }

    private static void addText(PictureManager pm, long row, Rect2 rect, String text, float relativeSize) {
        TextEffect textEffect = new TextEffect();
        TextEffect.setup(textEffect, pm, new Rect2(rect), 0.0f, relativeSize, Color.BLACK, 6, 140);
        TextEffect.setTextAndDraw(textEffect, pm, text, 0.0f, 0.0f, 0, 0, 0.0f, 124);
        // Moved under the row after drawing, so rect is read relative to the row.
        pm.reparentNode(textEffect.id, row);
    }

    // Hides the bought row; the indices of the others stay as they are.
    public final void removeItem(PictureManager pm, int index) {
        // Throws IndexOutOfBoundsException when index is outside rowIds.
        pm.setNodeVisibility(rowIds.get(index), false);
    }

    @Override
    public final void onAttach(PictureManager pm) {
        list.onAttach(pm);
    }

    @Override
    public final void onEvent(PictureManager pm, long nodeId, int action, float x, float y, int pointerId) {
        // The list sees each event before any button does.
        list.onEvent(pm, nodeId, action, x, y, pointerId);
        // Every button receives every event, in catalog order.
        for (ScaleTransition button : itemButtons) {
            button.onEvent(pm, nodeId, action, x, y, pointerId);
        }
    }
}
