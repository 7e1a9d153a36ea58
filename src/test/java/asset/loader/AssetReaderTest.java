/*
 * Reads entries from the built lottery.gx pack through AssetReader, which opens the pack from
 * SaveManager.assetSource at AssetReader.basePath and finds entries by name and type. loadString
 * returns a text entry and throws a RuntimeException naming the entry when no text entry has that
 * name. The second test wraps the pack stream so each read returns at most 3 bytes and each skip
 * at most 2 bytes. The lookup then passes only if the reader keeps reading and skipping until each
 * requested count is met.
 */
package asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lottery.DataSource;
import app.util.SaveManager;

@RunWith(RobolectricTestRunner.class)
public class AssetReaderTest {
    @Test
    public void findsEntriesOfTheBuiltPackByTypeAndName() {
        // A DataSource over the test application opens the pack from the app's assets.
        SaveManager.assetSource = new DataSource(RuntimeEnvironment.getApplication());
        AssetReader.basePath = "lottery.gx";

        assertTrue(AssetReader.loadString("text_eng").contains("touch_to_start "));
        // cover_00 is an image (type 1), so a text lookup passes over it.
        RuntimeException wrongType = assertThrows(RuntimeException.class, () -> AssetReader.loadString("cover_00"));
        // A name that exists with the wrong type gets the same message as a missing name.
        assertEquals("Asset is not found. cover_00", wrongType.getMessage());
        RuntimeException missing = assertThrows(RuntimeException.class, () -> AssetReader.loadString("no_such_entry"));
        assertEquals("Asset is not found. no_such_entry", missing.getMessage());
    }

    @Test
    public void readsAPackFromAStreamThatGivesLittleAtATime() {
        DataSource pack = new DataSource(RuntimeEnvironment.getApplication());
        // The proxy answers every AssetSource call, whatever the method or arguments, with a fresh
        // filtered stream over the real pack.
        SaveManager.assetSource = (AssetSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AssetSource.class},
                (p, m, a) -> new FilterInputStream(pack.openStream("lottery.gx")) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        // Caps each read at 3 bytes, so headers and lengths arrive in pieces.
                        return super.read(b, off, Math.min(len, 3));
                    }

                    @Override
                    public long skip(long n) throws IOException {
                        // Caps each skip at 2 bytes, so one skip call never passes a whole block.
                        return super.skip(Math.min(n, 2));
                    }
                });
        AssetReader.basePath = "lottery.gx";
        // titleScene comes after the images, so each of their blocks is skipped a little at a time.
        assertTrue(AssetReader.loadString("titleScene").startsWith("screen "));
    }
}
