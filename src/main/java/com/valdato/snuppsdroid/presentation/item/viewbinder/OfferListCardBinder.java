/*
 * Binds one offer on a listing to an offer card and also describes that card for analytics.
 * Selection state lives in this binder, not the view holder, so it survives recycling and is
 * reapplied on every bind. A click on the card toggles that state and then notifies the optional
 * card listener. A click on the avatar either runs the supplied listener or, without one, tracks
 * an open interaction and opens the user's profile.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.presentation.common.Selectable;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.text.DateFormats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OfferListCardBinder
        extends ModelDataBinder<Offer, OfferListCardViewHolder>
        implements AnalyticsDescriptor, Selectable {

    private ViewHolderClickListener<OfferListCardBinder> clickListener;
    private ViewHolderClickListener<OfferListCardBinder> avatarClickListener;
    private ViewHolderClickListener<OfferListCardBinder> priceTagClickListener;
    /**
     * Kept here because holders are reused; bindViewHolder copies it back onto whichever holder is
     * bound.
     */
    private boolean isSelected;
    private AnalyticsDescriptor parentDescriptor;

    public OfferListCardBinder(Offer offer) {
        super(offer);
    }

    @Override
    public OfferListCardViewHolder newViewHolder(View itemView) {
        return new OfferListCardViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        // A null model selects the other buyer layout, for which bindViewHolder skips all offer
        // fields and sets only selection and the card click.
        return getModel() != null
                ? OfferListCardViewHolder.DEFAULT_LAYOUT_RESOURCE
                : OfferListCardViewHolder.OTHER_BUYER_LAYOUT_RESOURCE;
    }

    @Override
    public void bindViewHolder(OfferListCardViewHolder holder) {
        final Offer offer = getModel();
        final Context context = holder.itemView.getContext();
        // With no offer, avatar, texts, price tag and their listeners are left as they are.
        if (offer != null) {

            holder.setUserAvatar(offer.getOfferer());
            holder.setTitle(offer.getOfferer().getDisplayName());
            final String dateString = DateTimeUtil.format(context, DateFormats.TIME_AGO, offer.getLastOffered());
            holder.setSubtitle(context.getString(R.string.listing_offer_made_title, dateString));
            // The price tag shows the accepted look only when the offer status is ACCEPTED.
            holder.setPriceTag(offer.getAmountFormatted(), offer.getOfferStatus() == ShopListingOfferStatus.ACCEPTED);

            // An avatar listener is always attached; onAvatarClicked chooses between the custom
            // callback and the default profile launch.
            holder.setAvatarClickListener(view -> OfferListCardBinder.this.onAvatarClicked(view));
            holder.setPriceTagButtonClickListener(priceTagClickListener != null
                    ? view -> priceTagClickListener.onClick(view, OfferListCardBinder.this)
                    : null);
        }

        holder.setSelected(isSelected);
        // A card listener is attached even when no click callback is set, so tapping still toggles
        // selection.
        holder.setOnClickListener(view -> OfferListCardBinder.this.onViewHolderClicked(view, holder));
    }

    public void setOnClickListener(ViewHolderClickListener<OfferListCardBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAvatarClickListener(ViewHolderClickListener<OfferListCardBinder> clickListener) {
        this.avatarClickListener = clickListener;
    }

    public void setOnPriceTagClickListener(ViewHolderClickListener<OfferListCardBinder> clickListener) {
        this.priceTagClickListener = clickListener;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.PROFILE;
    }

    @Override
    public long getDescriptorId() {
        // The card reports its view id as the analytics descriptor id.
        return getViewId();
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        // Reports the model's user, not the offerer, as the analytics model.
        return getModel().getUser();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    /**
     * A custom avatar listener replaces both the analytics tracking and the profile launch.
     */
    private void onAvatarClicked(View view) {
        if (avatarClickListener == null) {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);
            ActivityLauncher.launchProfile(view.getContext(), getModel().getUser());
        } else {
            avatarClickListener.onClick(view, this);
        }
    }

    /**
     * Selection is flipped and repainted before the callback runs, so isSelected() already returns
     * the new state inside it.
     */
    private void onViewHolderClicked(View view, OfferListCardViewHolder holder) {
        isSelected = !isSelected;
        holder.setSelected(isSelected);
        if (clickListener != null) {
            clickListener.onClick(view, this);
        }
    }
}
