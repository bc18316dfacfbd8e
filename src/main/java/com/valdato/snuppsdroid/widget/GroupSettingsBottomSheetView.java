/*
 * Bottom-sheet view with actions for one group, as seen by the current user. The constructor
 * inflates and binds the layout and loads the member record and group settings for the current
 * user and this group. It sets row visibility from the membership type and fills the two switches,
 * then requests a settings refresh and fills the switches again on success. Row taps toggle a
 * switch, and each switch change or action tap goes to an optional GroupSettingsDelegate with the
 * group, along with tracking events. The new-post hint card is shown while this group's new-post
 * switch is on but the user-wide new-post setting is off.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.GroupSettings;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;

public class GroupSettingsBottomSheetView extends LinearLayout {
    @BindView(R.id.hint_new_post_notification)
    CardView hintNewPostNotification;
    @BindView(R.id.action_new_post_notification)
    TitledImageButton actionNewPostNotification;
    @BindView(R.id.new_post_notification_switch)
    SwitchCompat newPostNotificationSwitch;
    @BindView(R.id.container_action_new_post)
    ConstraintLayout containerNewPost;
    @BindView(R.id.action_show_post_in_news)
    TitledImageButton actionShowPostInNews;
    @BindView(R.id.show_post_in_news_switch)
    SwitchCompat showPostInNewsSwitch;
    @BindView(R.id.container_show_post_in_news)
    ConstraintLayout containerShowPostInNews;
    @BindView(R.id.action_edit_group)
    TitledImageButton actionEditGroup;
    @BindView(R.id.action_share_group)
    TitledImageButton actionShareGroup;
    @BindView(R.id.action_report_group)
    TitledImageButton actionReportGroup;
    @BindView(R.id.action_leave_group)
    TitledImageButton actionLeaveGroup;
    @BindView(R.id.action_cancel)
    Button actionCancel;

    private final Group group;
    /**
     * Loaded once in the constructor for the current user and this group; the switches read from
     * it.
     */
    private final GroupSettings groupSettings;
    /**
     * Assigned in setupView; membership type decides which rows show.
     */
    private GroupMember groupMember;
    /**
     * Null until setDelegate, and every handler skips the delegate call while it is null.
     */
    private GroupSettingsDelegate delegate;

    public void setDelegate(GroupSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    public GroupSettingsBottomSheetView(Context context, Group group) {
        super(context);
        // View.inflate attaches the layout to this view and returns it, so bind runs on this.
        // Binding must come before setupView, which uses the bound fields.
        ButterKnife.bind(this, View.inflate(context, getContentLayout(), this));
        this.group = group;
        groupSettings = GroupSettings.get(User.getMe().getUserId(), group.getGroupId());
        setupView();
        // On success the switches are set from the refreshed values. setChecked fires the bound
        // change handlers only when a switch's state changes, so a delegate set by then is told of
        // that change. On failure the values already shown stay.
        groupSettings.refreshAssured(new RefreshAssuredListener() {
            @Override
            public void onRefreshSuccess(RestAPIRecord record) {
                setupGroupSettingsSwitches();
            }

            @Override
            public void onRefreshFailure(RestResponse response) {

            }
        });
    }

    @OnClick({R.id.action_new_post_notification, R.id.container_action_new_post})
    public void onNewPostNotification() {
        // Toggling fires the switch's checked-change handler, which calls the delegate and updates
        // the hint. This method only adds the tracking event.
        newPostNotificationSwitch.toggle();
        EventUtil.trackEvent(getContext(), "EVENT_SELECT_NOTIFY_OF_NEW_POSTS");
    }

    @OnCheckedChanged(R.id.new_post_notification_switch)
    public void onNewPostNotification(boolean on) {
        if (delegate != null) {
            delegate.onNotifyNewPost(group, on);
        }
        // The hint follows the new switch state even when no delegate is set.
        setShowNewPostHint(on);
    }

    @OnClick(R.id.hint_new_post_notification)
    public void onNewPostNotificationHintClicked() {
        if (delegate != null) {
            delegate.onOverrideSettings();
        }
        // The hint is hidden after a tap whether or not a delegate exists.
        hintNewPostNotification.setVisibility(GONE);
    }

    @OnClick({R.id.action_show_post_in_news, R.id.container_show_post_in_news})
    public void onShowPostInNews() {
        // As with new-post notifications, the switch's own handler forwards the new state.
        showPostInNewsSwitch.toggle();
        EventUtil.trackEvent(getContext(), "EVENT_SELECT_SHOW_POSTS_ON_FEED");
    }

    @OnCheckedChanged(R.id.show_post_in_news_switch)
    public void onShowPostInNews(boolean on) {
        if (delegate != null) {
            delegate.onShowPostOnFeed(group, on);
        }
    }

    @OnClick(R.id.action_edit_group)
    public void onEditGroup() {
        if (delegate != null) {
            delegate.onEditGroup(group);
        }
    }

    @OnClick(R.id.action_share_group)
    public void onShareGroup() {
        if (delegate != null) {
            delegate.onShareGroup(group);
            // The event is tracked only when a delegate handled the share.
            EventUtil.trackEvent(getContext(), "EVENT_SELECT_SHARE_GROUP");
        }
    }

    @OnClick(R.id.action_report_group)
    public void onReportGroup() {
        if (delegate != null) {
            delegate.onReportGroup(group);
        }
    }

    @OnClick(R.id.action_leave_group)
    public void onLeaveGroup() {
        if (delegate != null) {
            delegate.onLeaveGroup(group);
            // As with sharing, the event is tracked only when a delegate is set.
            EventUtil.trackEvent(getContext(), "EVENT_SELECT_LEAVE_GROUP");
        }
    }

    @OnClick(R.id.action_cancel)
    public void onCancel() {
        if (delegate != null) {
            delegate.onCancel();
        }
    }

    private void setupView() {
        groupMember = GroupMember.get(User.getMe().getUserId(), group.getGroupId());
        setupMemberView(groupMember);
        // Tracked once per construction, because setupView runs only from the constructor.
        EventUtil.trackScreen(getContext(), "EVENT_GROUP_ACTIONS_SCREEN");

    }

    private void setupMemberView(GroupMember groupMember) {
        // Both switch rows and the leave action depend on this one flag; edit requires OWNER.
        boolean isMember = GroupPermissionUtil.isMember(groupMember.getMemberType());
        containerNewPost.setVisibility(isMember ? VISIBLE : GONE);
        containerShowPostInNews.setVisibility(isMember ? VISIBLE : GONE);
        actionEditGroup.setVisibility(groupMember.getMemberType() == GroupMemberType.OWNER ? VISIBLE : GONE);
        // Share and report are shown for every membership type.
        actionShareGroup.setVisibility(VISIBLE);
        actionReportGroup.setVisibility(VISIBLE);
        actionLeaveGroup.setVisibility(isMember ? VISIBLE : GONE);
        // Uses the switch state as it is before the settings are applied. If the next step changes
        // the switch, the change handler works the hint out again.
        setShowNewPostHint(newPostNotificationSwitch.isChecked());
        setupGroupSettingsSwitches();
    }

    private void setupGroupSettingsSwitches() {
        newPostNotificationSwitch.setChecked(groupSettings.getNotifyNewPost());
        showPostInNewsSwitch.setChecked(groupSettings.getShowPostsOnNewsfeed());
    }

    private void setShowNewPostHint(boolean on) {
        // The ! applies only to the user-wide setting. For example, user-wide off and on true
        // gives VISIBLE. User-wide on, or on false, gives GONE.
        int visible = !Settings.get(User.getMe().getUserId()).getNotifyNewPost() && on ? VISIBLE : GONE;
        hintNewPostNotification.setVisibility(visible);
    }

    @LayoutRes
    public int getContentLayout() {
        // Called from the constructor before the fields are set, so an override must not rely on
        // subclass fields.
        return R.layout.layout_group_settings_bottom_sheet;
    }

    /**
     * Receives the sheet's actions with the group they concern. Switch callbacks carry the new
     * checked state.
     */
    public interface GroupSettingsDelegate {
        void onNotifyNewPost(Group group, boolean on);

        void onShowPostOnFeed(Group group, boolean on);

        void onEditGroup(Group group);

        void onShareGroup(Group group);

        void onReportGroup(Group group);

        void onLeaveGroup(Group group);

        void onCancel();

        void onOverrideSettings();
    }
}
