/*
 * Final screen after listings are submitted. It shows a small carousel of the items that have
 * completed listings and a message phrased for how many there are. onViewCreated builds the list
 * and its adapter, and each onResume asks the editor manager for the completed listings and fills
 * the screen in the callback. The OK button finishes the hosting activity, and back presses are
 * reported as handled.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ItemCarouselRecyclerAdapter;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.shop.BaseListing;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.decorator.PaddingDecorator;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EbayListingItemSubmittedFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    BaseRecyclerView recyclerView;
    @BindView(R.id.title_listing_completion)
    TextView titleListingCompletion;
    @BindView(R.id.message_listing_completion)
    TextView messageListingCompletion;
    @BindView(R.id.action_learn_more)
    Button actionLearnMore;
    @BindView(R.id.action_ok)
    Button actionOk;

    private ItemCarouselRecyclerAdapter adapter;

    public static EbayListingItemSubmittedFragment newInstance() {
        return new EbayListingItemSubmittedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.ebay_listing_form_submitted, container, false);
        // The unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ItemCarouselRecyclerAdapter();
        adapter.setItemSize(ItemCarouselRecyclerAdapter.ItemSize.SMALL);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        int screenPadding = getResources().getDimensionPixelSize(R.dimen.screen_padding);
        // The screen padding is passed as the third of the four decorator arguments and the others
        // are zero.
        PaddingDecorator paddingDecorator = new PaddingDecorator(0,0,screenPadding,0);
        recyclerView.addItemDecoration(paddingDecorator);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result comes back through a callback. It is dropped unless the fragment is still
        // resumed and the adapter exists, so a late reply cannot touch views after the user has
        // left.
        ItemEditorManager.getInstance(getContext()).getListingsDone(response -> {
            if (!isResumed() || adapter == null) return;
            List<BaseListing> listingsList = response.listings;
            List<Item> items = new ArrayList<>();
            // Maps each listing to an item using its user id and item id, keeping the listings'
            // order.
            for (BaseListing listings : listingsList) {
                items.add(Item.get(listings.getValdatoUserId(), listings.getValdatoItemId()));
            }
            // An empty result leaves the earlier data source in place instead of clearing the
            // list.
            if (!listingsList.isEmpty()) {
                adapter.setDataSource(new BaseChangeList<>(items));
            }
            Resources res = getResources();
            // getQuantityString picks the plural form by count. In English, for instance, 1
            // listing uses the "one" text and 3 use the "other" text. No format arguments are
            // passed.
            messageListingCompletion.setText(res.getQuantityString(R.plurals.listing_ebay_submitted_alert_message, listingsList.size()));
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.action_ok)
    public void onActionOk(View view) {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    private EBayListing getListing() {
        return ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext()).getCurrentEbayListing();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        // The screen supplies no title.
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, leaving the OK button as the exit this screen
        // provides.
        return true;
    }
}
