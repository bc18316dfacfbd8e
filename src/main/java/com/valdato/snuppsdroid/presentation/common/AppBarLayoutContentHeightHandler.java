/*
 * Sizes a content view to fill the height left beside an AppBarLayout as the bar scrolls. A caller
 * registers it as an offset listener, and each offset change recomputes the view's layout height
 * from a fixed total height.
 */
package com.valdato.snuppsdroid.presentation.common;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;

import java.lang.ref.WeakReference;

public final class AppBarLayoutContentHeightHandler implements AppBarLayout.OnOffsetChangedListener {
  private final int height;
  /**
   * Held weakly so the listener does not keep the view alive; once the view is collected, offset
   * changes are ignored.
   */
  private final WeakReference<ViewGroup> viewRef;

  public AppBarLayoutContentHeightHandler(ViewGroup view, int height) {
    this.viewRef = new WeakReference<>(view);
    this.height = height;
  }

  public static AppBarLayoutContentHeightHandler forViewWithBottomNavigation(ViewGroup view) {
    Context context = view.getContext();
    int bottomNavigationHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
    int screenHeight = DisplayUtil.getDisplayHeight(context);
    int usableHeight = screenHeight - bottomNavigationHeight;
    return new AppBarLayoutContentHeightHandler(view, usableHeight);
  }

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
    ViewGroup view = viewRef.get();
    if (view == null) {
      return;
    }

    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    // The offset is zero when the bar is fully expanded and negative as it collapses, so the
    // content grows: with height 1800, bar 600 and offset -400 the result is 1600.
    int contentHeight = height - appBarLayout.getMeasuredHeight() - i;
    layoutParams.height = contentHeight;
    view.setLayoutParams(layoutParams);
  }
}
