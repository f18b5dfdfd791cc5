/*
 * Runnable that sets the menu view's horizontal translation to the value returned by the bar's A
 * method for this view, offset and animate flag. It can be run directly or posted to the view's
 * queue.
 */
package app.bottombar.anim;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarMenuTranslator implements Runnable {

  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int menuOffset;
  public final boolean animate;

  public BottomAppBarMenuTranslator(
          BottomAppBar bottomAppBar, ActionMenuView menuView, int menuOffset, boolean animate) {
    this.bottomAppBar = bottomAppBar;
    this.menuView = menuView;
    this.menuOffset = menuOffset;
    this.animate = animate;
  }

  @Override
  public void run() {

    // The fields are final and are copied in at construction, so a posted run uses the values
    // captured then.
    menuView.setTranslationX(bottomAppBar.A(menuView, menuOffset, animate));

  }

}
