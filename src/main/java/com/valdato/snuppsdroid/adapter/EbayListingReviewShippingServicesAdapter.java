/*
 * Shows shipping options read-only as one section with one row per EBayShipping. Each row uses the
 * base shipping binder's binding with the review cell layout and adds no check handling or
 * listeners. setDataSource replaces the list and rebuilds the rows.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.shop.EBayShipping;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.viewholder.BaseEbayListingItemShippingOptionsViewBinder;

import java.util.ArrayList;
import java.util.List;

public class EbayListingReviewShippingServicesAdapter extends BaseRecyclerViewAdapter {

    /**
     * Empty by default, so reloadData before setDataSource gives an empty section.
     */
    private BaseChangeList<EBayShipping> dataSource = new BaseChangeList<>();

    @Override
    public void reloadData() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();
        for (EBayShipping shipping : dataSource) {

            viewDataBinders.add(new EbayListingReviewShippingServicesViewBinder(shipping));
        }
        Section section = new Section<>(viewDataBinders);
        setSingleSection(section);
        notifyDataSetChanged();
    }

    public void setDataSource(BaseChangeList<EBayShipping> dataSource) {
        this.dataSource = dataSource;
        reloadData();
    }

    public class EbayListingReviewShippingServicesViewBinder extends BaseEbayListingItemShippingOptionsViewBinder {

        public EbayListingReviewShippingServicesViewBinder(EBayShipping model) {
            super(model);
        }

        @Override
        public EbayListingItemShippingViewHolder newViewHolder(View view) {
            // Uses the base binder's holder type, whose views are then bound by the base
            // bindViewHolder.
            return new EbayListingItemShippingViewHolder(view);
        }

        @Override
        public void bindViewHolder(final EbayListingItemShippingViewHolder viewHolder) {
            // Only the base binding applies; no check or click handling is added.
            super.bindViewHolder(viewHolder);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.ebay_listing_review_shipping_cell;
        }
    }
}
