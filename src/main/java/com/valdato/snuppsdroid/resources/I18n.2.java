package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

import java.util.Locale;

/**
 * Localized string accessors. Each accessor has a static form that takes a context
 * and an instance form that uses the stored context.
 */
public class I18n {

    /**
     * This context is used by every instance accessor. The static forms take their own context
     * instead, so they can be used without an instance.
     */
    private final Context context;

    // region View texts - Add selector

    public static CharSequence addSelectorShelfSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.add_selector_shelf_subtitle);
    }

    /**
     * This instance form reads the string through the stored context, so the text reflects that
     * context's resources and configuration.
     */
    public CharSequence addSelectorShelfSubtitle() {
        return addSelectorShelfSubtitle(context);
    }

    public static CharSequence addSelectorShelfTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.add_selector_shelf_title);
    }

    public CharSequence addSelectorShelfTitle() {
        return addSelectorShelfTitle(context);
    }

    public static CharSequence addSelectorSnuppdateSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.add_selector_snuppdate_subtitle);
    }

    public CharSequence addSelectorSnuppdateSubtitle() {
        return addSelectorSnuppdateSubtitle(context);
    }

    public static CharSequence addSelectorSnuppdateTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.add_selector_snuppdate_title);
    }

    public CharSequence addSelectorSnuppdateTitle() {
        return addSelectorSnuppdateTitle(context);
    }

    // endregion

    // region View texts - Album

    public static CharSequence albumSelectorTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.album_selector_title);
    }

    public CharSequence albumSelectorTitle() {
        return albumSelectorTitle(context);
    }

    // endregion

    // region View texts - API life cycle

    public static CharSequence apiLifeCycleAlertAction(@NonNull Context context) {
        return context.getResources().getString(R.string.api_life_cycle_alert_action);
    }

    public CharSequence apiLifeCycleAlertAction() {
        return apiLifeCycleAlertAction(context);
    }

    public static CharSequence apiLifeCycleDeprecatedAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.api_life_cycle_deprecated_alert_message);
    }

    public CharSequence apiLifeCycleDeprecatedAlertMessage() {
        return apiLifeCycleDeprecatedAlertMessage(context);
    }

    public static CharSequence apiLifeCycleDeprecatedAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.api_life_cycle_deprecated_alert_title);
    }

    public CharSequence apiLifeCycleDeprecatedAlertTitle() {
        return apiLifeCycleDeprecatedAlertTitle(context);
    }

    public static CharSequence apiLifeCycleObsoleteAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.api_life_cycle_obsolete_alert_message);
    }

    public CharSequence apiLifeCycleObsoleteAlertMessage() {
        return apiLifeCycleObsoleteAlertMessage(context);
    }

    public static CharSequence apiLifeCycleObsoleteAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.api_life_cycle_obsolete_alert_title);
    }

    public CharSequence apiLifeCycleObsoleteAlertTitle() {
        return apiLifeCycleObsoleteAlertTitle(context);
    }

    // endregion

    // region View texts - Apps

    public static CharSequence appAirDropTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_air_drop_title);
    }

    public CharSequence appAirDropTitle() {
        return appAirDropTitle(context);
    }

    public static CharSequence appEbayTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_ebay_title);
    }

    public CharSequence appEbayTitle() {
        return appEbayTitle(context);
    }

    public static CharSequence appFacebookTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_facebook_title);
    }

    public CharSequence appFacebookTitle() {
        return appFacebookTitle(context);
    }

    public static CharSequence appGmailInboxTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_gmail_inbox_title);
    }

    public CharSequence appGmailInboxTitle() {
        return appGmailInboxTitle(context);
    }

    public static CharSequence appGmailTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_gmail_title);
    }

    public CharSequence appGmailTitle() {
        return appGmailTitle(context);
    }

    public static CharSequence appInstagramTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_instagram_title);
    }

    public CharSequence appInstagramTitle() {
        return appInstagramTitle(context);
    }

    public static CharSequence appMailTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_mail_title);
    }

    public CharSequence appMailTitle() {
        return appMailTitle(context);
    }

    public static CharSequence appMessagesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_messages_title);
    }

    public CharSequence appMessagesTitle() {
        return appMessagesTitle(context);
    }

    public static CharSequence appMessengerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_messenger_title);
    }

    public CharSequence appMessengerTitle() {
        return appMessengerTitle(context);
    }

    public static CharSequence appPinterestTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_pinterest_title);
    }

    public CharSequence appPinterestTitle() {
        return appPinterestTitle(context);
    }

    public static CharSequence appValdatoTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_valdato_title);
    }

    public CharSequence appValdatoTitle() {
        return appValdatoTitle(context);
    }

    public static CharSequence appTwitterTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_twitter_title);
    }

    public CharSequence appTwitterTitle() {
        return appTwitterTitle(context);
    }

    public static CharSequence appWhatsappTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.app_whatsapp_title);
    }

    public CharSequence appWhatsappTitle() {
        return appWhatsappTitle(context);
    }

    // endregion

    // region View texts - Camera

    public static CharSequence cameraPermissionAction(@NonNull Context context) {
        return context.getResources().getString(R.string.camera_permission_action);
    }

    public CharSequence cameraPermissionAction() {
        return cameraPermissionAction(context);
    }

    public static CharSequence cameraPermissionMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.camera_permission_message);
    }

    public CharSequence cameraPermissionMessage() {
        return cameraPermissionMessage(context);
    }

    public static CharSequence cameraPermissionSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.camera_permission_subtitle);
    }

    public CharSequence cameraPermissionSubtitle() {
        return cameraPermissionSubtitle(context);
    }

    // endregion

    // region View texts - Separators

    public static CharSequence commaSeparator(@NonNull Context context) {
        // The separator is kept as a resource so each locale can supply its own punctuation and
        // spacing.
        return context.getResources().getString(R.string.comma_separator);
    }

    public CharSequence commaSeparator() {
        return commaSeparator(context);
    }

    // endregion

    // region View texts - Comment

    public static CharSequence commentAction(@NonNull Context context) {
        return context.getResources().getString(R.string.comment_action);
    }

    public CharSequence commentAction() {
        return commentAction(context);
    }

    /**
     * Formats the comment count, styled or plain. The return type is CharSequence rather than
     * String so the styled result can keep its spans.
     */
    public static CharSequence commentCountTitle(@NonNull Context context, int quantity, CharSequence arg) {
        if (arg instanceof Spanned) {
            // The locale used for SpanFormatter comes from LocaleUtil rather than the Resources
            // configuration, so number formatting in the styled branch follows whatever LocaleUtil
            // reports.
            Locale locale = LocaleUtil.getDefaultLocale(context);
            // A Spanned argument cannot go through getQuantityString with format arguments,
            // because that path formats with String.format, which turns the argument into a plain
            // String and drops its styling. The template is therefore fetched unformatted and the
            // argument is filled in by SpanFormatter. The quantity picks only the plural form; the
            // displayed number is whatever arg holds, so callers pass both and keep them in step.
            return SpanFormatter.format(locale, context.getResources().getQuantityString(R.plurals.comment_count_title, quantity), arg);
        } else {
            // Plain arguments take the platform path. The result is an unstyled String, and the
            // plural form follows the rules of the current resource locale.
            return context.getResources().getQuantityString(R.plurals.comment_count_title, quantity, arg);
        }
    }

    /**
     * The instance form passes the stored context along with quantity and arg. The plural and
     * styling rules are those of the static form.
     */
    public CharSequence commentCountTitle(int quantity, CharSequence arg) {
        return commentCountTitle(context, quantity, arg);
    }

    public static CharSequence commentInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.comment_input_hint);
    }

    public CharSequence commentInputHint() {
        return commentInputHint(context);
    }

    public static CharSequence commentLoadMoreAction(@NonNull Context context) {
        return context.getResources().getString(R.string.comment_load_more_action);
    }

    public CharSequence commentLoadMoreAction() {
        return commentLoadMoreAction(context);
    }

    public static CharSequence commentsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.comments_title);
    }

    public CharSequence commentsTitle() {
        return commentsTitle(context);
    }

    // endregion

    // region View texts - Contacts

    public static CharSequence contactsPermissionSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.contacts_permission_subtitle);
    }

    public CharSequence contactsPermissionSubtitle() {
        return contactsPermissionSubtitle(context);
    }

    // endregion

    // region View texts - Currencies

    public static CharSequence currencyAmericanDollarTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_american_dollar_title);
    }

    public CharSequence currencyAmericanDollarTitle() {
        return currencyAmericanDollarTitle(context);
    }

    public static CharSequence currencyAustralianDollarTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_australian_dollar_title);
    }

    public CharSequence currencyAustralianDollarTitle() {
        return currencyAustralianDollarTitle(context);
    }

    public static CharSequence currencyBritishPoundTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_british_pound_title);
    }

    public CharSequence currencyBritishPoundTitle() {
        return currencyBritishPoundTitle(context);
    }

    public static CharSequence currencyCanadianDollarTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_canadian_dollar_title);
    }

    public CharSequence currencyCanadianDollarTitle() {
        return currencyCanadianDollarTitle(context);
    }

    public static CharSequence currencyChineseYuanTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_chinese_yuan_title);
    }

    public CharSequence currencyChineseYuanTitle() {
        return currencyChineseYuanTitle(context);
    }

    /**
     * Combines two values into one display title, with arg1 and arg2 filling the template's first
     * and second placeholders in that order. Swapping them swaps their positions in the output.
     */
    public static CharSequence currencyDisplayNameTitle(@NonNull Context context, CharSequence arg1, CharSequence arg2) {
        // If either argument is Spanned, both go through SpanFormatter so one styled value is not
        // flattened by String.format. When neither is styled, the platform formatter handles both.
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            Locale locale = LocaleUtil.getDefaultLocale(context);
            // The template is fetched without arguments. Formatting it here with getString(id,
            // args) would already have flattened any spans before SpanFormatter saw them.
            return SpanFormatter.format(locale, context.getResources().getString(R.string.currency_display_name_title), arg1, arg2);
        } else {
            return context.getResources().getString(R.string.currency_display_name_title, arg1, arg2);
        }
    }

    /**
     * The instance form keeps the argument order: arg1 still fills the first placeholder and arg2
     * the second.
     */
    public CharSequence currencyDisplayNameTitle(CharSequence arg1, CharSequence arg2) {
        return currencyDisplayNameTitle(context, arg1, arg2);
    }

    public static CharSequence currencyEuroTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_euro_title);
    }

    public CharSequence currencyEuroTitle() {
        return currencyEuroTitle(context);
    }

    public static CharSequence currencyHongKongDollarTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_hong_kong_dollar_title);
    }

    public CharSequence currencyHongKongDollarTitle() {
        return currencyHongKongDollarTitle(context);
    }

    public static CharSequence currencyJapaneseYenTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_japanese_yen_title);
    }

    public CharSequence currencyJapaneseYenTitle() {
        return currencyJapaneseYenTitle(context);
    }

    public static CharSequence currencySelectorAlertMessage(@NonNull Context context, CharSequence arg) {
        // Spanned arguments are filled in by SpanFormatter to keep their styling. Plain ones use
        // the platform formatter, which returns an unstyled String.
        if (arg instanceof Spanned) {
            Locale locale = LocaleUtil.getDefaultLocale(context);
            return SpanFormatter.format(locale, context.getResources().getString(R.string.currency_selector_alert_message), arg);
        } else {
            return context.getResources().getString(R.string.currency_selector_alert_message, arg);
        }
    }

    public CharSequence currencySelectorAlertMessage(CharSequence arg) {
        return currencySelectorAlertMessage(context, arg);
    }

    public static CharSequence currencySelectorAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_selector_alert_title);
    }

    public CharSequence currencySelectorAlertTitle() {
        return currencySelectorAlertTitle(context);
    }

    public static CharSequence currencySelectorSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_selector_subtitle);
    }

    public CharSequence currencySelectorSubtitle() {
        return currencySelectorSubtitle(context);
    }

    public static CharSequence currencySelectorTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.currency_selector_title);
    }

    public CharSequence currencySelectorTitle() {
        return currencySelectorTitle(context);
    }

    // endregion

    // region View texts - Date

    public static CharSequence dateAtTimeTitle(@NonNull Context context, CharSequence arg) {
        // Same split as the other formatted texts. Only a Spanned argument needs SpanFormatter,
        // because String.format would reduce it to plain text.
        if (arg instanceof Spanned) {
            Locale locale = LocaleUtil.getDefaultLocale(context);
            return SpanFormatter.format(locale, context.getResources().getString(R.string.date_at_time_title), arg);
        } else {
            return context.getResources().getString(R.string.date_at_time_title, arg);
        }
    }

    public CharSequence dateAtTimeTitle(CharSequence arg) {
        return dateAtTimeTitle(context, arg);
    }

    /**
     * Formats a day count. The quantity only chooses the plural form, so a quantity of 1 with arg
     * "3" would pair the singular wording with the text "3". Derive both from the same value.
     */
    public static CharSequence dateDayCountTitle(@NonNull Context context, int quantity, CharSequence arg) {
        // A Spanned arg keeps its spans through SpanFormatter. Any other arg, null included, goes
        // to the platform formatter.
        if (arg instanceof Spanned) {
            Locale locale = LocaleUtil.getDefaultLocale(context);
            return SpanFormatter.format(locale, context.getResources().getQuantityString(R.plurals.date_day_count_title, quantity), arg);
        } else {
            return context.getResources().getQuantityString(R.plurals.date_day_count_title, quantity, arg);
        }
    }

    public CharSequence dateDayCountTitle(int quantity, CharSequence arg) {
        return dateDayCountTitle(context, quantity, arg);
    }

    /**
     * Hours-ago text. The quantity selects the plural form from the locale's plural rules, and arg
     * supplies the shown number, so one caller value should feed both.
     */
    public static CharSequence dateHourAgoTitle(@NonNull Context context, int quantity, CharSequence arg) {
        // The styled branch must fetch the plural template unformatted. Formatting first with
        // getQuantityString(id, quantity, arg) would lose the spans.
        if (arg instanceof Spanned) {
            Locale locale = LocaleUtil.getDefaultLocale(context);
            return SpanFormatter.format(locale, context.getResources().getQuantityString(R.plurals.date_hour_ago_title, quantity), arg);
        } else {
            return context.getResources().getQuantityString(R.plurals.date_hour_ago_title, quantity, arg);
        }
    }

    public CharSequence dateHourAgoTitle(int quantity, CharSequence arg) {
        return dateHourAgoTitle(context, quantity, arg);
    }

    public static CharSequence dateJustNowTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.date_just_now_title);
    }

    public CharSequence dateJustNowTitle() {
        return dateJustNowTitle(context);
    }

    /**
     * Minutes-ago text, with the same quantity-versus-arg pairing as the hour and day variants.
     */
    public static CharSequence dateMinuteAgoTitle(@NonNull Context context, int quantity, CharSequence arg) {
        // Styling in arg survives only through the SpanFormatter branch.
        if (arg instanceof Spanned) {
            Locale locale = LocaleUtil.getDefaultLocale(context);
            return SpanFormatter.format(locale, context.getResources().getQuantityString(R.plurals.date_minute_ago_title, quantity), arg);
        } else {
            return context.getResources().getQuantityString(R.plurals.date_minute_ago_title, quantity, arg);
        }
    }

    public CharSequence dateMinuteAgoTitle(int quantity, CharSequence arg) {
        return dateMinuteAgoTitle(context, quantity, arg);
    }

    /**
     * Formats the "on" date text. A styled date argument keeps its spans only through
     * SpanFormatter.
     */
    public static CharSequence dateOnTitle(@NonNull Context context, CharSequence arg) {
        if (arg instanceof Spanned) {
            Locale locale = LocaleUtil.getDefaultLocale(context);
            return SpanFormatter.format(locale, context.getResources().getString(R.string.date_on_title), arg);
        } else {
            return context.getResources().getString(R.string.date_on_title, arg);
        }
    }

    public CharSequence dateOnTitle(CharSequence arg) {
        return dateOnTitle(context, arg);
    }

    public static CharSequence dateToday(@NonNull Context context) {
        return context.getResources().getString(R.string.date_today);
    }

    public CharSequence dateToday() {
        return dateToday(context);
    }

    public static CharSequence dateYesterday(@NonNull Context context) {
        return context.getResources().getString(R.string.date_yesterday);
    }

    public CharSequence dateYesterday() {
        return dateYesterday(context);
    }

    // endregion

    // region View texts - Error

    public static CharSequence errorAccessDeniedMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.error_access_denied_message);
    }

    public CharSequence errorAccessDeniedMessage() {
        return errorAccessDeniedMessage(context);
    }

    public static CharSequence errorAccessDeniedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.error_access_denied_title);
    }

    public CharSequence errorAccessDeniedTitle() {
        return errorAccessDeniedTitle(context);
    }

    public static CharSequence errorContentUnavailableAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.error_content_unavailable_alert_message);
    }

    public CharSequence errorContentUnavailableAlertMessage() {
        return errorContentUnavailableAlertMessage(context);
    }

    public static CharSequence errorDefaultAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.error_default_alert_message);
    }

    public CharSequence errorDefaultAlertMessage() {
        return errorDefaultAlertMessage(context);
    }

    public static CharSequence errorDefaultAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.error_default_alert_title);
    }

    public CharSequence errorDefaultAlertTitle() {
        return errorDefaultAlertTitle(context);
    }

    public static CharSequence errorDefaultMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.error_default_message);
    }

    public CharSequence errorDefaultMessage() {
        return errorDefaultMessage(context);
    }

    public static CharSequence errorNetworkUnreachableAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.error_network_unreachable_alert_message);
    }

    public CharSequence errorNetworkUnreachableAlertMessage() {
        return errorNetworkUnreachableAlertMessage(context);
    }

    public static CharSequence errorRetryLoadContentAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.error_retry_load_content_alert_message);
    }

    public CharSequence errorRetryLoadContentAlertMessage() {
        return errorRetryLoadContentAlertMessage(context);
    }

    public static CharSequence errorRetryNetworkUnreachableAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.error_retry_network_unreachable_alert_message);
    }

    public CharSequence errorRetryNetworkUnreachableAlertMessage() {
        return errorRetryNetworkUnreachableAlertMessage(context);
    }

    // endregion

    // region View texts - Explore

    public static CharSequence exploreRecommendationTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.explore_recommendation_title);
    }

    public CharSequence exploreRecommendationTitle() {
        return exploreRecommendationTitle(context);
    }

    public static CharSequence exploreSaleRecommendationEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.explore_sale_recommendation_empty_subtitle);
    }

    public CharSequence exploreSaleRecommendationEmptySubtitle() {
        return exploreSaleRecommendationEmptySubtitle(context);
    }

    public static CharSequence exploreSaleRecommendationEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.explore_sale_recommendation_empty_title);
    }

    public CharSequence exploreSaleRecommendationEmptyTitle() {
        return exploreSaleRecommendationEmptyTitle(context);
    }

    public static CharSequence exploreTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.explore_title);
    }

    public CharSequence exploreTitle() {
        return exploreTitle(context);
    }

    // endregion

    // region View texts - Facebook

    public static CharSequence facebookConnectAction(@NonNull Context context) {
        return context.getResources().getString(R.string.facebook_connect_action);
    }

    public CharSequence facebookConnectAction() {
        return facebookConnectAction(context);
    }

    public static CharSequence facebookFriendsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.facebook_friends_title);
    }

    public CharSequence facebookFriendsTitle() {
        return facebookFriendsTitle(context);
    }

    public static CharSequence facebookImportAction(@NonNull Context context) {
        return context.getResources().getString(R.string.facebook_import_action);
    }

    public CharSequence facebookImportAction() {
        return facebookImportAction(context);
    }

    public static CharSequence facebookShareOnAction(@NonNull Context context) {
        return context.getResources().getString(R.string.facebook_share_on_action);
    }

    public CharSequence facebookShareOnAction() {
        return facebookShareOnAction(context);
    }

    // endregion

    // region View texts - Feed

    public static CharSequence feedEmptyNoFollowerSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_empty_no_follower_subtitle);
    }

    public CharSequence feedEmptyNoFollowerSubtitle() {
        return feedEmptyNoFollowerSubtitle(context);
    }

    public static CharSequence feedEmptyNoFollowerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_empty_no_follower_title);
    }

    public CharSequence feedEmptyNoFollowerTitle() {
        return feedEmptyNoFollowerTitle(context);
    }

    public static CharSequence feedEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_empty_subtitle);
    }

    public CharSequence feedEmptySubtitle() {
        return feedEmptySubtitle(context);
    }

    public static CharSequence feedEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_empty_title);
    }

    public CharSequence feedEmptyTitle() {
        return feedEmptyTitle(context);
    }

    public static CharSequence feedInviteFriendAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_invite_friend_alert_title);
    }

    public CharSequence feedInviteFriendAlertTitle() {
        return feedInviteFriendAlertTitle(context);
    }

    public static CharSequence feedInviteFriendsAlertAction(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_invite_friends_alert_action);
    }

    public CharSequence feedInviteFriendsAlertAction() {
        return feedInviteFriendsAlertAction(context);
    }

    public static CharSequence feedInviteFriendsAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_invite_friends_alert_message);
    }

    public CharSequence feedInviteFriendsAlertMessage() {
        return feedInviteFriendsAlertMessage(context);
    }

    public static CharSequence feedItemsAddedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_items_added_title);
    }

    public CharSequence feedItemsAddedTitle() {
        return feedItemsAddedTitle(context);
    }

    public static CharSequence feedItemsListedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_items_listed_title);
    }

    public CharSequence feedItemsListedTitle() {
        return feedItemsListedTitle(context);
    }

    // endregion
}
