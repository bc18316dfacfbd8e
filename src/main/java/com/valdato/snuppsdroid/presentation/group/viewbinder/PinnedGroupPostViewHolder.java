/*
 * Holds the views of a pinned group post card and offers setters for the avatar, author text, time
 * text, post body and whole-card click. ButterKnife binds the view fields in the constructor.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class PinnedGroupPostViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.layout_pinned_group_post_text;

    @BindView ( R.id.user_image )
    RoundImageView userImage;

    @BindView(R.id.user_event_text)
    TextView userEventText;

    @BindView( R.id.time_text)
    TextView timeText;

    @BindView(R.id.action_manage_post)
    ImageButton actionManagePost;

    @BindView(R.id.card_header_layout)
    LinearLayout cardHeaderLayout;

    @BindView(R.id.post_content)
    ExpandableTextView postContent;


    public PinnedGroupPostViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView; they stay null until this runs.
        ButterKnife.bind(this, itemView);
    }

    public void setUserAvatar(AvatarImageObject avatar) {
        userImage.setModel(avatar);
    }

    public void setEventText (String eventText) {
        userEventText.setText(eventText);
    }

    /**
     * An empty string blanks the time, which the binder passes for posts with no creation date.
     */
    public void setTimeText(String timeText) {
        this.timeText.setText(timeText);
    }

    public void setPostContent(String postContent) {
        this.postContent.setText(postContent);
    }

    /**
     * Sets the listener on the whole card; passing null clears it.
     */
    public void setOnPostClickListener(View.OnClickListener onClickListener) {
        this.itemView.setOnClickListener(onClickListener);
    }

}
