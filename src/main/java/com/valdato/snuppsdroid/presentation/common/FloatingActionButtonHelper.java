/*
 * Applies one of two for-sale looks to the app's FloatingActionButton widget. Each look sets a
 * background, the for-sale icon and title, then padding and icon spacing in dp. Only the active
 * style also fixes the button's height; a negative height tells the shared helper to leave the
 * height unchanged.
 */
package com.valdato.snuppsdroid.presentation.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.widget.FloatingActionButton;

public final class FloatingActionButtonHelper {
  public enum ButtonStyle {
    FOR_SALE,
    FOR_SALE_ACTIVE
  }

  /**
   * Both enum constants have a case; a style without one would leave the button untouched.
   */
  public static void setStyle(@NonNull FloatingActionButton button, @NonNull ButtonStyle style) {
    switch (style) {
      case FOR_SALE_ACTIVE:
        applyForSaleActiveStyle(button);
        break;
      case FOR_SALE:
        applyForSaleStyle(button);
    }
  }

  private static void applyForSaleActiveStyle(FloatingActionButton button) {
    Context context = button.getContext();
    Drawable background = ContextCompat.getDrawable(context, R.drawable.button_floaty_tint_large_background_elevated);
    button.setBackground(background);

    Drawable icon = ContextCompat.getDrawable(context, R.drawable.icon_floaty_forsale);
    button.setIcon(icon);
    button.setText(context.getString(R.string.title_for_sale));

    // Arguments are left, top, right and bottom padding, icon spacing and height, all in dp; the
    // height of 112 is applied here.
    setInsets(button, 32, 7, 36, 7, 10, 112);
  }

  private static void applyForSaleStyle(@NonNull FloatingActionButton button) {
    Context context = button.getContext();
    Drawable background = ContextCompat.getDrawable(context, R.drawable.button_floaty_action_background_elevated);
    button.setBackground(background);

    Drawable icon = ContextCompat.getDrawable(context, R.drawable.icon_floaty_forsale);
    button.setIcon(icon);
    button.setText(context.getString(R.string.title_for_sale));

    // Same horizontal padding and spacing as the active style, but 11 dp vertically and no height
    // change.
    setInsets(button, 32, 11, 36, 11, 10);
  }

  private static void setInsets(@NonNull FloatingActionButton button, int leftPaddingDp, int topPaddingDp, int rightPaddingDp, int bottomPaddingDp, int spacingDp) {
    // -1 tells the full overload to keep the current height.
    setInsets(button, leftPaddingDp, topPaddingDp, rightPaddingDp, bottomPaddingDp, spacingDp, -1);
  }

  private static void setInsets(@NonNull FloatingActionButton button, int leftPaddingDp, int topPaddingDp, int rightPaddingDp, int bottomPaddingDp, int spacingDp, int heightDp) {
    Context context = button.getContext();
    // Any height of zero or more is applied in pixels to both the layout params and the button's
    // own height; negative values skip this step.
    if (heightDp >= 0) {
      ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
      layoutParams.height = DisplayUtil.dpToPx(context, heightDp);
      button.setLayoutParams(layoutParams);
      button.setHeight(layoutParams.height);
    }

    button.setPadding(
            DisplayUtil.dpToPx(context, leftPaddingDp),
            DisplayUtil.dpToPx(context, topPaddingDp),
            DisplayUtil.dpToPx(context, rightPaddingDp),
            DisplayUtil.dpToPx(context, bottomPaddingDp));
    button.setIconSpacing(DisplayUtil.dpToPx(context, spacingDp));
  }
}
