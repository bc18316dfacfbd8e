/*
 * Holds the views of a single-image message card and fills them from values handed over by a
 * binder. Fields are bound by ButterKnife in the constructor. The avatar view is optional: avatar
 * methods return quietly when the inflated layout lacks it. The image, title and subtitle views
 * are always expected to exist.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.widget.SuperImageView;

final class MessageSingleImageViewHolder extends RecyclerView.ViewHolder {
    /**
     * The same layouts that MessageSnuppdateViewBinder picks by direction.
     */
    @LayoutRes
    public static final int DEFAULT_SENDER_ITEM_LAYOUT = R.layout.message_single_image_sender_card_layout;
    @LayoutRes
    public static final int DEFAULT_RECEIVER_ITEM_LAYOUT = R.layout.message_single_image_receiver_card_layout;

    @BindView(R.id.message_item_image_view)
    SuperImageView messageItemImageView;
    @BindView(R.id.message_item_title)
    TextView messageItemTitle;
    @BindView(R.id.message_item_username)
    TextView messageItemUsername;
    /**
     * Null when the layout has no avatar, so every avatar setter checks it first.
     */
    @BindView(R.id.message_card_avatar)
    @Nullable
    SuperImageView messageCardAvatar;

    MessageSingleImageViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public final void setAuthorAvatarVisibility(int visibility) {
        if (messageCardAvatar == null) return;
        messageCardAvatar.setVisibility(visibility);
    }

    public final void setAvatarClickListener(View.OnClickListener clickListener) {
        if (messageCardAvatar == null) return;
        messageCardAvatar.setOnClickListener(clickListener);
    }

    public final void setMessageContentImage(BaseImageObject image) {
        // Unlike the avatar, the content image is not null-checked and is always replaced by the
        // given model.
        messageItemImageView.setModel(image);
    }

    public final void setMessageContentTitle(String title) {
        messageItemTitle.setText(title);
    }

    public final void setMessageContentSubtitle(String subtitle) {
        messageItemUsername.setText(subtitle);
    }

    public final void setAvatar(@Nullable AvatarImageObject avatar) {
        // A null avatar leaves the previously shown image in place.
        if (messageCardAvatar == null || avatar == null) return;

        messageCardAvatar.setModel(avatar);
    }

    public final void setOnMessageClickListener(View.OnClickListener clickListener) {
        // Clicks and long-clicks attach to the whole card view.
        itemView.setOnClickListener(clickListener);
    }

    public final void setOnMessageLongClickListener(View.OnLongClickListener longClickListener) {
        itemView.setOnLongClickListener(longClickListener);
    }
}
