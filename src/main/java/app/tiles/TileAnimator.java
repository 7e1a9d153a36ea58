/*
 * Places a scaled content node inside a parent frame and hangs sprite tiles on it, each drawn from
 * a recorded sheet. setup must run first: it sets the scale, takes the frame from the parent's
 * bounds, creates the content node and computes minX and minY, which pan uses to clamp. addSheet
 * records sheets, and addFrame creates a TileSequence under the content node for each frame, keyed
 * by call order. setFrameOffset moves a frame's node to its scaled offset.
 */
package app.tiles;

import java.util.ArrayList;
import java.util.HashMap;

import registry.DrawerRegistry;
import app.picture.PictureManager;

import kotlin.Pair;
import app.geometry.Rect2;
import kotlin.jvm.internal.Intrinsics;
import scene.Drawable2;

public final class TileAnimator implements Drawable2 {
    public final ArrayList<TileSheet> sheets;
    public final HashMap<Integer, TileFrame> frames;
    public Rect2 rectFrame;
    public long pictureId;
    public float scale;
    /**
     * Lowest x the content's left edge may reach: frame width minus content width. minY does the
     * same for height.
     */
    public float minX;
    public float minY;
    /**
     * Next key for frames, incremented by each addFrame call.
     */
    public int frameIndex;
    public long parentId;

    public TileAnimator() {
        this.sheets = new ArrayList<>();
        this.frames = new HashMap<>();
    }

    public static void setup(TileAnimator animator, PictureManager pictureManager, long parentId, float scale, float height, float width) {
        // Dereferences animator so a null argument throws before any state changes.
        animator.getClass();
        // The root node is reparented under it below.
        animator.parentId = parentId;
        animator.rectFrame = new Rect2(pictureManager.getNodeBounds(parentId));
        animator.scale = scale;
        // Height comes before width in the parameters. With scale 10, width 30 and height 20, the
        // content is 300 by 200.
        Rect2 bounds = new Rect2(0.0F, 0.0F, width * scale, scale * height);
        // The new node's id is stored in pictureId and the node is attached under the parent.
        // addFrame and pan both use this id.
        pictureManager.reparentNode(animator.pictureId = PictureManager.addNodeWithDefaults(pictureManager, -1L, bounds, 12), animator.parentId);
        float negativeWidth = -(bounds.right - bounds.left);
        Rect2 rectFrame = animator.rectFrame;
        if (rectFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rectFrame");
            throw new NullPointerException();
        }
        // A 200-wide frame with 300-wide content gives minX -100, the farthest left the content
        // may shift.
        animator.minX = rectFrame.right - rectFrame.left + negativeWidth;
        float negativeHeight = -(bounds.bottom - bounds.top);
        animator.minY = rectFrame.bottom - rectFrame.top + negativeHeight;
    }

    public final void addSheet(int columns, int rows, long canvasId) {
        this.sheets.add(new TileSheet(columns, rows, canvasId));
    }

    /**
     * sheetIndex must be a valid index into sheets. The sheet's canvas becomes the tile's picture,
     * and its columns and rows become the sprite columns and rows. Frames are keyed 0, 1, 2 and so
     * on, in call order.
     */
    public final void addFrame(PictureManager pictureManager, DrawerRegistry dc, float x, float y, float height, int sheetIndex) {
        Intrinsics.checkNotNullParameter(dc, "dc");
        // x, y and height are in units and become pixels through scale. Every tile is one unit
        // wide.
        Pair<Float, Float> origin = this.scale(x, y);
        Pair<Float, Float> size = this.scale(1.0F, height);
        TileSequence tile = new TileSequence();
        float left = origin.getFirst().floatValue();
        float top = origin.getSecond().floatValue();
        float originX = origin.getFirst().floatValue();
        float right = size.getFirst().floatValue() + originX;
        float originY = origin.getSecond().floatValue();
        float bottom = size.getSecond().floatValue() + originY;
        Rect2 rect = new Rect2(left, top, right, bottom);
        long sheetCanvasId = this.sheets.get(sheetIndex).canvasId;
        int columns = this.sheets.get(sheetIndex).columns;
        int rows = this.sheets.get(sheetIndex).rows;
        tile.columns = columns;
        tile.rows = rows;
        // The sheet's canvas id is passed as the node's source, so this tile draws from that
        // sheet.
        tile.pictureId = PictureManager.addNodeWithDefaults(pictureManager, sheetCanvasId, rect, 12);
        dc.add(tile);
        pictureManager.reparentNode(tile.pictureId, this.pictureId);
        // The frame keeps x and y unscaled as its starting offsets.
        this.frames.put(this.frameIndex, new TileFrame(x, y, tile));
        ++this.frameIndex;
    }

