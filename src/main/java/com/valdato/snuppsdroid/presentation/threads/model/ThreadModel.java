/*
 * Wraps a conversation Thread for the thread list and thread screens. At construction it decides
 * once whether the thread is a listing thread or a plain message thread, and caches the default
 * message, item, offer and a currency formatter taken from it. Display getters then derive titles,
 * subtitles, message previews, timestamps and price or offer-status labels from that cached state.
 * Identity, block state and sending go straight through to the wrapped thread. The default message
 * is kept only while the REST manager reports a logged-in session, so every getter built on it
 * returns null or false for a logged-out user.
 */
package com.valdato.snuppsdroid.presentation.threads.model;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.model.BlockState;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.MessageContentType;
import com.valdato.snuppsdroid.model.MessageType;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.model.Thread;
import com.valdato.snuppsdroid.model.ThreadListing;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.ViewImageObject;
import com.valdato.snuppsdroid.presentation.item.util.ItemUtil;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.text.DateFormats;

import java.text.DecimalFormat;

public class ThreadModel {

    @NonNull private final Thread thread;
    @NonNull private final ThreadType type;
    /**
     * Null when logged out or when the thread has none; isMine, isActioned, getFormattedTimestamp
     * and getMessagePreview then return false or null.
     */
    @Nullable private final Message defaultMessage;
    @Nullable private final Offer offer;
    @Nullable private final Item item;
    /**
     * Built from the listing's currency code and null for message threads or listing threads
     * without a listing; the offer labels format amounts and currency symbols with it.
     */
    private final DecimalFormat currencyFormatter;

    /**
     * The constructor is private, so this factory is the way to build an instance.
     */
    public static ThreadModel create(@NonNull Thread thread) {
        return new ThreadModel(thread);
    }

    private ThreadModel(@NonNull Thread thread) {
        this.thread = thread;
        // Read once here, so a later sign-in or sign-out is not reflected until a new model is
        // created.
        this.defaultMessage = ModelObject.restApiManager.isLoggedIn() ? thread.getDefaultMessage() : null;

        // The runtime subclass decides the type: ThreadListing threads get item, offer and
        // formatter from the listing, and every other thread gets nulls.
        if (thread instanceof ThreadListing) {
            this.type = ThreadType.LISTING_THREAD;
            ThreadListing top = (ThreadListing) thread;
            ValdatoShopListing listing = top.getListing();
            this.item = top.getItem();
            this.offer = top.getOffer();
            this.currencyFormatter = listing != null ? CurrencyUtil.getCurrencyFormatter(listing.getCurrencyCode()) : null;
        } else {
            this.item = null;
            this.offer = null;
            this.currencyFormatter = null;
            this.type = ThreadType.MESSAGE_THREAD;
        }
    }

    public void sendTextMessage(String text, RestListener listener) {
        thread.sendTextMessage(text, listener);
    }

    @Nullable
    public String getItemTitle() {
        if (item != null) {
            return item.getTitle();
        }
        return null;
    }

    public String getUserDisplayName() {
        return thread.getDisplayName();
    }

    @Nullable
    public Offer getOffer() {
        return offer;
    }

    @Nullable
    public ShopListingOfferStatus getOfferStatus() {
        if (this.offer == null) {
            return null;
        }
        return this.offer.getOfferStatus();
    }

    @Nullable
    public Item getItem() {
        return item;
    }

    /**
     * Means only that a listing thread carries an item; message threads always report false.
     */
    public boolean isItemAvailable() {
        return item != null;
    }

    /**
     * Returns null when there is no offer or no offer status. Otherwise an absent item gives the
     * unavailable-listing text, and a present item is labelled from listing and offer status by
     * the seller or buyer variant, chosen by whether the current user owns the item. For example,
     * a buyer on a listing that is neither SOLD nor ENDED with status NOT_OFFERED gets the
     * make-offer text with the currency symbol.
     */
    @Nullable
    public String getAcceptedOfferFormatted(@NonNull Resources resources) {
        if (offer == null || offer.getOfferStatus() == null) {
            return null;
        }
        ShopListingStatus listingStatus = getListing().getListingStatus();
        ShopListingOfferStatus offerStatus = offer.getOfferStatus();

        if (!isItemAvailable()) {
            return resources.getString(R.string.thread_listing_unavailable_listing_buyer_title);
        }
        return isSeller() ?
                getAcceptedOfferFormattedForSeller(resources, listingStatus, offerStatus) :
                getAcceptedOfferFormattedForBuyer(resources, listingStatus, offerStatus);
    }

