/*
 * Wires SingleSelectionDialog's header and list fields to the inflated view and clears them again,
 * leaving the base dialog's fields to the parent binding. Both lookups are required, so the layout
 * must contain the header and listview ids. unbind throws if called a second time, and nulls this
 * class's fields before the parent clears its own.
 */
package com.valdato.snuppsdroid.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SingleSelectionDialog_ViewBinding extends ValdatoDialog_ViewBinding {
  private SingleSelectionDialog target;

  @UiThread
  public SingleSelectionDialog_ViewBinding(SingleSelectionDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SingleSelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mListView = null;

    super.unbind();
  }
}
