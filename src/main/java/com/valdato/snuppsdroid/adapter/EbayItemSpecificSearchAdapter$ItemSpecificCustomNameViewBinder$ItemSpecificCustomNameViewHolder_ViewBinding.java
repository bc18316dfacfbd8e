/*
 * Connects the title and subtitle TextViews of an ItemSpecificCustomNameViewHolder to the views
 * item_specifics_just_use and item_specifics_not_on_list in a row, and clears both on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EbayItemSpecificSearchAdapter$ItemSpecificCustomNameViewBinder$ItemSpecificCustomNameViewHolder_ViewBinding implements Unbinder {
  private EbayItemSpecificSearchAdapter.ItemSpecificCustomNameViewBinder.ItemSpecificCustomNameViewHolder target;

  @UiThread
  public EbayItemSpecificSearchAdapter$ItemSpecificCustomNameViewBinder$ItemSpecificCustomNameViewHolder_ViewBinding(EbayItemSpecificSearchAdapter.ItemSpecificCustomNameViewBinder.ItemSpecificCustomNameViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if an id is missing or the view is not a TextView, so the custom-name
    // cell layout must hold both views.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_specifics_just_use, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.item_specifics_not_on_list, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayItemSpecificSearchAdapter.ItemSpecificCustomNameViewBinder.ItemSpecificCustomNameViewHolder target = this.target;
    // Unbinding twice throws, since the first call sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
  }
}
