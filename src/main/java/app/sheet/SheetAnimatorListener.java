/*
 * Feeds a running animator's float value into the bottom sheet's shape drawable as its progress,
 * and redraws only when that value changes.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimatorListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this cast throws.
        float progress = ((Float) animator.getAnimatedValue()).floatValue();
        MaterialShapeDrawable shapeDrawable = this.behavior.materialShapeDrawable;
        if (shapeDrawable != null) {
            MaterialShapeDrawable.DrawState state = shapeDrawable.state;
            // Equal values are skipped so unchanged frames don't mark the drawable dirty or
            // invalidate it. A behavior without a shape drawable is ignored.
            if (state.progress != progress) {
                state.progress = progress;
                shapeDrawable.dirty = true;
                shapeDrawable.invalidateSelf();
            }
        }
    }
}
