/*
 * Connects the single TitleButton field of an EbayItemSpecificViewHolder to the view with id
 * item_specific_button in a row, and clears it on unbind, following ButterKnife's Unbinder
 * contract; ButterKnife.bind in the holder's constructor creates it.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.TitleButton;

public class EbayItemSpecificAdapter$EbayItemSpecificViewBinder$EbayItemSpecificViewHolder_ViewBinding implements Unbinder {
  private EbayItemSpecificAdapter.EbayItemSpecificViewBinder.EbayItemSpecificViewHolder target;

  @UiThread
  public EbayItemSpecificAdapter$EbayItemSpecificViewBinder$EbayItemSpecificViewHolder_ViewBinding(EbayItemSpecificAdapter.EbayItemSpecificViewBinder.EbayItemSpecificViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TitleButton, so the
    // row layout must contain that button.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.item_specific_button, "field 'titleButton'", TitleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayItemSpecificAdapter.EbayItemSpecificViewBinder.EbayItemSpecificViewHolder target = this.target;
    // A second unbind call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
  }
}
