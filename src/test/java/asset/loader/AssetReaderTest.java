package asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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
        SaveManager.assetSource = new DataSource(RuntimeEnvironment.getApplication());
        AssetReader.basePath = "lottery.gx";

        assertTrue(AssetReader.loadString("text_eng").contains("touch_to_start "));
        // cover_00 is an image (type 1), so a text lookup passes over it.
        RuntimeException wrongType = assertThrows(RuntimeException.class, () -> AssetReader.loadString("cover_00"));
        assertEquals("Asset is not found. cover_00", wrongType.getMessage());
        RuntimeException missing = assertThrows(RuntimeException.class, () -> AssetReader.loadString("no_such_entry"));
        assertEquals("Asset is not found. no_such_entry", missing.getMessage());
    }
}
