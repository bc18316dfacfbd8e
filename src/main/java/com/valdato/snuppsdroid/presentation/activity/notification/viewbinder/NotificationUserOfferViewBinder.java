/*
 * Binds one Offer to a row showing the offered item's image and title, a relative time of the last
 * offer, the formatted amount and the offer status. Two optional callbacks, one for the item image
 * and one for the whole row, receive this binder, so the caller can reach the Offer through
 * getModel().
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.text.DateFormats;

public class NotificationUserOfferViewBinder extends ModelDataBinder<Offer, NotificationUserOfferViewHolder> {

    private ViewHolderClickListener<NotificationUserOfferViewBinder> itemClickListener;
    private ViewHolderClickListener<NotificationUserOfferViewBinder> clickListener;

    public NotificationUserOfferViewBinder(Offer model) {
        super(model);
    }

    @Override
    public NotificationUserOfferViewHolder newViewHolder(View view) {
        return new NotificationUserOfferViewHolder(view);
    }

    @Override
    public void bindViewHolder(NotificationUserOfferViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();
        Offer offer = getModel();
        // The item is used without a null check, so every bound Offer must carry an item.
        Item item = offer.getItem();

        viewHolder.setItemImage(item.getBaseImageObject());
        viewHolder.setNotificationTitle(item.getDisplayTitle(context));
        // The last offer time is shown as time-ago text.
        viewHolder.setNotificationSubtitle(DateTimeUtil.format(context, DateFormats.TIME_AGO, offer.getLastOffered()));
        viewHolder.setOfferPrice(offer.getAmountFormatted());
        // The status picks both the badge and whether the accepted button is shown.
        viewHolder.setOfferStatus(offer.getOfferStatus());

        // A null listener also clears any callback left on a recycled row; the lambda reads the
        // field when it is clicked, not when it is bound.
        viewHolder.setOnItemClickListener(itemClickListener == null ? null : (v) -> itemClickListener.onClick(v, this));
        viewHolder.setOnNotificationClickListener(clickListener == null ? null : (v) -> clickListener.onClick(v, this));
    }

    public void setOnItemClickListener(ViewHolderClickListener<NotificationUserOfferViewBinder> clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setOnNotificationClickListener(ViewHolderClickListener<NotificationUserOfferViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notification_offer_status_layout;
    }
}
