/*
 * Implementations supply every BitmapAsset. GxRenderer places one in SaveManager.bitmapDecoder.
 */
package graphics;

/** Makes bitmaps: from packed image bytes, or blank ones to draw canvases into. */
public interface BitmapDecoder {
    BitmapAsset decode(byte[] data, int length);

    BitmapAsset create(int width, int height);
}
