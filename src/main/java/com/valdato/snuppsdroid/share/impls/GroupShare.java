/*
 * Shares an item, moment or shelf into a user-chosen group. share builds a full-screen bottom
 * sheet and shows it. When the user picks a group, the delegate either posts straight away (if the
 * user is already a member) or joins the group first and posts after the join succeeds. Each post
 * is built by getShareGroupPost, which also records an analytics event, and is sent by
 * performPostGroup. Its callbacks use the context and fragment set on this share, so both must be
 * set before share is called.
 */
package com.valdato.snuppsdroid.share.impls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPosts;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.share.ShareType;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.SelectGroupBottomView;

public class GroupShare extends AbstractShare<GroupShareable> {
    public GroupShare() {
        super(ShareType.GROUP);
    }

    @Override
    public void share(final GroupShareable model) {
        // Returns silently without showing any UI.
        if (getContext() == null || model == null) {
            return;
        }

        BottomSheetDialog groupPickerDialog = getSelectGroupBottomSheet(model);

        //GA Tracking
        switch (model.getShareableType()) {
            // Records the screen view by shareable type; other types are not tracked, but the
            // picker is still shown.
            case ITEM:
                EventUtil.trackScreen(getContext(), "Share Item on Group");
                break;
            case SNUPPDATE:
                EventUtil.trackScreen(getContext(), "Share Moment on Group");
                break;
            case SHELF:
                EventUtil.trackScreen(getContext(), "Share Shelf on Group");
                break;
            default:
                break;
        }

        groupPickerDialog.show();
    }

    /**
     * Creates and returns a "Select Group" bottom sheet view.
     * @param model model to share to groups.
     * @return a dialog to present on screen (similar to an Android popup via the Dialog class)
     */
    private BottomSheetDialog getSelectGroupBottomSheet(final GroupShareable model) {
        final SelectGroupBottomView selectGroupBottomView = new SelectGroupBottomView(getContext(), model, null);

        switch (model.getShareableType()) {
            // The picker title follows the shareable type; other types keep the view's default
            // title.
            case ITEM:
                selectGroupBottomView.setPickerTitle(getContext().getString(R.string.item_share_title));
                break;
            case SNUPPDATE:
                selectGroupBottomView.setPickerTitle(getContext().getString(R.string.snuppdate_share_title));
                break;
            case SHELF:
                selectGroupBottomView.setPickerTitle(getContext().getString(R.string.shelf_share_title));
                break;
            default:
                break;
        }

        final BottomSheetDialog bottomSheetDialog = BottomSheetDialogFactory.getBottomSheetDialogFullScreen(getContext(), selectGroupBottomView);

        // Cancel only closes the sheet; choosing a group runs the join-or-post logic below.
        selectGroupBottomView.setDelegate(new SelectGroupBottomView.SelectGroupDelegate() {
            @Override
            public void onCancel() {
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onPostToGroup(final Group group, @Nullable String text) {
                // Looks up the current user's membership record for the chosen group, and its
                // member type decides which branch runs.
                GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), group.getGroupId());
                if (!GroupPermissionUtil.isMember(groupMember.getMemberType())) { // User is not already a member of group.
                    // If the user is not a member and cannot join, nothing is posted, but the
                    // sheet is still closed below.
                    if (GroupPermissionUtil.canJoin(groupMember, group)) {
                        final MaterialDialog progressDialog = ProgressDialogLauncher.show(getContext());

                        // The post is sent only after the join succeeds; on failure nothing is
                        // posted and the progress dialog is closed.
                        UserGroups.get(User.getMe().getUserId()).onJoinGroup(groupMember, group, new RestListener() {
                            @Override
                            public void onSuccess(UpdateRecord updateRecord) {
                                GroupPost groupPost = getShareGroupPost(group, model, text);
                                performPostGroup(groupPost);

                                // The progress dialog is dismissed only while the fragment is
                                // resumed, so a callback that arrives after the screen has paused
                                // leaves it alone.
                                if (getFragment().isResumed()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(UpdateRecord updateRecord) {
                                if (getFragment().isResumed()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    // An existing member posts right away with no join step.
                    GroupPost groupPost = getShareGroupPost(group, model, text);
                    performPostGroup(groupPost);
                }
                // The sheet closes at once, even while a join request is still pending.
                bottomSheetDialog.dismiss();
            }
        });
        return bottomSheetDialog;
    }

    @NonNull
    private GroupPost getShareGroupPost(Group group, GroupShareable model, String text) {
        // Builds a new post for the group with the optional text and the shared model, then
        // records an analytics event.
        final GroupPost groupPost = GroupPost.getNew(group.getGroupId());
        groupPost.setText(text);
        groupPost.setGroupShareableModel(model);

        // GA Tracking
        switch (model.getShareableType()) {
            case ITEM:
                // A null or empty text selects the event name without text, and any other text
                // selects the "and Text" name.
                if (text == null || text.isEmpty()) {
                    EventUtil.trackEvent(getContext(), ((Item) model).isMine() ? "Shared Item on Group": "Shared My Item on Group");
                } else {
                    EventUtil.trackEvent(getContext(), ((Item) model).isMine() ? "Shared Item and Text on Group" : "Shared My Item and Text on Group");
                }
                break;
            case SNUPPDATE:
                if (text == null || text.isEmpty()) {
                    EventUtil.trackEvent(getContext(), ((Snuppdate) model).isMine() ? "Shared Moment on Group" : "Shared My Moment on Group");
                } else {
                    EventUtil.trackEvent(getContext(), ((Snuppdate) model).isMine() ? "Shared Moment and Text on Group" : "Shared My Moment and Text on Group");
                }
                break;
            case SHELF:
                if (text == null || text.isEmpty()) {
                    EventUtil.trackEvent(getContext(), ((Shelf) model).isMine() ? "Shared Shelf on Group" : "Shared My Shelf on Group");
                } else {
                    EventUtil.trackEvent(getContext(), ((Shelf) model).isMine() ? "Shared Shelf and Text on Group" : "Shared My Shelf and Text on Group");
                }
                break;
            default:
                break;
        }
        return groupPost;
    }

    private void performPostGroup(final GroupPost groupPost) {
        // Looks up the GroupPosts collection for the shared model and appends the post to it.
        GroupPosts groupPosts = GroupPosts.get(groupPost.getGroupShareableModel());
        groupPosts.addContent(groupPost, new RestListener() {
            @Override
            public void onSuccess(final UpdateRecord updateRecord) {
                // Success shows a ticked toast through the fragment.
                getFragment().showTickedToast(R.string.shared_title);
            }

            @Override
            public void onFailure(final UpdateRecord updateRecord) {
                // Failure is only logged, and the user sees no message.
                LogUtil.warn("TASK: Failed post to group " + groupPost.getGroupId());
            }
        });
    }
}
