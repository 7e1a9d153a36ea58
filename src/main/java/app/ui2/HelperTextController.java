/*
 * Shows either an error caption or a helper caption below a TextInputLayout and swaps between them
 * with a fade and slide. Caption states are 0 for none, 1 for the error view and 2 for the helper
 * view; captionState holds what is shown and pendingState the target. setCaptionState moves from
 * one to the other, animated or at once, and then asks the layout to refresh its background, label
 * and box. Indicator views live in a lazily built horizontal row whose first slot is a frame for
 * the error and helper views.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvitor.Lotto.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

// Controller that manages helper text, error message and their animation.
public final class HelperTextController {

    public final Context context;
    public final TextInputLayout textInputLayout;

    /**
     * Pixel distance a newly shown caption slides down from, read once from resources in the
     * constructor.
     */
    public final float captionTranslationY;
    /**
     * Non-null only while an animated caption change runs; the end listener clears it.
     */
    public Animator currentAnimator;

    public LinearLayout indicatorArea;
    /**
     * Number of views added by addIndicatorView and not yet removed; the row is hidden when it
     * drops to zero.
     */
    public int indicatorCount;
    public FrameLayout errorFrame;

    public CharSequence helperText;
    public boolean helperTextEnabled;
    public AppCompatTextView helperView;
    public ColorStateList helperTextColors;
    public Typeface typeface;

    public int helperTextAppearance;
    public CharSequence helperTextValue;
    /**
     * Caption state the controller is moving to, using the same 0, 1 and 2 codes as captionState.
     */
    public int pendingState;

    public int captionState;

    public CharSequence errorText;
    public boolean errorEnabled;
    public AppCompatTextView errorView;
    public ColorStateList errorColors;

    public int errorTextAppearance;

    public HelperTextController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;
        captionTranslationY = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    /** Switches to the new caption state, animated or at once. */
    public final void setCaptionState(final int oldState, final int newState, boolean isAnimate) {
        if (oldState == newState) {
            return;
        }
        if (isAnimate) {
            // Both candidate views are offered animators, but addCaptionAnimators keeps only those
            // whose state is the old or the new one; e.g. going from 2 to 1 fades the helper out
            // over 167 ms while the error fades in and slides down over 217 ms.
            AnimatorSet animatorSet = new AnimatorSet();
            currentAnimator = animatorSet;
            ArrayList<Animator> animatorList = new ArrayList<>();
            addCaptionAnimators(animatorList, helperTextEnabled, helperView, 2, oldState, newState);
            addCaptionAnimators(animatorList, errorEnabled, errorView, 1, oldState, newState);
            animatorSet.playTogether(animatorList);
            final TextView oldView = getCaptionView(oldState);
            final TextView newView = getCaptionView(newState);
            animatorSet.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Make sure that we have the correct views visible for animation.
                            if (newView != null) {
                                newView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Android's Animator.cancel also calls onAnimationEnd, so a cancelled
                            // change still lands on newState here.
                            captionState = newState;
                            currentAnimator = null;

                            // Caption views and/or indicator views need updating as the text views that are
                            // being hidden no longer contain text.
                            if (oldView != null) {
                                oldView.setVisibility(View.INVISIBLE);
                                // The error text is cleared only when leaving state 1; a helper
                                // view that is hidden keeps its text.
                                if (oldState == 1 && errorView != null) {
                                    errorView.setText(null);
                                }
                            }

                            // Restore state for the views that are being shown.
                            if (newView != null) {
                                newView.setTranslationY(0f);
                                newView.setAlpha(1f);
                            }
                        }
                    });
            animatorSet.start();
        } else {
            // State 0 has no view, so it is skipped both when showing and when hiding.
            if (newState != 0) {
                TextView visibleView = getCaptionView(newState);
                if (visibleView != null) {
                    visibleView.setVisibility(View.VISIBLE);
                    visibleView.setAlpha(1f);
                }
            }
            if (oldState != 0) {
                TextView hiddenView = getCaptionView(oldState);
                if (hiddenView != null) {
                    hiddenView.setVisibility(View.INVISIBLE);

                    // Caption views and/or indicator views need updating as the text views that are being
                    // hidden no longer contain text.
                    if (oldState == 1) {
                        hiddenView.setText(null);
                    }
                }
            }
            captionState = newState;
        }
        // These calls run after both paths; in the animated path captionState is only updated when
        // the animation ends.
        textInputLayout.updateEditTextBackground();
        textInputLayout.updateLabelState(isAnimate, false);
        textInputLayout.updateTextInputBoxState();
    }

    public final void addCaptionAnimators(
            ArrayList<Animator> animatorList,
            boolean captionEnabled,
            TextView captionView,
            int captionState,
            int oldState,
            int newState) {
        if (captionView == null || !captionEnabled) {
            return;
        }
        // A view unrelated to either state is left untouched; the related view fades to 1 if it is
        // the new caption and to 0 otherwise.
        if (captionState == newState || captionState == oldState) {
            boolean captionVisible = newState == captionState;
            ObjectAnimator opacityAnimator =
                    ObjectAnimator.ofFloat(captionView, View.ALPHA, captionVisible ? 1f : 0f);
            opacityAnimator.setDuration(167);
            opacityAnimator.setInterpolator(new LinearInterpolator());
            animatorList.add(opacityAnimator);
            // Only the incoming caption slides, moving from captionTranslationY pixels above its
            // resting place down to 0.
            if (newState == captionState) {
                ObjectAnimator translationYAnimator =
                        ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, -captionTranslationY, 0f);
                translationYAnimator.setDuration(217);
                translationYAnimator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
                animatorList.add(translationYAnimator);
            }
        }
    }

    public final TextView getCaptionView(int captionState) {
        return switch (captionState) {
            case 1 -> errorView;
            case 2 -> helperView;
            default -> null;
        };
    }

    public final int getErrorViewTextColor() {
        return errorView != null ? errorView.getCurrentTextColor() : Color.WHITE;
    }

    public final void updateCaptionState() {
        // Clearing the error and cancelling any running change first means captionState already
        // holds the finished state when the target is picked.
        errorText = null;
        cancelCaptionAnimation();
        // The target changes only while the error is showing: it goes back to the helper if the
        // helper is enabled with non-empty text, and otherwise to no caption; in other states
        // pendingState is kept.
        if (captionState == 1) {
            if (helperTextEnabled && !TextUtils.isEmpty(helperTextValue)) {
                pendingState = 2;
            } else {
                pendingState = 0;
            }
        }
        // Passing null as the new text makes the final test true whenever errorView or its text is
        // non-null, so the change is animated once the layout is laid out and enabled.
        setCaptionState(captionState, pendingState, shouldAnnounceChange(errorView, null));
    }

    public final void cancelCaptionAnimation() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    public final boolean isErrorShowing() {
        // True only for the error target with a view and non-empty errorText; updateCaptionState
        // clears errorText, so this returns false right after that call.
        return pendingState == 1 && errorView != null && !TextUtils.isEmpty(errorText);
    }

    public final boolean shouldAnnounceChange(TextView changedText, CharSequence newText) {
        // Animation is skipped before the first layout pass or while the layout is disabled.
        return textInputLayout.isLaidOut()
                && textInputLayout.isEnabled()
                && (pendingState != captionState
                        || changedText == null
                        || !TextUtils.equals(changedText.getText(), newText));
    }

    public final void addIndicatorView(TextView indicatorView, int indicatorIndex) {
        // The row and its error frame are built together on first use; the frame takes weight 1,
        // so it fills the width left over by the other indicators.
        if (indicatorArea == null && errorFrame == null) {
            indicatorArea = new LinearLayout(context);
            indicatorArea.setOrientation(LinearLayout.HORIZONTAL);
            textInputLayout.addView(indicatorArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            errorFrame = new FrameLayout(context);
            LinearLayout.LayoutParams errorFrameLayoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            indicatorArea.addView(errorFrame, errorFrameLayoutParam);
            // Padding is copied from the edit text, so it is only set here when an edit text
            // exists; without one, the row keeps its default padding for now.
            if (textInputLayout.getEditText() != null) {
                updateIndicatorPadding();
            }
        }
        // Indices 0 and 1 share the frame and stack on top of each other; any other index is
        // appended to the row at its own wrap-content width.
        if (indicatorIndex == 0 || indicatorIndex == 1) {
            errorFrame.setVisibility(View.VISIBLE);
            errorFrame.addView(indicatorView);
        } else {
            LinearLayout.LayoutParams indicatorParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorArea.addView(indicatorView, indicatorParam);
        }
        indicatorArea.setVisibility(View.VISIBLE);
        indicatorCount++;
    }

    public final void removeIndicatorView(TextView indicatorView, int indicatorIndex) {
        // Nothing happens before the first addIndicatorView, since the row does not exist yet.
        if (indicatorArea != null) {
            final ViewGroup groupToRemoveFrom =
                    (indicatorIndex == 0 || indicatorIndex == 1) && errorFrame != null ? errorFrame : indicatorArea;
            groupToRemoveFrom.removeView(indicatorView);
            indicatorCount--;
            if (indicatorCount == 0) {
                indicatorArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates the indicator container padding from the edit text's paddings, or from the
     * larger dimensions when the font scale is big.
     */
    public final void updateIndicatorPadding() {
        boolean editTextAvailable = indicatorArea != null && textInputLayout.getEditText() != null;
        if (editTextAvailable) {
            EditText editText = textInputLayout.getEditText();

            // At a font scale of 1.3 or more, both sides use one fixed dimension instead of the
            // edit text's padding; e.g. at scale 1.0 with edit text padding 16 and 24, the row
            // gets a start of 16 and an end of 24.
            boolean isFontScaleBig = context.getResources().getConfiguration().fontScale >= 1.3f;
            int helperStart = editText.getPaddingStart();
            if (isFontScaleBig) {
                helperStart =
                        context
                                .getResources()
                                .getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            int helperTop =
                    context
                            .getResources()
                            .getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
            if (isFontScaleBig) {
                helperTop =
                        context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
            }
            int helperEnd = editText.getPaddingEnd();
            if (isFontScaleBig) {
                helperEnd =
                        context
                                .getResources()
                                .getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            indicatorArea.setPaddingRelative(helperStart, helperTop, helperEnd, 0);
        }
    }
}
