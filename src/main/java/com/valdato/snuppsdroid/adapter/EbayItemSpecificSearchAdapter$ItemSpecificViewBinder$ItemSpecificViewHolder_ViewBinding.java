/*
 * Connects the valueText TextView and radioButton RadioButton of an ItemSpecificViewHolder to the
 * views item_specific_value and radio_button in a row, and clears both on unbind, following
 * ButterKnife's Unbinder contract.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EbayItemSpecificSearchAdapter$ItemSpecificViewBinder$ItemSpecificViewHolder_ViewBinding implements Unbinder {
  private EbayItemSpecificSearchAdapter.ItemSpecificViewBinder.ItemSpecificViewHolder target;

  @UiThread
  public EbayItemSpecificSearchAdapter$ItemSpecificViewBinder$ItemSpecificViewHolder_ViewBinding(EbayItemSpecificSearchAdapter.ItemSpecificViewBinder.ItemSpecificViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, so the value row layout
    // must contain both a TextView and a RadioButton with these ids.
    target.valueText = Utils.findRequiredViewAsType(source, R.id.item_specific_value, "field 'valueText'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayItemSpecificSearchAdapter.ItemSpecificViewBinder.ItemSpecificViewHolder target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
    target.radioButton = null;
  }
}
