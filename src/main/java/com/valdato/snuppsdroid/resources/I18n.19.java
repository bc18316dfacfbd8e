package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * String lookups for user, follow, group, profile, stats and wow screens. Each text has a static
 * form that takes a Context and an instance form that reads the held context. Both forms return
 * the same result, so callers can pick either without changing the output.
 */
public class I18n {
    /**
     * All instance methods resolve their resources and locale through this Context. The text they
     * return therefore follows that context's configuration, not the configuration of whichever
     * screen calls them.
     */
    private final Context context;

    /**
     * Instance forms only delegate to the static method of the same name. Change the static body
     * and every instance caller picks up the change.
     */
    public CharSequence userFollowingEmptyTitle() {
        return userFollowingEmptyTitle(context);
    }

    public static CharSequence userFollowingOwnerEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_following_owner_empty_subtitle);
    }

    public CharSequence userFollowingOwnerEmptySubtitle() {
        return userFollowingOwnerEmptySubtitle(context);
    }

    public static CharSequence userFollowingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_following_title);
    }

    public CharSequence userFollowingTitle() {
        return userFollowingTitle(context);
    }

    /**
     * quantity only selects the plural form, for example "one" versus "other" in English. It is
     * never written into the text. userCountTitle is the value put into the template, so the shown
     * number can be preformatted text that differs from quantity. A count of 1200 could be passed
     * as quantity 1200 with the text "1.2k".
     */
    public static CharSequence userGroupCountTitle(@NonNull Context context, int quantity,
                                                   CharSequence userCountTitle) {
        // Resources formatting with arguments goes through String.format, which turns a
        // CharSequence argument into a plain String and drops any spans on it. Spanned input is
        // therefore formatted by SpanFormatter against the raw template, using the context's
        // default locale, so its styling can survive.
        if (userCountTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources()
                            .getQuantityString(R.plurals.user_group_count_title, quantity),
                    userCountTitle);
        }
        // Plain input takes the ordinary Resources path, and the result is a String. A null
        // argument is not Spanned, so it lands here too, and String.format writes it as the text
        // "null".
        return context.getResources().getQuantityString(R.plurals.user_group_count_title, quantity,
                userCountTitle);
    }

    /**
     * Same plural rules as the static form: quantity picks the wording and userCountTitle supplies
     * the visible number.
     */
    public CharSequence userGroupCountTitle(int quantity, CharSequence userCountTitle) {
        return userGroupCountTitle(context, quantity, userCountTitle);
    }

    /**
     * The template is expected to hold one placeholder for userFullName. Both branches pass
     * exactly one argument, so a template with a second placeholder would fail to format.
     */
    public static CharSequence userGroupsEmptySubtitle(@NonNull Context context,
                                                       CharSequence userFullName) {
        // Spanned names, for example a bolded name, keep their styling only through this branch.
        // The Resources path below would reduce the name to plain text.
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_groups_empty_subtitle),
                    userFullName);
        }
        // A null userFullName reaches this line and shows as "null" in the message rather than
        // failing.
        return context.getResources().getString(R.string.user_groups_empty_subtitle, userFullName);
    }

    public CharSequence userGroupsEmptySubtitle(CharSequence userFullName) {
        return userGroupsEmptySubtitle(context, userFullName);
    }

    public static CharSequence userGroupsEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_groups_empty_title);
    }

    public CharSequence userGroupsEmptyTitle() {
        return userGroupsEmptyTitle(context);
    }

    public static CharSequence userGroupsOwnerEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_groups_owner_empty_subtitle);
    }

    public CharSequence userGroupsOwnerEmptySubtitle() {
        return userGroupsOwnerEmptySubtitle(context);
    }

    /**
     * Same split as the other single-name messages. Spanned names go to SpanFormatter, everything
     * else to Resources formatting.
     */
    public static CharSequence userPreviewProtectedContentMessage(@NonNull Context context,
                                                                  CharSequence userFullName) {
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources()
                            .getString(R.string.user_preview_protected_content_message),
                    userFullName);
        }
        return context.getResources()
                .getString(R.string.user_preview_protected_content_message, userFullName);
    }

    public CharSequence userPreviewProtectedContentMessage(CharSequence userFullName) {
        return userPreviewProtectedContentMessage(context, userFullName);
    }

    public static CharSequence userProfileAddPictureAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_add_picture_action);
    }

    public CharSequence userProfileAddPictureAction() {
        return userProfileAddPictureAction(context);
    }

    public static CharSequence userProfileBioTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_bio_title);
    }

    public CharSequence userProfileBioTitle() {
        return userProfileBioTitle(context);
    }

    public static CharSequence userProfileBirthdayTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_birthday_title);
    }

    public CharSequence userProfileBirthdayTitle() {
        return userProfileBirthdayTitle(context);
    }

    public static CharSequence userProfileEditGenderDeclinedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_edit_gender_declined_title);
    }

    public CharSequence userProfileEditGenderDeclinedTitle() {
        return userProfileEditGenderDeclinedTitle(context);
    }

    public static CharSequence userProfileEditGenderEmptyHint(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_edit_gender_empty_hint);
    }

    public CharSequence userProfileEditGenderEmptyHint() {
        return userProfileEditGenderEmptyHint(context);
    }

    public static CharSequence userProfileEditGenderFemaleTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_edit_gender_female_title);
    }

    public CharSequence userProfileEditGenderFemaleTitle() {
        return userProfileEditGenderFemaleTitle(context);
    }

    public static CharSequence userProfileEditGenderMaleTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_edit_gender_male_title);
    }

    public CharSequence userProfileEditGenderMaleTitle() {
        return userProfileEditGenderMaleTitle(context);
    }

    public static CharSequence userProfileEditGenderOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_edit_gender_other_title);
    }

    public CharSequence userProfileEditGenderOtherTitle() {
        return userProfileEditGenderOtherTitle(context);
    }

    public static CharSequence userProfileEditPictureAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_edit_picture_action);
    }

    public CharSequence userProfileEditPictureAction() {
        return userProfileEditPictureAction(context);
    }

    public static CharSequence userProfileEditTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_edit_title);
    }

    public CharSequence userProfileEditTitle() {
        return userProfileEditTitle(context);
    }

    public static CharSequence userProfileEmailInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_email_input_hint);
    }

    public CharSequence userProfileEmailInputHint() {
        return userProfileEmailInputHint(context);
    }

    public static CharSequence userProfileEmailTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_email_title);
    }

    public CharSequence userProfileEmailTitle() {
        return userProfileEmailTitle(context);
    }

    public static CharSequence userProfileFullNameTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_full_name_title);
    }

    public CharSequence userProfileFullNameTitle() {
        return userProfileFullNameTitle(context);
    }

    public static CharSequence userProfileGenderTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_gender_title);
    }

    public CharSequence userProfileGenderTitle() {
        return userProfileGenderTitle(context);
    }

    public static CharSequence userProfileOwnerProtectedViewMessage(@NonNull Context context) {
        return context.getResources()
                .getString(R.string.user_profile_owner_protected_view_message);
    }

    public CharSequence userProfileOwnerProtectedViewMessage() {
        return userProfileOwnerProtectedViewMessage(context);
    }

    public static CharSequence userProfileOwnerViewMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_owner_view_message);
    }

    public CharSequence userProfileOwnerViewMessage() {
        return userProfileOwnerViewMessage(context);
    }

    public static CharSequence userProfilePostcodeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_postcode_title);
    }

    public CharSequence userProfilePostcodeTitle() {
        return userProfilePostcodeTitle(context);
    }

    public static CharSequence userProfilePrivateDetailsSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_private_details_subtitle);
    }

    public CharSequence userProfilePrivateDetailsSubtitle() {
        return userProfilePrivateDetailsSubtitle(context);
    }

    /**
     * One placeholder for userFullName. Styling on the name is kept only when it arrives as a
     * Spanned.
     */
    public static CharSequence userProfileProtectedEmptySubtitle(@NonNull Context context,
                                                                 CharSequence userFullName) {
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources()
                            .getString(R.string.user_profile_protected_empty_subtitle),
                    userFullName);
        }
        return context.getResources()
                .getString(R.string.user_profile_protected_empty_subtitle, userFullName);
    }

    public CharSequence userProfileProtectedEmptySubtitle(CharSequence userFullName) {
        return userProfileProtectedEmptySubtitle(context, userFullName);
    }

    public static CharSequence userProfileProtectedEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_protected_empty_title);
    }

    public CharSequence userProfileProtectedEmptyTitle() {
        return userProfileProtectedEmptyTitle(context);
    }

    public static CharSequence userProfilePublicShelvesEmptySubtitle(@NonNull Context context,
                                                                     CharSequence userFullName) {
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources()
                            .getString(R.string.user_profile_public_shelves_empty_subtitle),
                    userFullName);
        }
        return context.getResources()
                .getString(R.string.user_profile_public_shelves_empty_subtitle, userFullName);
    }

    public CharSequence userProfilePublicShelvesEmptySubtitle(CharSequence userFullName) {
        return userProfilePublicShelvesEmptySubtitle(context, userFullName);
    }

    public static CharSequence userProfilePublicShelvesOwnerEmptySubtitle(@NonNull Context context) {
        return context.getResources()
                .getString(R.string.user_profile_public_shelves_owner_empty_subtitle);
    }

    public CharSequence userProfilePublicShelvesOwnerEmptySubtitle() {
        return userProfilePublicShelvesOwnerEmptySubtitle(context);
    }

    public static CharSequence userProfileShareSwipeUpAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_share_swipe_up_action);
    }

    public CharSequence userProfileShareSwipeUpAction() {
        return userProfileShareSwipeUpAction(context);
    }

    public static CharSequence userProfileShareTapToShare(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_share_tap_to_share);
    }

    public CharSequence userProfileShareTapToShare() {
        return userProfileShareTapToShare(context);
    }

    public static CharSequence userProfileShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_share_title);
    }

    public CharSequence userProfileShareTitle() {
        return userProfileShareTitle(context);
    }

    public static CharSequence userProfileViewAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_view_action);
    }

    public CharSequence userProfileViewAction() {
        return userProfileViewAction(context);
    }

    public static CharSequence userProfileViewParamAction(@NonNull Context context,
                                                          CharSequence userFullName) {
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_profile_view_param_action),
                    userFullName);
        }
        return context.getResources()
                .getString(R.string.user_profile_view_param_action, userFullName);
    }

    public CharSequence userProfileViewParamAction(CharSequence userFullName) {
        return userProfileViewParamAction(context, userFullName);
    }

    public static CharSequence userProfileZipCodeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_profile_zip_code_title);
    }

    public CharSequence userProfileZipCodeTitle() {
        return userProfileZipCodeTitle(context);
    }

    public static CharSequence userReportAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_report_action);
    }

    public CharSequence userReportAction() {
        return userReportAction(context);
    }

    public static CharSequence userReportInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.user_report_input_hint);
    }

    public CharSequence userReportInputHint() {
        return userReportInputHint(context);
    }

    public static CharSequence userShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_share_title);
    }

    public CharSequence userShareTitle() {
        return userShareTitle(context);
    }

    /**
     * quantity chooses the plural wording and userCount is the text shown. Keep the two
     * consistent, because passing quantity 1 with the text "5" would show the singular wording
     * beside the number five.
     */
    public static CharSequence userStatsFollowersCountTitle(@NonNull Context context, int quantity,
                                                            CharSequence userCount) {
        // The plural string is fetched without arguments on this branch so that SpanFormatter
        // receives the unformatted template and can substitute the Spanned count itself.
        if (userCount instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources()
                            .getQuantityString(R.plurals.user_stats_followers_count_title, quantity),
                    userCount);
        }
        // Passing userCount as a format argument here converts it to a String. That is only
        // acceptable because it carries no spans on this branch.
        return context.getResources().getQuantityString(
                R.plurals.user_stats_followers_count_title, quantity, userCount);
    }

    public CharSequence userStatsFollowersCountTitle(int quantity, CharSequence userCount) {
        return userStatsFollowersCountTitle(context, quantity, userCount);
    }

    /**
     * Same contract as the followers count: quantity picks the form and userCount is substituted.
     */
    public static CharSequence userStatsFollowingCountTitle(@NonNull Context context, int quantity,
                                                            CharSequence userCount) {
        if (userCount instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources()
                            .getQuantityString(R.plurals.user_stats_following_count_title, quantity),
                    userCount);
        }
        return context.getResources().getQuantityString(
                R.plurals.user_stats_following_count_title, quantity, userCount);
    }

    public CharSequence userStatsFollowingCountTitle(int quantity, CharSequence userCount) {
        return userStatsFollowingCountTitle(context, quantity, userCount);
    }

    /**
     * Same contract as the followers count: quantity picks the form and userCount is substituted.
     */
    public static CharSequence userStatsGroupsCountTitle(@NonNull Context context, int quantity,
                                                         CharSequence userCount) {
        if (userCount instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources()
                            .getQuantityString(R.plurals.user_stats_groups_count_title, quantity),
                    userCount);
        }
        return context.getResources().getQuantityString(R.plurals.user_stats_groups_count_title,
                quantity, userCount);
    }

    public CharSequence userStatsGroupsCountTitle(int quantity, CharSequence userCount) {
        return userStatsGroupsCountTitle(context, quantity, userCount);
    }

    /**
     * Same contract as the followers count: quantity picks the form and userCount is substituted.
     */
    public static CharSequence userStatsWatchingCountTitle(@NonNull Context context, int quantity,
                                                           CharSequence userCount) {
        if (userCount instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources()
                            .getQuantityString(R.plurals.user_stats_watching_count_title, quantity),
                    userCount);
        }
        return context.getResources().getQuantityString(R.plurals.user_stats_watching_count_title,
                quantity, userCount);
    }

    public CharSequence userStatsWatchingCountTitle(int quantity, CharSequence userCount) {
        return userStatsWatchingCountTitle(context, quantity, userCount);
    }

    /**
     * Same contract as the followers count: quantity picks the form and userCount is substituted.
     */
    public static CharSequence userStatsWowsCountTitle(@NonNull Context context, int quantity,
                                                       CharSequence userCount) {
        if (userCount instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources()
                            .getQuantityString(R.plurals.user_stats_wows_count_title, quantity),
                    userCount);
        }
        return context.getResources().getQuantityString(R.plurals.user_stats_wows_count_title,
                quantity, userCount);
    }

    public CharSequence userStatsWowsCountTitle(int quantity, CharSequence userCount) {
        return userStatsWowsCountTitle(context, quantity, userCount);
    }

    public static CharSequence userUnblockAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_unblock_action);
    }

    public CharSequence userUnblockAction() {
        return userUnblockAction(context);
    }

    /**
     * The alert text embeds the name once. A Spanned name keeps its styling, and a plain or null
     * name is formatted by Resources, with null shown as "null".
     */
    public static CharSequence userUnblockAlertMessage(@NonNull Context context,
                                                       CharSequence userFullName) {
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_unblock_alert_message),
                    userFullName);
        }
        return context.getResources()
                .getString(R.string.user_unblock_alert_message, userFullName);
    }

    public CharSequence userUnblockAlertMessage(CharSequence userFullName) {
        return userUnblockAlertMessage(context, userFullName);
    }

    /**
     * The action label embeds the name once, using the same Spanned or plain split as the other
     * name messages.
     */
    public static CharSequence userUnblockParamAction(@NonNull Context context,
                                                      CharSequence userFullName) {
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_unblock_param_action),
                    userFullName);
        }
        return context.getResources().getString(R.string.user_unblock_param_action, userFullName);
    }

    public CharSequence userUnblockParamAction(CharSequence userFullName) {
        return userUnblockParamAction(context, userFullName);
    }

    public static CharSequence userUnblockedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_unblocked_title);
    }

    public CharSequence userUnblockedTitle() {
        return userUnblockedTitle(context);
    }

    public static CharSequence userUnfollowAllAction(@NonNull Context context) {
        return context.getResources().getString(R.string.user_unfollow_all_action);
    }

    public CharSequence userUnfollowAllAction() {
        return userUnfollowAllAction(context);
    }

    /**
     * Only the Spanned branch preserves styling on userFullName.
     */
    public static CharSequence userWatchingEmptySubtitle(@NonNull Context context,
                                                         CharSequence userFullName) {
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_watching_empty_subtitle),
                    userFullName);
        }
        return context.getResources().getString(R.string.user_watching_empty_subtitle, userFullName);
    }

    public CharSequence userWatchingEmptySubtitle(CharSequence userFullName) {
        return userWatchingEmptySubtitle(context, userFullName);
    }

    public static CharSequence userWatchingEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_watching_empty_title);
    }

    public CharSequence userWatchingEmptyTitle() {
        return userWatchingEmptyTitle(context);
    }

    public static CharSequence userWatchingOwnerEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_watching_owner_empty_subtitle);
    }

    public CharSequence userWatchingOwnerEmptySubtitle() {
        return userWatchingOwnerEmptySubtitle(context);
    }

    /**
     * Only the Spanned branch preserves styling on userFullName.
     */
    public static CharSequence userWowsEmptySubtitle(@NonNull Context context,
                                                     CharSequence userFullName) {
        if (userFullName instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                    context.getResources().getString(R.string.user_wows_empty_subtitle),
                    userFullName);
        }
        return context.getResources().getString(R.string.user_wows_empty_subtitle, userFullName);
    }

    public CharSequence userWowsEmptySubtitle(CharSequence userFullName) {
        return userWowsEmptySubtitle(context, userFullName);
    }

    public static CharSequence userWowsOwnerEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.user_wows_owner_empty_subtitle);
    }

    public CharSequence userWowsOwnerEmptySubtitle() {
        return userWowsOwnerEmptySubtitle(context);
    }

    public static CharSequence usersBlockedEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.users_blocked_empty_title);
    }

    public CharSequence usersBlockedEmptyTitle() {
        return usersBlockedEmptyTitle(context);
    }

    public static CharSequence usersBlockedSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.users_blocked_subtitle);
    }

    public CharSequence usersBlockedSubtitle() {
        return usersBlockedSubtitle(context);
    }

    public static CharSequence usersBlockedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.users_blocked_title);
    }

    public CharSequence usersBlockedTitle() {
        return usersBlockedTitle(context);
    }

    public static CharSequence usersRecentTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.users_recent_title);
    }

    public CharSequence usersRecentTitle() {
        return usersRecentTitle(context);
    }

    public static CharSequence usersTrendingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.users_trending_title);
    }

    public CharSequence usersTrendingTitle() {
        return usersTrendingTitle(context);
    }

    public static CharSequence wowAction(@NonNull Context context) {
        return context.getResources().getString(R.string.wow_action);
    }

    public CharSequence wowAction() {
        return wowAction(context);
    }

    /**
     * quantity only picks the plural wording. wowCount is the visible text and may be preformatted
     * differently from quantity.
     */
    public static CharSequence wowCountTitle(@NonNull Context context, int quantity,
                                             CharSequence wowCount) {
        // The template is fetched unformatted so that SpanFormatter can insert the Spanned count
        // without losing its spans.
        if (wowCount instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources()
                            .getQuantityString(R.plurals.wow_count_title, quantity),
                    wowCount);
        }
        return context.getResources().getQuantityString(R.plurals.wow_count_title, quantity,
                wowCount);
    }

    public CharSequence wowCountTitle(int quantity, CharSequence wowCount) {
        return wowCountTitle(context, quantity, wowCount);
    }

    public static CharSequence wowEmptyMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.wow_empty_message);
    }

    public CharSequence wowEmptyMessage() {
        return wowEmptyMessage(context);
    }

    public static CharSequence wowedAction(@NonNull Context context) {
        return context.getResources().getString(R.string.wowed_action);
    }

    public CharSequence wowedAction() {
        return wowedAction(context);
    }

    public static CharSequence wowsEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.wows_empty_title);
    }

    public CharSequence wowsEmptyTitle() {
        return wowsEmptyTitle(context);
    }

    public static CharSequence wowsItemEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.wows_item_empty_subtitle);
    }

    public CharSequence wowsItemEmptySubtitle() {
        return wowsItemEmptySubtitle(context);
    }

    public static CharSequence wowsPostEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.wows_post_empty_subtitle);
    }

    public CharSequence wowsPostEmptySubtitle() {
        return wowsPostEmptySubtitle(context);
    }

    public static CharSequence wowsSnuppdateEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.wows_snuppdate_empty_subtitle);
    }

    public CharSequence wowsSnuppdateEmptySubtitle() {
        return wowsSnuppdateEmptySubtitle(context);
    }

    public static CharSequence wowsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.wows_title);
    }

    public CharSequence wowsTitle() {
        return wowsTitle(context);
    }

}
