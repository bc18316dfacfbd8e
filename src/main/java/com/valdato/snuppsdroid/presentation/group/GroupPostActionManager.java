/*
 * Builds and shows an action sheet for one group post, choosing its entries from the actions the
 * post itself lists. openManagePost reads the post's author and allowed actions, adds an optional
 * profile card and a set of icon buttons, and sends every tap to a caller-supplied EventHandler.
 * Implementers must supply delete, remove-member and pin/unpin behaviour. Profile, follow and
 * report taps fall back to default methods that launch screens or toggle following.
 * createProfileCardView builds the card shown in the sheet and is called only from openManagePost.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPostAction;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class GroupPostActionManager {

    /**
     * Callbacks fired from the sheet's buttons and profile card; the three abstract methods must
     * be implemented, while the defaults can be overridden to change navigation or tracking.
     */
    public interface EventHandler {

        void onDeletePostButtonClicked(@NonNull Context activity, @NonNull GroupPost groupPost);

        void onRemoveGroupMemberButtonClicked(@NonNull Context activity, @NonNull GroupPost groupPost);

        void onPinUnpinPostButtonClicked(@NonNull Context activity, @NonNull GroupPost groupPost);

        default void onProfileButtonClicked(@NonNull Context activity, @NonNull User user) {
            ActivityLauncher.launchProfile(activity, user);
        }

        default void onFollowButtonClicked(@NonNull FollowButton followButton, @NonNull User user) {
            ButtonUtil.handleFollowUserButtonClick(followButton, user);
            // Follow info can be absent on a user; when present, its refresh listeners are
            // notified after the click is handled.
            if (user.getFollow() != null) {
                user.getFollow().dispatchToRefreshListeners();
            }
        }

        default void onReportPostButtonClicked(@NonNull Context activity, @NonNull GroupPost post) {
            ActivityLauncher.launchReportGroupPost(activity, post);
            EventUtil.trackEvent(activity, "Selected Report Post");
        }
    }

    public static void openManagePost(@NonNull Context context, @NonNull GroupPost groupPost, @NonNull EventHandler eventHandler) {
        EventUtil.trackScreen(context, "Post Actions");
        User user = groupPost.getUser();
        GroupPostAction[] actions = groupPost.getGroupPostAction();

        // Each addViewIf/addButtonIf adds its entry only when its condition holds, so a post
        // listing only REPORT_POST and DELETE_POST yields just those two buttons plus the negative
        // button. The profile card view is created even when USER is absent, because Java
        // evaluates arguments before the call.
        ActionSheet sheetBuilder =
                ActionSheetBuilder.create(context)
                        .addViewIf(IterableUtil.contains(actions, GroupPostAction.USER), createProfileCardView(context, user, eventHandler))
                        .addButtonIf(IterableUtil.contains(actions, GroupPostAction.VIEW_PROFILE), R.drawable.icon_groups_bottomsheet_profile, R.string.user_profile_view_action,
                                () -> eventHandler.onProfileButtonClicked(context, user))
                        .addButtonIf(IterableUtil.contains(actions, GroupPostAction.REMOVE_MEMBER), R.drawable.icon_groups_bottomsheet_remove, R.string.member_remove_action,
                                () -> eventHandler.onRemoveGroupMemberButtonClicked(context, groupPost))
                        .addButtonIf(IterableUtil.contains(actions, GroupPostAction.REPORT_POST), R.drawable.icon_groups_bottomsheet_report, R.string.group_post_report_title,
                                () -> eventHandler.onReportPostButtonClicked(context, groupPost))
                        .addButtonIf(
                                IterableUtil.contains(actions, GroupPostAction.UNPIN_POST) || IterableUtil.contains(actions, GroupPostAction.PIN_POST),
                                groupPost.isPinned() ? ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE : ActionSheetButtonType.BUTTON_TYPE_DEFAULT,
                                groupPost.isPinned() ? R.drawable.icon_groups_bottomsheet_unpin : R.drawable.icon_groups_bottomsheet_pin,
                                groupPost.isPinned() ? R.string.group_post_unpin_action : R.string.group_post_pin_action,
                                () -> eventHandler.onPinUnpinPostButtonClicked(context, groupPost))
                        .addButtonIf(IterableUtil.contains(actions, GroupPostAction.DELETE_POST), ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                                R.drawable.icon_groups_bottomsheet_delete, R.string.group_post_delete_action,
                                () -> eventHandler.onDeletePostButtonClicked(context, groupPost))
                        .showNegativeButton();

        sheetBuilder.show();
    }

    /**
     * Inflates the user card layout without a parent and fills it from the user. A tap on the
     * follow button goes to onFollowButtonClicked, and a tap anywhere else on the card goes to
     * onProfileButtonClicked.
     */
    private static View createProfileCardView(@NonNull Context context, @NonNull User user, @NonNull EventHandler eventHandler) {
        View view = View.inflate(context, R.layout.user_list_card_layout, null);
        SuperImageView profilePhoto = view.findViewById(R.id.user_card_avatar);
        TextView userNameTv = view.findViewById(R.id.user_card_name);
        TextView userDisplayNameTv = view.findViewById(R.id.user_card_stats);
        FollowButton followButton = view.findViewById(R.id.user_card_follow_button);

        profilePhoto.setModel(user.getAvatar());
        userNameTv.setText(user.getDisplayName());
        // Prefixes the handle, so a user name of anna shows as @anna.
        userDisplayNameTv.setText(String.format("@%s", user.getUserName()));
        // The follow state is applied only when both the follow info and its followed flag are
        // present; otherwise the button keeps whatever state the layout gives it.
        if (user.getFollow() != null && user.getFollow().getFollowed() != null) {
            followButton.setFollowState(user.getFollow().getFollowed());
        }
        followButton.setOnClickListener(v -> eventHandler.onFollowButtonClicked(followButton, user));
        view.setOnClickListener(v -> eventHandler.onProfileButtonClicked(context, user));
        return view;
    }

}
