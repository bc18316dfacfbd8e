/*
 * Connects a FeedQuadItemViewHolder's fields to views inside the card layout and releases them
 * again. The constructor looks up each view by id, requires it to exist and have the stated type,
 * and assigns it to the holder's field; unbind nulls those same fields and may be called only
 * once.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class FeedQuadItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it is null after unbind, which is how a second unbind is detected.
     */
    private FeedQuadItemViewHolder target;

    @UiThread
    public FeedQuadItemViewHolder_ViewBinding(FeedQuadItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", CardHeaderView.class);
        target.shopPriceLayoutTL = Utils.findRequiredViewAsType(source, R.id.shop_price_layoutTL, "field 'shopPriceLayoutTL'", ShopPriceBeanView.class);
        target.shopPriceLayoutTR = Utils.findRequiredViewAsType(source, R.id.shop_price_layoutTR, "field 'shopPriceLayoutTR'", ShopPriceBeanView.class);
        target.shopPriceLayoutBL = Utils.findRequiredViewAsType(source, R.id.shop_price_layoutBL, "field 'shopPriceLayoutBL'", ShopPriceBeanView.class);
        target.shopPriceLayoutBR = Utils.findRequiredViewAsType(source, R.id.shop_price_layoutBR, "field 'shopPriceLayoutBR'", ShopPriceBeanView.class);
        target.titleMoreIndicator = Utils.findRequiredViewAsType(source, R.id.title_more_indicator, "field 'titleMoreIndicator'", TextView.class);
        target.containerItemMore = Utils.findRequiredViewAsType(source, R.id.container_item_more, "field 'containerItemMore'", FrameLayout.class);

        // listFilteringNull drops null arguments, but because every lookup is required, the list
        // holds all four views in TL, TR, BL, BR order.
        target.fourItemViews = Utils.listFilteringNull(
            Utils.<SuperImageView>findRequiredViewAsType(source, R.id.imageViewTL, "field 'fourItemViews'", SuperImageView.class),
            Utils.<SuperImageView>findRequiredViewAsType(source, R.id.imageViewTR, "field 'fourItemViews'", SuperImageView.class),
            Utils.<SuperImageView>findRequiredViewAsType(source, R.id.imageViewBL, "field 'fourItemViews'", SuperImageView.class),
            Utils.<SuperImageView>findRequiredViewAsType(source, R.id.imageViewBR, "field 'fourItemViews'", SuperImageView.class)
        );

        // These are the same four price views already held by the single shopPriceLayout fields.
        target.fourShopPriceBeans = Utils.listFilteringNull(
            Utils.<ShopPriceBeanView>findRequiredViewAsType(source, R.id.shop_price_layoutTL, "field 'fourShopPriceBeans'", ShopPriceBeanView.class),
            Utils.<ShopPriceBeanView>findRequiredViewAsType(source, R.id.shop_price_layoutTR, "field 'fourShopPriceBeans'", ShopPriceBeanView.class),
            Utils.<ShopPriceBeanView>findRequiredViewAsType(source, R.id.shop_price_layoutBL, "field 'fourShopPriceBeans'", ShopPriceBeanView.class),
            Utils.<ShopPriceBeanView>findRequiredViewAsType(source, R.id.shop_price_layoutBR, "field 'fourShopPriceBeans'", ShopPriceBeanView.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedQuadItemViewHolder target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binding no longer holds on to
        // the holder.
        this.target = null;

        target.cardHeaderLayout = null;
        target.shopPriceLayoutTL = null;
        target.shopPriceLayoutTR = null;
        target.shopPriceLayoutBL = null;
        target.shopPriceLayoutBR = null;
        target.titleMoreIndicator = null;
        target.containerItemMore = null;

        target.fourItemViews = null;
        target.fourShopPriceBeans = null;
    }
}
