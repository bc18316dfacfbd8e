/*
 * Keeps a group's posts as a time-paginated list that puts the newest post first, and applies the
 * local user's writes to it before the server has answered. addContent fills in the poster, the
 * post type and a creation time from the server clock. It then puts the post at the head, raises
 * the total count and marks the model changed before saving, and it takes the post out again if
 * the save fails. removeContent removes the post and lowers the count in the same order, and then
 * asks for the delete.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;

import java.util.Date;

public abstract class GroupPostsList
        extends TimePaginatedModel
        implements PostCollection {
    public GroupPostsList() {
    }

    public void addContent(final GroupPost groupPost, final RestListener listener) {
        groupPost.setUserId(User.getMe().getUserId());
        groupPost.setPoster(GroupMember.get(User.getMe().getUserId(), groupPost.getGroupId()));
        // A post counts as bared only when its text is empty and it carries a shareable, for
        // example an item shared with no caption.
        groupPost.setBared(groupPost.getText().isEmpty() && groupPost.getGroupShareableModel() != null);
        groupPost.setContentStatusType(ContentStatusType.NORMAL);

        // With no shareable the post is plain text; otherwise the type follows the shareable's
        // kind, the same mapping that GroupShareableType.getPostType gives.
        if (groupPost.getGroupShareableModel() == null) {
            groupPost.setGroupPostType(GroupPostType.NEW_TEXT_POST);
        } else {
            switch (groupPost.getGroupShareableModel().getShareableType()) {
            case ITEM:
                groupPost.setGroupPostType(GroupPostType.NEW_ITEM_POST);
                break;
            case SNUPPDATE:
                groupPost.setGroupPostType(GroupPostType.NEW_SNUPPDATE_POST);
                break;
            case SHELF:
                groupPost.setGroupPostType(GroupPostType.NEW_SHELF_POST);
                break;
            }
        }

        // Index 0 keeps the newest post at the front of the list.
        getGroupPosts().add(0, groupPost);

        // When the total is still unknown (null), the list size is used, and that size already
        // includes the new post, so 3 loaded posts give a total of 4; a known total is simply
        // incremented.
        setTotalCount(getTotalCount() == null ? getGroupPosts().size() : getTotalCount() + 1L);

        // The creation time comes from the connection manager's serverTime applied to the local
        // clock in milliseconds, not from the raw device time.
        groupPost.setCreated(restApiManager.getConnectionManager().serverTime(new Date().getTime()));

        // The model is marked changed before the save starts, so observers see the new post at
        // once.
        resetPartialAndStale();
        checkChanged();

        groupPost.save(new RestListener() {
            @Override
            public void onSuccess(final UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onSuccess(updateRecord);
                }
            }

            @Override
            public void onFailure(final UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onFailure(updateRecord);
                }

                // A failed save undoes the earlier insert, after the caller's listener has been
                // told.
                getGroupPosts().remove(groupPost);
            }
        });
    }

    public void removeContent(GroupPost groupPost, RestListener listener) {
        getGroupPosts().remove(groupPost);

        // Same rule as in addContent: an unknown total is taken from the list size after the
        // removal, and a known total is decremented.
        setTotalCount(getTotalCount() == null ? getGroupPosts().size() : getTotalCount() - 1L);

        resetPartialAndStale();
        checkChanged();

        groupPost.delete(listener);
    }
}
