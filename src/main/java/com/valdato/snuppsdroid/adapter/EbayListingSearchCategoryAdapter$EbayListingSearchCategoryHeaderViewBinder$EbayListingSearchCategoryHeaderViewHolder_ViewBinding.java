/*
 * Connects the header row holder's title TextView to the view with id header_title inside the
 * inflated row, and clears that reference again on unbind, which may run only once per binding.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.EbayListingSearchCategoryAdapter.EbayListingSearchCategoryHeaderViewBinder.EbayListingSearchCategoryHeaderViewHolder;

public class EbayListingSearchCategoryAdapter$EbayListingSearchCategoryHeaderViewBinder$EbayListingSearchCategoryHeaderViewHolder_ViewBinding implements Unbinder {
  private EbayListingSearchCategoryHeaderViewHolder target;

  @UiThread
  public EbayListingSearchCategoryAdapter$EbayListingSearchCategoryHeaderViewBinder$EbayListingSearchCategoryHeaderViewHolder_ViewBinding(
      EbayListingSearchCategoryHeaderViewHolder target, View source) {
    this.target = target;

    // Looking up the view as required means binding fails at once if the layout has no
    // header_title view of type TextView.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingSearchCategoryHeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
  }
}
