/*
 * Checks that a SheetAnimatorListener added to a ValueAnimator copies the animator's fraction into
 * the behavior's MaterialShapeDrawable and marks the drawable dirty. With a linear 0..1 animator
 * set to fraction 0.25, state.progress must be exactly 0.25.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

@RunWith(RobolectricTestRunner.class)
public class SheetAnimatorListenerTest {
    @Test
    public void animatedFractionBecomesShapeInterpolation() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.materialShapeDrawable = new MaterialShapeDrawable(new ShapeAppearanceModel());
        // The flag is cleared first, so a true value afterwards can only come from the listener.
        behavior.materialShapeDrawable.dirty = false;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(null); // linear
        animator.addUpdateListener(new SheetAnimatorListener(behavior));
        // setCurrentFraction notifies update listeners during the call, so the assertions can run
        // straight after it.
        animator.setCurrentFraction(0.25f);
        assertEquals(0.25f, behavior.materialShapeDrawable.state.progress, 0f);
        assertTrue(behavior.materialShapeDrawable.dirty);
    }
}
