package app.bottombar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * A {@link AnimatorListenerAdapter} that counts a started {@link BottomAppBar} animation and,
 * once it ends, notifies the bar and clears the animator reference the bar keeps in {@code c0}.
 **/
public class BottomAppBarModeAnimatorEndListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public BottomAppBarModeAnimatorEndListener(BottomAppBar bottomAppBar) {
    // Held for as long as the animator keeps this listener.
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animation) {

    // Raised on every start and never lowered in this listener; the bar reads the count of
    // animations it has started.
    bottomAppBar.h0_3++;

  }

  @Override
  public void onAnimationEnd(Animator animation) {

    // Notify the bar before clearing its animator reference.
    BottomAppBar.x(bottomAppBar);
    // onAnimationEnd also runs after a cancel, so c0 is cleared either way.
    bottomAppBar.c0 = null;

  }

}
