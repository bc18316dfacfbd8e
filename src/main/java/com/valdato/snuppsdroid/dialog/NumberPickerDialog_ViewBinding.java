/*
 * Wires NumberPickerDialog's picker field to the inflated view and clears it again, leaving the
 * base dialog's fields to the parent binding. The constructor binds the parent first. unbind
 * throws if the bindings were already cleared, then nulls this class's field before the parent
 * clears its own.
 */
package com.valdato.snuppsdroid.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.ValdatoNumberPicker;

public class NumberPickerDialog_ViewBinding extends ValdatoDialog_ViewBinding {
  private NumberPickerDialog target;

  @UiThread
  public NumberPickerDialog_ViewBinding(NumberPickerDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'mNumberPicker'", ValdatoNumberPicker.class);
  }

  @Override
  public void unbind() {
    NumberPickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberPicker = null;

    super.unbind();
  }
}