    /**
     * True only when a default message exists and belongs to the current user; getMessagePreview
     * uses this to pick the owned or other wording.
     */
    public boolean isMine() {
        return defaultMessage != null && defaultMessage.isMine();
    }

    /**
     * The current user is the seller only when they own the item; with no item they are treated as
     * the buyer.
     */
    public boolean isSeller() {
        return item != null && item.isMine();
    }

    @NonNull
    public BlockState getBlockState() {
        return thread.getBlockState();
    }

    public void setBlockState(BlockState blockState) {
        thread.setBlockState(blockState);
    }

    /**
     * Any state other than NOT_BLOCKED counts, whichever side did the blocking.
     */
    public boolean isBlocked() {
        return getBlockState() != BlockState.NOT_BLOCKED;
    }

    @NonNull
    public Thread getThread() {
        return thread;
    }

    @NonNull
    public User getSender() {
        return thread.getUser();
    }

    @NonNull
    public ThreadType getType() {
        return type;
    }

    @NonNull
    public String getTitle() {
        return thread.getDisplayName();
    }

    @NonNull
    public String getGivenName() {
        return thread.getGivenName();
    }

    /**
     * Also requires a default message, so a logged-out model never reports actioned.
     */
    public boolean isActioned() {
        return defaultMessage != null && thread.isActioned();
    }

    public long getModelId() {
        return thread.getModelId();
    }

    /**
     * Falls back to the shared placeholder view when there is no item, which includes every
     * message thread.
     */
    @Nullable
    public ViewImageObject getListingDefaultView() {
        return item != null ? item.getDefaultItemView().getView() : ItemUtil.getDefaultPlaceholderView();
    }

    /**
     * Event messages don't count, so a thread holding only events, or no messages at all, reports
     * false.
     */
    public boolean hasMessages() {
        return IterableUtil.any(thread.getMessages(), message -> message.getMessageType() != MessageType.MESSAGE_TYPE_EVENT);
    }

    /**
     * Message threads have no subtitle. A listing thread with no item shows the unavailable-item
     * text, and one with no offer shows just the item title. With an offer and a blank title only
     * the offer label is shown. Otherwise the subtitle is the title, shortened by
     * StringUtil.abbreviate with a limit of 20, and the offer label joined by a bullet with two
     * spaces on each side.
     */
    @Nullable
    public CharSequence getSubtitle(@NonNull Resources resources) {
        if (this.type == ThreadType.MESSAGE_THREAD) {
            return null;
        }
        if (!isItemAvailable()) {
            return resources.getString(R.string.thread_listing_unavailable_item_title);
        }
        String itemTitle = getItemTitle();
        if (offer == null) {
            return itemTitle;
        }
        if (StringUtil.isNullOrWhitespace(itemTitle)) {
            return getAcceptedOfferFormatted(resources);
        } else {
            return String.format("%s  \u2022  %s", StringUtil.abbreviate(itemTitle, 20), getAcceptedOfferFormatted(resources));
        }
    }

    /**
     * Formats the default message's creation time as a relative time-ago string; null when there
     * is no default message or it has no creation time.
     */
    @Nullable
    public String getFormattedTimestamp(@NonNull Context context) {
        if (defaultMessage == null || defaultMessage.getCreated() == null) {
            return null;
        }
        long timestamp = defaultMessage.getCreated();
        return DateTimeUtil.format(context, DateFormats.TIME_AGO, timestamp);
    }

    /**
     * Content messages that share a post, group, profile, item, shelf or Snuppdate get a fixed
     * phrase, picked by whether the current user sent it.
     */
    @Nullable
    public String getMessagePreview(@NonNull Resources resources) {
        if (defaultMessage == null || defaultMessage.getMessageType() == null) {
            return null;
        }

        boolean isMine = isMine();
        MessageType messageType = defaultMessage.getMessageType();
        MessageContentType messageContentType = defaultMessage.getMessageContentType();

        if (messageType == MessageType.MESSAGE_TYPE_CONTENT) {
            // Zero means no phrase was chosen; a content type the switch doesn't list keeps it and
            // falls back to the thread's display name.
            int resId = 0;
            switch (messageContentType) {
                case MESSAGE_CONTENT_TYPE_POST:
                    if (isMine) {
                        resId = R.string.message_post_sent_owned_title;
                    } else {
                        resId = R.string.message_post_sent_other_title;
                    }
                    break;
                case MESSAGE_CONTENT_TYPE_GROUP:
                    if (isMine) {
                        resId = R.string.message_group_sent_owned_title;
                    } else {
                        resId = R.string.message_group_sent_other_title;
                    }
                    break;
                case MESSAGE_CONTENT_TYPE_USER:
                    if (isMine) {
                        resId = R.string.message_profile_sent_owned_title;
                    } else {
                        resId = R.string.message_profile_sent_other_title;
                    }
                    break;
                case MESSAGE_CONTENT_TYPE_ITEM:
                    if (isMine) {
                        resId = R.string.message_item_sent_owned_title;
                    } else {
                        resId = R.string.message_item_sent_other_title;
                    }
                    break;
                case MESSAGE_CONTENT_TYPE_SHELF:
                    if (isMine) {
                        resId = R.string.message_shelf_sent_owned_title;
                    } else {
                        resId = R.string.message_shelf_sent_other_title;
                    }
                    break;
                case MESSAGE_CONTENT_TYPE_SNUPPDATE:
                    if (isMine) {
                        resId = R.string.message_snuppdate_sent_owned_title;
                    } else {
                        resId = R.string.message_snuppdate_sent_other_title;
                    }
                    break;
            }
            String title;
            if (resId != 0) {
                title = resources.getString(resId);
            } else {
                title = getTitle();
            }
            return title;
        }

        // Non-content messages are previewed by their text
        return defaultMessage.getText();
    }

