/*
 * Connects the layoutRoot field of UnshelvedItemsViewHolder to the view with id layout_root, cast
 * to ConstraintLayout. unbind clears that field again and drops the holder reference.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public final class UnshelvedItemsViewHolder_ViewBinding implements Unbinder {
  private UnshelvedItemsViewHolder target;

  @UiThread
  public UnshelvedItemsViewHolder_ViewBinding(UnshelvedItemsViewHolder target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
  }

  @Override
  public final void unbind() {
    UnshelvedItemsViewHolder target = this.target;
    // Because the target was nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
  }
}
