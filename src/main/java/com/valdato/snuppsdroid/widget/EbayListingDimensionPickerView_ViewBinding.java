/*
 * Extends the number picker binding: the parent binds the shared buttons and title, and this class
 * adds the three dimension pickers, clearing them before the parent's fields on unbind.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EbayListingDimensionPickerView_ViewBinding extends EbayListingNumberPickerView_ViewBinding {
  private EbayListingDimensionPickerView target;

  @UiThread
  public EbayListingDimensionPickerView_ViewBinding(EbayListingDimensionPickerView target) {
    this(target, target);
  }

  @UiThread
  public EbayListingDimensionPickerView_ViewBinding(EbayListingDimensionPickerView target,
      View source) {
    // Runs first so the base class fields are bound before the picker fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or is not a ValdatoNumberPicker.
    target.packageDimensionsPickerLength = Utils.findRequiredViewAsType(source, R.id.package_dimensions_picker_length, "field 'packageDimensionsPickerLength'", ValdatoNumberPicker.class);
    target.packageDimensionsPickerWidth = Utils.findRequiredViewAsType(source, R.id.package_dimensions_picker_width, "field 'packageDimensionsPickerWidth'", ValdatoNumberPicker.class);
    target.packageDimensionsPickerHeight = Utils.findRequiredViewAsType(source, R.id.package_dimensions_picker_height, "field 'packageDimensionsPickerHeight'", ValdatoNumberPicker.class);
  }

  @Override
  public void unbind() {
    EbayListingDimensionPickerView target = this.target;
    // A second unbind throws here, before the parent's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageDimensionsPickerLength = null;
    target.packageDimensionsPickerWidth = null;
    target.packageDimensionsPickerHeight = null;

    // Clears the fields bound by the base class after this class's own.
    super.unbind();
  }
}
