/*
 * Shows shipping options (EBayShipping) as one section of rows with an optional check box, and
 * tracks the checked shipping ids in a set. The constructor copies the initial ids; each check box
 * change adds or removes the row's id in that set and hands the whole set to an optional listener.
 * setDataSource and setCheckedShippingIds replace state and rebuild every row through reloadData.
 * Row views and the base binding come from BaseEbayListingItemShippingOptionsViewBinder, and
 * divider rules are supplied to TableViewDecorator.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.shop.EBayShipping;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.viewholder.BaseEbayListingItemShippingOptionsViewBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EbayListingItemShippingOptionsAdapter extends BaseRecyclerViewAdapter
                                                                                   implements TableViewDecorator.ItemDecorationDelegate {

    /**
     * Starts as an empty list, so reloadData before setDataSource gives an empty section.
     */
    private BaseChangeList<EBayShipping> dataSource = new BaseChangeList<>();
    /**
     * Shared by all rows; the check listener adds and removes ids in this set in place.
     */
    private Set<String> checkedShippingIds;
    private OnShippingIdCheckedListener onShippingIdCheckedListener;

    public EbayListingItemShippingOptionsAdapter(Set<String> checkedShippingIds) {
        // The caller's set is copied, so later check changes do not alter it; the argument must
        // not be null.
        this.checkedShippingIds = new HashSet<>(checkedShippingIds);
    }

    @Override
    public void reloadData() {

        List<ViewDataBinder> viewDataBinders = new ArrayList<>();
        for (EBayShipping shipping : dataSource) {

            viewDataBinders.add(new EbayListingItemShippingOptionsViewBinder(shipping));
        }
        Section section = new Section<>(viewDataBinders);
        setSingleSection(section);
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftOffset(Context context, IndexPath indexPath) {
        // Every line divider is indented by screen_padding, including the last row's.
        return context.getResources().getDimensionPixelOffset(R.dimen.screen_padding);
    }

    @Override
    public boolean shouldAddSectionDivider(IndexPath indexPath) {
        return false;
    }

    @Override
    public boolean shouldAddLineDivider(IndexPath indexPath) {
        return true;
    }

    public void setOnShippingIdCheckedListener(OnShippingIdCheckedListener onShippingIdCheckedListener) {
        this.onShippingIdCheckedListener = onShippingIdCheckedListener;
    }

    public void setDataSource(BaseChangeList<EBayShipping> dataSource) {
        this.dataSource = dataSource;
        reloadData();
    }

    public void setCheckedShippingIds(Set<String> checkedShippingIds) {
        // Unlike the constructor, this stores the given set itself, so later check changes are
        // made to the caller's set.
        this.checkedShippingIds = checkedShippingIds;
        reloadData();
    }

    public class EbayListingItemShippingOptionsViewBinder extends BaseEbayListingItemShippingOptionsViewBinder {

        public EbayListingItemShippingOptionsViewBinder(EBayShipping model) {
            super(model);
        }

        @Override
        public void bindViewHolder(final EbayListingItemShippingViewHolder viewHolder) {

            super.bindViewHolder(viewHolder);

            // Rows whose layout has no check box get no check handling and no row click.
            if (viewHolder.checkBox != null) {
                boolean isChecked = checkedShippingIds.contains(getModel().getShippingId());
                // The old listener is cleared and the checked state set before the new listener is
                // attached. Otherwise a recycled holder's old listener would fire and change the set
                // for the wrong shipping id.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(isChecked);

                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // getModel is read at event time, so the id is always the one for the
                            // row this binder bound.
                            checkedShippingIds.add(getModel().getShippingId());
                        } else {
                            checkedShippingIds.remove(getModel().getShippingId());
                        }
                        if (onShippingIdCheckedListener != null) {
                            // The listener receives the live set, not a copy.
                            onShippingIdCheckedListener.onCheckedShippings(checkedShippingIds);
                        }
                    }
                });

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row toggles the box, which fires the change
                        // listener above.
                        viewHolder.checkBox.toggle();
                    }
                });
            }

        }

        @Override
        public int getLayoutRes() {
            return R.layout.ebay_shipping_option_layout;
        }
    }

    public interface OnShippingIdCheckedListener  {

        void onCheckedShippings(Set<String> checkedShippingIds);
    }
}
