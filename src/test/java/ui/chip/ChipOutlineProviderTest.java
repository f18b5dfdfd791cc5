/*
 * Checks that ChipOutlineProvider leaves a transparent outline while the chip's l field holds no
 * drawable, and otherwise copies that drawable's outline.
 */
package ui.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChipOutlineProviderTest {
  @Test
  public void outlineComesFromTheChipDrawableAndIsClearWithoutOne() {
    Chip chip = new Chip(RuntimeEnvironment.getApplication());
    ChipOutlineProvider provider = new ChipOutlineProvider(chip);

    Outline outline = new Outline();
    provider.getOutline(chip, outline);
    // Alpha 0 is what the outline must report before l is assigned.
    assertEquals(0f, outline.getAlpha(), 0f);

    GradientDrawable drawable = new GradientDrawable();
    drawable.setBounds(0, 0, 40, 20);
    chip.l = drawable;
    outline = new Outline();
    provider.getOutline(chip, outline);
    Rect rect = new Rect();
    // A default GradientDrawable is a rectangle, so its outline is a plain rect; getRect returns
    // true only for that kind and fills in the 40x20 bounds.
    assertTrue(outline.getRect(rect));
    assertEquals(new Rect(0, 0, 40, 20), rect);
  }
}
