/*
 * Connects an AvatarViewHolder to the avatar image in its item view and clears that link on
 * unbind.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class GroupCardAvatarAdapter$AvatarViewHolder_ViewBinding implements Unbinder {
  private GroupCardAvatarAdapter.AvatarViewHolder target;

  @UiThread
  public GroupCardAvatarAdapter$AvatarViewHolder_ViewBinding(
      GroupCardAvatarAdapter.AvatarViewHolder target, View source) {
    this.target = target;

    // The lookup is optional: if the item view has no view with this id, avatar is left null
    // instead of throwing.
    target.avatar = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCardAvatarAdapter.AvatarViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
  }
}
