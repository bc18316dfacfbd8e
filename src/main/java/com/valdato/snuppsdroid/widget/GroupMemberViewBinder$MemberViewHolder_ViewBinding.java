/*
 * Fills the three card views of GroupMemberViewBinder.MemberViewHolder by id from the item view
 * and clears them on unbind. No click listeners are set.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class GroupMemberViewBinder$MemberViewHolder_ViewBinding implements Unbinder {
  private GroupMemberViewBinder.MemberViewHolder target;

  @UiThread
  public GroupMemberViewBinder$MemberViewHolder_ViewBinding(GroupMemberViewBinder.MemberViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'avatar'", RoundImageView.class);
    target.userDisplayName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userDisplayName'", TextView.class);
    target.userStats = Utils.findRequiredViewAsType(source, R.id.user_card_stats, "field 'userStats'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberViewBinder.MemberViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userDisplayName = null;
    target.userStats = null;
  }
}
