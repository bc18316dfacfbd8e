/*
 * Shows the available locations as a vertical list and passes the country code the user picks on
 * to a delegate. The current seller's country code is handed to a new adapter on each reloadData
 * call. Nothing is loaded until a delegate is set, so setDelegate must come before reloadData.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.EbayConnectSelectCountryAdapter;
import com.valdato.snuppsdroid.data.shop.EbaySeller;
import com.valdato.snuppsdroid.data.shop.LocationFactory;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;

import java.util.ArrayList;
import java.util.List;

public class EbayConnectSelectCountryView extends LinearLayout implements EbayConnectSelectCountryAdapter.onCountrySelectedListener {

    /**
     * Replaced by a new instance on each reload.
     */
    private EbayConnectSelectCountryAdapter adapter;

    private EbayConnectSelectCountryDelegate delegate;

    @BindView(R.id.recycler_view)
    BaseRecyclerView recyclerView;

    public EbayConnectSelectCountryView(Context context) {
        super(context);
        // The layout is inflated before bind, so that the recycler view can be found.
        View.inflate(context, getContentLayout(), this);
        ButterKnife.bind(this);
    }

    public void reloadData() {

        // Without a delegate, no layout manager, adapter or data is set, and the list stays empty.
        if (delegate != null) {

            EbaySeller currentSeller = ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext()).geteBaySeller();
            // With no seller, the adapter receives a null code.
            String currentCountryCode = currentSeller == null ? null : currentSeller.getCountryCode();
            adapter = new EbayConnectSelectCountryAdapter(currentCountryCode);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // The adapter gets a new list rather than the collection that LocationFactory returns.
            List<String> availableLocations = new ArrayList<>();
            availableLocations.addAll(LocationFactory.getAvailableLocations());

            adapter.setDataSource(availableLocations);
            // Picks from the adapter come back through onCountrySelected.
            adapter.setListener(this);
        }
    }

    public void setDelegate(EbayConnectSelectCountryDelegate delegate) {
        this.delegate = delegate;
    }

    private int getContentLayout() {
        return R.layout.ebay_select_country_bottom_sheet;
    }

    @Override
    public void onCountrySelected(String countryCode) {
        // A pick is dropped if no delegate is set.
        if (delegate != null) {
            delegate.onCountrySelected(countryCode);
        }
    }

    public interface EbayConnectSelectCountryDelegate {
        void onCountrySelected(String countryCode);
    }
}
