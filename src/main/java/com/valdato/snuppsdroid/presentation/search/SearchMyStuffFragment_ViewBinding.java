/*
 * Connects SearchMyStuffFragment's view fields to views in the inflated layout and routes clicks
 * on the item count and its title to onAllItemsClick. The constructor looks up each required view
 * and casts it to the field's type. It also keeps the two clickable views so that unbind can
 * remove their listeners. unbind clears the fragment's fields and may run once per binding.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SearchMyStuffFragment_ViewBinding implements Unbinder {
  private SearchMyStuffFragment target;

  private View itemsCountClickView;
  private View itemsCountTitleClickView;

  @UiThread
  public SearchMyStuffFragment_ViewBinding(final SearchMyStuffFragment target, View source) {
    this.target = target;

    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ConstraintLayout.class);
    target.emptyStateSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.search_empty_state_subtitle, "field 'emptyStateSubtitleTextView'", TextView.class);
    View view;
    // One view lookup fills itemsCountTextView and also receives the click listener; the
    // description text names the field and the method for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.items_count, "field 'itemsCountTextView' and method 'onAllItemsClick'");
    target.itemsCountTextView = Utils.castView(view, R.id.items_count, "field 'itemsCountTextView'", TextView.class);
    itemsCountClickView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling onAllItemsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAllItemsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.items_count_title, "field 'itemsCountTitleTextView' and method 'onAllItemsClick'");
    target.itemsCountTitleTextView = Utils.castView(view, R.id.items_count_title, "field 'itemsCountTitleTextView'", TextView.class);
    itemsCountTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAllItemsClick();
      }
    });
    target.separatorView = Utils.findRequiredView(source, R.id.separator, "field 'separatorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMyStuffFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching the views again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.emptyStateContainer = null;
    target.emptyStateSubtitleTextView = null;
    target.itemsCountTextView = null;
    target.itemsCountTitleTextView = null;
    target.separatorView = null;

    // Removing the listeners drops the references they hold to the fragment.
    itemsCountClickView.setOnClickListener(null);
    itemsCountClickView = null;
    itemsCountTitleClickView.setOnClickListener(null);
    itemsCountTitleClickView = null;
  }
}
