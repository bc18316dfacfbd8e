package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Localized text accessors, each as a static method taking a Context and an
 * instance overload that uses the held context.
 */
public class I18n {
    /**
     * Context used by every instance overload; all lookups resolve resources against it, so its
     * configuration decides the language of every returned text.
     */
    private final Context context;

    /**
     * Instance overloads only forward to the static form with the held context, so both forms
     * always return the same text for the same arguments.
     */
    public CharSequence threadListingTipsSeller3Message(CharSequence sequence) {
        return threadListingTipsSeller3Message(context, sequence);
    }

    /**
     * Returns a Spanned result for Spanned input and a String otherwise; callers needing one
     * concrete type cannot rely on either.
     */
    public static CharSequence threadListingTipsSeller4Message(@NonNull Context context, CharSequence sequence) {
        // A Spanned argument must skip the getString overload with arguments, because that path
        // formats through String.format and keeps only the argument's toString. SpanFormatter
        // substitutes it into the raw pattern and keeps its spans.
        if (sequence instanceof Spanned) {
            // The locale comes from LocaleUtil here, while the plain branch formats with the
            // locale of the resources' configuration; if the two ever differ, number and case
            // handling in the pattern can differ between branches.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.thread_listing_tips_seller4_message), sequence);
        } else {
            // Non-Spanned input, including null, is formatted as plain text; null shows up as
            // "null" in the result.
            return context.getResources().getString(R.string.thread_listing_tips_seller4_message, sequence);
        }
    }

    public CharSequence threadListingTipsSeller4Message(CharSequence sequence) {
        return threadListingTipsSeller4Message(context, sequence);
    }

