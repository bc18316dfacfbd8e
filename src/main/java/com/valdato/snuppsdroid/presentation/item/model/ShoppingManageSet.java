/*
 * Values are distinct powers of two, so VIEW | EDIT gives 6.
 */
package com.valdato.snuppsdroid.presentation.item.model;

public @interface ShoppingManageSet {

  public static final int NONE = 1;
  public static final int VIEW = 2;
  public static final int EDIT = 4;
  public static final int END = 8;
}
