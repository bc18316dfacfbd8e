/*
 * Binds the notification settings fragment's nineteen toggle fields to views found by id under a
 * given root view, and clears them again on unbind. The constructor looks up each view and assigns
 * it straight into the fragment's fields, so those fields must be visible to this package. unbind
 * drops the fragment reference first and then nulls every field, and a second call throws.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class NotificationsSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private NotificationsSettingsFragment target;

  /**
   * Each lookup goes through findRequiredViewAsType, which fails with an error naming the quoted
   * field when the id is missing or the view has another type. The layout behind source must
   * therefore contain all nineteen ids.
   */
  @UiThread
  public NotificationsSettingsFragment_ViewBinding(NotificationsSettingsFragment target,
      View source) {
    this.target = target;

    // The first fifteen switches are typed as CompoundButton, so any checkable widget with the
    // matching id satisfies the lookup.
    target.mNewFollowersSwitch = Utils.findRequiredViewAsType(source, R.id.newFollowersSwitch, "field 'mNewFollowersSwitch'", CompoundButton.class);
    target.mNewShelfFollowersSwitch = Utils.findRequiredViewAsType(source, R.id.newShelfFollowersSwitch, "field 'mNewShelfFollowersSwitch'", CompoundButton.class);
    target.mWowsSwitch = Utils.findRequiredViewAsType(source, R.id.wowsSwitch, "field 'mWowsSwitch'", CompoundButton.class);
    target.newOwnedPostsSwitch = Utils.findRequiredViewAsType(source, R.id.newOwnedPostsSwitch, "field 'newOwnedPostsSwitch'", CompoundButton.class);
    target.mCommentsSwitch = Utils.findRequiredViewAsType(source, R.id.commentsSwitch, "field 'mCommentsSwitch'", CompoundButton.class);
    target.mLikesSwitch = Utils.findRequiredViewAsType(source, R.id.likesSwitch, "field 'mLikesSwitch'", CompoundButton.class);
    target.mMentionSwitch = Utils.findRequiredViewAsType(source, R.id.mentionSwitch, "field 'mMentionSwitch'", CompoundButton.class);
    target.mAlsoCommentSwitch = Utils.findRequiredViewAsType(source, R.id.alsoCommentSwitch, "field 'mAlsoCommentSwitch'", CompoundButton.class);
    target.mFriendJoinsSwitch = Utils.findRequiredViewAsType(source, R.id.friendJoinSwitch, "field 'mFriendJoinsSwitch'", CompoundButton.class);
    target.mTaggedSnuppdateSwitch = Utils.findRequiredViewAsType(source, R.id.taggedSnuppdateSwitch, "field 'mTaggedSnuppdateSwitch'", CompoundButton.class);
    target.mFollowRequestSwitch = Utils.findRequiredViewAsType(source, R.id.followRequestSwitch, "field 'mFollowRequestSwitch'", CompoundButton.class);
    target.mFollowRequestAcceptedSwitch = Utils.findRequiredViewAsType(source, R.id.followRequestAcceptedSwitch, "field 'mFollowRequestAcceptedSwitch'", CompoundButton.class);
    target.mThreadMessagesSwitch = Utils.findRequiredViewAsType(source, R.id.threadMessagesSwitch, "field 'mThreadMessagesSwitch'", CompoundButton.class);
    target.newFriendsPostsSwitch = Utils.findRequiredViewAsType(source, R.id.newFriendsPostsSwitch, "field 'newFriendsPostsSwitch'", CompoundButton.class);
    target.newPostsSwitch = Utils.findRequiredViewAsType(source, R.id.newPostsSwitch, "field 'newPostsSwitch'", CompoundButton.class);
    // The last four lookups ask for SwitchCompat instead of the broader CompoundButton, so these
    // ids must be SwitchCompat views in the layout.
    target.trendingStuffSwitch = Utils.findRequiredViewAsType(source, R.id.trending_stuff_switch, "field 'trendingStuffSwitch'", SwitchCompat.class);
    target.joinRequestSwitch = Utils.findRequiredViewAsType(source, R.id.join_request_switch, "field 'joinRequestSwitch'", SwitchCompat.class);
    target.newGroupMemberSwitch = Utils.findRequiredViewAsType(source, R.id.new_group_member_switch, "field 'newGroupMemberSwitch'", SwitchCompat.class);
    target.friendAcceptInviteSwitch = Utils.findRequiredViewAsType(source, R.id.friend_accept_invite_switch, "field 'friendAcceptInviteSwitch'", SwitchCompat.class);
  }

  /**
   * The fragment is copied to a local and the field is cleared before any view is touched, so a
   * repeated call stops at the IllegalStateException instead of nulling the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    NotificationsSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every switch field is null, so fragment code running after unbind must not read
    // them.
    target.mNewFollowersSwitch = null;
    target.mNewShelfFollowersSwitch = null;
    target.mWowsSwitch = null;
    target.newOwnedPostsSwitch = null;
    target.mCommentsSwitch = null;
    target.mLikesSwitch = null;
    target.mMentionSwitch = null;
    target.mAlsoCommentSwitch = null;
    target.mFriendJoinsSwitch = null;
    target.mTaggedSnuppdateSwitch = null;
    target.mFollowRequestSwitch = null;
    target.mFollowRequestAcceptedSwitch = null;
    target.mThreadMessagesSwitch = null;
    target.newFriendsPostsSwitch = null;
    target.newPostsSwitch = null;
    target.trendingStuffSwitch = null;
    target.joinRequestSwitch = null;
    target.newGroupMemberSwitch = null;
    target.friendAcceptInviteSwitch = null;
  }
}
