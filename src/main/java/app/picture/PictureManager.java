/*
 * Keeps a tree of picture nodes, each showing one registered canvas, and renders it through the
 * shared GL device. Canvases and nodes take ids from the single counter lastId, while the root is
 * stored under key 0 and new nodes are attached beneath it. renderNodes walks the tree depth
 * first, passing each node with its ancestors, so that offsets, scale, rotation, clip and alpha
 * combine before the node's texture is drawn. The other methods edit the tree, the canvas registry
 * and name index, the per-node animation list and the queue of nodes to update.
 */
package app.picture;

import anim.AnimationSet;
import app.canvas.PictureCanvas;
import app.common.RenderUtils;
import app.geometry.Rect2;
import graphics.GlDevice;
import graphics.GlTexture;
import app.util.SaveManager;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class PictureManager {

    public final Hashtable<Long, PictureCanvas> canvases;
    /**
     * Filled only for touchable canvases with a non-empty name; getOrCreateCanvasId reuses ids
     * from it.
     */
    public final Hashtable<String, Long> canvasIdsByName;
    public final Hashtable<Long, PictureNode> nodesById;
    /**
     * One (node id, set) entry per added animation; a node may hold several unless addAnimation
     * replaces them.
     */
    public final ArrayList<Pair<Long, AnimationSet>> animations;
    public final ArrayList<Long> dirtyIds;
    /**
     * Starts at 0 and is raised before each use, so the first id is 1 and 0 stays free for the
     * root.
     */
    public long lastId;
    public PictureNode rootNode;
    public int width;
    public int height;

    /**
     * Bit 0b0100 sets alpha 1 (else 0); bit 0b1000 sets visible. Example: 0b1100 gives 1.0 and
     * true. The empty name keeps the canvas out of the name index.
     */
    public static long addCanvas(PictureManager manager, PictureCanvas canvas, Rect2 bounds, int flags) {
        float alpha = (flags & 0b0100) != 0 ? 1.0f : 0.0f;
        boolean visible = (flags & 0b1000) != 0;
        long canvasId = manager.registerCanvas(canvas, "");
        return manager.addNode(canvasId, bounds, alpha, visible);
    }

    public PictureManager(int width, int height) {
        canvases = new Hashtable<>();
        canvasIdsByName = new Hashtable<>();
        nodesById = new Hashtable<>();
        animations = new ArrayList<>();
        dirtyIds = new ArrayList<>();
        this.width = width;
        this.height = height;
        // The root covers the whole surface with no canvas (-1); its id field is -1, but it is
        // stored under key 0, the parent id every new node gets.
        rootNode = new PictureNode(-1, -1, new Rect2(0, 0, this.width, this.height), -1, 1.0f, true);
        nodesById.put(0L, rootNode);
    }

    public static void makeTouchable(PictureManager manager, long nodeId) {
        manager.requireNode(nodeId);

        PictureNode node = manager.nodesById.get(nodeId);
        if (node != null) node.touchable = true;
    }

    public final long registerCanvas(PictureCanvas canvas, String name) {
        Intrinsics.checkNotNullParameter(name, "name");

        // A canvas already registered (matched by equals) is logged and keeps its existing id; no
        // id is used and the name index is left unchanged.
        if (canvases.containsValue(canvas)) {
            Hashtable<Long, PictureCanvas> hashtable = canvases;
            LinkedHashMap<Long, PictureCanvas> matchedEntries = new LinkedHashMap<>();
            for (Map.Entry<Long, PictureCanvas> entry : hashtable.entrySet()) {
                if (Intrinsics.areEqual(entry.getValue(), canvas)) {
                    matchedEntries.put(entry.getKey(), entry.getValue());
                }
            }
            Set<Long> matchedIds = matchedEntries.keySet();

            String log = "duplicated canvas " + name + " - " + canvas;
            SaveManager.log(log);

            Intrinsics.checkNotNullParameter(matchedIds, "<this>");
            long canvasId;
            if (matchedIds instanceof List) {
                canvasId = (long) CollectionsKt.first((List) matchedIds);
            } else {
                Iterator<Long> iterator = matchedIds.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection is empty.");
                }
                canvasId = iterator.next();
            }
            Intrinsics.checkNotNullExpressionValue(canvasId, "keys.first()");
            return canvasId;
        }

        lastId++;
        canvases.put(lastId, canvas);
        // A touchable canvas with a name is indexed; the empty name from addCanvas or a
        // non-touchable canvas is not.
        if (name.length() > 0 && canvas.touchable) {
            canvasIdsByName.put(name, lastId);
        }
        return lastId;
    }

    public final long addNode(long canvasId, Rect2 bounds, float alpha, boolean visible) {
        lastId++;
        // Parent 0 hangs the node directly under the root, appended after its siblings, so it is
        // drawn after them.
        PictureNode node = new PictureNode(
                lastId,
                canvasId,
                bounds,
                0L,
                alpha,
                visible
        );

        nodesById.put(lastId, node);
        rootNode.children.add(node);
        return lastId;
    }

    /**
     * Same flag bits as addCanvas: 0b1100 gives alpha 1 and visible, 0b0100 gives alpha 1 but
     * hidden.
     */
    public static long addNodeWithDefaults(PictureManager manager, long canvasId, Rect2 bounds, int flags) {
        float alpha = (flags & 0b0100) != 0 ? 1.0f : 0.0f;
        boolean visible = (flags & 0b1000) != 0;
        return manager.addNode(canvasId, bounds, alpha, visible);
    }

    /**
     * nodes[0] is the node to draw, and the entries after it are its ancestors, as the recursion
     * at the end builds them. A hidden node returns at once, so its whole subtree is skipped.
     */
    public final void renderNodes(ArrayList<PictureNode> nodes) {
        if (!nodes.get(0).visible) {
            return;
        }

        GlTexture texture = null;

        // A negative canvas id, as on the root, leaves texture null: nothing is drawn for this
        // node, but its children are still visited.
        long canvasId = nodes.get(0).canvasId;
        if (canvasId >= 0) {
            PictureCanvas canvas = canvases.get(canvasId);
            Intrinsics.checkNotNull(canvas);
            texture = canvas.texture;
        }

        int width = this.width;
        int height = this.height;

        float[] vertices;
        Rect2 clip = new Rect2(nodes.get(0).clip);
        float ratio = (float) width / height;

        vertices = RenderUtils.toVertices(nodes.get(0).bounds, width, height);

        boolean axisAligned = true;

        // Each pass applies one level, first the node itself (i = 0) and then each ancestor in
        // turn, so transforms compose from the inside out.
        for (int i = 0, n = nodes.size(); i < n; i = i + 1) {
            float[] childPosition = RenderUtils.toVertices(nodes.get(i).bounds, width, height);

            // Corners sit at stride 3 (x at 0, 3, 6, 9 and y at 1, 4, 7, 10), and the centre is
            // their mean over this level's own bounds.
            float centerX = (childPosition[0] + childPosition[3] + childPosition[6] + childPosition[9]) / 4;
            float centerY = (childPosition[1] + childPosition[4] + childPosition[7] + childPosition[10]) / 4;

            if (i > 0) {
                // From the first ancestor on, every corner moves by that ancestor's first corner
                // plus 1, so an ancestor whose first corner is at -1 moves nothing.
                vertices[0] += 1 + childPosition[0];
                vertices[1] += 1 + childPosition[1];
                vertices[3] += 1 + childPosition[0];
                vertices[4] += 1 + childPosition[1];
                vertices[6] += 1 + childPosition[0];
                vertices[7] += 1 + childPosition[1];
                vertices[9] += 1 + childPosition[0];
                vertices[10] += 1 + childPosition[1];
            }

            float scale = nodes.get(i).scale;
            float sx = scale;
            float sy = scale;

            float[] matrix = Arrays.copyOf(vertices, vertices.length);
            Intrinsics.checkNotNullExpressionValue(matrix, "copyOf(this, size)");
            // Scales corners away from the centre; with scale 2, a corner 0.1 right of the centre
            // ends 0.2 right of it.
            matrix[0] += (matrix[0] - centerX) * (sx - 1);
            matrix[3] += (matrix[3] - centerX) * (sx - 1);
            matrix[6] += (matrix[6] - centerX) * (sx - 1);
            matrix[9] += (matrix[9] - centerX) * (sx - 1);
            matrix[1] += (matrix[1] - centerY) * (sy - 1);
            matrix[4] += (matrix[4] - centerY) * (sy - 1);
            matrix[7] += (matrix[7] - centerY) * (sy - 1);
            matrix[10] += (matrix[10] - centerY) * (sy - 1);

            float rotation = -nodes.get(i).rotation;
            float angle = rotation;

            float[] rotated = Arrays.copyOf(matrix, matrix.length);
            Intrinsics.checkNotNullExpressionValue(rotated, "copyOf(this, size)");
            Pair<Float, Float> point = RenderUtils.rotatePoint(rotated[0], rotated[1], angle, centerX, centerY, ratio);
            rotated[0] = point.getFirst();
            rotated[1] = point.getSecond();
            point = RenderUtils.rotatePoint(rotated[3], rotated[4], angle, centerX, centerY, ratio);
            rotated[3] = point.getFirst();
            rotated[4] = point.getSecond();
            point = RenderUtils.rotatePoint(rotated[6], rotated[7], angle, centerX, centerY, ratio);
            rotated[6] = point.getFirst();
            rotated[7] = point.getSecond();
            point = RenderUtils.rotatePoint(rotated[9], rotated[10], angle, centerX, centerY, ratio);
            rotated[9] = point.getFirst();
            rotated[10] = point.getSecond();

            // axisAligned stays true only while every node so far has zero rotation. Clip tightening
            // below assumes axis-aligned rectangles.
            boolean unrotated = nodes.get(i).rotation == 0;
            axisAligned = axisAligned && unrotated;

            if (i > 0 && axisAligned) {
                // Width runs from corner 0 to the x of corner 2, and height from corner 0 to the y
                // of corner 1.
                float nodeWidth = rotated[6] - rotated[0];
                float nodeHeight = rotated[4] - rotated[1];

                float minX = rotated[0] < childPosition[0] ? childPosition[0] : rotated[0];
                float minY = rotated[1] < childPosition[1] ? childPosition[1] : rotated[1];
                float maxX = rotated[6] > childPosition[6] ? childPosition[6] : rotated[6];
                float maxY = rotated[4] > childPosition[4] ? childPosition[4] : rotated[4];

                // The overlap with this ancestor's bounds becomes fractions of the node's size.
                // Example: a node spanning x 0 to 1 under an ancestor from 0.5 to 1 gives left
                // 0.5; the clip only ever shrinks.
                float left = (minX - rotated[0]) / nodeWidth;
                float top = (minY - rotated[1]) / nodeHeight;
                float right = (maxX - rotated[0]) / nodeWidth;
                float bottom = (maxY - rotated[1]) / nodeHeight;

                if (clip.left < left) clip.left = left;
                if (clip.top < top) clip.top = top;
                if (clip.right > right) clip.right = right;
                if (clip.bottom > bottom) clip.bottom = bottom;
            }

            vertices = rotated;
        }

        nodes.get(0).vertices = vertices;
        nodes.get(0).visibleClip = clip;

        if (texture != null) {
            float alpha = nodes.get(0).alpha;
            // Alpha multiplies down the chain, e.g. 0.5 under an ancestor at 0.8 draws at 0.4.
            for (int i = 1, n = nodes.size(); i < n; i = i + 1) {
                alpha *= nodes.get(i).alpha;
            }

            // An empty clip skips the draw.
            boolean pass = nodes.get(0).visibleClip.left < nodes.get(0).visibleClip.right && nodes.get(0).visibleClip.bottom > nodes.get(0).visibleClip.top;

            if (pass) {
                Rect2 n = nodes.get(0).visibleClip;
                float[] m = nodes.get(0).vertices;

                float rectWidth = m[6] - m[0];
                float rectHeight = m[4] - m[1];

                float l = m[0] + (n.left * rectWidth);
                float t = m[1] + (n.top * rectHeight);
                float r = m[0] + (n.right * rectWidth);
                float b = m[1] + (n.bottom * rectHeight);

                // After these additions all four edges use (v + 1) / 2 scaling into pixels, so x
                // -1 maps to 0 and x 1 maps to width.
                r = r + 1;
                t = t + 1;
                b = b + 1;

                float nl = (l + 1) / 2 * width;  // (x + 1) * width / 2
                float nt = t / 2 * height;  // y * height / 2
                float nr = r / 2 * width;  // x * width / 2
                float nb = b / 2 * height;  // y * height / 2

                Rect2 bounds = new Rect2(nl, nt, nr, nb);

                float[] matrix = Arrays.copyOf(nodes.get(0).vertices, nodes.get(0).vertices.length);
                Intrinsics.checkNotNullExpressionValue(matrix, "copyOf(this, size)");
                // Only the copy is flipped in y; the node's stored vertices stay as computed.
                matrix[1] = -matrix[1];
                matrix[4] = -matrix[4];
                matrix[7] = -matrix[7];
                matrix[10] = -matrix[10];

                // Four bytes per float in a direct, native-order buffer, rewound to position 0
                // before drawing.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(matrix.length * 4);
                byteBuffer.order(ByteOrder.nativeOrder());
                FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
                floatBuffer.put(matrix);
                floatBuffer.position(0);

                GlDevice gxgl = RenderUtils.gxgl;
                // The GL device must be set before any textured node is drawn, or an
                // uninitialized-property exception is thrown.
                if (gxgl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                    throw null;
                }
                gxgl.draw(
                        texture,
                        floatBuffer,
                        axisAligned,
                        bounds,
                        (int) height,
                        alpha,
                        nodes.get(0).uv
                );

                floatBuffer.clear();
            }
        }

        // Each child gets a fresh list of itself followed by the current chain, and children are
        // rendered in list order.
        for (PictureNode child : nodes.get(0).children) {
            ArrayList<PictureNode> hierarchy = new ArrayList<>();
            for (PictureNode node : nodes) hierarchy.add(node);
            hierarchy.add(0, child);  // child first, followed by its ancestors
            renderNodes(hierarchy);
            hierarchy.clear();
        }
    }

    public final long getOrCreateCanvasId(String name, boolean smooth, boolean touchable, int drawType, float edgeScale, int width, int height) {
        Intrinsics.checkNotNullParameter(name, "name");

        // Reuse by name happens only for touchable requests whose name is indexed; other calls
        // build a new canvas.
        if (touchable && canvasIdsByName.containsKey(name)) {
            Long canvasId = canvasIdsByName.get(name);
            Intrinsics.checkNotNull(canvasId);
            return canvasId;
        }

        PictureCanvas canvas = new PictureCanvas();
        canvas.touchable = touchable;
        canvas.smooth = smooth;
        // A positive drawType sizes the canvas and draws the image into it; 0 or below loads it by name.
        if (drawType > 0) {
            canvas.setSize(width, height);
            canvas.drawEdgeImage(edgeScale, drawType, name);
        } else {
            canvas.load(name);
        }
        return registerCanvas(canvas, name);
    }

    // The form the Kotlin scenes call, with every default.
    public static long createCanvasWithDefaults(PictureManager manager, String name) {
        return createCanvasWithDefaults(manager, name, false, false, 0, 0.0f, 126);
    }

    /**
     * Bits in mask override arguments: 0b10 smooth, 0b100 touchable, 0b1000 forces
     * drawType 0, 0b10000 edgeScale 1, 0b100000 and 0b1000000 width and height -1.
     */
    public static long createCanvasWithDefaults(PictureManager manager, String name, boolean givenSmooth, boolean givenTouchable, int givenDrawType, float givenEdgeScale, int mask) {
        // Example: the default mask 126 (0b1111110) sets every override, giving a smooth,
        // touchable canvas loaded by name, with edge scale 1 and width and height -1.
        boolean smooth = (mask & 0b0000010) != 0 || givenSmooth;
        boolean touchable = (mask & 0b0000100) != 0 || givenTouchable;
        int drawType = (mask & 0b0001000) != 0 ? 0 : givenDrawType;
        float edgeScale = (mask & 0b0010000) != 0 ? 1.0f : givenEdgeScale;
        int width = (mask & 0b0100000) != 0 ? -1 : 0;
        int height = (mask & 0b1000000) != 0 ? -1 : 0;
        return manager.getOrCreateCanvasId(name, smooth, touchable, drawType, edgeScale, width, height);
    }

    /**
     * Moving the node to the end of its parent's list makes renderNodes draw it after its
     * siblings. The root's parent id -1 is not a key, so the root fails the null check.
     */
    public final void bringToFront(long nodeId) {
        requireNode(nodeId);

        PictureNode node = nodesById.get(nodeId);
        Intrinsics.checkNotNull(node);

        PictureNode parentNode = nodesById.get(node.parentId);
        Intrinsics.checkNotNull(parentNode);

        parentNode.children.remove(node);
        parentNode.children.add(node);
    }

    public final void addAnimation(long nodeId, AnimationSet animation, boolean replaceExisting) {
        Intrinsics.checkNotNullParameter(animation, "anim");
        requireNode(nodeId);

        if (replaceExisting) {
            // Scans backwards so a removal does not shift entries still to be checked; every entry
            // for this node goes.
            for (int i = animations.size() - 1; i >= 0; i--) {
                Pair<Long, AnimationSet> entry = animations.get(i);
                Intrinsics.checkNotNullExpressionValue(entry, "aAnimation[index]");
                if (entry.getFirst().longValue() == nodeId) {
                    animations.remove(i);
                }
            }
        }

        animations.add(new Pair<>(nodeId, animation));
    }

    /**
     * The node keeps its bounds, and renderNodes offsets them by the new ancestors, so its place
     * on screen follows the new parent.
     */
    public final void reparentNode(long nodeId, long newParentId) {
        requireNode(nodeId);
        requireNode(newParentId);

        PictureNode node = nodesById.get(nodeId);
        Intrinsics.checkNotNull(node);

        PictureNode newParent = nodesById.get(newParentId);
        Intrinsics.checkNotNull(newParent);

        PictureNode oldParent = nodesById.get(node.parentId);
        Intrinsics.checkNotNull(oldParent);
        oldParent.children.remove(node);

        node.parentId = newParentId;
        newParent.children.add(node);
    }

    public final void setNodeCanvas(long nodeId, long canvasId) {
        requireNode(nodeId);

        PictureNode node = nodesById.get(nodeId);
        Intrinsics.checkNotNull(node);
        node.canvasId = canvasId;
    }

    /**
     * Unknown ids throw IllegalArgumentException; the other mutators call this first.
     */
    public final void requireNode(long nodeId) {
        if (!nodesById.containsKey(nodeId)) {
            throw new IllegalArgumentException("Picture id is not avarable.");
        }
    }

    /**
     * Returns the node's own Rect2, so a caller that changes it moves the node; a missing id fails
     * the null check.
     */
    public final Rect2 getNodeBounds(long nodeId) {
        PictureNode node = nodesById.get(nodeId);
        Intrinsics.checkNotNull(node);
        return node.bounds;
    }

    public final void queueNodeUpdate(long nodeId) {
        if (!dirtyIds.contains(nodeId) && nodesById.containsKey(nodeId)) {
            dirtyIds.add(nodeId);
        }
    }

    /**
     * The target's items are replaced by the source's, and the source is left empty; an unknown
     * canvas id changes neither.
     */
    public final void replaceCanvasContents(long canvasId, PictureCanvas canvas) {
        PictureCanvas target = canvases.get(canvasId);
        if (target != null) {
            target.items.clear();
            target.items.addAll(canvas.items);
            canvas.items.clear();
        }
    }

    /**
     * A hidden node makes renderNodes skip it together with all its descendants.
     */
    public final void setNodeVisibility(long nodeId, boolean visible) {
        requireNode(nodeId);

        PictureNode node = nodesById.get(nodeId);
        if (node != null) node.visible = visible;
    }
}
