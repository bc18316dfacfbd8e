/*
 * Assigns the section header's ActionHeaderView to the holder on construction and clears it again
 * on unbind. A second unbind throws because target is then null.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.ActionHeaderView;

public class SearchRecyclerAdapter$HeaderViewBinder$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerAdapter.HeaderViewBinder.HeaderViewHolder target;

  @UiThread
  public SearchRecyclerAdapter$HeaderViewBinder$HeaderViewHolder_ViewBinding(
      SearchRecyclerAdapter.HeaderViewBinder.HeaderViewHolder target, View source) {
    this.target = target;

    // The header layout must contain header_view as an ActionHeaderView, or this throws, naming
    // the field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ActionHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecyclerAdapter.HeaderViewBinder.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
  }
}
