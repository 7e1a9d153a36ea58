package com.google.android.material.ripple;

import android.content.res.ColorStateList;

// Stand-in for Material's RippleUtils: a ripple needs a colour, so none becomes transparent.
public final class RippleUtils {
    public static ColorStateList sanitizeRippleColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(0);
    }
}
