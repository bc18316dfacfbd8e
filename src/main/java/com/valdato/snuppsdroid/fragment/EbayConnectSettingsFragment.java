/*
 * Shows the eBay account settings list and handles its two actions: unlinking the account and
 * choosing a selling country. The adapter built in makeAdapter reports those actions back to this
 * fragment as its delegate. Unlinking removes the stored eBay authority and closes the activity.
 * Choosing a country opens a bottom sheet of countries, and a selection updates the listing
 * session's seller and the eBay authority before the list reloads.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.EbayAccountConnectAdapter;
import com.valdato.snuppsdroid.data.shop.EBayAuthorisation;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.EbaySeller;
import com.valdato.snuppsdroid.data.shop.LocationFactory;
import com.valdato.snuppsdroid.data.shop.ShopAuthorities;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.EbayConnectSelectCountryView;

public class EbayConnectSettingsFragment extends AccountConnectFragment implements EbayAccountConnectAdapter.EbayAccountConnectDelegate {

    public static EbayConnectSettingsFragment newInstance() {
        return new EbayConnectSettingsFragment();
    }

    @Override
    public AccountType getAccountType() {
        return AccountType.EBAY;
    }

    @Override
    public void onAccountUnlink() {
        EBayAuthorisation eBayAuthority = ShopAuthorities.getInstance(getContext()).getEBayAuthority();
        // Removes the authority object returned by getEBayAuthority, then closes the settings
        // screen.
        ShopAuthorities.getInstance(getContext()).removeAuthority(eBayAuthority);
        getActivity().finish();
    }

    @Override
    public void onSellingLocationClick() {
        // With one location or none there is nothing to choose, so the tap does nothing.
        if (LocationFactory.getAvailableLocations().size() > 1) {
            EbayConnectSelectCountryView countriesView = new EbayConnectSelectCountryView(getContext());
            BottomSheetDialog bottomSheetDialog = BottomSheetDialogFactory.getBottomSheetDialog(getContext(), countriesView);
            countriesView.setDelegate(new EbayConnectSelectCountryView.EbayConnectSelectCountryDelegate() {
                @Override
                public void onCountrySelected(String countryCode) {
                    EBayAuthorisation eBayAuthority = ShopAuthorities.getInstance(getContext()).getEBayAuthority();
                    EBayListingSession listingSession = ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext());
                    EbaySeller seller = listingSession.geteBaySeller();
                    // The seller's country changes only if one is already set and differs; a
                    // seller with no country code keeps none.
                    if (seller != null && seller.getCountryCode() != null && !seller.getCountryCode().equals(countryCode)) {
                        seller.setCountryCode(countryCode);
                    }

                    // Example: authority country GB and selection DE sets DE and clears the stored
                    // eBay location; selecting GB again, or an authority with no country, changes
                    // nothing, but the list still reloads and the sheet closes.
                    if (eBayAuthority.getCountryCode() != null && !eBayAuthority.getCountryCode().equals(countryCode)) {
                        eBayAuthority.setCountryCode(countryCode);
                        ShopPersistence.getInstance(getContext()).setEBayLocation(null);
                    }
                    adapter.reloadData();
                    bottomSheetDialog.dismiss();
                }
            });
            // Fills the country list before the sheet is shown.
            countriesView.reloadData();
            bottomSheetDialog.show();
        }
    }

    @Override
    protected EbayAccountConnectAdapter makeAdapter(Context context) {
        EbayAccountConnectAdapter adapter = new EbayAccountConnectAdapter(context);
        adapter.setDelegate(this);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        TableViewDecorator decorator = new TableViewDecorator(getContext());
        decorator.setSectionDivider(getResources().getDrawable(R.drawable.divider_section_vertical_32dp));
        return decorator;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.app_ebay_title);
    }
}
