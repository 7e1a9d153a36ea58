/*
 * Sizes and places a CoordinatorLayout child against the AppBarLayout that a subclass picks from
 * the child's dependencies. onMeasureChild gives the child the available height, corrected by the
 * overlap and the dependency's height. layoutChild then puts the child just under the dependency's
 * bottom edge, optionally shifted up by a ratio of maxOffset. It records how far the placed top
 * sits below that edge in overlapOffset, and uses the parent's default layout when there is no
 * dependency.
 */
package app.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.RenderUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.ViewOffsetBehavior;

import java.util.ArrayList;

public abstract class DependentViewBehavior extends ViewOffsetBehavior<View> {
    /**
     * Scratch rectangles reused on each layout pass: childRect holds the area under the
     * dependency, outRect the gravity-placed result.
     */
    public final Rect childRect;
    public final Rect outRect;
    public int overlapOffset;
    /**
     * Upper bound, in pixels, of the upward shift in layoutChild; 0 turns the shift off.
     */
    public int maxOffset;

    public DependentViewBehavior() {
        this.childRect = new Rect();
        this.outRect = new Rect();
        this.overlapOffset = 0;
    }

    public DependentViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.childRect = new Rect();
        this.outRect = new Rect();
        this.overlapOffset = 0;
    }

    /**
     * The default overlap equals the dependency's measured height, which cancels out in
     * onMeasureChild, so the child gets the whole available height.
     */
    public int getOverlapPixels(View dependency) {
        return dependency.getMeasuredHeight();
    }

    public float getOverlapRatio(View dependency) {
        return 1.0F;
    }

    public abstract AppBarLayout findFirstDependency(ArrayList list);

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        int childLpHeight = child.getLayoutParams().height;
        // Only match_parent or wrap_content heights are measured here; a fixed height returns
        // false and the parent measures the child itself.
        if (childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT && childLpHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return false;
        } else {
            AppBarLayout dependency = this.findFirstDependency(parent.getDependencies(child));
            if (dependency == null) {
                return false;
            } else {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A spec size of 0 falls back to the parent's current height; a dependency that
                // fits system windows gets the top and bottom insets added back.
                if (availableHeight > 0) {
                    if (dependency.getFitsSystemWindows()) {
                        WindowInsets insets = parent.getLastWindowInsets();
                        if (insets != null) {
                            availableHeight += insets.getSystemWindowInsetTop() + insets.getSystemWindowInsetBottom();
                        }
                    }
                } else {
                    availableHeight = parent.getHeight();
                }

                // Example: available 1000, dependency 200, overlap 50 gives 1000 + 50 - 200 = 850;
                // match_parent measures exactly to this, wrap_content at most.
                int height = availableHeight + this.getOverlapPixels(dependency) - dependency.getMeasuredHeight();
                int heightMode = childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(height, heightMode));
                return true;
            }
        }
    }

    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        AppBarLayout dependency = this.findFirstDependency(parent.getDependencies(child));
        int shift = 0;

        if (dependency != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect available = this.childRect;
            // The bottom edge is pushed down by the dependency's bottom too, so the area keeps the
            // parent's full content height below the dependency.
            available.set(parent.getPaddingLeft() + lp.leftMargin, dependency.getBottom() + lp.topMargin, parent.getWidth() - parent.getPaddingRight() - lp.rightMargin, parent.getHeight() + dependency.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);
            WindowInsets insets = parent.getLastWindowInsets();

            if (insets != null && parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
                available.left += insets.getSystemWindowInsetLeft();
                available.right -= insets.getSystemWindowInsetRight();
            }

            Rect out = this.outRect;
            int gravity = lp.gravity;
            // no gravity set: start | top
            Gravity.apply(gravity == 0 ? Gravity.START | Gravity.TOP : gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), available, out, layoutDirection);
            if (this.maxOffset != 0) {
                float offsetPct = this.getOverlapRatio(dependency);
                // Example: maxOffset 40 with the default ratio 1.0 shifts the child 40 pixels up.
                shift = RenderUtils.clamp((int) (offsetPct * (float) this.maxOffset), 0, this.maxOffset);
            }

            child.layout(out.left, out.top - shift, out.right, out.bottom - shift);
            // Measured before the shift, so only gravity and margins count here.
            this.overlapOffset = out.top - dependency.getBottom();
        } else {
            parent.onLayoutChild(child, layoutDirection);
            this.overlapOffset = 0;
        }
    }
}
