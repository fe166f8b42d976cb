/*
 * Defines int constants that number data-binding property names, from _all at 0 up to viewModel at
 * 6.
 */
package com.hd.rectificationlib;

public class BR {
  public static final int _all = 0;

  public static final int idSize = 1;

  public static final int onClick = 2;

  public static final int orderInfo = 3;

  public static final int showTag = 4;

  public static final int startEnable = 5;

  public static final int viewModel = 6;
}
