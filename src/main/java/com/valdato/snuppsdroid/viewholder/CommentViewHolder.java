/*
 * Holds the views of one comment row and exposes setters that put values and click handlers on
 * them; ButterKnife finds the views in the constructor. Two views show the liked state: a
 * checkable text action whose label switches between like and liked, and a check box that also
 * shows the like count and is hidden when there are no likes. The comment body is built by
 * SpannableUtil.linkify with the tint color and a configured maximum URL length, and it gets a
 * link movement method so its spans respond to taps.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static int DEFAULT_LAYOUT_RESOURCE = R.layout.comment_layout;

    @BindView(R.id.comment_avatar)
    SuperImageView commentAvatar;

    @BindView(R.id.comment_name_text)
    TextView commentNameText;

    @BindView(R.id.comment_timestamp)
    TextView commentTimestamp;

    @BindView(R.id.comment_body)
    TextView commentBody;

    @BindView(R.id.action_comment_like)
    CheckedTextView actionCommentLike;

    @BindView(R.id.like_button)
    AppCompatCheckBox likeButton;
    @BindView(R.id.action_comment_reply)
    TextView actionCommentReply;

    @BindView(R.id.action_comment_delete)
    TextView actionCommentDelete;


    public CommentViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void setCommentAvatar(BaseImageObject avatar) {
        commentAvatar.setModel(avatar);
    }

    public void setCommentTimestamp(String timestamp) {
        commentTimestamp.setText(timestamp);
    }


    public void setCommentUserName(String userName) {
        commentNameText.setText(userName);
    }

    public void setCommentText(Context context, String commentText, UsernameLookupListener usernameLookupListener, HashtagClickListener hashTagClickListener, MentionClickListener mentionClickListener) {
        // LinkMovementMethod lets the clickable spans in the linkified text receive taps; without
        // it, the links would show but not respond.
        commentBody.setText(createLinkifyString(context, commentText, usernameLookupListener, hashTagClickListener, mentionClickListener));
        commentBody.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCommentLiked(boolean liked) {
        // set liked button
        actionCommentLike.setChecked(liked);
        // Both views get the same checked state, so the text action and the counter button agree.
        likeButton.setChecked(liked);
        // update the like action label
        actionCommentLike.setText(liked ? R.string.liked_action : R.string.like_action);
    }

    public void setLikersCount(Long likers) {
        // Null and 0 both count as no likers: 0 hides the button with GONE and clears its text,
        // while 12 shows it with the text "12".
        boolean validLiker = likers != null && likers != 0;

        likeButton.setVisibility(validLiker ? View.VISIBLE : View.GONE);
        likeButton.setText(validLiker ? String.valueOf(likers) : null);
    }

    public void setOnAvatarClickListener(View.OnClickListener l) {
        commentAvatar.setOnClickListener(l);
    }

    public void setOnLikeCommentClickListener(View.OnClickListener l) {
        // The tap flips the checked state locally first, so the label and button update at once,
        // then calls the given listener; the count shown on the like button is not changed here.
        actionCommentLike.setOnClickListener(v -> {
            setCommentLiked(!actionCommentLike.isChecked());
            l.onClick(v);
        });
    }

    public void setOnLikeButtonClickListener(@Nullable View.OnClickListener l) {
        // A null listener clears any earlier one, which the binder passes when a comment has no
        // likes.
        likeButton.setOnClickListener(l);
    }

    public void setLikeButtonEnalbed(boolean enabled) {
        likeButton.setEnabled(enabled);
    }

    public void setOnReplyClickListener(View.OnClickListener l) {
        actionCommentReply.setOnClickListener(l);
    }

    public void setOnDeleteClickListener(View.OnClickListener l) {
        actionCommentDelete.setOnClickListener(l);
    }

    public void setActionDeleteVisibility(int visibility) {
        actionCommentDelete.setVisibility(visibility);
    }

    @NonNull
    private SpannableString createLinkifyString(@NonNull Context context, String text, UsernameLookupListener usernameLookupListener, HashtagClickListener hashTagClickListener, MentionClickListener mentionClickListener) {
        // The URL length cap is read from the shared ModelObject.config each time a comment's text
        // is set.
        int maxUrlLength = ModelObject.config.maxSizeOfUrlShownInLinks();
        int textColor = ContextCompat.getColor(context, R.color.colorTint);
        return SpannableUtil.linkify(text, textColor, true, true, true, maxUrlLength, usernameLookupListener, hashTagClickListener, mentionClickListener);
    }


}
