/*
 * Records drawing as a list of typed Items and replays them onto a bitmap only when upload runs.
 * Style items change state that later items in the same pass read, so list order is drawing order.
 * Without keep, each upload builds a fresh bitmap from the whole list and frees it afterwards, and
 * it skips all work when the list holds the same Item objects as last time. With keep, the bitmap
 * survives between uploads and each upload consumes the pending items.
 */
package app.canvas;

import android.graphics.Color;

import java.util.ArrayList;

import app.geometry.Rect2;
import app.util.SaveManager;
import asset.loader.AssetReader;
import core.GxGlobals;
import graphics.BitmapAsset;
import graphics.GlTexture;

/**
 * The one canvas: a list of draw items, drawn into a BitmapAsset and uploaded as a GlTexture by upload().
 * Style setters are items too, so items moved to another canvas keep their size, colours and alignment.
 */
public class PictureCanvas {
    /**
     * Item type codes that draw switches on. Each value must stay distinct, and an item with an
     * unknown type is skipped.
     */
    public static final int SPACING = 84, STROKED_TEXT = 42, ERASE = 90, RECT = 32;
    public static final int SIZE = 83, LOAD = 76, IMAGE = 73, EDGE_IMAGE = 69, TEXT = 116, WRAPPED_TEXT = 87;
    public static final int TEXT_SIZE = 115, TEXT_COLOR = 99, ALIGN = 97, BACKGROUND = 66;

    /** One draw item; which fields count depends on type. */
    public static final class Item {
        public int type;
        public String text;
        public float size;
        public int color;
        public boolean erase;
        public int x, y, width, height;
        public boolean outline;
    }

    public final ArrayList<Item> items = new ArrayList<>();
    // Kept on one canvas and freed on the GL thread by GxSurfaceView.
    public final ArrayList<GlTexture> deleteQueue = new ArrayList<>();
    public GlTexture texture;
    public boolean touchable;
    public boolean smooth;
    public boolean active;
    // true: the bitmap is kept and each upload draws only the items added since, which it consumes.
    public boolean keep;
    public BitmapAsset bitmap;
    /**
     * Holds the items drawn into the current texture. It is compared with items by element equals,
     * which Item leaves as identity, so changing a field of an Item already in the list does not
     * trigger a redraw.
     */
    private final ArrayList<Item> drawn = new ArrayList<>();

    private Item add(int type) {
        Item item = new Item();
        item.type = type;
        items.add(item);
        return item;
    }

    public final void setSize(int width, int height) {
        // Only the first SIZE or LOAD item in the list chooses the bitmap. draw ignores both
        // types.
        Item item = add(SIZE);
        item.width = width;
        item.height = height;
    }

    // The canvas becomes the image: its size and pixels.
    public final void load(String image) {
        add(LOAD).text = image;
    }

    // The image fills the canvas with its corners edgeScale large (a nine-part stretch) for drawType > 1.
    public final void drawEdgeImage(float edgeScale, int drawType, String image) {
        Item item = add(EDGE_IMAGE);
        item.text = image;
        item.size = edgeScale;
        item.x = drawType;
    }

    // The image stretched over the whole canvas.
    public final void drawImage(String image) {
        add(IMAGE).text = image;
    }

    public static void drawImage(PictureCanvas canvas, String image, int x, int y, int width, int height) {
        Item item = canvas.add(IMAGE);
        item.text = image;
        item.x = x;
        item.y = y;
        item.width = width;
        item.height = height;
    }

    // Up to 1: a fraction of the canvas height; above: pixels.
    public final void setTextSize(float size) {
        add(TEXT_SIZE).size = size;
    }

    public final void setTextColor(int color) {
        add(TEXT_COLOR).color = color;
    }

    // LoaderUtils.drawWrappedText's codes: 7 centres both ways.
    public final void setTextAlign(int align) {
        add(ALIGN).x = align;
    }

    public final void setBackgroundColor(int color) {
        add(BACKGROUND).color = color;
    }

    // Text wrapped in the whole canvas with the current alignment.
    public final void drawText(String text) {
        add(WRAPPED_TEXT).text = text;
    }

    // Decompiled default-argument form: with mask bit 2 (no x given) the text is wrapped in the canvas,
    // else its baseline starts at (x, y).
    public static void drawText(PictureCanvas canvas, String text, int x, int y, int mask) {
        // Only bit 2 is tested, so other mask bits make no difference, and x and y are ignored
        // when that bit is set.
        if ((mask & 2) != 0) {
            canvas.drawText(text);
            return;
        }
        Item item = canvas.add(TEXT);
        item.text = text;
        item.x = x;
        item.y = y;
    }

    public final void setKeep(boolean keep) { this.keep = keep; }

