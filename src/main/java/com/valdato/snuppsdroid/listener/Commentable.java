/*
 * Callbacks for posting new comment text or replying to a Comment.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.model.Comment;

public interface Commentable {
    void onPostComment(String comment);

    void onReplyComment(Comment comment);
}
