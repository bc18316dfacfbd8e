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
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class MessageShelfViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_SENDER_SHELF_LAYOUT = R.layout.message_shelf_sender_card_layout;
    @LayoutRes
    public static final int DEFAULT_RECEIVER_SHELF_LAYOUT = R.layout.message_shelf_receiver_card_layout;

    @BindView(R.id.message_shelf_name)
    TextView messageShelfName;
    @BindView(R.id.message_shelf_username)
    TextView messageShelfUsername;
    /**
     * Nullable because only some of the two layouts contain an avatar view; callers never need to
     * check which layout was inflated.
     */
    @BindView(R.id.message_card_avatar)
    @Nullable
    SuperImageView messageCardAvatar;

    /**
     * The list order is top-left, top-right, bottom-left, bottom-right, so item i of the shelf
     * lands in slot i.
     */
    @BindViews({R.id.imageViewTL,
            R.id.imageViewTR,
            R.id.imageViewBL,
            R.id.imageViewBR})
    List<SuperImageView> imageViews;


    public MessageShelfViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public void setAuthorAvatarVisibility(int visibility) {
        if (messageCardAvatar == null) return;
        messageCardAvatar.setVisibility(visibility);
    }

    public void setAvatarClickListener(View.OnClickListener clickListener) {
        if (messageCardAvatar == null) return;
        messageCardAvatar.setOnClickListener(clickListener);
    }

    public void setMessageContentImages(List<Item> items) {
        // Example with two items: slots 0 and 1 get item views, while slots 2 and 3 lose their
        // drawable and get the secondary background colour. A null item within range leaves its
        // slot untouched, so an image from a recycled binding can remain. Items beyond the fourth
        // are ignored.
        for (int i = 0; i < 4; i++) {

            if (items.size() > i) {
                Item item = items.get(i);
                if (item != null) {
                    imageViews.get(i).setModel(items.get(i).getDefaultItemView().getView());
                }
            } else {
                imageViews.get(i).setImageDrawable(null);
                imageViews.get(i).setBackgroundColor(itemView.getContext().getResources().getColor(R.color.colorBackgroundSecondary));
            }
        }

    }

    public void setMessageContentTitle(String title) {
        messageShelfName.setText(title);
    }

    public void setMessageContentSubtitle(String subtitle) {
        messageShelfUsername.setText(subtitle);
    }

    public void setAvatar(@Nullable AvatarImageObject avatar) {
        // A null avatar returns early and leaves whatever image the view already had.
        if (messageCardAvatar == null || avatar == null) return;

        messageCardAvatar.setModel(avatar);
    }

    public void setOnMessageClickListener(View.OnClickListener clickListener) {
        // The click is set on the whole card, not on any single image slot.
        itemView.setOnClickListener(clickListener);
    }

    public void setOnMessageLongClickListener(View.OnLongClickListener longClickListener) {
        itemView.setOnLongClickListener(longClickListener);
    }
}
