package app.bottombar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * A {@link AnimatorListenerAdapter} that counts a started {@link BottomAppBar} animation and,
 * once it ends, notifies the bar and clears the animator reference the bar keeps in {@code d0}.
 **/
public class BottomAppBarMenuAnimatorEndListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public BottomAppBarMenuAnimatorEndListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animation) {

    // Shares the start counter with the other bar animation listener, so both kinds of animation
    // add to it.
    bottomAppBar.h0_3++;

  }

  @Override
  public void onAnimationEnd(Animator animation) {

    // Notify the bar first, then drop the animator held in d0 so a later animation can be stored
    // there.
    BottomAppBar.x(bottomAppBar);
    // onAnimationEnd also runs after a cancel, so d0 is cleared either way.
    bottomAppBar.d0 = null;

  }

}
