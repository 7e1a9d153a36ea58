package app.tiles;

import java.util.ArrayList;

import app.picture.PictureManager;

import app.geometry.Rect2;
import kotlin.jvm.internal.Intrinsics;
import scene.Drawable2;

public final class TileGrid implements Drawable2 {
    public final ArrayList<Long> pictureIds;
    public final ArrayList<Long> pendingPictureIds;
    public int tileWidth;
    public int tileHeight;
    public Rect2 rectFrame;
    public float minX;
    public float minY;

    public Integer[][] tileGrid;
    public long parentId;
    public long pictureId;

    /**
     * pictureId -1 means no root node exists yet, so drawGrid has nothing old to delete.
     */
    public TileGrid() {
        this.parentId = -1L;
        this.pictureId = -1L;
        this.pictureIds = new ArrayList<>();
        this.tileGrid = new Integer[][]{new Integer[]{0, 0}, new Integer[]{0, 0}};
        this.pendingPictureIds = new ArrayList<>();
    }

    public final void addPictureId(long id) {
        this.pictureIds.add(Long.valueOf(id));
    }

    public final void drawGrid(PictureManager pictureManager, int tileWidth, int tileHeight, Integer[][] grid) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tileGrid = grid;

        // Previously queued ids and the old root are deleted before the new root is built.
        for (Long picId : this.pendingPictureIds) {
            Intrinsics.checkNotNullExpressionValue(picId, "picId");
            pictureManager.queueNodeUpdate(picId);
        }

        this.pendingPictureIds.clear();
        long oldPictureId = this.pictureId;
        if (oldPictureId >= 0L) {
            pictureManager.queueNodeUpdate(oldPictureId);
        }

        Integer[][] currentGrid;
        // tileWidth and tileHeight are the cell width and height: tileWidth 100 with 2 rows of 3
        // columns gives bounds 300 by 200. An empty grid throws on [0].
        Rect2 bounds = new Rect2(0, 0, this.tileWidth * (currentGrid = this.tileGrid)[0].length, this.tileHeight * currentGrid.length);
        pictureManager.reparentNode(this.pictureId = PictureManager.addNodeWithDefaults(pictureManager, -1L, bounds, 12), this.parentId);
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
                int cellWidth;
                int cellHeight;
                // The ++column inside the rectangle is the loop's only increment, and the left
                // edge is computed before it. With tileWidth 100 the overlap is 5, so column 0
                // spans 0 to 105. The same overlap is added to the bottom edge.
                float overlap;
                // Each tile is widened by 5% of the column size so neighbours overlap.
                pictureManager.reparentNode(PictureManager.addNodeWithDefaults(pictureManager, tileId.longValue(),
                        new Rect2((cellWidth = this.tileWidth) * column, (cellHeight = this.tileHeight) * row, cellWidth * ++column + (overlap = cellWidth * 0.05F), overlap + cellHeight * (row + 1)),
                        12), this.pictureId);
            }
        }
    }

    @Override
    public void onAttach(PictureManager pictureManager) {
    }

    @Override
    public void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }

    /**
     * Like TileAnimator.pan, but x is scaled by tileWidth and y by tileHeight. Clamping to 0 before
     * minX lets minX win for content smaller than the frame.
     */
    public final void pan(PictureManager pictureManager, float x, float y) {
        float offsetX = -x * (float) this.tileWidth;
        Rect2 rectFrame = this.rectFrame;
        if (rectFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rectFrame");
            throw new NullPointerException();
        }
        float frameWidth = rectFrame.right - rectFrame.left;
        float originX = frameWidth / 2 + offsetX;
        float offsetY = -y * (float) this.tileHeight;
        float originY = (rectFrame.bottom - rectFrame.top) / 2 + offsetY;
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
        pictureManager.getNodeBounds(this.pictureId).moveTo(clampedX, clampedY);
    }
}
