/*
 * Runs the seller's actions on a listing that accepts offers. edit shows a sheet to set a minimum
 * offer, mark the item as sold or end offers, and rejectOffer separately confirms rejecting one
 * offer. Setting a minimum, ending offers and rejecting all go through ValdatoSellerListingService
 * with a listener from createUpdateListingListener, which dismisses the sheet on success and
 * reports through the done and error consumers. Mark as sold hands over to
 * ItemOfferSelectorBottomSheetFragment, which is given the consumers when markAsSold runs, so
 * onDone and onError must be called before it.
 */
package com.valdato.snuppsdroid.presentation.item;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentManager;

import com.valdato.function.Consumer;
import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.service.ValdatoSellerListingService;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.CurrencyFormatterTextWatcher;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Built only through with(context, viewName); the setters and actions return this so calls chain.
 */
public final class ItemListingManager {

    @NonNull
    private final Context context;

    /**
     * Created once from the context in the constructor and shared by every request this instance
     * sends.
     */
    @NonNull
    private final ValdatoSellerListingService listingService;

    @NonNull
    private final AnalyticsViewName analyticsViewName;

    @Nullable
    private Consumer doneConsumer;

    @Nullable
    private ConsumerOf<String> errorConsumer;

    private ItemListingManager(@NonNull Context context, @NonNull AnalyticsViewName analyticsViewName) {
        this.context = context;
        this.analyticsViewName = analyticsViewName;
        this.listingService = ValdatoSellerListingService.Factory.with(context);
    }

    public static ItemListingManager with(@NonNull Context context, @NonNull AnalyticsViewName analyticsViewName) {
        return new ItemListingManager(context, analyticsViewName);
    }

    public final ItemListingManager onDone(Consumer doneConsumer) {
        this.doneConsumer = doneConsumer;
        return this;
    }

    public final ItemListingManager onError(ConsumerOf<String> errorConsumer) {
        this.errorConsumer = errorConsumer;
        return this;
    }

    /**
     * Both arguments are checked up front because the Mark as Sold button needs the fragment
     * manager later. Each button handler opens a further sheet or fragment and returns true.
     */
    public final ItemListingManager edit(@NonNull FragmentManager fragmentManager, @NonNull ValdatoShopListing listing) {

        Contracts.ensureNonNull(fragmentManager, "fragmentManager cannot be null.");
        Contracts.ensureNonNull(listing, "listing cannot be null.");

        // Show the action sheet.
        ActionSheetBuilder.create(context)
                .addButton(R.drawable.icon_actionsheet_item_minimumoffer, R.string.listing_offer_set_minimum_title, (sheet, button) -> onSetMinimumOfferButtonClicked(listing))
                .addButton(R.drawable.icon_actionsheet_doneindicator, R.string.listing_mark_sold_action, (sheet, button) -> onMarkAsSoldButtonClicked(fragmentManager, listing))
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.listing_end_offers_action, (sheet, button) -> onEndOffersButtonClicked(listing))
                .showNegativeButton(R.string.action_cancel)
                .show();

        EventUtil.trackScreen(context, "Accepting Offers Actions");

