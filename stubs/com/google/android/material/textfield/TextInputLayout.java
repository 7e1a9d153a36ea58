package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

// Stand-in for Material's TextInputLayout: a vertical layout that knows its EditText. It draws no box or label
// of its own, so the refreshes after a caption change just redraw or relayout it.
public class TextInputLayout extends LinearLayout {
    private EditText editText;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) editText = (EditText) child;
        super.addView(child, index, params);
    }

    public EditText getEditText() {
        return editText;
    }

    public void updateEditTextBackground() {
        invalidate();
    }

    public void updateLabelState(boolean animate, boolean force) {
        requestLayout();
    }

    public void updateTextInputBoxState() {
        refreshDrawableState();
    }
}
