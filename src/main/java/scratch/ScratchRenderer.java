package scratch;

import app.geometry.Rect2;
import scene.Drawable2;
import app.motion.ScrollAnimator;
import app.motion.TextEffect;
import app.picture.PictureManager;
import java.util.ArrayList;

/**
 * Hands drawing and touch events straight to its ScrollAnimator; onAttach is called on every draw.
 */
public final class ScratchRenderer implements Drawable2 {
    public Rect2 frontLayer;
    public Rect2 backLayer;
    public Rect2 middleLayer;
    public int state;
    public ScrollAnimator scratchRenderer = new ScrollAnimator();
    public ArrayList<Long> numberCanvasIds;

    /**
     * frontLayer is a row (moved to the origin), backLayer the area of a row's four numbers and
     * middleLayer its serial; numberCanvasIds holds the canvases of numbers 1 to 16.
     */
    public final void setup(PictureManager pictureManager, long frameId, Rect2 receipt, Rect2 receiptNum, Rect2 receiptSerial, ArrayList<Long> numberCanvasIds) {
        this.frontLayer = new Rect2(receipt);
        this.frontLayer.moveTo(0.0f, 0.0f);
        this.backLayer = receiptNum;
        this.middleLayer = receiptSerial;
        this.numberCanvasIds = numberCanvasIds;
        ScrollAnimator.setup(this.scratchRenderer, pictureManager, frameId, 0L, 10.0f, 20);
    }

    // Appends a row: the next serial (state counts the rows) and the images of the four numbers.
    public final void addReceipt(PictureManager pictureManager, Integer[] numbers) {
        long row = PictureManager.addNodeWithDefaults(pictureManager, -1L, new Rect2(this.frontLayer), 12);
        TextEffect serial = new TextEffect();
        TextEffect.setup(serial, pictureManager, new Rect2(this.middleLayer), 0.0f, 0.6f, -16777216, 6, 140);
        TextEffect.setTextAndDraw(serial, pictureManager, String.valueOf(++this.state), 0.0f, 0.0f, 0, 0, 0.0f, 124);
        pictureManager.reparentNode(serial.id, row);
        float cell = (this.backLayer.right - this.backLayer.left) / numbers.length;
        for (int i = 0; i < numbers.length; i++) {
            Rect2 rect = new Rect2(this.backLayer.left + i * cell, this.backLayer.top, this.backLayer.left + (i + 1) * cell, this.backLayer.bottom);
            pictureManager.reparentNode(PictureManager.addNodeWithDefaults(pictureManager, this.numberCanvasIds.get(numbers[i] - 1), rect, 12), row);
        }
        ScrollAnimator.layoutItem(this.scratchRenderer, pictureManager, row, 10.0f, 3, 16);
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
        this.scratchRenderer.onAttach(pictureManager);
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long time, int action, float x, float y, int pointer) {
        this.scratchRenderer.onEvent(pictureManager, time, action, x, y, pointer);
    }
}
