/*
 * Adds the weight picker wheel to the number picker base's bindings; the base binds the title and
 * buttons first. unbind clears the wheel field and then defers to the base unbind, and it throws
 * if it was already called.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EbayListingWeightPickerView_ViewBinding extends EbayListingNumberPickerView_ViewBinding {
  private EbayListingWeightPickerView target;

  @UiThread
  public EbayListingWeightPickerView_ViewBinding(EbayListingWeightPickerView target) {
    this(target, target);
  }

  @UiThread
  public EbayListingWeightPickerView_ViewBinding(EbayListingWeightPickerView target,
      View source) {
    super(target, source);

    this.target = target;

    target.packageWeightPicker = Utils.findRequiredViewAsType(source, R.id.package_weight_picker, "field 'packageWeightPicker'", ValdatoNumberPicker.class);
  }

  @Override
  public void unbind() {
    EbayListingWeightPickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind, which clears the inherited fields and listeners.
    target.packageWeightPicker = null;

    super.unbind();
  }
}
