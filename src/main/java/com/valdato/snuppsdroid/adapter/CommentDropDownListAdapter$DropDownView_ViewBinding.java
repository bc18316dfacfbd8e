/*
 * Connects a `DropDownView`'s `avatar`, `username` and `realName` fields to the views with the
 * matching ids under `source`. Each lookup requires the view to exist and to be of the given type.
 * `unbind` clears those fields and forgets the target. A second `unbind` throws
 * `IllegalStateException` because the target is already null.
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

public class CommentDropDownListAdapter$DropDownView_ViewBinding implements Unbinder {
  private CommentDropDownListAdapter.DropDownView target;

  @UiThread
  public CommentDropDownListAdapter$DropDownView_ViewBinding(
      CommentDropDownListAdapter.DropDownView target) {
    // With no separate source, the target view itself is searched for the child views.
    this(target, target);
  }

  @UiThread
  public CommentDropDownListAdapter$DropDownView_ViewBinding(
      CommentDropDownListAdapter.DropDownView target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", BaseImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDropDownListAdapter.DropDownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.username = null;
    target.realName = null;
  }
}
