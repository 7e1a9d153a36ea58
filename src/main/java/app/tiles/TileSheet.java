/*
 * Immutable record pairing a canvas id with a tile grid size. The constructor takes columns and
 * rows before the canvas id, unlike the field order.
 */
package app.tiles;

/**
 * A sprite sheet: its canvas and how many columns and rows of tiles it holds.
 */
public final class TileSheet {
    public final long canvasId;
    public final int columns;
    public final int rows;

    public TileSheet(int columns, int rows, long canvasId) {
        this.canvasId = canvasId;
        this.columns = columns;
        this.rows = rows;
    }
}
