package com.google.android.material.chip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

/**
 * Stand-in for the Material library's Chip: a check box whose chip drawable, field {@code l},
 * gives the outline.
 */
public class Chip extends CheckBox {
  public Drawable l;

  public Chip(Context context) {
    super(context);
  }
}
