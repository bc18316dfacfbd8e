/*
 * Wires the country row's holder to its inflated layout. It looks up the name text and the radio
 * button in the row view and stores them on the holder. unbind clears them, and a second call
 * throws because target is already null.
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

public class EbayConnectSelectCountryAdapter$EbayConnectCountryViewBinder$EbayListingSearchConditionViewHolder_ViewBinding implements Unbinder {
  private EbayConnectSelectCountryAdapter.EbayConnectCountryViewBinder.EbayListingSearchConditionViewHolder target;

  @UiThread
  public EbayConnectSelectCountryAdapter$EbayConnectCountryViewBinder$EbayListingSearchConditionViewHolder_ViewBinding(
      EbayConnectSelectCountryAdapter.EbayConnectCountryViewBinder.EbayListingSearchConditionViewHolder target,
      View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    // Both lookups are required, so a row layout without radio_button fails when the holder is
    // created.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayConnectSelectCountryAdapter.EbayConnectCountryViewBinder.EbayListingSearchConditionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.radioButton = null;
  }
}
