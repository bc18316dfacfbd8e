/*
 * Finds the group row's icon view and its title and subtitle text views inside the row view and
 * assigns them to the holder. unbind later sets them back to null so the holder drops its view
 * references. Binding happens in the constructor, and each instance can be unbound once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class SearchRecyclerAdapter$GroupViewBinder$GroupViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerAdapter.GroupViewBinder.GroupViewHolder target;

  @UiThread
  public SearchRecyclerAdapter$GroupViewBinder$GroupViewHolder_ViewBinding(
      SearchRecyclerAdapter.GroupViewBinder.GroupViewHolder target, View source) {
    this.target = target;

    // The lookup requires the row layout to contain group_icon as a BaseImageView. If it is
    // missing or of another type, it throws, naming groupIcon.
    target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIcon'", BaseImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecyclerAdapter.GroupViewBinder.GroupViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIcon = null;
    target.title = null;
    target.subtitle = null;
  }
}
