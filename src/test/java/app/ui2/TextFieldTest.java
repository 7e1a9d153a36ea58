/*
 * Exercises two text-field helpers on plain views inside a Robolectric activity.
 * HelperTextController shows either its error view or its helper view as the caption:
 * setCaptionState moves between caption states, and updateCaptionState falls back from the error
 * to the helper text and clears the error. DropdownTouchListener, on touch-up, toggles the
 * dropdown delegate's end-icon state. If the popup was marked dirty only a short time before, the
 * touch instead just clears that mark.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {
    @Test
    public void errorReplacesHelperTextUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HelperTextController controller = new HelperTextController(new TextInputLayout(activity));
        controller.helperView = new AppCompatTextView(activity);
        controller.errorView = new AppCompatTextView(activity);
        controller.addIndicatorView(controller.helperView, 1);
        controller.addIndicatorView(controller.errorView, 0);
        // Both captions must be enabled for the switches below to show either view.
        controller.helperTextEnabled = controller.errorEnabled = true;
        controller.helperTextValue = "Use 4 digits";
        controller.helperView.setText(controller.helperTextValue);
        // Moving from state 0 to state 2 puts the helper text on show as the starting caption.
        controller.setCaptionState(0, 2, false);

        controller.errorText = "Too short";
        controller.errorView.setText(controller.errorText);
        controller.pendingState = 1;
        // Switching to state 1 shows the error view and leaves the helper INVISIBLE rather than
        // GONE.
        controller.setCaptionState(controller.captionState, 1, false);
        assertTrue(controller.isErrorShowing());
        assertEquals(View.VISIBLE, controller.errorView.getVisibility());
        assertEquals(View.INVISIBLE, controller.helperView.getVisibility());

        // Updating from here ends in state 2: the helper returns, and the error view is hidden
        // with both its text and errorText emptied.
        controller.updateCaptionState();
        assertEquals(2, controller.captionState);
        assertEquals(View.VISIBLE, controller.helperView.getVisibility());
        assertEquals(View.INVISIBLE, controller.errorView.getVisibility());
        assertEquals("", controller.errorView.getText().toString());
        assertNull(controller.errorText);
    }

    @Test
    public void touchUpTogglesDropdownOutsideDebounceWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoCompleteTextView view = new AutoCompleteTextView(activity);
        DropdownMenuEndIconDelegate delegate = new DropdownMenuEndIconDelegate();
        DropdownTouchListener listener = new DropdownTouchListener(delegate, view);
        // One ACTION_UP event is reused for every touch below.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);

        delegate.dropdownPopupDirty = true; // dismissed just now: this touch only closed the popup
        // Marked 100 ms ago counts as inside the debounce window, while 1000 ms ago below counts
        // as outside it.
        delegate.dropdownPopupActivatedAt = System.currentTimeMillis() - 100;
        listener.onTouch(view, up);
        // Inside the window the touch does not toggle the icon, but it still clears the dirty
        // mark.
        assertFalse(delegate.isEndIconChecked);
        assertFalse(delegate.dropdownPopupDirty);

        delegate.dropdownPopupDirty = true; // dismissed long ago: the touch opens it
        delegate.dropdownPopupActivatedAt = System.currentTimeMillis() - 1000;
        listener.onTouch(view, up);
        assertTrue(delegate.isEndIconChecked);
        // With the mark already cleared, every further touch-up flips the state, so a second tap
        // closes it again.
        listener.onTouch(view, up);
        assertFalse(delegate.isEndIconChecked);
    }
}
