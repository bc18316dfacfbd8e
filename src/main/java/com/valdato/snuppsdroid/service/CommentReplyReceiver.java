/*
 * Handles an inline reply typed into a notification and posts the text as a new comment by the
 * current user. The reply text comes from the RemoteInput results, and the intent's id extras pick
 * which topic the notification was about. Whether posting succeeds or fails, the notification
 * under the inherited notificationRecordId is cancelled. updatePersistence then runs in every
 * case, including intents that carry no reply.
 */
package com.valdato.snuppsdroid.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SocialTopicModel;
import com.valdato.snuppsdroid.model.User;

public class CommentReplyReceiver extends NotificationActionReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // RemoteInput results are null when the intent did not come from a reply action, and then
        // nothing is posted.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            CharSequence replyMessage = remoteInput.getCharSequence("PARAM_REPLY_MESSAGE");
            String userId = intent.getStringExtra("PARAM_USER_ID");
            String itemId = intent.getStringExtra("PARAM_ITEM_ID");
            String snuppdateId = intent.getStringExtra("PARAM_SNUPPDATE_ID");
            String groupId = intent.getStringExtra("PARAM_GROUP_ID");
            String postId = intent.getStringExtra("PARAM_POST_ID");
            // The first complete id pair wins: user+item, then user+snuppdate, then group+post.
            // For example, an intent with userId, itemId and snuppdateId resolves to an Item. With
            // no complete pair, topic stays null and no comment is sent.
            SocialTopicModel topic = null;
            if (userId != null && itemId != null) {
                topic = Item.get(userId, itemId);
            } else if (userId != null && snuppdateId != null) {
                topic = Snuppdate.get(userId, snuppdateId);
            } else if (groupId != null && postId != null) {
                topic = GroupPost.get(groupId, postId);
            }
            if (topic != null && replyMessage != null) {
                // The manager is final because the anonymous listener below captures it.
                final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                sendComment(topic, replyMessage.toString(), new RestListener() {
                    @Override
                    public void onSuccess(UpdateRecord updateRecord) {
                        // Cancelling on both outcomes removes the notification whether the server
                        // accepted or rejected the comment.
                        notificationManager.cancel(notificationRecordId);
                    }

                    @Override
                    public void onFailure(UpdateRecord updateRecord) {
                        notificationManager.cancel(notificationRecordId);
                    }
                });
            }
        }
        // This sits outside the remoteInput check, so it also runs when there was no reply data.
        updatePersistence(context);
    }

    /**
     * Builds a comment from Comment.getNew(topic) and fills in the text and four identity fields
     * from User.getMe(). It then adds the comment through the topic's Comments collection, which
     * receives the listener. If either getComments or getNew returns null, nothing is added and
     * the listener is never called, so the notification is not cancelled.
     */
    private void sendComment(SocialTopicModel topic, String commentText, RestListener listener) {
        if (topic == null || commentText == null) return;
        Comments comments = topic.getComments();
        Comment comment = Comment.getNew(topic);
        if (comments != null && comment != null) {
            comment.setText(commentText);
            comment.setCommenterId(User.getMe().getUserId());
            comment.setUserName(User.getMe().getUserName());
            comment.setFamilyName(User.getMe().getFamilyName());
            comment.setGivenName(User.getMe().getGivenName());
            comments.addComment(comment, listener);
        }
    }
}