    /**
     * Draws and uploads the items when they changed since the last upload (any item at all when keep is
     * set, which then consumes them). Runs on a GL thread; the replaced texture goes to deleteQueue.
     */
    public final synchronized void upload() {
        // Two skip tests: with keep, there is nothing new to draw; without keep, the list holds
        // the same Item objects as the last drawn texture. In both cases a missing texture forces
        // a draw, so the first upload always draws, even an empty list.
        if (keep ? texture != null && items.isEmpty() : texture != null && items.equals(drawn)) {
            return;
        }
        // With keep, the bitmap is reused and new items draw over the old pixels. Otherwise each
        // upload starts from newBitmap, so removed items disappear.
        if (!keep || bitmap == null) {
            bitmap = newBitmap();
        }
        draw(bitmap);
        GlTexture old = texture;
        // A new texture id is created each time rather than updating the old one, so the previous
        // texture stays valid until it is deleted from the queue.
        texture = GxGlobals.gl.upload(bitmap, smooth);
        if (old != null) {
            deleteQueue.add(old);
        }
        drawn.clear();
        // Keep mode also consumes the style items, so the next batch starts again from black text
        // at half the bitmap height, align 1 and no spacing unless it sets them again.
        if (keep) {
            items.clear();
        } else {
            drawn.addAll(items);
            bitmap.release();
            bitmap = null;
        }
    }

    private BitmapAsset newBitmap() {
        // Scans in list order, so whichever of LOAD and SIZE comes first wins. For example,
        // setSize(0, 50) gives a 1 by 50 bitmap, and a list with neither gives 8 by 8.
        for (Item item : items) {
            if (item.type == LOAD) {
                BitmapAsset image = AssetReader.loadBitmap(item.text);
                image.createCanvas();
                return image;
            }
            if (item.type == SIZE) {
                return SaveManager.bitmapDecoder.create(Math.max(1, item.width), Math.max(1, item.height));
            }
        }
        return SaveManager.bitmapDecoder.create(8, 8);
    }

    private void draw(BitmapAsset b) {
        Rect2 all = new Rect2(0, 0, b.width, b.height);
        // Per-pass style defaults. A text size of 0.5 is a fraction, so text is half the bitmap
        // height until a TEXT_SIZE item says otherwise.
        float textSize = 0.5f, spacing = 0;
        int color = Color.BLACK, align = 1;
        for (Item item : items) {
            switch (item.type) {
                case TEXT_SIZE: textSize = item.size; break;
                case TEXT_COLOR: color = item.color; break;
                case ALIGN: align = item.x; break;
                case SPACING: spacing = item.size; break;
                case BACKGROUND: b.fillBackground(item.color); break;
                case ERASE: b.setEraseMode(item.erase); break;
                case RECT: b.drawRect(new Rect2(item.x, item.y, item.x + item.width, item.y + item.height)); break;
                case IMAGE:
                case EDGE_IMAGE: {
                    // Each image item loads its asset again and releases it after drawing, so no
                    // image is held between items or passes.
                    BitmapAsset image = AssetReader.loadBitmap(item.text);
                    // Only a drawType above 1 takes the nine-part path. With 0 or 1, the image is
                    // stretched over the whole canvas, because an edge item's width is 0.
                    if (item.type == EDGE_IMAGE && item.x > 1) {
                        drawNinePart(b, image, item.size);
                    } else {
                        b.drawImage(image, item.width > 0 ? new Rect2(item.x, item.y, item.x + item.width, item.y + item.height) : all);
                    }
                    image.release();
                    break;
                }
                case TEXT:
                case WRAPPED_TEXT:
                case STROKED_TEXT:
                    b.setPaintColor(color);
                    // Example: textSize 0.25 on a 200-pixel-high bitmap gives 50, and textSize 24
                    // gives 24 pixels. The int cast drops any fraction.
                    b.setTextSize((int) (textSize > 1 ? textSize : textSize * b.height));
                    if (item.type == TEXT) {
                        b.drawText(item.x, item.y, item.text);
                    } else if (item.type == WRAPPED_TEXT) {
                        b.drawTextLine(item.text, all, align, spacing);
                    } else {
                        b.drawTextWithStroke(item.text, all, align, spacing, item.color, item.size);
                    }
                    break;
                default:
            }
        }
    }

    // Corners keep their shape (a third of the image, scaled by edgeScale); edges and middle stretch.
    private static void drawNinePart(BitmapAsset b, BitmapAsset image, float edgeScale) {
        // The source is cut at thirds: a 90 by 90 image gives 0, 30, 60 and 90 on both axes.
        float[] sx = {0, image.width / 3f, image.width * 2 / 3f, image.width};
        float[] sy = {0, image.height / 3f, image.height * 2 / 3f, image.height};
        // Corner size is capped at half the canvas so corners never overlap. A 90-pixel image with
        // edgeScale 2 on a 300 by 100 canvas gives ex 60 and ey 50, which leaves a middle row of
        // zero height.
        float ex = Math.min(sx[1] * edgeScale, b.width / 2f), ey = Math.min(sy[1] * edgeScale, b.height / 2f);
        float[] dx = {0, ex, b.width - ex, b.width};
        float[] dy = {0, ey, b.height - ey, b.height};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                b.drawImageRect(image, new Rect2(sx[i], sy[j], sx[i + 1], sy[j + 1]), new Rect2(dx[i], dy[j], dx[i + 1], dy[j + 1]));
            }
        }
    }
}
