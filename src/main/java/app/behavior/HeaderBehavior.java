/*
 * Lets the user drag and fling a header view by moving its vertical offset inside a
 * CoordinatorLayout. onInterceptTouchEvent arms a drag on a down touch inside a header that
 * canDragView accepts, and takes over the gesture once movement passes the touch slop.
 * onTouchEvent then turns each move into an offset change and each release into a fling. The fling
 * runs on an OverScroller that FlingRunnable steps once per animation frame, and every offset
 * write goes through setHeaderTopBottomOffset. Pointer id, last y, drag flag and velocity tracker
 * are shared by both touch methods and reset on up or cancel.
 */
package app.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.RenderUtils;

import com.google.android.material.appbar.ViewOffsetBehavior;
import com.google.android.material.appbar.ViewOffsetHelper;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {
    /**
     * Created on the first release and then kept; an unfinished scroll is aborted when a new drag
     * is armed.
     */
    public OverScroller scroller;
    public HeaderBehavior<V>.FlingRunnable flingRunnable;
    public boolean isDragging;
    /**
     * -1 means no pointer is tracked.
     */
    public int activePointerId;
    public int lastTouchY;
    /**
     * -1 until the first intercepted event loads the scaled slop from ViewConfiguration.
     */
    public int touchSlop;
    /**
     * Obtained when a drag is armed, recycled and set to null on up or cancel.
     */
    public VelocityTracker velocityTracker;

    public HeaderBehavior() {
        activePointerId = -1;
        touchSlop = -1;
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePointerId = -1;
        touchSlop = -1;
    }

    /**
     * Hook run when a fling ends, either at once on release or from FlingRunnable; empty by
     * default.
     */
    public void onFlingFinished(View child, CoordinatorLayout coordinatorLayout) {
    }

    /**
     * Returns false by default, so a drag is only armed when a subclass overrides it.
     */
    public boolean canDragView(V view) {
        return false;
    }

    /**
     * Lowest offset a drag may reach: by default the full height upward, e.g. -300 for a 300-pixel
     * view.
     */
    public int getMaxDragOffset(V view) {
        return -view.getHeight();
    }

    public int getScrollRangeForDragFling(V view) {
        return view.getHeight();
    }

    public int getTopBottomOffsetForScrollingSibling() {
        return getTopAndBottomOffset();
    }

    /**
     * Passes the widest bounds, so a fling step writes the scroller's value without clamping.
     */
    public final void setTopAndBottomOffset(CoordinatorLayout coordinatorLayout, View child, int offset) {
        setHeaderTopBottomOffset(coordinatorLayout, (V) child, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public int setHeaderTopBottomOffset(CoordinatorLayout parent, V header, int newOffset, int minOffset, int maxOffset) {
        int currentOffset = getTopAndBottomOffset();
        int result = 0;
        // Nothing changes and 0 is returned when minOffset is 0 or the current offset is already
        // outside the bounds. Otherwise it returns how far the offset moved, with upward motion
        // positive. Example: current 0, new -30, bounds -100..0 gives offset -30 and result 30.
        if (minOffset != 0 && currentOffset >= minOffset && currentOffset <= maxOffset) {
            int clampedOffset = RenderUtils.clamp(newOffset, minOffset, maxOffset);
            if (currentOffset != clampedOffset) {
                ViewOffsetHelper helper = offsetHelper;
                if (helper != null) {
                    if (helper.offsetTop != clampedOffset) {
                        helper.offsetTop = clampedOffset;
                        helper.applyOffsets();
                    }
                } else {
                    // Before the offset helper exists, the value waits in pendingOffset for the
                    // superclass to apply.
                    pendingOffset = clampedOffset;
                }

                result = currentOffset - clampedOffset;
            }
        }
        return result;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V header, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // Once an armed drag moves more than the slop, the gesture is taken from the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging) {
            int pointerId = activePointerId;
            if (pointerId == -1) return false;
            int pointerIndex = ev.findPointerIndex(pointerId);
            if (pointerIndex == -1) return false;
            int y = (int) ev.getY(pointerIndex);
            if (Math.abs(y - lastTouchY) > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }

        // The drag is armed only for a draggable header touched inside its bounds.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activePointerId = -1;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            boolean canDrag = canDragView(header) && parent.isPointInChildBounds(header, x, y);
            isDragging = canDrag;
            if (canDrag) {
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }

                OverScroller scroller = this.scroller;
                // A touch that stops a running fling is intercepted at once.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
            }
        }

        // Events that reach this point, including an arming down, are recorded for the release
        // velocity.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, V header, MotionEvent ev) {
        boolean flung;

        switch (ev.getActionMasked()) {
            // Velocity is in pixels per second (1000 ms units), and the fling starts at the current
            // offset.
            case MotionEvent.ACTION_UP:
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity(this.activePointerId);
                    // The fling may run from 0 down to minus the scroll range, e.g. 0 to -300 by
                    // default on a 300-pixel header.
                    int scrollRangeForDragFling = -getScrollRangeForDragFling(header);
                    FlingRunnable flingRunnable = this.flingRunnable;
                    // A previous fling still posted is removed, so two runnables never step the
                    // same scroller.
                    if (flingRunnable != null) {
                        header.removeCallbacks(flingRunnable);
                        this.flingRunnable = null;
                    }

                    if (this.scroller == null) {
                        this.scroller = new OverScroller(header.getContext());
                    }

                    this.scroller.fling(0, this.getTopAndBottomOffset(), 0, Math.round(yvel), 0, 0, scrollRangeForDragFling, 0);
                    // When computeScrollOffset returns false the fling has nothing to do, so the
                    // finish hook runs now.
                    if (this.scroller.computeScrollOffset()) {
                        HeaderBehavior<V>.FlingRunnable runnable = this.flingRunnable = new FlingRunnable(parent, header);
                        header.postOnAnimation(runnable);
                    } else {
                        this.onFlingFinished(header, parent);
                    }

                    flung = true;
                } else {
                    flung = false;
                }

                this.isDragging = false;
                this.activePointerId = -1;
                velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            // Reset without flinging.
            case MotionEvent.ACTION_CANCEL:
                flung = false;
                this.isDragging = false;
                this.activePointerId = -1;
                velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(this.activePointerId);
                if (pointerIndex == -1) {
                    return false;
                }

                int y = (int) ev.getY(pointerIndex);
                // dy is positive when the finger moves up; the offset becomes the current one
                // minus dy, kept between getMaxDragOffset and 0. Example: lastTouchY 500 and y 480
                // give dy 20, moving the offset from 0 to -20.
                int dy = this.lastTouchY - y;
                this.lastTouchY = y;
                int maxDragOffset = this.getMaxDragOffset(header);
                this.setHeaderTopBottomOffset(parent, header, this.getTopBottomOffsetForScrollingSibling() - dy, maxDragOffset, 0);
                flung = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Tracking moves to index 1 if index 0 lifted, else to index 0. +0.5 rounds y.
                int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = ev.getPointerId(newIndex);
                this.lastTouchY = (int) (ev.getY(newIndex) + 0.5F);
                flung = false;
                break;
            default:
                flung = false;
        }

        // After up or cancel the tracker is already null, so only other actions are recorded here.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        // After an up, isDragging is already false, so the result is whether a tracker existed to
        // fling with.
        return this.isDragging || flung;
    }

    public final class FlingRunnable implements Runnable {
        public final CoordinatorLayout parent;
        public final V child;

        public FlingRunnable(CoordinatorLayout coordinatorLayout, V header) {
            parent = coordinatorLayout;
            child = header;
        }

        @Override
        public final void run() {
            // Each frame applies the scroller's current y and reposts itself; once the scroller is
            // done, the finish hook runs and posting stops.
            if (child != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    setTopAndBottomOffset(parent, child, scroller.getCurrY());
                    child.postOnAnimation(this);
                } else {
                    onFlingFinished(child, parent);
                }
            }
        }
    }
}
