/*
 * Drives HeaderBehavior and DependentViewBehavior inside a real CoordinatorLayout under
 * Robolectric. The first test sends made-up touch events to the parent. It checks that the header
 * offset follows the finger, stays between minus the header's height and 0, and that a quick
 * upward release flings it to the lower end once the main looper runs. The second test measures
 * and lays out a view below an AppBarLayout and checks how maxOffset moves it up.
 */
package app.behavior;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BehaviorTest {
    private static CoordinatorLayout.LayoutParams params(int height, CoordinatorLayout.Behavior behavior) {
        // Width -1 is MATCH_PARENT; the height is either a pixel count or -1.
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(-1, height);
        lp.behavior = behavior;
        return lp;
    }

    private static void touch(View v, int action, long time, float y) {
        // x stays at 10 and only time and y change; the shared down time of 0 keeps all events in
        // one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 10, y, 0));
    }

    @Test
    public void dragMovesHeaderWithinRangeAndFlingSettles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        HeaderBehavior<View> behavior = new HeaderBehavior<View>() {
            @Override
            public boolean canDragView(View view) {
                // Returning true lets any touch on the header start a drag.
                return true;
            }
        };
        View header = new View(activity);
        parent.addView(header, params(200, behavior));
        activity.setContentView(parent);
        // Running the looper lets the first layout pass finish, so the header has bounds before
        // any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        touch(parent, MotionEvent.ACTION_DOWN, 0, 100);
        touch(parent, MotionEvent.ACTION_MOVE, 10, 80);
        // The finger moved from y 100 to 80, so the offset and the header's top both move by -20.
        assertEquals(-20, behavior.getTopAndBottomOffset());
        assertEquals(-20, header.getTop());
        touch(parent, MotionEvent.ACTION_MOVE, 20, 400); // past the range's upper end 0
        // 400 would give +300, which is clamped to 0.
        assertEquals(0, behavior.getTopAndBottomOffset());
        touch(parent, MotionEvent.ACTION_MOVE, 300, 300);
        touch(parent, MotionEvent.ACTION_MOVE, 310, 250);
        // From the clamped 0, moving from 400 to 300 and then to 250 adds up to -150.
        assertEquals(-150, behavior.getTopAndBottomOffset());
        touch(parent, MotionEvent.ACTION_UP, 320, 200); // fast upward fling
        // The fling runs as an animation on the main looper; three seconds of idling lets it
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // -200 is minus the header's height of 200, the lower end of the range.
        assertEquals(-200, behavior.getTopAndBottomOffset());
        assertEquals(-200, header.getTop());
    }

    @Test
    public void scrollingViewIsMeasuredAndLaidOutBelowHeader() {
        CoordinatorLayout parent = new CoordinatorLayout(Robolectric.buildActivity(Activity.class).get());
        DependentViewBehavior behavior = new DependentViewBehavior() {
            @Override
            public AppBarLayout findFirstDependency(ArrayList list) {
                // The first AppBarLayout among the dependencies is used as the header.
                for (Object v : list) if (v instanceof AppBarLayout) return (AppBarLayout) v;
                return null;
            }
        };
        View scrolling = new View(parent.getContext());
        parent.addView(new AppBarLayout(parent.getContext()), params(200, null));
        parent.addView(scrolling, params(-1, behavior));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 1000);
        // The view is measured at the parent's full 1000, not 1000 minus the header's 200, so once
        // placed below the header its bottom reaches 1200.
        assertEquals(1000, scrolling.getMeasuredHeight());
        assertEquals(200, scrolling.getTop());
        assertEquals(1200, scrolling.getBottom());
        behavior.maxOffset = 40; // shifted up by ratio 1.0 x 40
        parent.layout(0, 0, 400, 1001); // a new size lays it out again
        // The top moves from 200 by -40 to 160.
        assertEquals(160, scrolling.getTop());
    }
}
