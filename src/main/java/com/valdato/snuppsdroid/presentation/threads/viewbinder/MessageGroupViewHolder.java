/*
 * Holds the views of a group-card message row (cover image, title, member-count line and optional
 * author avatar) and exposes setters that MessageGroupViewBinder calls while binding. The avatar
 * view is optional in the layout, so each setter touching it returns early when it is absent; the
 * cover, title and count views must exist.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class MessageGroupViewHolder extends RecyclerView.ViewHolder {

    /**
     * These are the same layout resources that MessageGroupViewBinder.getLayoutRes returns for
     * RECEIVER and SENDER.
     */
    public static final int DEFAULT_RECEIVER_GROUP_LAYOUT = R.layout.message_group_receiver_card_layout;
    public static final int DEFAULT_SENDER_GROUP_LAYOUT = R.layout.message_group_sender_card_layout;
    @BindView(R.id.message_card_avatar)
    @Nullable
    SuperImageView messageCardAvatar;
    @BindView(R.id.group_title)
    TextView groupTitle;
    @BindView(R.id.group_member_count)
    TextView groupMemberCount;
    @BindView(R.id.group_cover)
    BaseImageView groupCover;

    public MessageGroupViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView; a layout missing group_cover, group_title or
        // group_member_count makes binding throw.
        ButterKnife.bind(this, itemView);
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        if (messageCardAvatar == null) return; //do not throw exceptions
        messageCardAvatar.setOnClickListener(listener);
    }

    public void setAuthorAvatarVisibility(int visibility) {
        if (messageCardAvatar == null) return; //do not throw exceptions
        messageCardAvatar.setVisibility(visibility);
    }

    public void setMessageGroupCover(GroupCover groupCover) {
        this.groupCover.setModel(groupCover);
    }

    public void setMessageGroupTitle(String title) {
        groupTitle.setText(title);
    }

    /**
     * Whatever subtitle text is passed goes into the member-count view; the binder passes an empty
     * string when the count is unknown or zero.
     */
    public void setMessageGroupSubtitle(String subtitle) {
        groupMemberCount.setText(subtitle);
    }

    public void setAvatar(@Nullable AvatarImageObject model) {
        if (messageCardAvatar == null || model == null) return; //do not throw exceptions
        messageCardAvatar.setModel(model);
    }

    public void setOnMessageClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnMessageLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }
}
