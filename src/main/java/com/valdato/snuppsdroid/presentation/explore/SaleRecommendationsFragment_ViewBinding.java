/*
 * Connects SaleRecommendationsFragment's filterButton field to the filter_button view in a root
 * view. Its clicks go through a debounced listener to onFilterButtonClicked, which receives the
 * clicked view. unbind clears the field and the listener, and it throws if called a second time.
 */
package com.valdato.snuppsdroid.presentation.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FloatingActionButton;

public class SaleRecommendationsFragment_ViewBinding implements Unbinder {
  private SaleRecommendationsFragment target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the fragment.
   */
  private View view7f0801be;

  @UiThread
  public SaleRecommendationsFragment_ViewBinding(final SaleRecommendationsFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'onFilterButtonClicked'");
    target.filterButton = Utils.castView(view, R.id.filter_button, "field 'filterButton'", FloatingActionButton.class);
    view7f0801be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleRecommendationsFragment target = this.target;
    // Nulling target before clearing anything makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterButton = null;

    view7f0801be.setOnClickListener(null);
    view7f0801be = null;
  }
}
