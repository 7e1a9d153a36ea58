/*
 * Mutable record pairing a sprite tile with its offset in unscaled units, which
 * TileAnimator.setFrameOffset updates and scales.
 */
package app.tiles;

public final class TileFrame {
    public float offsetX;
    public float offsetY;
    public TileSequence tile;

    public TileFrame(float offsetX, float offsetY, TileSequence tile) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.tile = tile;
    }
}
