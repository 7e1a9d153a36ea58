/*
 * Builds a MaterialButtonHelper on a real MaterialButton, sets its fields directly and checks the
 * background it builds. That background is a ripple whose first layer is an InsetDrawable wrapping
 * a LayerDrawable, and the LayerDrawable's second layer is the shape drawable. Later changes to
 * the corner radius, stroke color and shape model are expected to reach the drawables already
 * built rather than replace them.
 */
package app.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {
    @Test
    public void buildsLayeredBackgroundAndAppliesChanges() {
        MaterialButton button = new MaterialButton(RuntimeEnvironment.getApplication());
        button.setPadding(0, 10, 0, 10);
        MaterialButtonHelper helper = new MaterialButtonHelper(button, new ShapeAppearanceModel());
        helper.cornerRadius = 8;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.tintList = ColorStateList.valueOf(Color.BLUE);
        helper.insetTop = 4;
        helper.updateInsets(6, 0); // builds the background; padding moves with the inset
        // The old inset of 4 is taken back out and the new 6 added: 10 - 4 + 6 = 12.
        assertEquals(12, button.getPaddingTop());

        assertSame(helper.rippleDrawable, button.getBackground());
        InsetDrawable inset = (InsetDrawable) helper.rippleDrawable.getDrawable(0);
        LayerDrawable layers = (LayerDrawable) inset.getDrawable();
        MaterialShapeDrawable shape = helper.getShapeDrawable(false);
        // The drawable from getShapeDrawable(false) is the same object as layer 1 of the inset's
        // layers.
        assertSame(layers.getDrawable(1), shape);
        assertSame(helper.rippleMask, helper.getMaskDrawable());
        assertEquals(8f, shape.state.cornerSize, 0f);
        // The stroke color is expected to show up as the shape's fill color.
        assertSame(helper.strokeColor, shape.state.fillColor);

        helper.cornerRadius = 12;
        helper.strokeColor = ColorStateList.valueOf(Color.GREEN);
        // Only updateStrokeColors is called, yet the corner size of both shape drawables is
        // expected to pick up the new radius of 12 as well.
        helper.updateStrokeColors();
        assertEquals(12f, shape.state.cornerSize, 0f);
        assertEquals(12f, helper.getShapeDrawable(true).state.cornerSize, 0f);
        assertSame(helper.strokeColor, shape.state.fillColor);

        ShapeAppearanceModel model = new ShapeAppearanceModel();
        // The new model must reach both shape drawables and the ripple mask.
        helper.setShapeAppearanceModel(model);
        assertSame(model, shape.model);
        assertSame(model, helper.getShapeDrawable(true).model);
        assertSame(model, helper.rippleMask.model);
    }
}
