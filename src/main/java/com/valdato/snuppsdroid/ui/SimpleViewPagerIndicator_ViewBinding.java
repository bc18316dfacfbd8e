/*
 * Looks up the indicator's dot container by id and stores it in the indicator, then clears it on
 * unbind; unbinding twice throws.
 */
package com.valdato.snuppsdroid.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SimpleViewPagerIndicator_ViewBinding implements Unbinder {
  private SimpleViewPagerIndicator target;

  @UiThread
  public SimpleViewPagerIndicator_ViewBinding(SimpleViewPagerIndicator target) {
    // The indicator is its own view source, since its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public SimpleViewPagerIndicator_ViewBinding(SimpleViewPagerIndicator target, View source) {
    this.target = target;

    target.dotsContainer = Utils.findRequiredViewAsType(source, R.id.pager_indicator_container, "field 'dotsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleViewPagerIndicator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind is caught by the check above.
    this.target = null;

    target.dotsContainer = null;
  }
}
