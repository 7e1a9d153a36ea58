/*
 * Loads a layout text through a fake asset pack and checks the nodes, drawers, named rects and
 * parents that applyLayout builds. The first line sets a 720 by 1280 design. Each later line gives
 * a kind, a name and fractional left, top, right and bottom within its parent or the screen, then
 * options such as parent, image, text and position. SaveManager.assetSource is swapped for a proxy
 * that returns the hand-built pack for any call, and AssetReader.basePath is set, so loading the
 * entry named "test" reads this text. The test relies on resize calling onLoad.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.geometry.Rect2;
import app.motion.NodeTree;
import app.motion.ScaleTransition;
import app.motion.TextEffect;
import app.picture.PictureManager;
import app.util.SaveManager;
import asset.loader.AssetReader;
import asset.loader.AssetSource;

@RunWith(RobolectricTestRunner.class)
public class SceneLayoutTest {
    /**
     * The line of spaces is expected to be skipped rather than to fail parsing.
     */
    static final String LAYOUT = "screen 720 1280 1\n"
            + "picture frame 0.1 0.1 0.9 0.5 image bg\n"
            + "button ok 0.5 0.5 1 1 parent frame image btn text \"t ok\"\n"
            + "text label 0 0 0.5 0.25 parent frame text hello\n"
            + "rect area 0 0.5 1 1\n"
            + "   \n"
            + "picture inside 0 0 0.5 0.5 parent area\n"
            + "picture moved 0 0 0.1 0.1 position 1\n"
            + "picture stretched 0 0 0.1 0.1 position 2\n"
            + "listitem row 0 0.6 1 0.7\n"
            + "picture icon 0 0 0.2 1 parent row\n";

    static void assertRect(float l, float t, float r, float b, Rect2 rect) {
        assertEquals(l + "," + t + "," + r + "," + b, rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);
    }

    @Test
    public void applyLayoutBuildsNodesDrawersAndRects() {
        // A pack holding the layout as its one text entry.
        byte[] name = "test".getBytes(StandardCharsets.UTF_8);
        byte[] text = LAYOUT.getBytes(StandardCharsets.UTF_8);
        // The extra 16 bytes hold the four 4-byte ints written around the name and the text.
        ByteBuffer entry = ByteBuffer.allocate(16 + name.length + text.length).order(ByteOrder.LITTLE_ENDIAN);
        entry.putInt(2).putInt(name.length).put(name).putInt(text.length).put(text).putInt(-1);
        SaveManager.assetSource = (AssetSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AssetSource.class},
                (p, m, a) -> new ByteArrayInputStream(entry.array()));
        AssetReader.basePath = "pack";
        SceneLayout scene = new SceneLayout() {
            @Override
            public void onLoad(PictureManager pm, int w, int h) {
                applyLayout(w, h, "test");
            }
        };
        // 800 wide is wider than the 720:1280 design: the fitted area is 720 wide, 80 px of slack.
        scene.resize(800, 1280);
        PictureManager pm = scene.getPictureManager();
        long frame = scene.idsByName.get("frame");
        // 0.1 × 720 = 72, 0.1 × 1280 = 128, 0.9 × 720 = 648 and 0.5 × 1280 = 640, with no shift
        // from the 80 px of slack.
        assertRect(72, 128, 648, 640, pm.getNodeBounds(frame));
        long ok = scene.idsByName.get("ok");
        // The bounds are relative to the parent frame, which is 576 × 512, so 0.5 of it gives 288
        // and 256.
        assertRect(288, 256, 576, 512, pm.getNodeBounds(ok));
        assertEquals(frame, pm.nodesById.get(ok).parentId);
        // A button gets an active ScaleTransition that targets its own node.
        assertTrue(scene.drawers.active.contains(scene.drawersByName.get("ok")));
        assertEquals(ok, ((ScaleTransition) scene.drawersByName.get("ok")).targetId);
        long label = scene.idsByName.get("label");
        // A text entry gets a TextEffect that carries its node id.
        assertEquals(((TextEffect) scene.drawersByName.get("label")).id, label);
        assertEquals(frame, pm.nodesById.get(label).parentId);
        // 0.5 × 1280 = 640 gives the top of the area rect.
        assertRect(0, 640, 720, 1280, scene.rectsByName.get("area"));
        // a rect parent only sizes the entry, whose node stays under the root
        assertEquals(pm.nodesById.get(frame).parentId, pm.nodesById.get(scene.idsByName.get("inside")).parentId);
        // Position 1 shifts the 72-wide entry right by the 80 px of slack, and position 2 keeps
        // its left edge at 0 while stretching its right edge by 80, so both end at 152.
        assertRect(80, 0, 152, 128, pm.getNodeBounds(scene.idsByName.get("moved")));
        assertRect(0, 0, 152, 128, pm.getNodeBounds(scene.idsByName.get("stretched")));
        long row = scene.idsByName.get("row");
        // The list item's node starts hidden, holds its child icon, and gets a NodeTree drawer
        // with both nodes.
        assertFalse(pm.nodesById.get(row).visible);
        assertEquals(row, pm.nodesById.get(scene.idsByName.get("icon")).parentId);
        assertEquals(2, ((NodeTree) scene.drawersByName.get("row")).nodes.size());
    }
}
