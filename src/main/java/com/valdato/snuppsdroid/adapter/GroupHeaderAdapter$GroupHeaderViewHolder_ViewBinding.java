/*
 * Finds the avatar and footer views of a group header item inside a root view and stores them in
 * the holder. Both lookups are optional, so a layout without either id leaves that field null
 * instead of failing. unbind clears both fields and the holder reference, and it throws if called
 * a second time.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class GroupHeaderAdapter$GroupHeaderViewHolder_ViewBinding implements Unbinder {
  private GroupHeaderAdapter.GroupHeaderViewHolder target;

  @UiThread
  public GroupHeaderAdapter$GroupHeaderViewHolder_ViewBinding(GroupHeaderAdapter.GroupHeaderViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.footer = Utils.findOptionalViewAsType(source, R.id.footer, "field 'footer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHeaderAdapter.GroupHeaderViewHolder target = this.target;
    // The first unbind sets target to null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.footer = null;
  }
}
