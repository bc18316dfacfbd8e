/*
 * Runs the buyer's offer actions on a listing through chained action sheets. edit offers a change
 * or a withdraw choice. A change reopens makeOffer with the existing offer's offerer, and a
 * withdraw asks for confirmation before marking the offer withdrawn and saving it. makeOffer
 * builds an amount field whose OfferChangeWatcher enables the positive button only for a positive
 * amount, and confirming sends the parsed amount through Offer.makeOffer. Both network calls use
 * createUpdateListingListener, which dismisses the sheet on success and reports to the consumers
 * set by onDone and onError; those fields are read when the callback fires, so they only need
 * setting before the request completes.
 */
package com.valdato.snuppsdroid.presentation.item;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.valdato.function.Consumer;
import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserOffers;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.CurrencyFormatterTextWatcher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Instances come only from with(context, viewName), and every public method returns this so calls
 * chain, for example with(...).onDone(...).onError(...).edit(...).
 */
public final class ItemListingBuyerManager {

    @NonNull
    private final Context context;

    @NonNull
    private final AnalyticsViewName analyticsViewName;

    /**
     * Called without arguments after a successful save; when null, raiseDone does nothing.
     */
    @Nullable
    private Consumer doneConsumer;

    /**
     * Receives the already resolved error text; when null, errors are silently dropped by
     * raiseError.
     */
    @Nullable
    private ConsumerOf<String> errorConsumer;

    private ItemListingBuyerManager(@NonNull Context context, AnalyticsViewName analyticsViewName) {
        this.context = context;
        this.analyticsViewName = analyticsViewName;
    }

    public static ItemListingBuyerManager with(@NonNull Context context, @NonNull AnalyticsViewName analyticsViewName) {
        return new ItemListingBuyerManager(context, analyticsViewName);
    }

    public final ItemListingBuyerManager onDone(Consumer doneConsumer) {
        this.doneConsumer = doneConsumer;
        return this;
    }

    public final ItemListingBuyerManager onError(ConsumerOf<String> errorConsumer) {
        this.errorConsumer = errorConsumer;
        return this;
    }

    /**
     * First sheet of the buyer flow, with Change Offer leading to makeOffer and Withdraw leading
     * to the confirmation in withdrawOffer. Both button handlers return true after opening their
     * next sheet, while the network handlers further down return false and leave dismissal to the
     * REST listener.
     */
    public final ItemListingBuyerManager edit(@NonNull ValdatoShopListing valdatoListing, @Nullable EbayShopListing ebayListing) {

        Contracts.ensureNonNull(valdatoListing, "listing cannot be null.");

        // Show the action sheet.
        ActionSheetBuilder.create(context)
                .addButton(R.drawable.icon_actionsheet_item_editlisting, R.string.listing_offer_change_title, (sheet, button) -> onChangeOfferButtonClicked(valdatoListing))
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.listing_offer_withdraw_action, (sheet, button) -> onWithdrawOfferButtonClicked(valdatoListing))
                .showNegativeButton(R.string.action_cancel, (sheet, button) -> {
                    // Reads the offer's offerer for the interaction record, so the listing must
                    // carry an offer whenever this sheet is shown.
                    DeepAnalytics.getInstance().trackInteraction(InteractionType.CANCEL, analyticsViewName, valdatoListing.getOffer().getOfferer(), valdatoListing);
                    return true;
                })
                .show();

        // Tracked as soon as the sheet is displayed, before the user picks anything.
        EventUtil.trackScreen(context, "Offer Actions");

