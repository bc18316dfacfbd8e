/*
 * Edits the price, selling type, item location and PayPal email of the current eBay listing held
 * in the ShopPersistence session. Each field writes straight into the listing as the user types,
 * and every change recomputes whether the form is complete and reports that to the delegate.
 * onViewCreated wires the listeners and seeds location and email from the last saved values.
 * onResume attaches the host activity as delegate and redraws state from the listing, locking the
 * selling type when editing an existing listing and locking the price once it has bids. The price
 * field is cut to two decimals while typing and padded to exactly two when it loses focus.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.EbayListingActivity;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.listener.EbayListingDelegate;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.ShopListingType;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SellingTypeButton;
import com.valdato.text.DateFormats;

import java.math.BigDecimal;
import java.util.Locale;

public class EbayListingItemPriceFragment extends BaseFragment {

    @BindView(R.id.fixed_price_button)
    SellingTypeButton fixedPriceButton;
    @BindView(R.id.auction_button)
    SellingTypeButton auctionButton;
    @BindView(R.id.ends_time_layout)
    View endsTimeLayout;
    @BindView(R.id.ends_time)
    TextView endsTime;
    @BindView(R.id.selling_price)
    TextView sellingStartingPriceLabel;
    @BindView(R.id.selling_price_value)
    EditText sellingStartingPrice;
    @BindView(R.id.selling_price_currency)
    TextView sellingStartingPriceCurrency;
    @BindView(R.id.item_location)
    EditText itemLocation;
    @BindView(R.id.paypal_email_address)
    EditText payPalEmailAddress;

    /**
     * Receives readiness updates; while it is null, checkCompleteness does nothing, until onResume
     * finds an EbayListingActivity host or a caller sets it.
     */
    private EbayListingDelegate ebayListingDelegate;

    private Unbinder unbinder;

    public static EbayListingItemPriceFragment newInstance() {
        return new EbayListingItemPriceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ebay_listing_form_price, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.listing_price_location_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ShopPersistence shopPersistence = ShopPersistence.getInstance(getContext());

        // The fixed-price button starts picked and a listing without a type defaults to fixed
        // price; onResume later sets both buttons from the listing's actual type.
        fixedPriceButton.setPicked(true);
        if (getListing().getListingTypeEnum() == null) {
            getListing().setListingTypeEnum(ShopListingType.FIXED_PRICE_ITEM);
        }
        fixedPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedPriceButton.setPicked(true);
                // Picking one button unpicks the other, so only one selling type shows as chosen.
                auctionButton.setPicked(!fixedPriceButton.isPicked());
                setSellingStartingText();
                getListing().setListingTypeEnum(ShopListingType.FIXED_PRICE_ITEM);
            }
        });

        auctionButton.setPicked(false);
        auctionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auctionButton.setPicked(true);
                fixedPriceButton.setPicked(!auctionButton.isPicked());
                setSellingStartingText();
                getListing().setListingTypeEnum(ShopListingType.AUCTION);
            }
        });

        setSellingStartingText();
        sellingStartingPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceString = sellingStartingPrice.getText().toString();
                // Cut off everything after the second decimal digit
                int dotIndex = priceString.indexOf(".");
                // Example: "12.345" has its dot at 2 and length 6, and 2 < 3, so it becomes
                // "12.34"; "12.34" gives 2 < 2, false, so the setText below re-enters this watcher
                // once without looping.
                if (dotIndex >= 0 && dotIndex < priceString.length() - 3) {
                    priceString = priceString.substring(0, dotIndex + 3);
                    int cursor = sellingStartingPrice.getSelectionStart();
                    sellingStartingPrice.setText(priceString);
                    // The cursor is clamped because the shortened text may end before its old
                    // position.
                    sellingStartingPrice.setSelection(cursor > priceString.length() ? priceString.length() : cursor);
                }

                try {
                    // Partial input such as "" or "." is not a number, so the listing keeps its
                    // previous price, but completeness is still rechecked below.
                    BigDecimal price = new BigDecimal(priceString);
                    getListing().setStartPrice(price);
                } catch (NumberFormatException ignored) {
                }

                // Editing resets the colour of an enabled field; a field disabled by
                // enablePriceText keeps its disabled colour.
                if (sellingStartingPrice.isEnabled()) {
                    sellingStartingPrice.setTextColor(getResources().getColor(R.color.colorTitle));
                    sellingStartingPriceCurrency.setTextColor(getResources().getColor(R.color.colorTitle));
                }
                checkCompleteness();
            }
        });

        sellingStartingPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only while resumed, so focus lost as the fragment pauses or its view is
                // torn down does not rewrite the field.
                if (!hasFocus && isResumed()) {

                    // Normalize the entered price to exactly two decimal places
                    String priceString = sellingStartingPrice.getText().toString();
                    if (priceString.length() == 0) {
                        priceString = "0.00";
                    } else {
                        int dotIndex = priceString.indexOf(".");
                        if (dotIndex >= 0) {
                            if (dotIndex < priceString.length() - 3) {
                                // More than two decimals are cut exactly as while typing.
                                priceString = priceString.substring(0, dotIndex + 3);
                            } else {
                                // Example: "5.1" has its dot at 1 and length 3; 1 > 0 appends a
                                // zero giving "5.10", then 1 > 1 fails. "5." gets two zeros, "7"
                                // becomes "7.00" and empty text becomes "0.00".
                                while (dotIndex > priceString.length() - 3) {
                                    priceString += "0";
                                }
                            }
                        } else {
                            priceString += ".00";
                        }
                    }
                    // Setting the text also fires the price watcher, which stores the price and
                    // rechecks completeness.
                    sellingStartingPrice.setText(priceString);
                    try {
                        BigDecimal itemStartPrice = new BigDecimal(priceString);
                        getListing().setStartPrice(itemStartPrice);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        // A US listing asks for a numeric zip code; any other country gets a postcode hint and
        // text input in capitals.
        itemLocation.setHint(getString(getCountryCode().equals("US") ? R.string.user_profile_zip_code_title
                : R.string.user_profile_postcode_title));
        itemLocation.setInputType(getCountryCode().equals("US") ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // The last saved eBay location is used when none is stored yet; a code already on the
        // listing is kept and shown.
        String lastLocation = shopPersistence.getEBayLocation() == null ? "" : shopPersistence.getEBayLocation();
        itemLocation.setText(getListing().getLocationPostalCode() == null ? lastLocation : getListing().getLocationPostalCode());
        // Storing the fallback makes the listing hold the same code the field shows.
        if (getListing().getLocationPostalCode() == null) {
            getListing().setLocationPostalCode(lastLocation);
        }
        itemLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String locationCode = itemLocation.getText().toString();
                if (!locationCode.equals(getListing().getLocationPostalCode())) {
                    getListing().setLocationPostalCode(locationCode);
                }
                checkCompleteness();
            }
        });

        // The saved PayPal email replaces whatever the listing held each time the view is created,
        // and the field shows the same value.
        getListing().setPaypalEmailAddress(shopPersistence.getEBayPayPalEmail());

        payPalEmailAddress.setText(shopPersistence.getEBayPayPalEmail());
        payPalEmailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String emailAddress = payPalEmailAddress.getText().toString();
                boolean isEmailValid = !StringUtil.isEmpty(emailAddress)
                        && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();

                // An invalid or empty address only turns red; it is still stored on the listing,
                // and canProceed checks just that the field is not empty.
                payPalEmailAddress.setTextColor(getResources().getColor(
                        isEmailValid ? R.color.colorTitle : R.color.colorDestructive));

                getListing().setPaypalEmailAddress(emailAddress);
                checkCompleteness();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // An EbayListingActivity host becomes the delegate on each resume; with another host the
        // delegate stays whatever setEbayListingDelegate last set.
        if (getActivity() instanceof EbayListingActivity) {
            setEbayListingDelegate((EbayListingActivity) getActivity());
        }

        if (getListing() == null) {
            return;
        }

        boolean isEdit = getListing().getAction() == EBayListing.Action.EDIT;

        // An existing listing cannot switch between fixed price and auction, and shows its end
        // time instead.
        enableSellingType(!isEdit);

        endsTimeLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        if (isEdit) {
            Context context = getContext();
            ShopPersistence persistence = ShopPersistence.getInstance(context);
            EbayShopListing shopItemListing = persistence.geteBayListingSession(context).getSessionRecord().getShopItemListing();
            // The end time comes from the session record's shop listing, when there is one.
            endsTime.setText(context != null && shopItemListing != null
                    ? DateTimeUtil.format(context, DateFormats.DAYS_AGO_AT_TIME, shopItemListing.getEndTime())
                    : "");

            EbayShopListing listing = getSession().getSessionRecord().getShopItemListing();
            if (listing != null) {
                Integer bidCount = getSession().getSessionRecord().getShopItemListing().getBidCount();
                // The price can only be changed while there are no bids
                enablePriceText((bidCount != null && bidCount >= 0 ? bidCount : 0) == 0);
            }
        }

        // Any type other than FIXED_PRICE_ITEM is drawn as an auction.
        if (getListing().getListingTypeEnum() == ShopListingType.FIXED_PRICE_ITEM) {
            fixedPriceButton.setPicked(true);
            auctionButton.setPicked(false);
            sellingStartingPriceLabel.setText(R.string.listing_selling_price_title);
        } else {
            fixedPriceButton.setPicked(false);
            auctionButton.setPicked(true);
            sellingStartingPriceLabel.setText(R.string.listing_auction_starting_price_title);
        }

        sellingStartingPriceCurrency.setText(CurrencyUtil.getCurrencySymbol(getCurrencyCode()));
        // Locale.US keeps a dot as the decimal separator, which the truncation logic and
        // BigDecimal parsing rely on; a start price of 5 shows as "5.00". This setText fires the
        // price watcher, so the stored price is rewritten from the displayed text.
        sellingStartingPrice.setText(getListing().getStartPrice() == null ? "0.00"
                : String.format(Locale.US, "%.2f", getListing().getStartPrice()));

        checkCompleteness();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setEbayListingDelegate(EbayListingDelegate ebayListingDelegate) {
        this.ebayListingDelegate = ebayListingDelegate;
    }

    /**
     * Sends the current canProceed result to the delegate on every call, so the delegate sees each
     * change and also repeats.
     */
    private void checkCompleteness() {
        if (ebayListingDelegate != null) {
            ebayListingDelegate.onReadyForProceed(canProceed());
        }
    }

    /**
     * The form is ready when the price is at least 0.99 and both the location and PayPal email
     * fields hold some text.
     */
    private boolean canProceed() {
        return sellingStartPriceDone()
                && StringUtil.isNotNullNotEmpty(itemLocation.getText())
                && StringUtil.isNotNullNotEmpty(payPalEmailAddress.getText());
    }

    private boolean sellingStartPriceDone() {
        if (StringUtil.isNotNullNotEmpty(sellingStartingPrice.getText())) {
            try {
                BigDecimal price = new BigDecimal(sellingStartingPrice.getText().toString());
                // compareTo != -1 means price is at or above the minimum: "1.00" passes, "0.50"
                // fails, and unparseable text falls through to false.
                BigDecimal minPrice = new BigDecimal(0.99);
                return (price.compareTo(minPrice) != -1);
            } catch (NumberFormatException ignored) {
            }
        }

        return false;
    }

    private void enableSellingType(boolean flag) {
        fixedPriceButton.setEnabled(flag);
        auctionButton.setEnabled(flag);
    }

    /**
     * Disabling also greys the field, its label and its currency symbol.
     */
    private void enablePriceText(boolean flag) {
        sellingStartingPrice.setEnabled(flag);
        sellingStartingPriceLabel.setEnabled(flag);
        sellingStartingPriceCurrency.setEnabled(flag);

        sellingStartingPrice.setTextColor(getResources().getColor(flag ? R.color.colorTitle : R.color.colorTitleDisabled));
        sellingStartingPriceLabel.setTextColor(getResources().getColor(flag ? R.color.colorTitle : R.color.colorTitleDisabled));
        sellingStartingPriceCurrency.setTextColor(getResources().getColor(flag ? R.color.colorTitle : R.color.colorTitleDisabled));
    }

    /**
     * The label follows whichever button is picked: selling price for fixed price, starting price
     * for auction.
     */
    private void setSellingStartingText() {
        sellingStartingPriceLabel.setText(getContext().getResources().getString(
                fixedPriceButton.isPicked() ? R.string.listing_selling_price_title
                        : R.string.listing_auction_starting_price_title));
    }

    /**
     * Nothing is cached in the fragment; each call goes through ShopPersistence to the session's
     * current listing.
     */
    private EBayListing getListing() {
        return ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext()).getCurrentEbayListing();
    }

    /**
     * Country and currency come from the same session listing that getListing returns.
     */
    private String getCountryCode() {
        return getSession().getCurrentEbayListing().getCountryCode();
    }

    private EBayListingSession getSession() {
        return ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext());
    }

    private String getCurrencyCode() {
        return getSession().getCurrentEbayListing().getCurrencyCode();
    }
}
