package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the Material library's BottomAppBar: a toolbar that counts its running
 * animations, holds its mode and menu animators and a pending menu resource.
 */
public class BottomAppBar extends Toolbar {
  /** Animations under way. */
  public int h0_3;
  /** The mode animator. */
  public Animator c0;
  /** The menu animator. */
  public Animator d0;
  /** The menu resource to inflate once the menu animation ends; 0 for none. */
  public int i0;

  public BottomAppBar(Context context) {
    super(context);
  }

  /** An animation ended. */
  public static void x(BottomAppBar bar) {
    bar.h0_3--;
  }

  /** Inflates a menu resource into the bar's menu. */
  public void n(int menuRes) {
    inflateMenu(menuRes);
  }

  /** The menu's x translation: moved back by the offset when shifted, else none. */
  public float A(ActionMenuView menuView, int offset, boolean shifted) {
    return shifted ? -offset : 0f;
  }
}
