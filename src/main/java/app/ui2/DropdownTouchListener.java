package app.ui2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.b_2;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final b_2 dropdownHelper;
    public final AutoCompleteTextView dropdownView;

    public DropdownTouchListener(b_2 helper, AutoCompleteTextView view){
        dropdownHelper = helper;
        dropdownView = view;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Time in milliseconds since the moment held in dropdownHelper.k.
            long elapsed = System.currentTimeMillis() - dropdownHelper.k;
            // Outside the 0..300 ms window the flag is cleared.
            if (elapsed < 0L || elapsed > 300L) {
                // A negative gap, such as after a clock change, also clears the flag.
                dropdownHelper.i = false;
            }
            b_2.d(dropdownHelper, dropdownView);
        }
        // Returning false lets the view still handle the touch itself.
        return false;
    }
}
