package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

// Stand-in for Material's DropdownMenuEndIconDelegate (obfuscated b_2): k = when the popup was last dismissed,
// i = the popup was just dismissed (the next toggle is swallowed), checked = end icon checked (dropdown open).
public class b_2 {
    public long k = Long.MAX_VALUE;
    public boolean i;
    public boolean checked;

    // showHideDropdown
    public static void d(b_2 delegate, AutoCompleteTextView view) {
        if (view == null) return;
        if (delegate.i) {
            delegate.i = false;
            return;
        }
        delegate.checked = !delegate.checked;
        if (delegate.checked) {
            view.requestFocus();
            view.showDropDown();
        } else {
            view.dismissDropDown();
        }
    }
}
