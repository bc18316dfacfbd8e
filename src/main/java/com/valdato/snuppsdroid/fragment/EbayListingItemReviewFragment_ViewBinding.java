/*
 * Connects the review fragment's view fields to the views in its inflated layout by id and sends
 * clicks on the terms line to onTermsLinkClick. Each lookup requires the view to exist with the
 * expected type and fails otherwise. unbind clears every field and the click listener, and it may
 * run only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

public class EbayListingItemReviewFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings are already cleared.
     */
    private EbayListingItemReviewFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131231875;

    @UiThread
    public EbayListingItemReviewFragment_ViewBinding(final EbayListingItemReviewFragment target, View source) {
        this.target = target;

        View view;
        target.listItemImage = Utils.findRequiredViewAsType(source, R.id.list_item_image, "field 'listItemImage'", BaseSquareImageView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.itemCategory = Utils.findRequiredViewAsType(source, R.id.item_category, "field 'itemCategory'", TextView.class);
        target.sellPriceCurrency = Utils.findRequiredViewAsType(source, R.id.selling_price_currency, "field 'sellPriceCurrency'", TextView.class);
        target.sellPrice = Utils.findRequiredViewAsType(source, R.id.sell_price, "field 'sellPrice'", TextView.class);
        target.sellTimeLeft = Utils.findRequiredViewAsType(source, R.id.sell_time_left, "field 'sellTimeLeft'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.shippingSectionHeader = Utils.findRequiredViewAsType(source, R.id.shipping_section_header, "field 'shippingSectionHeader'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
        // One lookup serves both as the bound field and as the click source.
        view = Utils.findRequiredView(source, R.id.terms_link, "field 'termsLink' and method 'onTermsLinkClick'");
        target.termsLink = Utils.castView(view, R.id.terms_link, "field 'termsLink'", TextView.class);
        view2131231875 = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so rapid
        // taps open the terms screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsLinkClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EbayListingItemReviewFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listItemImage = null;
        target.itemTitle = null;
        target.itemCategory = null;
        target.sellPriceCurrency = null;
        target.sellPrice = null;
        target.sellTimeLeft = null;
        target.description = null;
        target.shippingSectionHeader = null;
        target.recyclerView = null;
        target.termsLink = null;

        // Removing the listener ends the view's reference to the fragment through the anonymous
        // listener.
        view2131231875.setOnClickListener(null);
        view2131231875 = null;
    }
}
