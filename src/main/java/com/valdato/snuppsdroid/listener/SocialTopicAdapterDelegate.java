/*
 * Extends Commentable with callbacks for user clicks, sharing, loading more comments, deleting a
 * comment, and comment likes.
 */
package com.valdato.snuppsdroid.listener;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.model.Comment;

public abstract interface SocialTopicAdapterDelegate extends Commentable {
    void onUserClick(View view, String userId);

    void onShareClick(String title, String url);

    void onLoadMoreComments();


    void onDeleteComment(Comment comment);


    void onLikesClick(Context context, Comment comment);
}
