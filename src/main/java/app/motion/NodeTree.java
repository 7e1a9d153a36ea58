package app.motion;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.picture.PictureManager;

import scene.Drawable2;

/**
 * addNode passes mask 16, so every node it adds has a null drawer. nodeId is not stored.
 */
public final class NodeTree implements Drawable2 {
    public final ArrayList<Node> nodes = new ArrayList<Node>();
    
    public final void addNode(String name, long nodeId, String parentName) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(parentName, "parentName");
        nodes.add(new Node(name, parentName, null, 16));
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }

    public static final class Node {
        public Drawable2 drawer;

        /**
         * Mask bits substitute defaults before the checks: bit 4 makes parentName empty, and bit
         * 16 makes drawer null.
         */
        public Node(String name, String parentName, Drawable2 drawer, int mask) {
            parentName = (mask & 4) != 0 ? "" : parentName;
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(parentName, "parentName");
            drawer = (mask & 16) != 0 ? null : drawer;
            this.drawer = drawer;
        }
    }
}
