/*
 * Robolectric tests of the listeners on a BottomAppBar's animations. Starting either end listener
 * raises h0_3 by one and ending it lowers it again, and the menu listener inflates a pending menu
 * resource and sets the menu view's translation. JUnit creates a new instance for each test, so
 * the bar and menu view fields are rebuilt every time.
 */
package app.bottombar.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.ActionMenuView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomAppBarAnimTest {
  /**
   * BottomAppBar reads theme attributes when it is built, so it gets the app's theme rather than
   * the bare application context.
   */
  private final ContextThemeWrapper context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
  private final BottomAppBar bar = new BottomAppBar(context);
  private final ActionMenuView menuView = new ActionMenuView(context);

  @Test
  public void startsAreCountedAndEachEndClearsItsAnimator() {
    ValueAnimator animator = new ValueAnimator();
    // The same animator is put in both c0 and d0, so each end call can be seen to null only its
    // own one.
    bar.c0 = animator;
    bar.d0 = animator;
    BottomAppBarModeAnimatorEndListener mode = new BottomAppBarModeAnimatorEndListener(bar);
    BottomAppBarMenuAnimatorEndListener menu = new BottomAppBarMenuAnimatorEndListener(bar);
    mode.onAnimationStart(animator);
    menu.onAnimationStart(animator);
    // Both start calls add to one counter, so two starts give 2.
    assertEquals(2, bar.h0_3);

    mode.onAnimationEnd(animator);
    assertEquals(1, bar.h0_3);
    assertNull(bar.c0);
    // Ending the mode listener leaves d0 untouched.
    assertEquals(animator, bar.d0);
    menu.onAnimationEnd(animator);
    assertEquals(0, bar.h0_3);
    assertNull(bar.d0);
  }

  @Test(expected = NullPointerException.class)
  public void theStartListenerFailsOnStart() {
    // Starting this listener on a newly built bar is expected to throw a NullPointerException.
    new BottomAppBarStartListener(bar).onAnimationStart(new ValueAnimator());
  }

  @Test
  public void pendingMenuIsInflatedAndTheTranslationPosted() {
    // Attaching the menu view to a live activity's window lets work it posts run when the main
    // looper is idled.
    Robolectric.buildActivity(Activity.class).setup().get().setContentView(menuView);
    bar.i0 = R.menu.allmn1;
    new BottomAppBarMenuAnimListener(bar, menuView, 48, true).onAnimationEnd(new ValueAnimator());
    // Inflating the pending menu sets i0 back to 0 and gives the bar's menu two items.
    assertEquals(0, bar.i0);
    assertEquals(2, bar.getMenu().size());
    // The translation is posted rather than applied, so it is still 0 until the looper runs.
    assertEquals(0f, menuView.getTranslationX(), 0f);

    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(bar.A(menuView, 48, true), menuView.getTranslationX(), 0f);
    // With a width of 48 and true, the translation that is applied is -48.
    assertEquals(-48f, menuView.getTranslationX(), 0f);
  }

  @Test
  public void withoutPendingMenuTheTranslationIsAppliedAtOnce() {
    // With i0 left at 0, nothing is inflated and the translation is set at once, with no idling.
    new BottomAppBarMenuAnimListener(bar, menuView, 48, true).onAnimationEnd(new ValueAnimator());
    assertEquals(0, bar.getMenu().size());
    assertEquals(-48f, menuView.getTranslationX(), 0f);
  }

  @Test
  public void nothingIsAppliedAfterACancel() {
    bar.i0 = R.menu.allmn1;
    BottomAppBarMenuAnimListener listener = new BottomAppBarMenuAnimListener(bar, menuView, 48, true);
    // After onAnimationCancel the end call does nothing, even once the looper is idled: i0 stays
    // set, no menu is inflated and the translation stays 0.
    listener.onAnimationCancel(new ValueAnimator());
    listener.onAnimationEnd(new ValueAnimator());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.menu.allmn1, bar.i0);
    assertEquals(0, bar.getMenu().size());
    assertEquals(0f, menuView.getTranslationX(), 0f);
  }
}
