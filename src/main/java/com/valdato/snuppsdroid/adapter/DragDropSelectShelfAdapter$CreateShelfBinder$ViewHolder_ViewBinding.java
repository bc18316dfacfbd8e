/*
 * Wires the create-shelf row's holder to its inflated layout. The constructor stores the container
 * and title views in the holder's fields, and unbind clears them. ButterKnife's required-view
 * lookups stop binding if the layout lacks either id.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class DragDropSelectShelfAdapter$CreateShelfBinder$ViewHolder_ViewBinding implements Unbinder {
  private DragDropSelectShelfAdapter.CreateShelfBinder.ViewHolder target;

  @UiThread
  public DragDropSelectShelfAdapter$CreateShelfBinder$ViewHolder_ViewBinding(
      DragDropSelectShelfAdapter.CreateShelfBinder.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.shelfTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'shelfTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DragDropSelectShelfAdapter.CreateShelfBinder.ViewHolder target = this.target;
    // Unbind works only once: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.shelfTitleText = null;
  }
}
