package app.tiles;

import java.util.ArrayList;

import app.picture.PictureManager;

import app.geometry.Rect2;
import kotlin.jvm.internal.Intrinsics;
import scene.Drawable2;

public final class TileGrid implements Drawable2 {
    public final ArrayList<Long> pictureIds;
    public final ArrayList<Long> pendingPictureIds;
    public int tileCols;
    public int tileRows;
    public Rect2 rectFrame;
    public float minX;
    public float minY;

    public Integer[][] tileGrid;
    public long time;
    public long pictureId;

    /**
     * pictureId -1 means no root node exists yet, so drawGrid has nothing old to delete.
     */
    public TileGrid() {
        this.time = -1L;
        this.pictureId = -1L;
        this.pictureIds = new ArrayList<>();
        this.tileGrid = new Integer[][]{new Integer[]{0, 0}, new Integer[]{0, 0}};
        this.pendingPictureIds = new ArrayList<>();
    }

    public final void addPictureId(long id) {
        this.pictureIds.add(Long.valueOf(id));
    }

    public final void drawGrid(PictureManager gl, int tileCols, int tileRows, Integer[][] grid) {
        this.tileCols = tileCols;
        this.tileRows = tileRows;
        this.tileGrid = grid;

        // Previously queued ids and the old root are deleted before the new root is built.
        for (Long picId : this.pendingPictureIds) {
            Intrinsics.checkNotNullExpressionValue(picId, "picId");
            gl.queueNodeUpdate(picId);
        }

        this.pendingPictureIds.clear();
        long oldPictureId = this.pictureId;
        if (oldPictureId >= 0L) {
            gl.queueNodeUpdate(oldPictureId);
        }

        Integer[][] currentGrid;
        // tileCols and tileRows act as cell width and height: tileCols 100 with 2 rows of 3
        // columns gives bounds 300 by 200. An empty grid throws on [0].
        Rect2 bounds = new Rect2(0, 0, this.tileCols * (currentGrid = this.tileGrid)[0].length, this.tileRows * currentGrid.length);
        gl.reparentNode(this.pictureId = PictureManager.addNodeWithDefaults(gl, -1L, bounds, 12), this.time);
        float negativeWidth = -(bounds.right - bounds.left);
        Rect2 rectFrame = this.rectFrame;
        // rectFrame must be set before drawGrid is called, or this throws.
        if (rectFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rectFrame");
            throw new NullPointerException();
        }
        // As in pan, the origin may not go below frame size minus content size.
        this.minX = rectFrame.right - rectFrame.left + negativeWidth;
        float negativeHeight = -(bounds.bottom - bounds.top);
        this.minY = rectFrame.bottom - rectFrame.top + negativeHeight;
        int rowCount = this.tileGrid.length;

        for (int row = 0; row < rowCount; ++row) {
            int columnCount = this.tileGrid[row].length;
            int column = 0;

            while (column < columnCount) {
                // Grid entries index into pictureIds; an out-of-range or null entry throws.
                int tileIndex = this.tileGrid[row][column];
                Long tileId = this.pictureIds.get(tileIndex);
                Intrinsics.checkNotNullExpressionValue(tileId, "aTileId[tileIndex]");
                int cols;
                int rows;
                // The ++column inside the rectangle is the loop's only increment, and the left
                // edge is computed before it. With tileCols 100 the overlap is 5, so column 0
                // spans 0 to 105. The same overlap is added to the bottom edge.
                float overlap;
                // Each tile is widened by 5% of the column size so neighbours overlap.
                gl.reparentNode(PictureManager.addNodeWithDefaults(gl, tileId.longValue(),
                        new Rect2((cols = this.tileCols) * column, (rows = this.tileRows) * row, cols * ++column + (overlap = cols * 0.05F), overlap + rows * (row + 1)),
                        12), this.pictureId);
            }
        }
    }

    @Override
    public void onAttach(PictureManager gl) {
    }

    @Override
    public void onEvent(PictureManager gl, long id, int type, float x, float y, int extra) {
    }

    /**
     * Like TileAnimator.pan, but x is scaled by tileCols and y by tileRows. Clamping to 0 before
     * minX lets minX win for content smaller than the frame.
     */
    public final void pan(PictureManager gl, float x, float y) {
        float offsetX = -x * (float) this.tileCols;
        Rect2 rectFrame = this.rectFrame;
        if (rectFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rectFrame");
            throw new NullPointerException();
        }
        float frameWidth = rectFrame.right - rectFrame.left;
        float two = 2;
        float originX = frameWidth / two + offsetX;
        float offsetY = -y * (float) this.tileRows;
        float originY = (rectFrame.bottom - rectFrame.top) / two + offsetY;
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
}
