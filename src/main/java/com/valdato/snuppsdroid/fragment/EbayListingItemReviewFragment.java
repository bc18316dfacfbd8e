/*
 * Shows a read-only summary of the current eBay listing before it is confirmed. On each resume it
 * takes its delegate from the host activity when that is an EbayListingActivity. It then loads the
 * item by the delegate's local item id and the listing from the shop persistence session, and
 * fills the picture, title, category, price, auction hint, description, terms line and the list of
 * checked shipping options. Tapping the terms line opens a separate terms screen. On pause it
 * unregisters from the bus and, if an event is held, posts it 500 ms later.
 */
package com.valdato.snuppsdroid.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.EbayListingActivity;
import com.valdato.snuppsdroid.adapter.EbayListingReviewShippingServicesAdapter;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.EBayShipping;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.event.ListingChangedEvent;
import com.valdato.snuppsdroid.event.ToastEvent;
import com.valdato.snuppsdroid.listener.EbayListingDelegate;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ShopListingType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class EbayListingItemReviewFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run for this view.
     */
    private Unbinder unbinder; // ButterKnife

    @BindView(R.id.recycler_view) BaseRecyclerView recyclerView;
    @BindView(R.id.list_item_image) BaseSquareImageView listItemImage;
    @BindView(R.id.item_title) TextView itemTitle;
    @BindView(R.id.item_category) TextView itemCategory;
    @BindView(R.id.selling_price_currency) TextView sellPriceCurrency;
    @BindView(R.id.sell_price) TextView sellPrice;
    @BindView(R.id.sell_time_left) TextView sellTimeLeft;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.shipping_section_header) TextView shippingSectionHeader;
    @BindView(R.id.terms_link) TextView termsLink;
    /**
     * Set only in onResume when the host is an EbayListingActivity; while it is null, fillView
     * returns before touching any view.
     */
    private EbayListingDelegate ebayListingDelegate;
    /**
     * When non-null at pause time, it is posted on the bus half a second after this fragment
     * unregisters.
     */
    private ListingChangedEvent eventToPassOn;
    /**
     * Created in onViewCreated, which runs before onResume, so fillView always finds an adapter to
     * fill.
     */
    private EbayListingReviewShippingServicesAdapter adapter;

    public static EbayListingItemReviewFragment newInstance() {
        return new EbayListingItemReviewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ebay_listing_form_review, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is made per view; fillView gives it data and attaches it to the recycler
        // view.
        adapter = new EbayListingReviewShippingServicesAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof EbayListingActivity) {
            setEbayListingDelegate((EbayListingActivity) getActivity());
        }

        // Runs on every resume, so changes made on other screens appear when the user comes back
        // here.
        fillView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);

        if (eventToPassOn != null) {
            // The runnable reads eventToPassOn when it fires, not when it is scheduled, and it
            // runs even if the fragment has been destroyed by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bus.post(eventToPassOn);
                }
            }, 500);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.terms_link)
    public void onTermsLinkClick() {
        ActivityLauncher.launchEbayListingReviewTerms(getActivity());
    }

    @Subscribe
    public void showToast(ToastEvent event) {
        // A reference takes priority over a message: if both are set, only the reference is shown,
        // and if neither is set, nothing is shown.
        if (event.getRef() != null) {
            showToast(event.getRef());
        } else if (event.getMsg() != null) {
            showToast(event.getMsg());
        }
    }

    public void setEbayListingDelegate(EbayListingDelegate ebayListingDelegate) {
        this.ebayListingDelegate = ebayListingDelegate;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.listing_ebay_confirm_action);
    }

    private void fillView() {
        // The listing is read before the delegate check, so the session lookup happens even when
        // the method then returns early.
        EBayListing listing = getListing();

        // Check if delegate is initialized
        if (ebayListingDelegate == null) {
            return;
        }

        // The item is used without a null check, so the delegate's local id must match an item the
        // editor manager knows.
        Item item = ItemEditorManager.getInstance(getContext()).getLocalItemFromId(ebayListingDelegate.getLocalItemId());

        // Picture
        listItemImage.setModel(item.getDefaultItemView().getView());

        // Title
        itemTitle.setText(item.getTitle());
        itemCategory.setText(listing.getCategoryName());

        // Price
        sellPriceCurrency.setText(CurrencyUtil.getInstance(listing.getCurrencyCode()).getSymbol());
        // Formats with the default locale and two decimals: 12.5 becomes "12.50", or "12,50" in a
        // locale that uses a decimal comma.
        sellPrice.setText(String.format("%.2f", listing.getStartPrice()));

        // Only auctions change this text; any other listing type keeps whatever the layout or an
        // earlier fill left there.
        if (listing.getListingTypeEnum() != null &&
                listing.getListingTypeEnum() == ShopListingType.AUCTION) {
            sellTimeLeft.setText(R.string.listing_ebay_auction_duration_title);
        }

        // Description
        description.setText(listing.getDescription());

        // Terms
        String coloredTermsText = getString(R.string.listing_terms_title);
        // The spans assume the inserted title ends the formatted subtitle: with a 30-character
        // result and a 5-character title, characters 0–25 get the subtitle colour and 25–30 the
        // tint colour.
        SpannableStringBuilder termsString = new SpannableStringBuilder(
                getString(R.string.listing_ebay_terms_subtitle, coloredTermsText));
        termsString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorSubtitle)),
                0, termsString.length() - coloredTermsText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        termsString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTint)),
                termsString.length() - coloredTermsText.length(), termsString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        termsLink.setText(termsString);
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());


        // Keeps the listing's own order of shipping options and takes each one whose id is among
        // the checked ids; repeated checked ids do not add an option twice.
        List<EBayShipping> checkedShippingOptions = new ArrayList<>();

        for (EBayShipping shipping : listing.getShippingOptions().getShippingOptions()) {
            if (listing.getShippingIdsChecked().contains(shipping.getShippingId())) {
                checkedShippingOptions.add(shipping);
            }
        }

        // Each fill replaces the adapter's data with a new list, so rerunning on resume does not
        // stack entries.
        adapter.setDataSource(new BaseChangeList<EBayShipping>(checkedShippingOptions));

        // Section Header Change
        shippingSectionHeader.setText(
                getResources().getQuantityString(
                        R.plurals.listing_shipping_service_count_title, adapter.getItemCount()));

        // Shipping
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private EBayListing getListing() {
        // Reads the current listing from the persistence session on every call, with nothing
        // cached in the fragment.
        return ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext()).getCurrentEbayListing();
    }
}