        return this;
    }

    /**
     * Passes the listing's item URL and a localized title to ActivityLauncher.launchWebUrl; no
     * state of this manager is touched.
     */
    public final ItemListingBuyerManager viewListing(@NonNull EbayShopListing listing) {

        ActivityLauncher.launchWebUrl(context, context.getString(R.string.listing_ebay_title), listing.getItemUrl());

        return this;
    }

    /**
     * Only shows a confirmation naming the seller, taken from the listing item's owner. Nothing
     * changes until the destructive button runs onWithdrawOffer, and Cancel has no handler.
     */
    public final ItemListingBuyerManager withdrawOffer(@NonNull ValdatoShopListing listing) {

        User seller = listing.getItem().getUser();

        // Show action sheet to confirm withdraw offer action.
        ActionSheetBuilder.create(context)
                .addTitleHint(context.getString(R.string.listing_offer_withdraw_alert_message, seller.getDisplayName()))
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.listing_offer_withdraw_action, (sheet, button) -> onWithdrawOffer(sheet, listing))
                .showNegativeButton(R.string.action_cancel)
                .show();

        return this;
    }

    /**
     * The User argument is treated as the offerer: onChangeOfferButtonClicked passes the existing
     * offer's offerer, and onOfferAmountChanged looks up the offer by that user's id. The title
     * hint names listing.getUser(), not this argument.
     */
    public final ItemListingBuyerManager makeOffer(@NonNull ValdatoShopListing listing, @NonNull User seller) {

        Contracts.ensureNonNull(listing, "listing cannot be null.");
        Contracts.ensureNonNull(listing, "offerer cannot be null");

        String currency = listing.getCurrencyCode();
        ActionSheet actionSheet = ActionSheetBuilder.create(context);
        Offer offer = listing.getOffer();
        // Prefills only while the current offer is still active, so a pending offer of 25.00
        // reopens showing 25.00, while a withdrawn or rejected one reopens empty with just the
        // currency hint.
        TextView offerAmountView = createOfferAmountView(context, currency, actionSheet, getActiveOfferAmount(offer));

        actionSheet
                .addTitle(R.string.listing_offer_make_title)
                .addTitleHint(context.getString(R.string.listing_offer_make_alert_message, listing.getUser().getDisplayName()))
                .addView(offerAmountView)
                .showNegativeButton(R.string.action_cancel)
                .showPositiveButton(R.string.listing_offer_make_title, false, (sheet, button) -> onOfferAmountChanged(sheet, offerAmountView, listing, seller))
                .show();

        EventUtil.trackScreen(context, "Make Offer");

        return this;
    }

    /**
     * Returns null for a missing offer and for WITHDRAWN or REJECTED status; for every other
     * status it returns offer.getAmount() unchanged.
     */
    @Nullable
    private BigDecimal getActiveOfferAmount(@Nullable Offer offer) {
        if (offer == null) {
            return null;
        }

        ShopListingOfferStatus offerStatus = offer.getOfferStatus();
        if (offerStatus != ShopListingOfferStatus.WITHDRAWN && offerStatus != ShopListingOfferStatus.REJECTED) {
            return offer.getAmount();
        }
        return null;
    }

    private boolean onViewEbayListingButtonClicked(@NonNull EbayShopListing listing) {
        viewListing(listing);
        return true;
    }

    private boolean onWithdrawOfferButtonClicked(@NonNull ValdatoShopListing listing) {
        withdrawOffer(listing);
        EventUtil.trackEvent(context, "Selected Withdraw Offer");
        return true;
    }

    /**
     * Sets WITHDRAWN on the local offer before save so the saved record carries it; if the save
     * fails, the local object stays withdrawn and the failure is only reported through raiseError.
     * Returns false, and the listener dismisses the sheet on success.
     */
    private boolean onWithdrawOffer(@NonNull ActionSheet actionSheet, @NonNull ValdatoShopListing listing) {

        final Offer offer = listing.getOffer();

        Contracts.ensureNonNull(offer, "offer cannot be null at this point.");

        offer.setOfferStatus(ShopListingOfferStatus.WITHDRAWN);

        // Update offer on the backend.
        offer.save(createUpdateListingListener(actionSheet, R.string.listing_offer_withdraw_failure_alert_message));

        // Mark the offerer's offers as stale.
        UserOffers.get(offer.getOffererId()).resetPartialAndStale();

        TipsAndTricksService.markAsRead(context, TipReadAction.TradeWithdrawOffer);

        EventUtil.trackEvent(context, "Selected Confirm Withdraw Offer");
        DeepAnalytics.getInstance().trackInteraction(InteractionType.WITHDRAW_OFFER, analyticsViewName, offer.getOfferer(), listing);

        return false;
    }

    /**
     * Reuses makeOffer for a change by passing the current offerer, so the confirm step looks up
     * the same offer record; ensureNonNull rejects a listing without an offer.
     */
    private boolean onChangeOfferButtonClicked(@NonNull ValdatoShopListing listing) {

        Contracts.ensureNonNull(listing, "listing cannot be null.");

        Offer offer = listing.getOffer();

        Contracts.ensureNonNull(offer, "offer cannot be null at this point.");

        // Make offer.
        makeOffer(listing, offer.getOfferer());

        EventUtil.trackEvent(context, "Selected Change Offer");
        EventUtil.trackScreen(context, "Change Offer");

        return true;
    }

    /**
     * Confirm handler of the amount sheet. It looks up the offer for this listing and offerer,
     * parses the typed text in the listing currency, and stops with an error if parsing yields
     * null. Otherwise it picks analytics by the existing amount, sends the new amount and resets
     * the offerer's cached offers.
     */
    private boolean onOfferAmountChanged(@NonNull ActionSheet actionSheet, @NonNull TextView offerAmountView, @NonNull ValdatoShopListing listing, @NonNull User offerer) {

        Contracts.ensureNonNull(listing, "listing must not be null at this point.");

        Offer offer = Offer.get(listing.getUserId(), listing.getItemId(), listing.getListingId(), offerer.getUserId());

        BigDecimal offerAmount = CurrencyUtil.parse(offerAmountView.getText().toString(), listing.getCurrencyCode());
        if (offerAmount == null) {
            raiseError(R.string.listing_offer_make_failure_alert_message);
            // Returns true on a parse failure, and no request is sent.
            return true;
        }

        // An existing amount equal to BigDecimal.ZERO is logged as a first offer, and any other
        // amount as a change; for example an existing 30.00 offer logs Change Offer.
        if (offer.getAmount().equals(BigDecimal.ZERO)) {

            TipsAndTricksService.markAsRead(context, TipReadAction.TradeMakeOffer);

            EventUtil.trackEvent(context, "Selected Confirm Make Offer");
            DeepAnalytics.getInstance().trackInteraction(InteractionType.MAKE_OFFER, analyticsViewName, listing.getItem(), listing);

        } else {

            TipsAndTricksService.markAsRead(context, TipReadAction.TradeChangeOffer);

            EventUtil.trackEvent(context, "Selected Confirm Change Offer");
        }

        // The success listener dismisses this sheet if it is still open and then raises done.
        offer.makeOffer(offerAmount, listing.getCurrencyCode(), createUpdateListingListener(actionSheet, R.string.listing_offer_make_failure_alert_message));

        // Mark the offerer's offers as stale.
        UserOffers.get(offerer.getUserId()).resetPartialAndStale();

        return false;
    }

    /**
     * Builds a numeric field that accepts decimals. Only a non-blank currency code attaches the
     * formatting watcher, the currency-symbol hint and a prefill; with a blank code none of these
     * are attached, so nothing toggles the positive button. The prefill needs an amount strictly
     * above zero.
     */
    private static EditText createOfferAmountView(@NonNull Context context, @Nullable String currencyCode, @NonNull ActionSheet actionSheet,  @Nullable BigDecimal amount) {

        EditText editText = new EditText(context);
        editText.setId(View.generateViewId());

        TextViewCompat.setTextAppearance(editText, R.style.FontTitle1_Emphasized);
        editText.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));

        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        if (!StringUtil.isNullOrWhitespace(currencyCode)) {

            DecimalFormat currencyFormatter = CurrencyUtil.getCurrencyFormatter(currencyCode);

            editText.addTextChangedListener(new OfferChangeWatcher(editText, currencyFormatter, actionSheet, currencyCode));
            editText.setHint(currencyFormatter.getDecimalFormatSymbols().getCurrencySymbol());
            if (amount != null && amount.compareTo(BigDecimal.ZERO) > 0) {
                editText.setText(currencyFormatter.format(amount));
            }
        }

        return editText;
    }

    /**
     * Shared by withdraw and make offer. On success it dismisses the sheet only if it is still
     * showing, then raises done; on failure it reports the given string resource and leaves the
     * sheet open.
     */
    @NonNull
    private RestListener createUpdateListingListener(@NonNull ActionSheet actionSheet, @StringRes int errorMessageId) {
        return new RestListener() {
            @Override
            public void onSuccess(UpdateRecord records) {
                if (actionSheet.isShowing()) {
                    actionSheet.dismiss();
                }
                raiseDone();
            }

            @Override
            public void onFailure(UpdateRecord record) {
                raiseError(errorMessageId);
            }
        };
    }

    /**
     * Adds to the base currency formatting a check that keeps the sheet's positive button enabled
     * only while the text holds a positive amount.
     */
    static class OfferChangeWatcher extends CurrencyFormatterTextWatcher {

        private final ActionSheet actionSheet;

        private final String currencyCode;

        OfferChangeWatcher(@NonNull EditText editText, @NonNull DecimalFormat currencyFormatter, ActionSheet actionSheet, String currencyCode) {
            super(editText, currencyFormatter);

            this.actionSheet = actionSheet;
            this.currencyCode = currencyCode;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Looks up the button by id on every edit; a sheet without a positive button is left
            // alone.
            TitledImageButton positiveButton = actionSheet.findViewById(R.id.action_sheet_positive_button);
            if (positiveButton != null) {

                // Removes every non-digit before parsing, so "$12.50" becomes "1250". The result
                // is used only for the above-zero test, never as the offer value.
                BigDecimal amount = CurrencyUtil.parse(s.toString().replaceAll("[^0-9]", ""), currencyCode);
                positiveButton.setEnabled(amount != null && amount.compareTo(BigDecimal.ZERO) > 0);
            }
        }
    }

    private void raiseDone() {
        if (doneConsumer != null) {
            doneConsumer.accept();
        }
    }

    private void raiseError(@Nullable String message) {
        if (errorConsumer != null) {
            errorConsumer.accept(message);
        }
    }

    /**
     * Resolves the resource through the context and then uses the String overload, so an unset
     * error consumer still costs one string lookup.
     */
    private void raiseError(@StringRes int messageId) {
        raiseError(context.getString(messageId));
    }
}
