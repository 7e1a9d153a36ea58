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
    public final ArrayList<TimedSize> events;
    public final HashMap<Integer, TileFrame> frames;
    public Rect2 rectFrame;
    public long pictureId;
    public float scale;
    public float minX;
    public float minY;
    public int frameIndex;
    public long time;

    public TileAnimator() {
        this.events = new ArrayList<>();
        this.frames = new HashMap<>();
    }

    public static void setup(TileAnimator animator, PictureManager gl, long parentId, float scale, float height, float width) {
        // Throws NullPointerException on a null animator before any field changes.
        animator.getClass();
        // time holds the parent picture id, and the root node is reparented under it below.
        animator.time = parentId;
        animator.rectFrame = new Rect2(gl.getNodeBounds(parentId));
        animator.scale = scale;
        Rect2 bounds = new Rect2(0.0F, 0.0F, width * scale, scale * height);
        gl.reparentNode(animator.pictureId = PictureManager.addNodeWithDefaults(gl, -1L, bounds, 12), animator.time);
        float negativeWidth = -(bounds.right - bounds.left);
        Rect2 rectFrame = animator.rectFrame;
        if (rectFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rectFrame");
            throw new NullPointerException();
        }
        // Lowest allowed origin is frame size minus content size: frame 100 wide, width 30, scale
        // 5 gives 100 - 150 = -50.
        animator.minX = rectFrame.right - rectFrame.left + negativeWidth;
        float negativeHeight = -(bounds.bottom - bounds.top);
        animator.minY = rectFrame.bottom - rectFrame.top + negativeHeight;
    }

    public final void addEvent(int width, int height, long timestamp) {
        this.events.add(new TimedSize(width, height, timestamp));
    }

    /**
     * eventIndex must be a valid index into events. The event's timestamp becomes the picture id,
     * and its width and height become the sprite columns and rows. Frames are keyed 0, 1, 2 and so
     * on, in call order.
     */
    public final void addFrame(PictureManager gl, DrawerRegistry dc, float x, float y, float height, int eventIndex) {
        Intrinsics.checkNotNullParameter(dc, "dc");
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
        long eventPictureId = this.events.get(eventIndex).timestamp;
        int columns = this.events.get(eventIndex).width;
        int rows = this.events.get(eventIndex).height;
        tile.width = columns;
        tile.height = rows;
        tile.pictureId = PictureManager.addNodeWithDefaults(gl, eventPictureId, rect, 12);
        dc.add(tile);
        gl.reparentNode(tile.pictureId, this.pictureId);
        this.frames.put(this.frameIndex, new TileFrame(x, y, tile));
        ++this.frameIndex;
    }

    public final void pan(PictureManager gl, float x, float y) {
        float scale = this.scale;
        // Centres point (x, y) in the frame: origin is half the frame size minus the scaled point.
        float offsetX = -x * scale;
        Rect2 rectFrame = this.rectFrame;
        if (rectFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rectFrame");
            throw new NullPointerException();
        }
        float frameWidth = rectFrame.right - rectFrame.left;
        float two = 2;
        float originX = frameWidth / two + offsetX;
        float originY = (rectFrame.bottom - rectFrame.top) / two + -y * scale;
        // Clamping to 0 first and to minX second lets minX win when the content is smaller than
        // the frame. Frame 100, scale 2, x 10 gives 50 - 20 = 30, which clamps to 0.
        if (originX > 0.0F) {
            originX = 0.0F;
        }

        if (originY > 0.0F) {
            originY = 0.0F;
        }

        float minX = this.minX;
        float clampedX = originX < minX ? minX : originX;
        float minY = this.minY;
        float clampedY = originY < minY ? minY : originY;
        gl.getNodeBounds(this.pictureId).moveTo(clampedX, clampedY);
    }

    /**
     * Relative horizontal shift; the vertical offset is unchanged.
     */
    public static void shiftFrame(TileAnimator animator, PictureManager gl, int index, float x) {
        animator.setFrameOffset(gl, index, x, 0.0F, false);
    }

    /**
     * absolute replaces the stored offsets; otherwise x and y are added to them. index must exist
     * in frames or the null checks fail. The tile's node then moves to the scaled offset.
     */
    public final void setFrameOffset(PictureManager gl, int index, float x, float y, boolean absolute) {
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
        Pair<Float, Float> origin = this.scale(offsetX, current.offsetY);
        current = this.frames.get(index);
        Intrinsics.checkNotNull(current);
        gl.getNodeBounds(current.tile.pictureId).moveTo(origin.getFirst().floatValue(), origin.getSecond().floatValue());
    }

    /**
     * Returns null for an index that was never added.
     */
    public final TileFrame getFrame(int index) {
        return !this.frames.containsKey(index) ? null : this.frames.get(index);
    }

    @Override
    public void onAttach(PictureManager gl) {
    }

    @Override
    public void onEvent(PictureManager gl, long id, int type, float x, float y, int extra) {
    }

    /**
     * scale 2 maps (3, 4) to (6, 8).
     */
    public final Pair<Float, Float> scale(float x, float y) {
        return new Pair<>(x * this.scale, y * this.scale);
    }
}