        return this;
    }

    /**
     * Shows only a confirmation; the request is sent by onRejectOfferButtonClicked when the
     * destructive button is pressed.
     */
    public final ItemListingManager rejectOffer(@NonNull Offer offer) {

        ActionSheetBuilder.create(context)
                .addTitleHint(R.string.listing_offer_reject_message)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.listing_offer_reject_action, (sheet, button) -> onRejectOfferButtonClicked(sheet, offer))
                .showNegativeButton(R.string.action_cancel)
                .show();

        return this;
    }

    /**
     * The consumers are copied into the fragment now, so calling onDone or onError later does not
     * reach a fragment that is already shown. The fragment's class name serves as its tag.
     */
    public final ItemListingManager markAsSold(@NonNull FragmentManager fragmentManager, @NonNull ValdatoShopListing listing) {

        Contracts.ensureNonNull(fragmentManager, "fragmentManager cannot be null.");
        Contracts.ensureNonNull(listing, "listing cannot be null.");

        ItemOfferSelectorBottomSheetFragment fragment = new ItemOfferSelectorBottomSheetFragment();
        fragment.setListing(listing);
        fragment.setDoneConsumer(doneConsumer);
        fragment.setErrorConsumer(errorConsumer);
        fragment.show(fragmentManager, fragment.getClass().getName());

        EventUtil.trackScreen(context, "Select Buyer");

        return this;
    }

    /**
     * Sends the rejection and records the interaction at once, before any response arrives.
     * Returns false, and the sheet closes through the listener on success.
     */
    private boolean onRejectOfferButtonClicked(@NonNull ActionSheet actionSheet, @NonNull Offer offer) {

        // Reject the offer.
        listingService.rejectOffer(offer, createUpdateListingListener(actionSheet, R.string.listing_offer_accept_failure_alert_message));

        DeepAnalytics.getInstance().trackInteraction(InteractionType.REJECT_OFFER, analyticsViewName, offer.getOfferer(), offer.getListing());

        return false;
    }

    /**
     * Confirmation step only; offers end only when the destructive button runs onEndOffers.
     */
    private boolean onEndOffersButtonClicked(@NonNull ValdatoShopListing listing) {

        // Show action sheet to confirm end offers action.
        ActionSheetBuilder.create(context)
                .addTitleHint(R.string.listing_end_offers_alert_message)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.listing_end_offers_action, (sheet, button) -> onEndOffers(sheet, listing))
                .showNegativeButton(R.string.action_cancel)
                .show();

        EventUtil.trackEvent(context, "Selected Stop Accepting Offers");

        return true;
    }

    /**
     * The tip is marked read and the event tracked before the request is sent, so both happen even
     * when ending offers fails. The failure string is shown through raiseError, and the sheet
     * stays open.
     */
    private boolean onEndOffers(@NonNull ActionSheet actionSheet, @NonNull ValdatoShopListing listing) {

        Contracts.ensureNonNull(listing, "listing must not be null at this point.");

        TipsAndTricksService.markAsRead(context, TipReadAction.TradeEndOffers);

        EventUtil.trackEvent(context, "Selected Confirm Stop Accepting Offers");

        listingService.endOffers(listing, createUpdateListingListener(actionSheet, R.string.listing_end_offers_failure_alert_message));

        EventUtil.trackScreen(context, "Stop Accepting Offers");

        return false;
    }

    private boolean onMarkAsSoldButtonClicked(@NonNull FragmentManager fragmentManager, @NonNull ValdatoShopListing listing) {
        markAsSold(fragmentManager, listing);
        EventUtil.trackEvent(context, "Selected Mark as Sold");
        return true;
    }

    /**
     * Opens the minimum amount sheet prefilled from listing.getMinimumOfferAmount(); confirming
     * runs onMinimumOfferChanged.
     */
    private boolean onSetMinimumOfferButtonClicked(ValdatoShopListing listing) {

        Contracts.ensureNonNull(listing, "valdatoListing must not be null at this point.");

        Context context = this.context;

        EventUtil.trackEvent(context, "Selected Set Minimum Offer");

        TextView minimumOfferView = createMinimumOfferView(context, listing.getCurrencyCode(), listing.getMinimumOfferAmount());

        ActionSheetBuilder.create(context)
                .addTitle(R.string.listing_offer_set_minimum_title)
                .addTitleHint(R.string.listing_offer_set_minimum_alert_message)
                .addView(minimumOfferView)
                .showNegativeButton(R.string.action_cancel)
                .showPositiveButton((sheet, button) -> onMinimumOfferChanged(sheet, minimumOfferView, listing))
                .show();

        EventUtil.trackScreen(this.context, "Set Minimum Offer");

        return true;
    }

    /**
     * Sends the field's text as a String exactly as displayed, including whatever the formatting
     * watcher put into it; no parsing or range check happens here. Returns false, and the listener
     * dismisses the sheet on success.
     */
    private boolean onMinimumOfferChanged(@NonNull ActionSheet actionSheet, @NonNull TextView minimumOfferView, @NonNull ValdatoShopListing listing) {

        Contracts.ensureNonNull(listing, "listing must not be null at this point.");

        String newMinimumOffer = minimumOfferView.getText().toString();

        listingService.updateMinimumOffer(listing, newMinimumOffer, createUpdateListingListener(actionSheet, R.string.listing_offer_set_minimum_failure_alert_message));

        TipsAndTricksService.markAsRead(context, TipReadAction.TradeSetMinimumOffer);

        EventUtil.trackEvent(context, "Selected Confirm Minimum Offer");

        return false;
    }

    /**
     * Unlike the buyer field, this prefills any non-null amount, including zero. Without a
     * currency code it still prefills through String.valueOf, so 5.5 shows "5.5", but it has no
     * watcher and no hint.
     */
    private static EditText createMinimumOfferView(@NonNull Context context, @Nullable String currencyCode, @Nullable BigDecimal amount) {

        EditText editText = new EditText(context);
        editText.setId(View.generateViewId());

        TextViewCompat.setTextAppearance(editText, R.style.FontTitle1_Emphasized);
        editText.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));

        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        if (!StringUtil.isNullOrWhitespace(currencyCode)) {

            DecimalFormat currencyFormatter = CurrencyUtil.getCurrencyFormatter(currencyCode);

            editText.addTextChangedListener(new CurrencyFormatterTextWatcher(editText, currencyFormatter));
            editText.setHint(currencyFormatter.getDecimalFormatSymbols().getCurrencySymbol());
            if (amount != null) {
                editText.setText(currencyFormatter.format(amount));
            }

        } else {
            if (amount != null) {
                editText.setText(String.valueOf(amount));
            }
        }

        return editText;
    }

    /**
     * On success it dismisses the sheet if it is still showing and raises done; on failure it
     * passes the string resource chosen by the caller to raiseError.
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
     * Skipped when no consumer was set through onDone.
     */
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
     * Resolves the resource through the context, then delivers the text to the error consumer if
     * one was set.
     */
    private void raiseError(@StringRes int messageId) {
        raiseError(context.getString(messageId));
    }
}
