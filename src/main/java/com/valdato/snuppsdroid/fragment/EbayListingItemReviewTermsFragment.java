/*
 * Shows the listing terms screen with a close icon and a title. Each of its two learn-more buttons
 * opens a web page. The page's URL is chosen by link type (fees or PayPal terms) and by the
 * country code of the current listing, read at click time.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.EbayLinkUtil;

public class EbayListingItemReviewTermsFragment extends BaseFragment {

    private Unbinder unbinder; // ButterKnife

    /**
     * Copies the intent's extras as the fragment arguments; if the intent has no extras, the
     * arguments stay null.
     */
    public static EbayListingItemReviewTermsFragment newInstance(Intent intent) {
        EbayListingItemReviewTermsFragment fragment = new EbayListingItemReviewTermsFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ebay_new_listing_review_terms_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here after inflation, and onDestroyView releases them.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.listing_terms_learn_more_1)
    public void onClickTerms1() {
        // The country code comes from the current listing in the session at the moment of the
        // click, so it follows any change made to the listing.
        String countryCode = ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext()).getCurrentEbayListing().getCountryCode();
        String feesTermLink = EbayLinkUtil.getEbayLink(EbayLinkUtil.EbayLinkType.FEES_TERMS, countryCode);

        // Both terms pages open under the same screen title; only the link type differs from the
        // other button.
        ActivityLauncher.launchWebUrl(getContext(), getString(R.string.listing_terms_title), feesTermLink);
    }

    @OnClick(R.id.listing_terms_learn_more_2)
    public void onClickTerms2() {
        String countryCode = ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext()).getCurrentEbayListing().getCountryCode();
        String paypalTermsLink = EbayLinkUtil.getEbayLink(EbayLinkUtil.EbayLinkType.PAYPAL_TERMS, countryCode);

        ActivityLauncher.launchWebUrl(getContext(), getString(R.string.listing_terms_title), paypalTermsLink);
    }

    @Override
    protected int getLeftNavIcon() {
        return R.drawable.icon_toolbar_closeorange;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.listing_terms_title);
    }
}
