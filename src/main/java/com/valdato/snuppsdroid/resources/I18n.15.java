package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Localized string accessors, each offered as a static method taking a Context
 * and an instance method using the stored one.
 */
public class I18n {
    /**
     * Context used by every instance accessor. Each instance method forwards to the static method
     * of the same name with this context, so both forms always return the same text for the same
     * arguments.
     */
    private final Context context;

    /**
     * Formatted push messages choose between two formatting routes by the runtime type of the
     * argument. A Spanned argument goes through SpanFormatter so its styling survives. Any other
     * value, including null, goes through Resources.getString with format arguments, which returns
     * a plain String. The result is typed CharSequence so callers handle both routes the same way.
     */
    public static CharSequence pushNotificationSellReadyMessage(@NonNull Context context, CharSequence item) {
        // Only the argument is tested here, not the template. The template from getString is
        // always a plain String, so any styling in the result comes only from a Spanned item.
        if (item instanceof Spanned) {
            // The template is fetched without arguments and formatted by SpanFormatter.
            // Resources.getString(id, args) would flatten a Spanned argument to its text and drop
            // its spans. The locale comes from LocaleUtil for this context, so number and date
            // conversions in the template follow the app's locale.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.push_notification_sell_ready_message), item);
        } else {
            // A null item is not Spanned, so it lands here. A %s placeholder then renders it as
            // the text "null" rather than throwing. Bold or link styling is never present on this
            // route because the argument is not Spanned.
            return context.getResources().getString(R.string.push_notification_sell_ready_message, item);
        }
    }

    /**
     * Instance form of the static method above. It delegates so the Spanned check and locale
     * choice live in one place.
     */
    public CharSequence pushNotificationSellReadyMessage(CharSequence item) {
        return I18n.pushNotificationSellReadyMessage(context, item);
    }

