/*
 * A plain mutable record for one node. Hit-testing walks the children list down the tree, while
 * event coordinates walk parentId up it, so both links must agree for hits and local coordinates
 * to match.
 */
package app.picture;

import java.util.ArrayList;

import app.geometry.Rect2;

/** A node of the picture tree: bounds in pixels relative to the parent, drawn with canvasId's texture. */
public final class PictureNode {
    public final long id;
    public long canvasId;
    public final Rect2 bounds;
    public long parentId;
    public float alpha;
    public boolean visible;
    /**
     * Starts at the identity scale of 1. Rotation and the other numeric fields start at 0.
     */
    public float scale = 1.0f;
    public float rotation;
    /** Drawn part as fractions of the node; visibleClip is it narrowed by the ancestors. */
    public Rect2 clip = new Rect2(0.0f, 0.0f, 1.0f, 1.0f);
    /**
     * Has no initial value, unlike clip, so it stays null until something assigns it.
     */
    public Rect2 visibleClip;
    /**
     * Null until assigned.
     */
    public float[] vertices;
    /** Set for nodes that take touches. */
    public boolean touchable;
    /** Texture part to draw (u/v fractions); null for the whole texture. */
    public Rect2 uv;
    /**
     * Walked in list order by PictureTouchHandler.collect, so later children are reported after
     * earlier ones.
     */
    public final ArrayList<PictureNode> children = new ArrayList<>();

    public PictureNode(long id, long canvasId, Rect2 bounds, long parentId, float alpha, boolean visible) {
        this.id = id;
        this.canvasId = canvasId;
        this.bounds = bounds;
        this.parentId = parentId;
        this.alpha = alpha;
        this.visible = visible;
    }
}
