/*
 * Checks IconView created with the attributes a layout would give it. Once setContentView runs and
 * the main looper goes idle, the inner image has a drawable and a non-zero size, the legend shows
 * the content description, and the legend sits at or below the bottom of the image wrapper.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** IconView, as a layout places it, shows its image with the legend below. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconViewTest {

    @Test
    public void showsItsImageWithTheLegendBelow() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes a layout would give: <soltavio.app.wii.soltavio.IconView android:contentDescription="Pugmark"/>
        IconView v = new IconView(a, Robolectric.buildAttributeSet().addAttribute(android.R.attr.contentDescription, "Pugmark").build());
        v.setImageResource(R.drawable.camera);
        a.setContentView(v);
        // Idling the main looper runs layout, so the sizes and positions checked below are real.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.png(a, "iconview");
        assertNotNull(v.mData.getDrawable());
        assertTrue(v.mData.getWidth() > 0 && v.mData.getHeight() > 0);
        assertEquals("Pugmark", v.mLegend.getText().toString());
        assertTrue(v.mLegend.getTop() >= v.mDataWrapper.getBottom() && v.mLegend.getHeight() > 0);
    }
}
