/*
 * Connects SearchItemsFragment's four view fields to views in the given layout, and sends
 * debounced filter-button clicks to onFilterButtonClicked. Each lookup uses a required-view helper
 * given the field's description, and the field type for the typed lookups and the cast.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FloatingActionButton;

public class SearchItemsFragment_ViewBinding implements Unbinder {
  private SearchItemsFragment target;

  private View filterButtonView;

  @UiThread
  public SearchItemsFragment_ViewBinding(final SearchItemsFragment target, final View source) {
    this.target = target;

    target.emptyStateContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ConstraintLayout.class);
    target.emptyStateSubtitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_subtitle, "field 'emptyStateSubtitleTextView'", TextView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'onFilterButtonClicked'");
    target.filterButton = butterknife.internal.Utils.castView(view, R.id.filter_button, "field 'filterButton'", FloatingActionButton.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onFilterButtonClicked(clickedView);
      }
    });
    target.emptyStateTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_title, "field 'emptyStateTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final SearchItemsFragment target = this.target;
    // A second unbind throws; the target is cleared first, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateContainer = null;
    target.emptyStateSubtitleTextView = null;
    target.filterButton = null;
    target.emptyStateTitleTextView = null;

    // Removes the click listener so the filter button no longer refers to the fragment.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
  }
}
