/*
 * Connects the five view fields of UserListViewBinder.UserListViewHolder to views by id in the
 * source view. The ids are the same avatar, name, stats, follow-button and unblock-button ids that
 * UserListCardViewHolder uses. unbind nulls those fields and drops the holder reference.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

/**
 * The class is not final, and unbind is marked CallSuper. A subclass that overrides unbind must
 * call this one so these five fields are cleared.
 */
public class UserListViewBinder$UserListViewHolder_ViewBinding implements Unbinder {
  private UserListViewBinder.UserListViewHolder target;

  @UiThread
  public UserListViewBinder$UserListViewHolder_ViewBinding(UserListViewBinder.UserListViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'avatar'", SuperImageView.class);
    target.userDisplayName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userDisplayName'", TextView.class);
    target.userStats = Utils.findRequiredViewAsType(source, R.id.user_card_stats, "field 'userStats'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.user_card_follow_button, "field 'followButton'", FollowButton.class);
    target.unblockButton = Utils.findRequiredViewAsType(source, R.id.unblock_button, "field 'unblockButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListViewBinder.UserListViewHolder target = this.target;
    // Because the target was nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userDisplayName = null;
    target.userStats = null;
    target.followButton = null;
    target.unblockButton = null;
  }
}
