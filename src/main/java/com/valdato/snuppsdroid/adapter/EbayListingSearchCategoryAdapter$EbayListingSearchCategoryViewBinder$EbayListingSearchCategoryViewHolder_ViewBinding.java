/*
 * Fills the four view fields of a category row holder from its inflated row, namely the clickable
 * radio_layout container, the name and subheader texts, and the radio button. It clears all four
 * again on unbind, which may run only once per binding.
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
import com.valdato.snuppsdroid.adapter.EbayListingSearchCategoryAdapter.EbayListingSearchCategoryViewBinder.EbayListingSearchCategoryViewHolder;

public class EbayListingSearchCategoryAdapter$EbayListingSearchCategoryViewBinder$EbayListingSearchCategoryViewHolder_ViewBinding implements Unbinder {
  private EbayListingSearchCategoryViewHolder target;

  @UiThread
  public EbayListingSearchCategoryAdapter$EbayListingSearchCategoryViewBinder$EbayListingSearchCategoryViewHolder_ViewBinding(
      EbayListingSearchCategoryViewHolder target, View source) {
    this.target = target;

    // The layout field stays a plain View, so it is looked up without a type cast, unlike the
    // three typed fields below.
    target.layout = Utils.findRequiredView(source, R.id.radio_layout, "field 'layout'");
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.subNameView = Utils.findRequiredViewAsType(source, R.id.subheader_name, "field 'subNameView'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingSearchCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind throw rather than clear an
    // already cleared holder.
    this.target = null;

    target.layout = null;
    target.nameView = null;
    target.subNameView = null;
    target.radioButton = null;
  }
}
