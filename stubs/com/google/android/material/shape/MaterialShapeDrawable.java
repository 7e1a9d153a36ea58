package com.google.android.material.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// Stand-in for Material's MaterialShapeDrawable: fills a rounded rectangle whose corner size is
// scaled by the interpolation (progress); a tint replaces the fill colour.
public class MaterialShapeDrawable extends Drawable implements Shapeable {
    public final DrawState state = new DrawState();
    public ShapeAppearanceModel model;
    public boolean dirty = true;
    public float elevation;
    private ColorStateList tint;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        this.model = model;
    }

    public static final class DrawState {
        public float cornerSize;
        public ColorStateList fillColor;
        public float progress = 1f;
    }

    // No elevation overlay (dark-theme surface tinting) here.
    public void initialize(Context context) {
    }

    /**
     * Only stored: unlike Material's drawable, this stub draws no shadow and no elevation overlay
     * for it.
     */
    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shape) {
        model = shape;
        invalidateSelf();
    }

    @Override
    public void invalidateSelf() {
        dirty = true;
        super.invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    // Picks the fill colour (or the tint) for the drawable state; true when it changed.
    @Override
    public boolean onStateChange(int[] drawableState) {
        ColorStateList colors = tint != null ? tint : state.fillColor;
        int color = colors == null ? 0 : colors.getColorForState(drawableState, colors.getDefaultColor());
        boolean changed = paint.getColor() != color;
        paint.setColor(color);
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            // The radius comes from state.cornerSize alone and the shape model is never read,
            // whereas Material draws the corners the model describes.
            float r = state.cornerSize * state.progress;
            path.reset();
            path.addRoundRect(new RectF(getBounds()), r, r, Path.Direction.CW);
            dirty = false;
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
