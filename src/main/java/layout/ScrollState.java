/*
 * Follows one pointer at a time. A type 11 event on the viewport records that pointer and its grab
 * point. Type 12 events from the same pointer clamp a new offset and move the content node. Type
 * 13 or 14 releases it.
 */
package layout;

import app.picture.PictureManager;

/**
 * Drag scrolling: dragging on the viewport node moves the content node from (originX, originY)
 * by scrollOffset along one axis, kept within -maxScroll..0.
 */
public final class ScrollState {
    public final boolean vertical;
    public float maxScroll;
    public float scrollOffset;
    public long contentId = -1;
    public long viewportId = -1;
    public float originX;
    public float originY;
    /**
     * -1 means no pointer holds the scroll.
     */
    private int touchId = -1;
    private float grab;

    public ScrollState(boolean vertical) {
        this.vertical = vertical;
    }

    public final void onEvent(PictureManager pictureManager, long picId, int type, float x, float y, int touchId) {
        // Events for any other node are ignored entirely, whatever their type.
        if (picId != viewportId) {
            return;
        }
        float pos = vertical ? y : x;
        if (type == 11) {
            this.touchId = touchId;
            // Stores the press position minus the current offset, so later moves keep the content
            // under the finger. For example, an offset of -40 and a press at 100 give a grab of
            // 140.
            grab = pos - scrollOffset;
        } else if (touchId == this.touchId && type == 12) {
            // With maxScroll 300 and grab 140, a move to -300 gives -440, which is clamped to
            // -300. A move to 160 gives 20, which is clamped to 0.
            scrollOffset = Math.max(-maxScroll, Math.min(0.0f, pos - grab));
            // Only the scrolling axis is offset. The other coordinate stays at its origin.
            pictureManager.getNodeBounds(contentId).moveTo(vertical ? originX : originX + scrollOffset, vertical ? originY + scrollOffset : originY);
        } else if (touchId == this.touchId && (type == 13 || type == 14)) {
            this.touchId = -1;
        }
    }
}
