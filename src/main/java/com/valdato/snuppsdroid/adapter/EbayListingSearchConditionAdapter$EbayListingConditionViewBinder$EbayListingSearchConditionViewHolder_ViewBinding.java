/*
 * Connects a condition row holder's name TextView and RadioButton to the views with ids name and
 * radio_button in the inflated row, and nulls both on unbind. Both views are required, so binding
 * fails when either view is missing or of another type.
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
import com.valdato.snuppsdroid.adapter.EbayListingSearchConditionAdapter.EbayListingConditionViewBinder.EbayListingSearchConditionViewHolder;

public class EbayListingSearchConditionAdapter$EbayListingConditionViewBinder$EbayListingSearchConditionViewHolder_ViewBinding implements Unbinder {
  private EbayListingSearchConditionViewHolder target;

  @UiThread
  public EbayListingSearchConditionAdapter$EbayListingConditionViewBinder$EbayListingSearchConditionViewHolder_ViewBinding(
      EbayListingSearchConditionViewHolder target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingSearchConditionViewHolder target = this.target;
    // Once target is cleared, a second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.radioButton = null;
  }
}
