package app.bottombar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * A {@link AnimatorListenerAdapter} that, once the menu animation ends without being cancelled,
 * inflates any pending menu of the {@link BottomAppBar} and then positions the menu view.
 **/
public class BottomAppBarMenuAnimListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int menuOffset;
  public final boolean animate;

  public boolean canceled;

  public BottomAppBarMenuAnimListener(
          BottomAppBar bottomAppBar, ActionMenuView menuView, int menuOffset, boolean animate) {
    this.bottomAppBar = bottomAppBar;
    this.menuView = menuView;
    this.menuOffset = menuOffset;
    this.animate = animate;
  }

  @Override
  public void onAnimationCancel(Animator animation) {

    // A cancelled animation still reaches onAnimationEnd, so this flag is what keeps the menu from
    // being applied after a cancel.
    canceled = true;

  }

  @Override
  public void onAnimationEnd(Animator animation) {

    if (!canceled) {

      // Apply a pending menu resource, if one is set.
      int pendingMenuResId = bottomAppBar.i0;
      // Zero means no pending menu resource, so the current menu is kept.
      boolean menuReplaced = pendingMenuResId != 0;
      if (menuReplaced) {
        // Cleared before inflating so the same resource is not applied again on a later end.
        bottomAppBar.i0 = 0;
        bottomAppBar.getMenu().clear();
        bottomAppBar.n(pendingMenuResId);
      }

      // A freshly inflated menu is translated from the menu view's message queue,
      // otherwise right away.
      BottomAppBarMenuTranslator translator =
              new BottomAppBarMenuTranslator(bottomAppBar, menuView, menuOffset, animate);
      if (menuReplaced) {
        // Posting lets the new menu items be laid out before the offset is measured; positioning
        // at once would use the old menu's layout.
        menuView.post(translator);
      } else {
        translator.run();
      }

    }

  }

}
