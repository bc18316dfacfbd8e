/*
 * Edits the notification preferences in the Settings model taken from User.getMe(), shown as one
 * switch per preference. fillView copies each stored value into its switch and shows true when the
 * value is null. onPause writes every switch back and saves the model. Views are bound with
 * ButterKnife in onViewCreated and unbound in onDestroyView, so the switch fields are usable only
 * between those calls.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.User;

public class NotificationsSettingsFragment extends BaseModelFragment<Settings> {

  /**
   * There are nineteen switch fields, and each pairs with one Settings getter used in fillView and
   * one setter used in onPause. Adding a preference needs a field here and a line in both methods.
   */
  @BindView(R.id.alsoCommentSwitch)
  CompoundButton mAlsoCommentSwitch;
  @BindView(R.id.commentsSwitch)
  CompoundButton mCommentsSwitch;
  @BindView(R.id.followRequestAcceptedSwitch)
  CompoundButton mFollowRequestAcceptedSwitch;
  @BindView(R.id.followRequestSwitch)
  CompoundButton mFollowRequestSwitch;
  @BindView(R.id.friendJoinSwitch)
  CompoundButton mFriendJoinsSwitch;
  @BindView(R.id.likesSwitch)
  CompoundButton mLikesSwitch;
  @BindView(R.id.mentionSwitch)
  CompoundButton mMentionSwitch;
  @BindView(R.id.newFollowersSwitch)
  CompoundButton mNewFollowersSwitch;
  @BindView(R.id.newShelfFollowersSwitch)
  CompoundButton mNewShelfFollowersSwitch;
  @BindView(R.id.taggedSnuppdateSwitch)
  CompoundButton mTaggedSnuppdateSwitch;
  @BindView(R.id.threadMessagesSwitch)
  CompoundButton mThreadMessagesSwitch;
  @BindView(R.id.wowsSwitch)
  CompoundButton mWowsSwitch;
  @BindView(R.id.newFriendsPostsSwitch)
  CompoundButton newFriendsPostsSwitch;
  @BindView(R.id.newPostsSwitch)
  CompoundButton newPostsSwitch;
  @BindView(R.id.newOwnedPostsSwitch)
  CompoundButton newOwnedPostsSwitch;
  /**
   * The last four fields use SwitchCompat and the rest the CompoundButton supertype; only
   * isChecked and setChecked are used on either.
   */
  @BindView(R.id.trending_stuff_switch)
  SwitchCompat trendingStuffSwitch;
  @BindView(R.id.join_request_switch)
  SwitchCompat joinRequestSwitch;
  @BindView(R.id.new_group_member_switch)
  SwitchCompat newGroupMemberSwitch;
  @BindView(R.id.friend_accept_invite_switch)
  SwitchCompat friendAcceptInviteSwitch;

  /**
   * Set in onViewCreated and used in onDestroyView to release the bindings; it stays null if
   * onViewCreated never ran.
   */
  private Unbinder unbinder;

  public static NotificationsSettingsFragment newInstance(Intent intent) {
    NotificationsSettingsFragment fragment = new NotificationsSettingsFragment();
    // The launching intent's extras become the fragment arguments; a null extras bundle leaves the
    // arguments null.
    fragment.setArguments(intent.getExtras());
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The model is set before inflation, and each view creation re-reads the settings from
    // User.getMe().
    setModel(User.getMe().getSettings());
    return inflater.inflate(R.layout.fragment_notifications_settings, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  public void onPause() {
    // Runs on every pause, not only when leaving this screen, so switching apps also saves. The
    // switches are still bound here because onPause comes before onDestroyView.
    super.onPause();

    getModel().setNotifyNewProfileFollower(mNewFollowersSwitch.isChecked());
    // Field names do not always match the setting. Shelf followers write NotifyNewWatcher, likes
    // write NotifyLikedComment, friends' posts write NotifyNewPostByFollowing, and
    // friend-accept-invite writes NotifyNewGroupMemberAcceptance.
    getModel().setNotifyNewWatcher(mNewShelfFollowersSwitch.isChecked());
    getModel().setNotifyNewWow(mWowsSwitch.isChecked());
    getModel().setNotifyNewPostOwned(newOwnedPostsSwitch.isChecked());
    getModel().setNotifyNewComment(mCommentsSwitch.isChecked());
    getModel().setNotifyLikedComment(mLikesSwitch.isChecked());
    getModel().setNotifyMention(mMentionSwitch.isChecked());
    getModel().setNotifyAlsoComment(mAlsoCommentSwitch.isChecked());
    getModel().setNotifyNewFriendJoin(mFriendJoinsSwitch.isChecked());
    getModel().setNotifyTaggedInSnuppdate(mTaggedSnuppdateSwitch.isChecked());
    getModel().setNotifyNewUserFollowRequest(mFollowRequestSwitch.isChecked());
    getModel().setNotifyNewUserFollowRequestAcceptance(mFollowRequestAcceptedSwitch.isChecked());
    getModel().setNotifyNewThreadMessage(mThreadMessagesSwitch.isChecked());
    getModel().setNotifyNewPostByFollowing(newFriendsPostsSwitch.isChecked());
    getModel().setNotifyNewPost(newPostsSwitch.isChecked());
    getModel().setNotifyTrending(trendingStuffSwitch.isChecked());
    getModel().setNotifyJoinRequests(joinRequestSwitch.isChecked());
    getModel().setNotifyNewGroupMember(newGroupMemberSwitch.isChecked());
    getModel().setNotifyNewGroupMemberAcceptance(friendAcceptInviteSwitch.isChecked());
    
    // The save result is not acted on in either callback; the setters above have already changed
    // the local model either way.
    getModel().save(new RestListener() {
      @Override
      public void onSuccess(UpdateRecord record) {
      }

      @Override
      public void onFailure(UpdateRecord record) {
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in onViewCreated; the switch fields must not be touched after this.
    unbinder.unbind();
  }

  @Override
  protected void fillView() {
    super.fillView();

    // A null value means unset and shows as on. For example, getNotifyNewWow() returning null
    // checks the switch, while FALSE unchecks it. Because onPause writes isChecked back, an unset
    // value becomes an explicit true after the next pause.
    mNewFollowersSwitch.setChecked(getModel().getNotifyNewProfileFollower() == null ? true : getModel().getNotifyNewProfileFollower());
    mNewShelfFollowersSwitch.setChecked(getModel().getNotifyNewWatcher() == null ? true : getModel().getNotifyNewWatcher());
    mWowsSwitch.setChecked(getModel().getNotifyNewWow() == null ? true : getModel().getNotifyNewWow());
    newOwnedPostsSwitch.setChecked(getModel().getNotifyNewPostOwned() == null ? true : getModel().getNotifyNewPostOwned());
    mCommentsSwitch.setChecked(getModel().getNotifyNewComment() == null ? true : getModel().getNotifyNewComment());
    mLikesSwitch.setChecked(getModel().getNotifyLikedComment() == null ? true : getModel().getNotifyLikedComment());
    mMentionSwitch.setChecked(getModel().getNotifyMention() == null ? true : getModel().getNotifyMention());
    mAlsoCommentSwitch.setChecked(getModel().getNotifyAlsoComment() == null ? true : getModel().getNotifyAlsoComment());
    mFriendJoinsSwitch.setChecked(getModel().getNotifyNewFriendJoin() == null ? true : getModel().getNotifyNewFriendJoin());
    mTaggedSnuppdateSwitch.setChecked(getModel().getNotifyTaggedInSnuppdate() == null ? true : getModel().getNotifyTaggedInSnuppdate());
    mFollowRequestSwitch.setChecked(getModel().getNotifyNewUserFollowRequest() == null ? true : getModel().getNotifyNewUserFollowRequest());
    mFollowRequestAcceptedSwitch.setChecked(getModel().getNotifyNewUserFollowRequestAcceptance() == null ? true : getModel().getNotifyNewUserFollowRequestAcceptance());
    mThreadMessagesSwitch.setChecked(getModel().getNotifyNewThreadMessage() == null ? true : getModel().getNotifyNewThreadMessage());
    newFriendsPostsSwitch.setChecked(getModel().getNotifyNewPostByFollowing() == null ? true : getModel().getNotifyNewPostByFollowing());
    newPostsSwitch.setChecked(getModel().getNotifyNewPost() == null ? true : getModel().getNotifyNewPost());
    trendingStuffSwitch.setChecked(getModel().getNotifyTrending() == null ? true : getModel().getNotifyTrending());
    joinRequestSwitch.setChecked(getModel().getNotifyJoinRequests() == null ? true : getModel().getNotifyJoinRequests());
    newGroupMemberSwitch.setChecked(getModel().getNotifyNewGroupMember() == null ? true : getModel().getNotifyNewGroupMember());
    friendAcceptInviteSwitch.setChecked(getModel().getNotifyNewGroupMemberAcceptance() == null ? true : getModel().getNotifyNewGroupMemberAcceptance());
  }

  @Override
  protected CharSequence getFragmentTitle() {
    return getString(R.string.settings_push_notifications_title);
  }
}
