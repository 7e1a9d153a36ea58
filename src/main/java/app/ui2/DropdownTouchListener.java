/*
 * Toggles the dropdown of an AutoCompleteTextView each time a finger lifts, and first clears the
 * delegate's dirty flag unless the popup was activated within the last 300 ms.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final DropdownMenuEndIconDelegate delegate;
    public final AutoCompleteTextView dropdownView;

    public DropdownTouchListener(DropdownMenuEndIconDelegate delegate, AutoCompleteTextView view){
        this.delegate = delegate;
        dropdownView = view;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Time in milliseconds since the moment held in delegate.dropdownPopupActivatedAt.
            long elapsed = System.currentTimeMillis() - delegate.dropdownPopupActivatedAt;
            // Outside the 0..300 ms window the flag is cleared.
            if (elapsed < 0L || elapsed > 300L) {
                delegate.dropdownPopupDirty = false;
            }
            // This runs on every ACTION_UP, whether or not the flag was cleared.
            DropdownMenuEndIconDelegate.showHideDropdown(delegate, dropdownView);
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