    /**
     * Texts without arguments are returned unformatted, so a pattern placeholder in such a
     * resource would appear literally.
     */
    public static CharSequence threadListingTipsSeller5Message(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_listing_tips_seller5_message);
    }

    public CharSequence threadListingTipsSeller5Message() {
        return threadListingTipsSeller5Message(context);
    }

    /**
     * Follows the same split as the other single-argument messages: Spanned input keeps its spans
     * through SpanFormatter, anything else is formatted to a plain String.
     */
    public static CharSequence threadListingTipsSeller6Message(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.thread_listing_tips_seller6_message), sequence);
        } else {
            return context.getResources().getString(R.string.thread_listing_tips_seller6_message, sequence);
        }
    }

    public CharSequence threadListingTipsSeller6Message(CharSequence sequence) {
        return threadListingTipsSeller6Message(context, sequence);
    }

    /**
     * Plain lookup; the result is the resource text as stored, with no formatting pass.
     */
    public static CharSequence threadListingTipsSellerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_listing_tips_seller_title);
    }

    public CharSequence threadListingTipsSellerTitle() {
        return threadListingTipsSellerTitle(context);
    }

    public static CharSequence threadListingUnavailableItemTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_listing_unavailable_item_title);
    }

    public CharSequence threadListingUnavailableItemTitle() {
        return threadListingUnavailableItemTitle(context);
    }

    public static CharSequence threadListingUnavailableListingBuyerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_listing_unavailable_listing_buyer_title);
    }

    public CharSequence threadListingUnavailableListingBuyerTitle() {
        return threadListingUnavailableListingBuyerTitle(context);
    }

    public static CharSequence threadListingUnavailableListingSellerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_listing_unavailable_listing_seller_title);
    }

    public CharSequence threadListingUnavailableListingSellerTitle() {
        return threadListingUnavailableListingSellerTitle(context);
    }

    /**
     * Plain lookup; the result is the resource text as stored, with no formatting pass.
     */
    public static CharSequence threadNewInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_new_input_hint);
    }

    public CharSequence threadNewInputHint() {
        return threadNewInputHint(context);
    }

    public static CharSequence threadReportAction(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_report_action);
    }

    public CharSequence threadReportAction() {
        return threadReportAction(context);
    }

    public static CharSequence threadReportInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_report_input_hint);
    }

    public CharSequence threadReportInputHint() {
        return threadReportInputHint(context);
    }

    public static CharSequence threadTypeMessageInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.thread_type_message_input_hint);
    }

    public CharSequence threadTypeMessageInputHint() {
        return threadTypeMessageInputHint(context);
    }

    /**
     * Plain lookup; the result is the resource text as stored, with no formatting pass.
     */
    public static CharSequence threadsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.threads_empty_subtitle);
    }

    public CharSequence threadsEmptySubtitle() {
        return threadsEmptySubtitle(context);
    }

    /**
     * Both counts are passed straight to String.format, so the pattern's placeholders must accept
     * integers in the order readCount then totalCount, for example 2 and 5 fill the first and
     * second placeholders respectively.
     */
    public static CharSequence tipsReadTitle(@NonNull Context context, int readCount, int totalCount) {
        return context.getResources().getString(R.string.tips_read_title, readCount, totalCount);
    }

    public CharSequence tipsReadTitle(int readCount, int totalCount) {
        return tipsReadTitle(context, readCount, totalCount);
    }

    public static CharSequence tipsSectionDiscoverTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.tips_section_discover_title);
    }

    public CharSequence tipsSectionDiscoverTitle() {
        return tipsSectionDiscoverTitle(context);
    }

    public static CharSequence tipsSectionFriendsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.tips_section_friends_title);
    }

    public CharSequence tipsSectionFriendsTitle() {
        return tipsSectionFriendsTitle(context);
    }

    public static CharSequence tipsSectionOrganizeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.tips_section_organize_title);
    }

    public CharSequence tipsSectionOrganizeTitle() {
        return tipsSectionOrganizeTitle(context);
    }

    public static CharSequence tipsSectionPrivacyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.tips_section_privacy_title);
    }

    public CharSequence tipsSectionPrivacyTitle() {
        return tipsSectionPrivacyTitle(context);
    }

    public static CharSequence tipsSectionShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.tips_section_share_title);
    }

    public CharSequence tipsSectionShareTitle() {
        return tipsSectionShareTitle(context);
    }

    public static CharSequence tipsSectionSocializeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.tips_section_socialize_title);
    }

    public CharSequence tipsSectionSocializeTitle() {
        return tipsSectionSocializeTitle(context);
    }

    public static CharSequence tipsSectionTradeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.tips_section_trade_title);
    }

    public CharSequence tipsSectionTradeTitle() {
        return tipsSectionTradeTitle(context);
    }

    /**
     * Plain lookup; the result is the resource text as stored, with no formatting pass.
     */
    public static CharSequence tipsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.tips_title);
    }

    public CharSequence tipsTitle() {
        return tipsTitle(context);
    }

    public static CharSequence titleAdded(@NonNull Context context) {
        return context.getResources().getString(R.string.title_added);
    }

    public CharSequence titleAdded() {
        return titleAdded(context);
    }

    public static CharSequence titleCategory(@NonNull Context context) {
        return context.getResources().getString(R.string.title_category);
    }

    public CharSequence titleCategory() {
        return titleCategory(context);
    }

    public static CharSequence titleChanged(@NonNull Context context) {
        return context.getResources().getString(R.string.title_changed);
    }

    public CharSequence titleChanged() {
        return titleChanged(context);
    }

    public static CharSequence titleCountry(@NonNull Context context) {
        return context.getResources().getString(R.string.title_country);
    }

    public CharSequence titleCountry() {
        return titleCountry(context);
    }

    public static CharSequence titleDescription(@NonNull Context context) {
        return context.getResources().getString(R.string.title_description);
    }

    public CharSequence titleDescription() {
        return titleDescription(context);
    }

    public static CharSequence titleDetails(@NonNull Context context) {
        return context.getResources().getString(R.string.title_details);
    }

    public CharSequence titleDetails() {
        return titleDetails(context);
    }

    public static CharSequence titleEnded(@NonNull Context context) {
        return context.getResources().getString(R.string.title_ended);
    }

    public CharSequence titleEnded() {
        return titleEnded(context);
    }

    public static CharSequence titleEnds(@NonNull Context context) {
        return context.getResources().getString(R.string.title_ends);
    }

    public CharSequence titleEnds() {
        return titleEnds(context);
    }

    public static CharSequence titleEveryone(@NonNull Context context) {
        return context.getResources().getString(R.string.title_everyone);
    }

    public CharSequence titleEveryone() {
        return titleEveryone(context);
    }

    public static CharSequence titleFeedback(@NonNull Context context) {
        return context.getResources().getString(R.string.title_feedback);
    }

    public CharSequence titleFeedback() {
        return titleFeedback(context);
    }

    public static CharSequence titleFeedbackInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.title_feedback_input_hint);
    }

    public CharSequence titleFeedbackInputHint() {
        return titleFeedbackInputHint(context);
    }

    public static CharSequence titleForSale(@NonNull Context context) {
        return context.getResources().getString(R.string.title_for_sale);
    }

    public CharSequence titleForSale() {
        return titleForSale(context);
    }

    /**
     * The argument may carry styling; only a Spanned value takes the span-preserving route, so a
     * styled value wrapped in some other CharSequence type loses its spans.
     */
    public static CharSequence titleJustUse(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.title_just_use), sequence);
        } else {
            return context.getResources().getString(R.string.title_just_use, sequence);
        }
    }

    public CharSequence titleJustUse(CharSequence sequence) {
        return titleJustUse(context, sequence);
    }

    /**
     * Plain lookup; the text differs from the indeterminate variant below only by the resource
     * chosen.
     */
    public static CharSequence titleLoading(@NonNull Context context) {
        return context.getResources().getString(R.string.title_loading);
    }

    public CharSequence titleLoading() {
        return titleLoading(context);
    }

    public static CharSequence titleLoadingIndeterminate(@NonNull Context context) {
        return context.getResources().getString(R.string.title_loading_indeterminate);
    }

    public CharSequence titleLoadingIndeterminate() {
        return titleLoadingIndeterminate(context);
    }

    public static CharSequence titleMe(@NonNull Context context) {
        return context.getResources().getString(R.string.title_me);
    }

    public CharSequence titleMe() {
        return titleMe(context);
    }

    public static CharSequence titleMyFriends(@NonNull Context context) {
        return context.getResources().getString(R.string.title_my_friends);
    }

    public CharSequence titleMyFriends() {
        return titleMyFriends(context);
    }

    public static CharSequence titleMyStuff(@NonNull Context context) {
        return context.getResources().getString(R.string.title_my_stuff);
    }

    public CharSequence titleMyStuff() {
        return titleMyStuff(context);
    }

    public static CharSequence titleNew(@NonNull Context context) {
        return context.getResources().getString(R.string.title_new);
    }

    public CharSequence titleNew() {
        return titleNew(context);
    }

    public static CharSequence titleNotAvailable(@NonNull Context context) {
        return context.getResources().getString(R.string.title_not_available);
    }

    public CharSequence titleNotAvailable() {
        return titleNotAvailable(context);
    }

    public static CharSequence titlePeople(@NonNull Context context) {
        return context.getResources().getString(R.string.title_people);
    }

    public CharSequence titlePeople() {
        return titlePeople(context);
    }

    public static CharSequence titlePrivate(@NonNull Context context) {
        return context.getResources().getString(R.string.title_private);
    }

    public CharSequence titlePrivate() {
        return titlePrivate(context);
    }

    public static CharSequence titlePrivateDetails(@NonNull Context context) {
        return context.getResources().getString(R.string.title_private_details);
    }

    public CharSequence titlePrivateDetails() {
        return titlePrivateDetails(context);
    }

    public static CharSequence titlePublic(@NonNull Context context) {
        return context.getResources().getString(R.string.title_public);
    }

    public CharSequence titlePublic() {
        return titlePublic(context);
    }

    /**
     * Arguments are applied in order, current first and total second; swapping them silently swaps
     * the numbers in the text, for example current 3 and total 10 always fills the first
     * placeholder with 3.
     */
    public static CharSequence titleRange(@NonNull Context context, int current, int total) {
        return context.getResources().getString(R.string.title_range, current, total);
    }

    public CharSequence titleRange(int current, int total) {
        return titleRange(context, current, total);
    }

    public static CharSequence titleRating(@NonNull Context context) {
        return context.getResources().getString(R.string.title_rating);
    }

    public CharSequence titleRating() {
        return titleRating(context);
    }

    public static CharSequence titleRecent(@NonNull Context context) {
        return context.getResources().getString(R.string.title_recent);
    }

    public CharSequence titleRecent() {
        return titleRecent(context);
    }

    public static CharSequence titleReported(@NonNull Context context) {
        return context.getResources().getString(R.string.title_reported);
    }

    public CharSequence titleReported() {
        return titleReported(context);
    }

    public static CharSequence titleSaved(@NonNull Context context) {
        return context.getResources().getString(R.string.title_saved);
    }

    public CharSequence titleSaved() {
        return titleSaved(context);
    }

    public static CharSequence titleSelectCategory(@NonNull Context context) {
        return context.getResources().getString(R.string.title_select_category);
    }

    public CharSequence titleSelectCategory() {
        return titleSelectCategory(context);
    }

    public static CharSequence titleSent(@NonNull Context context) {
        return context.getResources().getString(R.string.title_sent);
    }

    public CharSequence titleSent() {
        return titleSent(context);
    }

    public static CharSequence titleStuff(@NonNull Context context) {
        return context.getResources().getString(R.string.title_stuff);
    }

    public CharSequence titleStuff() {
        return titleStuff(context);
    }

    public static CharSequence titleTrending(@NonNull Context context) {
        return context.getResources().getString(R.string.title_trending);
    }

    public CharSequence titleTrending() {
        return titleTrending(context);
    }

    public static CharSequence titleUsername(@NonNull Context context) {
        return context.getResources().getString(R.string.title_username);
    }

    public CharSequence titleUsername() {
        return titleUsername(context);
    }

    /**
     * Plain lookup; the result is the resource text as stored, with no formatting pass.
     */
    public static CharSequence twitterConnectAction(@NonNull Context context) {
        return context.getResources().getString(R.string.twitter_connect_action);
    }

    public CharSequence twitterConnectAction() {
        return twitterConnectAction(context);
    }

    public static CharSequence twitterFriendsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.twitter_friends_title);
    }

    public CharSequence twitterFriendsTitle() {
        return twitterFriendsTitle(context);
    }

    public static CharSequence twitterImportAction(@NonNull Context context) {
        return context.getResources().getString(R.string.twitter_import_action);
    }

    public CharSequence twitterImportAction() {
        return twitterImportAction(context);
    }

    public static CharSequence twitterShareOnAction(@NonNull Context context) {
        return context.getResources().getString(R.string.twitter_share_on_action);
    }

    public CharSequence twitterShareOnAction() {
        return twitterShareOnAction(context);
    }

    public static CharSequence userBlockAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_block_action);
    }

    public CharSequence userBlockAction() {
        return userBlockAction(context);
    }

    /**
     * A styled name passed as Spanned stays styled inside the alert text; plain text is formatted
     * normally.
     */
    public static CharSequence userBlockAlertMessage(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_block_alert_message), sequence);
        } else {
            return context.getResources().getString(R.string.user_block_alert_message, sequence);
        }
    }

    public CharSequence userBlockAlertMessage(CharSequence sequence) {
        return userBlockAlertMessage(context, sequence);
    }

    /**
     * Same branching as the other single-argument texts so a Spanned label argument keeps its
     * spans.
     */
    public static CharSequence userBlockParamAction(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_block_param_action), sequence);
        } else {
            return context.getResources().getString(R.string.user_block_param_action, sequence);
        }
    }

    public CharSequence userBlockParamAction(CharSequence sequence) {
        return userBlockParamAction(context, sequence);
    }

    /**
     * Same branching as the other single-argument texts; null input produces the literal "null"
     * via the plain branch.
     */
    public static CharSequence userBlockPlaceholderTitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_block_placeholder_title), sequence);
        } else {
            return context.getResources().getString(R.string.user_block_placeholder_title, sequence);
        }
    }

    public CharSequence userBlockPlaceholderTitle(CharSequence sequence) {
        return userBlockPlaceholderTitle(context, sequence);
    }

    public static CharSequence userBlockedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_blocked_title);
    }

    public CharSequence userBlockedTitle() {
        return userBlockedTitle(context);
    }

    /**
     * Spanned input keeps its spans; the pattern's single placeholder receives sequence in either
     * branch.
     */
    public static CharSequence userByTitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_by_title), sequence);
        } else {
            return context.getResources().getString(R.string.user_by_title, sequence);
        }
    }

    public CharSequence userByTitle(CharSequence sequence) {
        return userByTitle(context, sequence);
    }

    public static CharSequence userFollowAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follow_action);
    }

    public CharSequence userFollowAction() {
        return userFollowAction(context);
    }

    public static CharSequence userFollowAllAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follow_all_action);
    }

    public CharSequence userFollowAllAction() {
        return userFollowAllAction(context);
    }

    public static CharSequence userFollowBackAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follow_back_action);
    }

    public CharSequence userFollowBackAction() {
        return userFollowBackAction(context);
    }

    /**
     * Returns a fixed string with no count, separate from the plural count title below, so it
     * takes no quantity.
     */
    public static CharSequence userFollowRequestCountManyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follow_request_count_many_title);
    }

    public CharSequence userFollowRequestCountManyTitle() {
        return userFollowRequestCountManyTitle(context);
    }

    public static CharSequence userFollowRequestCountTitle(@NonNull Context context, int quantity, CharSequence sequence) {
        // Only the plural form is chosen by quantity; quantity is never passed as a format
        // argument, so the plural text's placeholder is filled by sequence alone. A caller wanting
        // the number shown must format it into sequence, for example quantity 3 with sequence "3"
        // gives the "other" form with "3" inserted.
        if (sequence instanceof Spanned) {
            // A Spanned argument goes through SpanFormatter because Resources.getString with
            // arguments uses String.format, which calls toString on the argument and drops any
            // styling spans. The plain branch stays the cheaper route for ordinary strings.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getQuantityString(R.plurals.user_follow_request_count_title, quantity), sequence);
        } else {
            // A null sequence is not Spanned, so it lands here and String.format renders it as the
            // text "null" rather than throwing.
            return context.getResources().getQuantityString(R.plurals.user_follow_request_count_title, quantity, sequence);
        }
    }

    /**
     * Forwards both values unchanged, so the same quantity and sequence rules apply as in the
     * static form.
     */
    public CharSequence userFollowRequestCountTitle(int quantity, CharSequence sequence) {
        return userFollowRequestCountTitle(context, quantity, sequence);
    }

    public static CharSequence userFollowRequestedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follow_requested_title);
    }

    public CharSequence userFollowRequestedTitle() {
        return userFollowRequestedTitle(context);
    }

    public static CharSequence userFollowRequestsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follow_requests_empty_subtitle);
    }

    public CharSequence userFollowRequestsEmptySubtitle() {
        return userFollowRequestsEmptySubtitle(context);
    }

    public static CharSequence userFollowRequestsEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follow_requests_empty_title);
    }

    public CharSequence userFollowRequestsEmptyTitle() {
        return userFollowRequestsEmptyTitle(context);
    }

    public static CharSequence userFollowRequestsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follow_requests_title);
    }

    public CharSequence userFollowRequestsTitle() {
        return userFollowRequestsTitle(context);
    }

    /**
     * Same rule as the follow request count: quantity selects the plural form and sequence alone
     * fills the placeholder, so the shown count must be in sequence.
     */
    public static CharSequence userFollowerCountTitle(@NonNull Context context, int quantity, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            // Keeps spans of a Spanned count text; the plural pattern is fetched unformatted and
            // SpanFormatter substitutes the argument while keeping its spans.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getQuantityString(R.plurals.user_follower_count_title, quantity), sequence);
        } else {
            return context.getResources().getQuantityString(R.plurals.user_follower_count_title, quantity, sequence);
        }
    }

    /**
     * Forwards both values unchanged, so the same quantity and sequence rules apply as in the
     * static form.
     */
    public CharSequence userFollowerCountTitle(int quantity, CharSequence sequence) {
        return userFollowerCountTitle(context, quantity, sequence);
    }

    public static CharSequence userFollowerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_follower_title);
    }

    public CharSequence userFollowerTitle() {
        return userFollowerTitle(context);
    }

    /**
     * Spanned input keeps its spans; otherwise the result is a plain String with sequence's text.
     */
    public static CharSequence userFollowersEmptySubtitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_followers_empty_subtitle), sequence);
        } else {
            return context.getResources().getString(R.string.user_followers_empty_subtitle, sequence);
        }
    }

    public CharSequence userFollowersEmptySubtitle(CharSequence sequence) {
        return userFollowersEmptySubtitle(context, sequence);
    }

    public static CharSequence userFollowersEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_followers_empty_title);
    }

    public CharSequence userFollowersEmptyTitle() {
        return userFollowersEmptyTitle(context);
    }

    public static CharSequence userFollowersOwnerEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_followers_owner_empty_subtitle);
    }

    public CharSequence userFollowersOwnerEmptySubtitle() {
        return userFollowersOwnerEmptySubtitle(context);
    }

    public static CharSequence userFollowersTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_followers_title);
    }

    public CharSequence userFollowersTitle() {
        return userFollowersTitle(context);
    }

    /**
     * Quantity picks the plural form only; the displayed value comes from sequence, which may
     * differ from quantity if the caller passes mismatched values.
     */
    public static CharSequence userFollowingCountTitle(@NonNull Context context, int quantity, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            // Spanned input is formatted with SpanFormatter so its styling survives; a plain
            // String.format would flatten it to text.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getQuantityString(R.plurals.user_following_count_title, quantity), sequence);
        } else {
            return context.getResources().getQuantityString(R.plurals.user_following_count_title, quantity, sequence);
        }
    }

    /**
     * Forwards both values unchanged, so the same quantity and sequence rules apply as in the
     * static form.
     */
    public CharSequence userFollowingCountTitle(int quantity, CharSequence sequence) {
        return userFollowingCountTitle(context, quantity, sequence);
    }

    /**
     * Spanned input keeps its spans; otherwise the result is a plain String with sequence's text.
     */
    public static CharSequence userFollowingEmptySubtitle(@NonNull Context context, CharSequence sequence) {
        if (sequence instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_following_empty_subtitle), sequence);
        } else {
            return context.getResources().getString(R.string.user_following_empty_subtitle, sequence);
        }
    }

    public CharSequence userFollowingEmptySubtitle(CharSequence sequence) {
        return userFollowingEmptySubtitle(context, sequence);
    }

    public static CharSequence userFollowingEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_following_empty_title);
    }

}
