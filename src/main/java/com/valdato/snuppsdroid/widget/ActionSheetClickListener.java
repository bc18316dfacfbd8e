package com.valdato.snuppsdroid.widget;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Shared callback for sheet buttons, notes and switches; for switches it fires on every checked
 * change.
 */
public interface ActionSheetClickListener<T extends View> {
  /**
   * Click callback
   *
   * @param sheet the calling action sheet
   * @param subject the view that was clicked
   *
   * @return <code>true</code> if the sheet should be dismissed
   */
  boolean onClick(@NonNull ActionSheet sheet, @NonNull T subject);
}
