/*
 * Builds the scrolling list of receipt rows. setup stores the row, numbers and serial rectangles
 * and the number image canvases, then sets up the ScrollAnimator. Each addReceipt creates a row
 * node holding a numbered serial text and four number images and hands it to the list for layout.
 * Touch events and attach are forwarded to the list, so setup must run before any of them.
 */
package scratch;

import android.graphics.Color;

import app.geometry.Rect2;
import scene.Drawable2;
import app.motion.ScrollAnimator;
import app.motion.TextEffect;
import app.picture.PictureManager;
import java.util.ArrayList;

public final class ScratchRenderer implements Drawable2 {
    public Rect2 rowRect;
    public Rect2 numbersRect;
    public Rect2 serialRect;
    public int rowCount;
    public ScrollAnimator list = new ScrollAnimator();
    public ArrayList<Long> numberCanvasIds;

    /**
     * rowRect is a row (moved to the origin), numbersRect the area of a row's four numbers and
     * serialRect its serial; numberCanvasIds holds the canvases of numbers 1 to 16.
     */
    public final void setup(PictureManager pictureManager, long frameId, Rect2 receipt, Rect2 receiptNum, Rect2 receiptSerial, ArrayList<Long> numberCanvasIds) {
        this.rowRect = new Rect2(receipt);
        // A copy is moved so each row node is created at the origin; the receipt rectangle passed
        // in stays where it was.
        this.rowRect.moveTo(0.0f, 0.0f);
        this.numbersRect = receiptNum;
        this.serialRect = receiptSerial;
        this.numberCanvasIds = numberCanvasIds;
        ScrollAnimator.setup(this.list, pictureManager, frameId, 0L, 10.0f, 20);
    }

    // Appends a row: the next serial (rowCount counts the rows) and the images of the four numbers.
    public final void addReceipt(PictureManager pictureManager, Integer[] numbers) {
        long row = PictureManager.addNodeWithDefaults(pictureManager, -1L, new Rect2(this.rowRect), 12);
        TextEffect serial = new TextEffect();
        TextEffect.setup(serial, pictureManager, new Rect2(this.serialRect), 0.0f, 0.6f, Color.BLACK, 6, 140);
        // The pre-increment makes the first row's serial 1.
        TextEffect.setTextAndDraw(serial, pictureManager, String.valueOf(++this.rowCount), 0.0f, 0.0f, 0, 0, 0.0f, 124);
        pictureManager.reparentNode(serial.id, row);
        // The numbers area is split evenly: width 200 and four numbers give cells of 50, with
        // number i spanning left + 50i to left + 50(i + 1).
        float cell = (this.numbersRect.right - this.numbersRect.left) / numbers.length;
        for (int i = 0; i < numbers.length; i++) {
            Rect2 rect = new Rect2(this.numbersRect.left + i * cell, this.numbersRect.top, this.numbersRect.left + (i + 1) * cell, this.numbersRect.bottom);
            // numbers[i] - 1 maps values 1 to 16 onto canvas indices 0 to 15. A value outside the
            // list's range throws IndexOutOfBoundsException.
            pictureManager.reparentNode(PictureManager.addNodeWithDefaults(pictureManager, this.numberCanvasIds.get(numbers[i] - 1), rect, 12), row);
        }
        ScrollAnimator.layoutItem(this.list, pictureManager, row, 10.0f, 3, 16);
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
        this.list.onAttach(pictureManager);
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
        this.list.onEvent(pictureManager, nodeId, action, x, y, pointerId);
    }
}
