/*
 * Shows the connected eBay seller account as a settings list in two sections. The first lists the
 * user's full name, the eBay username and the PayPal email. The second holds one selling-location
 * row whose click goes to the delegate. Each reload reads the current user and the seller from the
 * stored listing session, replaces the whole data set and redraws.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.shop.EbaySeller;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.CountryUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class EbayAccountConnectAdapter extends AccountConnectAdapter {

    private EbayAccountConnectDelegate delegate;

    public EbayAccountConnectAdapter(Context context) {
        super(context);
    }

    @Override
    public void reloadData() {
        // Every reload rebuilds from the current user and the stored seller, so changed account
        // data appears after calling this again.
        setupEbayConnectSettings(User.getMe());
    }

    @Override
    public boolean shouldAddLineDivider(IndexPath indexPath) {
        // The last section, which is the selling location with two sections, always gets a line
        // divider. Other rows follow the base adapter.
        if(indexPath.getSection() == getSectionCount() - 1)
            return true;
        return super.shouldAddLineDivider(indexPath);
    }

    @Override
    public boolean shouldAddSectionDivider(IndexPath indexPath) {
        // No divider goes above the first section, and every later section gets one.
        if(indexPath.getSection() == 0)
            return false;
        return true;
    }

    public EbayAccountConnectDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(EbayAccountConnectDelegate delegate) {
        this.delegate = delegate;
    }

    private void setupEbayConnectSettings(User user){
        // The seller comes from the persisted listing session, so the row values are whatever that
        // session last stored.
        EbaySeller seller = ShopPersistence.getInstance(context).geteBayListingSession(context).geteBaySeller();
        // Each settings binder takes a title and a value, in that order.
        AccountConnectAdapter.AccountSettingViewBinder fullNameBinder = new AccountSettingViewBinder(new String[]{context.getString(R.string.user_profile_full_name_title), user.getDisplayName()});
        AccountConnectAdapter.AccountSettingViewBinder usernameBinder = new AccountSettingViewBinder(new String[]{WordUtils.capitalize(context.getString(R.string.title_username)), seller.getUsername()});
        AccountConnectAdapter.AccountSettingViewBinder paypalBinder = new AccountSettingViewBinder(new String[]{context.getString(R.string.listing_ebay_paypal_email_title), seller.getPayPalEmailAddress()});

        List<ViewDataBinder> profileBinders = new ArrayList<>();
        profileBinders.add(fullNameBinder);
        profileBinders.add(usernameBinder);
        profileBinders.add(paypalBinder);

        List<ViewDataBinder> countryBinders = new ArrayList<>();
        countryBinders.add(new SellingLocationBinder(context.getString(R.string.listing_selling_location_title), CountryUtil.getCountryName(seller.getCountryCode())));

        // The order of sections matters: the divider rules above go by section index.
        List<SectionType> sectionTypes = new ArrayList<>();
        sectionTypes.add(new Section(profileBinders));
        sectionTypes.add(new Section(countryBinders));
        setDataSet(sectionTypes);
        notifyDataSetChanged();
    }

    public interface EbayAccountConnectDelegate{
        void onSellingLocationClick();
    }

    public class SellingLocationBinder extends AccountConnectAdapter.AccountSettingViewBinder {

        public SellingLocationBinder(String... values) {
            super(values);
        }

        @Override
        public void bindViewHolder(AccountConnectAdapter.AccountSettingViewBinder.AccountSettingViewHolder holder) {
            super.bindViewHolder(holder);
            // The listener is set again on every bind, so a recycled row always reports to this
            // adapter's current delegate. Without a delegate, a click does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(delegate != null){
                        delegate.onSellingLocationClick();
                    }
                }
            });
        }
    }

}
