/*
 * Holds the views of one group-post message row and lets a binder fill them; one class serves six
 * layouts: text, single image and a four-image shelf, each in a sender and a receiver form. The
 * constructor binds fields through ButterKnife, so fields marked @Nullable stay null when the
 * inflated layout lacks that view, and each setter touching such a field returns early instead of
 * failing. The text and username views must be present in every layout, and click and long-click
 * handlers go on the whole row view.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class MessageGroupPostViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receiver-side layouts; the sender constants below mirror them, and a caller picks one to
     * inflate before building this holder.
     */
    public static final
    @LayoutRes
    int DEFAULT_RECEIVER_GROUP_POST_TEXT_LAYOUT = R.layout.message_group_post_receiver_text;
    public static final
    @LayoutRes
    int DEFAULT_RECEIVER_GROUP_POST_SINGLE_IMAGE_LAYOUT = R.layout.message_group_post_receiver_single_image;
    public static final
    @LayoutRes
    int DEFAULT_RECEIVER_GROUP_POST_SHELF_LAYOUT = R.layout.message_group_post_receiver_shelf;

    public static final
    @LayoutRes
    int DEFAULT_SENDER_GROUP_POST_TEXT_LAYOUT = R.layout.message_group_post_sender_text;
    public static final
    @LayoutRes
    int DEFAULT_SENDER_GROUP_POST_SINGLE_IMAGE_LAYOUT = R.layout.message_group_post_sender_single_image;
    public static final
    @LayoutRes
    int DEFAULT_SENDER_GROUP_POST_SHELF_LAYOUT = R.layout.message_group_post_sender_shelf;

    @BindView(R.id.imageView)
    @Nullable
    SuperImageView imageView;

    /**
     * Shelf slots in top-left, top-right, bottom-left, bottom-right order; setMessageContentImages
     * relies on this order to map item indexes 0 to 3 onto the grid.
     */
    @BindViews({R.id.imageViewTL, R.id.imageViewTR, R.id.imageViewBL, R.id.imageViewBR})
    @Nullable
    List<SuperImageView> imageViews;

    @BindView(R.id.message_card_avatar)
    @Nullable
    SuperImageView messageCardAvatar;
    @BindView(R.id.text)
    TextView        text;
    @BindView(R.id.username)
    TextView        username;

    public MessageGroupPostViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView; a missing text or username view makes binding
        // throw, while missing optional views are left null.
        ButterKnife.bind(this, itemView);
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        if (messageCardAvatar == null) return; //do not throw exceptions
        messageCardAvatar.setOnClickListener(listener);
    }

    public void setMessageContentImage(@Nullable BaseImageObject model) {
        if (imageView == null || model == null) return; //do not throw exceptions
        imageView.setModel((model));
    }

    public void setMessageContentImages(@Nullable List<Item> items) {
        if (imageViews == null || items == null) return; //do not throw exceptions

        // Always walks four slots. With two items, slots 0 and 1 get item images and slots 2 and 3
        // are cleared and painted with the secondary background; items past the fourth are
        // ignored.
        for (int i = 0; i < 4; i++) {
            if(items.size() > i) {
                // A null entry is skipped, so that slot keeps whatever it showed before.
                if(items.get(i) != null) {
                    imageViews.get(i).setModel(items.get(i).getDefaultItemView().getView());
                }
            } else {
                // Holders are recycled, so an empty slot is cleared explicitly; otherwise it could
                // still show an image from an earlier row.
                imageViews.get(i).setImageDrawable(null);
                imageViews.get(i).setBackgroundColor(itemView.getContext().getResources().getColor(R.color.colorBackgroundSecondary));
            }
        }
    }

    public void setMessageContentTitle(CharSequence title) {
        text.setText(title);
    }

    public void setMessageContentSubtitle(String name) {
        username.setText(name);
    }

    public void setAvatar(@Nullable AvatarImageObject model) {
        if (messageCardAvatar == null || model == null) return; //do not throw exceptions
        messageCardAvatar.setModel(model);
    }

    public void setAuthorAvatarVisibility(int visibility) {
        if (messageCardAvatar == null) return; //do not throw exceptions
        messageCardAvatar.setVisibility(visibility);
    }

    public void setOnMessageClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnMessageLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }
}
