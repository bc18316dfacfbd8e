package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Each string has two accessors: a static one that takes any Context, and an instance one that
 * passes the held context. Every method reads the resource on each call, so results follow that
 * Context's current configuration, and nothing is cached here.
 */
public class I18n {

    /**
     * All instance accessors resolve through this Context. Its configuration decides which
     * translation and plural rules apply, so one held across a locale change keeps reading the
     * strings it was created with.
     */
    private final Context context;

    /**
     * This delegates to the static overload with the held context. That overload is shown only by
     * its call here.
     */
    @NonNull
    public CharSequence listingEbaySelectMatchingItemTitle() {
        return listingEbaySelectMatchingItemTitle(context);
    }
    /**
     * This returns the resource as a plain String, so any styling markup in the translation is
     * dropped. The same holds for every other getString(id) accessor here.
     */
    @NonNull
    public static CharSequence listingEbaySetUpSellerAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_set_up_seller_alert_message);
    }

    @NonNull
    public CharSequence listingEbaySetUpSellerAlertMessage() {
        return listingEbaySetUpSellerAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingEbaySetUpSellerAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_set_up_seller_alert_title);
    }

    @NonNull
    public CharSequence listingEbaySetUpSellerAlertTitle() {
        return listingEbaySetUpSellerAlertTitle(context);
    }
    @NonNull
    public static CharSequence listingEbayShippingSize(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_shipping_size);
    }

    @NonNull
    public CharSequence listingEbayShippingSize() {
        return listingEbayShippingSize(context);
    }
    @NonNull
    public static CharSequence listingEbaySubmitConfirmAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_submit_confirm_action);
    }

    @NonNull
    public CharSequence listingEbaySubmitConfirmAction() {
        return listingEbaySubmitConfirmAction(context);
    }
    /**
     * The count only picks which plural form to return, such as "one" or "other" in English. No
     * format arguments are passed, so the chosen text comes back as stored.
     */
    @NonNull
    public static CharSequence listingEbaySubmittedAlertMessage(@NonNull Context context, int quantity) {
        return context.getResources().getQuantityString(R.plurals.listing_ebay_submitted_alert_message, quantity);
    }

    /**
     * Unlike most instance accessors here, this one takes a count. Callers must pass the real
     * quantity so the plural form matches.
     */
    @NonNull
    public CharSequence listingEbaySubmittedAlertMessage(int quantity) {
        return listingEbaySubmittedAlertMessage(context, quantity);
    }
    @NonNull
    public static CharSequence listingEbayTerm1Message(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_term1_message);
    }

    @NonNull
    public CharSequence listingEbayTerm1Message() {
        return listingEbayTerm1Message(context);
    }
    @NonNull
    public static CharSequence listingEbayTerm2Message(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_term2_message);
    }

    @NonNull
    public CharSequence listingEbayTerm2Message() {
        return listingEbayTerm2Message(context);
    }
    /**
     * A Spanned argument goes through SpanFormatter with the locale from LocaleUtil. Any other
     * CharSequence goes to Resources.getString(id, args), which formats with the configuration
     * locale and yields a plain String. The two branches can use different locales if those two
     * sources disagree. A null argument is not Spanned, so it takes the plain branch.
     */
    @NonNull
    public static CharSequence listingEbayTermsSubtitle(@NonNull Context context, CharSequence sequence) {
        // Styled arguments go through SpanFormatter so their spans survive formatting.
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_ebay_terms_subtitle), sequence);
        else
            return context.getResources().getString(R.string.listing_ebay_terms_subtitle, sequence);
    }

    /**
     * The argument keeps its runtime type through this call, so a Spanned argument still takes the
     * styled branch in the static overload.
     */
    @NonNull
    public CharSequence listingEbayTermsSubtitle(CharSequence sequence) {
        return listingEbayTermsSubtitle(context, sequence);
    }
    @NonNull
    public static CharSequence listingEbayTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_title);
    }

    @NonNull
    public CharSequence listingEbayTitle() {
        return listingEbayTitle(context);
    }
    @NonNull
    public static CharSequence listingEbayUnlinkAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_unlink_action);
    }

    @NonNull
    public CharSequence listingEbayUnlinkAction() {
        return listingEbayUnlinkAction(context);
    }
    /**
     * This follows the same Spanned or plain rule as the other one-argument subtitle methods. Only
     * a Spanned instance keeps its styling in the result.
     */
    @NonNull
    public static CharSequence listingEbayUserDefinedItemSpecificSelectorSubtitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_ebay_user_defined_item_specific_selector_subtitle), sequence);
        else
            return context.getResources().getString(R.string.listing_ebay_user_defined_item_specific_selector_subtitle, sequence);
    }

    @NonNull
    public CharSequence listingEbayUserDefinedItemSpecificSelectorSubtitle(CharSequence sequence) {
        return listingEbayUserDefinedItemSpecificSelectorSubtitle(context, sequence);
    }
    @NonNull
    public static CharSequence listingEbayViewOnAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ebay_view_on_action);
    }

    @NonNull
    public CharSequence listingEbayViewOnAction() {
        return listingEbayViewOnAction(context);
    }
    @NonNull
    public static CharSequence listingEditAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_edit_action);
    }

    @NonNull
    public CharSequence listingEditAction() {
        return listingEditAction(context);
    }
    @NonNull
    public static CharSequence listingEndAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_end_action);
    }

    @NonNull
    public CharSequence listingEndAction() {
        return listingEndAction(context);
    }
    @NonNull
    public static CharSequence listingEndAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_end_alert_title);
    }

    @NonNull
    public CharSequence listingEndAlertTitle() {
        return listingEndAlertTitle(context);
    }
    @NonNull
    public static CharSequence listingEndOffersAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_end_offers_action);
    }

    @NonNull
    public CharSequence listingEndOffersAction() {
        return listingEndOffersAction(context);
    }
    @NonNull
    public static CharSequence listingEndOffersAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_end_offers_alert_message);
    }

    @NonNull
    public CharSequence listingEndOffersAlertMessage() {
        return listingEndOffersAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingEndOffersFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_end_offers_failure_alert_message);
    }

    @NonNull
    public CharSequence listingEndOffersFailureAlertMessage() {
        return listingEndOffersFailureAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingEndedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ended_title);
    }

    @NonNull
    public CharSequence listingEndedTitle() {
        return listingEndedTitle(context);
    }
    @NonNull
    public static CharSequence listingEndsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_ends_title);
    }

    @NonNull
    public CharSequence listingEndsTitle() {
        return listingEndsTitle(context);
    }
    @NonNull
    public static CharSequence listingFeesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_fees_title);
    }

    @NonNull
    public CharSequence listingFeesTitle() {
        return listingFeesTitle(context);
    }
    @NonNull
    public static CharSequence listingFixedPriceTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_fixed_price_title);
    }

    @NonNull
    public CharSequence listingFixedPriceTitle() {
        return listingFixedPriceTitle(context);
    }
    @NonNull
    public static CharSequence listingImportantMessageCancelAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_important_message_cancel_action);
    }

    @NonNull
    public CharSequence listingImportantMessageCancelAction() {
        return listingImportantMessageCancelAction(context);
    }
    @NonNull
    public static CharSequence listingItemSelectorSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_item_selector_subtitle);
    }

    @NonNull
    public CharSequence listingItemSelectorSubtitle() {
        return listingItemSelectorSubtitle(context);
    }
    /**
     * The argument is inserted into the title's format string. Passing a Spanned, such as a styled
     * name, keeps its spans, while a String produces a plain result.
     */
    @NonNull
    public static CharSequence listingListedOnTitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_listed_on_title), sequence);
        else
            return context.getResources().getString(R.string.listing_listed_on_title, sequence);
    }

    @NonNull
    public CharSequence listingListedOnTitle(CharSequence sequence) {
        return listingListedOnTitle(context, sequence);
    }
    @NonNull
    public static CharSequence listingManageAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_manage_action);
    }

    @NonNull
    public CharSequence listingManageAction() {
        return listingManageAction(context);
    }
    @NonNull
    public static CharSequence listingMarkSoldAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_mark_sold_action);
    }

    @NonNull
    public CharSequence listingMarkSoldAction() {
        return listingMarkSoldAction(context);
    }
    @NonNull
    public static CharSequence listingMarkSoldAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_mark_sold_alert_message);
    }

    @NonNull
    public CharSequence listingMarkSoldAlertMessage() {
        return listingMarkSoldAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingMarkSoldFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_mark_sold_failure_alert_message);
    }

    @NonNull
    public CharSequence listingMarkSoldFailureAlertMessage() {
        return listingMarkSoldFailureAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingMarkSoldOthersTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_mark_sold_others_title);
    }

    @NonNull
    public CharSequence listingMarkSoldOthersTitle() {
        return listingMarkSoldOthersTitle(context);
    }
    @NonNull
    public static CharSequence listingMarkSoldShortAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_mark_sold_short_action);
    }

    @NonNull
    public CharSequence listingMarkSoldShortAction() {
        return listingMarkSoldShortAction(context);
    }
    @NonNull
    public static CharSequence listingOfferAcceptFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_accept_failure_alert_message);
    }

    @NonNull
    public CharSequence listingOfferAcceptFailureAlertMessage() {
        return listingOfferAcceptFailureAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingOfferAcceptedAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_accepted_action);
    }

    @NonNull
    public CharSequence listingOfferAcceptedAction() {
        return listingOfferAcceptedAction(context);
    }
    /**
     * With a Spanned argument the result is the SpanFormatter output. Otherwise it is a plain
     * String from Resources formatting.
     */
    @NonNull
    public static CharSequence listingOfferAcceptedOnSubtitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_offer_accepted_on_subtitle), sequence);
        else
            return context.getResources().getString(R.string.listing_offer_accepted_on_subtitle, sequence);
    }

    @NonNull
    public CharSequence listingOfferAcceptedOnSubtitle(CharSequence sequence) {
        return listingOfferAcceptedOnSubtitle(context, sequence);
    }
    @NonNull
    public static CharSequence listingOfferAcceptedShortAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_accepted_short_action);
    }

    @NonNull
    public CharSequence listingOfferAcceptedShortAction() {
        return listingOfferAcceptedShortAction(context);
    }
    @NonNull
    public static CharSequence listingOfferAcceptedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_accepted_title);
    }

    @NonNull
    public CharSequence listingOfferAcceptedTitle() {
        return listingOfferAcceptedTitle(context);
    }
    @NonNull
    public static CharSequence listingOfferChangeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_change_title);
    }

    @NonNull
    public CharSequence listingOfferChangeTitle() {
        return listingOfferChangeTitle(context);
    }
    /**
     * Two inputs play separate roles here. The quantity only selects the plural form, and the
     * sequence is the format argument inserted into that form. For example, a quantity of 1 with
     * "3 days" picks the "one" form and fills it with "3 days". In the Spanned branch the
     * unformatted plural text is fetched first and SpanFormatter fills it, so the same form and
     * argument apply in both branches.
     */
    @NonNull
    public static CharSequence listingOfferCountTitle(@NonNull Context context, int quantity, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.listing_offer_count_title, quantity), sequence);
        else
            return context.getResources().getQuantityString(R.plurals.listing_offer_count_title, quantity, sequence);
    }

    /**
     * Callers supply both the count and the text to insert. These may differ, since the count
     * decides only the grammar.
     */
    @NonNull
    public CharSequence listingOfferCountTitle(int quantity, CharSequence sequence) {
        return listingOfferCountTitle(context, quantity, sequence);
    }
    @NonNull
    public static CharSequence listingOfferMadeShortTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_made_short_title);
    }

    @NonNull
    public CharSequence listingOfferMadeShortTitle() {
        return listingOfferMadeShortTitle(context);
    }
    /**
     * The plain branch returns a String. The Spanned branch returns whatever SpanFormatter builds,
     * so callers should treat the result only as a CharSequence.
     */
    @NonNull
    public static CharSequence listingOfferMadeTitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_offer_made_title), sequence);
        else
            return context.getResources().getString(R.string.listing_offer_made_title, sequence);
    }

    @NonNull
    public CharSequence listingOfferMadeTitle(CharSequence sequence) {
        return listingOfferMadeTitle(context, sequence);
    }
    /**
     * The argument fills the message's format placeholder. Its styling is kept only when it is a
     * Spanned.
     */
    @NonNull
    public static CharSequence listingOfferMakeAlertMessage(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_offer_make_alert_message), sequence);
        else
            return context.getResources().getString(R.string.listing_offer_make_alert_message, sequence);
    }

    @NonNull
    public CharSequence listingOfferMakeAlertMessage(CharSequence sequence) {
        return listingOfferMakeAlertMessage(context, sequence);
    }
    @NonNull
    public static CharSequence listingOfferMakeFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_make_failure_alert_message);
    }

    @NonNull
    public CharSequence listingOfferMakeFailureAlertMessage() {
        return listingOfferMakeFailureAlertMessage(context);
    }
    /**
     * This uses the same dual-path formatting as the full offer title, with a different resource.
     */
    @NonNull
    public static CharSequence listingOfferMakeShortTitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_offer_make_short_title), sequence);
        else
            return context.getResources().getString(R.string.listing_offer_make_short_title, sequence);
    }

    @NonNull
    public CharSequence listingOfferMakeShortTitle(CharSequence sequence) {
        return listingOfferMakeShortTitle(context, sequence);
    }
    @NonNull
    public static CharSequence listingOfferMakeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_make_title);
    }

    @NonNull
    public CharSequence listingOfferMakeTitle() {
        return listingOfferMakeTitle(context);
    }
    @NonNull
    public static CharSequence listingOfferRejectAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_reject_action);
    }

    @NonNull
    public CharSequence listingOfferRejectAction() {
        return listingOfferRejectAction(context);
    }
    @NonNull
    public static CharSequence listingOfferRejectFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_reject_failure_alert_message);
    }

    @NonNull
    public CharSequence listingOfferRejectFailureAlertMessage() {
        return listingOfferRejectFailureAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingOfferRejectMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_reject_message);
    }

    @NonNull
    public CharSequence listingOfferRejectMessage() {
        return listingOfferRejectMessage(context);
    }
    @NonNull
    public static CharSequence listingOfferRejectedShortTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_rejected_short_title);
    }

    @NonNull
    public CharSequence listingOfferRejectedShortTitle() {
        return listingOfferRejectedShortTitle(context);
    }
    @NonNull
    public static CharSequence listingOfferRejectedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_rejected_title);
    }

    @NonNull
    public CharSequence listingOfferRejectedTitle() {
        return listingOfferRejectedTitle(context);
    }
    @NonNull
    public static CharSequence listingOfferSetMinimumAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_set_minimum_alert_message);
    }

    @NonNull
    public CharSequence listingOfferSetMinimumAlertMessage() {
        return listingOfferSetMinimumAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingOfferSetMinimumFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_set_minimum_failure_alert_message);
    }

    @NonNull
    public CharSequence listingOfferSetMinimumFailureAlertMessage() {
        return listingOfferSetMinimumFailureAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingOfferSetMinimumTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_set_minimum_title);
    }

    @NonNull
    public CharSequence listingOfferSetMinimumTitle() {
        return listingOfferSetMinimumTitle(context);
    }
    @NonNull
    public static CharSequence listingOfferTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_title);
    }

    @NonNull
    public CharSequence listingOfferTitle() {
        return listingOfferTitle(context);
    }
    @NonNull
    public static CharSequence listingOfferViewAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_view_action);
    }

    @NonNull
    public CharSequence listingOfferViewAction() {
        return listingOfferViewAction(context);
    }
    @NonNull
    public static CharSequence listingOfferWithdrawAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_withdraw_action);
    }

    @NonNull
    public CharSequence listingOfferWithdrawAction() {
        return listingOfferWithdrawAction(context);
    }
    /**
     * Styling on the argument survives only through the SpanFormatter path. A plain String goes
     * through Resources formatting instead.
     */
    @NonNull
    public static CharSequence listingOfferWithdrawAlertMessage(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_offer_withdraw_alert_message), sequence);
        else
            return context.getResources().getString(R.string.listing_offer_withdraw_alert_message, sequence);
    }

    @NonNull
    public CharSequence listingOfferWithdrawAlertMessage(CharSequence sequence) {
        return listingOfferWithdrawAlertMessage(context, sequence);
    }
    @NonNull
    public static CharSequence listingOfferWithdrawFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_withdraw_failure_alert_message);
    }

    @NonNull
    public CharSequence listingOfferWithdrawFailureAlertMessage() {
        return listingOfferWithdrawFailureAlertMessage(context);
    }
    @NonNull
    public static CharSequence listingOfferWithdrawnTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offer_withdrawn_title);
    }

    @NonNull
    public CharSequence listingOfferWithdrawnTitle() {
        return listingOfferWithdrawnTitle(context);
    }
    /**
     * This follows the same rule as listingOfferAcceptedOnSubtitle: a Spanned argument keeps its
     * spans, and anything else yields a plain String.
     */
    @NonNull
    public static CharSequence listingOfferedOnSubtitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_offered_on_subtitle), sequence);
        else
            return context.getResources().getString(R.string.listing_offered_on_subtitle, sequence);
    }

    @NonNull
    public CharSequence listingOfferedOnSubtitle(CharSequence sequence) {
        return listingOfferedOnSubtitle(context, sequence);
    }
    @NonNull
    public static CharSequence listingOffersAcceptAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offers_accept_action);
    }

    @NonNull
    public CharSequence listingOffersAcceptAction() {
        return listingOffersAcceptAction(context);
    }
    @NonNull
    public static CharSequence listingOffersAcceptingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_offers_accepting_title);
    }

    @NonNull
    public CharSequence listingOffersAcceptingTitle() {
        return listingOffersAcceptingTitle(context);
    }
    @NonNull
    public static CharSequence listingPackageSizeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_package_size_title);
    }

    @NonNull
    public CharSequence listingPackageSizeTitle() {
        return listingPackageSizeTitle(context);
    }
    @NonNull
    public static CharSequence listingPriceLocationTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_price_location_title);
    }

    @NonNull
    public CharSequence listingPriceLocationTitle() {
        return listingPriceLocationTitle(context);
    }
    @NonNull
    public static CharSequence listingRelistAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_relist_action);
    }

    @NonNull
    public CharSequence listingRelistAction() {
        return listingRelistAction(context);
    }
    @NonNull
    public static CharSequence listingRelistedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_relisted_title);
    }

    @NonNull
    public CharSequence listingRelistedTitle() {
        return listingRelistedTitle(context);
    }
    @NonNull
    public static CharSequence listingSearchAllCategoriesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_search_all_categories_title);
    }

    @NonNull
    public CharSequence listingSearchAllCategoriesTitle() {
        return listingSearchAllCategoriesTitle(context);
    }
    @NonNull
    public static CharSequence listingSelectBuyerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_select_buyer_title);
    }

    @NonNull
    public CharSequence listingSelectBuyerTitle() {
        return listingSelectBuyerTitle(context);
    }
    @NonNull
    public static CharSequence listingSellingLocationTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_selling_location_title);
    }

    @NonNull
    public CharSequence listingSellingLocationTitle() {
        return listingSellingLocationTitle(context);
    }
    @NonNull
    public static CharSequence listingSellingPriceTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_selling_price_title);
    }

    @NonNull
    public CharSequence listingSellingPriceTitle() {
        return listingSellingPriceTitle(context);
    }
    /**
     * The two ints are passed as format arguments in order, first "from" and then "to". Swapping
     * them swaps the numbers in the text, for example 2 and 5 give a range from 2 to 5. Their
     * ordering is not checked, and no Spanned path exists because both arguments are numbers.
     */
    @NonNull
    public static CharSequence listingShippingDaysSubtitle(@NonNull Context context, int from, int to) {
        return context.getResources().getString(R.string.listing_shipping_days_subtitle, from, to);
    }

    /**
     * This passes the range to the static overload unchanged, so the same argument order applies.
     */
    @NonNull
    public CharSequence listingShippingDaysSubtitle(int from, int to) {
        return listingShippingDaysSubtitle(context, from, to);
    }
    @NonNull
    public static CharSequence listingShippingExtraLargeImperialMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_shipping_extra_large_imperial_message);
    }

    @NonNull
    public CharSequence listingShippingExtraLargeImperialMessage() {
        return listingShippingExtraLargeImperialMessage(context);
    }
    @NonNull
    public static CharSequence listingShippingExtraLargeMetricMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_shipping_extra_large_metric_message);
    }

    @NonNull
    public CharSequence listingShippingExtraLargeMetricMessage() {
        return listingShippingExtraLargeMetricMessage(context);
    }
    /**
     * The quantity only chooses the plural form, and no format arguments are supplied. For
     * example, 1 and 4 can select different forms, but no number is inserted into the returned
     * text.
     */
    @NonNull
    public static CharSequence listingShippingServiceCountTitle(@NonNull Context context, int quantity) {
        return context.getResources().getQuantityString(R.plurals.listing_shipping_service_count_title, quantity);
    }

}
