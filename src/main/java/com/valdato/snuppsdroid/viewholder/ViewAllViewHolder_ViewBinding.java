/*
 * Links a ViewAllViewHolder to its layout: the constructor looks up layoutRoot by id and fails if
 * it is missing or not a ConstraintLayout, and unbind clears that field and drops the target.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public final class ViewAllViewHolder_ViewBinding implements Unbinder {
  private ViewAllViewHolder target;

  @UiThread
  public ViewAllViewHolder_ViewBinding(ViewAllViewHolder target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
  }

  @Override
  public final void unbind() {
    ViewAllViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
  }
}
