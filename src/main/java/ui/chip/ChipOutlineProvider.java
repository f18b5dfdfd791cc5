/*
 * Gives the chip's view its outline by delegating to chip.l's getOutline when l is set; when l is
 * null it uses a fully transparent outline.
 */
package ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {

  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void getOutline(View view, Outline outline) {
    if (chip.l != null) {
      chip.l.getOutline(outline);
    } else {
      // An outline alpha of 0 stops the view from casting a shadow when there is no shape to
      // outline.
      outline.setAlpha(0.0f);
    }
  }
}