    /**
     * Formatting matches pushNotificationSellReadyMessage. Only the resource differs.
     */
    public static CharSequence pushNotificationSellUpdateFailMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.push_notification_sell_update_fail_message), item);
        } else {
            return context.getResources().getString(R.string.push_notification_sell_update_fail_message, item);
        }
    }

    public CharSequence pushNotificationSellUpdateFailMessage(CharSequence item) {
        return I18n.pushNotificationSellUpdateFailMessage(context, item);
    }

    /**
     * Formatting matches pushNotificationSellReadyMessage. Only the resource differs.
     */
    public static CharSequence pushNotificationSellUpdateSuccessMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.push_notification_sell_update_success_message), item);
        } else {
            return context.getResources().getString(R.string.push_notification_sell_update_success_message, item);
        }
    }

    public CharSequence pushNotificationSellUpdateSuccessMessage(CharSequence item) {
        return I18n.pushNotificationSellUpdateSuccessMessage(context, item);
    }

    /**
     * Formatting matches pushNotificationSellReadyMessage. Only the resource differs.
     */
    public static CharSequence pushNotificationShelfNowWatchingMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.push_notification_shelf_now_watching_message), item);
        } else {
            return context.getResources().getString(R.string.push_notification_shelf_now_watching_message, item);
        }
    }

    public CharSequence pushNotificationShelfNowWatchingMessage(CharSequence item) {
        return I18n.pushNotificationShelfNowWatchingMessage(context, item);
    }

    /**
     * Messages without arguments are plain resource lookups. They return a String, which follows
     * the current configuration of the given context.
     */
    public static CharSequence pushNotificationSnuppdateMentionedMessage(@NonNull Context context) {
        // No format arguments are passed, so a placeholder in this resource would appear literally
        // in the output.
        return context.getResources().getString(R.string.push_notification_snuppdate_mentioned_message);
    }

    public CharSequence pushNotificationSnuppdateMentionedMessage() {
        return I18n.pushNotificationSnuppdateMentionedMessage(context);
    }

    public static CharSequence pushNotificationSnuppdateTaggedMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_snuppdate_tagged_message);
    }

    public CharSequence pushNotificationSnuppdateTaggedMessage() {
        return I18n.pushNotificationSnuppdateTaggedMessage(context);
    }

    public static CharSequence pushNotificationUserFollowRequestAcceptMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_user_follow_request_accept_message);
    }

    public CharSequence pushNotificationUserFollowRequestAcceptMessage() {
        return I18n.pushNotificationUserFollowRequestAcceptMessage(context);
    }

    public static CharSequence pushNotificationUserFollowRequest(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_user_follow_request);
    }

    public CharSequence pushNotificationUserFollowRequest() {
        return I18n.pushNotificationUserFollowRequest(context);
    }

    public static CharSequence pushNotificationUserNowFollowingMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_user_now_following_message);
    }

    public CharSequence pushNotificationUserNowFollowingMessage() {
        return I18n.pushNotificationUserNowFollowingMessage(context);
    }

    public static CharSequence pushNotificationWelcomeMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_welcome_message);
    }

    public CharSequence pushNotificationWelcomeMessage() {
        return I18n.pushNotificationWelcomeMessage(context);
    }

    /**
     * Same two-route formatting as the other one-argument messages. The template must have one
     * placeholder for item, or the extra argument is ignored by String-style formatting.
     */
    public static CharSequence pushNotificationWowItemMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.push_notification_wow_item_message), item);
        } else {
            return context.getResources().getString(R.string.push_notification_wow_item_message, item);
        }
    }

    public CharSequence pushNotificationWowItemMessage(CharSequence item) {
        return I18n.pushNotificationWowItemMessage(context, item);
    }

    /**
     * Formatting matches pushNotificationWowItemMessage. Only the resource differs.
     */
    public static CharSequence pushNotificationWowPostMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.push_notification_wow_post_message), item);
        } else {
            return context.getResources().getString(R.string.push_notification_wow_post_message, item);
        }
    }

    public CharSequence pushNotificationWowPostMessage(CharSequence item) {
        return I18n.pushNotificationWowPostMessage(context, item);
    }

    /**
     * Formatting matches the other wow messages. A Spanned item keeps its spans.
     */
    public static CharSequence pushNotificationWowSnuppdateMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.push_notification_wow_snuppdate_message), item);
        } else {
            return context.getResources().getString(R.string.push_notification_wow_snuppdate_message, item);
        }
    }

    public CharSequence pushNotificationWowSnuppdateMessage(CharSequence item) {
        return I18n.pushNotificationWowSnuppdateMessage(context, item);
    }

    /**
     * This method and its resource name use "pushnotification" without the underscore used by the
     * others. The method name has to match the resource name when this name is searched for.
     */
    public static CharSequence pushnotificationCommentOnPostMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.pushnotification_comment_on_post_message), item);
        } else {
            return context.getResources().getString(R.string.pushnotification_comment_on_post_message, item);
        }
    }

    public CharSequence pushnotificationCommentOnPostMessage(CharSequence item) {
        return I18n.pushnotificationCommentOnPostMessage(context, item);
    }

    /**
     * Rating alert texts take no arguments, so these are direct lookups.
     */
    public static CharSequence ratingAlertFeedbackMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.rating_alert_feedback_message);
    }

    public CharSequence ratingAlertFeedbackMessage() {
        return I18n.ratingAlertFeedbackMessage(context);
    }

    public static CharSequence ratingAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.rating_alert_message);
    }

    public CharSequence ratingAlertMessage() {
        return I18n.ratingAlertMessage(context);
    }

    public static CharSequence ratingAlertRatingMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.rating_alert_rating_message);
    }

    public CharSequence ratingAlertRatingMessage() {
        return I18n.ratingAlertRatingMessage(context);
    }

    /**
     * The recommendation titles are plain lookups through the given context. They never involve
     * SpanFormatter.
     */
    public static CharSequence recommendedGroupsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.recommended_groups_title);
    }

    public CharSequence recommendedGroupsTitle() {
        return I18n.recommendedGroupsTitle(context);
    }

    public static CharSequence recommendedItemsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.recommended_items_title);
    }

    public CharSequence recommendedItemsTitle() {
        return I18n.recommendedItemsTitle(context);
    }

    public static CharSequence recommendedShelvesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.recommended_shelves_title);
    }

    public CharSequence recommendedShelvesTitle() {
        return I18n.recommendedShelvesTitle(context);
    }

    public static CharSequence recommendedSnuppdatesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.recommended_snuppdates_title);
    }

    public CharSequence recommendedSnuppdatesTitle() {
        return I18n.recommendedSnuppdatesTitle(context);
    }

    public static CharSequence recommendedUsersTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.recommended_users_title);
    }

    public CharSequence recommendedUsersTitle() {
        return I18n.recommendedUsersTitle(context);
    }

    /**
     * Alert title and message for a missing resource are separate strings, so each can be
     * localized on its own.
     */
    public static CharSequence resourceNotFoundAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.resource_not_found_alert_message);
    }

    public CharSequence resourceNotFoundAlertMessage() {
        return I18n.resourceNotFoundAlertMessage(context);
    }

    public static CharSequence resourceNotFoundAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.resource_not_found_alert_title);
    }

    public CharSequence resourceNotFoundAlertTitle() {
        return I18n.resourceNotFoundAlertTitle(context);
    }

    /**
     * Takes the same Spanned-or-plain route as the push messages. A Spanned search term keeps its
     * styling inside the empty-results message.
     */
    public static CharSequence searchEmptyMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.search_empty_message), item);
        } else {
            return context.getResources().getString(R.string.search_empty_message, item);
        }
    }

    public CharSequence searchEmptyMessage(CharSequence item) {
        return I18n.searchEmptyMessage(context, item);
    }

    /**
     * The subtitle follows the same rule as searchEmptyMessage. Only a Spanned item goes through
     * SpanFormatter.
     */
    public static CharSequence searchEmptySubtitle(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.search_empty_subtitle), item);
        } else {
            return context.getResources().getString(R.string.search_empty_subtitle, item);
        }
    }

    public CharSequence searchEmptySubtitle(CharSequence item) {
        return I18n.searchEmptySubtitle(context, item);
    }

    public static CharSequence searchEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.search_empty_title);
    }

    public CharSequence searchEmptyTitle() {
        return I18n.searchEmptyTitle(context);
    }

    /**
     * Action labels are plain lookups, with the same instance and static pairing as the rest.
     */
    public static CharSequence searchFilterClearAction(@NonNull Context context) {
        return context.getResources().getString(R.string.search_filter_clear_action);
    }

    public CharSequence searchFilterClearAction() {
        return I18n.searchFilterClearAction(context);
    }

    public static CharSequence searchMyItemsInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.search_my_items_input_hint);
    }

    public CharSequence searchMyItemsInputHint() {
        return I18n.searchMyItemsInputHint(context);
    }

    public static CharSequence searchMyShelvesInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.search_my_shelves_input_hint);
    }

    public CharSequence searchMyShelvesInputHint() {
        return I18n.searchMyShelvesInputHint(context);
    }

    public static CharSequence searchMySnuppdatesInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.search_my_snuppdates_input_hint);
    }

    public CharSequence searchMySnuppdatesInputHint() {
        return I18n.searchMySnuppdatesInputHint(context);
    }

    public static CharSequence searchMyStuffInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.search_my_stuff_input_hint);
    }

    public CharSequence searchMyStuffInputHint() {
        return I18n.searchMyStuffInputHint(context);
    }

    public static CharSequence searchPeopleInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.search_people_input_hint);
    }

    public CharSequence searchPeopleInputHint() {
        return I18n.searchPeopleInputHint(context);
    }

    public static CharSequence searchRecentClearAction(@NonNull Context context) {
        return context.getResources().getString(R.string.search_recent_clear_action);
    }

    public CharSequence searchRecentClearAction() {
        return I18n.searchRecentClearAction(context);
    }

    public static CharSequence searchValdatoInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.search_valdato_input_hint);
    }

    public CharSequence searchValdatoInputHint() {
        return I18n.searchValdatoInputHint(context);
    }

    public static CharSequence searchTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.search_title);
    }

    public CharSequence searchTitle() {
        return I18n.searchTitle(context);
    }

    /**
     * Settings strings below take no arguments. Each returns the resource text unchanged for the
     * context's configuration.
     */
    public static CharSequence settingsAccountTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_account_title);
    }

    public CharSequence settingsAccountTitle() {
        return I18n.settingsAccountTitle(context);
    }

    public static CharSequence settingsAccountUnlinkAction(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_account_unlink_action);
    }

    public CharSequence settingsAccountUnlinkAction() {
        return I18n.settingsAccountUnlinkAction(context);
    }

    public static CharSequence settingsAddPasswordTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_add_password_title);
    }

    public CharSequence settingsAddPasswordTitle() {
        return I18n.settingsAddPasswordTitle(context);
    }

    public static CharSequence settingsChooseInterestsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_choose_interests_title);
    }

    public CharSequence settingsChooseInterestsTitle() {
        return I18n.settingsChooseInterestsTitle(context);
    }

    public static CharSequence settingsCopyrightSubtitle(@NonNull Context context, CharSequence arg1, CharSequence arg2) {
        // With two arguments, SpanFormatter is used if either one is Spanned. That keeps the
        // styled one intact even when the other is a plain String. The arguments stay in order, so
        // the template's first and second placeholders receive arg1 and arg2.
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            // Both arguments are passed to SpanFormatter even if only one is Spanned. The plain
            // one is inserted as text, so the template needs no change for mixed input.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.settings_copyright_subtitle), arg1, arg2);
        } else {
            // This route is reached only when neither argument is Spanned. For example, two
            // Strings give a plain String result, and a null argument renders as "null".
            return context.getResources().getString(R.string.settings_copyright_subtitle, arg1, arg2);
        }
    }

    public CharSequence settingsCopyrightSubtitle(CharSequence arg1, CharSequence arg2) {
        return I18n.settingsCopyrightSubtitle(context, arg1, arg2);
    }

    /**
     * The delete-account texts are split into action, alert and confirmation strings. Each is
     * fetched independently.
     */
    public static CharSequence settingsDeleteAccountAction(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_delete_account_action);
    }

    public CharSequence settingsDeleteAccountAction() {
        return I18n.settingsDeleteAccountAction(context);
    }

    public static CharSequence settingsDeleteAccountAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_delete_account_alert_message);
    }

    public CharSequence settingsDeleteAccountAlertMessage() {
        return I18n.settingsDeleteAccountAlertMessage(context);
    }

    public static CharSequence settingsDeleteAccountConfirmationAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_delete_account_confirmation_alert_message);
    }

    public CharSequence settingsDeleteAccountConfirmationAlertMessage() {
        return I18n.settingsDeleteAccountConfirmationAlertMessage(context);
    }

    public static CharSequence settingsDeleteAccountConfirmationAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_delete_account_confirmation_alert_title);
    }

    public CharSequence settingsDeleteAccountConfirmationAlertTitle() {
        return I18n.settingsDeleteAccountConfirmationAlertTitle(context);
    }

    public static CharSequence settingsEditEmailCurrentTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_email_current_title);
    }

    public CharSequence settingsEditEmailCurrentTitle() {
        return I18n.settingsEditEmailCurrentTitle(context);
    }

    public static CharSequence settingsEditEmailDuplicateAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_email_duplicate_alert_message);
    }

    public CharSequence settingsEditEmailDuplicateAlertMessage() {
        return I18n.settingsEditEmailDuplicateAlertMessage(context);
    }

    public static CharSequence settingsEditEmailTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_email_title);
    }

    public CharSequence settingsEditEmailTitle() {
        return I18n.settingsEditEmailTitle(context);
    }

    /**
     * Password input hints are separate resources, one per field.
     */
    public static CharSequence settingsEditPasswordConfirmInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_password_confirm_input_hint);
    }

    public CharSequence settingsEditPasswordConfirmInputHint() {
        return I18n.settingsEditPasswordConfirmInputHint(context);
    }

    public static CharSequence settingsEditPasswordCurrentInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_password_current_input_hint);
    }

    public CharSequence settingsEditPasswordCurrentInputHint() {
        return I18n.settingsEditPasswordCurrentInputHint(context);
    }

    public static CharSequence settingsEditPasswordIncorrectAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_password_incorrect_alert_message);
    }

    public CharSequence settingsEditPasswordIncorrectAlertMessage() {
        return I18n.settingsEditPasswordIncorrectAlertMessage(context);
    }

    public static CharSequence settingsEditPasswordNewInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_password_new_input_hint);
    }

    public CharSequence settingsEditPasswordNewInputHint() {
        return I18n.settingsEditPasswordNewInputHint(context);
    }

    public static CharSequence settingsEditPasswordSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_password_subtitle);
    }

    public CharSequence settingsEditPasswordSubtitle() {
        return I18n.settingsEditPasswordSubtitle(context);
    }

    public static CharSequence settingsEditPasswordTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_password_title);
    }

    public CharSequence settingsEditPasswordTitle() {
        return I18n.settingsEditPasswordTitle(context);
    }

    public static CharSequence settingsEditPrivacyAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_privacy_alert_message);
    }

    public CharSequence settingsEditPrivacyAlertMessage() {
        return I18n.settingsEditPrivacyAlertMessage(context);
    }

    public static CharSequence settingsEditPrivacyAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_edit_privacy_alert_title);
    }

    public CharSequence settingsEditPrivacyAlertTitle() {
        return I18n.settingsEditPrivacyAlertTitle(context);
    }

    public static CharSequence settingsLinkedAccountsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_linked_accounts_title);
    }

    public CharSequence settingsLinkedAccountsTitle() {
        return I18n.settingsLinkedAccountsTitle(context);
    }

    public static CharSequence settingsLoggingOutTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_logging_out_title);
    }

    public CharSequence settingsLoggingOutTitle() {
        return I18n.settingsLoggingOutTitle(context);
    }

    public static CharSequence settingsLogoutAction(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_logout_action);
    }

    public CharSequence settingsLogoutAction() {
        return I18n.settingsLogoutAction(context);
    }

    public static CharSequence settingsPrivacySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_privacy_subtitle);
    }

    public CharSequence settingsPrivacySubtitle() {
        return I18n.settingsPrivacySubtitle(context);
    }

    public static CharSequence settingsPrivacyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_privacy_title);
    }

    public CharSequence settingsPrivacyTitle() {
        return I18n.settingsPrivacyTitle(context);
    }

    public static CharSequence settingsProtectProfileTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_protect_profile_title);
    }

    public CharSequence settingsProtectProfileTitle() {
        return I18n.settingsProtectProfileTitle(context);
    }

    /**
     * Push notification setting titles are plain lookups with no formatting.
     */
    public static CharSequence settingsPushNotificationAlsoCommentedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_push_notification_also_commented_title);
    }

    public CharSequence settingsPushNotificationAlsoCommentedTitle() {
        return I18n.settingsPushNotificationAlsoCommentedTitle(context);
    }

    public static CharSequence settingsPushNotificationFollowRequestAcceptanceTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_push_notification_follow_request_acceptance_title);
    }

    public CharSequence settingsPushNotificationFollowRequestAcceptanceTitle() {
        return I18n.settingsPushNotificationFollowRequestAcceptanceTitle(context);
    }

    public static CharSequence settingsPushNotificationNewCommentTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_comment_title);
    }

    public CharSequence settingsPushNotificationNewCommentTitle() {
        return I18n.settingsPushNotificationNewCommentTitle(context);
    }

    public static CharSequence settingsPushNotificationNewFollowRequestsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_follow_requests_title);
    }

    public CharSequence settingsPushNotificationNewFollowRequestsTitle() {
        return I18n.settingsPushNotificationNewFollowRequestsTitle(context);
    }

    public static CharSequence settingsPushNotificationNewFriendJoinTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_friend_join_title);
    }

    public CharSequence settingsPushNotificationNewFriendJoinTitle() {
        return I18n.settingsPushNotificationNewFriendJoinTitle(context);
    }

    public static CharSequence settingsPushNotificationNewGroupJoinRequestTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_group_join_request_title);
    }

    public CharSequence settingsPushNotificationNewGroupJoinRequestTitle() {
        return I18n.settingsPushNotificationNewGroupJoinRequestTitle(context);
    }

    public static CharSequence settingsPushNotificationNewGroupMemberAcceptanceTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_group_member_acceptance_title);
    }

    public CharSequence settingsPushNotificationNewGroupMemberAcceptanceTitle() {
        return I18n.settingsPushNotificationNewGroupMemberAcceptanceTitle(context);
    }
}
