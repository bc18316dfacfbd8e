/*
 * Shows an item's price or offer button. setModel turns the item into a card listing model, gets a
 * button descriptor from it, and styles the bound TitledImageButton according to the descriptor's
 * type. The view hides itself for a null item, a missing descriptor, a blank title, or a type with
 * no case.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.ButtonDescriptorUtil;
import com.valdato.snuppsdroid.presentation.item.model.ItemHeaderShopButtonType;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModel;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;

public class ShopPriceBeanView extends FrameLayout {
    protected Item itemModel;
    private ItemListingModel listingModel;

    @BindView(R.id.shop_price) TitledImageButton shopPriceTextView;

    public ShopPriceBeanView(@NonNull Context context) {
        super(context);
        init();
    }

    public ShopPriceBeanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopPriceBeanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShopPriceBeanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each call replaces the item. A null item hides the view and leaves listingModel as it was.
     */
    public void setModel(Item model) {
        itemModel = model;

        if (itemModel == null) {
            setVisibility(GONE);
            return;
        }

        listingModel = ItemListingModel.create(itemModel, ItemListingModel.APPEARANCE_CARD);
        setButtonDescriptor(ButtonDescriptorUtil.getShopButtonDescriptor(getResources(), listingModel, true));
    }

    /**
     * inflate with this as root returns this view, so ButterKnife binds shopPriceTextView from the
     * inflated layout. It runs from every constructor, before setModel can be called.
     */
    protected void init() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.shop_price_label_layout, this));
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    protected void changeBackgroundColour(@ColorRes int colorId) {
        shopPriceTextView.setBackgroundTint(colorId);
    }

    private void setButtonDescriptor(final ButtonDescriptor buttonDescriptor) {
        if (buttonDescriptor == null || StringUtil.isNullOrWhitespace(buttonDescriptor.title)) {
            setVisibility(GONE);
            return;
        }
        // Visibility is reset on each call, so a view hidden earlier shows again when a later
        // descriptor has a title.
        setVisibility(VISIBLE);
        switch (buttonDescriptor.type) {
            // eBay and seller-offer types show the descriptor title on the sale colour.
            case ItemHeaderShopButtonType.BUYER_EBAY_AUCTION:
            case ItemHeaderShopButtonType.EBAY_FIXED_PRICE:
            case ItemHeaderShopButtonType.SELLER_EBAY_AUCTION:
            case ItemHeaderShopButtonType.SELLER_OFFERS:
                shopPriceTextView.setTitle(buttonDescriptor.title);
                changeBackgroundColour(R.color.colorSale);
                break;
            case ItemHeaderShopButtonType.BUYER_MAKE_OFFER:
                // This type shows a short make-offer title with the buyer's currency symbol
                // instead of the descriptor title, so the buyer listing model must be present.
                Contracts.ensureNonNull(listingModel.buyerModel, "buyerModel should not be null");
                Contracts.ensureNonNull(listingModel.buyerModel.valdatoListingBuyerModel,
                        "valdatoListingBuyerModel should not be null");
                String currencyCode = listingModel.buyerModel.valdatoListingBuyerModel.getCurrencyCode();

                shopPriceTextView.setTitle(getContext().getString(R.string.listing_offer_make_short_title, CurrencyUtil.getCurrencySymbol(currencyCode)));
                changeBackgroundColour(R.color.colorSale);
                break;
            case ItemHeaderShopButtonType.BUYER_OFFER_ACCEPTED:
                // This type uses a fixed accepted-offer label with a message icon instead of the
                // descriptor title.
                shopPriceTextView.setIconView(R.drawable.icon_item_message_owner);
                // A 4 dp gap between the message icon and the label, converted to pixels.
                shopPriceTextView.setIconTitleSpace(DisplayUtil.dpToPx(getContext(), 4));
                shopPriceTextView.setIconTint(R.color.colorTitleSecondary);

                shopPriceTextView.setTitle(R.string.listing_offer_accepted_short_action);
                changeBackgroundColour(R.color.colorTint);
                break;
            case ItemHeaderShopButtonType.BUYER_OFFERED:
                shopPriceTextView.setTitle(buttonDescriptor.title);
                changeBackgroundColour(R.color.colorAction);
                break;
            // A sold item on the buyer side gets action-coloured text on a translucent action
            // background.
            case ItemHeaderShopButtonType.BUYER_SOLD:
                shopPriceTextView.setTitle(buttonDescriptor.title);
                shopPriceTextView.setTitleColor(R.color.colorAction);
                changeBackgroundColour(R.color.colorActionTranslucent);
                break;
            case ItemHeaderShopButtonType.SELLER_SOLD:
            case ItemHeaderShopButtonType.SELLER_NO_OFFERS:
                shopPriceTextView.setTitle(buttonDescriptor.title);
                changeBackgroundColour(R.color.colorAction);
                break;
            default:
                // Types with no case hide the view, overriding the VISIBLE set above.
                setVisibility(GONE);
                break;
        }

        // Clickability follows the descriptor's enabled flag for every type, including one that
        // was just hidden.
        shopPriceTextView.setClickable(buttonDescriptor.enabled);
    }

}