    public final void pan(PictureManager pictureManager, float x, float y) {
        float scale = this.scale;
        float offsetX = -x * scale;
        Rect2 rectFrame = this.rectFrame;
        if (rectFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rectFrame");
            throw new NullPointerException();
        }
        float frameWidth = rectFrame.right - rectFrame.left;
        float originX = frameWidth / 2 + offsetX;
        float originY = (rectFrame.bottom - rectFrame.top) / 2 + -y * scale;
        // The content is centred on (x, y). With scale 10, a 200-wide frame and x 5, originX is
        // 100 - 50 = 50, which drops to 0 so the left edge never moves inside the frame.
        if (originX > 0.0F) {
            originX = 0.0F;
        }

        if (originY > 0.0F) {
            originY = 0.0F;
        }

        float minX = this.minX;
        // Values below minX are raised to it so the right edge stays at or past the frame's right.
        // When content is smaller than the frame, minX is positive and wins.
        float clampedX = originX < minX ? minX : originX;
        float minY = this.minY;
        float clampedY = originY < minY ? minY : originY;
        pictureManager.getNodeBounds(this.pictureId).moveTo(clampedX, clampedY);
    }

    /**
     * Adds x to the frame's horizontal offset, leaves y as is, and moves the node to the new
     * total.
     */
    public static void shiftFrame(TileAnimator animator, PictureManager pictureManager, int index, float x) {
        animator.setFrameOffset(pictureManager, index, x, 0.0F, false);
    }

    public final void setFrameOffset(PictureManager pictureManager, int index, float x, float y, boolean absolute) {
        // absolute replaces the stored offsets, otherwise x and y are added to them. index must be
        // a key in frames, or checkNotNull throws.
        if (absolute) {
            TileFrame frame = this.frames.get(index);
            Intrinsics.checkNotNull(frame);
            frame.offsetX = x;
            frame = this.frames.get(index);
            Intrinsics.checkNotNull(frame);
            frame.offsetY = y;
        } else {
            TileFrame frame = this.frames.get(index);
            Intrinsics.checkNotNull(frame);
            frame.offsetX += x;
            frame = this.frames.get(index);
            Intrinsics.checkNotNull(frame);
            frame.offsetY += y;
        }

        TileFrame current = this.frames.get(index);
        Intrinsics.checkNotNull(current);
        float offsetX = current.offsetX;
        current = this.frames.get(index);
        Intrinsics.checkNotNull(current);
        // Offsets are stored unscaled and scaled only when the node moves, so repeated relative
        // shifts don't compound the scale.
        Pair<Float, Float> origin = this.scale(offsetX, current.offsetY);
        current = this.frames.get(index);
        Intrinsics.checkNotNull(current);
        pictureManager.getNodeBounds(current.tile.pictureId).moveTo(origin.getFirst().floatValue(), origin.getSecond().floatValue());
    }

    public final TileFrame getFrame(int index) {
        // An unknown index returns null here, whereas setFrameOffset throws for one.
        return !this.frames.containsKey(index) ? null : this.frames.get(index);
    }

    @Override
    public void onAttach(PictureManager pictureManager) {
    }

    @Override
    public void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }

    /**
     * Multiplies both coordinates by scale: 2 and 3 at scale 10 give (20, 30).
     */
    public final Pair<Float, Float> scale(float x, float y) {
        return new Pair<>(x * this.scale, y * this.scale);
    }
}
