package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import java.util.ArrayList;

// Stand-in for AndroidX's CoordinatorLayout: lets each child's Behavior measure, lay out and take touches.
public class CoordinatorLayout extends ViewGroup {
    private WindowInsets lastInsets;
    private View touchChild;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public WindowInsets getLastWindowInsets() {
        return lastInsets;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        lastInsets = insets;
        return insets;
    }

    public boolean isPointInChildBounds(View child, int x, int y) {
        Rect r = new Rect();
        child.getHitRect(r);
        return r.contains(x, y);
    }

    // The siblings of child; the behavior picks its dependency among them.
    public ArrayList getDependencies(View child) {
        // Lists every sibling, unlike the library, which returns only the views the child's
        // behavior says it depends on.
        ArrayList<View> list = new ArrayList<>();
        for (int k = 0; k < getChildCount(); k++) {
            if (getChildAt(k) != child) list.add(getChildAt(k));
        }
        return list;
    }

    public void onMeasureChild(View child, int widthSpec, int widthUsed, int heightSpec) {
        measureChildWithMargins(child, widthSpec, widthUsed, heightSpec, 0);
    }

    // Places child at the top-start corner inside padding and margins.
    public void onLayoutChild(View child, int layoutDirection) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Gravity, anchors and layout direction are ignored here, unlike the library, which
        // honours them.
        int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            Behavior b = ((LayoutParams) child.getLayoutParams()).behavior;
            if (b == null || !b.onMeasureChild(this, child, widthSpec, 0, heightSpec)) onMeasureChild(child, widthSpec, 0, heightSpec);
        }
        // Takes its size from the specs alone, 0 when unspecified, unlike the library, which also
        // fits its children.
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).behavior;
            if (behavior == null || !behavior.onLayoutChild(this, child, getLayoutDirection())) {
                onLayoutChild(child, getLayoutDirection());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return toBehaviors(ev, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = touchChild != null
                ? ((LayoutParams) touchChild.getLayoutParams()).behavior.onTouchEvent(this, touchChild, ev)
                : toBehaviors(ev, false);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touchChild = null;
        return handled;
    }

    // The first child whose behavior takes the event keeps the rest of the gesture.
    private boolean toBehaviors(MotionEvent ev, boolean intercept) {
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            Behavior b = ((LayoutParams) child.getLayoutParams()).behavior;
            if (b != null && (intercept ? b.onInterceptTouchEvent(this, child, ev) : b.onTouchEvent(this, child, ev))) {
                touchChild = child;
                return true;
            }
        }
        return false;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public int gravity;
        public Behavior behavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        // True when the behavior measured the child itself.
        public boolean onMeasureChild(CoordinatorLayout parent, V child, int widthSpec, int widthUsed, int heightSpec) {
            return false;
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }
    }
}
