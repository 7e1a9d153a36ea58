package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoaderUtilsTest {
    @Test
    public void colourHelpersGiveDocumentedValues() {
        assertEquals(100f, LoaderUtils.srgbChannelToLinear(255), 1e-4f);
        assertEquals(0.3035f, LoaderUtils.srgbChannelToLinear(10), 1e-4f); // linear segment
        assertEquals(21.586f, LoaderUtils.srgbChannelToLinear(128), 1e-3f); // power segment
        assertEquals(18.42f, LoaderUtils.midGrayLuminance(), 0.01f);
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
