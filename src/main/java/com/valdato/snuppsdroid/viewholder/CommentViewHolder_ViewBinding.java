/*
 * Looks up each view that a comment row's holder needs from the row's root view and stores it in
 * the holder's fields, then clears those fields again when unbind is called. The constructor fills
 * every field before returning, and unbind can succeed only once per binding, because it empties
 * the stored target.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view is not of the given class, so a layout that drops or retypes one of these
    // ids fails here, at construction.
    target.commentAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'commentAvatar'", SuperImageView.class);
    target.commentNameText = Utils.findRequiredViewAsType(source, R.id.comment_name_text, "field 'commentNameText'", TextView.class);
    target.commentTimestamp = Utils.findRequiredViewAsType(source, R.id.comment_timestamp, "field 'commentTimestamp'", TextView.class);
    target.commentBody = Utils.findRequiredViewAsType(source, R.id.comment_body, "field 'commentBody'", TextView.class);
    target.actionCommentLike = Utils.findRequiredViewAsType(source, R.id.action_comment_like, "field 'actionCommentLike'", CheckedTextView.class);
    target.actionCommentReply = Utils.findRequiredViewAsType(source, R.id.action_comment_reply, "field 'actionCommentReply'", TextView.class);
    target.actionCommentDelete = Utils.findRequiredViewAsType(source, R.id.action_comment_delete, "field 'actionCommentDelete'", TextView.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and clearing the field before anything else means a second
    // unbind finds null and throws IllegalStateException instead of clearing again.
    CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's view fields read as null, so code that touches them after unbind
    // must expect that.
    target.commentAvatar = null;
    target.commentNameText = null;
    target.commentTimestamp = null;
    target.commentBody = null;
    target.actionCommentLike = null;
    target.actionCommentReply = null;
    target.actionCommentDelete = null;
    target.likeButton = null;
  }
}
