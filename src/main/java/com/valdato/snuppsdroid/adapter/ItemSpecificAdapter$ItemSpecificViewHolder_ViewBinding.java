/*
 * Connects an ItemSpecificViewHolder to its row layout by looking up the value text and the radio
 * button by id in the source view and storing them in the holder's fields. unbind clears both
 * fields, and it works once only: a second call throws because target is already null.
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

public class ItemSpecificAdapter$ItemSpecificViewHolder_ViewBinding implements Unbinder {
  private ItemSpecificAdapter.ItemSpecificViewHolder target;

  @UiThread
  public ItemSpecificAdapter$ItemSpecificViewHolder_ViewBinding(
      ItemSpecificAdapter.ItemSpecificViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the quoted field in its message.
    target.valueText = Utils.findRequiredViewAsType(source, R.id.item_specific_value, "field 'valueText'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSpecificAdapter.ItemSpecificViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
    target.radioButton = null;
  }
}
