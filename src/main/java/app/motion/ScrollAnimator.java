/*
 * Lays items out in a scrollable strip and can also scroll it on its own. One of the two setup
 * methods fills in the viewport, anchor size, spacing and scroll state, and then start creates the
 * content node under the viewport. Only after that can the other methods run: they read anchorRect
 * or scrollManager and throw UninitializedPropertyAccessException when either is null. layoutItem
 * moves each item into the content node, grows the content and updates the scroll range in the
 * shared ScrollState. That ScrollState handles drags and holds the offset that onAttach advances.
 */
package app.motion;

import anim.AnimationSet;

import kotlin.jvm.internal.Intrinsics;

import app.geometry.Rect2;
import layout.ScrollState;

import app.picture.PictureManager;

import scene.Drawable2;

import app.util.SaveManager;

/**
 * Places items one after another in a content node (contentId) that scrolls inside a viewport node
 * (viewportId). offset is the running end of the last item along the scroll axis.
 */
public final class ScrollAnimator implements Drawable2 {
    public boolean isVertical;
    /**
     * Extra room added past the last item when the content extent is computed.
     */
    public float spacing;
    public float offset;
    /**
     * Its size sets the content node's size in start and the room across the scroll axis for
     * alignment in layoutItem.
     */
    public Rect2 anchorRect;
    public long contentCanvasId = -1;
    public long viewportId = -1;
    public long contentId = -1;
    public ScrollState scrollManager;
    /**
     * While true, each onAttach call moves the content one step toward the end; it becomes false
     * once the end is reached.
     */
    public boolean isRunning;

