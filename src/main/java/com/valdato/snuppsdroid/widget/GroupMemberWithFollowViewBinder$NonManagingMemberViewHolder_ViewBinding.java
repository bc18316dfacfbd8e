/*
 * Binds six views of a user card layout onto a NonManagingMemberViewHolder's fields and later
 * clears them. The constructor looks each id up under the given source view; unbind nulls the same
 * six fields and can succeed only once per binding.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class GroupMemberWithFollowViewBinder$NonManagingMemberViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder target;

  @UiThread
  public GroupMemberWithFollowViewBinder$NonManagingMemberViewHolder_ViewBinding(GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.userStats = Utils.findRequiredViewAsType(source, R.id.user_card_stats, "field 'userStats'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.user_card_follow_button, "field 'followButton'", FollowButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.user_card_layout, "field 'linearLayout'", ConstraintLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'avatar'", BaseImageView.class);
    target.userDisplayName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userDisplayName'", TextView.class);
    target.unblockButton = Utils.findRequiredViewAsType(source, R.id.unblock_button, "field 'unblockButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the holder.
    this.target = null;

    target.userStats = null;
    target.followButton = null;
    target.linearLayout = null;
    target.avatar = null;
    target.userDisplayName = null;
    target.unblockButton = null;
  }
}
