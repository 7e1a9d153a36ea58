/*
 * Checks the colour helpers of LoaderUtils against worked values, checks that CanvasRenderer
 * bottom-aligns multi-line text, and checks that LoaderUtils creates its loader thread once and
 * then finds the same thread again.
 */
package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.geometry.Rect2;
import app.lottery.CanvasRenderer;

@RunWith(RobolectricTestRunner.class)
public class LoaderUtilsTest {
    @Test
    public void colourHelpersGiveDocumentedValues() {
        assertEquals(100f, LoaderUtils.srgbChannelToLinear(255), 1e-4f);
        // 10/255 = 0.0392 is below the sRGB threshold, so it is divided by 12.92 and scaled to
        // 100, giving 0.3035.
        assertEquals(0.3035f, LoaderUtils.srgbChannelToLinear(10), 1e-4f); // linear segment
        // 128/255 = 0.502 goes through ((c + 0.055) / 1.055)^2.4 = 0.2159, which scales to 21.586.
        assertEquals(21.586f, LoaderUtils.srgbChannelToLinear(128), 1e-3f); // power segment
        assertEquals(18.42f, LoaderUtils.midGrayLuminance(), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bottomAlignedTextEndsAtTheRectBottom() {
        CanvasRenderer canvas = new CanvasRenderer();
        canvas.width = canvas.height = 100;
        canvas.createCanvas();
        canvas.setPaintColor(Color.BLACK);
        canvas.setTextSize(20);
        // two 20 px lines 10 px apart take the lowest 50 px, so "B" stands on the bottom edge
        canvas.drawTextLine("A\nB", new Rect2(0, 0, 100, 100), 5, 10);
        // Scans every pixel and keeps the last row holding any ink; a value above 90 means the
        // second line reaches the bottom 10 px.
        int lowest = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                if (Color.alpha(canvas.bitmap.getPixel(x, y)) != 0) {
                    lowest = y;
                }
            }
        }
        assertTrue("lowest ink row " + lowest, lowest > 90);
    }

    @Test
    public void loaderThreadIsCreatedOnceAndReused() {
        LoaderUtils.getClassLoader();
        Thread thread = LoaderUtils.loaderThread;
        assertEquals("GmsDynamite", thread.getName());
        assertEquals("dynamiteLoader", thread.getThreadGroup().getName());
        LoaderUtils.getClassLoader(); // its null loader is not cached, the thread is
        assertSame(thread, LoaderUtils.loaderThread);
        assertSame(thread, LoaderUtils.createLoaderThread()); // found again in its group
    }
}
