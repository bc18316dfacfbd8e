/*
 * Restyles a carousel item as elevated. The container gets an elevated background and dp-based
 * padding, and a new FrameLayout carrying a rounded ripple drawable is added to it. For a CardView
 * the ripple is a child inset by fixed margins; otherwise it is constrained to fill the
 * ConstraintLayout. Each call adds one more ripple view.
 */
package com.valdato.snuppsdroid.presentation.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;

public final class CarouselUtil {
  /**
   * Uses the same padding on left and right, and the same on top and bottom.
   */
  public static void elevateCarouselItem(@NonNull View view, @NonNull ConstraintLayout layout, int horizontalPadding, int verticalPadding) {
    elevateCarouselItem(view, layout, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
  }

  public static void elevateCarouselItem(@NonNull View view, @NonNull ConstraintLayout layout, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
    Context context = view.getContext();
    // Paddings arrive in dp and are converted to pixels for the current display density.
    int leftPaddingPx = DisplayUtil.dpToPx(context, leftPadding);
    int topPaddingPx = DisplayUtil.dpToPx(context, topPadding);
    int rightPaddingPx = DisplayUtil.dpToPx(context, rightPadding);
    int bottomPaddingPx = DisplayUtil.dpToPx(context, bottomPadding);

    // Fixed insets of 8 dp sideways and 12 dp vertically, used only in the CardView branch to
    // place the ripple.
    int shifterLeftPaddingPx = DisplayUtil.dpToPx(context, 8);
    int shifterTopPaddingPx = DisplayUtil.dpToPx(context, 12);

    layout.setBackgroundResource(R.drawable.carousel_card_background_elevated);
    layout.setPadding(leftPaddingPx, topPaddingPx, rightPaddingPx, bottomPaddingPx);

    FrameLayout ripple = new FrameLayout(context);
    Drawable background = ContextCompat.getDrawable(context, R.drawable.large_rounded_corners_ripple);
    ripple.setBackground(background);

    if (view instanceof CardView) {
      CardView card = (CardView) view;
      // Clears the card's content padding and foreground, leaving the added ripple child with its
      // own margins inside the card.
      card.setContentPadding(0, 0, 0, 0);
      card.setForeground(null);

      card.addView(ripple);
      // The cast holds because addView gave the child default FrameLayout params, and CardView
      // extends FrameLayout.
      FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) ripple.getLayoutParams();
      frameLayoutParams.setMargins(
              shifterLeftPaddingPx,
              shifterTopPaddingPx,
              shifterLeftPaddingPx,
              shifterTopPaddingPx);
      ripple.setLayoutParams(frameLayoutParams);
    } else {
      // View.setForeground is only available from API 23
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        layout.setForeground(null);
      }

      layout.addView(ripple);
      // addView gave ConstraintLayout params here. A width and height of 0, meaning match
      // constraint, plus all four parent constraints stretch the ripple across the layout.
      ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) ripple.getLayoutParams();
      constraintLayoutParams.width = 0;
      constraintLayoutParams.height = 0;
      constraintLayoutParams.topToTop = ConstraintSet.PARENT_ID;
      constraintLayoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
      constraintLayoutParams.startToStart = ConstraintSet.PARENT_ID;
      constraintLayoutParams.endToEnd = ConstraintSet.PARENT_ID;
      ripple.setLayoutParams(constraintLayoutParams);
    }
  }
}
