package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

// Stand-in for Material's DropdownMenuEndIconDelegate: dropdownPopupActivatedAt = when the popup was last dismissed,
// dropdownPopupDirty = the popup was just dismissed (the next toggle is swallowed), isEndIconChecked = dropdown open.
public class DropdownMenuEndIconDelegate {
    public long dropdownPopupActivatedAt = Long.MAX_VALUE;
    public boolean dropdownPopupDirty;
    public boolean isEndIconChecked;

    public static void showHideDropdown(DropdownMenuEndIconDelegate delegate, AutoCompleteTextView view) {
        if (view == null) return;
        // Unlike Material's delegate, no time since dropdownPopupActivatedAt is checked before the
        // dirty flag swallows the toggle.
        if (delegate.dropdownPopupDirty) {
            delegate.dropdownPopupDirty = false;
            return;
        }
        delegate.isEndIconChecked = !delegate.isEndIconChecked;
        if (delegate.isEndIconChecked) {
            view.requestFocus();
            view.showDropDown();
        } else {
            view.dismissDropDown();
        }
    }
}
