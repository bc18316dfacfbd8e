/*
 * Holds the views of an offer-status row, bound by ButterKnife in the constructor, and offers
 * setters for the offer binder. The price and time setters toggle visibility, so a reused row does
 * not keep the previous offer's values. setOfferStatus switches the badge and the offer button
 * between an accepted state and an offer-made state.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationUserOfferViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same layout as the binder's getLayoutRes.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.notification_offer_status_layout;

    @BindView(R.id.item_image)
    SuperImageView itemImage;

    @BindView(R.id.activity_badge)
    SuperImageView badgeImage;

    @BindView(R.id.offer_button)
    TitledImageButton offerButton;

    @BindView(R.id.notification_text)
    TextView notificationText;

    @BindView(R.id.price_text)
    TextView priceText;

    @BindView(R.id.time_text)
    TextView timeText;

    /**
     * Every view field stays null until ButterKnife.bind returns, so the setters must come after
     * construction.
     */
    public NotificationUserOfferViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setItemImage(@DrawableRes int imageResId) {
        itemImage.setImageResource(imageResId);
    }

    public void setItemImage(@Nullable BaseImageObject imageObject) {
        itemImage.setModel(imageObject);
    }

    /**
     * ACCEPTED shows the button with the short accepted title, the tint and the accepted badge;
     * any other status, null included, hides the button and shows the offer-made badge. The
     * constant is compared first, so a null status cannot throw.
     */
    public void setOfferStatus(@Nullable ShopListingOfferStatus offerStatus) {
        if (ShopListingOfferStatus.ACCEPTED == offerStatus) {
            offerButton.setTitle(R.string.listing_offer_accepted_short_action);
            offerButton.setBackgroundTint(R.color.colorTint);
            offerButton.setVisibility(View.VISIBLE);
            badgeImage.setImageResource(R.drawable.icon_activity_badge_offeraccepted);
        } else {
            offerButton.setVisibility(View.GONE);
            badgeImage.setImageResource(R.drawable.icon_activity_badge_offermade);
        }
    }

    public void setNotificationTitle(String title) {
        notificationText.setText(title);
    }

    /**
     * Null hides the price and a non-null value shows it, so a recycled row shows its own.
     */
    public void setOfferPrice(@Nullable String priceText) {
        if (priceText == null) {
            this.priceText.setVisibility(View.GONE);
        } else {
            this.priceText.setText(priceText);
            this.priceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the price: null hides the time text, and a value shows it.
     */
    public void setNotificationSubtitle(@Nullable String notificationSubtitle) {
        if (notificationSubtitle == null) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setText(notificationSubtitle);
            timeText.setVisibility(View.VISIBLE);
        }
    }

    public void setNotificationTitle(SpannableStringBuilder builder) {
        notificationText.setText(builder);
    }

    /**
     * Only the item image gets this listener, while the row-wide listener goes on itemView, so a
     * tap on the image reaches its own listener.
     */
    public void setOnItemClickListener(View.OnClickListener clickListener) {
        itemImage.setOnClickListener(clickListener);
    }

    public void setOnNotificationClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }
}
