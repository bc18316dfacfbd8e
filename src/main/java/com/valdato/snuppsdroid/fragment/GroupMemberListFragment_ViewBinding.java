/*
 * Binds GroupMemberListFragment's appbar and recyclerView fields to views found by id in the given
 * root view, and clears them again on unbind.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public class GroupMemberListFragment_ViewBinding implements Unbinder {
  private GroupMemberListFragment target;

  @UiThread
  public GroupMemberListFragment_ViewBinding(GroupMemberListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.users_recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even a failing unbind cannot run twice.
    this.target = null;

    target.appbar = null;
    target.recyclerView = null;
  }
}