    /**
     * Mask bit 4 zeroes gap, and bit 8 sets alignment to 1. Along the scroll axis, each item goes
     * at the current offset plus gap; across it, alignment picks start, end or center.
     */
    public static void layoutItem(ScrollAnimator scrollAnimator, PictureManager pictureManager, long nodeId, float gap, int alignment, int mask) {
        float maxScroll = 0.0f;
        if ((mask & 4) != 0) {
            gap = 0.0f;
        }
        if ((mask & 8) != 0) {
            alignment = 1;
        }
        Intrinsics.checkNotNullParameter(pictureManager, "dm");
        // Reparenting comes first, so the translation below is applied inside the content node.
        pictureManager.reparentNode(nodeId, scrollAnimator.contentId);
        if (scrollAnimator.isVertical) {
            Rect2 nodeBounds = pictureManager.getNodeBounds(nodeId);
            float itemWidth = nodeBounds.right - nodeBounds.left;
            float crossOffset;
            // Vertical: alignment 2 aligns the item to the right and 3 or 7 centers it. An anchor
            // 300 wide and an item 100 wide give 200 or 100; any other value gives 0.
            if (alignment == 2) {
                Rect2 anchor = scrollAnimator.anchorRect;
                if (anchor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectLoc");
                    throw null;
                }
                crossOffset = (anchor.right - anchor.left) - itemWidth;
            } else if (alignment == 3 || alignment == 7) {
                Rect2 anchor = scrollAnimator.anchorRect;
                if (anchor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectLoc");
                    throw null;
                }
                crossOffset = ((anchor.right - anchor.left) - itemWidth) / 2;
            } else {
                crossOffset = 0.0f;
            }
            AnimationSet animationSet = new AnimationSet();
            // Duration 0 places the item at once.
            animationSet.translate(crossOffset, scrollAnimator.offset + gap, 0);
            pictureManager.addAnimation(nodeId, animationSet, true);
            float previousOffset = scrollAnimator.offset;
            Rect2 placedBounds = pictureManager.getNodeBounds(nodeId);
            // The running offset advances by the item's height plus gap. Starting from 0 with gap
            // 10 and height 50, the item sits at 10 and offset becomes 60, so the next item goes
            // at 70.
            scrollAnimator.offset = (placedBounds.bottom - placedBounds.top) + gap + previousOffset;
            // grow the content node so that it holds every item placed so far
            Rect2 contentBounds = pictureManager.getNodeBounds(scrollAnimator.contentId);
            float contentTop = contentBounds.top;
            // The rect from getNodeBounds is edited in place, and the gap is added once more along
            // with spacing: top 0, offset 60, gap 10 and spacing 5 give a bottom of 75.
            contentBounds.bottom = scrollAnimator.offset + contentTop + gap + scrollAnimator.spacing;
            float contentHeight = contentBounds.bottom - contentTop;
            Rect2 viewportBounds = pictureManager.getNodeBounds(scrollAnimator.viewportId);
            float overflow = contentHeight - (viewportBounds.bottom - viewportBounds.top);
            // Content shorter than the viewport gives negative overflow and leaves maxScroll at 0,
            // so no scrolling is possible; for example, content 75 high in a viewport 400 high.
            if (!(overflow < 0.0f)) {
                maxScroll = overflow;
            }
            ScrollState scrollState = scrollAnimator.scrollManager;
            if (scrollState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scrollManager");
                throw null;
            }
            scrollState.maxScroll = maxScroll;
        } else {
            Rect2 nodeBounds = pictureManager.getNodeBounds(nodeId);
            float itemHeight = nodeBounds.bottom - nodeBounds.top;
            float crossOffset;
            // Horizontal mirrors the vertical case: 5 aligns the item to the bottom, 6 or 7
            // centers it, and other values leave 0.
            if (alignment == 5) {
                Rect2 anchor = scrollAnimator.anchorRect;
                if (anchor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectLoc");
                    throw null;
                }
                crossOffset = (anchor.bottom - anchor.top) - itemHeight;
            } else if (alignment == 6 || alignment == 7) {
                Rect2 anchor = scrollAnimator.anchorRect;
                if (anchor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rectLoc");
                    throw null;
                }
                crossOffset = ((anchor.bottom - anchor.top) - itemHeight) / 2;
            } else {
                crossOffset = 0.0f;
            }
            AnimationSet animationSet = new AnimationSet();
            animationSet.translate(scrollAnimator.offset + gap, crossOffset, 0);
            pictureManager.addAnimation(nodeId, animationSet, true);
            float previousOffset = scrollAnimator.offset;
            Rect2 placedBounds = pictureManager.getNodeBounds(nodeId);
            // Same bookkeeping as the vertical case, using widths.
            scrollAnimator.offset = (placedBounds.right - placedBounds.left) + gap + previousOffset;
            // grow the content node so that it holds every item placed so far
            Rect2 contentBounds = pictureManager.getNodeBounds(scrollAnimator.contentId);
            float contentLeft = contentBounds.left;
            contentBounds.right = scrollAnimator.offset + contentLeft + gap + scrollAnimator.spacing;
            float contentWidth = contentBounds.right - contentLeft;
            Rect2 viewportBounds = pictureManager.getNodeBounds(scrollAnimator.viewportId);
            float overflow = contentWidth - (viewportBounds.right - viewportBounds.left);
            if (!(overflow < 0.0f)) {
                maxScroll = overflow;
            }
            ScrollState scrollState = scrollAnimator.scrollManager;
            if (scrollState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scrollManager");
                throw null;
            }
            scrollState.maxScroll = maxScroll;
        }
    }

    /**
     * Uses an existing node as the viewport. Bit 4 sets contentCanvasId to -1, bit 8 zeroes spacing, and
     * bit 16 makes it vertical. anchorRect comes from the viewport bounds at this moment.
     */
    public static void setup(ScrollAnimator scrollAnimator, PictureManager pictureManager, long viewportId, long contentCanvasId, float spacing, int mask) {
        if ((mask & 4) != 0) {
            contentCanvasId = -1;
        }
        if ((mask & 8) != 0) {
            spacing = 0.0f;
        }
        boolean vertical = (mask & 16) != 0;
        Rect2 nodeBounds = pictureManager.getNodeBounds(viewportId);
        scrollAnimator.contentCanvasId = contentCanvasId;
        scrollAnimator.viewportId = viewportId;
        scrollAnimator.anchorRect = new Rect2(nodeBounds);
        scrollAnimator.spacing = spacing;
        scrollAnimator.isVertical = vertical;
        scrollAnimator.scrollManager = new ScrollState(vertical);
        // start must come last, since it reads anchorRect, contentCanvasId, viewportId and
        // scrollManager as set above.
        scrollAnimator.start(pictureManager);
    }

