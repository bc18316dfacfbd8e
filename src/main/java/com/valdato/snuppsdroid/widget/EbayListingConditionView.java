/*
 * Shows the item conditions allowed for a listing in a bottom sheet. The constructor inflates the
 * layout and binds the recycler. reloadData then builds an adapter from the delegate's listing,
 * marking its current condition and listing the conditions from its category features. A tapped
 * condition is forwarded to the delegate.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.EbayListingSearchConditionAdapter;
import com.valdato.snuppsdroid.data.shop.EBayCondition;
import com.valdato.snuppsdroid.data.shop.EBayListing;

public class EbayListingConditionView
        extends LinearLayout
        implements EbayListingSearchConditionAdapter.OnConditionSelectedListener {

    @BindView(R.id.recycler_view)
    BaseRecyclerView recyclerView;

    private EbayListingSearchConditionAdapter adapter;
    private EbayConditionViewDelegate delegate;

    public EbayListingConditionView(Context context) {
        super(context);

        // The layout must be inflated first because ButterKnife.bind looks up recycler_view among
        // the inflated children.
        View.inflate(context, getContentLayout(), this);
        ButterKnife.bind(this);
    }

    private int getContentLayout() {
        return R.layout.ebay_listing_condition_bottom_sheet;
    }

    @Override
    public void onConditionSelected(EBayCondition condition) {
        if(delegate != null){
            delegate.onConditionSelected(condition);
        }
    }

    public void setDelegate(EbayConditionViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Does nothing until setDelegate has been called. Each call replaces both the adapter and the
     * layout manager. It assumes the listing and its category features are non-null.
     */
    public void reloadData(){
        if (delegate != null){
            adapter = new EbayListingSearchConditionAdapter(delegate.getListing().getCondition());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            adapter.setDataSource(delegate.getListing().getCategoryFeatures().getConditions());
            adapter.setConditionSelectedListener(this);
        }
    }

    public interface EbayConditionViewDelegate{
        EBayListing getListing();

        void onConditionSelected(EBayCondition condition);
    }

}
