package app.tiles;

/**
 * A sprite sheet: its canvas and how many columns and rows of tiles it holds.
 */
public final class TimedSize {
    public final long canvasId;
    public final int columns;
    public final int rows;

    public TimedSize(int columns, int rows, long canvasId) {
        this.canvasId = canvasId;
        this.columns = columns;
        this.rows = rows;
    }
}
