package app.bottombar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * A {@link AnimatorListenerAdapter} for a {@link BottomAppBar} animation whose start
 * always ends in a {@link NullPointerException}.
 **/
public class BottomAppBarStartListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public BottomAppBarStartListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animator) {

    // Any animation using this listener fails on start with a NullPointerException, since throwing
    // null throws that exception.
    throw null;

  }

}
