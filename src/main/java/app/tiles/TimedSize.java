package app.tiles;

/**
 * Width, height and timestamp; TileAnimator uses the timestamp as a picture id.
 */
public final class TimedSize {
    public final long timestamp;
    public final int width;
    public final int height;

    public TimedSize(int width, int height, long timestamp) {
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
    }
}
