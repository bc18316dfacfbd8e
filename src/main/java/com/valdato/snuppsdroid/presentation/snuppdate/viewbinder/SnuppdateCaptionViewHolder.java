/*
 * Holds the views of one caption row and turns raw values into what those views show.
 * ButterKnife.bind in the constructor fills the five @BindView fields from itemView, so every
 * setter depends on it having run. The caption becomes linked text with tappable parts. Each count
 * setter either hides its text or shows a formatted phrase, and each click setter forwards to its
 * matching count view.
 */
package com.valdato.snuppsdroid.presentation.snuppdate.viewbinder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.util.StringUtil;

public class SnuppdateCaptionViewHolder extends RecyclerView.ViewHolder {
    /**
     * SnuppdateCaptionViewBinder.getLayoutRes returns this, so the layout it names must contain
     * all five ids bound below, or binding fails.
     */
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.snuppdate_title_layout;

    @BindView(R.id.private_snuppdate_indicator)
    ImageView privateSnuppdateIndicator;

    @BindView(R.id.item_title_text)
    TextView itemTitleText;

    @BindView(R.id.wows_count_text)
    TextView wowsCountText;

    @BindView(R.id.comment_count_text)
    TextView commentCountText;

    @BindView(R.id.post_count_text)
    TextView postCountText;

    public SnuppdateCaptionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setSnuppdatePrivacy(boolean isPublic) {
        // A public snuppdate hides the private indicator completely (GONE, so it takes no space),
        // and a non-public one shows it.
        privateSnuppdateIndicator.setVisibility(isPublic ? View.GONE : View.VISIBLE);
    }

    public void setSnuppdateCaption(String caption, @NonNull UsernameLookupListener usernameLookupListener,
                                    @NonNull HashtagClickListener hashtagClickListener, @NonNull MentionClickListener mentionClickListener) {
        itemTitleText.setText(SpannableUtil.linkify(caption,
                itemView.getResources().getColor(R.color.colorTint),
                true,
                true,
                true,
                null,
                usernameLookupListener,
                hashtagClickListener,
                mentionClickListener));
        // Without LinkMovementMethod the TextView does not pass taps to its clickable spans, so
        // hashtags and mentions would not respond.
        itemTitleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setWowsCount(@Nullable Long wowsCount) {
        // Null and zero are treated alike, and the text is cleared as well as hidden so a recycled
        // holder cannot show an old count. For example, 0 hides the view, while 5 shows
        // StringUtil.getWows(resources, 5) and makes the view visible.
        if ((wowsCount == null) || (wowsCount == 0)) {
            wowsCountText.setText("");
            wowsCountText.setVisibility(View.GONE);
        } else {
            wowsCountText.setText(StringUtil.getWows(itemView.getResources(), wowsCount));
            wowsCountText.setVisibility(View.VISIBLE);
        }
    }

    public void setCommentsCount(@Nullable Long commentsCount) {
        if ((commentsCount == null) || (commentsCount == 0)) {
            commentCountText.setText("");
            commentCountText.setVisibility(View.GONE);
        } else {
            commentCountText.setText(StringUtil.getComments(itemView.getResources(), commentsCount));
            commentCountText.setVisibility(View.VISIBLE);
        }
    }

    public void setPostsCount(@Nullable Long postsCount) {
        // Follows the same rule as the other two counts, but the text comes from
        // StringUtil.getShares.
        if ((postsCount == null) || (postsCount == 0)) {
            postCountText.setText("");
            postCountText.setVisibility(View.GONE);
        } else {
            postCountText.setText(StringUtil.getShares(itemView.getResources(), postsCount));
            postCountText.setVisibility(View.VISIBLE);
        }
    }

    public void setOnWowsTextClickListener(@Nullable View.OnClickListener wowsCountListener) {
        // Passing null removes any earlier listener from the wows text.
        wowsCountText.setOnClickListener(wowsCountListener);
    }

    public void setOnCommentsCountClickListener(@Nullable View.OnClickListener commentsCountListener) {
        commentCountText.setOnClickListener(commentsCountListener);
    }

    public void setOnPostsCountClickListener(@Nullable View.OnClickListener postsCountListener) {
        postCountText.setOnClickListener(postsCountListener);
    }
}
