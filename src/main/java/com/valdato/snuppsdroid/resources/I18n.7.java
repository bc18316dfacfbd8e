package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * String accessors that read localized titles from resources, with overloads that format
 * arguments into them.
 */
public class I18n {

    /**
     * Context used by every instance accessor. Strings resolve against its resources and
     * configuration, so a context holding a different locale yields differently translated text.
     */
    private final Context context;

    /**
     * Delegates to the static overload using the held context. Every instance accessor here
     * follows this pattern, so static and instance calls return the same text for the same
     * context.
     */
    public CharSequence itemShareTitle() {
        return itemShareTitle(context);
    }

    /**
     * Static accessors take the context explicitly so callers without an I18n instance can still
     * read these strings.
     */
    public static CharSequence itemTaggedOnTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.item_tagged_on_title);
    }

    public CharSequence itemTaggedOnTitle() {
        return itemTaggedOnTitle(context);
    }

    public static CharSequence itemTitleInputHint(@NonNull final Context context) {
        return context.getResources().getString(R.string.item_title_input_hint);
    }

    public CharSequence itemTitleInputHint() {
        return itemTitleInputHint(context);
    }

    public static CharSequence itemUnshelvedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.item_unshelved_title);
    }

    public CharSequence itemUnshelvedTitle() {
        return itemUnshelvedTitle(context);
    }

    public static CharSequence itemUntitledTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.item_untitled_title);
    }

    public CharSequence itemUntitledTitle() {
        return itemUntitledTitle(context);
    }

    public static CharSequence itemsAllEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_all_empty_subtitle);
    }

    public CharSequence itemsAllEmptySubtitle() {
        return itemsAllEmptySubtitle(context);
    }

    public static CharSequence itemsAllExportTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_all_export_title);
    }

    public CharSequence itemsAllExportTitle() {
        return itemsAllExportTitle(context);
    }

    public static CharSequence itemsAllTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_all_title);
    }

    public CharSequence itemsAllTitle() {
        return itemsAllTitle(context);
    }

    public static CharSequence itemsEmptyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_empty_title);
    }

    public CharSequence itemsEmptyTitle() {
        return itemsEmptyTitle(context);
    }

    public static CharSequence itemsForSaleTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_for_sale_title);
    }

    public CharSequence itemsForSaleTitle() {
        return itemsForSaleTitle(context);
    }

    public static CharSequence itemsRecentTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_recent_title);
    }

    public CharSequence itemsRecentTitle() {
        return itemsRecentTitle(context);
    }

    public static CharSequence itemsSearchFilterForSaleAction(@NonNull final Context context, final CharSequence query) {
        // Formats the query into the for-sale filter action. When the query is Spanned, its spans
        // survive into the result; otherwise the result is plain text.
        if (query instanceof Spanned) {
            // Spanned arguments go through SpanFormatter with the context's default locale.
            // Resources.getString with format arguments goes through String.format, which would
            // flatten the query to plain text and drop its styling.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.items_search_filter_for_sale_action), query);
        }
        else {
            // Plain arguments take the ordinary resource formatting path. Spans cannot be lost
            // here because the argument has none.
            return context.getResources().getString(R.string.items_search_filter_for_sale_action, query);
        }
    }

    /**
     * Instance form of the for-sale filter action, using the held context. Spanned handling is
     * decided by the static overload.
     */
    public CharSequence itemsSearchFilterForSaleAction(final CharSequence query) {
        return itemsSearchFilterForSaleAction(context, query);
    }

    public static CharSequence itemsSearchInputHint(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_search_input_hint);
    }

    public CharSequence itemsSearchInputHint() {
        return itemsSearchInputHint(context);
    }

    public static CharSequence itemsSelectTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_select_title);
    }

    public CharSequence itemsSelectTitle() {
        return itemsSelectTitle(context);
    }

    /**
     * The count chooses the plural form, and countStr is the text placed into it. The two are
     * separate so the shown number can be formatted or styled apart from the value that picks the
     * form. For example, count 1 with countStr "1" picks the "one" form, while count 3 picks
     * "other" in English.
     */
    public static CharSequence itemsSelectedCountTitle(@NonNull final Context context, final int count, final CharSequence countStr) {
        if (countStr instanceof Spanned) {
            // getQuantityString is called here without arguments so that it returns the raw
            // pattern with its placeholder intact. SpanFormatter then fills the placeholder and
            // keeps countStr's spans.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.items_selected_count_title, count), countStr);
        }
        else {
            // With non-Spanned text, getQuantityString both picks the form from count and formats
            // countStr into it in one call.
            return context.getResources().getQuantityString(R.plurals.items_selected_count_title, count, countStr);
        }
    }

    /**
     * Instance form that passes count and countStr through unchanged to the static overload.
     */
    public CharSequence itemsSelectedCountTitle(final int count, final CharSequence countStr) {
        return itemsSelectedCountTitle(context, count, countStr);
    }

    public static CharSequence itemsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_title);
    }

    public CharSequence itemsTitle() {
        return itemsTitle(context);
    }

    public static CharSequence itemsTrendingTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_trending_title);
    }

    public CharSequence itemsTrendingTitle() {
        return itemsTrendingTitle(context);
    }

    public static CharSequence itemsUnshelvedEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_unshelved_empty_subtitle);
    }

    public CharSequence itemsUnshelvedEmptySubtitle() {
        return itemsUnshelvedEmptySubtitle(context);
    }

    public static CharSequence itemsUnshelvedExportTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_unshelved_export_title);
    }

    public CharSequence itemsUnshelvedExportTitle() {
        return itemsUnshelvedExportTitle(context);
    }

    public static CharSequence itemsUnshelvedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.items_unshelved_title);
    }

    public CharSequence itemsUnshelvedTitle() {
        return itemsUnshelvedTitle(context);
    }

    public static CharSequence joinAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.join_action);
    }

    public CharSequence joinAction() {
        return joinAction(context);
    }

    public static CharSequence joinRequestedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.join_requested_title);
    }

    public CharSequence joinRequestedTitle() {
        return joinRequestedTitle(context);
    }

    /**
     * A single fixed string with no plural handling and no count argument, unlike
     * joinRequestsCountTitle.
     */
    public static CharSequence joinRequestsCountManyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.join_requests_count_many_title);
    }

    public CharSequence joinRequestsCountManyTitle() {
        return joinRequestsCountManyTitle(context);
    }

    /**
     * Works the same way as itemsSelectedCountTitle. count decides the plural form and countStr
     * supplies the displayed text, keeping spans when countStr is Spanned.
     */
    public static CharSequence joinRequestsCountTitle(@NonNull final Context context, final int count, final CharSequence countStr) {
        if (countStr instanceof Spanned) {
            // Fetches the unformatted plural pattern, so the placeholder reaches SpanFormatter
            // untouched.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.join_requests_count_title, count), countStr);
        }
        else {
            return context.getResources().getQuantityString(R.plurals.join_requests_count_title, count, countStr);
        }
    }

    /**
     * Instance form of the join requests count title, delegating with the held context.
     */
    public CharSequence joinRequestsCountTitle(final int count, final CharSequence countStr) {
        return joinRequestsCountTitle(context, count, countStr);
    }

    public static CharSequence joinRequestsEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.join_requests_empty_subtitle);
    }

    public CharSequence joinRequestsEmptySubtitle() {
        return joinRequestsEmptySubtitle(context);
    }

    public static CharSequence joinRequestsEmptyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.join_requests_empty_title);
    }

    public CharSequence joinRequestsEmptyTitle() {
        return joinRequestsEmptyTitle(context);
    }

    public static CharSequence joinRequestsShowAllAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.join_requests_show_all_action);
    }

    public CharSequence joinRequestsShowAllAction() {
        return joinRequestsShowAllAction(context);
    }

    public static CharSequence joinRequestsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.join_requests_title);
    }

    public CharSequence joinRequestsTitle() {
        return joinRequestsTitle(context);
    }

    /**
     * Formats the name into the joined title. Spans on the name are kept only when it is Spanned.
     */
    public static CharSequence joinedTitle(@NonNull final Context context, final CharSequence name) {
        if (name instanceof Spanned) {
            // Same split as the other formatted accessors. SpanFormatter keeps styling that
            // String.format would discard.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.joined_title), name);
        }
        else {
            return context.getResources().getString(R.string.joined_title, name);
        }
    }

    /**
     * Instance form of joinedTitle, delegating with the held context.
     */
    public CharSequence joinedTitle(final CharSequence name) {
        return joinedTitle(context, name);
    }

    public static CharSequence likeAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.like_action);
    }

    public CharSequence likeAction() {
        return likeAction(context);
    }

    public static CharSequence likeUnlikeAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.like_unlike_action);
    }

    public CharSequence likeUnlikeAction() {
        return likeUnlikeAction(context);
    }

    public static CharSequence likedAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.liked_action);
    }

    public CharSequence likedAction() {
        return likedAction(context);
    }

    public static CharSequence likesEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.likes_empty_subtitle);
    }

    public CharSequence likesEmptySubtitle() {
        return likesEmptySubtitle(context);
    }

    public static CharSequence likesEmptyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.likes_empty_title);
    }

    public CharSequence likesEmptyTitle() {
        return likesEmptyTitle(context);
    }

    public static CharSequence likesTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.likes_title);
    }

    public CharSequence likesTitle() {
        return likesTitle(context);
    }

    public static CharSequence listingAcceptingOffersAlertMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_accepting_offers_alert_message);
    }

    public CharSequence listingAcceptingOffersAlertMessage() {
        return listingAcceptingOffersAlertMessage(context);
    }

    public static CharSequence listingAcceptingOffersAlertTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_accepting_offers_alert_title);
    }

    public CharSequence listingAcceptingOffersAlertTitle() {
        return listingAcceptingOffersAlertTitle(context);
    }

    /**
     * Plural bid-count title. count selects the form and countStr is what is shown; styling is
     * kept when countStr is Spanned.
     */
    public static CharSequence listingAuctionBidCountTitle(@NonNull final Context context, final int count, final CharSequence countStr) {
        if (countStr instanceof Spanned) {
            // Fetches the pattern without formatting it, so that SpanFormatter can insert the
            // Spanned count.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.listing_auction_bid_count_title, count), countStr);
        }
        else {
            return context.getResources().getQuantityString(R.plurals.listing_auction_bid_count_title, count, countStr);
        }
    }

    /**
     * Instance form of the bid count title, delegating with the held context.
     */
    public CharSequence listingAuctionBidCountTitle(final int count, final CharSequence countStr) {
        return listingAuctionBidCountTitle(context, count, countStr);
    }

    public static CharSequence listingAuctionCurrentBidTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auction_current_bid_title);
    }

    public CharSequence listingAuctionCurrentBidTitle() {
        return listingAuctionCurrentBidTitle(context);
    }

    public static CharSequence listingAuctionEndedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auction_ended_title);
    }

    public CharSequence listingAuctionEndedTitle() {
        return listingAuctionEndedTitle(context);
    }

    public static CharSequence listingAuctionEndsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auction_ends_title);
    }

    public CharSequence listingAuctionEndsTitle() {
        return listingAuctionEndsTitle(context);
    }

    public static CharSequence listingAuctionLastBidTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auction_last_bid_title);
    }

    public CharSequence listingAuctionLastBidTitle() {
        return listingAuctionLastBidTitle(context);
    }

    public static CharSequence listingAuctionPlaceBidAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auction_place_bid_action);
    }

    public CharSequence listingAuctionPlaceBidAction() {
        return listingAuctionPlaceBidAction(context);
    }

    public static CharSequence listingAuctionStartingPriceTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auction_starting_price_title);
    }

    public CharSequence listingAuctionStartingPriceTitle() {
        return listingAuctionStartingPriceTitle(context);
    }

    public static CharSequence listingAuctionTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auction_title);
    }

    public CharSequence listingAuctionTitle() {
        return listingAuctionTitle(context);
    }

    public static CharSequence listingAuctionWinningBidTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auction_winning_bid_title);
    }

    public CharSequence listingAuctionWinningBidTitle() {
        return listingAuctionWinningBidTitle(context);
    }

    public static CharSequence listingAutoShareAuctionMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auto_share_auction_message);
    }

    public CharSequence listingAutoShareAuctionMessage() {
        return listingAutoShareAuctionMessage(context);
    }

    public static CharSequence listingAutoShareFixedPriceMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_auto_share_fixed_price_message);
    }

    public CharSequence listingAutoShareFixedPriceMessage() {
        return listingAutoShareFixedPriceMessage(context);
    }

    public static CharSequence listingConditionDetailTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_condition_detail_title);
    }

    public CharSequence listingConditionDetailTitle() {
        return listingConditionDetailTitle(context);
    }

    public static CharSequence listingConditionTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_condition_title);
    }

    public CharSequence listingConditionTitle() {
        return listingConditionTitle(context);
    }

    public static CharSequence listingCountrySelectorMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_country_selector_message);
    }

    public CharSequence listingCountrySelectorMessage() {
        return listingCountrySelectorMessage(context);
    }

    public static CharSequence listingDetailsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_details_title);
    }

    public CharSequence listingDetailsTitle() {
        return listingDetailsTitle(context);
    }

    public static CharSequence listingEbayAllowAccessAlertMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_allow_access_alert_message);
    }

    public CharSequence listingEbayAllowAccessAlertMessage() {
        return listingEbayAllowAccessAlertMessage(context);
    }

    public static CharSequence listingEbayAllowAccessAlertTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_allow_access_alert_title);
    }

    public CharSequence listingEbayAllowAccessAlertTitle() {
        return listingEbayAllowAccessAlertTitle(context);
    }

    public static CharSequence listingEbayAuctionDurationTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_auction_duration_title);
    }

    public CharSequence listingEbayAuctionDurationTitle() {
        return listingEbayAuctionDurationTitle(context);
    }

    public static CharSequence listingEbayAuthFailureAlertMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_auth_failure_alert_message);
    }

    public CharSequence listingEbayAuthFailureAlertMessage() {
        return listingEbayAuthFailureAlertMessage(context);
    }

    public static CharSequence listingEbayAuthFailureAlertTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_auth_failure_alert_title);
    }

    public CharSequence listingEbayAuthFailureAlertTitle() {
        return listingEbayAuthFailureAlertTitle(context);
    }

    public static CharSequence listingEbayCategoriesEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_categories_empty_subtitle);
    }

    public CharSequence listingEbayCategoriesEmptySubtitle() {
        return listingEbayCategoriesEmptySubtitle(context);
    }

    public static CharSequence listingEbayCategoriesEmptyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_categories_empty_title);
    }

    public CharSequence listingEbayCategoriesEmptyTitle() {
        return listingEbayCategoriesEmptyTitle(context);
    }

    public static CharSequence listingEbayCategoriesSuggestedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_categories_suggested_title);
    }

    public CharSequence listingEbayCategoriesSuggestedTitle() {
        return listingEbayCategoriesSuggestedTitle(context);
    }

    public static CharSequence listingEbayConfirmAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_confirm_action);
    }

    public CharSequence listingEbayConfirmAction() {
        return listingEbayConfirmAction(context);
    }

    public static CharSequence listingEbayConnectTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_connect_title);
    }

    public CharSequence listingEbayConnectTitle() {
        return listingEbayConnectTitle(context);
    }

    public static CharSequence listingEbayEditOnAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_edit_on_action);
    }

    public CharSequence listingEbayEditOnAction() {
        return listingEbayEditOnAction(context);
    }

    public static CharSequence listingEbayEndAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_end_action);
    }

    public CharSequence listingEbayEndAction() {
        return listingEbayEndAction(context);
    }

    public static CharSequence listingEbayEndReasonIncorrectTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_end_reason_incorrect_title);
    }

    public CharSequence listingEbayEndReasonIncorrectTitle() {
        return listingEbayEndReasonIncorrectTitle(context);
    }

    public static CharSequence listingEbayEndReasonLostOrBrokenTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_end_reason_lost_or_broken_title);
    }

    public CharSequence listingEbayEndReasonLostOrBrokenTitle() {
        return listingEbayEndReasonLostOrBrokenTitle(context);
    }

    public static CharSequence listingEbayEndReasonNotAvailableTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_end_reason_not_available_title);
    }

    public CharSequence listingEbayEndReasonNotAvailableTitle() {
        return listingEbayEndReasonNotAvailableTitle(context);
    }

    public static CharSequence listingEbayEndReasonOtherListingErrorTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_end_reason_other_listing_error_title);
    }

    public CharSequence listingEbayEndReasonOtherListingErrorTitle() {
        return listingEbayEndReasonOtherListingErrorTitle(context);
    }

    public static CharSequence listingEbayEndReasonSellToHighBidderTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_end_reason_sell_to_high_bidder_title);
    }

    public CharSequence listingEbayEndReasonSellToHighBidderTitle() {
        return listingEbayEndReasonSellToHighBidderTitle(context);
    }

    public static CharSequence listingEbayImportantMessageTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_important_message_title);
    }

    public CharSequence listingEbayImportantMessageTitle() {
        return listingEbayImportantMessageTitle(context);
    }

    /**
     * Formats the amount into the insured maximum value title. A Spanned amount keeps its spans
     * and any other CharSequence is formatted as plain text.
     */
    public static CharSequence listingEbayInsuredMaxValueTitle(@NonNull final Context context, final CharSequence amount) {
        if (amount instanceof Spanned) {
            // Uses SpanFormatter so that styling on the amount survives into the title.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_ebay_insured_max_value_title), amount);
        }
        else {
            return context.getResources().getString(R.string.listing_ebay_insured_max_value_title, amount);
        }
    }

    /**
     * Instance form of the insured maximum value title, delegating with the held context.
     */
    public CharSequence listingEbayInsuredMaxValueTitle(final CharSequence amount) {
        return listingEbayInsuredMaxValueTitle(context, amount);
    }

    /**
     * Takes an int rather than a CharSequence, so there is no Spanned branch. The count is always
     * formatted by the resource's own format string with no span handling.
     */
    public static CharSequence listingEbayItemSpecificsMaximumNumberFailureAlertMessage(@NonNull final Context context, final int count) {
        return context.getResources().getString(R.string.listing_ebay_item_specifics_maximum_number_failure_alert_message, count);
    }

    /**
     * Instance form of the item specifics limit message, passing the int count through unchanged.
     */
    public CharSequence listingEbayItemSpecificsMaximumNumberFailureAlertMessage(final int count) {
        return listingEbayItemSpecificsMaximumNumberFailureAlertMessage(context, count);
    }

    public static CharSequence listingEbayItemSpecificsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_item_specifics_title);
    }

    public CharSequence listingEbayItemSpecificsTitle() {
        return listingEbayItemSpecificsTitle(context);
    }

    public static CharSequence listingEbayListOnTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_list_on_title);
    }

    public CharSequence listingEbayListOnTitle() {
        return listingEbayListOnTitle(context);
    }

    public static CharSequence listingEbayMonthlyLimitReachedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_monthly_limit_reached_title);
    }

    public CharSequence listingEbayMonthlyLimitReachedTitle() {
        return listingEbayMonthlyLimitReachedTitle(context);
    }

    public static CharSequence listingEbayMonthlySellingLimitTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_monthly_selling_limit_title);
    }

    public CharSequence listingEbayMonthlySellingLimitTitle() {
        return listingEbayMonthlySellingLimitTitle(context);
    }

    public static CharSequence listingEbayPaypalEmailTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_paypal_email_title);
    }

    public CharSequence listingEbayPaypalEmailTitle() {
        return listingEbayPaypalEmailTitle(context);
    }

    public static CharSequence listingEbayRelistAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_relist_action);
    }

    public CharSequence listingEbayRelistAction() {
        return listingEbayRelistAction(context);
    }

    public static CharSequence listingEbaySelectMatchingItemTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.listing_ebay_select_matching_item_title);
    }

}