    /**
     * Creates the viewport node from rect. Unlike the other bits, bit 8 set keeps contentCanvasId -1, and
     * clear makes it 0. Bit 4 sets canvasId to -1, 16 zeroes spacing, and 32 makes it vertical.
     */
    public static void setupWithRect(ScrollAnimator scrollAnimator, PictureManager pictureManager, Rect2 rect, long canvasId, float spacing, int mask) {
        long contentCanvasId = -1;
        if ((mask & 4) != 0) {
            canvasId = -1;
        }
        if ((mask & 8) == 0) {
            contentCanvasId = 0;
        }
        if ((mask & 16) != 0) {
            spacing = 0.0f;
        }
        boolean vertical = (mask & 32) != 0;
        scrollAnimator.contentCanvasId = contentCanvasId;
        // The viewport node is created here with canvasId, whereas setup takes an existing node.
        scrollAnimator.viewportId = PictureManager.addNodeWithDefaults(pictureManager, canvasId, new Rect2(rect), 12);
        scrollAnimator.anchorRect = new Rect2(rect);
        scrollAnimator.spacing = spacing;
        scrollAnimator.isVertical = vertical;
        scrollAnimator.scrollManager = new ScrollState(vertical);
        scrollAnimator.start(pictureManager);
    }

    @Override
    public final void onAttach(PictureManager pictureManager) {
        if (this.isRunning) {
            ScrollState scrollState = this.scrollManager;
            if (scrollState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scrollManager");
                throw null;
            }
            // With a step of 6 and maxScroll 20, the offset goes to -6, -12 and -18, then -24 is
            // clamped to -20 and isRunning becomes false. With maxScroll 0, the first call clamps
            // to 0 and stops.
            float step = 180.0f / SaveManager.SPEED_FACTOR;
            float scrollOffset = scrollState.scrollOffset -= step;
            float minOffset = -scrollState.maxScroll;
            boolean reachedEnd;
            if (scrollOffset < minOffset) {
                scrollState.scrollOffset = minOffset;
                reachedEnd = true;
            } else {
                reachedEnd = false;
            }
            pictureManager.getNodeBounds(scrollState.contentId).moveTo(scrollState.originX, scrollState.originY + scrollState.scrollOffset);
            this.isRunning = !reachedEnd;
        }
    }

    public final void resetScroll(PictureManager pictureManager) {
        ScrollState scrollState = this.scrollManager;
        if (scrollState != null) {
            // Jumps straight to the end of the range, without the step-by-step motion of onAttach.
            scrollState.scrollOffset = -scrollState.maxScroll;
            pictureManager.getNodeBounds(scrollState.contentId).moveTo(scrollState.originX, scrollState.originY + scrollState.scrollOffset);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scrollManager");
            throw null;
        }
    }

    @Override
    public final void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
        // Touches are handed to the shared ScrollState; this throws if no setup method has run.
        ScrollState scrollState = this.scrollManager;
        if (scrollState != null) {
            scrollState.onEvent(pictureManager, nodeId, action, x, y, pointerId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scrollManager");
            throw null;
        }
    }

    public final void restartAt(PictureManager pictureManager) {
        // The old content node goes to queueNodeUpdate before start creates a fresh one, and
        // offset returns to 0 so that the next layoutItem places from the start.
        pictureManager.queueNodeUpdate(this.contentId);
        start(pictureManager);
        this.offset = 0.0f;
    }

    public final void start(PictureManager pictureManager) {
        Rect2 anchor = this.anchorRect;
        if (anchor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rectLoc");
            throw null;
        }
        Rect2 contentRect = new Rect2(anchor);
        // The content has the anchor's size but sits at 0,0 within the viewport.
        contentRect.moveTo(0.0f, 0.0f);
        this.contentId = PictureManager.addNodeWithDefaults(pictureManager, this.contentCanvasId, contentRect, 12);
        pictureManager.reparentNode(this.contentId, this.viewportId);
        // The viewport is made touchable so that drag events reach onEvent and the scroll state.
        PictureManager.makeTouchable(pictureManager, this.viewportId);
        ScrollState scrollState = this.scrollManager;
        if (scrollState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollManager");
            throw null;
        }
        // The scroll state needs both ids and the content origin, because scrolling moves the
        // content relative to that origin; the offset starts at 0.
        scrollState.viewportId = this.viewportId;
        scrollState.contentId = this.contentId;
        scrollState.originX = contentRect.left;
        scrollState.originY = contentRect.top;
        scrollState.scrollOffset = 0.0f;
    }
}
