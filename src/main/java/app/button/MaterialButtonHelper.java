/*
 * Builds and maintains a button's layered background from the style fields.
 * updateInternalBackground makes a RippleDrawable and hands it to the button. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with an inner fill at index 0 and an outer shape
 * at index 1, and its mask is a separate shape drawable. The getters walk back down that same
 * nesting. Through them, setShapeAppearanceModel and updateStrokeColors change the live drawables
 * in place, and they change no drawable until a background has been built. The inset fields set
 * both the InsetDrawable margins and, through updateInsets, the button padding.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.calvitor.Lotto.R;
import com.google.android.material.button.MaterialButton;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeDrawable.DrawState;
import com.google.android.material.shape.Shapeable;

import com.google.android.material.ripple.RippleUtils;

import app.util.SaveManager;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    /**
     * When true, the inner layer is filled with the theme's colorSurface; when false, it is filled
     * with 0, which is fully transparent.
     */
    public boolean useSurfaceColor = false;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public int strokeWidth;
    public ShapeAppearanceModel shapeModel;
    public int cornerRadius;
    public int elevation;
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    /**
     * Null until updateInternalBackground runs, and every getter returns null while it is.
     */
    public RippleDrawable rippleDrawable;
    public MaterialShapeDrawable rippleMask;
    public boolean isToggled = false;
    public boolean isInitialized = false;
    public boolean isCheckable;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shape) {
        this.button = button;
        this.shapeModel = shape;
    }

    /**
     * The model is stored even when no background exists yet, so a later rebuild uses it; existing
     * layers and the mask are reshaped without a rebuild.
     */
    public final void setShapeAppearanceModel(ShapeAppearanceModel shape) {
        this.shapeModel = shape;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shape);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shape);
        }
        if (getMaskDrawable() != null) {
            getMaskDrawable().setShapeAppearanceModel(shape);
        }
    }

    public final void updateInsets(int insetTop, int insetBottom) {
        // Padding is read before the insets change so that the difference between the new and old
        // insets can be added to it. For example, paddingTop 20 with insetTop going from 6 to 10
        // becomes 24.
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        
        // The background is rebuilt here only while isInitialized is false; otherwise only the
        // padding moves.
        if (!this.isInitialized) {
            updateInternalBackground();
        }
        
        button.setPaddingRelative(paddingStart, paddingTop + insetTop - oldInsetTop, paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
    }

    public final void updateInternalBackground() {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeModel);
        shapeDrawable.initialize(this.button.getContext());
        shapeDrawable.setTintList(tintList);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            shapeDrawable.setTintMode(mode);
        }
        
        ColorStateList strokeColorList = this.strokeColor;
        // cornerSize is written straight into the drawable state, so invalidateSelf is needed to
        // redraw with it.
        DrawState state = shapeDrawable.state;
        state.cornerSize = this.cornerRadius;
        shapeDrawable.invalidateSelf();
        // The color list is compared by reference; on a change, onStateChange re-resolves the
        // color for the drawable's current state.
        if (state.fillColor != strokeColorList) {
            state.fillColor = strokeColorList;
            shapeDrawable.onStateChange(shapeDrawable.getState());
        }

        MaterialShapeDrawable innerDrawable = new MaterialShapeDrawable(shapeModel);
        // Tint 0 clears the tint so that the fill color set below shows.
        innerDrawable.setTint(0);
        
        int defaultColor = useSurfaceColor ? SaveManager.resolveColor(this.button, R.attr.colorSurface) : 0;
        DrawState innerState = innerDrawable.state;
        innerState.cornerSize = this.cornerRadius;
        innerDrawable.invalidateSelf();
        ColorStateList innerColorList = ColorStateList.valueOf(defaultColor);
        if (innerState.fillColor != innerColorList) {
            innerState.fillColor = innerColorList;
            innerDrawable.onStateChange(innerDrawable.getState());
        }

        // The mask shares the shape model so that the ripple keeps to the same outline;
        // getMaskDrawable finds it again inside the ripple.
        this.rippleMask = new MaterialShapeDrawable(shapeModel);
        this.rippleMask.setTint(-1);
        
        ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleColor(this.rippleColor);
        
        // Layer 0 is drawn first, so the inner fill sits under the outer shape, and
        // getShapeDrawable relies on these indices.
        Drawable[] drawables = {innerDrawable, shapeDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        
        this.rippleDrawable = new RippleDrawable(sanitizedRippleColor, insetDrawable, this.rippleMask);
        button.setInternalBackground(this.rippleDrawable);
        
        // Elevation goes on the outer shape only, and only after the new background is set,
        // because the getter reads rippleDrawable.
        MaterialShapeDrawable shapeDrawableWithElevation = this.getShapeDrawable(false);
        if (shapeDrawableWithElevation != null) {
            shapeDrawableWithElevation.setElevation(this.elevation);
        }
    }

    public final void updateStrokeColors() {
        // Reapplies corner size and fill colors to both layers after strokeColor, cornerRadius or
        // useSurfaceColor change; before a background exists, nothing happens.
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable innerDrawable = getShapeDrawable(true);
        
        if (shapeDrawable != null) {
            ColorStateList strokeColorList = strokeColor;
            DrawState state = shapeDrawable.state;
            state.cornerSize = this.cornerRadius;
            shapeDrawable.invalidateSelf();
            if (state.fillColor != strokeColorList) {
                state.fillColor = strokeColorList;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            
            // The inner layer is refreshed only when the outer one exists too.
            if (innerDrawable != null) {
                int defaultColor = useSurfaceColor ? SaveManager.resolveColor(button, R.attr.colorSurface) : 0;
                DrawState innerState = innerDrawable.state;
                innerState.cornerSize = this.cornerRadius;
                innerDrawable.invalidateSelf();
                ColorStateList innerColorList = ColorStateList.valueOf(defaultColor);
                if (innerState.fillColor != innerColorList) {
                    innerState.fillColor = innerColorList;
                    innerDrawable.onStateChange(innerDrawable.getState());
                }
            }
        }
    }

    public final Shapeable getMaskDrawable() {
        // A ripple built with content and a mask has two layers, with the mask at index 1; if more
        // layers are present, index 2 is taken. With fewer than two layers, null is returned.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return (Shapeable) (rippleDrawable.getNumberOfLayers() > 2
                    ? rippleDrawable.getDrawable(2)
                    : rippleDrawable.getDrawable(1));
        }
        return null;
    }

    public final MaterialShapeDrawable getShapeDrawable(boolean innerShape) {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // Unwraps layer 0 as an InsetDrawable, then its LayerDrawable, and takes index 0 for
            // the inner fill or index 1 for the outer shape; the casts throw ClassCastException if
            // layer 0 is built differently.
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(innerShape ? 0 : 1);
        }
        return null;
    }
}