    /**
     * Null for message threads; a listing thread returns whatever listing it holds, which may
     * itself be null.
     */
    @Nullable
    public ValdatoShopListing getListing() {
        return type == ThreadType.LISTING_THREAD ? ((ThreadListing) thread).getListing() : null;
    }

    /**
     * Message threads have no listing status; for listing threads the status is read from the
     * listing.
     */
    @Nullable
    public ShopListingStatus getListingStatus() {
        return type == ThreadType.LISTING_THREAD ? ((ThreadListing) thread).getListing().getListingStatus() : null;
    }

    /*
        If the offer status is 'ACCEPTED' or 'OFFERED' and the listing is neither sold nor ended the price will be displayed,
        otherwise there will be no price.
     */
    private String getAcceptedOfferFormattedForSeller(@NonNull Resources resources, ShopListingStatus listingStatus, ShopListingOfferStatus offerStatus) {
        switch (listingStatus) {
            case SOLD:
                return resources.getString(R.string.listing_sold_title).toUpperCase();
            // Snupp is unavailable so there is no price to show
            case ENDED:
                return resources.getString(R.string.thread_listing_unavailable_listing_buyer_title);

            // If the offer was offered or accepted the price will be displayed,
            // if not the price will not be shown.
            default:
                switch (offerStatus) {
                    case OFFERED:
                    case ACCEPTED:
                        // The offered or accepted amount is formatted in the listing's currency.
                        return currencyFormatter.format(offer.getAmount());
                    // For the seller, a missing offer reuses the unavailable-listing text instead
                    // of a call to action.
                    case NOT_OFFERED:
                        return resources.getString(R.string.thread_listing_unavailable_listing_buyer_title);
                    case WITHDRAWN:
                        return resources.getString(R.string.listing_offer_withdrawn_title);
                    case REJECTED:
                        return resources.getString(R.string.listing_offer_rejected_title);
                }
        }
        // Reached when the offer status matches none of the listed cases.
        return null;
    }

    /*
        Only display the price if the offer status is 'ACCEPTED' or 'OFFERED', else point to the call to action with the currency symbol.
     */
    private String getAcceptedOfferFormattedForBuyer(@NonNull Resources resources, ShopListingStatus listingStatus, ShopListingOfferStatus offerStatus) {
        switch (listingStatus) {

            case SOLD:
                return resources.getString(R.string.listing_sold_title).toUpperCase();
            // Snupp is unavailable so there is no price to show
            case ENDED:
                return resources.getString(R.string.thread_listing_unavailable_listing_buyer_title);

            // If the offer was offered or accepted the price will be displayed,
            // if not the call to action.
            default:
                switch (offerStatus) {
                    case OFFERED:
                    case ACCEPTED:
                        return currencyFormatter.format(offer.getAmount());
                    case NOT_OFFERED:
                        // Not-offered, withdrawn and rejected offers all lead the buyer back to
                        // the make-offer text, filled with the symbol of the listing's currency.
                        return resources.getString(R.string.listing_offer_make_short_title, currencyFormatter.getCurrency().getSymbol());
                    case WITHDRAWN:
                        return resources.getString(R.string.listing_offer_make_short_title, currencyFormatter.getCurrency().getSymbol());
                    case REJECTED:
                        return resources.getString(R.string.listing_offer_make_short_title, currencyFormatter.getCurrency().getSymbol());
                }
        }
        return null;
    }
}
