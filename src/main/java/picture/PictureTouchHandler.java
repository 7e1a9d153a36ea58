/*
 * collectHits walks the node tree depth-first, adding each node's offset to its parent's absolute
 * corner. createEvent walks the parentId chain upward, subtracting offsets to turn view
 * coordinates into node-local ones. touchStates maps a pointer id to the TouchState recorded at
 * its press. That state's anchorId is the last id collectHits added.
 */
package picture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import app.picture.PictureNode;

/** Hit-testing in view pixels and the per-pointer touch states. */
public final class PictureTouchHandler {
    public final HashMap<Integer, TouchState> touchStates = new HashMap<>();

    /** Adds, in drawing order, the ids of the shown touchable nodes under (x, y) (view pixels). */
    public static void collectHits(ArrayList<Long> out, PictureNode root, float x, float y) {
        collect(out, root, x, y, 0.0f, 0.0f);
    }

    private static void collect(ArrayList<Long> out, PictureNode node, float x, float y, float parentX, float parentY) {
        // Bounds are relative to the parent, so the absolute corner is the parent's corner plus
        // these. A parent at (100, 50) with a child at left 10, top 20 gives (110, 70).
        float left = parentX + node.bounds.left;
        float top = parentY + node.bounds.top;
        // Children are drawn clipped to their ancestors, so a point outside a node misses its subtree.
        if (!node.visible || x < left || y < top || x >= parentX + node.bounds.right || y >= parentY + node.bounds.bottom) {
            return;
        }
        if (node.touchable) {
            // A node is added before its children, so the deepest hit ends the list.
            out.add(node.id);
        }
        for (PictureNode child : node.children) {
            collect(out, child, x, y, left, top);
        }
    }

    /** The event with (x, y) made relative to the node's top-left corner. */
    public static PictureEvent createEvent(Hashtable<Long, PictureNode> nodes, int type, int touchId, long picId, float x, float y) {
        // The walk ends once parentId is not in the table. A node at left 10 under a parent at
        // left 100 turns x 150 into 40.
        for (PictureNode node = nodes.get(picId); node != null; node = nodes.get(node.parentId)) {
            x -= node.bounds.left;
            y -= node.bounds.top;
        }
        return new PictureEvent(picId, type, x, y, touchId);
    }

    public static final class TouchState {
        public final ArrayList<Long> picIds;
        public final float startX;
        public final float startY;
        public boolean allHit = true;
        /** The topmost node hit at the press, the one a tap goes to. */
        public final long anchorId;

        public TouchState(ArrayList<Long> picIds, float startX, float startY) {
            this.picIds = picIds;
            this.startX = startX;
            this.startY = startY;
            // The last id is the one collectHits added last. An empty hit list gives -1, meaning
            // no anchor.
            this.anchorId = picIds.isEmpty() ? -1 : picIds.get(picIds.size() - 1);
        }
    }

    public static final class PictureEvent {
        public final long picId;
        public final int type;
        public final float x;
        public final float y;
        public final int touchId;

        public PictureEvent(long picId, int type, float x, float y, int touchId) {
            this.picId = picId;
            this.type = type;
            this.x = x;
            this.y = y;
            this.touchId = touchId;
        }
    }
}
