package com.valdato.snuppsdroid.widget;

/**
 * Each value maps to one button style in ActionSheetHelper.getButtonStyleId.
 */
public enum ActionSheetButtonType {

  /**
   * The button will be styled to indicate that the button
   * press will lead to a neutral outcome.
   */
  BUTTON_TYPE_DEFAULT,

  /**
   * This maps to a separate style from BUTTON_TYPE_DESTRUCTIVE.
   */
  BUTTON_TYPE_ACTION_DESTRUCTIVE,

  /**
   * The button will be styled to indicate that the button
   * press will lead to a positive outcome.
   */
  BUTTON_TYPE_ACTION_POSITIVE,

  /**
   * The button will be styled to indicate that the button
   * press will lead to a positive outcome and that the button should
   * be emphasized.
   */
  BUTTON_TYPE_ACTION_POSITIVE_EMPHASIZED,

  /**
   * The button will be styled to indicate that the button
   * press will lead to a negative outcome (for example,
   * a "cancel" button).
   */
  BUTTON_TYPE_ACTION_NEGATIVE,

  /**
   * The button will be styled to indicate that the button
   * press will lead to a destructive result.
   */
  BUTTON_TYPE_DESTRUCTIVE,
}
