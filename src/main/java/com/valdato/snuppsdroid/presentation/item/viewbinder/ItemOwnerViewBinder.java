/*
 * Turns an item listing model into the owner bar of an item screen. bindViewHolder takes the
 * avatar and title from the item's user. It derives a subtitle and three optional button
 * descriptors from the model's type (seller, buyer, sold or not listed) and its seller or buyer
 * sub-models, then passes them to the view holder, where a null descriptor hides that button. The
 * four click callbacks stored on the binder are wrapped at bind time, so a callback set after
 * binding takes effect only on the next bind. For analytics the binder reports itself as an avatar
 * view keyed by its view id, with the item's user as its model.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModel;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModelType;
import com.valdato.snuppsdroid.presentation.item.model.buyer.ItemListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.buyer.ValdatoListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.owner.ItemOwnerAcceptOfferButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.model.owner.ItemOwnerMessageButtonType;
import com.valdato.snuppsdroid.presentation.item.model.owner.ItemOwnerShopButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.model.seller.ItemListingSellerModel;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.text.DateFormats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemOwnerViewBinder
    extends TypedDataBinder<ItemListingModel, ItemOwnerViewHolder>
    implements AnalyticsDescriptor {

  /**
   * Filled through setParentDescriptor and null until then.
   */
  private AnalyticsDescriptor parentDescriptor;

  /**
   * Click callbacks for the avatar and the three buttons; any left null removes the matching
   * view's listener on the next bind.
   */
  @Nullable
  private ViewHolderClickListener<ItemOwnerViewBinder> ownerAvatarClickListener;

  @Nullable
  private ViewHolderClickListener<ItemOwnerViewBinder> messageButtonClickListener;

  @Nullable
  private ViewHolderClickListener<ItemOwnerViewBinder> acceptButtonClickListener;

  @Nullable
  private ViewHolderClickListener<ItemOwnerViewBinder> shopButtonClickListener;

  public ItemOwnerViewBinder(ItemListingModel model) {
    super(model);
  }

  @Override
  public ItemOwnerViewHolder newViewHolder(@NonNull View itemView) {
    return new ItemOwnerViewHolder(itemView);
  }

  @Override
  public void bindViewHolder(@NonNull ItemOwnerViewHolder viewHolder) {
    // model.item and its user are read without checks, so both must be non-null when binding.
    final ItemListingModel model = getModel();
    final User user = model.item.getUser();
    final Context context = viewHolder.itemView.getContext();

    viewHolder.setOwnerAvatar(user.getAvatar());
    viewHolder.setTitle(user.getDisplayName());
    viewHolder.setSubtitle(getSubtitle(context, model));
    viewHolder.setShopButtonDescriptor(getShopButtonDescriptor(context, model));
    viewHolder.setAcceptButtonDescriptor(getAcceptOfferButtonDescriptor(context, model));
    viewHolder.setMessageButtonDescriptor(getMessageButtonDescriptor(context, model));

    // A new listener is built on every bind and hands this binder, not the holder, to the
    // callback, so the callback can reach the model. A null callback sets a null listener, which
    // removes a listener left from an earlier binding of a recycled holder.
    final View.OnClickListener avatarClickListener;
    if (ownerAvatarClickListener != null) {
      avatarClickListener = view -> ownerAvatarClickListener.onClick(view, ItemOwnerViewBinder.this);
    } else {
      avatarClickListener = null;
    }

    viewHolder.setOnOwnerAvatarClickListener(avatarClickListener);

    final View.OnClickListener acceptClickListener;
    if (acceptButtonClickListener != null) {
      acceptClickListener = view -> acceptButtonClickListener.onClick(view, ItemOwnerViewBinder.this);
    } else {
      acceptClickListener = null;
    }

    viewHolder.setOnAcceptButtonClickListener(acceptClickListener);

    final View.OnClickListener shopClickListener;
    if (shopButtonClickListener != null) {
      shopClickListener = view -> shopButtonClickListener.onClick(view, ItemOwnerViewBinder.this);
    } else {
      shopClickListener = null;
    }

    viewHolder.setOnShopButtonClickListener(shopClickListener);

    final View.OnClickListener messageClickListener;
    if (messageButtonClickListener != null) {
      messageClickListener = view -> messageButtonClickListener.onClick(view, ItemOwnerViewBinder.this);
    } else {
      messageClickListener = null;
    }

    viewHolder.setOnMessageButtonClickListener(messageClickListener);
  }

  public void setOnOwnerAvatarClickListener(@Nullable ViewHolderClickListener<ItemOwnerViewBinder> ownerAvatarClickListener) {
    this.ownerAvatarClickListener = ownerAvatarClickListener;
  }

  public void setOnAcceptButtonClickListener(@Nullable ViewHolderClickListener<ItemOwnerViewBinder> acceptButtonClickListener) {
    this.acceptButtonClickListener = acceptButtonClickListener;
  }

  public void setOnShopButtonClickListener(@Nullable ViewHolderClickListener<ItemOwnerViewBinder> shopButtonClickListener) {
    this.shopButtonClickListener = shopButtonClickListener;
  }

  public void setOnMessageButtonClickListener(@Nullable ViewHolderClickListener<ItemOwnerViewBinder> messageButtonClickListener) {
    this.messageButtonClickListener = messageButtonClickListener;
  }

  @Override
  public int getViewItemId() {
    return -1;
  }

  @Override
  public int getLayoutRes() {
    return ItemOwnerViewHolder.DEFAULT_LAYOUT_RESOURCE;
  }

  @NotNull
  @Override
  public AnalyticsViewName getDescriptorName() {
    return AnalyticsViewName.AVATAR;
  }

  /**
   * Reuses the base binder's view id as the analytics id.
   */
  @Override
  public long getDescriptorId() {
    return getViewId();
  }

  /**
   * The item's user, also the source of the avatar and title, serves as the analytics model.
   */
  @Nullable
  @Override
  public Base57Model getBase57Model() {
    return getModel().item.getUser();
  }

  @Override
  public AnalyticsDescriptor getParentDescriptor() {
    return parentDescriptor;
  }

  @Override
  public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
    parentDescriptor = analyticsDescriptor;
  }

  /**
   * No child descriptors: the bar is a leaf of the analytics tree.
   */
  @Nullable
  @Override
  public AnalyticsDescriptor[] getSubDescriptors() {
    return null;
  }

  @Nullable
  private static ButtonDescriptor getShopButtonDescriptor(@NonNull Context context,
                                                          @NonNull ItemListingModel model) {
    // Only buyers get a shop button, and only when both an eBay and a Valdato listing exist; any
    // missing part hides the button.
    if (model.type != ItemListingModelType.BUYER) {
      return null;
    }

    final ItemListingBuyerModel buyerModel = model.buyerModel;
    if (buyerModel == null || buyerModel.ebayListingBuyerModel == null
        || buyerModel.valdatoListingBuyerModel == null) {
      return null;
    }

    // Example: a Valdato buyer part whose offerStatus is OFFERED yields a descriptor titled with
    // the offer's formatted amount. NOT_OFFERED, REJECTED and WITHDRAWN yield the make-offer
    // title.
    return getShopButtonValdatoBuyerDescriptor(context, buyerModel.valdatoListingBuyerModel);
  }

  @Nullable
  private static ButtonDescriptor getShopButtonValdatoBuyerDescriptor(@NonNull Context context,
                                                                     @NonNull ValdatoListingBuyerModel model) {
    // Any other status, such as ACCEPTED, reaches the null return and hides the shop button.
    switch (model.offerStatus) {
      case NOT_OFFERED:
      case REJECTED:
      case WITHDRAWN:
        return ItemOwnerShopButtonDescriptor.buyerMakeOffer(context.getString(R.string.listing_offer_make_title));

      case OFFERED:
        // The title embeds the offer's formatted amount, so an OFFERED status must come with a
        // non-null offer.
        Contracts.ensureNonNull(model.offer,
            "valdatoListing.offer should not be null at this point.");

        return ItemOwnerShopButtonDescriptor.buyerOffered(context.getString(R.string.listing_offer_made_title,
            model.offer.getAmountFormatted()));
    }

    return null;
  }

  @Nullable
  private static ButtonDescriptor getAcceptOfferButtonDescriptor(@NonNull Context context,
                                                                 @NonNull ItemListingModel model) {
    // NOT_LISTED shares the buyer path, so a not-listed item that carries a Valdato-only buyer
    // model can still show the make-offer variant; SOLD and unknown types hide the button.
    switch (model.type) {
      case SELLER:
        return getAcceptOfferButtonSellerDescriptor(context, model.sellerModel);

      case BUYER:
      case NOT_LISTED:
        return getAcceptOfferButtonBuyerDescriptor(context, model.buyerModel);

      case SOLD:
      default:
        return null;
    }
  }

  @Nullable
  private static ButtonDescriptor getAcceptOfferButtonSellerDescriptor(@NonNull Context context,
                                                                       @Nullable ItemListingSellerModel model) {
    // A SELLER type without a seller sub-model hides the button.
    if (model == null) {
      return null;
    }

    // No Valdato listing yet means the seller is offered the action to start accepting offers.
    if (model.valdatoSellerModel == null) {
      return ItemOwnerAcceptOfferButtonDescriptor.sellerNoValdatoListing(context.getString(R.string.listing_offers_accept_action), true);
    }

    switch (model.valdatoSellerModel.listingStatus) {
      case ACTIVE:
        // ACTIVE maps to the SELLER_VALDATO_LISTING type, which the view holder paints in the
        // solid action colours.
        return ItemOwnerAcceptOfferButtonDescriptor.sellerValdatoListing(context.getString(R.string.listing_offers_accepting_title), true);
      case ENDED:
        // An ended Valdato listing shows the same action as having none; other statuses hide the
        // button.
        return ItemOwnerAcceptOfferButtonDescriptor.sellerNoValdatoListing(context.getString(R.string.listing_offers_accept_action), true);
    }

    return null;
  }

  @Nullable
  private static ButtonDescriptor getAcceptOfferButtonBuyerDescriptor(@NonNull Context context,
                                                                      @Nullable ItemListingBuyerModel model) {
    // The buyer variant appears only for a Valdato-only listing; an eBay listing alongside it hides
    // the button, the reverse of the shop button rule.
    if (model == null || model.ebayListingBuyerModel != null
        || model.valdatoListingBuyerModel == null) {
      return null;
    }

    // Only the statuses the shop button treats as make-offer pass: NOT_OFFERED, REJECTED and
    // WITHDRAWN. OFFERED, ACCEPTED and any other status hide the button.
    final ShopListingOfferStatus offerStatus = model.valdatoListingBuyerModel.offerStatus;
    if (offerStatus != ShopListingOfferStatus.NOT_OFFERED
        && offerStatus != ShopListingOfferStatus.REJECTED
        && offerStatus != ShopListingOfferStatus.WITHDRAWN) {
      return null;
    }

    // Uses the same title text the seller sees on an active Valdato listing.
    return ItemOwnerAcceptOfferButtonDescriptor.getBuyerMakeOffer(context.getString(R.string.listing_offers_accepting_title),
                                                                  false);
  }

  /**
   * The result is never null: when the type-specific helper returns null, or the type is
   * NOT_LISTED, the item's creation date is used. Example: a SOLD model with a null soldTimestamp
   * gets the added subtitle built from item.getCreated().
   */
  @NonNull
  private static String getSubtitle(@NonNull Context context,
                                    @NonNull ItemListingModel model) {
    String subtitle = null;

    switch (model.type) {
      case SELLER:
        subtitle = getSellerTimestamp(context, model.sellerModel);
        break;

      case SOLD:
        subtitle = getSoldTimestamp(context, model);
        break;

      case BUYER:
        subtitle = getBuyerTimestamp(context, model.buyerModel);
        break;

      case NOT_LISTED:
      default:
        break;
    }

    if (subtitle != null) {
      return subtitle;
    }

    return getItemCreationTimestamp(context, model);
  }

  /**
   * A Valdato buyer part wins over an eBay one. With an ACCEPTED offer it gives the accepted-on
   * subtitle from offerUpdatedDate. Any other offer status gives the listed-on subtitle from the
   * Valdato listing's creation date. Only without a Valdato part is the eBay start date used.
   */
  @Nullable
  private static String getBuyerTimestamp(@NonNull Context context,
                                          @Nullable ItemListingBuyerModel model) {
    if (model == null) {
      return null;
    }

    // Boxed so that null can mean that no listing date is known.
    Long dateToUse = null;
    if (model.valdatoListingBuyerModel != null) {
      if (model.valdatoListingBuyerModel.offerStatus == ShopListingOfferStatus.ACCEPTED) {
        if (model.valdatoListingBuyerModel.offerUpdatedDate != null) {
          return buildSubtitle(context,
              R.string.listing_offer_accepted_on_subtitle,
              model.valdatoListingBuyerModel.offerUpdatedDate);
        }

        // Returning here skips the listing date, so an accepted offer with no update date shows
        // the item creation date through getSubtitle.
        return null;
      } else {
        dateToUse = model.valdatoListingBuyerModel.listingCreated;
      }
    } else if (model.ebayListingBuyerModel != null) {
      dateToUse = model.ebayListingBuyerModel.listingStartDate;
    }

    if (dateToUse != null) {
      return buildSubtitle(context, R.string.listing_listed_on_title, dateToUse);
    }

    return null;
  }

  @Nullable
  private static String getSellerTimestamp(@NonNull Context context,
                                           @Nullable ItemListingSellerModel model) {
    if (model == null) {
      return null;
    }

    // A null date from either listing yields null, which sends getSubtitle to the creation-date
    // fallback.
    Long dateToUse = null;
    // The Valdato listing date wins when both listings exist.
    if (model.valdatoSellerModel != null) {
      dateToUse = model.valdatoSellerModel.created;
    } else if (model.ebaySellerModel != null) {
      dateToUse = model.ebaySellerModel.listingStartDate;
    }

    if (dateToUse != null) {
      return buildSubtitle(context, R.string.listing_listed_on_title, dateToUse);
    }

    return null;
  }

  @NonNull
  private static String getItemCreationTimestamp(@NonNull Context context,
                                                 @NonNull ItemListingModel model) {
    return buildSubtitle(context, R.string.subtitle_added, model.item.getCreated());
  }

  @Nullable
  private static String getSoldTimestamp(@NonNull Context context,
                                         @NonNull ItemListingModel model) {
    // A missing sold timestamp yields null, so getSubtitle falls back to the item creation date.
    if (model.soldTimestamp != null) {
      return buildSubtitle(context, R.string.listing_sold_on_subtitle, model.soldTimestamp);
    }

    return null;
  }

  /**
   * Formats the timestamp in the TIME_AGO style and passes it as the single format argument of the
   * given string resource.
   */
  @NonNull
  private static String buildSubtitle(@NonNull Context context,
                                      @StringRes int titleRes,
                                      long timestamp) {
    return context.getString(titleRes, DateTimeUtil.format(context, DateFormats.TIME_AGO, timestamp));
  }

  @Nullable
  private static ButtonDescriptor getMessageButtonDescriptor(@NonNull Context context,
                                                             @NonNull ItemListingModel model) {
    // The owner's own item never shows a message button, whatever the listing type.
    if (model.item.isMine()) {
      return null;
    }

    switch (model.type) {
      // NOT_LISTED and SOLD always get the icon-only SIMPLE button.
      case NOT_LISTED:
      case SOLD:
        return ItemOwnerMessageButtonType.simple();

      case BUYER:
        return getMessageButtonBuyerDescriptor(context, model.buyerModel);

      // SELLER and any other type leave the switch and return null.
      case SELLER:
      default:
    }

    return null;
  }

  /**
   * Example outcomes: no buyer model, or no Valdato part, gives SIMPLE. OFFERED without an eBay
   * part gives SIMPLE, while OFFERED with an eBay part breaks out to null. ACCEPTED gives the
   * titled BUYER_OFFER_ACCEPTED button. NOT_OFFERED, REJECTED and WITHDRAWN give null.
   */
  @Nullable
  private static ButtonDescriptor getMessageButtonBuyerDescriptor(@NonNull Context context,
                                                                  @Nullable ItemListingBuyerModel model) {
    if (model == null || model.valdatoListingBuyerModel == null) {
      return ItemOwnerMessageButtonType.simple();
    }

    switch (model.valdatoListingBuyerModel.offerStatus) {
      case OFFERED:
        if (model.ebayListingBuyerModel == null) {
          return ItemOwnerMessageButtonType.simple();
        }
        break;

      case ACCEPTED:
        return ItemOwnerMessageButtonType.buyerOfferAccepted(context.getString(R.string.message_title));
    }

    return null;
  }
}
