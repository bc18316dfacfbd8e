/*
 * Connects a ProfileFragment to its layout. It stores views found by id in the fragment's fields
 * and attaches click handlers to nine of them, the avatar, the message, follow, settings and block
 * buttons and the four count labels. Each click goes through a DebouncingOnClickListener, which
 * drops rapid repeated taps before calling the fragment's handler method. The clicked views are
 * also kept in this object so that unbind can detach their listeners, clear every field and
 * release the fragment.
 */
package com.valdato.snuppsdroid.presentation.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.ValdatoToolbar;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * These are the views that received listeners; they are kept only so unbind can set each
   * listener back to null.
   */
  private View userImageClickView, messageButtonClickView, followButtonClickView, settingsButtonClickView, followersCountClickView, followingCountClickView, groupCountClickView, wowsCountClickView, blockButtonClickView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ValdatoToolbar.class);
    View view;
    // The description names both the field and the handler method, so a missing id gives an error
    // message that shows everything depending on that view.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onUserAvatarClicked'");
    // The view is found once and then cast, because the same instance is needed both as the typed
    // field and as the click target kept below.
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", RoundImageView.class);
    userImageClickView = view;
    // The anonymous listener captures the final target, so while it stays attached the view keeps
    // the fragment reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Only the avatar and block handlers receive the clicked view; the other handlers take no
        // arguments.
        target.onUserAvatarClicked(clickedView);
      }
    });
    target.userDisplayNameText = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'userDisplayNameText'", TextView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.username, "field 'userNameText'", TextView.class);
    target.editProfileButton = Utils.findRequiredViewAsType(source, R.id.edit_profile_button, "field 'editProfileButton'", TitledImageButton.class);
    view = Utils.findRequiredView(source, R.id.message_button, "field 'messageButton' and method 'onMessageClick'");
    target.messageButton = Utils.castView(view, R.id.message_button, "field 'messageButton'", TitledImageButton.class);
    messageButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_button, "field 'followButton' and method 'onFollowClick'");
    target.followButton = Utils.castView(view, R.id.follow_button, "field 'followButton'", FollowButton.class);
    followButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_button, "field 'settingsButton' and method 'onSettingsClick'");
    target.settingsButton = Utils.castView(view, R.id.settings_button, "field 'settingsButton'", TitledImageButton.class);
    settingsButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSettingsClick();
      }
    });
    target.bioText = Utils.findRequiredViewAsType(source, R.id.bio_text, "field 'bioText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.followers_count, "field 'followersCountText' and method 'onFollowersClick'");
    target.followersCountText = Utils.castView(view, R.id.followers_count, "field 'followersCountText'", TextView.class);
    followersCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.following_count, "field 'followingCountText' and method 'onFollowingsClick'");
    target.followingCountText = Utils.castView(view, R.id.following_count, "field 'followingCountText'", TextView.class);
    followingCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.groups_count, "field 'groupCount' and method 'onGroupsCountClicked'");
    target.groupCount = Utils.castView(view, R.id.groups_count, "field 'groupCount'", TextView.class);
    groupCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGroupsCountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wows_count, "field 'wowsCountText' and method 'onWowsClick'");
    target.wowsCountText = Utils.castView(view, R.id.wows_count, "field 'wowsCountText'", TextView.class);
    wowsCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWowsClick();
      }
    });
    // layoutNotice is a plain View, so it is only checked for presence and not for type.
    target.layoutNotice = Utils.findRequiredView(source, R.id.layout_notice, "field 'layoutNotice'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.iconPrivacy = Utils.findRequiredViewAsType(source, R.id.icon_privacy, "field 'iconPrivacy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.block_button, "field 'blockButton' and method 'onBlockButtonClicked'");
    target.blockButton = Utils.castView(view, R.id.block_button, "field 'blockButton'", TitledImageButton.class);
    blockButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The block handler, like the avatar handler, is passed the view that was tapped.
        target.onBlockButtonClicked(clickedView);
      }
    });
    target.statsContainer = Utils.findRequiredViewAsType(source, R.id.container_stats, "field 'statsContainer'", ViewGroup.class);
    target.emptyStateLayout = Utils.findRequiredViewAsType(source, R.id.emptyStateLayout, "field 'emptyStateLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first, so after unbind any access to them in the fragment
    // fails with a NullPointerException.
    target.toolbar = null;
    target.userImage = null;
    target.userDisplayNameText = null;
    target.userNameText = null;
    target.editProfileButton = null;
    target.messageButton = null;
    target.followButton = null;
    target.settingsButton = null;
    target.bioText = null;
    target.followersCountText = null;
    target.followingCountText = null;
    target.groupCount = null;
    target.wowsCountText = null;
    target.layoutNotice = null;
    target.appBarLayout = null;
    target.emptyTitle = null;
    target.emptyMessage = null;
    target.iconPrivacy = null;
    target.blockButton = null;
    target.statsContainer = null;
    target.emptyStateLayout = null;

    // Removing each listener breaks the path from the view to the captured fragment; the local
    // references are then cleared so this object holds no views either.
    userImageClickView.setOnClickListener(null);
    userImageClickView = null;
    messageButtonClickView.setOnClickListener(null);
    messageButtonClickView = null;
    followButtonClickView.setOnClickListener(null);
    followButtonClickView = null;
    settingsButtonClickView.setOnClickListener(null);
    settingsButtonClickView = null;
    followersCountClickView.setOnClickListener(null);
    followersCountClickView = null;
    followingCountClickView.setOnClickListener(null);
    followingCountClickView = null;
    groupCountClickView.setOnClickListener(null);
    groupCountClickView = null;
    wowsCountClickView.setOnClickListener(null);
    wowsCountClickView = null;
    blockButtonClickView.setOnClickListener(null);
    blockButtonClickView = null;
  }
}
