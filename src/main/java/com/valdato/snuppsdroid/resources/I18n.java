package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

import java.util.Locale;

/**
 * Typed accessors for string and plural resources. Each entry comes in two forms: an instance
 * method bound to the Context given at construction, and a static method taking any Context, so
 * callers without an I18n instance can use the same lookup. Each instance method only delegates to
 * its static twin, so lookup behaviour lives in one place.
 */
@SuppressWarnings({"SameParameterValue", "unused", "WeakerAccess"})
public class I18n {

    /**
     * Held for the life of this object; strings are resolved on every call, so a configuration or
     * locale change seen by this Context is reflected in later results.
     */
    private final Context context;

    /**
     * The Context is kept, so an I18n built from an Activity keeps that Activity reachable for as
     * long as the I18n is.
     */
    public I18n(@NonNull Context context) {
        this.context = context;
    }

    public CharSequence actionOk() {
        return actionOk(context);
    }

    /**
     * Each getString call throws Resources.NotFoundException if the id has no value for the
     * current configuration and no default.
     */
    public static CharSequence actionOk(@NonNull Context context) {
        return context.getResources().getString(R.string.action_ok);
    }

    public CharSequence actionCancel() {
        return actionCancel(context);
    }

    public static CharSequence actionCancel(@NonNull Context context) {
        return context.getResources().getString(R.string.action_cancel);
    }

    public CharSequence actionYes() {
        return actionYes(context);
    }

    public static CharSequence actionYes(@NonNull Context context) {
        return context.getResources().getString(R.string.action_yes);
    }

    public CharSequence actionAddTo() {
        return actionAddTo(context);
    }

    public static CharSequence actionAddTo(@NonNull Context context) {
        return context.getResources().getString(R.string.action_add_to);
    }

    public CharSequence actionCopy() {
        return actionCopy(context);
    }

    public static CharSequence actionCopy(@NonNull Context context) {
        return context.getResources().getString(R.string.action_copy);
    }

    public CharSequence actionDelete() {
        return actionDelete(context);
    }

    public static CharSequence actionDelete(@NonNull Context context) {
        return context.getResources().getString(R.string.action_delete);
    }

    public CharSequence actionEdit() {
        return actionEdit(context);
    }

    public static CharSequence actionEdit(@NonNull Context context) {
        return context.getResources().getString(R.string.action_edit);
    }

    public CharSequence actionClear() {
        return actionClear(context);
    }

    public static CharSequence actionClear(@NonNull Context context) {
        return context.getResources().getString(R.string.action_clear);
    }

    public CharSequence actionMore() {
        return actionMore(context);
    }

    public static CharSequence actionMore(@NonNull Context context) {
        return context.getResources().getString(R.string.action_more);
    }

    public CharSequence actionMove() {
        return actionMove(context);
    }

    public static CharSequence actionMove(@NonNull Context context) {
        return context.getResources().getString(R.string.action_move);
    }

    public CharSequence actionSend() {
        return actionSend(context);
    }

    public static CharSequence actionSend(@NonNull Context context) {
        return context.getResources().getString(R.string.action_send);
    }

    public CharSequence actionReport() {
        return actionReport(context);
    }

    public static CharSequence actionReport(@NonNull Context context) {
        return context.getResources().getString(R.string.action_report);
    }

    public CharSequence actionDismiss() {
        return actionDismiss(context);
    }

    public static CharSequence actionDismiss(@NonNull Context context) {
        return context.getResources().getString(R.string.action_dismiss);
    }

    public CharSequence actionDeletePermanently() {
        return actionDeletePermanently(context);
    }

    public static CharSequence actionDeletePermanently(@NonNull Context context) {
        return context.getResources().getString(R.string.action_delete_permanently);
    }

    public CharSequence actionNext() {
        return actionNext(context);
    }

    public static CharSequence actionNext(@NonNull Context context) {
        return context.getResources().getString(R.string.action_next);
    }

    public CharSequence actionDone() {
        return actionDone(context);
    }

    public static CharSequence actionDone(@NonNull Context context) {
        return context.getResources().getString(R.string.action_done);
    }

    public CharSequence actionAccept() {
        return actionAccept(context);
    }

    public static CharSequence actionAccept(@NonNull Context context) {
        return context.getResources().getString(R.string.action_accept);
    }

    public CharSequence actionDecline() {
        return actionDecline(context);
    }

    public static CharSequence actionDecline(@NonNull Context context) {
        return context.getResources().getString(R.string.action_decline);
    }

    public CharSequence actionGalleryImport() {
        return actionGalleryImport(context);
    }

    public static CharSequence actionGalleryImport(@NonNull Context context) {
        return context.getResources().getString(R.string.action_gallery_import);
    }

    public CharSequence actionTakePicture() {
        return actionTakePicture(context);
    }

    public static CharSequence actionTakePicture(@NonNull Context context) {
        return context.getResources().getString(R.string.action_take_picture);
    }

    public CharSequence actionContinue() {
        return actionContinue(context);
    }

    public static CharSequence actionContinue(@NonNull Context context) {
        return context.getResources().getString(R.string.action_continue);
    }

    public CharSequence actionConnect() {
        return actionConnect(context);
    }

    public static CharSequence actionConnect(@NonNull Context context) {
        return context.getResources().getString(R.string.action_connect);
    }

    public CharSequence actionRetry() {
        return actionRetry(context);
    }

    public static CharSequence actionRetry(@NonNull Context context) {
        return context.getResources().getString(R.string.action_retry);
    }

    public CharSequence actionDiscardChanges() {
        return actionDiscardChanges(context);
    }

    public static CharSequence actionDiscardChanges(@NonNull Context context) {
        return context.getResources().getString(R.string.action_discard_changes);
    }

    public CharSequence actionReply() {
        return actionReply(context);
    }

    public static CharSequence actionReply(@NonNull Context context) {
        return context.getResources().getString(R.string.action_reply);
    }

    public CharSequence actionRate() {
        return actionRate(context);
    }

    public static CharSequence actionRate(@NonNull Context context) {
        return context.getResources().getString(R.string.action_rate);
    }

    public CharSequence actionSelect() {
        return actionSelect(context);
    }

    public static CharSequence actionSelect(@NonNull Context context) {
        return context.getResources().getString(R.string.action_select);
    }

    public CharSequence activityEmptySubtitle() {
        return activityEmptySubtitle(context);
    }

    public static CharSequence activityEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_empty_subtitle);
    }

    /**
     * Each message method follows the same two-path rule described in the static method: the
     * plural form is picked by quantity, and styled arguments are kept.
     */
    public CharSequence activityWowedItemMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityWowedItemMessage(context, quantity, arg1, arg2);
    }

    /**
     * arg1 and arg2 fill the placeholders of the selected plural pattern, in order. When either
     * one is Spanned, the result is a styled CharSequence; otherwise it is a plain String.
     */
    public static CharSequence activityWowedItemMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        // Spanned arguments go through SpanFormatter so their styling spans survive; the
        // platform's format path flattens them to plain text. If both are plain, the cheaper
        // getQuantityString overload below is used.
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            // The plural form is resolved first with no format arguments, so the raw pattern keeps
            // its placeholders, and SpanFormatter then fills them under the app's default locale
            // from LocaleUtil.
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_wowed_item_message, quantity),
                arg1, arg2
            );
        }
        // Here quantity only picks the plural form (one, other and so on, per locale rules); arg1
        // and arg2 fill the pattern's placeholders. Quantity is not passed as a format argument,
        // so a pattern that expects the count as a placeholder will not receive it.
        return context.getResources().getQuantityString(R.plurals.activity_wowed_item_message, quantity, arg1, arg2);
    }

    public CharSequence activityWowedPostMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityWowedPostMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the post plural.
     */
    public static CharSequence activityWowedPostMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_wowed_post_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_wowed_post_message, quantity, arg1, arg2);
    }

    public CharSequence activityWowedSnuppdateMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityWowedSnuppdateMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the snuppdate plural.
     */
    public static CharSequence activityWowedSnuppdateMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_wowed_snuppdate_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_wowed_snuppdate_message, quantity, arg1, arg2);
    }

    public CharSequence activitySharedItemMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activitySharedItemMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the shared-item plural.
     */
    public static CharSequence activitySharedItemMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_shared_item_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_shared_item_message, quantity, arg1, arg2);
    }

    public CharSequence activitySharedPostMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activitySharedPostMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the shared-post plural.
     */
    public static CharSequence activitySharedPostMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_shared_post_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_shared_post_message, quantity, arg1, arg2);
    }

    public CharSequence activitySharedSnuppdateMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activitySharedSnuppdateMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the shared-snuppdate plural.
     */
    public static CharSequence activitySharedSnuppdateMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_shared_snuppdate_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_shared_snuppdate_message, quantity, arg1, arg2);
    }

    public CharSequence activityWatchedShelfMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityWatchedShelfMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the watched-shelf plural.
     */
    public static CharSequence activityWatchedShelfMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_watched_shelf_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_watched_shelf_message, quantity, arg1, arg2);
    }

    public CharSequence activityJoinedGroupMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityJoinedGroupMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the joined-group plural.
     */
    public static CharSequence activityJoinedGroupMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_joined_group_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_joined_group_message, quantity, arg1, arg2);
    }

    public CharSequence activityFollowedUserMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityFollowedUserMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the followed-user plural.
     */
    public static CharSequence activityFollowedUserMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_followed_user_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_followed_user_message, quantity, arg1, arg2);
    }

    public CharSequence activityCommentedItemMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityCommentedItemMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the commented-item plural.
     */
    public static CharSequence activityCommentedItemMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_commented_item_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_commented_item_message, quantity, arg1, arg2);
    }

    public CharSequence activityCommentedPostMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityCommentedPostMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the commented-post plural.
     */
    public static CharSequence activityCommentedPostMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_commented_post_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_commented_post_message, quantity, arg1, arg2);
    }

    public CharSequence activityCommentedSnuppdateMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activityCommentedSnuppdateMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the commented-snuppdate plural.
     */
    public static CharSequence activityCommentedSnuppdateMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_commented_snuppdate_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_commented_snuppdate_message, quantity, arg1, arg2);
    }

    public CharSequence actionOkSure() {
        return actionOkSure(context);
    }

    public static CharSequence actionOkSure(@NonNull Context context) {
        return context.getResources().getString(R.string.action_ok_sure);
    }

    public CharSequence actionNotReally() {
        return actionNotReally(context);
    }

    public static CharSequence actionNotReally(@NonNull Context context) {
        return context.getResources().getString(R.string.action_not_really);
    }

    public CharSequence actionNoThanks() {
        return actionNoThanks(context);
    }

    public static CharSequence actionNoThanks(@NonNull Context context) {
        return context.getResources().getString(R.string.action_no_thanks);
    }

    public CharSequence activityTitle() {
        return activityTitle(context);
    }

    public static CharSequence activityTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_title);
    }

    public CharSequence activityShowAction() {
        return activityShowAction(context);
    }

    public static CharSequence activityShowAction(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_show_action);
    }

    public CharSequence activityEmptyTitle() {
        return activityEmptyTitle(context);
    }

    public static CharSequence activityEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_empty_title);
    }

    public CharSequence activityCommentedOnTitle() {
        return activityCommentedOnTitle(context);
    }

    public static CharSequence activityCommentedOnTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_commented_on_title);
    }

    public CharSequence activityPostsWowedTitle() {
        return activityPostsWowedTitle(context);
    }

    public static CharSequence activityPostsWowedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_posts_wowed_title);
    }

    public CharSequence activityItemsWowedTitle() {
        return activityItemsWowedTitle(context);
    }

    public static CharSequence activityItemsWowedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_items_wowed_title);
    }

    public CharSequence activitySnuppdatesWowedTitle() {
        return activitySnuppdatesWowedTitle(context);
    }

    public static CharSequence activitySnuppdatesWowedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_snuppdates_wowed_title);
    }

    public CharSequence activityItemsSharedTitle() {
        return activityItemsSharedTitle(context);
    }

    public static CharSequence activityItemsSharedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_items_shared_title);
    }

    public CharSequence activitySnuppdatesSharedTitle() {
        return activitySnuppdatesSharedTitle(context);
    }

    public static CharSequence activitySnuppdatesSharedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_snuppdates_shared_title);
    }

    public CharSequence activityShelvesWatchedTitle() {
        return activityShelvesWatchedTitle(context);
    }

    public static CharSequence activityShelvesWatchedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_shelves_watched_title);
    }

    public CharSequence activityEmptyNoFollowerTitle() {
        return activityEmptyNoFollowerTitle(context);
    }

    public static CharSequence activityEmptyNoFollowerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_empty_no_follower_title);
    }

    public CharSequence activityEmptyNoFollowerSubtitle() {
        return activityEmptyNoFollowerSubtitle(context);
    }

    public static CharSequence activityEmptyNoFollowerSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_empty_no_follower_subtitle);
    }

    public CharSequence activitySharedShelfMessage(int quantity, CharSequence arg1, CharSequence arg2) {
        return activitySharedShelfMessage(context, quantity, arg1, arg2);
    }

    /**
     * Same two-path formatting as activityWowedItemMessage, for the shared-shelf plural. The check
     * is per argument, so a single Spanned argument is enough to send both through SpanFormatter.
     */
    public static CharSequence activitySharedShelfMessage(@NonNull Context context, int quantity, CharSequence arg1, CharSequence arg2) {
        if (arg1 instanceof Spanned || arg2 instanceof Spanned) {
            return SpanFormatter.format(
                LocaleUtil.getDefaultLocale(context),
                context.getResources().getQuantityString(R.plurals.activity_shared_shelf_message, quantity),
                arg1, arg2
            );
        }
        return context.getResources().getQuantityString(R.plurals.activity_shared_shelf_message, quantity, arg1, arg2);
    }

    public CharSequence activityShelvesSharedTitle() {
        return activityShelvesSharedTitle(context);
    }

    public static CharSequence activityShelvesSharedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_shelves_shared_title);
    }

    public CharSequence activityUsersFollowedTitle() {
        return activityUsersFollowedTitle(context);
    }

    public static CharSequence activityUsersFollowedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_users_followed_title);
    }

    public CharSequence activityGroupsJoinedTitle() {
        return activityGroupsJoinedTitle(context);
    }

    public static CharSequence activityGroupsJoinedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.activity_groups_joined_title);
    }

    public CharSequence addSelectorItemTitle() {
        return addSelectorItemTitle(context);
    }

    public static CharSequence addSelectorItemTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.add_selector_item_title);
    }

    public CharSequence addSelectorItemSubtitle() {
        return addSelectorItemSubtitle(context);
    }

    public static CharSequence addSelectorItemSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.add_selector_item_subtitle);
    }

    public CharSequence actionLearnMore() {
        return actionLearnMore(context);
    }

    public static CharSequence actionLearnMore(@NonNull Context context) {
        return context.getResources().getString(R.string.action_learn_more);
    }

    public CharSequence actionSeeMoreDetails() {
        return actionSeeMoreDetails(context);
    }

    public static CharSequence actionSeeMoreDetails(@NonNull Context context) {
        return context.getResources().getString(R.string.action_see_more_details);
    }

    public CharSequence actionSeeAllDetails() {
        return actionSeeAllDetails(context);
    }

    public static CharSequence actionSeeAllDetails(@NonNull Context context) {
        return context.getResources().getString(R.string.action_see_all_details);
    }

    public CharSequence actionSeeLessDetails() {
        return actionSeeLessDetails(context);
    }

    public static CharSequence actionSeeLessDetails(@NonNull Context context) {
        return context.getResources().getString(R.string.action_see_less_details);
    }

    public CharSequence actionSeePrivateDetails() {
        return actionSeePrivateDetails(context);
    }

    public static CharSequence actionSeePrivateDetails(@NonNull Context context) {
        return context.getResources().getString(R.string.action_see_private_details);
    }

    public CharSequence actionSeeAll() {
        return actionSeeAll(context);
    }

    public static CharSequence actionSeeAll(@NonNull Context context) {
        return context.getResources().getString(R.string.action_see_all);
    }

    public CharSequence actionHidePrivateDetails() {
        return actionHidePrivateDetails(context);
    }

    public static CharSequence actionHidePrivateDetails(@NonNull Context context) {
        return context.getResources().getString(R.string.action_hide_private_details);
    }

    public CharSequence actionHideAllDetails() {
        return actionHideAllDetails(context);
    }

    public static CharSequence actionHideAllDetails(@NonNull Context context) {
        return context.getResources().getString(R.string.action_hide_all_details);
    }

    public CharSequence actionNotNow() {
        return actionNotNow(context);
    }

    public static CharSequence actionNotNow(@NonNull Context context) {
        return context.getResources().getString(R.string.action_not_now);
    }

    public CharSequence actionOpenSettings() {
        return actionOpenSettings(context);
    }

    public static CharSequence actionOpenSettings(@NonNull Context context) {
        return context.getResources().getString(R.string.action_open_settings);
    }

    public CharSequence actionSkipThis() {
        return actionSkipThis(context);
    }

    public static CharSequence actionSkipThis(@NonNull Context context) {
        return context.getResources().getString(R.string.action_skip_this);
    }

    /**
     * Localized string accessors. Each accessor has a static form that takes a context
     * and an instance form that uses the stored context.
     */

    /**
     * This context is used by every instance accessor. The static forms take their own context
     * instead, so they can be used without an instance.
     */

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

    /**
     * Localized string accessors, each offering a static form that takes a Context
     * and an instance form that uses the stored Context.
     */

    /**
     * Context that every instance accessor passes to its static twin. Each string is looked up
     * when the accessor is called, so the result follows this Context's current resources and
     * locale.
     */

    /**
     * Parameterless strings are looked up directly and returned as plain Strings. A missing
     * resource id throws Resources.NotFoundException at call time.
     */
    public static CharSequence feedItemsSharedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_items_shared_title);
    }

    /**
     * Instance form: uses the stored Context, so callers holding an I18n need not pass one.
     */
    public CharSequence feedItemsSharedTitle() {
        return feedItemsSharedTitle(context);
    }

    /**
     * Fills the three-argument listed-item template. The return type is CharSequence because the
     * result is a styled Spanned when any argument is styled, and a plain String otherwise.
     * Callers must not cast it to String.
     */
    public static CharSequence feedNew1ItemListedTitle(@NonNull Context context, CharSequence name, CharSequence 
                                                       action, CharSequence listname) {
        // Resources.getString with format arguments goes through String.format, which turns each
        // argument into a plain String and drops any styling. So when any argument is Spanned, the
        // template is filled by SpanFormatter instead, which keeps the argument spans in the
        // result. A null argument is not Spanned and takes the plain path.
        if (name instanceof Spanned || action instanceof Spanned || listname instanceof Spanned) {
            // The locale comes from LocaleUtil, not from String.format's default, so formatted
            // values here match the app's chosen locale rather than the JVM default.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.feed_new1_item_listed_title), name, action, listname);
        } else {
            return context.getResources().getString(R.string.feed_new1_item_listed_title, name, action, listname);
        }
    }

    /**
     * Delegates with the stored Context; the styled-versus-plain result rules are those of the
     * static form.
     */
    public CharSequence feedNew1ItemListedTitle(CharSequence name, CharSequence action, CharSequence listname) {
        return feedNew1ItemListedTitle(context, name, action, listname);
    }

    /**
     * Three-argument template for a single new item. The template must accept exactly name, action
     * and status in that order, because both branches pass them positionally.
     */
    public static CharSequence feedNew1ItemTitle(@NonNull Context context, CharSequence name, CharSequence action, 
                                                 CharSequence status) {
        // Same rule as the other formatted accessors: any Spanned argument switches to
        // SpanFormatter so its styling survives substitution.
        if (name instanceof Spanned || action instanceof Spanned || status instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.feed_new1_item_title), name, action, status);
        } else {
            return context.getResources().getString(R.string.feed_new1_item_title, name, action, status);
        }
    }

    public CharSequence feedNew1ItemTitle(CharSequence name, CharSequence action, CharSequence status) {
        return feedNew1ItemTitle(context, name, action, status);
    }

    public static CharSequence feedNewItemOfferListedTitle(@NonNull Context context, CharSequence action, CharSequence
                                                           status) {
        // Only the two CharSequence arguments are checked; if neither is styled, plain getString
        // formatting is enough.
        if (action instanceof Spanned || status instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.feed_new_item_offer_listed_title), action, status);
        } else {
            return context.getResources().getString(R.string.feed_new_item_offer_listed_title, action, status);
        }
    }

    public CharSequence feedNewItemOfferListedTitle(CharSequence action, CharSequence status) {
        return feedNewItemOfferListedTitle(context, action, status);
    }

    /**
     * The template takes name, count and list name in that order. The order of the varargs below
     * must match the placeholders in every translation, or the wrong value lands in each slot.
     */
    public static CharSequence feedNewNItemsListedTitle(@NonNull Context context, CharSequence name, int n, CharSequence 
                                                        listname) {
        // The int n is not checked because a primitive can never carry spans. Only name and
        // listname decide the branch. With n = 3, both paths still substitute 3 at its template
        // position, formatted for the locale in use.
        if (name instanceof Spanned || listname instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.feed_new_n_items_listed_title), name, n, listname);
        } else {
            return context.getResources().getString(R.string.feed_new_n_items_listed_title, name, n, listname);
        }
    }

    /**
     * Delegates with the stored Context; n is forwarded unchanged, including zero or negative
     * values, which the template receives as they are.
     */
    public CharSequence feedNewNItemsListedTitle(CharSequence name, int n, CharSequence listname) {
        return feedNewNItemsListedTitle(context, name, n, listname);
    }

    /**
     * Five positional arguments: subject, count, action, status. Every localized template must
     * keep the same placeholder order or index its placeholders explicitly.
     */
    public static CharSequence feedNewNItemsTitle(@NonNull Context context, CharSequence subject, int n, CharSequence 
                                                  action, CharSequence status) {
        // Subject, action and status decide the branch; n is a primitive and never makes the
        // result styled on its own.
        if (subject instanceof Spanned || action instanceof Spanned || status instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.feed_new_n_items_title), subject, n, action, status);
        } else {
            return context.getResources().getString(R.string.feed_new_n_items_title, subject, n, action, status);
        }
    }

    public CharSequence feedNewNItemsTitle(CharSequence subject, int n, CharSequence action, CharSequence status) {
        return feedNewNItemsTitle(context, subject, n, action, status);
    }

    public static CharSequence feedNewShelfTitle(@NonNull Context context, CharSequence name, CharSequence shelfname) {
        // A styled name or shelf name keeps its spans through SpanFormatter; two plain strings use
        // plain resource formatting.
        if (name instanceof Spanned || shelfname instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.feed_new_shelf_title), name, shelfname);
        } else {
            return context.getResources().getString(R.string.feed_new_shelf_title, name, shelfname);
        }
    }

    public CharSequence feedNewShelfTitle(CharSequence name, CharSequence shelfname) {
        return feedNewShelfTitle(context, name, shelfname);
    }

    public static CharSequence feedNewSnuppdateTitle(@NonNull Context context, CharSequence name, CharSequence status) {
        // Same branch rule: styling on either argument selects the span-preserving formatter.
        if (name instanceof Spanned || status instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.feed_new_snuppdate_title), name, status);
        } else {
            return context.getResources().getString(R.string.feed_new_snuppdate_title, name, status);
        }
    }

    public CharSequence feedNewSnuppdateTitle(CharSequence name, CharSequence status) {
        return feedNewSnuppdateTitle(context, name, status);
    }

    public static CharSequence feedRefreshErrorMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_refresh_error_message);
    }

    public CharSequence feedRefreshErrorMessage() {
        return feedRefreshErrorMessage(context);
    }

    public static CharSequence feedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.feed_title);
    }

    public CharSequence feedTitle() {
        return feedTitle(context);
    }

    public static CharSequence friendsEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_empty_title);
    }

    public CharSequence friendsEmptyTitle() {
        return friendsEmptyTitle(context);
    }

    public static CharSequence friendsInviteAccountMismatchAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_account_mismatch_alert_message);
    }

    public CharSequence friendsInviteAccountMismatchAlertMessage() {
        return friendsInviteAccountMismatchAlertMessage(context);
    }

    public static CharSequence friendsInviteAction(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_action);
    }

    public CharSequence friendsInviteAction() {
        return friendsInviteAction(context);
    }

    public static CharSequence friendsInviteContactsConnectAction(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_contacts_connect_action);
    }

    public CharSequence friendsInviteContactsConnectAction() {
        return friendsInviteContactsConnectAction(context);
    }

    public static CharSequence friendsInviteContactsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_contacts_empty_subtitle);
    }

    public CharSequence friendsInviteContactsEmptySubtitle() {
        return friendsInviteContactsEmptySubtitle(context);
    }

    public static CharSequence friendsInviteContactsEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_contacts_empty_title);
    }

    public CharSequence friendsInviteContactsEmptyTitle() {
        return friendsInviteContactsEmptyTitle(context);
    }

    public static CharSequence friendsInviteContactsFriendsOnValdatoTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_contacts_friends_on_valdato_title);
    }

    public CharSequence friendsInviteContactsFriendsOnValdatoTitle() {
        return friendsInviteContactsFriendsOnValdatoTitle(context);
    }

    public static CharSequence friendsInviteContactsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_contacts_title);
    }

    public CharSequence friendsInviteContactsTitle() {
        return friendsInviteContactsTitle(context);
    }

    public static CharSequence friendsInviteEmailAction(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_email_action);
    }

    public CharSequence friendsInviteEmailAction() {
        return friendsInviteEmailAction(context);
    }

    public static CharSequence friendsInviteEmailBody(@NonNull Context context, CharSequence url) {
        // A styled url keeps its spans in the email body; a plain url yields a plain String.
        if (url instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.friends_invite_email_body), url);
        } else {
            return context.getResources().getString(R.string.friends_invite_email_body, url);
        }
    }

    /**
     * Delegates with the stored Context; a null url takes the plain path and String.format renders
     * it as the text "null".
     */
    public CharSequence friendsInviteEmailBody(CharSequence url) {
        return friendsInviteEmailBody(context, url);
    }

    public static CharSequence friendsInviteEmailSubject(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_email_subject);
    }

    public CharSequence friendsInviteEmailSubject() {
        return friendsInviteEmailSubject(context);
    }

    public static CharSequence friendsInviteFacebookAction(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_facebook_action);
    }

    public CharSequence friendsInviteFacebookAction() {
        return friendsInviteFacebookAction(context);
    }

    public static CharSequence friendsInviteFacebookEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_facebook_empty_subtitle);
    }

    public CharSequence friendsInviteFacebookEmptySubtitle() {
        return friendsInviteFacebookEmptySubtitle(context);
    }

    public static CharSequence friendsInviteFacebookPermissionAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_facebook_permission_alert_message);
    }

    public CharSequence friendsInviteFacebookPermissionAlertMessage() {
        return friendsInviteFacebookPermissionAlertMessage(context);
    }

    public static CharSequence friendsInviteFacebookPermissionAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_facebook_permission_alert_title);
    }

    public CharSequence friendsInviteFacebookPermissionAlertTitle() {
        return friendsInviteFacebookPermissionAlertTitle(context);
    }

    public static CharSequence friendsInviteFindSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_find_subtitle);
    }

    public CharSequence friendsInviteFindSubtitle() {
        return friendsInviteFindSubtitle(context);
    }

    public static CharSequence friendsInviteFindTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_find_title);
    }

    public CharSequence friendsInviteFindTitle() {
        return friendsInviteFindTitle(context);
    }

    public static CharSequence friendsInviteFriendsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_friends_title);
    }

    public CharSequence friendsInviteFriendsTitle() {
        return friendsInviteFriendsTitle(context);
    }

    public static CharSequence friendsInviteMessageAction(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_message_action);
    }

    public CharSequence friendsInviteMessageAction() {
        return friendsInviteMessageAction(context);
    }

    public static CharSequence friendsInviteMessageText(@NonNull Context context, CharSequence url) {
        // Same rule as the email body: only a Spanned url triggers span-preserving formatting.
        if (url instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.friends_invite_message_text), url);
        } else {
            return context.getResources().getString(R.string.friends_invite_message_text, url);
        }
    }

    public CharSequence friendsInviteMessageText(CharSequence url) {
        return friendsInviteMessageText(context, url);
    }

    public static CharSequence friendsInvitePeopleYouMayKnowTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_people_you_may_know_title);
    }

    public CharSequence friendsInvitePeopleYouMayKnowTitle() {
        return friendsInvitePeopleYouMayKnowTitle(context);
    }

    public static CharSequence friendsInviteTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_title);
    }

    public CharSequence friendsInviteTitle() {
        return friendsInviteTitle(context);
    }

    public static CharSequence friendsInviteTwitterEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_twitter_empty_subtitle);
    }

    public CharSequence friendsInviteTwitterEmptySubtitle() {
        return friendsInviteTwitterEmptySubtitle(context);
    }

    public static CharSequence friendsInviteTwitterEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invite_twitter_empty_title);
    }

    public CharSequence friendsInviteTwitterEmptyTitle() {
        return friendsInviteTwitterEmptyTitle(context);
    }

    public static CharSequence friendsInvitedPeopleTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invited_people_title);
    }

    public CharSequence friendsInvitedPeopleTitle() {
        return friendsInvitedPeopleTitle(context);
    }

    public static CharSequence friendsInvitedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_invited_title);
    }

    public CharSequence friendsInvitedTitle() {
        return friendsInvitedTitle(context);
    }

    public static CharSequence friendsShowAllAction(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_show_all_action);
    }

    public CharSequence friendsShowAllAction() {
        return friendsShowAllAction(context);
    }

    public static CharSequence friendsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.friends_title);
    }

    public CharSequence friendsTitle() {
        return friendsTitle(context);
    }

    public static CharSequence gatekeeperForgotPasswordAction(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_forgot_password_action);
    }

    public CharSequence gatekeeperForgotPasswordAction() {
        return gatekeeperForgotPasswordAction(context);
    }

    public static CharSequence gatekeeperGetStartedAction(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_get_started_action);
    }

    public CharSequence gatekeeperGetStartedAction() {
        return gatekeeperGetStartedAction(context);
    }

    public static CharSequence gatekeeperInterestSelectorCompletedSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_interest_selector_completed_subtitle);
    }

    public CharSequence gatekeeperInterestSelectorCompletedSubtitle() {
        return gatekeeperInterestSelectorCompletedSubtitle(context);
    }

    public static CharSequence gatekeeperInterestSelectorCompletedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_interest_selector_completed_title);
    }

    public CharSequence gatekeeperInterestSelectorCompletedTitle() {
        return gatekeeperInterestSelectorCompletedTitle(context);
    }

    public static CharSequence gatekeeperInterestSelectorEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_interest_selector_empty_title);
    }

    public CharSequence gatekeeperInterestSelectorEmptyTitle() {
        return gatekeeperInterestSelectorEmptyTitle(context);
    }

    /**
     * No span check here: the only argument is an int, so plain resource formatting always applies
     * and the result is always a plain String. With n = 5 the number is formatted with the
     * resources' locale.
     */
    public static CharSequence gatekeeperInterestSelectorSelectedSubtitle(@NonNull Context context, int n) {
        return context.getResources().getString(R.string.gatekeeper_interest_selector_selected_subtitle, n);
    }

    /**
     * Delegates with the stored Context; any int is accepted and formatted as is.
     */
    public CharSequence gatekeeperInterestSelectorSelectedSubtitle(int n) {
        return gatekeeperInterestSelectorSelectedSubtitle(context, n);
    }

    public static CharSequence gatekeeperLoginAction(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_action);
    }

    public CharSequence gatekeeperLoginAction() {
        return gatekeeperLoginAction(context);
    }

    public static CharSequence gatekeeperLoginEmailUsernameInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_email_username_input_hint);
    }

    public CharSequence gatekeeperLoginEmailUsernameInputHint() {
        return gatekeeperLoginEmailUsernameInputHint(context);
    }

    public static CharSequence gatekeeperLoginFacebookAction(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_facebook_action);
    }

    public CharSequence gatekeeperLoginFacebookAction() {
        return gatekeeperLoginFacebookAction(context);
    }

    public static CharSequence gatekeeperLoginFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_failure_alert_message);
    }

    public CharSequence gatekeeperLoginFailureAlertMessage() {
        return gatekeeperLoginFailureAlertMessage(context);
    }

    public static CharSequence gatekeeperLoginFailureAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_failure_alert_title);
    }

    public CharSequence gatekeeperLoginFailureAlertTitle() {
        return gatekeeperLoginFailureAlertTitle(context);
    }

    public static CharSequence gatekeeperLoginPasswordForgotAlertMessage(@NonNull Context context, CharSequence email) {
        // A styled email address keeps its spans in the alert text; otherwise plain formatting is
        // used.
        if (email instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.gatekeeper_login_password_forgot_alert_message), email);
        } else {
            return context.getResources().getString(R.string.gatekeeper_login_password_forgot_alert_message, email);
        }
    }

    /**
     * Delegates with the stored Context; the styled-versus-plain result depends only on whether
     * email is Spanned.
     */
    public CharSequence gatekeeperLoginPasswordForgotAlertMessage(CharSequence email) {
        return gatekeeperLoginPasswordForgotAlertMessage(context, email);
    }

    public static CharSequence gatekeeperLoginPasswordForgotAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_password_forgot_alert_title);
    }

    public CharSequence gatekeeperLoginPasswordForgotAlertTitle() {
        return gatekeeperLoginPasswordForgotAlertTitle(context);
    }

    public static CharSequence gatekeeperLoginPasswordForgotTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_password_forgot_title);
    }

    public CharSequence gatekeeperLoginPasswordForgotTitle() {
        return gatekeeperLoginPasswordForgotTitle(context);
    }

    public static CharSequence gatekeeperLoginPasswordResetTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_password_reset_title);
    }

    public CharSequence gatekeeperLoginPasswordResetTitle() {
        return gatekeeperLoginPasswordResetTitle(context);
    }

    public static CharSequence gatekeeperLoginTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_login_title);
    }

    public CharSequence gatekeeperLoginTitle() {
        return gatekeeperLoginTitle(context);
    }

    public static CharSequence gatekeeperPasswordInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_password_input_hint);
    }

    public CharSequence gatekeeperPasswordInputHint() {
        return gatekeeperPasswordInputHint(context);
    }

    public static CharSequence gatekeeperSignUpAction(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_action);
    }

    public CharSequence gatekeeperSignUpAction() {
        return gatekeeperSignUpAction(context);
    }

    public static CharSequence gatekeeperSignUpAvatarSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_avatar_subtitle);
    }

    public CharSequence gatekeeperSignUpAvatarSubtitle() {
        return gatekeeperSignUpAvatarSubtitle(context);
    }

    public static CharSequence gatekeeperSignUpAvatarTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_avatar_title);
    }

    public CharSequence gatekeeperSignUpAvatarTitle() {
        return gatekeeperSignUpAvatarTitle(context);
    }

    public static CharSequence gatekeeperSignUpEmailExistsFailureAlertMessage(@NonNull Context context, CharSequence email) {
        // As with the forgot-password alert, only a Spanned email takes the SpanFormatter path.
        if (email instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.gatekeeper_sign_up_email_exists_failure_alert_message), email);
        } else {
            return context.getResources().getString(R.string.gatekeeper_sign_up_email_exists_failure_alert_message, email);
        }
    }

    /**
     * Delegates with the stored Context; the result is styled only when email is Spanned.
     */
    public CharSequence gatekeeperSignUpEmailExistsFailureAlertMessage(CharSequence email) {
        return gatekeeperSignUpEmailExistsFailureAlertMessage(context, email);
    }

    public static CharSequence gatekeeperSignUpEmailMatchAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_email_match_alert_message);
    }

    public CharSequence gatekeeperSignUpEmailMatchAlertMessage() {
        return gatekeeperSignUpEmailMatchAlertMessage(context);
    }

    public static CharSequence gatekeeperSignUpEmailMatchAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_email_match_alert_title);
    }

    public CharSequence gatekeeperSignUpEmailMatchAlertTitle() {
        return gatekeeperSignUpEmailMatchAlertTitle(context);
    }

    public static CharSequence gatekeeperSignUpFacebookAction(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_facebook_action);
    }

    public CharSequence gatekeeperSignUpFacebookAction() {
        return gatekeeperSignUpFacebookAction(context);
    }


    /**
     * Every string accessor comes in two forms: a static one taking a Context, and an instance one
     * using the stored context. Keep both in step when adding or renaming a string. Each returns
     * CharSequence rather than String so the formatted accessors can hand back styled text.
     */

    /**
     * The Context every instance accessor resolves strings against. Strings follow that context's
     * resources, so its configuration decides the language returned.
     */

    /**
     * Static forms let callers with only a Context read a string without building an I18n.
     */
    @NonNull public static CharSequence gatekeeperSignUpFacebookEmailPermissionAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_facebook_email_permission_alert_message);
    }

    /**
     * Instance forms only forward to the static form with the stored context. Put any change to
     * the lookup in the static method so both forms stay identical.
     */
    @NonNull public CharSequence gatekeeperSignUpFacebookEmailPermissionAlertMessage() {
        return gatekeeperSignUpFacebookEmailPermissionAlertMessage(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFacebookEmailPermissionAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_facebook_email_permission_alert_title);
    }

    @NonNull public CharSequence gatekeeperSignUpFacebookEmailPermissionAlertTitle() {
        return gatekeeperSignUpFacebookEmailPermissionAlertTitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFindFriendsContactsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_find_friends_contacts_empty_subtitle);
    }

    @NonNull public CharSequence gatekeeperSignUpFindFriendsContactsEmptySubtitle() {
        return gatekeeperSignUpFindFriendsContactsEmptySubtitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFindFriendsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_find_friends_empty_subtitle);
    }

    @NonNull public CharSequence gatekeeperSignUpFindFriendsEmptySubtitle() {
        return gatekeeperSignUpFindFriendsEmptySubtitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFindFriendsFacebookEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_find_friends_facebook_empty_subtitle);
    }

    @NonNull public CharSequence gatekeeperSignUpFindFriendsFacebookEmptySubtitle() {
        return gatekeeperSignUpFindFriendsFacebookEmptySubtitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFindFriendsFootnote(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_find_friends_footnote);
    }

    @NonNull public CharSequence gatekeeperSignUpFindFriendsFootnote() {
        return gatekeeperSignUpFindFriendsFootnote(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFindFriendsSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_find_friends_subtitle);
    }

    @NonNull public CharSequence gatekeeperSignUpFindFriendsSubtitle() {
        return gatekeeperSignUpFindFriendsSubtitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFindFriendsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_find_friends_title);
    }

    @NonNull public CharSequence gatekeeperSignUpFindFriendsTitle() {
        return gatekeeperSignUpFindFriendsTitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFullNameInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_full_name_input_hint);
    }

    @NonNull public CharSequence gatekeeperSignUpFullNameInputHint() {
        return gatekeeperSignUpFullNameInputHint(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpFullNameTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_full_name_title);
    }

    @NonNull public CharSequence gatekeeperSignUpFullNameTitle() {
        return gatekeeperSignUpFullNameTitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpLandingPage1Title(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_landing_page1_title);
    }

    @NonNull public CharSequence gatekeeperSignUpLandingPage1Title() {
        return gatekeeperSignUpLandingPage1Title(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpLandingPage2Title(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_landing_page2_title);
    }

    @NonNull public CharSequence gatekeeperSignUpLandingPage2Title() {
        return gatekeeperSignUpLandingPage2Title(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpLandingPage3Title(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_landing_page3_title);
    }

    @NonNull public CharSequence gatekeeperSignUpLandingPage3Title() {
        return gatekeeperSignUpLandingPage3Title(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpLandingPage4Title(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_landing_page4_title);
    }

    @NonNull public CharSequence gatekeeperSignUpLandingPage4Title() {
        return gatekeeperSignUpLandingPage4Title(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpNoAvatarSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_no_avatar_subtitle);
    }

    @NonNull public CharSequence gatekeeperSignUpNoAvatarSubtitle() {
        return gatekeeperSignUpNoAvatarSubtitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpPasswordSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_password_subtitle);
    }

    @NonNull public CharSequence gatekeeperSignUpPasswordSubtitle() {
        return gatekeeperSignUpPasswordSubtitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpPasswordTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_password_title);
    }

    @NonNull public CharSequence gatekeeperSignUpPasswordTitle() {
        return gatekeeperSignUpPasswordTitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpTermsSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_terms_subtitle);
    }

    @NonNull public CharSequence gatekeeperSignUpTermsSubtitle() {
        return gatekeeperSignUpTermsSubtitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_title);
    }

    @NonNull public CharSequence gatekeeperSignUpTitle() {
        return gatekeeperSignUpTitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpTopPeopleTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_top_people_title);
    }

    @NonNull public CharSequence gatekeeperSignUpTopPeopleTitle() {
        return gatekeeperSignUpTopPeopleTitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpUseEmailTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_use_email_title);
    }

    @NonNull public CharSequence gatekeeperSignUpUseEmailTitle() {
        return gatekeeperSignUpUseEmailTitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpUsernameExistsFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_username_exists_failure_alert_message);
    }

    @NonNull public CharSequence gatekeeperSignUpUsernameExistsFailureAlertMessage() {
        return gatekeeperSignUpUsernameExistsFailureAlertMessage(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpUsernameSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_username_subtitle);
    }

    @NonNull public CharSequence gatekeeperSignUpUsernameSubtitle() {
        return gatekeeperSignUpUsernameSubtitle(context);
    }

    @NonNull public static CharSequence gatekeeperSignUpUsernameTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.gatekeeper_sign_up_username_title);
    }

    @NonNull public CharSequence gatekeeperSignUpUsernameTitle() {
        return gatekeeperSignUpUsernameTitle(context);
    }

    @NonNull public static CharSequence genericPermissionSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.generic_permission_subtitle);
    }

    @NonNull public CharSequence genericPermissionSubtitle() {
        return genericPermissionSubtitle(context);
    }

    @NonNull public static CharSequence groupAdminAddAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_admin_add_action);
    }

    @NonNull public CharSequence groupAdminAddAction() {
        return groupAdminAddAction(context);
    }

    @NonNull public static CharSequence groupAdminRemoveAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_admin_remove_action);
    }

    @NonNull public CharSequence groupAdminRemoveAction() {
        return groupAdminRemoveAction(context);
    }

    @NonNull public static CharSequence groupAdminShortTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_admin_short_title);
    }

    @NonNull public CharSequence groupAdminShortTitle() {
        return groupAdminShortTitle(context);
    }

    @NonNull public static CharSequence groupAdminTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_admin_title);
    }

    @NonNull public CharSequence groupAdminTitle() {
        return groupAdminTitle(context);
    }

    @NonNull public static CharSequence groupCategoryTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_category_title);
    }

    @NonNull public CharSequence groupCategoryTitle() {
        return groupCategoryTitle(context);
    }

    @NonNull public static CharSequence groupCreateAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_create_action);
    }

    @NonNull public CharSequence groupCreateAction() {
        return groupCreateAction(context);
    }

    @NonNull public static CharSequence groupCreateConfirmSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_create_confirm_subtitle);
    }

    @NonNull public CharSequence groupCreateConfirmSubtitle() {
        return groupCreateConfirmSubtitle(context);
    }

    @NonNull public static CharSequence groupCreateConfirmTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_create_confirm_title);
    }

    @NonNull public CharSequence groupCreateConfirmTitle() {
        return groupCreateConfirmTitle(context);
    }

    @NonNull public static CharSequence groupCreateCoverUploadFailureAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_create_cover_upload_failure_alert_message);
    }

    @NonNull public CharSequence groupCreateCoverUploadFailureAlertMessage() {
        return groupCreateCoverUploadFailureAlertMessage(context);
    }

    @NonNull public static CharSequence groupCreateInviteFriendsErrorMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_create_invite_friends_error_message);
    }

    @NonNull public CharSequence groupCreateInviteFriendsErrorMessage() {
        return groupCreateInviteFriendsErrorMessage(context);
    }

    @NonNull public static CharSequence groupDiscoverAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discover_action);
    }

    @NonNull public CharSequence groupDiscoverAction() {
        return groupDiscoverAction(context);
    }

    @NonNull public static CharSequence groupDiscoverItemsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discover_items_empty_subtitle);
    }

    @NonNull public CharSequence groupDiscoverItemsEmptySubtitle() {
        return groupDiscoverItemsEmptySubtitle(context);
    }

    @NonNull public static CharSequence groupDiscoverPostsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discover_posts_empty_subtitle);
    }

    @NonNull public CharSequence groupDiscoverPostsEmptySubtitle() {
        return groupDiscoverPostsEmptySubtitle(context);
    }

    @NonNull public static CharSequence groupDiscoverShelvesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discover_shelves_empty_subtitle);
    }

    @NonNull public CharSequence groupDiscoverShelvesEmptySubtitle() {
        return groupDiscoverShelvesEmptySubtitle(context);
    }

    @NonNull public static CharSequence groupDiscoverSnuppdatesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discover_snuppdates_empty_subtitle);
    }

    @NonNull public CharSequence groupDiscoverSnuppdatesEmptySubtitle() {
        return groupDiscoverSnuppdatesEmptySubtitle(context);
    }

    @NonNull public static CharSequence groupDiscoverUsersEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discover_users_empty_subtitle);
    }

    @NonNull public CharSequence groupDiscoverUsersEmptySubtitle() {
        return groupDiscoverUsersEmptySubtitle(context);
    }

    @NonNull public static CharSequence groupDiscussionAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discussion_action);
    }

    @NonNull public CharSequence groupDiscussionAction() {
        return groupDiscussionAction(context);
    }

    @NonNull public static CharSequence groupDiscussionStartAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discussion_start_action);
    }

    @NonNull public CharSequence groupDiscussionStartAction() {
        return groupDiscussionStartAction(context);
    }

    @NonNull public static CharSequence groupDiscussionStartInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.group_discussion_start_input_hint);
    }

    @NonNull public CharSequence groupDiscussionStartInputHint() {
        return groupDiscussionStartInputHint(context);
    }

    @NonNull public static CharSequence groupEditApproveMembersTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_approve_members_title);
    }

    @NonNull public CharSequence groupEditApproveMembersTitle() {
        return groupEditApproveMembersTitle(context);
    }

    @NonNull public static CharSequence groupEditChangeCoverAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_change_cover_action);
    }

    @NonNull public CharSequence groupEditChangeCoverAction() {
        return groupEditChangeCoverAction(context);
    }

    @NonNull public static CharSequence groupEditCoverSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_cover_subtitle);
    }

    @NonNull public CharSequence groupEditCoverSubtitle() {
        return groupEditCoverSubtitle(context);
    }

    @NonNull public static CharSequence groupEditCoverTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_cover_title);
    }

    @NonNull public CharSequence groupEditCoverTitle() {
        return groupEditCoverTitle(context);
    }

    @NonNull public static CharSequence groupEditEditCoverAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_edit_cover_action);
    }

    @NonNull public CharSequence groupEditEditCoverAction() {
        return groupEditEditCoverAction(context);
    }

    @NonNull public static CharSequence groupEditMakePrivateMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_make_private_message);
    }

    @NonNull public CharSequence groupEditMakePrivateMessage() {
        return groupEditMakePrivateMessage(context);
    }

    @NonNull public static CharSequence groupEditMakePrivateTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_make_private_title);
    }

    @NonNull public CharSequence groupEditMakePrivateTitle() {
        return groupEditMakePrivateTitle(context);
    }

    @NonNull public static CharSequence groupEditSelectCoverAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_select_cover_action);
    }

    @NonNull public CharSequence groupEditSelectCoverAction() {
        return groupEditSelectCoverAction(context);
    }

    @NonNull public static CharSequence groupEditTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_edit_title);
    }

    @NonNull public CharSequence groupEditTitle() {
        return groupEditTitle(context);
    }

    @NonNull public static CharSequence groupFeedEmptyAcceptInvitePrivateSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_feed_empty_accept_invite_private_subtitle);
    }

    @NonNull public CharSequence groupFeedEmptyAcceptInvitePrivateSubtitle() {
        return groupFeedEmptyAcceptInvitePrivateSubtitle(context);
    }

    /**
     * Formats the title with the group name inserted. The return value is a String on the plain
     * path and may be styled text on the Spanned path, so callers should not cast it to String.
     */
    @NonNull public static CharSequence groupFeedEmptyJoinTitle(@NonNull Context context, CharSequence groupName) {
        // Resources.getString with format arguments goes through String.format, which calls
        // toString on the argument and drops any spans. Styled names are therefore sent through
        // SpanFormatter instead. A null name is not Spanned, so it takes the plain path.
        if (groupName instanceof Spanned) {
            // The raw template is fetched without arguments so SpanFormatter does the substitution
            // itself. The locale comes from LocaleUtil for this context rather than from the
            // resources' formatter, so number and text formatting here can differ from the plain
            // path if those two disagree.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_feed_empty_join_title), groupName);
        }

        // Plain CharSequence names end up as plain text in the result, which is fine because they
        // carry no styling.
        return context.getResources().getString(R.string.group_feed_empty_join_title, groupName);
    }

    /**
     * Takes a CharSequence, not a String, so a styled group name can reach the span-preserving
     * branch.
     */
    @NonNull public CharSequence groupFeedEmptyJoinTitle(CharSequence groupName) {
        return groupFeedEmptyJoinTitle(context, groupName);
    }

    @NonNull public static CharSequence groupFeedEmptyMemberSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_feed_empty_member_subtitle);
    }

    @NonNull public CharSequence groupFeedEmptyMemberSubtitle() {
        return groupFeedEmptyMemberSubtitle(context);
    }

    @NonNull public static CharSequence groupFeedEmptyMemberTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_feed_empty_member_title);
    }

    @NonNull public CharSequence groupFeedEmptyMemberTitle() {
        return groupFeedEmptyMemberTitle(context);
    }

    @NonNull public static CharSequence groupFeedEmptyOwnerSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_feed_empty_owner_subtitle);
    }

    @NonNull public CharSequence groupFeedEmptyOwnerSubtitle() {
        return groupFeedEmptyOwnerSubtitle(context);
    }

    @NonNull public static CharSequence groupFeedEmptyOwnerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_feed_empty_owner_title);
    }

    @NonNull public CharSequence groupFeedEmptyOwnerTitle() {
        return groupFeedEmptyOwnerTitle(context);
    }

    @NonNull public static CharSequence groupFeedEmptyProtectedNonMemberSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_feed_empty_protected_non_member_subtitle);
    }

    @NonNull public CharSequence groupFeedEmptyProtectedNonMemberSubtitle() {
        return groupFeedEmptyProtectedNonMemberSubtitle(context);
    }

    @NonNull public static CharSequence groupFeedEmptyPublicNonMemberSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_feed_empty_public_non_member_subtitle);
    }

    @NonNull public CharSequence groupFeedEmptyPublicNonMemberSubtitle() {
        return groupFeedEmptyPublicNonMemberSubtitle(context);
    }

    @NonNull public static CharSequence groupJoinAndShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_join_and_share_title);
    }

    @NonNull public CharSequence groupJoinAndShareTitle() {
        return groupJoinAndShareTitle(context);
    }

    @NonNull public static CharSequence groupJoinTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_join_title);
    }

    @NonNull public CharSequence groupJoinTitle() {
        return groupJoinTitle(context);
    }

    @NonNull public static CharSequence groupLeaveAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_leave_action);
    }

    @NonNull public CharSequence groupLeaveAction() {
        return groupLeaveAction(context);
    }

    @NonNull public static CharSequence groupLeaveMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_leave_message);
    }

    @NonNull public CharSequence groupLeaveMessage() {
        return groupLeaveMessage(context);
    }

    /**
     * Same two-path formatting as groupFeedEmptyJoinTitle: styled names keep their spans, and
     * anything else, null included, is formatted as plain text by Resources.getString.
     */
    @NonNull public static CharSequence groupLeaveTitle(@NonNull Context context, CharSequence groupName) {
        // This check must stay before the getString call below. Formatting a Spanned name there
        // would silently drop its styling.
        if (groupName instanceof Spanned) {
            // The template is read unformatted so SpanFormatter fills in the placeholder. The
            // locale comes from LocaleUtil for this context.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_leave_title), groupName);
        }

        // Plain path: the name is substituted with String.format rules in the resources' locale,
        // and the result is an ordinary String.
        return context.getResources().getString(R.string.group_leave_title, groupName);
    }

    /**
     * Accepts any CharSequence so callers can pass a styled group name and keep its styling in the
     * title.
     */
    @NonNull public CharSequence groupLeaveTitle(CharSequence groupName) {
        return groupLeaveTitle(context, groupName);
    }

    @NonNull public static CharSequence groupMembersAdminsShowAllAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_members_admins_show_all_action);
    }

    @NonNull public CharSequence groupMembersAdminsShowAllAction() {
        return groupMembersAdminsShowAllAction(context);
    }

    @NonNull public static CharSequence groupMembersAdminsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_members_admins_title);
    }

    @NonNull public CharSequence groupMembersAdminsTitle() {
        return groupMembersAdminsTitle(context);
    }

    @NonNull public static CharSequence groupMembersEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_members_empty_subtitle);
    }

    @NonNull public CharSequence groupMembersEmptySubtitle() {
        return groupMembersEmptySubtitle(context);
    }

    @NonNull public static CharSequence groupMembersFriendsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_members_friends_empty_subtitle);
    }

    @NonNull public CharSequence groupMembersFriendsEmptySubtitle() {
        return groupMembersFriendsEmptySubtitle(context);
    }

    @NonNull public static CharSequence groupNameInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.group_name_input_hint);
    }

    @NonNull public CharSequence groupNameInputHint() {
        return groupNameInputHint(context);
    }

    @NonNull public static CharSequence groupNewOwnerSelectorSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_new_owner_selector_subtitle);
    }

    @NonNull public CharSequence groupNewOwnerSelectorSubtitle() {
        return groupNewOwnerSelectorSubtitle(context);
    }

    @NonNull public static CharSequence groupNewOwnerSelectorTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_new_owner_selector_title);
    }

    @NonNull public CharSequence groupNewOwnerSelectorTitle() {
        return groupNewOwnerSelectorTitle(context);
    }

    @NonNull public static CharSequence groupOwnerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_owner_title);
    }

    @NonNull public CharSequence groupOwnerTitle() {
        return groupOwnerTitle(context);
    }

    /**
     * Only the static form of this string is present in this class. Callers need a Context here,
     * since there is no instance accessor to use.
     */
    @NonNull public static CharSequence groupPostCommentUnavailableMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_comment_unavailable_message);
    }

    /**
     * Each string has two accessors: a static one that takes a Context, for callers with no I18n
     * instance, and an instance one that resolves against this object's context. Keep both in step
     * when a resource key or its arguments change.
     */
    /**
     * All instance accessors resolve strings through this context, so they follow its
     * configuration and locale.
     */

    //region Group & Post

    public CharSequence groupPostCommentUnavailableMessage() {
        // The call delegates to the static overload with this instance's context.
        return groupPostCommentUnavailableMessage(context);
    }

    public static CharSequence groupPostDeleteAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_delete_action);
    }

    public CharSequence groupPostDeleteAction() {
        return groupPostDeleteAction(context);
    }

    public static CharSequence groupPostDiscussionTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_discussion_title);
    }

    public CharSequence groupPostDiscussionTitle() {
        return groupPostDiscussionTitle(context);
    }

    public static CharSequence groupPostEditAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_edit_action);
    }

    public CharSequence groupPostEditAction() {
        return groupPostEditAction(context);
    }

    public static CharSequence groupPostItemUnavailableMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_item_unavailable_message);
    }

    public CharSequence groupPostItemUnavailableMessage() {
        return groupPostItemUnavailableMessage(context);
    }

    public static CharSequence groupPostPinAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_pin_action);
    }

    public CharSequence groupPostPinAction() {
        return groupPostPinAction(context);
    }

    /**
     * postsLimit is only substituted into the message text. It doesn't enforce any limit, and the
     * value shown is whatever the caller passes.
     */
    public static CharSequence groupPostPinLimitFailureAlertMessage(@NonNull Context context, int postsLimit) {
        return context.getResources().getString(R.string.group_post_pin_limit_failure_alert_message, postsLimit);
    }

    public CharSequence groupPostPinLimitFailureAlertMessage(int postsLimit) {
        return groupPostPinLimitFailureAlertMessage(context, postsLimit);
    }

    public static CharSequence groupPostPinLimitFailureAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_pin_limit_failure_alert_title);
    }

    public CharSequence groupPostPinLimitFailureAlertTitle() {
        return groupPostPinLimitFailureAlertTitle(context);
    }

    public static CharSequence groupPostPinnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_pinned_title);
    }

    public CharSequence groupPostPinnedTitle() {
        return groupPostPinnedTitle(context);
    }

    public static CharSequence groupPostReportInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_report_input_hint);
    }

    public CharSequence groupPostReportInputHint() {
        return groupPostReportInputHint(context);
    }

    public static CharSequence groupPostReportTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_report_title);
    }

    public CharSequence groupPostReportTitle() {
        return groupPostReportTitle(context);
    }

    /**
     * sharesFormatted may be a Spanned, in which case its styling is kept in the result.
     */
    public static CharSequence groupPostShareCountTitle(@NonNull Context context, int shares, CharSequence sharesFormatted) {
        // Any styled argument sends the call down the span-preserving path. Plain strings use the
        // cheaper Resources formatting.
        if (sharesFormatted instanceof Spanned) {
            // The quantity string is fetched with no format arguments so that it comes back as a
            // raw pattern, and SpanFormatter then fills it. Formatting it through Resources here
            // would turn sharesFormatted into a plain String and drop its styling.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.group_post_share_count_title, shares), sharesFormatted);
        }
        // shares only picks the plural form, and sharesFormatted is the text placed into it. For
        // example, shares = 1 selects the singular form, and sharesFormatted "1" (or "1K" for
        // larger counts) is what is shown. The two should describe the same count, or the grammar
        // and the number will disagree.
        return context.getResources().getQuantityString(R.plurals.group_post_share_count_title, shares, sharesFormatted);
    }

    public CharSequence groupPostShareCountTitle(int shares, CharSequence sharesFormatted) {
        return groupPostShareCountTitle(context, shares, sharesFormatted);
    }

    public static CharSequence groupPostShareStuffAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_share_stuff_action);
    }

    public CharSequence groupPostShareStuffAction() {
        return groupPostShareStuffAction(context);
    }

    public static CharSequence groupPostShareStuffNoPrivateGroupsEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_share_stuff_no_private_groups_empty_title);
    }

    public CharSequence groupPostShareStuffNoPrivateGroupsEmptyTitle() {
        return groupPostShareStuffNoPrivateGroupsEmptyTitle(context);
    }

    public static CharSequence groupPostShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_share_title);
    }

    public CharSequence groupPostShareTitle() {
        return groupPostShareTitle(context);
    }

    public static CharSequence groupPostSharedDiscussionEventTitle(@NonNull Context context, CharSequence me, CharSequence discussionTitle) {
        // Resources.getString formats with String.format, which turns every CharSequence into a
        // plain String and loses spans such as bold names or links. So if any argument is Spanned,
        // the pattern is filled by SpanFormatter instead, using the locale from LocaleUtil so
        // numbers are formatted the same way on both paths.
        if (me instanceof Spanned || discussionTitle instanceof Spanned) {
            // The arguments are passed in the same order on both branches. That order must match
            // the positional placeholders in the resource string for every translation.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_discussion_event_title), me, discussionTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_discussion_event_title, me, discussionTitle);
    }

    public CharSequence groupPostSharedDiscussionEventTitle(CharSequence me, CharSequence discussionTitle) {
        return groupPostSharedDiscussionEventTitle(context, me, discussionTitle);
    }

    /**
     * If any one of the three arguments is Spanned, the whole result is built with SpanFormatter,
     * so styling on one argument is never lost because the others are plain.
     */
    public static CharSequence groupPostSharedDiscussionOnGroupEventTitle(@NonNull Context context, CharSequence me, CharSequence discussionTitle, CharSequence groupTitle) {
        if (me instanceof Spanned || discussionTitle instanceof Spanned || groupTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_discussion_on_group_event_title), me, discussionTitle, groupTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_discussion_on_group_event_title, me, discussionTitle, groupTitle);
    }

    public CharSequence groupPostSharedDiscussionOnGroupEventTitle(CharSequence me, CharSequence discussionTitle, CharSequence groupTitle) {
        return groupPostSharedDiscussionOnGroupEventTitle(context, me, discussionTitle, groupTitle);
    }

    public static CharSequence groupPostSharedItemEventTitle(@NonNull Context context, CharSequence me, CharSequence itemTitle) {
        if (me instanceof Spanned || itemTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_item_event_title), me, itemTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_item_event_title, me, itemTitle);
    }

    public CharSequence groupPostSharedItemEventTitle(CharSequence me, CharSequence itemTitle) {
        return groupPostSharedItemEventTitle(context, me, itemTitle);
    }

    /**
     * With a plain itemTitle the result is a String. With a Spanned one it is whatever
     * SpanFormatter returns. Callers should treat the result only as a CharSequence.
     */
    public static CharSequence groupPostSharedItemTitle(@NonNull Context context, CharSequence itemTitle) {
        if (itemTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_item_title), itemTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_item_title, itemTitle);
    }

    public CharSequence groupPostSharedItemTitle(CharSequence itemTitle) {
        return groupPostSharedItemTitle(context, itemTitle);
    }

    /**
     * Unlike most event titles, the items title comes first here and "me" second. Callers must
     * keep this order, because it maps to the placeholders in the resource string.
     */
    public static CharSequence groupPostSharedItems1OnGroupEventTitle(@NonNull Context context, CharSequence itemsTitle, CharSequence me, CharSequence groupTitle) {
        if (itemsTitle instanceof Spanned || me instanceof Spanned || groupTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_items1_on_group_event_title), itemsTitle, me, groupTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_items1_on_group_event_title, itemsTitle, me, groupTitle);
    }

    public CharSequence groupPostSharedItems1OnGroupEventTitle(CharSequence itemsTitle, CharSequence me, CharSequence groupTitle) {
        return groupPostSharedItems1OnGroupEventTitle(context, itemsTitle, me, groupTitle);
    }

    public static CharSequence groupPostSharedItemsNOnGroupEventTitle(@NonNull Context context, CharSequence itemsTitle, int othersCount, CharSequence them, CharSequence groupTitle) {
        // othersCount is an int and can never carry spans, so only the three text arguments decide
        // which path is taken.
        if (itemsTitle instanceof Spanned || them instanceof Spanned || groupTitle instanceof Spanned) {
            // The int is passed boxed to SpanFormatter and as a plain format argument to
            // Resources. In both cases the resource's placeholder for it must be
            // numeric-compatible, or formatting throws.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_items_n_on_group_event_title), itemsTitle, othersCount, them, groupTitle);
        }
        // Here the argument order is items title, others count, then the other user and the group.
        // This differs from the single-item variant, and it must match the placeholder order in
        // the resource.
        return context.getResources().getString(R.string.group_post_shared_items_n_on_group_event_title, itemsTitle, othersCount, them, groupTitle);
    }

    public CharSequence groupPostSharedItemsNOnGroupEventTitle(CharSequence itemsTitle, int othersCount, CharSequence them, CharSequence groupTitle) {
        return groupPostSharedItemsNOnGroupEventTitle(context, itemsTitle, othersCount, them, groupTitle);
    }

    public static CharSequence groupPostSharedOthersItemTitle(@NonNull Context context, CharSequence me, CharSequence itemsTitle) {
        if (me instanceof Spanned || itemsTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_others_item_title), me, itemsTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_others_item_title, me, itemsTitle);
    }

    public CharSequence groupPostSharedOthersItemTitle(CharSequence me, CharSequence itemsTitle) {
        return groupPostSharedOthersItemTitle(context, me, itemsTitle);
    }

    public static CharSequence groupPostSharedOthersShelfTitle(@NonNull Context context, CharSequence me, CharSequence shelfTitle) {
        if (me instanceof Spanned || shelfTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_others_shelf_title), me, shelfTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_others_shelf_title, me, shelfTitle);
    }

    public CharSequence groupPostSharedOthersShelfTitle(CharSequence me, CharSequence shelfTitle) {
        return groupPostSharedOthersShelfTitle(context, me, shelfTitle);
    }

    public static CharSequence groupPostSharedOthersSnuppdateTitle(@NonNull Context context, CharSequence me, CharSequence textFormatted) {
        if (me instanceof Spanned || textFormatted instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_others_snuppdate_title), me, textFormatted);
        }
        return context.getResources().getString(R.string.group_post_shared_others_snuppdate_title, me, textFormatted);
    }

    public CharSequence groupPostSharedOthersSnuppdateTitle(CharSequence me, CharSequence textFormatted) {
        return groupPostSharedOthersSnuppdateTitle(context, me, textFormatted);
    }

    public static CharSequence groupPostSharedShelfEventTitle(@NonNull Context context, CharSequence me, CharSequence shelfTitle) {
        if (me instanceof Spanned || shelfTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_shelf_event_title), me, shelfTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_shelf_event_title, me, shelfTitle);
    }

    public CharSequence groupPostSharedShelfEventTitle(CharSequence me, CharSequence shelfTitle) {
        return groupPostSharedShelfEventTitle(context, me, shelfTitle);
    }

    public static CharSequence groupPostSharedShelfOnGroupEventTitle(@NonNull Context context, CharSequence me, CharSequence shelfTitle, CharSequence groupTitle) {
        if (me instanceof Spanned || shelfTitle instanceof Spanned || groupTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_shelf_on_group_event_title), me, shelfTitle, groupTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_shelf_on_group_event_title, me, shelfTitle, groupTitle);
    }

    public CharSequence groupPostSharedShelfOnGroupEventTitle(CharSequence me, CharSequence shelfTitle, CharSequence groupTitle) {
        return groupPostSharedShelfOnGroupEventTitle(context, me, shelfTitle, groupTitle);
    }

    public static CharSequence groupPostSharedShelfTitle(@NonNull Context context, CharSequence shelfTitle) {
        if (shelfTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_shelf_title), shelfTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_shelf_title, shelfTitle);
    }

    public CharSequence groupPostSharedShelfTitle(CharSequence shelfTitle) {
        return groupPostSharedShelfTitle(context, shelfTitle);
    }

    public static CharSequence groupPostSharedSnuppdateEventTitle(@NonNull Context context, CharSequence me, CharSequence textFormatted) {
        if (me instanceof Spanned || textFormatted instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_snuppdate_event_title), me, textFormatted);
        }
        return context.getResources().getString(R.string.group_post_shared_snuppdate_event_title, me, textFormatted);
    }

    public CharSequence groupPostSharedSnuppdateEventTitle(CharSequence me, CharSequence textFormatted) {
        return groupPostSharedSnuppdateEventTitle(context, me, textFormatted);
    }

    public static CharSequence groupPostSharedSnuppdateOnGroupEventTitle(@NonNull Context context, CharSequence me, CharSequence textFormatted, CharSequence groupTitle) {
        if (me instanceof Spanned || textFormatted instanceof Spanned || groupTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_snuppdate_on_group_event_title), me, textFormatted, groupTitle);
        }
        return context.getResources().getString(R.string.group_post_shared_snuppdate_on_group_event_title, me, textFormatted, groupTitle);
    }

    public CharSequence groupPostSharedSnuppdateOnGroupEventTitle(CharSequence me, CharSequence textFormatted, CharSequence groupTitle) {
        return groupPostSharedSnuppdateOnGroupEventTitle(context, me, textFormatted, groupTitle);
    }

    public static CharSequence groupPostSharedSnuppdateTitle(@NonNull Context context, CharSequence textFormatted) {
        if (textFormatted instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_post_shared_snuppdate_title), textFormatted);
        }
        return context.getResources().getString(R.string.group_post_shared_snuppdate_title, textFormatted);
    }

    public CharSequence groupPostSharedSnuppdateTitle(CharSequence textFormatted) {
        return groupPostSharedSnuppdateTitle(context, textFormatted);
    }

    public static CharSequence groupPostShelfUnavailableMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_shelf_unavailable_message);
    }

    public CharSequence groupPostShelfUnavailableMessage() {
        return groupPostShelfUnavailableMessage(context);
    }

    public static CharSequence groupPostSnuppdateUnavailableMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_snuppdate_unavailable_message);
    }

    public CharSequence groupPostSnuppdateUnavailableMessage() {
        return groupPostSnuppdateUnavailableMessage(context);
    }

    public static CharSequence groupPostUnpinAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_unpin_action);
    }

    public CharSequence groupPostUnpinAction() {
        return groupPostUnpinAction(context);
    }

    public static CharSequence groupPostUnpinnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_post_unpinned_title);
    }

    public CharSequence groupPostUnpinnedTitle() {
        return groupPostUnpinnedTitle(context);
    }


    public static CharSequence groupPostsEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_posts_empty_title);
    }

    public CharSequence groupPostsEmptyTitle() {
        return groupPostsEmptyTitle(context);
    }

    public static CharSequence groupPostsPinnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_posts_pinned_title);
    }

    public CharSequence groupPostsPinnedTitle() {
        return groupPostsPinnedTitle(context);
    }

    public static CharSequence groupPostsRecentTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_posts_recent_title);
    }

    public CharSequence groupPostsRecentTitle() {
        return groupPostsRecentTitle(context);
    }

    public static CharSequence groupPostsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_posts_title);
    }

    public CharSequence groupPostsTitle() {
        return groupPostsTitle(context);
    }


    public static CharSequence groupReportInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.group_report_input_hint);
    }

    public CharSequence groupReportInputHint() {
        return groupReportInputHint(context);
    }

    public static CharSequence groupReportTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_report_title);
    }

    public CharSequence groupReportTitle() {
        return groupReportTitle(context);
    }

    /**
     * The group title is placed into the search hint, and any styling on it is kept when it is
     * Spanned.
     */
    public static CharSequence groupSearchInputHint(@NonNull Context context, CharSequence groupTitle) {
        if (groupTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_search_input_hint), groupTitle);
        }
        return context.getResources().getString(R.string.group_search_input_hint, groupTitle);
    }

    public CharSequence groupSearchInputHint(CharSequence groupTitle) {
        return groupSearchInputHint(context, groupTitle);
    }

    public static CharSequence groupSettingsEditDetailsAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_settings_edit_details_action);
    }

    public CharSequence groupSettingsEditDetailsAction() {
        return groupSettingsEditDetailsAction(context);
    }

    public static CharSequence groupSettingsNotifyDisabledMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.group_settings_notify_disabled_message);
    }

    public CharSequence groupSettingsNotifyDisabledMessage() {
        return groupSettingsNotifyDisabledMessage(context);
    }

    public static CharSequence groupSettingsNotifyNewPostsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_settings_notify_new_posts_title);
    }

    public CharSequence groupSettingsNotifyNewPostsTitle() {
        return groupSettingsNotifyNewPostsTitle(context);
    }

    public static CharSequence groupSettingsShowPostsOnFeedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_settings_show_posts_on_feed_title);
    }

    public CharSequence groupSettingsShowPostsOnFeedTitle() {
        return groupSettingsShowPostsOnFeedTitle(context);
    }

    /**
     * The email body is produced the same way as the other formatted strings. If it is sent as
     * plain text, the caller has to turn a styled result into text itself.
     */
    public static CharSequence groupShareByOwnerEmailBody(@NonNull Context context, CharSequence groupTitle) {
        if (groupTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_share_by_owner_email_body), groupTitle);
        }
        return context.getResources().getString(R.string.group_share_by_owner_email_body, groupTitle);
    }

    public CharSequence groupShareByOwnerEmailBody(CharSequence groupTitle) {
        return groupShareByOwnerEmailBody(context, groupTitle);
    }

    public static CharSequence groupShareByOwnerMessage(@NonNull Context context, CharSequence groupTitle) {
        if (groupTitle instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_share_by_owner_message), groupTitle);
        }
        return context.getResources().getString(R.string.group_share_by_owner_message, groupTitle);
    }

    public CharSequence groupShareByOwnerMessage(CharSequence groupTitle) {
        return groupShareByOwnerMessage(context, groupTitle);
    }

    public static CharSequence groupShareItemNoPrivateGroupsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_item_no_private_groups_empty_subtitle);
    }

    public CharSequence groupShareItemNoPrivateGroupsEmptySubtitle() {
        return groupShareItemNoPrivateGroupsEmptySubtitle(context);
    }

    public static CharSequence groupShareOnAction(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_on_action);
    }

    public CharSequence groupShareOnAction() {
        return groupShareOnAction(context);
    }

    public static CharSequence groupShareOwnerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_owner_title);
    }

    public CharSequence groupShareOwnerTitle() {
        return groupShareOwnerTitle(context);
    }

    public static CharSequence groupShareSearchItemsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_items_empty_subtitle);
    }

    public CharSequence groupShareSearchItemsEmptySubtitle() {
        return groupShareSearchItemsEmptySubtitle(context);
    }

    public static CharSequence groupShareSearchPublicShelvesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_public_shelves_empty_subtitle);
    }

    public CharSequence groupShareSearchPublicShelvesEmptySubtitle() {
        return groupShareSearchPublicShelvesEmptySubtitle(context);
    }

    public static CharSequence groupShareSearchPublicShelvesEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_public_shelves_empty_title);
    }


    /**
     * Typed accessors for string resources. Each string has a static form that takes a Context and an
     * instance form that uses the held context, so callers without an I18n instance get the same text.
     */
    // Every instance method reads its text through this context, so the text follows that
    // context's resources and configuration.

    public CharSequence groupShareSearchPublicShelvesEmptyTitle() {
        return groupShareSearchPublicShelvesEmptyTitle(context);
    }

    public static CharSequence groupShareSearchPublicSnuppdatesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_public_snuppdates_empty_subtitle);
    }

    public CharSequence groupShareSearchPublicSnuppdatesEmptySubtitle() {
        return groupShareSearchPublicSnuppdatesEmptySubtitle(context);
    }

    public static CharSequence groupShareSearchPublicSnuppdatesEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_public_snuppdates_empty_title);
    }

    public CharSequence groupShareSearchPublicSnuppdatesEmptyTitle() {
        return groupShareSearchPublicSnuppdatesEmptyTitle(context);
    }

    public static CharSequence groupShareSearchShelvesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_shelves_empty_subtitle);
    }

    public CharSequence groupShareSearchShelvesEmptySubtitle() {
        return groupShareSearchShelvesEmptySubtitle(context);
    }

    public static CharSequence groupShareSearchSnuppdatesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_snuppdates_empty_subtitle);
    }

    public CharSequence groupShareSearchSnuppdatesEmptySubtitle() {
        return groupShareSearchSnuppdatesEmptySubtitle(context);
    }

    public static CharSequence groupShareShelfNoPrivateGroupsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_shelf_no_private_groups_empty_subtitle);
    }

    public CharSequence groupShareShelfNoPrivateGroupsEmptySubtitle() {
        return groupShareShelfNoPrivateGroupsEmptySubtitle(context);
    }

    public static CharSequence groupShareSnuppdateNoPrivateGroupsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_snuppdate_no_private_groups_empty_subtitle);
    }

    public CharSequence groupShareSnuppdateNoPrivateGroupsEmptySubtitle() {
        return groupShareSnuppdateNoPrivateGroupsEmptySubtitle(context);
    }

    public static CharSequence groupShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_title);
    }

    public CharSequence groupShareTitle() {
        return groupShareTitle(context);
    }

    // When the argument is a Spanned, it goes through SpanFormatter, because the plain
    // getString(id, args) path formats with String.format and would flatten the argument to plain
    // text, dropping its styling. A null argument is not a Spanned, so it takes the plain path,
    // where String.format renders it as the text "null".
    public static CharSequence groupViewAction(@NonNull Context context, CharSequence groupName) {
        // The locale for the Spanned path comes from LocaleUtil for this context, so the
        // formatting of the template matches the plain path, which uses the resources' own
        // configuration.
        if (groupName instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_view_action), groupName);
        else
            return context.getResources().getString(R.string.group_view_action, groupName);
    }

    // Delegates to the static form with the held context. The Spanned or plain branch is chosen
    // there, from the runtime type of groupName.
    public CharSequence groupViewAction(CharSequence groupName) {
        return groupViewAction(context, groupName);
    }

    public static CharSequence groupsMyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_my_title);
    }

    public CharSequence groupsMyTitle() {
        return groupsMyTitle(context);
    }

    public static CharSequence groupsRecentTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_recent_title);
    }

    public CharSequence groupsRecentTitle() {
        return groupsRecentTitle(context);
    }

    public static CharSequence groupsSearchInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_search_input_hint);
    }

    public CharSequence groupsSearchInputHint() {
        return groupsSearchInputHint(context);
    }

    public static CharSequence groupsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_title);
    }

    public CharSequence groupsTitle() {
        return groupsTitle(context);
    }

    // Follows the same Spanned or plain split as groupViewAction. A styled interest name keeps its
    // spans, while a plain String or null is formatted by String.format.
    public static CharSequence groupsTopInterestTitle(@NonNull Context context, CharSequence interestName) {
        // The template is fetched unformatted here because SpanFormatter does the substitution
        // itself. Passing the argument to getString as well would format it twice.
        if (interestName instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.groups_top_interest_title), interestName);
        else
            return context.getResources().getString(R.string.groups_top_interest_title, interestName);
    }

    public CharSequence groupsTopInterestTitle(CharSequence interestName) {
        return groupsTopInterestTitle(context, interestName);
    }

    public static CharSequence groupsTrendingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_trending_title);
    }

    public CharSequence groupsTrendingTitle() {
        return groupsTrendingTitle(context);
    }

    public static CharSequence groupsYourTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_your_title);
    }

    public CharSequence groupsYourTitle() {
        return groupsYourTitle(context);
    }

    public static CharSequence imageDeleteAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_delete_action);
    }

    public CharSequence imageDeleteAction() {
        return imageDeleteAction(context);
    }

    public static CharSequence imageEditCropAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_crop_action);
    }

    public CharSequence imageEditCropAction() {
        return imageEditCropAction(context);
    }

    public static CharSequence imageEditFiveToFourRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_five_to_four_ratio_action);
    }

    public CharSequence imageEditFiveToFourRatioAction() {
        return imageEditFiveToFourRatioAction(context);
    }

    public static CharSequence imageEditFiveToSevenRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_five_to_seven_ratio_action);
    }

    public CharSequence imageEditFiveToSevenRatioAction() {
        return imageEditFiveToSevenRatioAction(context);
    }

    public static CharSequence imageEditFourToFiveRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_four_to_five_ratio_action);
    }

    public CharSequence imageEditFourToFiveRatioAction() {
        return imageEditFourToFiveRatioAction(context);
    }

    public static CharSequence imageEditOneToOneRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_one_to_one_ratio_action);
    }

    public CharSequence imageEditOneToOneRatioAction() {
        return imageEditOneToOneRatioAction(context);
    }

    public static CharSequence imageEditThreeToFourRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_three_to_four_ratio_action);
    }

    public CharSequence imageEditThreeToFourRatioAction() {
        return imageEditThreeToFourRatioAction(context);
    }

    public static CharSequence imageEditTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_title);
    }

    public CharSequence imageEditTitle() {
        return imageEditTitle(context);
    }

    public static CharSequence imageEditTwoToThreeRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_two_to_three_ratio_action);
    }

    public CharSequence imageEditTwoToThreeRatioAction() {
        return imageEditTwoToThreeRatioAction(context);
    }

    public static CharSequence imagePrivateTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.image_private_title);
    }

    public CharSequence imagePrivateTitle() {
        return imagePrivateTitle(context);
    }

    // Both ints are passed as positional format arguments in this order. The template decides how
    // they are shown, so swapping the parameters swaps the displayed numbers.
    public static CharSequence imageRangeTitle(@NonNull Context context, int indexBegin, int countTotal) {
        return context.getResources().getString(R.string.image_range_title, indexBegin, countTotal);
    }

    // No range check is made here. Callers are responsible for passing an index and a total that
    // make sense together.
    public CharSequence imageRangeTitle(int indexBegin, int countTotal) {
        return imageRangeTitle(context, indexBegin, countTotal);
    }

    public static CharSequence interestAddAction(@NonNull Context context) {
        return context.getResources().getString(R.string.interest_add_action);
    }

    public CharSequence interestAddAction() {
        return interestAddAction(context);
    }

    public static CharSequence interestSelectorSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.interest_selector_subtitle);
    }

    public CharSequence interestSelectorSubtitle() {
        return interestSelectorSubtitle(context);
    }

    public static CharSequence invitationsPendingEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.invitations_pending_empty_subtitle);
    }

    public CharSequence invitationsPendingEmptySubtitle() {
        return invitationsPendingEmptySubtitle(context);
    }

    public static CharSequence invitationsPendingEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.invitations_pending_empty_title);
    }

    public CharSequence invitationsPendingEmptyTitle() {
        return invitationsPendingEmptyTitle(context);
    }

    public static CharSequence invitationsPendingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.invitations_pending_title);
    }

    public CharSequence invitationsPendingTitle() {
        return invitationsPendingTitle(context);
    }

    public static CharSequence invitationsShowAllAction(@NonNull Context context) {
        return context.getResources().getString(R.string.invitations_show_all_action);
    }

    public CharSequence invitationsShowAllAction() {
        return invitationsShowAllAction(context);
    }

    public static CharSequence itemAddAction(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_action);
    }

    public CharSequence itemAddAction() {
        return itemAddAction(context);
    }

    public static CharSequence itemAddMoreItemsMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_more_items_message);
    }

    public CharSequence itemAddMoreItemsMessage() {
        return itemAddMoreItemsMessage(context);
    }

    public static CharSequence itemAddTimeoutAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_timeout_alert_message);
    }

    public CharSequence itemAddTimeoutAlertMessage() {
        return itemAddTimeoutAlertMessage(context);
    }

    public static CharSequence itemAddTimeoutAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_timeout_alert_title);
    }

    public CharSequence itemAddTimeoutAlertTitle() {
        return itemAddTimeoutAlertTitle(context);
    }

    public static CharSequence itemAddTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_title);
    }

    public CharSequence itemAddTitle() {
        return itemAddTitle(context);
    }

    public static CharSequence itemAttributeCreatorTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_creator_title);
    }

    public CharSequence itemAttributeCreatorTitle() {
        return itemAttributeCreatorTitle(context);
    }

    public static CharSequence itemAttributeCurrentValueTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_current_value_title);
    }

    public CharSequence itemAttributeCurrentValueTitle() {
        return itemAttributeCurrentValueTitle(context);
    }

    public static CharSequence itemAttributeDateOfPurchaseTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_date_of_purchase_title);
    }

    public CharSequence itemAttributeDateOfPurchaseTitle() {
        return itemAttributeDateOfPurchaseTitle(context);
    }

    public static CharSequence itemAttributeGroupDetailsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_group_details_title);
    }

    public CharSequence itemAttributeGroupDetailsTitle() {
        return itemAttributeGroupDetailsTitle(context);
    }

    public static CharSequence itemAttributeGroupNotesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_group_notes_title);
    }

    public CharSequence itemAttributeGroupNotesTitle() {
        return itemAttributeGroupNotesTitle(context);
    }

    public static CharSequence itemAttributeGroupValueTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_group_value_title);
    }

    public CharSequence itemAttributeGroupValueTitle() {
        return itemAttributeGroupValueTitle(context);
    }

    public static CharSequence itemAttributeGroupWarrantyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_group_warranty_title);
    }

    public CharSequence itemAttributeGroupWarrantyTitle() {
        return itemAttributeGroupWarrantyTitle(context);
    }

    public static CharSequence itemAttributeLocationTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_location_title);
    }

    public CharSequence itemAttributeLocationTitle() {
        return itemAttributeLocationTitle(context);
    }

    public static CharSequence itemAttributeManufacturerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_manufacturer_title);
    }

    public CharSequence itemAttributeManufacturerTitle() {
        return itemAttributeManufacturerTitle(context);
    }

    public static CharSequence itemAttributeModelNumberTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_model_number_title);
    }

    public CharSequence itemAttributeModelNumberTitle() {
        return itemAttributeModelNumberTitle(context);
    }

    public static CharSequence itemAttributeNoteTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_note_title);
    }

    public CharSequence itemAttributeNoteTitle() {
        return itemAttributeNoteTitle(context);
    }

    public static CharSequence itemAttributePrivateDetailsSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_private_details_subtitle);
    }

    public CharSequence itemAttributePrivateDetailsSubtitle() {
        return itemAttributePrivateDetailsSubtitle(context);
    }

    public static CharSequence itemAttributePublicDetailsSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_public_details_subtitle);
    }

    public CharSequence itemAttributePublicDetailsSubtitle() {
        return itemAttributePublicDetailsSubtitle(context);
    }

    public static CharSequence itemAttributePublicDetailsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_public_details_title);
    }

    public CharSequence itemAttributePublicDetailsTitle() {
        return itemAttributePublicDetailsTitle(context);
    }

    public static CharSequence itemAttributePurchasePriceTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_purchase_price_title);
    }

    public CharSequence itemAttributePurchasePriceTitle() {
        return itemAttributePurchasePriceTitle(context);
    }

    public static CharSequence itemAttributePurchasedFromTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_purchased_from_title);
    }

    public CharSequence itemAttributePurchasedFromTitle() {
        return itemAttributePurchasedFromTitle(context);
    }

    public static CharSequence itemAttributeQuantityTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_quantity_title);
    }

    public CharSequence itemAttributeQuantityTitle() {
        return itemAttributeQuantityTitle(context);
    }

    public static CharSequence itemAttributeSerialNumberTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_serial_number_title);
    }

    public CharSequence itemAttributeSerialNumberTitle() {
        return itemAttributeSerialNumberTitle(context);
    }

    public static CharSequence itemAttributeWarrantyExpirationDateTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_warranty_expiration_date_title);
    }

    public CharSequence itemAttributeWarrantyExpirationDateTitle() {
        return itemAttributeWarrantyExpirationDateTitle(context);
    }

    public static CharSequence itemAttributeWarrantyNumberTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_warranty_number_title);
    }

    public CharSequence itemAttributeWarrantyNumberTitle() {
        return itemAttributeWarrantyNumberTitle(context);
    }

    public static CharSequence itemAttributeYearMadeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_year_made_title);
    }

    public CharSequence itemAttributeYearMadeTitle() {
        return itemAttributeYearMadeTitle(context);
    }

    public static CharSequence itemChooseToListTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_choose_to_list_title);
    }

    public CharSequence itemChooseToListTitle() {
        return itemChooseToListTitle(context);
    }

    // The count only selects the plural form, and countString is the text substituted into it. The
    // two may differ: count 1000 picks the form for 1000, while countString may be a formatted
    // "1,000".
    public static CharSequence itemCountTitle(@NonNull Context context, int count, CharSequence countString) {
        // The Spanned path fetches the quantity template unformatted and lets SpanFormatter
        // substitute countString with its styling kept. The plain path lets getQuantityString
        // format countString directly.
        if (countString instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.item_count_title, count), countString);
        else
            return context.getResources().getQuantityString(R.plurals.item_count_title, count, countString);
    }

    // Delegates with the held context. Keep count and countString consistent, because only count
    // drives the grammatical form.
    public CharSequence itemCountTitle(int count, CharSequence countString) {
        return itemCountTitle(context, count, countString);
    }

    public static CharSequence itemDeleteAction(@NonNull Context context) {
        return context.getResources().getString(R.string.item_delete_action);
    }

    public CharSequence itemDeleteAction() {
        return itemDeleteAction(context);
    }

    public static CharSequence itemDeleteAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.item_delete_alert_message);
    }

    public CharSequence itemDeleteAlertMessage() {
        return itemDeleteAlertMessage(context);
    }

    public static CharSequence itemDetailsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_details_title);
    }

    public CharSequence itemDetailsTitle() {
        return itemDetailsTitle(context);
    }

    public static CharSequence itemEditAdditionalImagesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_edit_additional_images_title);
    }

    public CharSequence itemEditAdditionalImagesTitle() {
        return itemEditAdditionalImagesTitle(context);
    }

    public static CharSequence itemEditAllTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_edit_all_title);
    }

    public CharSequence itemEditAllTitle() {
        return itemEditAllTitle(context);
    }

    // The rating is passed as a single positional format argument. Its range is not checked here.
    public static CharSequence itemEditRatingValueTitle(@NonNull Context context, int rating) {
        return context.getResources().getString(R.string.item_edit_rating_value_title, rating);
    }

    public CharSequence itemEditRatingValueTitle(int rating) {
        return itemEditRatingValueTitle(context, rating);
    }

    public static CharSequence itemEditTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_edit_title);
    }

    public CharSequence itemEditTitle() {
        return itemEditTitle(context);
    }

    public static CharSequence itemEditUnshelvedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_edit_unshelved_title);
    }

    public CharSequence itemEditUnshelvedTitle() {
        return itemEditUnshelvedTitle(context);
    }

    // Uses the same plural split as itemCountTitle. The count picks the plural form of the
    // image-add message, and countString is what is shown in it.
    public static CharSequence itemImageAddMessage(@NonNull Context context, int count, CharSequence countString) {
        // The quantity template is fetched without arguments so that SpanFormatter can insert a
        // styled countString without losing its spans.
        if (countString instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.item_image_add_message, count), countString);
        else
            return context.getResources().getQuantityString(R.plurals.item_image_add_message, count, countString);
    }

    // Delegates with the held context. The branch between Spanned and plain formatting is decided
    // by the runtime type of countString.
    public CharSequence itemImageAddMessage(int count, CharSequence countString) {
        return itemImageAddMessage(context, count, countString);
    }

    public static CharSequence itemImageSetCoverAction(@NonNull Context context) {
        return context.getResources().getString(R.string.item_image_set_cover_action);
    }

    public CharSequence itemImageSetCoverAction() {
        return itemImageSetCoverAction(context);
    }

    // A Spanned clientName keeps its styling through SpanFormatter. Any other value, including
    // null, is flattened by String.format inside getString.
    public static CharSequence itemListAction(@NonNull Context context, CharSequence clientName) {
        if (clientName instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.item_list_action), clientName);
        else
            return context.getResources().getString(R.string.item_list_action, clientName);
    }

    public CharSequence itemListAction(CharSequence clientName) {
        return itemListAction(context, clientName);
    }

    public static CharSequence itemLocationTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_location_title);
    }

    public CharSequence itemLocationTitle() {
        return itemLocationTitle(context);
    }

    // The shelf name is formatted with the same Spanned or plain split as the other
    // single-argument titles. Null goes through the plain path.
    public static CharSequence itemMoreOnShelfTitle(@NonNull Context context, CharSequence shelfName) {
        if (shelfName instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.item_more_on_shelf_title), shelfName);
        else
            return context.getResources().getString(R.string.item_more_on_shelf_title, shelfName);
    }

    public CharSequence itemMoreOnShelfTitle(CharSequence shelfName) {
        return itemMoreOnShelfTitle(context, shelfName);
    }

    public static CharSequence itemOnTheseShelvesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_on_these_shelves_title);
    }

    public CharSequence itemOnTheseShelvesTitle() {
        return itemOnTheseShelvesTitle(context);
    }

    // indexBegin and countTotal are passed in this order as format arguments, matching
    // imageRangeTitle. The template sets the wording and decides whether the index is shown as
    // given.
    public static CharSequence itemRangeTitle(@NonNull Context context, int indexBegin, int countTotal) {
        return context.getResources().getString(R.string.item_range_title, indexBegin, countTotal);
    }

    public CharSequence itemRangeTitle(int indexBegin, int countTotal) {
        return itemRangeTitle(context, indexBegin, countTotal);
    }

    public static CharSequence itemReportInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.item_report_input_hint);
    }

    public CharSequence itemReportInputHint() {
        return itemReportInputHint(context);
    }

    public static CharSequence itemReportTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_report_title);
    }

    public CharSequence itemReportTitle() {
        return itemReportTitle(context);
    }

    // Unlike the other strings, only the static form is defined here, so callers must supply a
    // Context.
    public static CharSequence itemShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_share_title);
    }

    /**
     * String accessors that read localized titles from resources, with overloads that format
     * arguments into them.
     */

    /**
     * Context used by every instance accessor. Strings resolve against its resources and
     * configuration, so a context holding a different locale yields differently translated text.
     */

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


    /**
     * Each string has two accessors: a static one that takes any Context, and an instance one that
     * passes the held context. Every method reads the resource on each call, so results follow that
     * Context's current configuration, and nothing is cached here.
     */

    /**
     * All instance accessors resolve through this Context. Its configuration decides which
     * translation and plural rules apply, so one held across a locale change keeps reading the
     * strings it was created with.
     */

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


    /**
     * This class gives typed access to the app's localized strings. Each entry has a static form that
     * takes a Context and an instance form that uses the Context this object holds. Entries with
     * arguments return styled text when any argument is Spanned, and a plain String otherwise.
     */
    /**
     * All instance methods resolve strings against this Context. Its current configuration decides
     * the language, and also the locale SpanFormatter is given in the formatted entries.
     */
    
    // Listing shipping service count title
    public CharSequence listingShippingServiceCountTitle(int count) {
        return listingShippingServiceCountTitle(context, count);
    }

    // Listing shipping service title
    public static CharSequence listingShippingServiceTitle(@NonNull Context context) {
        // Entries without arguments return the raw resource string, with no formatting applied.
        return context.getResources().getString(R.string.listing_shipping_service_title);
    }

    /**
     * Instance forms add no logic of their own. They only pass the held context to the static
     * form, so any change in behaviour belongs in the static method.
     */
    public CharSequence listingShippingServiceTitle() {
        return listingShippingServiceTitle(context);
    }

    // Listing shipping title
    public static CharSequence listingShippingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_shipping_title);
    }

    public CharSequence listingShippingTitle() {
        return listingShippingTitle(context);
    }

    // Listing shipping tracked
    public static CharSequence listingShippingTracked(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_shipping_tracked);
    }

    public CharSequence listingShippingTracked() {
        return listingShippingTracked(context);
    }

    // Listing shipping untracked
    public static CharSequence listingShippingUntracked(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_shipping_untracked);
    }

    public CharSequence listingShippingUntracked() {
        return listingShippingUntracked(context);
    }

    // Listing shipping weight
    public static CharSequence listingShippingWeight(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_shipping_weight);
    }

    public CharSequence listingShippingWeight() {
        return listingShippingWeight(context);
    }

    // Listing size L subtitle
    public static CharSequence listingSizeLSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_size_l_subtitle);
    }

    public CharSequence listingSizeLSubtitle() {
        return listingSizeLSubtitle(context);
    }

    // Listing size M subtitle
    public static CharSequence listingSizeMSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_size_m_subtitle);
    }

    public CharSequence listingSizeMSubtitle() {
        return listingSizeMSubtitle(context);
    }

    // Listing size S subtitle
    public static CharSequence listingSizeSSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_size_s_subtitle);
    }

    public CharSequence listingSizeSSubtitle() {
        return listingSizeSSubtitle(context);
    }

    // Listing size XL subtitle
    public static CharSequence listingSizeXLSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_size_x_l_subtitle);
    }

    public CharSequence listingSizeXLSubtitle() {
        return listingSizeXLSubtitle(context);
    }

    // Listing sold on subtitle
    public static CharSequence listingSoldOnSubtitle(@NonNull Context context, CharSequence date) {
        // Resources.getString with format arguments returns a plain String, so any styling on a
        // Spanned argument would be lost. SpanFormatter formats the same pattern while keeping the
        // argument's spans, so it is used whenever the argument carries styling.
        if (date instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.listing_sold_on_subtitle), date);
        }
        // The argument is not Spanned, so it has no styling to keep and the platform formatter
        // gives the same text. The result here is always a plain String.
        return context.getResources().getString(R.string.listing_sold_on_subtitle, date);
    }

    /**
     * A null date is passed through to the static form. It is not Spanned, so it goes down the
     * plain getString path.
     */
    public CharSequence listingSoldOnSubtitle(CharSequence date) {
        return listingSoldOnSubtitle(context, date);
    }

    // Listing sold title
    public static CharSequence listingSoldTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_sold_title);
    }

    public CharSequence listingSoldTitle() {
        return listingSoldTitle(context);
    }

    // Listing submit action
    public static CharSequence listingSubmitAction(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_submit_action);
    }

    public CharSequence listingSubmitAction() {
        return listingSubmitAction(context);
    }

    // Listing submit edit item alert title
    public static CharSequence listingSubmitEditItemAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_submit_edit_item_alert_title);
    }

    public CharSequence listingSubmitEditItemAlertTitle() {
        return listingSubmitEditItemAlertTitle(context);
    }

    // Listing submitted alert title
    public static CharSequence listingSubmittedAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_submitted_alert_title);
    }

    public CharSequence listingSubmittedAlertTitle() {
        return listingSubmittedAlertTitle(context);
    }

    // Listing terms title
    public static CharSequence listingTermsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_terms_title);
    }

    public CharSequence listingTermsTitle() {
        return listingTermsTitle(context);
    }

    // Listing type title
    public static CharSequence listingTypeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_type_title);
    }

    public CharSequence listingTypeTitle() {
        return listingTypeTitle(context);
    }

    // Listing unlinked title
    public static CharSequence listingUnlinkedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.listing_unlinked_title);
    }

    public CharSequence listingUnlinkedTitle() {
        return listingUnlinkedTitle(context);
    }

    // Location change title
    public static CharSequence locationChangeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.location_change_title);
    }

    public CharSequence locationChangeTitle() {
        return locationChangeTitle(context);
    }

    // Location permission denied alert message
    public static CharSequence locationPermissionDeniedAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.location_permission_denied_alert_message);
    }

    public CharSequence locationPermissionDeniedAlertMessage() {
        return locationPermissionDeniedAlertMessage(context);
    }

    // Location permission denied alert title
    public static CharSequence locationPermissionDeniedAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.location_permission_denied_alert_title);
    }

    public CharSequence locationPermissionDeniedAlertTitle() {
        return locationPermissionDeniedAlertTitle(context);
    }

    // Location set title
    public static CharSequence locationSetTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.location_set_title);
    }

    public CharSequence locationSetTitle() {
        return locationSetTitle(context);
    }

    // Location title
    public static CharSequence locationTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.location_title);
    }

    public CharSequence locationTitle() {
        return locationTitle(context);
    }

    // Member added by title
    public static CharSequence memberAddedByTitle(@NonNull Context context, CharSequence date, CharSequence invitor) {
        // One styled argument is enough to need SpanFormatter. A plain argument is inserted
        // unchanged alongside the styled one, so mixing the two is fine.
        if (date instanceof Spanned || invitor instanceof Spanned) {
            // The arguments are passed in the same order as the positional placeholders the
            // pattern expects (date first, invitor second). Both branches must keep that order, or
            // the two values would swap in the output.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.member_added_by_title), date, invitor);
        }
        return context.getResources().getString(R.string.member_added_by_title, date, invitor);
    }

    public CharSequence memberAddedByTitle(CharSequence date, CharSequence invitor) {
        return memberAddedByTitle(context, date, invitor);
    }

    // Member count title
    public static CharSequence memberCountTitle(@NonNull Context context, int quantity, CharSequence count) {
        // The quantity only chooses which plural form of the pattern is used. The count is the
        // separate text put into that form. They can differ, for example a quantity of 1200 with a
        // count already formatted as "1.2k". Only the count is checked for spans because the
        // quantity is never inserted as text.
        if (count instanceof Spanned) {
            // The pattern is fetched without format arguments, so SpanFormatter gets the raw
            // plural form with its placeholders still in place and fills them itself.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.member_count_title, quantity), count);
        }
        // With format arguments, getQuantityString picks the plural form for the quantity and
        // fills in the count in one call. The result is a plain String.
        return context.getResources().getQuantityString(R.plurals.member_count_title, quantity, count);
    }

    /**
     * Both the plural selector and the count text are passed through unchanged to the static form.
     */
    public CharSequence memberCountTitle(int quantity, CharSequence count) {
        return memberCountTitle(context, quantity, count);
    }

    // Member remove action
    public static CharSequence memberRemoveAction(@NonNull Context context) {
        return context.getResources().getString(R.string.member_remove_action);
    }

    public CharSequence memberRemoveAction() {
        return memberRemoveAction(context);
    }

    // Member since subtitle
    public static CharSequence memberSinceSubtitle(@NonNull Context context, CharSequence date) {
        if (date instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.member_since_subtitle), date);
        }
        return context.getResources().getString(R.string.member_since_subtitle, date);
    }

    public CharSequence memberSinceSubtitle(CharSequence date) {
        return memberSinceSubtitle(context, date);
    }

    // Member title
    public static CharSequence memberTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.member_title);
    }

    public CharSequence memberTitle() {
        return memberTitle(context);
    }

    // Members empty title
    public static CharSequence membersEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.members_empty_title);
    }

    public CharSequence membersEmptyTitle() {
        return membersEmptyTitle(context);
    }

    // Members new title
    public static CharSequence membersNewTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.members_new_title);
    }

    public CharSequence membersNewTitle() {
        return membersNewTitle(context);
    }

    // Members others title
    public static CharSequence membersOthersTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.members_others_title);
    }

    public CharSequence membersOthersTitle() {
        return membersOthersTitle(context);
    }

    // Members search input hint
    public static CharSequence membersSearchInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.members_search_input_hint);
    }

    public CharSequence membersSearchInputHint() {
        return membersSearchInputHint(context);
    }

    // Members title
    public static CharSequence membersTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.members_title);
    }

    public CharSequence membersTitle() {
        return membersTitle(context);
    }

    // Message character remaining count
    public static CharSequence messageCharacterRemainingCount(@NonNull Context context, int quantity, CharSequence count) {
        // The same quantity/count split applies as in memberCountTitle. The quantity picks the
        // plural form, and the count is what is shown, which lets the caller pass pre-styled text
        // such as a number highlighted in red.
        if (count instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.message_character_remaining_count, quantity), count);
        }
        return context.getResources().getQuantityString(R.plurals.message_character_remaining_count, quantity, count);
    }

    public CharSequence messageCharacterRemainingCount(int quantity, CharSequence count) {
        return messageCharacterRemainingCount(context, quantity, count);
    }

    // Message group sent other title
    public static CharSequence messageGroupSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_group_sent_other_title);
    }

    public CharSequence messageGroupSentOtherTitle() {
        return messageGroupSentOtherTitle(context);
    }

    // Message group sent owned title
    public static CharSequence messageGroupSentOwnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_group_sent_owned_title);
    }

    public CharSequence messageGroupSentOwnedTitle() {
        return messageGroupSentOwnedTitle(context);
    }

    // Message item protected user
    public static CharSequence messageItemProtectedUser(@NonNull Context context, CharSequence user) {
        if (user instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.message_item_protected_user), user);
        }
        return context.getResources().getString(R.string.message_item_protected_user, user);
    }

    public CharSequence messageItemProtectedUser(CharSequence user) {
        return messageItemProtectedUser(context, user);
    }

    // Message item sent other title
    public static CharSequence messageItemSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_item_sent_other_title);
    }

    public CharSequence messageItemSentOtherTitle() {
        return messageItemSentOtherTitle(context);
    }

    // Message item sent owned title
    public static CharSequence messageItemSentOwnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_item_sent_owned_title);
    }

    public CharSequence messageItemSentOwnedTitle() {
        return messageItemSentOwnedTitle(context);
    }

    // Message new
    public static CharSequence messageNew(@NonNull Context context) {
        return context.getResources().getString(R.string.message_new);
    }

    public CharSequence messageNew() {
        return messageNew(context);
    }

    // Message post sent other title
    public static CharSequence messagePostSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_post_sent_other_title);
    }

    public CharSequence messagePostSentOtherTitle() {
        return messagePostSentOtherTitle(context);
    }

    // Message post sent owned title
    public static CharSequence messagePostSentOwnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_post_sent_owned_title);
    }

    public CharSequence messagePostSentOwnedTitle() {
        return messagePostSentOwnedTitle(context);
    }

    // Message profile sent other title
    public static CharSequence messageProfileSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_profile_sent_other_title);
    }

    public CharSequence messageProfileSentOtherTitle() {
        return messageProfileSentOtherTitle(context);
    }

    // Message profile sent owned title
    public static CharSequence messageProfileSentOwnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_profile_sent_owned_title);
    }

    public CharSequence messageProfileSentOwnedTitle() {
        return messageProfileSentOwnedTitle(context);
    }

    // Message shelf protected user
    public static CharSequence messageShelfProtectedUser(@NonNull Context context, CharSequence user) {
        if (user instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.message_shelf_protected_user), user);
        }
        return context.getResources().getString(R.string.message_shelf_protected_user, user);
    }

    public CharSequence messageShelfProtectedUser(CharSequence user) {
        return messageShelfProtectedUser(context, user);
    }

    // Message shelf sent other title
    public static CharSequence messageShelfSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_shelf_sent_other_title);
    }

    public CharSequence messageShelfSentOtherTitle() {
        return messageShelfSentOtherTitle(context);
    }

    // Message shelf sent owned title
    public static CharSequence messageShelfSentOwnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_shelf_sent_owned_title);
    }

    public CharSequence messageShelfSentOwnedTitle() {
        return messageShelfSentOwnedTitle(context);
    }

    // Message snuppdate protected user
    public static CharSequence messageSnuppdateProtectedUser(@NonNull Context context, CharSequence user) {
        if (user instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.message_snuppdate_protected_user), user);
        }
        return context.getResources().getString(R.string.message_snuppdate_protected_user, user);
    }

    public CharSequence messageSnuppdateProtectedUser(CharSequence user) {
        return messageSnuppdateProtectedUser(context, user);
    }

    // Message snuppdate sent other title
    public static CharSequence messageSnuppdateSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_snuppdate_sent_other_title);
    }

    public CharSequence messageSnuppdateSentOtherTitle() {
        return messageSnuppdateSentOtherTitle(context);
    }

    // Message snuppdate sent owned title
    public static CharSequence messageSnuppdateSentOwnedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_snuppdate_sent_owned_title);
    }

    public CharSequence messageSnuppdateSentOwnedTitle() {
        return messageSnuppdateSentOwnedTitle(context);
    }

    // Message title
    public static CharSequence messageTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.message_title);
    }

    public CharSequence messageTitle() {
        return messageTitle(context);
    }

    // Messages title
    public static CharSequence messagesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.messages_title);
    }

    public CharSequence messagesTitle() {
        return messagesTitle(context);
    }

    // Nagger shelf share title
    public static CharSequence naggerShelfShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.nagger_shelf_share_title);
    }

    public CharSequence naggerShelfShareTitle() {
        return naggerShelfShareTitle(context);
    }

    // Notification also comment on item 1 user message
    public static CharSequence notificationAlsoCommentOnItem1UserMessage(@NonNull Context context, CharSequence comment, CharSequence user, CharSequence item, CharSequence owner) {
        // The check covers all four text arguments. If any one is styled, the whole message goes
        // through SpanFormatter, so a styled user name keeps its look even when the comment text
        // is plain.
        if (comment instanceof Spanned || user instanceof Spanned || item instanceof Spanned || owner instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_item1_user_message), comment, user, item, owner);
        }
        return context.getResources().getString(R.string.notification_also_comment_on_item1_user_message, comment, user, item, owner);
    }

    public CharSequence notificationAlsoCommentOnItem1UserMessage(CharSequence comment, CharSequence user, CharSequence item, CharSequence owner) {
        return notificationAlsoCommentOnItem1UserMessage(context, comment, user, item, owner);
    }

    // Notification also comment on item 2 users message
    public static CharSequence notificationAlsoCommentOnItem2UsersMessage(@NonNull Context context, CharSequence comment, CharSequence user1, CharSequence user2, CharSequence item) {
        if (comment instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_item2_users_message), comment, user1, user2, item);
        }
        return context.getResources().getString(R.string.notification_also_comment_on_item2_users_message, comment, user1, user2, item);
    }

    public CharSequence notificationAlsoCommentOnItem2UsersMessage(CharSequence comment, CharSequence user1, CharSequence user2, CharSequence item) {
        return notificationAlsoCommentOnItem2UsersMessage(context, comment, user1, user2, item);
    }

    // Notification also comment on item 3 users message
    public static CharSequence notificationAlsoCommentOnItem3UsersMessage(@NonNull Context context, CharSequence comment, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence item) {
        // This entry has five text arguments, and all of them take part in the span check. Adding
        // an argument means adding it to this check and to both format calls in the same position.
        if (comment instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || user3 instanceof Spanned || item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_item3_users_message), comment, user1, user2, user3, item);
        }
        return context.getResources().getString(R.string.notification_also_comment_on_item3_users_message, comment, user1, user2, user3, item);
    }

    public CharSequence notificationAlsoCommentOnItem3UsersMessage(CharSequence comment, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence item) {
        return notificationAlsoCommentOnItem3UsersMessage(context, comment, user1, user2, user3, item);
    }

    // Notification also comment on item n users message
    public static CharSequence notificationAlsoCommentOnItemNUsersMessage(@NonNull Context context, CharSequence comment, CharSequence user1, int secondary, CharSequence user2, CharSequence item) {
        // The int secondary is left out of the check because an int cannot carry spans. It is
        // still passed as the third format argument in both branches, between user1 and user2.
        if (comment instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || item instanceof Spanned) {
            // Order matters here: comment, user1, secondary, user2, item must line up with the
            // pattern's positional placeholders. Putting the int in a place that expects text, or
            // the reverse, changes the output or fails when formatted.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_item_n_users_message), comment, user1, secondary, user2, item);
        }
        // Here secondary is boxed to an Integer and formatted by the platform formatter according
        // to whatever specifier the pattern uses at that position.
        return context.getResources().getString(R.string.notification_also_comment_on_item_n_users_message, comment, user1, secondary, user2, item);
    }

    public CharSequence notificationAlsoCommentOnItemNUsersMessage(CharSequence comment, CharSequence user1, int secondary, CharSequence user2, CharSequence item) {
        return notificationAlsoCommentOnItemNUsersMessage(context, comment, user1, secondary, user2, item);
    }

    // Notification also comment on post 1 user message
    public static CharSequence notificationAlsoCommentOnPost1UserMessage(@NonNull Context context, CharSequence comment, CharSequence user, CharSequence item, CharSequence owner) {
        if (comment instanceof Spanned || user instanceof Spanned || item instanceof Spanned || owner instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_post1_user_message), comment, user, item, owner);
        }
        return context.getResources().getString(R.string.notification_also_comment_on_post1_user_message, comment, user, item, owner);
    }

    public CharSequence notificationAlsoCommentOnPost1UserMessage(CharSequence comment, CharSequence user, CharSequence item, CharSequence owner) {
        return notificationAlsoCommentOnPost1UserMessage(context, comment, user, item, owner);
    }

    // Notification also comment on post 2 users message
    public static CharSequence notificationAlsoCommentOnPost2UsersMessage(@NonNull Context context, CharSequence comment, CharSequence user1, CharSequence user2, CharSequence item) {
        if (comment instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_post2_users_message), comment, user1, user2, item);
        }
        return context.getResources().getString(R.string.notification_also_comment_on_post2_users_message, comment, user1, user2, item);
    }

    public CharSequence notificationAlsoCommentOnPost2UsersMessage(CharSequence comment, CharSequence user1, CharSequence user2, CharSequence item) {
        return notificationAlsoCommentOnPost2UsersMessage(context, comment, user1, user2, item);
    }

    // Notification also comment on post 3 users message
    public static CharSequence notificationAlsoCommentOnPost3UsersMessage(@NonNull Context context, CharSequence comment, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence item) {
        // The check and the two format calls list the same five arguments in the same order. Keep
        // the three lists in step when the pattern changes.
        if (comment instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || user3 instanceof Spanned || item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_post3_users_message), comment, user1, user2, user3, item);
        }
        return context.getResources().getString(R.string.notification_also_comment_on_post3_users_message, comment, user1, user2, user3, item);
    }


    /**
     * Gathers the notification message builders. Each one has a static form that takes an explicit
     * Context and an instance form that uses the stored context. When adding a message, keep both
     * forms and the same argument order, because callers may use either.
     */
    /**
     * Used by every instance method as the Context for resource lookup and locale. It is final, so
     * one I18n always formats against the same Context's resources.
     */

	/**
	 * Passes the arguments straight through to the static overload in the same order. Each
	 * argument fills the next placeholder of the string resource, so swapping two names would put
	 * the wrong person into the text.
	 */
	public CharSequence notificationAlsoCommentOnPost3UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence postUserFullName, CharSequence postContent)  {
		return I18n.notificationAlsoCommentOnPost3UsersMessage(context, user1FullName, user2FullName, user3FullName, postUserFullName, postContent);
	}

	/**
	 * If any text argument is Spanned, it goes through SpanFormatter so its styling survives.
	 * Otherwise it uses Resources.getString with format arguments, which goes through
	 * String.format and keeps only the plain text of each argument. The int n is never Spanned, so
	 * it is left out of the check. A null argument fails instanceof and so takes the plain path,
	 * where String.format prints it as "null".
	 */
	public static CharSequence notificationAlsoCommentOnPostNUsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence postUserFullName, CharSequence postContent)  {
		// Any one styled argument is enough to pick the span-preserving path. Checking only some
		// arguments would silently drop styling from the others.
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || postUserFullName instanceof Spanned || postContent instanceof Spanned) {
			// The raw, unformatted template is fetched first so SpanFormatter can fill the
			// placeholders itself with the locale from LocaleUtil. The arguments must follow the
			// same order as the getString call below, so both paths produce the same sentence.
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_post_n_users_message), user1FullName, user2FullName, n, postUserFullName, postContent);
		} else {
			// Plain path. The placeholder count and types in the resource must match these five
			// arguments, with n as an integer; a mismatch throws at format time.
			return context.getResources().getString(R.string.notification_also_comment_on_post_n_users_message, user1FullName, user2FullName, n, postUserFullName, postContent);
		}
	}

	/**
	 * Instance form; it delegates with the stored context.
	 */
	public CharSequence notificationAlsoCommentOnPostNUsersMessage(CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence postUserFullName, CharSequence postContent)  {
		return I18n.notificationAlsoCommentOnPostNUsersMessage(context, user1FullName, user2FullName, n, postUserFullName, postContent);
	}

	/**
	 * Same dual-path pattern as the other builders: Spanned input goes to SpanFormatter, otherwise
	 * plain getString formatting. Four text arguments, all checked for Spanned.
	 */
	public static CharSequence notificationAlsoCommentOnSnuppdate1UserMessage(@NonNull Context context, CharSequence user1FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateSnuppName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateSnuppName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_snuppdate1_user_message), user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_also_comment_on_snuppdate1_user_message, user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
		}
	}

	public CharSequence notificationAlsoCommentOnSnuppdate1UserMessage(CharSequence user1FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateSnuppName, CharSequence snuppdateContent)  {
		return I18n.notificationAlsoCommentOnSnuppdate1UserMessage(context, user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
	}

	/**
	 * Two-user variant. Both user names plus the snuppdate fields are checked, so styling on any
	 * of them keeps the span path.
	 */
	public static CharSequence notificationAlsoCommentOnSnuppdate2UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_snuppdate2_users_message), user1FullName, user2FullName, snuppdateUserFullName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_also_comment_on_snuppdate2_users_message, user1FullName, user2FullName, snuppdateUserFullName, snuppdateContent);
		}
	}

	public CharSequence notificationAlsoCommentOnSnuppdate2UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		return I18n.notificationAlsoCommentOnSnuppdate2UsersMessage(context, user1FullName, user2FullName, snuppdateUserFullName, snuppdateContent);
	}

	/**
	 * Three-user variant. All five text arguments are checked; leaving one out of the condition
	 * would flatten its styling when it alone is Spanned.
	 */
	public static CharSequence notificationAlsoCommentOnSnuppdate3UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || user3FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_snuppdate3_users_message), user1FullName, user2FullName, user3FullName, snuppdateUserFullName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_also_comment_on_snuppdate3_users_message, user1FullName, user2FullName, user3FullName, snuppdateUserFullName, snuppdateContent);
		}
	}

	public CharSequence notificationAlsoCommentOnSnuppdate3UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		return I18n.notificationAlsoCommentOnSnuppdate3UsersMessage(context, user1FullName, user2FullName, user3FullName, snuppdateUserFullName, snuppdateContent);
	}

	/**
	 * N-user variant. Two names are shown, and n is passed as an int between them, matching the
	 * resource's placeholder order. Only the CharSequence arguments can carry spans, so n is not
	 * tested.
	 */
	public static CharSequence notificationAlsoCommentOnSnuppdateNUsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_snuppdate_n_users_message), user1FullName, user2FullName, n, snuppdateUserFullName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_also_comment_on_snuppdate_n_users_message, user1FullName, user2FullName, n, snuppdateUserFullName, snuppdateContent);
		}
	}

	public CharSequence notificationAlsoCommentOnSnuppdateNUsersMessage(CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		return I18n.notificationAlsoCommentOnSnuppdateNUsersMessage(context, user1FullName, user2FullName, n, snuppdateUserFullName, snuppdateContent);
	}

	/**
	 * Like-notification builders follow the same rule. The positional argument order must match
	 * the placeholders in the matching string resource.
	 */
	public static CharSequence notificationCommentLiked1UserMessage(@NonNull Context context, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_liked1_user_message), user1FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_liked1_user_message, user1FullName, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentLiked1UserMessage(CharSequence user1FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		return I18n.notificationCommentLiked1UserMessage(context, user1FullName, commentUserFullName, commentSnuppName);
	}

	/**
	 * Two-user like message; four text arguments, all included in the Spanned test.
	 */
	public static CharSequence notificationCommentLiked2UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_liked2_users_message), user1FullName, user2FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_liked2_users_message, user1FullName, user2FullName, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentLiked2UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		return I18n.notificationCommentLiked2UsersMessage(context, user1FullName, user2FullName, commentUserFullName, commentSnuppName);
	}

	/**
	 * Three-user like message; five text arguments, all included in the Spanned test.
	 */
	public static CharSequence notificationCommentLiked3UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || user3FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_liked3_users_message), user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_liked3_users_message, user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentLiked3UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		return I18n.notificationCommentLiked3UsersMessage(context, user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
	}

	/**
	 * N-user like message; the int n sits third, matching the resource's placeholder order.
	 */
	public static CharSequence notificationCommentLikedNUsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_liked_n_users_message), user1FullName, user2FullName, n, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_liked_n_users_message, user1FullName, user2FullName, n, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentLikedNUsersMessage(CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		return I18n.notificationCommentLikedNUsersMessage(context, user1FullName, user2FullName, n, commentUserFullName, commentSnuppName);
	}

	/**
	 * mentioningUserId is formatted as text like the names. It is included in the Spanned check,
	 * so a styled id also selects the span path.
	 */
	public static CharSequence notificationCommentMentionedMessage(@NonNull Context context, CharSequence userFullName, CharSequence mentioningUserFullName, CharSequence mentioningUserId)  {
		if (userFullName instanceof Spanned || mentioningUserFullName instanceof Spanned || mentioningUserId instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_mentioned_message), userFullName, mentioningUserFullName, mentioningUserId);
		} else {
			return context.getResources().getString(R.string.notification_comment_mentioned_message, userFullName, mentioningUserFullName, mentioningUserId);
		}
	}

	public CharSequence notificationCommentMentionedMessage(CharSequence userFullName, CharSequence mentioningUserFullName, CharSequence mentioningUserId)  {
		return I18n.notificationCommentMentionedMessage(context, userFullName, mentioningUserFullName, mentioningUserId);
	}

	/**
	 * Here the comment content is the second argument, between the commenter and the item owner.
	 * Callers must keep that order, since it differs from the snuppdate builders.
	 */
	public static CharSequence notificationCommentOnItem1UserMessage(@NonNull Context context, CharSequence commentingUserFullName, CharSequence commentContent, CharSequence commentUserFullName, CharSequence entityName)  {
		if (commentingUserFullName instanceof Spanned || commentContent instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_item1_user_message), commentingUserFullName, commentContent, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_item1_user_message, commentingUserFullName, commentContent, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnItem1UserMessage(CharSequence commentingUserFullName, CharSequence commentContent, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnItem1UserMessage(context, commentingUserFullName, commentContent, commentUserFullName, entityName);
	}

	/**
	 * The parameters run user2FullName then user1FullName, and that reversed order is forwarded
	 * unchanged to both formatters. Reordering them here would change which name lands in which
	 * placeholder.
	 */
	public static CharSequence notificationCommentOnItem2UsersMessage(@NonNull Context context, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		if (user2FullName instanceof Spanned || user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_item2_users_message), user2FullName, user1FullName, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_item2_users_message, user2FullName, user1FullName, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnItem2UsersMessage(CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnItem2UsersMessage(context, user2FullName, user1FullName, commentUserFullName, entityName);
	}

	/**
	 * Names are passed from user3 down to user1, in the resource's placeholder order, on both
	 * paths.
	 */
	public static CharSequence notificationCommentOnItem3UsersMessage(@NonNull Context context, CharSequence user3FullName, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		if (user3FullName instanceof Spanned || user2FullName instanceof Spanned || user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_item3_users_message), user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_item3_users_message, user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnItem3UsersMessage(CharSequence user3FullName, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnItem3UsersMessage(context, user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
	}

	/**
	 * n2FullName and n1FullName come before the int n2, and that order is kept on both paths. n2
	 * is a primitive and is not part of the Spanned check.
	 */
	public static CharSequence notificationCommentOnItemNUsersMessage(@NonNull Context context, CharSequence n2FullName, CharSequence n1FullName, int n2, CharSequence commentUserFullName, CharSequence entityName)  {
		if (n2FullName instanceof Spanned || n1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_item_n_users_message), n2FullName, n1FullName, n2, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_item_n_users_message, n2FullName, n1FullName, n2, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnItemNUsersMessage(CharSequence n2FullName, CharSequence n1FullName, int n2, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnItemNUsersMessage(context, n2FullName, n1FullName, n2, commentUserFullName, entityName);
	}

	/**
	 * Same argument layout as the item variant: commenter, content, owner, entity name.
	 */
	public static CharSequence notificationCommentOnPost1UserMessage(@NonNull Context context, CharSequence commentingUserFullName, CharSequence commentContent, CharSequence commentUserFullName, CharSequence entityName)  {
		if (commentingUserFullName instanceof Spanned || commentContent instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_post1_user_message), commentingUserFullName, commentContent, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_post1_user_message, commentingUserFullName, commentContent, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnPost1UserMessage(CharSequence commentingUserFullName, CharSequence commentContent, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnPost1UserMessage(context, commentingUserFullName, commentContent, commentUserFullName, entityName);
	}

	/**
	 * Reversed user order, user2 before user1, as in the item two-user builder; it is forwarded
	 * unchanged.
	 */
	public static CharSequence notificationCommentOnPost2UsersMessage(@NonNull Context context, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		if (user2FullName instanceof Spanned || user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_post2_users_message), user2FullName, user1FullName, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_post2_users_message, user2FullName, user1FullName, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnPost2UsersMessage(CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnPost2UsersMessage(context, user2FullName, user1FullName, commentUserFullName, entityName);
	}

	/**
	 * Names run user3 to user1 on both paths.
	 */
	public static CharSequence notificationCommentOnPost3UsersMessage(@NonNull Context context, CharSequence user3FullName, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		if (user3FullName instanceof Spanned || user2FullName instanceof Spanned || user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_post3_users_message), user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_post3_users_message, user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnPost3UsersMessage(CharSequence user3FullName, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnPost3UsersMessage(context, user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
	}

	/**
	 * n2FullName, n1FullName and then the int n2, in the same order as the item N-user builder.
	 */
	public static CharSequence notificationCommentOnPostNUsersMessage(@NonNull Context context, CharSequence n2FullName, CharSequence n1FullName, int n2, CharSequence commentUserFullName, CharSequence entityName)  {
		if (n2FullName instanceof Spanned || n1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_post_n_users_message), n2FullName, n1FullName, n2, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_post_n_users_message, n2FullName, n1FullName, n2, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnPostNUsersMessage(CharSequence n2FullName, CharSequence n1FullName, int n2, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnPostNUsersMessage(context, n2FullName, n1FullName, n2, commentUserFullName, entityName);
	}

	/**
	 * Snuppdate one-user comment message; four text arguments, all checked for Spanned.
	 */
	public static CharSequence notificationCommentOnSnuppdate1UserMessage(@NonNull Context context, CharSequence user1FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateSnuppName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateSnuppName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_snuppdate1_user_message), user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_snuppdate1_user_message, user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
		}
	}

	public CharSequence notificationCommentOnSnuppdate1UserMessage(CharSequence user1FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateSnuppName, CharSequence snuppdateContent)  {
		return I18n.notificationCommentOnSnuppdate1UserMessage(context, user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
	}

	/**
	 * Although this is a snuppdate builder, its trailing arguments are comment user and comment
	 * snupp name. They are passed positionally exactly as declared.
	 */
	public static CharSequence notificationCommentOnSnuppdate2UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_snuppdate2_users_message), user1FullName, user2FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_snuppdate2_users_message, user1FullName, user2FullName, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentOnSnuppdate2UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		// The call has no I18n qualifier, but with five arguments it resolves to the static
		// overload with a Context, not back to this four-argument method, so it does not recurse.
		return notificationCommentOnSnuppdate2UsersMessage(context, user1FullName, user2FullName, commentUserFullName, commentSnuppName);
	}

	/**
	 * Three-user snuppdate comment message; five text arguments, all checked for Spanned.
	 */
	public static CharSequence notificationCommentOnSnuppdate3UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || user3FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_snuppdate3_users_message), user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_snuppdate3_users_message, user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
		}
	}

    /*
     * Builders for notification messages. When any text argument is Spanned, the
     * message is built with SpanFormatter so the argument styling is kept;
     * otherwise the plain resource formatter is used. The instance methods pass
     * the stored context to the static builders.
     */
    /**
     * Every instance method forwards this context to the matching static builder, so all resource
     * lookups and locale choices come from it.
     */

    /**
     * This forwards to the static overload with the stored context. Arguments keep their order,
     * first to fifth.
     */
    public CharSequence notificationCommentOnSnuppdate3UsersMessage(CharSequence first, CharSequence second, CharSequence third, CharSequence fourth, CharSequence fifth) {
        return I18n.notificationCommentOnSnuppdate3UsersMessage(context, first, second, third, fourth, fifth);
    }

    /**
     * The count p3 is an int and can never be Spanned, so only the four text arguments decide the
     * formatter. If any one of them carries spans, the whole message goes through SpanFormatter.
     */
    public static CharSequence notificationCommentOnSnuppdateNUsersMessage(@NonNull Context context, CharSequence p1, CharSequence p2, int p3, CharSequence p4, CharSequence p5) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p4 instanceof Spanned) ||
                (p5 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_comment_on_snuppdate_n_users_message);
        Object[] args = new Object[5];
        args[0] = p1;
        args[1] = p2;
        // The count is boxed explicitly because it sits in an Object[] for SpanFormatter. It must
        // stay at index 2 to match the third placeholder, just as the plain branch passes it
        // third.
        args[2] = Integer.valueOf(p3);
        args[3] = p4;
        args[4] = p5;

        // Both branches must supply the arguments in the same order. The plain branch passes
        // p1..p5 positionally, so reordering args here would make the two paths disagree on the
        // same pattern. Only the spanned path takes its locale from LocaleUtil.getDefaultLocale;
        // the plain path formats with whatever locale the Resources object applies.
        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_comment_on_snuppdate_n_users_message, p1, p2, p3, p4, p5);
    }

    public CharSequence notificationCommentOnSnuppdateNUsersMessage(CharSequence p1, CharSequence p2, int p3, CharSequence p4, CharSequence p5) {
        return I18n.notificationCommentOnSnuppdateNUsersMessage(context, p1, p2, p3, p4, p5);
    }

    /**
     * A title has no format arguments, so it is returned as the plain resource string and never
     * goes through SpanFormatter.
     */
    public static CharSequence notificationCommentedByTitle(@NonNull Context context) {
        Resources resources = context.getResources();

        return resources.getString(R.string.notification_commented_by_title);
    }

    public CharSequence notificationCommentedByTitle() {
        return I18n.notificationCommentedByTitle(context);
    }

    /**
     * A single Spanned argument among the three is enough to switch the entire message to
     * SpanFormatter. Plain strings mixed in are formatted alongside it.
     */
    public static CharSequence notificationEbayBuyNewListingMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_ebay_buy_new_listing_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        // The pattern is read once above for SpanFormatter. The plain branch reads the same
        // resource again through the formatting overload of getString.
        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_ebay_buy_new_listing_message, p1, p2, p3);
    }

    public CharSequence notificationEbayBuyNewListingMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationEbayBuyNewListingMessage(context, p1, p2, p3);
    }

    /**
     * There are two text arguments. If either one is Spanned, the styled formatter is used;
     * otherwise the result is a plain String from Resources.
     */
    public static CharSequence notificationExportReadyMessage(@NonNull Context context, CharSequence p1, CharSequence p2) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_export_ready_message);
        Object[] args = new Object[2];
        args[0] = p1;
        args[1] = p2;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_export_ready_message, p1, p2);
    }

    public CharSequence notificationExportReadyMessage(CharSequence p1, CharSequence p2) {
        return I18n.notificationExportReadyMessage(context, p1, p2);
    }

    /**
     * The same two-argument rule applies: styling on p1 or p2 is kept only when the spanned path
     * is chosen.
     */
    public static CharSequence notificationFacebookFriendJoinMessage(@NonNull Context context, CharSequence p1, CharSequence p2) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_facebook_friend_join_message);
        Object[] args = new Object[2];
        args[0] = p1;
        args[1] = p2;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_facebook_friend_join_message, p1, p2);
    }

    public CharSequence notificationFacebookFriendJoinMessage(CharSequence p1, CharSequence p2) {
        return I18n.notificationFacebookFriendJoinMessage(context, p1, p2);
    }

    /**
     * This is a fixed title with no arguments, looked up from resources on every call.
     */
    public static CharSequence notificationFollowedByTitle(@NonNull Context context) {
        Resources resources = context.getResources();

        return resources.getString(R.string.notification_followed_by_title);
    }

    public CharSequence notificationFollowedByTitle() {
        return I18n.notificationFollowedByTitle(context);
    }

    /**
     * Two text arguments go to the pattern in order. Any Spanned one selects SpanFormatter.
     */
    public static CharSequence notificationFriendJoinMessage(@NonNull Context context, CharSequence p1, CharSequence p2) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_friend_join_message);
        Object[] args = new Object[2];
        args[0] = p1;
        args[1] = p2;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_friend_join_message, p1, p2);
    }

    public CharSequence notificationFriendJoinMessage(CharSequence p1, CharSequence p2) {
        return I18n.notificationFriendJoinMessage(context, p1, p2);
    }

    /**
     * With three arguments, the args array length must equal the number passed to the plain
     * getString, so both paths fill the same placeholders.
     */
    public static CharSequence notificationGroupAdminMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_admin_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_admin_message, p1, p2, p3);
    }

    public CharSequence notificationGroupAdminMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationGroupAdminMessage(context, p1, p2, p3);
    }

    /**
     * Index i of args corresponds to p(i+1), the same order the plain branch uses.
     */
    public static CharSequence notificationGroupApprovedRequestMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_approved_request_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_approved_request_message, p1, p2, p3);
    }

    public CharSequence notificationGroupApprovedRequestMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationGroupApprovedRequestMessage(context, p1, p2, p3);
    }

    /**
     * The 1-user variant takes three text arguments; all of them are checked for spans.
     */
    public static CharSequence notificationGroupInvite1UserMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_invite1_user_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_invite1_user_message, p1, p2, p3);
    }

    public CharSequence notificationGroupInvite1UserMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationGroupInvite1UserMessage(context, p1, p2, p3);
    }

    /**
     * The 2-users variant takes four text arguments, and each of them can trigger the styled
     * formatter.
     */
    public static CharSequence notificationGroupInvite2UsersMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned) ||
                (p4 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_invite2_users_message);
        Object[] args = new Object[4];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;
        args[3] = p4;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_invite2_users_message, p1, p2, p3, p4);
    }

    public CharSequence notificationGroupInvite2UsersMessage(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        return I18n.notificationGroupInvite2UsersMessage(context, p1, p2, p3, p4);
    }

    /**
     * The 3-users variant passes all five arguments as text. Unlike the N-users form, there is no
     * count, so every argument is checked for spans.
     */
    public static CharSequence notificationGroupInvite3UsersMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4, CharSequence p5) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned) ||
                (p4 instanceof Spanned) ||
                (p5 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_invite3_users_message);
        Object[] args = new Object[5];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;
        args[3] = p4;
        args[4] = p5;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_invite3_users_message, p1, p2, p3, p4, p5);
    }

    public CharSequence notificationGroupInvite3UsersMessage(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4, CharSequence p5) {
        return I18n.notificationGroupInvite3UsersMessage(context, p1, p2, p3, p4, p5);
    }

    /**
     * Three text arguments fill the pattern in order. Any Spanned one keeps styling for the whole
     * message.
     */
    public static CharSequence notificationGroupInviteAcceptedMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_invite_accepted_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_invite_accepted_message, p1, p2, p3);
    }

    public CharSequence notificationGroupInviteAcceptedMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationGroupInviteAcceptedMessage(context, p1, p2, p3);
    }

    /**
     * This follows the same rule as the other N-users builders: p3 is a count and is left out of
     * the Spanned test. For example, with p1 Spanned and the count 7, the result is a styled
     * message with 7 formatted at the third placeholder.
     */
    public static CharSequence notificationGroupInviteNUsersMessage(@NonNull Context context, CharSequence p1, CharSequence p2, int p3, CharSequence p4, CharSequence p5) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p4 instanceof Spanned) ||
                (p5 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_invite_n_users_message);
        Object[] args = new Object[5];
        args[0] = p1;
        args[1] = p2;
        // Index 2 holds the boxed count so that both formatting paths see the same argument at the
        // same position.
        args[2] = Integer.valueOf(p3);
        args[3] = p4;
        args[4] = p5;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_invite_n_users_message, p1, p2, p3, p4, p5);
    }

    public CharSequence notificationGroupInviteNUsersMessage(CharSequence p1, CharSequence p2, int p3, CharSequence p4, CharSequence p5) {
        return I18n.notificationGroupInviteNUsersMessage(context, p1, p2, p3, p4, p5);
    }

    /**
     * The 1-user join message takes three text arguments, all of which are checked for spans.
     */
    public static CharSequence notificationGroupJoin1UserMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_join1_user_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_join1_user_message, p1, p2, p3);
    }

    public CharSequence notificationGroupJoin1UserMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationGroupJoin1UserMessage(context, p1, p2, p3);
    }

    /**
     * The 2-users join message takes four text arguments in positional order.
     */
    public static CharSequence notificationGroupJoin2UsersMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned) ||
                (p4 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_join2_users_message);
        Object[] args = new Object[4];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;
        args[3] = p4;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_join2_users_message, p1, p2, p3, p4);
    }

    public CharSequence notificationGroupJoin2UsersMessage(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        return I18n.notificationGroupJoin2UsersMessage(context, p1, p2, p3, p4);
    }

    /**
     * The 3-users join message takes five text arguments and no count, so all five take part in
     * the Spanned test.
     */
    public static CharSequence notificationGroupJoin3UsersMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4, CharSequence p5) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned) ||
                (p4 instanceof Spanned) ||
                (p5 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_join3_users_message);
        Object[] args = new Object[5];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;
        args[3] = p4;
        args[4] = p5;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_join3_users_message, p1, p2, p3, p4, p5);
    }

    public CharSequence notificationGroupJoin3UsersMessage(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4, CharSequence p5) {
        return I18n.notificationGroupJoin3UsersMessage(context, p1, p2, p3, p4, p5);
    }

    /**
     * The int count p3 cannot be Spanned, so the wrapping decision rests on p1, p2, p4 and p5
     * only.
     */
    public static CharSequence notificationGroupJoinNUsersMessage(@NonNull Context context, CharSequence p1, CharSequence p2, int p3, CharSequence p4, CharSequence p5) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p4 instanceof Spanned) ||
                (p5 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_join_n_users_message);
        Object[] args = new Object[5];
        args[0] = p1;
        args[1] = p2;
        // The count stays third in args to match the positional order used by the plain getString
        // call below.
        args[2] = Integer.valueOf(p3);
        args[3] = p4;
        args[4] = p5;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_join_n_users_message, p1, p2, p3, p4, p5);
    }

    public CharSequence notificationGroupJoinNUsersMessage(CharSequence p1, CharSequence p2, int p3, CharSequence p4, CharSequence p5) {
        return I18n.notificationGroupJoinNUsersMessage(context, p1, p2, p3, p4, p5);
    }

    /**
     * Three text arguments are used. The spanned path and the plain path receive them in the same
     * order.
     */
    public static CharSequence notificationGroupOwnerMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_owner_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_owner_message, p1, p2, p3);
    }

    public CharSequence notificationGroupOwnerMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationGroupOwnerMessage(context, p1, p2, p3);
    }

    /**
     * Two text arguments are used; either one being Spanned selects SpanFormatter.
     */
    public static CharSequence notificationGroupRequestMessage(@NonNull Context context, CharSequence p1, CharSequence p2) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_group_request_message);
        Object[] args = new Object[2];
        args[0] = p1;
        args[1] = p2;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_group_request_message, p1, p2);
    }

    public CharSequence notificationGroupRequestMessage(CharSequence p1, CharSequence p2) {
        return I18n.notificationGroupRequestMessage(context, p1, p2);
    }

    /**
     * This is a plain title resource with no formatting.
     */
    public static CharSequence notificationInvitedByTitle(@NonNull Context context) {
        Resources resources = context.getResources();

        return resources.getString(R.string.notification_invited_by_title);
    }

    public CharSequence notificationInvitedByTitle() {
        return I18n.notificationInvitedByTitle(context);
    }

    /**
     * This is a plain title resource with no formatting.
     */
    public static CharSequence notificationLikedByTitle(@NonNull Context context) {
        Resources resources = context.getResources();

        return resources.getString(R.string.notification_liked_by_title);
    }

    public CharSequence notificationLikedByTitle() {
        return I18n.notificationLikedByTitle(context);
    }

    /**
     * Three text arguments are placed at indices 0..2 in the same order as the plain call.
     */
    public static CharSequence notificationListingAcceptedOfferMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_listing_accepted_offer_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_listing_accepted_offer_message, p1, p2, p3);
    }

    public CharSequence notificationListingAcceptedOfferMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationListingAcceptedOfferMessage(context, p1, p2, p3);
    }

    /**
     * Three text arguments are used. If any carries spans, the styled formatter keeps that
     * styling.
     */
    public static CharSequence notificationListingEndedMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_listing_ended_message);
        Object[] args = new Object[3];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_listing_ended_message, p1, p2, p3);
    }

    public CharSequence notificationListingEndedMessage(CharSequence p1, CharSequence p2, CharSequence p3) {
        return I18n.notificationListingEndedMessage(context, p1, p2, p3);
    }

    /**
     * Four text arguments are used. The args length of 4 must match the number of values given to
     * the plain getString.
     */
    public static CharSequence notificationListingIncreasedOfferMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned) ||
                (p4 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_listing_increased_offer_message);
        Object[] args = new Object[4];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;
        args[3] = p4;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_listing_increased_offer_message, p1, p2, p3, p4);
    }

    public CharSequence notificationListingIncreasedOfferMessage(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        return I18n.notificationListingIncreasedOfferMessage(context, p1, p2, p3, p4);
    }

    /**
     * The 1-user offer message takes four text arguments, each of which is checked for spans.
     */
    public static CharSequence notificationListingNewOffer1UserMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned) ||
                (p4 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_listing_new_offer1_user_message);
        Object[] args = new Object[4];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;
        args[3] = p4;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_listing_new_offer1_user_message, p1, p2, p3, p4);
    }

    public CharSequence notificationListingNewOffer1UserMessage(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        return I18n.notificationListingNewOffer1UserMessage(context, p1, p2, p3, p4);
    }

    /**
     * The 2-users offer message takes four text arguments in positional order for both formatting
     * paths.
     */
    public static CharSequence notificationListingNewOffer2UsersMessage(@NonNull Context context, CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        boolean useWrapping =
                (p1 instanceof Spanned) ||
                (p2 instanceof Spanned) ||
                (p3 instanceof Spanned) ||
                (p4 instanceof Spanned);
        Resources resources = context.getResources();
        String pattern = resources.getString(R.string.notification_listing_new_offer2_users_message);
        Object[] args = new Object[4];
        args[0] = p1;
        args[1] = p2;
        args[2] = p3;
        args[3] = p4;

        return useWrapping ? SpanFormatter.format(LocaleUtil.getDefaultLocale(context), pattern, args) : resources.getString(R.string.notification_listing_new_offer2_users_message, p1, p2, p3, p4);
    }

    public CharSequence notificationListingNewOffer2UsersMessage(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4) {
        return I18n.notificationListingNewOffer2UsersMessage(context, p1, p2, p3, p4);
    }

    /**
     * A helper class to access APK resources.
     */

    /**
     * Never assigned in the shown code, so the instance overloads below pass whatever value it
     * holds through to the static versions, which require a non-null Context for the resource
     * lookup.
     */


    /** Localized strings (notification) **/

    public static CharSequence notificationListingNewOffer3UsersMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3, CharSequence format4, CharSequence format5) {
        // If any argument carries spans, SpanFormatter builds the result so the spans survive;
        // Resources.getString goes through String.format, which would flatten each argument to
        // plain text and drop its styling.
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned || format4 instanceof Spanned || format5 instanceof Spanned) {
            // SpanFormatter is given the locale from LocaleUtil for this context, while the plain
            // branch below relies on the resource system's own locale; if those two ever differ,
            // the same message could format numbers differently depending on whether an argument
            // happened to be styled.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_listing_new_offer3_users_message), format1, format2, format3, format4, format5);
        } else {
            // All arguments are plain, so the standard resource formatter is enough and returns a
            // String, which is itself a CharSequence.
            return context.getResources().getString(R.string.notification_listing_new_offer3_users_message, format1, format2, format3, format4, format5);
        }
    }

    /**
     * Instance convenience form that forwards to the static method with the stored context; the
     * same pattern repeats for every message below.
     */
    public CharSequence notificationListingNewOffer3UsersMessage(CharSequence format1, CharSequence format2, CharSequence format3, CharSequence format4, CharSequence format5) {
        return notificationListingNewOffer3UsersMessage(this.context, format1, format2, format3, format4, format5);
    }

    public static CharSequence notificationListingNewOfferNUsersMessage(@NonNull Context context, CharSequence format1, CharSequence format2, int format3, CharSequence format4, CharSequence format5) {
        // The third argument is an int, not a CharSequence, so it can never be Spanned and is left
        // out of the check; it still goes to the formatter in third position.
        if (format1 instanceof Spanned || format2 instanceof Spanned || format4 instanceof Spanned || format5 instanceof Spanned) {
            // Arguments go in declared order, so the third positional placeholder in this string
            // receives the int count; the resource has to use a numeric conversion there or
            // formatting fails at runtime.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_listing_new_offer_n_users_message), format1, format2, format3, format4, format5);
        } else {
            return context.getResources().getString(R.string.notification_listing_new_offer_n_users_message, format1, format2, format3, format4, format5);
        }
    }

    public CharSequence notificationListingNewOfferNUsersMessage(CharSequence format1, CharSequence format2, int format3, CharSequence format4, CharSequence format5) {
        return notificationListingNewOfferNUsersMessage(this.context, format1, format2, format3, format4, format5);
    }

    /**
     * No placeholders, so there is nothing to format and the raw resource text is returned.
     */
    public static CharSequence notificationListingOfferedByTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.notification_listing_offered_by_title);
    }

    public CharSequence notificationListingOfferedByTitle() {
        return notificationListingOfferedByTitle(this.context);
    }

    /**
     * Same rule as the other formatted messages: one Spanned argument among the four is enough to
     * route the whole message through SpanFormatter.
     */
    public static CharSequence notificationListingRejectedOfferMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3, CharSequence format4) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned || format4 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_listing_rejected_offer_message), format1, format2, format3, format4);
        } else {
            return context.getResources().getString(R.string.notification_listing_rejected_offer_message, format1, format2, format3, format4);
        }
    }

    public CharSequence notificationListingRejectedOfferMessage(CharSequence format1, CharSequence format2, CharSequence format3, CharSequence format4) {
        return notificationListingRejectedOfferMessage(this.context, format1, format2, format3, format4);
    }

    public static CharSequence notificationListingSoldMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            // The resource string must contain at least three placeholders matching these
            // arguments in order; a mismatch between the argument count and the placeholders in
            // any translation only shows up when this message is built.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_listing_sold_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_listing_sold_message, format1, format2, format3);
        }
    }

    public CharSequence notificationListingSoldMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationListingSoldMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationListingSoldToYouMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_listing_sold_to_you_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_listing_sold_to_you_message, format1, format2, format3);
        }
    }

    public CharSequence notificationListingSoldToYouMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationListingSoldToYouMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationListingWithdrawnOfferMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_listing_withdrawn_offer_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_listing_withdrawn_offer_message, format1, format2, format3);
        }
    }

    public CharSequence notificationListingWithdrawnOfferMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationListingWithdrawnOfferMessage(this.context, format1, format2, format3);
    }

    /**
     * Only an int is substituted, so the span check is skipped entirely; for example a count of 3
     * lands in the string's single numeric placeholder.
     */
    public static CharSequence notificationNewGroupJoinRequests(@NonNull Context context, int format1) {
        return context.getResources().getString(R.string.notification_new_group_join_requests, format1);
    }

    public CharSequence notificationNewGroupJoinRequests(int format1) {
        return notificationNewGroupJoinRequests(this.context, format1);
    }

    /**
     * Uses getString, not a plurals resource, so one text serves every count, whether 0, 1 or
     * many.
     */
    public static CharSequence notificationNewMessages(@NonNull Context context, int format1) {
        return context.getResources().getString(R.string.notification_new_messages, format1);
    }

    public CharSequence notificationNewMessages(int format1) {
        return notificationNewMessages(this.context, format1);
    }

    public static CharSequence notificationNewUserFollowRequests(@NonNull Context context, int format1) {
        return context.getResources().getString(R.string.notification_new_user_follow_requests, format1);
    }

    public CharSequence notificationNewUserFollowRequests(int format1) {
        return notificationNewUserFollowRequests(this.context, format1);
    }

    public static CharSequence notificationOffersSectionTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.notification_offers_section_title);
    }

    public CharSequence notificationOffersSectionTitle() {
        return notificationOffersSectionTitle(this.context);
    }

    /**
     * Same shape as the other count-only messages: a single int goes straight to the resource
     * formatter.
     */
    public static CharSequence notificationOverview(@NonNull Context context, int format1) {
        return context.getResources().getString(R.string.notification_overview, format1);
    }

    public CharSequence notificationOverview(int format1) {
        return notificationOverview(this.context, format1);
    }

    public static CharSequence notificationPostMentionedMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_post_mentioned_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_post_mentioned_message, format1, format2, format3);
        }
    }

    public CharSequence notificationPostMentionedMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationPostMentionedMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationPostSharedItemMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_post_shared_item_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_post_shared_item_message, format1, format2, format3);
        }
    }

    public CharSequence notificationPostSharedItemMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationPostSharedItemMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationPostSharedShelfMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_post_shared_shelf_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_post_shared_shelf_message, format1, format2, format3);
        }
    }

    public CharSequence notificationPostSharedShelfMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationPostSharedShelfMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationPostSharedSnuppdateMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_post_shared_snuppdate_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_post_shared_snuppdate_message, format1, format2, format3);
        }
    }

    public CharSequence notificationPostSharedSnuppdateMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationPostSharedSnuppdateMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationPostSharedYourItemMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_post_shared_your_item_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_post_shared_your_item_message, format1, format2, format3);
        }
    }

    public CharSequence notificationPostSharedYourItemMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationPostSharedYourItemMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationPostSharedYourShelfMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_post_shared_your_shelf_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_post_shared_your_shelf_message, format1, format2, format3);
        }
    }

    public CharSequence notificationPostSharedYourShelfMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationPostSharedYourShelfMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationPostSharedYourSnuppdateMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_post_shared_your_snuppdate_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_post_shared_your_snuppdate_message, format1, format2, format3);
        }
    }

    public CharSequence notificationPostSharedYourSnuppdateMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationPostSharedYourSnuppdateMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationPostStartedDiscussionMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_post_started_discussion_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_post_started_discussion_message, format1, format2, format3);
        }
    }

    public CharSequence notificationPostStartedDiscussionMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationPostStartedDiscussionMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationSellNewFailMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_sell_new_fail_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_sell_new_fail_message, format1, format2, format3);
        }
    }

    public CharSequence notificationSellNewFailMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationSellNewFailMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationSellReadyMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_sell_ready_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_sell_ready_message, format1, format2, format3);
        }
    }

    public CharSequence notificationSellReadyMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationSellReadyMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationSellUpdateFailMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_sell_update_fail_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_sell_update_fail_message, format1, format2, format3);
        }
    }

    public CharSequence notificationSellUpdateFailMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationSellUpdateFailMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationSellUpdateSuccessMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_sell_update_success_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_sell_update_success_message, format1, format2, format3);
        }
    }

    public CharSequence notificationSellUpdateSuccessMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationSellUpdateSuccessMessage(this.context, format1, format2, format3);
    }

    public static CharSequence notificationSharedByTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.notification_shared_by_title);
    }

    public CharSequence notificationSharedByTitle() {
        return notificationSharedByTitle(this.context);
    }

    /**
     * The count appears in the resource name rather than as an argument; the caller picks this
     * variant for exactly one user, with the 2, 3 and N variants below taking more names or a
     * count.
     */
    public static CharSequence notificationShelfNowWatching1UserMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_shelf_now_watching1_user_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_shelf_now_watching1_user_message, format1, format2, format3);
        }
    }

    public CharSequence notificationShelfNowWatching1UserMessage(CharSequence format1, CharSequence format2, CharSequence format3) {
        return notificationShelfNowWatching1UserMessage(this.context, format1, format2, format3);
    }

    /**
     * Four arguments instead of three, presumably the extra user; the span check covers all four.
     */
    public static CharSequence notificationShelfNowWatching2UsersMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3, CharSequence format4) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned || format4 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_shelf_now_watching2_users_message), format1, format2, format3, format4);
        } else {
            return context.getResources().getString(R.string.notification_shelf_now_watching2_users_message, format1, format2, format3, format4);
        }
    }

    public CharSequence notificationShelfNowWatching2UsersMessage(CharSequence format1, CharSequence format2, CharSequence format3, CharSequence format4) {
        return notificationShelfNowWatching2UsersMessage(this.context, format1, format2, format3, format4);
    }

    /**
     * Five CharSequence arguments; as with the offer message above, any single styled one switches
     * to the span-keeping path.
     */
    public static CharSequence notificationShelfNowWatching3UsersMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3, CharSequence format4, CharSequence format5) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned || format4 instanceof Spanned || format5 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_shelf_now_watching3_users_message), format1, format2, format3, format4, format5);
        } else {
            return context.getResources().getString(R.string.notification_shelf_now_watching3_users_message, format1, format2, format3, format4, format5);
        }
    }

    public CharSequence notificationShelfNowWatching3UsersMessage(CharSequence format1, CharSequence format2, CharSequence format3, CharSequence format4, CharSequence format5) {
        return notificationShelfNowWatching3UsersMessage(this.context, format1, format2, format3, format4, format5);
    }

    /**
     * Like the offer N-users message, the int in third position is excluded from the span check
     * but still passed in that position to both formatters.
     */
    public static CharSequence notificationShelfNowWatchingNUsersMessage(@NonNull Context context, CharSequence format1, CharSequence format2, int format3, CharSequence format4, CharSequence format5) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format4 instanceof Spanned || format5 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_shelf_now_watching_n_users_message), format1, format2, format3, format4, format5);
        } else {
            return context.getResources().getString(R.string.notification_shelf_now_watching_n_users_message, format1, format2, format3, format4, format5);
        }
    }

    public CharSequence notificationShelfNowWatchingNUsersMessage(CharSequence format1, CharSequence format2, int format3, CharSequence format4, CharSequence format5) {
        return notificationShelfNowWatchingNUsersMessage(this.context, format1, format2, format3, format4, format5);
    }

    /**
     * Static form only; unlike the other messages there is no instance overload for this one.
     */
    public static CharSequence notificationSnuppdateMentionedMessage(@NonNull Context context, CharSequence format1, CharSequence format2, CharSequence format3) {
        if (format1 instanceof Spanned || format2 instanceof Spanned || format3 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_snuppdate_mentioned_message), format1, format2, format3);
        } else {
            return context.getResources().getString(R.string.notification_snuppdate_mentioned_message, format1, format2, format3);
        }
    }


    /**
     * This class holds typed accessors for string resources. Each message has two forms. The static
     * form takes an explicit Context, and the instance form forwards to it with the stored context.
     * Message arguments are CharSequence so that callers can pass styled text, and every formatting
     * method picks between span-preserving and plain formatting from its arguments.
     */
    /**
     * Every instance method reads this context, so it must be non-null before any of them is
     * called. It is final, so one instance always resolves strings against the same Context and
     * its configuration.
     */

    /**
     * Forwards to the static overload of the same name. The argument order snuppdate, snuppdate1,
     * num is passed through unchanged and must stay aligned with the resource's placeholders.
     */
    public CharSequence notificationSnuppdateMentionedMessage(CharSequence snuppdate, CharSequence snuppdate1, CharSequence num) {
        return I18n.notificationSnuppdateMentionedMessage(this.context, snuppdate, snuppdate1, num);
    }

    public CharSequence notificationSnuppdateTaggedMessage(CharSequence snuppdate, CharSequence snuppdate1, CharSequence num) {
        return I18n.notificationSnuppdateTaggedMessage(this.context, snuppdate, snuppdate1, num);
    }

    /**
     * Three positional arguments. The return type is CharSequence because the span path returns
     * styled text while the plain path returns a String.
     */
    public static CharSequence notificationSnuppdateTaggedMessage(@NonNull  Context context, CharSequence snuppdate, CharSequence snuppdate1, CharSequence num) {
        // Spans survive only through SpanFormatter. Resources.getString with format arguments goes
        // through String.format, which flattens every argument to a plain String, so bold, colour
        // or clickable spans would be lost. A single Spanned argument is enough to switch the
        // whole call to the span-preserving path.
        if (snuppdate instanceof Spanned || snuppdate1 instanceof Spanned || num instanceof Spanned) {
            // SpanFormatter gets the raw pattern, fetched without arguments, and fills it itself.
            // The locale comes from LocaleUtil rather than from the Resources configuration, so
            // number and text formatting on this path follows whatever LocaleUtil reports for the
            // context.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_snuppdate_tagged_message), snuppdate, snuppdate1, num);
        } else {
            // Plain path: every argument is a String, a StringBuilder or null, so flattening loses
            // nothing. A null argument fails the instanceof test and lands here, where
            // String.format renders it as the text "null". Callers must not pass null for values
            // that are meant to be shown.
            return context.getResources().getString(R.string.notification_snuppdate_tagged_message, snuppdate, snuppdate1, num);
        }
    }

    public CharSequence notificationUserFollowRequestAcceptMessage(CharSequence user, CharSequence snuppdate) {
        return I18n.notificationUserFollowRequestAcceptMessage(this.context, user, snuppdate);
    }

    /**
     * Two arguments, user then snuppdate. Either one being Spanned sends the call to
     * SpanFormatter.
     */
    public static CharSequence notificationUserFollowRequestAcceptMessage(@NonNull  Context context, CharSequence user, CharSequence snuppdate) {
        if (user instanceof Spanned || snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_user_follow_request_accept_message), user, snuppdate);
        } else {
            return context.getResources().getString(R.string.notification_user_follow_request_accept_message, user, snuppdate);
        }
    }

    public CharSequence notificationUserFollowRequest(CharSequence headToHead) {
        return I18n.notificationUserFollowRequest(this.context, headToHead);
    }

    /**
     * A single argument. The spans on headToHead decide the path on their own.
     */
    public static CharSequence notificationUserFollowRequest(@NonNull  Context context, CharSequence headToHead) {
        if (headToHead instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_user_follow_request), headToHead);
        } else {
            return context.getResources().getString(R.string.notification_user_follow_request, headToHead);
        }
    }

    public CharSequence notificationUserNewFollowersTitle() {
        return I18n.notificationUserNewFollowersTitle(this.context);
    }

    /**
     * A fixed string with no arguments. It is returned as a plain String, and nothing here can
     * need span handling.
     */
    public static CharSequence notificationUserNewFollowersTitle(@NonNull  Context context) {
        return context.getResources().getString(R.string.notification_user_new_followers_title);
    }

    public CharSequence notificationUserNowFollowing1UserMessage(CharSequence user, CharSequence num) {
        return I18n.notificationUserNowFollowing1UserMessage(this.context, user, num);
    }

    /**
     * Two arguments, user and num. Here num is text supplied by the caller, not an int, so this
     * method does no plural selection.
     */
    public static CharSequence notificationUserNowFollowing1UserMessage(@NonNull  Context context, CharSequence user, CharSequence num) {
        if (user instanceof Spanned || num instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_user_now_following1_user_message), user, num);
        } else {
            return context.getResources().getString(R.string.notification_user_now_following1_user_message, user, num);
        }
    }

    public CharSequence notificationUserNowFollowing2UsersMessage(CharSequence user, CharSequence user1, CharSequence num) {
        return I18n.notificationUserNowFollowing2UsersMessage(this.context, user, user1, num);
    }

    /**
     * Three arguments in resource order: user, user1, num.
     */
    public static CharSequence notificationUserNowFollowing2UsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence num) {
        if (user instanceof Spanned || user1 instanceof Spanned || num instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_user_now_following2_users_message), user, user1, num);
        } else {
            return context.getResources().getString(R.string.notification_user_now_following2_users_message, user, user1, num);
        }
    }

    public CharSequence notificationUserNowFollowing3UsersMessage(CharSequence user, CharSequence user1, CharSequence user2, CharSequence num) {
        return I18n.notificationUserNowFollowing3UsersMessage(this.context, user, user1, user2, num);
    }

    /**
     * Four arguments in resource order: user, user1, user2, num. Any Spanned argument routes the
     * whole message through SpanFormatter.
     */
    public static CharSequence notificationUserNowFollowing3UsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence user2, CharSequence num) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || num instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_user_now_following3_users_message), user, user1, user2, num);
        } else {
            return context.getResources().getString(R.string.notification_user_now_following3_users_message, user, user1, user2, num);
        }
    }

    public CharSequence notificationUserNowFollowingNUsersMessage(CharSequence user, CharSequence user1, int i, CharSequence num) {
        return I18n.notificationUserNowFollowingNUsersMessage(this.context, user, user1, i, num);
    }

    /**
     * The int i is boxed and passed as the third format argument, between user1 and num. Argument
     * order must match the positional placeholders in the resource in every translation, and
     * reordering the parameters here would silently shift which value fills which slot. The int is
     * never checked for Spanned because a boxed Integer cannot carry spans.
     */
    public static CharSequence notificationUserNowFollowingNUsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, int i, CharSequence num) {
        if (user instanceof Spanned || user1 instanceof Spanned || num instanceof Spanned) {
            // Integer.valueOf(i) is passed, not a preformatted string, so the pattern decides how
            // the count is rendered. On the SpanFormatter path that uses the LocaleUtil locale.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_user_now_following_n_users_message), user, user1, Integer.valueOf(i), num);
        } else {
            return context.getResources().getString(R.string.notification_user_now_following_n_users_message, user, user1, Integer.valueOf(i), num);
        }
    }

    public CharSequence notificationWatchedByTitle() {
        return I18n.notificationWatchedByTitle(this.context);
    }

    public static CharSequence notificationWatchedByTitle(@NonNull  Context context) {
        return context.getResources().getString(R.string.notification_watched_by_title);
    }

    public CharSequence notificationWelcomeMessage(CharSequence user, CharSequence user1) {
        return I18n.notificationWelcomeMessage(this.context, user, user1);
    }

    public static CharSequence notificationWelcomeMessage(@NonNull  Context context, CharSequence user, CharSequence user1) {
        if (user instanceof Spanned || user1 instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_welcome_message), user, user1);
        } else {
            return context.getResources().getString(R.string.notification_welcome_message, user, user1);
        }
    }

    public CharSequence notificationWowItem1UserMessage(CharSequence user, CharSequence user1, CharSequence item) {
        return I18n.notificationWowItem1UserMessage(this.context, user, user1, item);
    }

    /**
     * The 1/2/3/N variants differ only in resource key and argument count. The caller picks the
     * variant, and nothing here checks that the number of users matches it.
     */
    public static CharSequence notificationWowItem1UserMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence item) {
        if (user instanceof Spanned || user1 instanceof Spanned || item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_item1_user_message), user, user1, item);
        } else {
            return context.getResources().getString(R.string.notification_wow_item1_user_message, user, user1, item);
        }
    }

    public CharSequence notificationWowItem2UsersMessage(CharSequence user, CharSequence user1, CharSequence user2, CharSequence item) {
        return I18n.notificationWowItem2UsersMessage(this.context, user, user1, user2, item);
    }

    public static CharSequence notificationWowItem2UsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence user2, CharSequence item) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_item2_users_message), user, user1, user2, item);
        } else {
            return context.getResources().getString(R.string.notification_wow_item2_users_message, user, user1, user2, item);
        }
    }

    public CharSequence notificationWowItem3UsersMessage(CharSequence user, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence item) {
        return I18n.notificationWowItem3UsersMessage(this.context, user, user1, user2, user3, item);
    }

    public static CharSequence notificationWowItem3UsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence item) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || user3 instanceof Spanned || item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_item3_users_message), user, user1, user2, user3, item);
        } else {
            return context.getResources().getString(R.string.notification_wow_item3_users_message, user, user1, user2, user3, item);
        }
    }

    public CharSequence notificationWowItemNUsersMessage(CharSequence user, CharSequence user1, int i, CharSequence user2, CharSequence item) {
        return I18n.notificationWowItemNUsersMessage(this.context, user, user1, i, user2, item);
    }

    /**
     * As in the other N-user variants, the count sits at argument position three, before user2 and
     * item. Only the CharSequence arguments are inspected for spans; the int never affects which
     * path is taken.
     */
    public static CharSequence notificationWowItemNUsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, int i, CharSequence user2, CharSequence item) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_item_n_users_message), user, user1, Integer.valueOf(i), user2, item);
        } else {
            return context.getResources().getString(R.string.notification_wow_item_n_users_message, user, user1, Integer.valueOf(i), user2, item);
        }
    }

    public CharSequence notificationWowPost1UserMessage(CharSequence user, CharSequence user1, CharSequence post, CharSequence viewType) {
        return I18n.notificationWowPost1UserMessage(this.context, user, user1, post, viewType);
    }

    /**
     * Four arguments, with post and viewType after the two users. Each is checked for spans,
     * including viewType.
     */
    public static CharSequence notificationWowPost1UserMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence post, CharSequence viewType) {
        if (user instanceof Spanned || user1 instanceof Spanned || post instanceof Spanned || viewType instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_post1_user_message), user, user1, post, viewType);
        } else {
            return context.getResources().getString(R.string.notification_wow_post1_user_message, user, user1, post, viewType);
        }
    }

    public CharSequence notificationWowPost2UsersMessage(CharSequence user, CharSequence user1, CharSequence user2, CharSequence post, CharSequence viewType) {
        return I18n.notificationWowPost2UsersMessage(this.context, user, user1, user2, post, viewType);
    }

    public static CharSequence notificationWowPost2UsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence user2, CharSequence post, CharSequence viewType) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || post instanceof Spanned || viewType instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_post2_users_message), user, user1, user2, post, viewType);
        } else {
            return context.getResources().getString(R.string.notification_wow_post2_users_message, user, user1, user2, post, viewType);
        }
    }

    public CharSequence notificationWowPost3UsersMessage(CharSequence user, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence post, CharSequence viewType) {
        return I18n.notificationWowPost3UsersMessage(this.context, user, user1, user2, user3, post, viewType);
    }

    public static CharSequence notificationWowPost3UsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence post, CharSequence viewType) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || user3 instanceof Spanned || post instanceof Spanned || viewType instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_post3_users_message), user, user1, user2, user3, post, viewType);
        } else {
            return context.getResources().getString(R.string.notification_wow_post3_users_message, user, user1, user2, user3, post, viewType);
        }
    }

    public CharSequence notificationWowPostNUsersMessage(CharSequence user, CharSequence user1, int i, CharSequence user2, CharSequence post, CharSequence viewType) {
        return I18n.notificationWowPostNUsersMessage(this.context, user, user1, i, user2, post, viewType);
    }

    /**
     * The count is the third argument here too, followed by user2, post and viewType, six format
     * arguments in all. The resource's placeholders must number exactly these positions.
     */
    public static CharSequence notificationWowPostNUsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, int i, CharSequence user2, CharSequence post, CharSequence viewType) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || post instanceof Spanned || viewType instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_post_n_users_message), user, user1, Integer.valueOf(i), user2, post, viewType);
        } else {
            return context.getResources().getString(R.string.notification_wow_post_n_users_message, user, user1, Integer.valueOf(i), user2, post, viewType);
        }
    }

    public CharSequence notificationWowSnuppdate1UserMessage(CharSequence user, CharSequence user1, CharSequence snuppdate) {
        return I18n.notificationWowSnuppdate1UserMessage(this.context, user, user1, snuppdate);
    }

    public static CharSequence notificationWowSnuppdate1UserMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence snuppdate) {
        if (user instanceof Spanned || user1 instanceof Spanned || snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_snuppdate1_user_message), user, user1, snuppdate);
        } else {
            return context.getResources().getString(R.string.notification_wow_snuppdate1_user_message, user, user1, snuppdate);
        }
    }

    public CharSequence notificationWowSnuppdate2UsersMessage(CharSequence user, CharSequence user1, CharSequence user2, CharSequence snuppdate) {
        return I18n.notificationWowSnuppdate2UsersMessage(this.context, user, user1, user2, snuppdate);
    }

    public static CharSequence notificationWowSnuppdate2UsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence user2, CharSequence snuppdate) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_snuppdate2_users_message), user, user1, user2, snuppdate);
        } else {
            return context.getResources().getString(R.string.notification_wow_snuppdate2_users_message, user, user1, user2, snuppdate);
        }
    }

    public CharSequence notificationWowSnuppdate3UsersMessage(CharSequence user, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence snuppdate) {
        return I18n.notificationWowSnuppdate3UsersMessage(this.context, user, user1, user2, user3, snuppdate);
    }

    public static CharSequence notificationWowSnuppdate3UsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, CharSequence user2, CharSequence user3, CharSequence snuppdate) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || user3 instanceof Spanned || snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_snuppdate3_users_message), user, user1, user2, user3, snuppdate);
        } else {
            return context.getResources().getString(R.string.notification_wow_snuppdate3_users_message, user, user1, user2, user3, snuppdate);
        }
    }

    public CharSequence notificationWowSnuppdateNUsersMessage(CharSequence user, CharSequence user1, int i, CharSequence user2, CharSequence snuppdate) {
        return I18n.notificationWowSnuppdateNUsersMessage(this.context, user, user1, i, user2, snuppdate);
    }

    /**
     * Same layout as the other N-user messages: user, user1, the boxed count, user2, then
     * snuppdate.
     */
    public static CharSequence notificationWowSnuppdateNUsersMessage(@NonNull  Context context, CharSequence user, CharSequence user1, int i, CharSequence user2, CharSequence snuppdate) {
        if (user instanceof Spanned || user1 instanceof Spanned || user2 instanceof Spanned || snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_wow_snuppdate_n_users_message), user, user1, Integer.valueOf(i), user2, snuppdate);
        } else {
            return context.getResources().getString(R.string.notification_wow_snuppdate_n_users_message, user, user1, Integer.valueOf(i), user2, snuppdate);
        }
    }

    public CharSequence notificationWowedByTitle() {
        return I18n.notificationWowedByTitle(this.context);
    }

    public static CharSequence notificationWowedByTitle(@NonNull  Context context) {
        return context.getResources().getString(R.string.notification_wowed_by_title);
    }

    public CharSequence notificationsEmptySubtitle() {
        return I18n.notificationsEmptySubtitle(this.context);
    }

    public static CharSequence notificationsEmptySubtitle(@NonNull  Context context) {
        return context.getResources().getString(R.string.notifications_empty_subtitle);
    }

    public CharSequence notificationsEmptyTitle() {
        return I18n.notificationsEmptyTitle(this.context);
    }

    public static CharSequence notificationsEmptyTitle(@NonNull  Context context) {
        return context.getResources().getString(R.string.notifications_empty_title);
    }

    public CharSequence notificationsPermissionDeniedAlertMessage() {
        return I18n.notificationsPermissionDeniedAlertMessage(this.context);
    }

    /**
     * Fixed text. It is fetched fresh on each call, so it follows the current Resources
     * configuration, including locale changes.
     */
    public static CharSequence notificationsPermissionDeniedAlertMessage(@NonNull  Context context) {
        return context.getResources().getString(R.string.notifications_permission_denied_alert_message);
    }

    public CharSequence notificationsPermissionDeniedAlertTitle() {
        return I18n.notificationsPermissionDeniedAlertTitle(this.context);
    }

    public static CharSequence notificationsPermissionDeniedAlertTitle(@NonNull  Context context) {
        return context.getResources().getString(R.string.notifications_permission_denied_alert_title);
    }

    public CharSequence photoChooseAction() {
        return I18n.photoChooseAction(this.context);
    }

    public static CharSequence photoChooseAction(@NonNull  Context context) {
        return context.getResources().getString(R.string.photo_choose_action);
    }

    public CharSequence photoCountTitle(int i, CharSequence num) {
        return I18n.photoCountTitle(this.context, i, num);
    }

    /**
     * The int and the CharSequence have separate jobs. The int i only selects the plural form, for
     * example "one" against "other", using the rules of the current locale. The num argument is
     * the text shown in the message. They are not tied together, so a caller can pass i = 1 with
     * num = "1" or with a localised or styled numeral. If they disagree, the grammar and the
     * digits will not match.
     */
    public static CharSequence photoCountTitle(@NonNull  Context context, int i, CharSequence num) {
        if (num instanceof Spanned) {
            // getQuantityString without format arguments returns the unformatted pattern for the
            // chosen plural form. SpanFormatter then fills in num, which keeps any spans on num.
            // Adding arguments here would format the text twice.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.photo_count_title, i), num);
        } else {
            // With format arguments, getQuantityString selects the form from i and then formats it
            // with num. The pluralisation rule is therefore the same on both paths; only span
            // handling differs.
            return context.getResources().getQuantityString(R.plurals.photo_count_title, i, num);
        }
    }

    public CharSequence photoEditAction() {
        return I18n.photoEditAction(this.context);
    }

    public static CharSequence photoEditAction(@NonNull  Context context) {
        return context.getResources().getString(R.string.photo_edit_action);
    }

    public CharSequence photoEmptySubtitle() {
        return I18n.photoEmptySubtitle(this.context);
    }

    public static CharSequence photoEmptySubtitle(@NonNull  Context context) {
        return context.getResources().getString(R.string.photo_empty_subtitle);
    }

    public CharSequence photoEmptyTitle() {
        return I18n.photoEmptyTitle(this.context);
    }

    /**
     * Fixed text; this behaves the same from the static and the instance entry point.
     */
    public static CharSequence photoEmptyTitle(@NonNull  Context context) {
        return context.getResources().getString(R.string.photo_empty_title);
    }

    /**
     * Typed accessors for the app's string resources. Each resource has a static form that takes a
     * Context and an instance form that uses the Context held by this object.
     */


    /**
     * No-argument strings return the resource unchanged, with no formatting step. A literal
     * percent sign in these resources is therefore never read as a placeholder.
     */
    public static CharSequence photosAllTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.photos_all_title);
    }

    /**
     * Instance shortcut for the static accessor, using the stored Context. The same pattern
     * repeats for every resource below.
     */
    public CharSequence photosAllTitle() {
        return photosAllTitle(this.context);
    }

    public static CharSequence photosSelectTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.photos_select_title);
    }

    public CharSequence photosSelectTitle() {
        return photosSelectTitle(this.context);
    }

    public static CharSequence photosTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.photos_title);
    }

    public CharSequence photosTitle() {
        return photosTitle(this.context);
    }

    public static CharSequence postsTrendingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.posts_trending_title);
    }

    public CharSequence postsTrendingTitle() {
        return postsTrendingTitle(this.context);
    }

    /**
     * Returns the item-comment text with item in place of the first format placeholder. A null
     * item is not Spanned, so it takes the getString path and is formatted the way String.format
     * formats null.
     */
    public static CharSequence pushNotificationAlsoCommentOnItemMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            // Spanned arguments go through SpanFormatter because Resources.getString with format
            // arguments builds a plain String, which would drop the argument's spans. The locale
            // comes from LocaleUtil, so numbers and dates format in the same locale as the
            // resources.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_also_comment_on_item_message), item);
        }

        // Plain CharSequence arguments take the getString path. The result is a String with no
        // styling, which is fine because the argument had none to keep.
        return context.getResources().getString(R.string.push_notification_also_comment_on_item_message, item);
    }

    public CharSequence pushNotificationAlsoCommentOnItemMessage(CharSequence item) {
        return pushNotificationAlsoCommentOnItemMessage(this.context, item);
    }

    /**
     * The parameter name does not change the behavior. The value fills the single placeholder of
     * the post-comment message in the same way as the other one-argument methods.
     */
    public static CharSequence pushNotificationAlsoCommentOnPostMessage(@NonNull Context context, CharSequence really) {
        if (really instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_also_comment_on_post_message), really);
        }

        return context.getResources().getString(R.string.push_notification_also_comment_on_post_message, really);
    }

    public CharSequence pushNotificationAlsoCommentOnPostMessage(CharSequence really) {
        return pushNotificationAlsoCommentOnPostMessage(this.context, really);
    }

    public static CharSequence pushNotificationAlsoCommentOnSnuppdateMessage(@NonNull Context context, CharSequence snuppdate) {
        if (snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_also_comment_on_snuppdate_message), snuppdate);
        }

        return context.getResources().getString(R.string.push_notification_also_comment_on_snuppdate_message, snuppdate);
    }

    public CharSequence pushNotificationAlsoCommentOnSnuppdateMessage(CharSequence snuppdate) {
        return pushNotificationAlsoCommentOnSnuppdateMessage(this.context, snuppdate);
    }

    public static CharSequence pushNotificationCommentLikedMessage(@NonNull Context context, CharSequence post) {
        if (post instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_comment_liked_message), post);
        }

        return context.getResources().getString(R.string.push_notification_comment_liked_message, post);
    }

    public CharSequence pushNotificationCommentLikedMessage(CharSequence post) {
        return pushNotificationCommentLikedMessage(this.context, post);
    }

    /**
     * Takes no arguments, so the resource text must contain no format placeholders. A placeholder
     * added later would be returned unfilled.
     */
    public static CharSequence pushNotificationCommentMentionedMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_comment_mentioned_message);
    }

    public CharSequence pushNotificationCommentMentionedMessage() {
        return pushNotificationCommentMentionedMessage(this.context);
    }

    public static CharSequence pushNotificationCommentOnItemMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_comment_on_item_message), item);
        }

        return context.getResources().getString(R.string.push_notification_comment_on_item_message, item);
    }

    public CharSequence pushNotificationCommentOnItemMessage(CharSequence item) {
        return pushNotificationCommentOnItemMessage(this.context, item);
    }

    public static CharSequence pushNotificationCommentOnSnuppdateMessage(@NonNull Context context, CharSequence snuppdate) {
        if (snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_comment_on_snuppdate_message), snuppdate);
        }

        return context.getResources().getString(R.string.push_notification_comment_on_snuppdate_message, snuppdate);
    }

    public CharSequence pushNotificationCommentOnSnuppdateMessage(CharSequence snuppdate) {
        return pushNotificationCommentOnSnuppdateMessage(this.context, snuppdate);
    }

    public static CharSequence pushNotificationEbayBuyNewListingMessage(@NonNull Context context, CharSequence title) {
        if (title instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_ebay_buy_new_listing_message), title);
        }

        return context.getResources().getString(R.string.push_notification_ebay_buy_new_listing_message, title);
    }

    public CharSequence pushNotificationEbayBuyNewListingMessage(CharSequence title) {
        return pushNotificationEbayBuyNewListingMessage(this.context, title);
    }

    /**
     * downloadUrl is inserted as ordinary text. If it is Spanned, any link span it carries is kept
     * by SpanFormatter; on the getString path it is not.
     */
    public static CharSequence pushNotificationExportReadyMessage(@NonNull Context context, CharSequence downloadUrl) {
        if (downloadUrl instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_export_ready_message), downloadUrl);
        }

        return context.getResources().getString(R.string.push_notification_export_ready_message, downloadUrl);
    }

    public CharSequence pushNotificationExportReadyMessage(CharSequence downloadUrl) {
        return pushNotificationExportReadyMessage(this.context, downloadUrl);
    }

    /**
     * Takes no arguments, so the resource text must contain no format placeholders. A placeholder
     * added later would be returned unfilled.
     */
    public static CharSequence pushNotificationFriendJoinMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_friend_join_message);
    }

    public CharSequence pushNotificationFriendJoinMessage() {
        return pushNotificationFriendJoinMessage(this.context);
    }

    public static CharSequence pushNotificationGroupAdminMessage(@NonNull Context context, CharSequence group) {
        if (group instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_group_admin_message), group);
        }

        return context.getResources().getString(R.string.push_notification_group_admin_message, group);
    }

    public CharSequence pushNotificationGroupAdminMessage(CharSequence group) {
        return pushNotificationGroupAdminMessage(this.context, group);
    }

    public static CharSequence pushNotificationGroupApprovedRequestMessage(@NonNull Context context, CharSequence group) {
        if (group instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_group_approved_request_message), group);
        }

        return context.getResources().getString(R.string.push_notification_group_approved_request_message, group);
    }

    public CharSequence pushNotificationGroupApprovedRequestMessage(CharSequence group) {
        return pushNotificationGroupApprovedRequestMessage(this.context, group);
    }

    public static CharSequence pushNotificationGroupInviteAcceptedMessage(@NonNull Context context, CharSequence group) {
        if (group instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_group_invite_accepted_message), group);
        }

        return context.getResources().getString(R.string.push_notification_group_invite_accepted_message, group);
    }

    public CharSequence pushNotificationGroupInviteAcceptedMessage(CharSequence group) {
        return pushNotificationGroupInviteAcceptedMessage(this.context, group);
    }

    public static CharSequence pushNotificationGroupInviteMessage(@NonNull Context context, CharSequence group) {
        if (group instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_group_invite_message), group);
        }

        return context.getResources().getString(R.string.push_notification_group_invite_message, group);
    }

    public CharSequence pushNotificationGroupInviteMessage(CharSequence group) {
        return pushNotificationGroupInviteMessage(this.context, group);
    }

    public static CharSequence pushNotificationGroupJoinMessage(@NonNull Context context, CharSequence group) {
        if (group instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_group_join_message), group);
        }

        return context.getResources().getString(R.string.push_notification_group_join_message, group);
    }

    public CharSequence pushNotificationGroupJoinMessage(CharSequence group) {
        return pushNotificationGroupJoinMessage(this.context, group);
    }

    public static CharSequence pushNotificationGroupOwnerMessage(@NonNull Context context, CharSequence group) {
        if (group instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_group_owner_message), group);
        }

        return context.getResources().getString(R.string.push_notification_group_owner_message, group);
    }

    public CharSequence pushNotificationGroupOwnerMessage(CharSequence group) {
        return pushNotificationGroupOwnerMessage(this.context, group);
    }

    public static CharSequence pushNotificationGroupRequestMessage(@NonNull Context context, CharSequence group) {
        if (group instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_group_request_message), group);
        }

        return context.getResources().getString(R.string.push_notification_group_request_message, group);
    }

    public CharSequence pushNotificationGroupRequestMessage(CharSequence group) {
        return pushNotificationGroupRequestMessage(this.context, group);
    }

    /**
     * price is inserted as given, already formatted by the caller. Neither path here applies
     * currency or number formatting to a CharSequence.
     */
    public static CharSequence pushNotificationListingAcceptedOfferMessage(@NonNull Context context, CharSequence price) {
        if (price instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_listing_accepted_offer_message), price);
        }

        return context.getResources().getString(R.string.push_notification_listing_accepted_offer_message, price);
    }

    public CharSequence pushNotificationListingAcceptedOfferMessage(CharSequence price) {
        return pushNotificationListingAcceptedOfferMessage(this.context, price);
    }

    public static CharSequence pushNotificationListingEndedMessage(@NonNull Context context, CharSequence title) {
        if (title instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_listing_ended_message), title);
        }

        return context.getResources().getString(R.string.push_notification_listing_ended_message, title);
    }

    public CharSequence pushNotificationListingEndedMessage(CharSequence title) {
        return pushNotificationListingEndedMessage(this.context, title);
    }

    /**
     * Two-argument message. Changing the parameter order here means changing it in every
     * translation of the resource as well.
     */
    public static CharSequence pushNotificationListingIncreasedOfferMessage(@NonNull Context context, CharSequence price, CharSequence title) {
        // One Spanned argument is enough to need span-preserving formatting. The check is an OR so
        // that a styled title next to a plain price does not lose its spans.
        if (price instanceof Spanned || title instanceof Spanned) {
            // Arguments are passed in the order price, title. The string resource's placeholders
            // must expect that order, or positional specifiers must reorder them.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_listing_increased_offer_message), price, title);
        }

        return context.getResources().getString(R.string.push_notification_listing_increased_offer_message, price, title);
    }

    public CharSequence pushNotificationListingIncreasedOfferMessage(CharSequence price, CharSequence title) {
        return pushNotificationListingIncreasedOfferMessage(this.context, price, title);
    }

    /**
     * Same two-argument rule as the increased-offer message: price first, title second, and
     * span-preserving formatting if either argument is Spanned.
     */
    public static CharSequence pushNotificationListingNewOfferMessage(@NonNull Context context, CharSequence price, CharSequence title) {
        if (price instanceof Spanned || title instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_listing_new_offer_message), price, title);
        }

        return context.getResources().getString(R.string.push_notification_listing_new_offer_message, price, title);
    }

    public CharSequence pushNotificationListingNewOfferMessage(CharSequence price, CharSequence title) {
        return pushNotificationListingNewOfferMessage(this.context, price, title);
    }

    /**
     * Same two-argument rule as the increased-offer message: price first, title second, and
     * span-preserving formatting if either argument is Spanned.
     */
    public static CharSequence pushNotificationListingRejectedOfferMessage(@NonNull Context context, CharSequence price, CharSequence title) {
        if (price instanceof Spanned || title instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_listing_rejected_offer_message), price, title);
        }

        return context.getResources().getString(R.string.push_notification_listing_rejected_offer_message, price, title);
    }

    public CharSequence pushNotificationListingRejectedOfferMessage(CharSequence price, CharSequence title) {
        return pushNotificationListingRejectedOfferMessage(this.context, price, title);
    }

    public static CharSequence pushNotificationListingSoldMessage(@NonNull Context context, CharSequence price) {
        if (price instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_listing_sold_message), price);
        }

        return context.getResources().getString(R.string.push_notification_listing_sold_message, price);
    }

    public CharSequence pushNotificationListingSoldMessage(CharSequence price) {
        return pushNotificationListingSoldMessage(this.context, price);
    }

    public static CharSequence pushNotificationListingSoldToYouMessage(@NonNull Context context, CharSequence title) {
        if (title instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_listing_sold_to_you_message), title);
        }

        return context.getResources().getString(R.string.push_notification_listing_sold_to_you_message, title);
    }

    public CharSequence pushNotificationListingSoldToYouMessage(CharSequence title) {
        return pushNotificationListingSoldToYouMessage(this.context, title);
    }

    public static CharSequence pushNotificationListingWithdrawnOfferMessage(@NonNull Context context, CharSequence price) {
        if (price instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_listing_withdrawn_offer_message), price);
        }

        return context.getResources().getString(R.string.push_notification_listing_withdrawn_offer_message, price);
    }

    public CharSequence pushNotificationListingWithdrawnOfferMessage(CharSequence price) {
        return pushNotificationListingWithdrawnOfferMessage(this.context, price);
    }

    /**
     * This and the other "SentOther" titles are fixed texts with no arguments, so each is returned
     * as written.
     */
    public static CharSequence pushNotificationMessageGroupSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_message_group_sent_other_title);
    }

    public CharSequence pushNotificationMessageGroupSentOtherTitle() {
        return pushNotificationMessageGroupSentOtherTitle(this.context);
    }

    public static CharSequence pushNotificationMessageItemSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_message_item_sent_other_title);
    }

    public CharSequence pushNotificationMessageItemSentOtherTitle() {
        return pushNotificationMessageItemSentOtherTitle(this.context);
    }

    public static CharSequence pushNotificationMessagePostSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_message_post_sent_other_title);
    }

    public CharSequence pushNotificationMessagePostSentOtherTitle() {
        return pushNotificationMessagePostSentOtherTitle(this.context);
    }

    public static CharSequence pushNotificationMessageProfileSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_message_profile_sent_other_title);
    }

    public CharSequence pushNotificationMessageProfileSentOtherTitle() {
        return pushNotificationMessageProfileSentOtherTitle(this.context);
    }

    public static CharSequence pushNotificationMessageShelfSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_message_shelf_sent_other_title);
    }

    public CharSequence pushNotificationMessageShelfSentOtherTitle() {
        return pushNotificationMessageShelfSentOtherTitle(this.context);
    }

    public static CharSequence pushNotificationMessageSnuppdateSentOtherTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_message_snuppdate_sent_other_title);
    }

    public CharSequence pushNotificationMessageSnuppdateSentOtherTitle() {
        return pushNotificationMessageSnuppdateSentOtherTitle(this.context);
    }

    public static CharSequence pushNotificationPostMentionedMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.push_notification_post_mentioned_message);
    }

    public CharSequence pushNotificationPostMentionedMessage() {
        return pushNotificationPostMentionedMessage(this.context);
    }

    public static CharSequence pushNotificationPostSharedItemMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_post_shared_item_message), item);
        }

        return context.getResources().getString(R.string.push_notification_post_shared_item_message, item);
    }

    public CharSequence pushNotificationPostSharedItemMessage(CharSequence item) {
        return pushNotificationPostSharedItemMessage(this.context, item);
    }

    public static CharSequence pushNotificationPostSharedShelfMessage(@NonNull Context context, CharSequence shelf) {
        if (shelf instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_post_shared_shelf_message), shelf);
        }

        return context.getResources().getString(R.string.push_notification_post_shared_shelf_message, shelf);
    }

    public CharSequence pushNotificationPostSharedShelfMessage(CharSequence shelf) {
        return pushNotificationPostSharedShelfMessage(this.context, shelf);
    }

    public static CharSequence pushNotificationPostSharedSnuppdateMessage(@NonNull Context context, CharSequence snuppdate) {
        if (snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_post_shared_snuppdate_message), snuppdate);
        }

        return context.getResources().getString(R.string.push_notification_post_shared_snuppdate_message, snuppdate);
    }

    public CharSequence pushNotificationPostSharedSnuppdateMessage(CharSequence snuppdate) {
        return pushNotificationPostSharedSnuppdateMessage(this.context, snuppdate);
    }

    public static CharSequence pushNotificationPostSharedYourItemMessage(@NonNull Context context, CharSequence item) {
        if (item instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_post_shared_your_item_message), item);
        }

        return context.getResources().getString(R.string.push_notification_post_shared_your_item_message, item);
    }

    public CharSequence pushNotificationPostSharedYourItemMessage(CharSequence item) {
        return pushNotificationPostSharedYourItemMessage(this.context, item);
    }

    public static CharSequence pushNotificationPostSharedYourShelfMessage(@NonNull Context context, CharSequence shelf) {
        if (shelf instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_post_shared_your_shelf_message), shelf);
        }

        return context.getResources().getString(R.string.push_notification_post_shared_your_shelf_message, shelf);
    }

    public CharSequence pushNotificationPostSharedYourShelfMessage(CharSequence shelf) {
        return pushNotificationPostSharedYourShelfMessage(this.context, shelf);
    }

    public static CharSequence pushNotificationPostSharedYourSnuppdateMessage(@NonNull Context context, CharSequence snuppdate) {
        if (snuppdate instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_post_shared_your_snuppdate_message), snuppdate);
        }

        return context.getResources().getString(R.string.push_notification_post_shared_your_snuppdate_message, snuppdate);
    }

    public CharSequence pushNotificationPostSharedYourSnuppdateMessage(CharSequence snuppdate) {
        return pushNotificationPostSharedYourSnuppdateMessage(this.context, snuppdate);
    }

    public static CharSequence pushNotificationPostStartedDiscussionMessage(@NonNull Context context, CharSequence post) {
        if (post instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_post_started_discussion_message), post);
        }

        return context.getResources().getString(R.string.push_notification_post_started_discussion_message, post);
    }

    public CharSequence pushNotificationPostStartedDiscussionMessage(CharSequence post) {
        return pushNotificationPostStartedDiscussionMessage(this.context, post);
    }

    /**
     * reason can be Spanned, for example styled text from a server error. That is exactly the case
     * where the SpanFormatter path keeps its spans.
     */
    public static CharSequence pushNotificationSellNewFailMessage(@NonNull Context context, CharSequence reason) {
        if (reason instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.push_notification_sell_new_fail_message), reason);
        }

        return context.getResources().getString(R.string.push_notification_sell_new_fail_message, reason);
    }

    public CharSequence pushNotificationSellNewFailMessage(CharSequence reason) {
        return pushNotificationSellNewFailMessage(this.context, reason);
    }

    /**
     * Localized string accessors, each offered as a static method taking a Context
     * and an instance method using the stored one.
     */
    /**
     * Context used by every instance accessor. Each instance method forwards to the static method
     * of the same name with this context, so both forms always return the same text for the same
     * arguments.
     */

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

    /**
     * The warning is suppressed because every accessor is public on purpose, so call sites anywhere in
     * the app can reach them, even where a narrower visibility would compile.
     */

    /**
     * Every instance accessor reads strings through this context. Whatever context is kept here
     * stays reachable as long as this object does, so an object held for long should carry a
     * context that may live that long.
     */

    /**
     * Each string comes in two forms. The static form takes an explicit context, for callers
     * without an instance. The instance form forwards to it with the stored context, so both forms
     * always return the same text. Resources are read on every call and nothing is cached, so a
     * changed configuration shows up on the next call.
     */
    public static CharSequence settingsPushNotificationNewGroupMemberTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_group_member_title);
    }
    /**
     * Delegates to the static form, so any change to how the text is built belongs there.
     */
    public CharSequence settingsPushNotificationNewGroupMemberTitle() {
        return I18n.settingsPushNotificationNewGroupMemberTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewGroupTrendingTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_group_trending_title);
    }
    public CharSequence settingsPushNotificationNewGroupTrendingTitle() {
        return I18n.settingsPushNotificationNewGroupTrendingTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewLikeCommentTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_like_comment_title);
    }
    public CharSequence settingsPushNotificationNewLikeCommentTitle() {
        return I18n.settingsPushNotificationNewLikeCommentTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewMentionTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_mention_title);
    }
    public CharSequence settingsPushNotificationNewMentionTitle() {
        return I18n.settingsPushNotificationNewMentionTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewMessageTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_message_title);
    }
    public CharSequence settingsPushNotificationNewMessageTitle() {
        return I18n.settingsPushNotificationNewMessageTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewPostByFollowingTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_post_by_following_title);
    }
    public CharSequence settingsPushNotificationNewPostByFollowingTitle() {
        return I18n.settingsPushNotificationNewPostByFollowingTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewPostOwnedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_post_owned_title);
    }
    public CharSequence settingsPushNotificationNewPostOwnedTitle() {
        return I18n.settingsPushNotificationNewPostOwnedTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewPostTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_post_title);
    }
    public CharSequence settingsPushNotificationNewPostTitle() {
        return I18n.settingsPushNotificationNewPostTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewTagTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_tag_title);
    }
    public CharSequence settingsPushNotificationNewTagTitle() {
        return I18n.settingsPushNotificationNewTagTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewWatcherTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_watcher_title);
    }
    public CharSequence settingsPushNotificationNewWatcherTitle() {
        return I18n.settingsPushNotificationNewWatcherTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewWowTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_wow_title);
    }
    public CharSequence settingsPushNotificationNewWowTitle() {
        return I18n.settingsPushNotificationNewWowTitle(this.context);
    }

    /**
     * Title of the push notification settings group, as opposed to the per-event titles above.
     */
    public static CharSequence settingsPushNotificationsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notifications_title);
    }
    public CharSequence settingsPushNotificationsTitle() {
        return I18n.settingsPushNotificationsTitle(this.context);
    }

    public static CharSequence settingsSaveCapturedImageTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_save_captured_image_title);
    }
    public CharSequence settingsSaveCapturedImageTitle() {
        return I18n.settingsSaveCapturedImageTitle(this.context);
    }

    public static CharSequence settingsTermsPrivacyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_terms_privacy_title);
    }
    public CharSequence settingsTermsPrivacyTitle() {
        return I18n.settingsTermsPrivacyTitle(this.context);
    }

    public static CharSequence settingsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_title);
    }
    public CharSequence settingsTitle() {
        return I18n.settingsTitle(this.context);
    }

    public static CharSequence shareContentDefaultMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_content_default_message);
    }
    public CharSequence shareContentDefaultMessage() {
        return I18n.shareContentDefaultMessage(this.context);
    }

    public static CharSequence shareContentDefaultTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_content_default_title);
    }
    public CharSequence shareContentDefaultTitle() {
        return I18n.shareContentDefaultTitle(this.context);
    }

    public static CharSequence shareCopyLinkAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_copy_link_action);
    }
    public CharSequence shareCopyLinkAction() {
        return I18n.shareCopyLinkAction(this.context);
    }

    public static CharSequence shareExportAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_export_action);
    }
    public CharSequence shareExportAction() {
        return I18n.shareExportAction(this.context);
    }

    /**
     * Text with one argument. A Spanned argument needs its own path: Resources.getString with
     * format arguments goes through String.format, which turns each argument into a plain String
     * and drops its spans. SpanFormatter takes the raw template and the argument as they are, so
     * the styling survives. The return type is CharSequence so a styled result can be returned as
     * is.
     */
    public static CharSequence shareExportParamAction(@NonNull final Context context,
                                                      final CharSequence param) {
        // The choice depends only on the runtime type of the argument. A plain String, a
        // StringBuilder or a null argument takes the else branch and yields a plain String. Any
        // Spanned, including a SpannableString with no spans, takes the SpanFormatter path.
        if (param instanceof Spanned) {
            // The locale comes from LocaleUtil, so the styled path formats against an explicit
            // locale and does not rely on the JVM default. The template is fetched unformatted, so
            // its placeholders reach SpanFormatter untouched.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.share_export_param_action),
                                        param);
        } else {
            // The plain path lets the resources format the string, which gives a String with no
            // spans. The template must hold exactly the placeholders the one argument fills, or
            // formatting fails or leaves text unfilled.
            return context.getResources().getString(R.string.share_export_param_action, param);
        }
    }
    /**
     * Forwards to the static form, so the Spanned check happens there.
     */
    public CharSequence shareExportParamAction(final CharSequence param) {
        return I18n.shareExportParamAction(this.context, param);
    }

    /**
     * Same two-path formatting as shareExportParamAction. Only the template resource differs, and
     * keeping the paths identical keeps styled and plain arguments rendering the same words.
     */
    public static CharSequence shareExportSuccessAlertMessage(@NonNull final Context context,
                                                              final CharSequence param) {
        if (param instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.share_export_success_alert_message),
                                        param);
        } else {
            return context.getResources().getString(R.string.share_export_success_alert_message, param);
        }
    }
    public CharSequence shareExportSuccessAlertMessage(final CharSequence param) {
        return I18n.shareExportSuccessAlertMessage(this.context, param);
    }

    /**
     * An alert title that takes an argument, so it follows the same Spanned-preserving rule as the
     * message that goes with it.
     */
    public static CharSequence shareExportSuccessAlertTitle(@NonNull final Context context,
                                                            final CharSequence param) {
        if (param instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.share_export_success_alert_title),
                                        param);
        } else {
            return context.getResources().getString(R.string.share_export_success_alert_title, param);
        }
    }
    public CharSequence shareExportSuccessAlertTitle(final CharSequence param) {
        return I18n.shareExportSuccessAlertTitle(this.context, param);
    }

    public static CharSequence shareLinkCopiedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_link_copied_title);
    }
    public CharSequence shareLinkCopiedTitle() {
        return I18n.shareLinkCopiedTitle(this.context);
    }

    public static CharSequence shareMessageFollowingEmptyMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_message_following_empty_message);
    }
    public CharSequence shareMessageFollowingEmptyMessage() {
        return I18n.shareMessageFollowingEmptyMessage(this.context);
    }

    public static CharSequence shareMyProfileAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_my_profile_action);
    }
    public CharSequence shareMyProfileAction() {
        return I18n.shareMyProfileAction(this.context);
    }

    /**
     * The argument is put into the profile share message. A styled argument keeps its spans
     * through SpanFormatter, while a plain one comes back as a plain String.
     */
    public static CharSequence shareMyProfileMessage(@NonNull final Context context,
                                                     final CharSequence param) {
        if (param instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.share_my_profile_message),
                                        param);
        } else {
            return context.getResources().getString(R.string.share_my_profile_message, param);
        }
    }
    public CharSequence shareMyProfileMessage(final CharSequence param) {
        return I18n.shareMyProfileMessage(this.context, param);
    }

    public static CharSequence sharePinterestSuggestedBoardTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_pinterest_suggested_board_title);
    }
    public CharSequence sharePinterestSuggestedBoardTitle() {
        return I18n.sharePinterestSuggestedBoardTitle(this.context);
    }

    public static CharSequence shareSaveImageAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_save_image_action);
    }
    public CharSequence shareSaveImageAction() {
        return I18n.shareSaveImageAction(this.context);
    }

    public static CharSequence shareTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_title);
    }
    public CharSequence shareTitle() {
        return I18n.shareTitle(this.context);
    }

    public static CharSequence shareUserContentMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_user_content_message);
    }
    public CharSequence shareUserContentMessage() {
        return I18n.shareUserContentMessage(this.context);
    }

    public static CharSequence sharedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shared_title);
    }
    public CharSequence sharedTitle() {
        return I18n.sharedTitle(this.context);
    }

    public static CharSequence sharesEmptyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shares_empty_title);
    }
    public CharSequence sharesEmptyTitle() {
        return I18n.sharesEmptyTitle(this.context);
    }

    public static CharSequence sharesItemEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shares_item_empty_subtitle);
    }
    public CharSequence sharesItemEmptySubtitle() {
        return I18n.sharesItemEmptySubtitle(this.context);
    }

    public static CharSequence sharesShelfEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shares_shelf_empty_subtitle);
    }
    public CharSequence sharesShelfEmptySubtitle() {
        return I18n.sharesShelfEmptySubtitle(this.context);
    }

    public static CharSequence sharesSnuppdateEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shares_snuppdate_empty_subtitle);
    }
    public CharSequence sharesSnuppdateEmptySubtitle() {
        return I18n.sharesSnuppdateEmptySubtitle(this.context);
    }

    public static CharSequence shelfAddItemsAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_add_items_action);
    }
    public CharSequence shelfAddItemsAction() {
        return I18n.shelfAddItemsAction(this.context);
    }

    /**
     * This is a plural string, and its two inputs have separate jobs. countValue chooses the
     * plural form and count is the text shown in the placeholder. They must describe the same
     * number, or the wording and the digits disagree. For example, countValue 1 with count "1"
     * picks the singular form in English, and countValue 5 with count "5" picks the other form.
     * Passing countValue 5 with count "1" would print "1" inside the plural wording.
     */
    public static CharSequence shelfCountTitle(@NonNull final Context context,
                                               final int countValue,
                                               final CharSequence count) {
        // Only count is checked for spans. countValue is a primitive and serves only to pick a
        // form, so it never reaches the formatter.
        if (count instanceof Spanned) {
            // getQuantityString without format arguments returns the raw template for the form
            // that countValue picks. That form is chosen by the plural rules of the resource
            // locale, which can have more than two forms, such as few and many. SpanFormatter then
            // fills the placeholder while keeping the spans of count.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getQuantityString(R.plurals.shelf_count_title,
                                                                                 countValue),
                                        count);
        } else {
            // The plain path picks the form and formats in one call, so count ends up as unstyled
            // text. The count text is the format argument here, not countValue, so a formatted
            // string such as "1,024" shows as given.
            return context.getResources().getQuantityString(R.plurals.shelf_count_title, countValue, count);
        }
    }
    /**
     * Forwards both the number used for plural choice and the text that is displayed, and they
     * must agree, as in the static form.
     */
    public CharSequence shelfCountTitle(final int countValue, final CharSequence count) {
        return I18n.shelfCountTitle(this.context, countValue, count);
    }

    public static CharSequence shelfCreateTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_create_title);
    }
    public CharSequence shelfCreateTitle() {
        return I18n.shelfCreateTitle(this.context);
    }

    /**
     * Fills the current shelf value into its template. The Spanned check keeps a styled value
     * styled, and any other value is formatted as plain text.
     */
    public static CharSequence shelfCurrentValue(@NonNull final Context context,
                                                 final CharSequence value) {
        if (value instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.shelf_current_value),
                                        value);
        } else {
            return context.getResources().getString(R.string.shelf_current_value, value);
        }
    }
    public CharSequence shelfCurrentValue(final CharSequence value) {
        return I18n.shelfCurrentValue(this.context, value);
    }

    public static CharSequence shelfDeleteAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_delete_action);
    }
    public CharSequence shelfDeleteAction() {
        return I18n.shelfDeleteAction(this.context);
    }

    public static CharSequence shelfDeleteAlertMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_delete_alert_message);
    }
    public CharSequence shelfDeleteAlertMessage() {
        return I18n.shelfDeleteAlertMessage(this.context);
    }

    public static CharSequence shelfEditAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_edit_action);
    }
    public CharSequence shelfEditAction() {
        return I18n.shelfEditAction(this.context);
    }

    public static CharSequence shelfEditTitleInputHint(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_edit_title_input_hint);
    }
    public CharSequence shelfEditTitleInputHint() {
        return I18n.shelfEditTitleInputHint(this.context);
    }

    /**
     * The user argument is inserted into the empty-shelf subtitle. Passing a Spanned name, for
     * example one styled as a link or in bold, keeps that styling in the result.
     */
    public static CharSequence shelfEmptySubtitle(@NonNull final Context context,
                                                  final CharSequence user) {
        if (user instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.shelf_empty_subtitle),
                                        user);
        } else {
            return context.getResources().getString(R.string.shelf_empty_subtitle, user);
        }
    }
    public CharSequence shelfEmptySubtitle(final CharSequence user) {
        return I18n.shelfEmptySubtitle(this.context, user);
    }

    public static CharSequence shelfMoveItemsAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_move_items_action);
    }
    public CharSequence shelfMoveItemsAction() {
        return I18n.shelfMoveItemsAction(this.context);
    }

    /**
     * The rejected name is shown inside the error text. A styled name keeps its spans, and any
     * other CharSequence is turned into plain text by String.format.
     */
    public static CharSequence shelfNameDuplicateFailureErrorMessage(@NonNull final Context context,
                                                                     final CharSequence name) {
        if (name instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.shelf_name_duplicate_failure_error_message),
                                        name);
        } else {
            return context.getResources().getString(R.string.shelf_name_duplicate_failure_error_message, name);
        }
    }
    public CharSequence shelfNameDuplicateFailureErrorMessage(final CharSequence name) {
        return I18n.shelfNameDuplicateFailureErrorMessage(this.context, name);
    }

    public static CharSequence shelfOwnerEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_owner_empty_subtitle);
    }
    public CharSequence shelfOwnerEmptySubtitle() {
        return I18n.shelfOwnerEmptySubtitle(this.context);
    }

    public static CharSequence shelfOwnerEmptyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_owner_empty_title);
    }
    public CharSequence shelfOwnerEmptyTitle() {
        return I18n.shelfOwnerEmptyTitle(this.context);
    }

    public static CharSequence shelfPrivacyPrivateSubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_privacy_private_subtitle);
    }
    public CharSequence shelfPrivacyPrivateSubtitle() {
        return I18n.shelfPrivacyPrivateSubtitle(this.context);
    }

    public static CharSequence shelfPrivacyPublicSubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_privacy_public_subtitle);
    }
    public CharSequence shelfPrivacyPublicSubtitle() {
        return I18n.shelfPrivacyPublicSubtitle(this.context);
    }

    public static CharSequence shelfPrivateTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_private_title);
    }
    public CharSequence shelfPrivateTitle() {
        return I18n.shelfPrivateTitle(this.context);
    }

    /**
     * The price is expected as display text that is already formatted. This method only puts it
     * into the template and applies no currency or number formatting of its own, on either path.
     */
    public static CharSequence shelfPurchasePriceTitle(@NonNull final Context context,
                                                       final CharSequence price) {
        // A Spanned price keeps its styling, such as a smaller currency symbol, because
        // SpanFormatter builds the result around the original spans rather than their string form.
        if (price instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.shelf_purchase_price_title),
                                        price);
        } else {
            // A plain price is formatted by the resources, and the result is a String.
            return context.getResources().getString(R.string.shelf_purchase_price_title, price);
        }
    }
    public CharSequence shelfPurchasePriceTitle(final CharSequence price) {
        return I18n.shelfPurchasePriceTitle(this.context, price);
    }

    public static CharSequence shelfRecommendations(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_recommendations);
    }
    public CharSequence shelfRecommendations() {
        return I18n.shelfRecommendations(this.context);
    }

    public static CharSequence shelfRemoveItemsAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_remove_items_action);
    }
    public CharSequence shelfRemoveItemsAction() {
        return I18n.shelfRemoveItemsAction(this.context);
    }

    public static CharSequence shelfRemoveItemsAlertMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_remove_items_alert_message);
    }
    public CharSequence shelfRemoveItemsAlertMessage() {
        return I18n.shelfRemoveItemsAlertMessage(this.context);
    }

    public static CharSequence shelfReportAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_report_action);
    }
    public CharSequence shelfReportAction() {
        return I18n.shelfReportAction(this.context);
    }

    public static CharSequence shelfReportInputHint(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_report_input_hint);
    }
    public CharSequence shelfReportInputHint() {
        return I18n.shelfReportInputHint(this.context);
    }

    public static CharSequence shelfSearchInputHint(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_search_input_hint);
    }
    public CharSequence shelfSearchInputHint() {
        return I18n.shelfSearchInputHint(this.context);
    }

    public static CharSequence shelfSelectAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_select_action);
    }
    public CharSequence shelfSelectAction() {
        return I18n.shelfSelectAction(this.context);
    }

    public static CharSequence shelfShareTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_share_title);
    }
    public CharSequence shelfShareTitle() {
        return I18n.shelfShareTitle(this.context);
    }

    public static CharSequence shelfSortItemsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_sort_items_title);
    }
    public CharSequence shelfSortItemsTitle() {
        return I18n.shelfSortItemsTitle(this.context);
    }

    /**
     * The shelf template titles that follow all read their text straight from resources with no
     * arguments, so they need no Spanned handling. Adding a placeholder to one of these strings
     * would mean switching it to the formatted two-path form used above.
     */
    public static CharSequence shelfTemplateArtTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_art_title);
    }
    public CharSequence shelfTemplateArtTitle() {
        return I18n.shelfTemplateArtTitle(this.context);
    }

    public static CharSequence shelfTemplateBooksTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_books_title);
    }
    public CharSequence shelfTemplateBooksTitle() {
        return I18n.shelfTemplateBooksTitle(this.context);
    }

    public static CharSequence shelfTemplateCardCollectionTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_card_collection_title);
    }
    public CharSequence shelfTemplateCardCollectionTitle() {
        return I18n.shelfTemplateCardCollectionTitle(this.context);
    }

    public static CharSequence shelfTemplateCollectiblesTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_collectibles_title);
    }
    public CharSequence shelfTemplateCollectiblesTitle() {
        return I18n.shelfTemplateCollectiblesTitle(this.context);
    }

    public static CharSequence shelfTemplateComicsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_comics_title);
    }
    public CharSequence shelfTemplateComicsTitle() {
        return I18n.shelfTemplateComicsTitle(this.context);
    }

    public static CharSequence shelfTemplateConsolesTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_consoles_title);
    }
    public CharSequence shelfTemplateConsolesTitle() {
        return I18n.shelfTemplateConsolesTitle(this.context);
    }

    public static CharSequence shelfTemplateCraftsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_crafts_title);
    }
    public CharSequence shelfTemplateCraftsTitle() {
        return I18n.shelfTemplateCraftsTitle(this.context);
    }

    public static CharSequence shelfTemplateFashionTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_fashion_title);
    }
    public CharSequence shelfTemplateFashionTitle() {
        return I18n.shelfTemplateFashionTitle(this.context);
    }

    public static CharSequence shelfTemplateFavoriteThingsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_favorite_things_title);
    }
    public CharSequence shelfTemplateFavoriteThingsTitle() {
        return I18n.shelfTemplateFavoriteThingsTitle(this.context);
    }

    public static CharSequence shelfTemplateFoodTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_food_title);
    }
    public CharSequence shelfTemplateFoodTitle() {
        return I18n.shelfTemplateFoodTitle(this.context);
    }

    public static CharSequence shelfTemplateGamesTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_games_title);
    }
    public CharSequence shelfTemplateGamesTitle() {
        return I18n.shelfTemplateGamesTitle(this.context);
    }

    public static CharSequence shelfTemplateHatsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_hats_title);
    }
    public CharSequence shelfTemplateHatsTitle() {
        return I18n.shelfTemplateHatsTitle(this.context);
    }

    public static CharSequence shelfTemplateHomeDecorTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_home_decor_title);
    }
    public CharSequence shelfTemplateHomeDecorTitle() {
        return I18n.shelfTemplateHomeDecorTitle(this.context);
    }

    public static CharSequence shelfTemplateJewelryTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_jewelry_title);
    }
    public CharSequence shelfTemplateJewelryTitle() {
        return I18n.shelfTemplateJewelryTitle(this.context);
    }

    /**
     * This accessor has only the static form, so it needs a context passed in, unlike the pairs
     * above. It cannot be called through an instance with its stored context.
     */
    public static CharSequence shelfTemplateMakeupTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_makeup_title);
    }

    /**
     * Typed access to the app's string and plural resources. Each entry has a static form that takes
     * any Context, and an instance form that reuses the context held here. Methods with no argument
     * return the resource text as is. Methods taking a CharSequence insert it into the template,
     * keeping spans when the argument is Spanned.
     */

	/**
	 * Every instance method resolves resources through this context, so the strings follow that
	 * context's configuration, such as its locale. Changing the configuration is seen on the next
	 * call, because nothing here is cached.
	 */

	/**
	 * Instance form; delegates to the static overload with the held context.
	 */
	public CharSequence shelfTemplateMakeupTitle() {
		return shelfTemplateMakeupTitle(this.context);
	}

	public CharSequence shelfTemplateMoviesTitle() {
		return shelfTemplateMoviesTitle(this.context);
	}

	/**
	 * Static form for callers that have a Context but no I18n instance. Every call reads the
	 * resource afresh, with nothing cached.
	 */
	public static CharSequence shelfTemplateMoviesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_movies_title);
	}

	public CharSequence shelfTemplateMusicTitle() {
		return shelfTemplateMusicTitle(this.context);
	}

	public static CharSequence shelfTemplateMusicTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_music_title);
	}

	public CharSequence shelfTemplateNailPolishTitle() {
		return shelfTemplateNailPolishTitle(this.context);
	}

	public static CharSequence shelfTemplateNailPolishTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_nail_polish_title);
	}

	public CharSequence shelfTemplateOutfitsTitle() {
		return shelfTemplateOutfitsTitle(this.context);
	}

	public static CharSequence shelfTemplateOutfitsTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_outfits_title);
	}

	public CharSequence shelfTemplateShoesTitle() {
		return shelfTemplateShoesTitle(this.context);
	}

	public static CharSequence shelfTemplateShoesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_shoes_title);
	}

	public CharSequence shelfTemplateSneakersTitle() {
		return shelfTemplateSneakersTitle(this.context);
	}

	public static CharSequence shelfTemplateSneakersTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_sneakers_title);
	}

	public CharSequence shelfTemplateSportsTitle() {
		return shelfTemplateSportsTitle(this.context);
	}

	public static CharSequence shelfTemplateSportsTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_sports_title);
	}

	public CharSequence shelfTemplateTechGearTitle() {
		return shelfTemplateTechGearTitle(this.context);
	}

	public static CharSequence shelfTemplateTechGearTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_tech_gear_title);
	}

	public CharSequence shelfTemplateToysTitle() {
		return shelfTemplateToysTitle(this.context);
	}

	public static CharSequence shelfTemplateToysTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_toys_title);
	}

	public CharSequence shelfTemplateTravelBagTitle() {
		return shelfTemplateTravelBagTitle(this.context);
	}

	public static CharSequence shelfTemplateTravelBagTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_travel_bag_title);
	}

	public CharSequence shelfTemplateVintageTitle() {
		return shelfTemplateVintageTitle(this.context);
	}

	public static CharSequence shelfTemplateVintageTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_vintage_title);
	}

	public CharSequence shelfTemplateVinylFiguresTitle() {
		return shelfTemplateVinylFiguresTitle(this.context);
	}

	public static CharSequence shelfTemplateVinylFiguresTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_vinyl_figures_title);
	}

	public CharSequence shelfTemplateWatchesTitle() {
		return shelfTemplateWatchesTitle(this.context);
	}

	public static CharSequence shelfTemplateWatchesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_watches_title);
	}

	public CharSequence shelfTitle() {
		return shelfTitle(this.context);
	}

	public static CharSequence shelfTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_title);
	}

	/**
	 * Returns the hint text as is; no arguments are applied.
	 */
	public CharSequence shelfTitleInputHint() {
		return shelfTitleInputHint(this.context);
	}

	public static CharSequence shelfTitleInputHint(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_title_input_hint);
	}

	public CharSequence shelfValueMessage() {
		return shelfValueMessage(this.context);
	}

	/**
	 * Returned without formatting, so any format specifiers in the resource appear literally.
	 */
	public static CharSequence shelfValueMessage(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_value_message);
	}

	public CharSequence shelfWatchAction() {
		return shelfWatchAction(this.context);
	}

	public static CharSequence shelfWatchAction(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_watch_action);
	}

	/**
	 * Returns the plural string for quantity with sequence inserted. Spans in sequence are kept
	 * only when it is a Spanned, as the static overload explains.
	 */
	public CharSequence shelfWatchingCountTitle(int quantity, CharSequence sequence) {
		return shelfWatchingCountTitle(this.context, quantity, sequence);
	}

	/**
	 * The sequence is only tested for spans, so null or a plain String takes the else branch.
	 * There, String.format prints a null argument as the text "null" rather than throwing.
	 */
	public static CharSequence shelfWatchingCountTitle(@NonNull Context context, int quantity, CharSequence sequence) {
		// This branch keeps spans. Resources.getQuantityString with format arguments goes through
		// String.format, which calls toString() on a CharSequence argument and drops styling,
		// links and other spans. So for a Spanned argument the raw plural template is fetched and
		// SpanFormatter fills it in.
		if (sequence instanceof Spanned) {
			// The locale comes from LocaleUtil for the given context, so digits and other
			// locale-dependent output in the template follow the same locale the plain branch
			// would use through the resources.
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getQuantityString(R.plurals.shelf_watching_count_title, quantity),
				 sequence
			);
		} else {
			// Here quantity only picks the plural form, such as "one" for 1 or "other" for 5 in
			// English. It is not passed as a format argument, so the only value the template can
			// insert is the sequence. A template that expects the count itself would be missing
			// its argument.
			return context.getResources().getQuantityString(R.plurals.shelf_watching_count_title, quantity, sequence);
		}
	}

	public CharSequence shelfWatchingEmptySubtitle() {
		return shelfWatchingEmptySubtitle(this.context);
	}

	public static CharSequence shelfWatchingEmptySubtitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_watching_empty_subtitle);
	}

	public CharSequence shelfWatchingEmptyTitle() {
		return shelfWatchingEmptyTitle(this.context);
	}

	public static CharSequence shelfWatchingEmptyTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_watching_empty_title);
	}

	public CharSequence shelfWatchingTitle() {
		return shelfWatchingTitle(this.context);
	}

	public static CharSequence shelfWatchingTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_watching_title);
	}

	public CharSequence shelvesAllTitle() {
		return shelvesAllTitle(this.context);
	}

	public static CharSequence shelvesAllTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_all_title);
	}

	public CharSequence shelvesEmptyTitle() {
		return shelvesEmptyTitle(this.context);
	}

	public static CharSequence shelvesEmptyTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_empty_title);
	}

	public CharSequence shelvesRecentTitle() {
		return shelvesRecentTitle(this.context);
	}

	public static CharSequence shelvesRecentTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_recent_title);
	}

	public CharSequence shelvesSelectAction() {
		return shelvesSelectAction(this.context);
	}

	public static CharSequence shelvesSelectAction(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_select_action);
	}

	public CharSequence shelvesTitle() {
		return shelvesTitle(this.context);
	}

	public static CharSequence shelvesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_title);
	}

	public CharSequence shelvesTrendingTitle() {
		return shelvesTrendingTitle(this.context);
	}

	public static CharSequence shelvesTrendingTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_trending_title);
	}

	public CharSequence shelvesWelcomeAlertSubtitle() {
		return shelvesWelcomeAlertSubtitle(this.context);
	}

	public static CharSequence shelvesWelcomeAlertSubtitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_welcome_alert_subtitle);
	}

	public CharSequence shelvesWelcomeAlertTitle(CharSequence sequence) {
		return shelvesWelcomeAlertTitle(this.context, sequence);
	}

	/**
	 * Template strings with one argument follow this pattern throughout the class. A Spanned
	 * argument goes to SpanFormatter with the unformatted template, and anything else goes to
	 * getString with a format argument. Both paths must read the same resource id, or styled and
	 * unstyled callers would see different text.
	 */
	public static CharSequence shelvesWelcomeAlertTitle(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.shelves_welcome_alert_title),
				 sequence
			);
		} else {
			// getString with an argument uses String.format in the current resource locale. The
			// result is always a plain String, even when the template itself holds markup.
			return context.getResources().getString(R.string.shelves_welcome_alert_title, sequence);
		}
	}

	public CharSequence snuppdateAddAction() {
		return snuppdateAddAction(this.context);
	}

	public static CharSequence snuppdateAddAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_add_action);
	}

	public CharSequence snuppdateCaptionInputHint() {
		return snuppdateCaptionInputHint(this.context);
	}

	public static CharSequence snuppdateCaptionInputHint(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_caption_input_hint);
	}

	public CharSequence snuppdateCountTitle(int quantity, CharSequence sequence) {
		return snuppdateCountTitle(this.context, quantity, sequence);
	}

	/**
	 * Same split as shelfWatchingCountTitle: quantity picks the plural form of
	 * snuppdate_count_title, and the sequence is the only format argument. A Spanned sequence is
	 * substituted by SpanFormatter so its spans survive.
	 */
	public static CharSequence snuppdateCountTitle(@NonNull Context context, int quantity, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getQuantityString(R.plurals.snuppdate_count_title, quantity),
				 sequence
			);
		} else {
			// The plain path formats through Resources, which turns the sequence into a String.
			// Any spans on a non-Spanned CharSequence are lost here, because the check above only
			// looks at the runtime type.
			return context.getResources().getQuantityString(R.plurals.snuppdate_count_title, quantity, sequence);
		}
	}

	public CharSequence snuppdateDeleteAction() {
		return snuppdateDeleteAction(this.context);
	}

	public static CharSequence snuppdateDeleteAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_delete_action);
	}

	public CharSequence snuppdateEditTitle() {
		return snuppdateEditTitle(this.context);
	}

	public static CharSequence snuppdateEditTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_edit_title);
	}

	public CharSequence snuppdatePostAction() {
		return snuppdatePostAction(this.context);
	}

	public static CharSequence snuppdatePostAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_post_action);
	}

	public CharSequence snuppdatePostedTitle() {
		return snuppdatePostedTitle(this.context);
	}

	public static CharSequence snuppdatePostedTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_posted_title);
	}

	public CharSequence snuppdateReportAction() {
		return snuppdateReportAction(this.context);
	}

	public static CharSequence snuppdateReportAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_report_action);
	}

	public CharSequence snuppdateReportInputHint() {
		return snuppdateReportInputHint(this.context);
	}

	public static CharSequence snuppdateReportInputHint(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_report_input_hint);
	}

	public CharSequence snuppdateShareTitle() {
		return snuppdateShareTitle(this.context);
	}

	public static CharSequence snuppdateShareTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_share_title);
	}

	public CharSequence snuppdateShowTagsAction() {
		return snuppdateShowTagsAction(this.context);
	}

	public static CharSequence snuppdateShowTagsAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_show_tags_action);
	}

	public CharSequence snuppdateTagMessage() {
		return snuppdateTagMessage(this.context);
	}

	public static CharSequence snuppdateTagMessage(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_tag_message);
	}

	public CharSequence snuppdateTaggedItemsTitle() {
		return snuppdateTaggedItemsTitle(this.context);
	}

	public static CharSequence snuppdateTaggedItemsTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_tagged_items_title);
	}

	public CharSequence snuppdateTaggedUsersTitle() {
		return snuppdateTaggedUsersTitle(this.context);
	}

	public static CharSequence snuppdateTaggedUsersTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_tagged_users_title);
	}

	public CharSequence snuppdateTagsSearchInputHint() {
		return snuppdateTagsSearchInputHint(this.context);
	}

	public static CharSequence snuppdateTagsSearchInputHint(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_tags_search_input_hint);
	}

	public CharSequence snuppdateTitle() {
		return snuppdateTitle(this.context);
	}

	public static CharSequence snuppdateTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_title);
	}

	public CharSequence snuppdatesEmptySubtitle(CharSequence sequence) {
		return snuppdatesEmptySubtitle(this.context, sequence);
	}

	/**
	 * Inserts sequence into snuppdates_empty_subtitle. The template must take exactly one
	 * argument, because both branches pass only the sequence.
	 */
	public static CharSequence snuppdatesEmptySubtitle(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.snuppdates_empty_subtitle),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.snuppdates_empty_subtitle, sequence);
		}
	}

	public CharSequence snuppdatesEmptyTitle() {
		return snuppdatesEmptyTitle(this.context);
	}

	public static CharSequence snuppdatesEmptyTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_empty_title);
	}

	public CharSequence snuppdatesOwnerEmptySubtitle() {
		return snuppdatesOwnerEmptySubtitle(this.context);
	}

	public static CharSequence snuppdatesOwnerEmptySubtitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_owner_empty_subtitle);
	}

	public CharSequence snuppdatesRecentTitle() {
		return snuppdatesRecentTitle(this.context);
	}

	public static CharSequence snuppdatesRecentTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_recent_title);
	}

	public CharSequence snuppdatesTitle() {
		return snuppdatesTitle(this.context);
	}

	public static CharSequence snuppdatesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_title);
	}

	public CharSequence snuppdatesTrendingTitle() {
		return snuppdatesTrendingTitle(this.context);
	}

	public static CharSequence snuppdatesTrendingTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_trending_title);
	}

	public CharSequence sortAction(CharSequence sequence) {
		return sortAction(this.context, sequence);
	}

	/**
	 * Inserts sequence into sort_action. Formatting rules match shelvesWelcomeAlertTitle.
	 */
	public static CharSequence sortAction(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.sort_action),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.sort_action, sequence);
		}
	}

	public CharSequence sortDateAddedTitle() {
		return sortDateAddedTitle(this.context);
	}

	public static CharSequence sortDateAddedTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.sort_date_added_title);
	}

	public CharSequence sortManualTitle() {
		return sortManualTitle(this.context);
	}

	public static CharSequence sortManualTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.sort_manual_title);
	}

	public CharSequence sortTitleTitle() {
		return sortTitleTitle(this.context);
	}

	public static CharSequence sortTitleTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.sort_title_title);
	}

	public CharSequence sortValueTitle() {
		return sortValueTitle(this.context);
	}

	public static CharSequence sortValueTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.sort_value_title);
	}

	public CharSequence storagePermissionSubtitle() {
		return storagePermissionSubtitle(this.context);
	}

	public static CharSequence storagePermissionSubtitle(@NonNull Context context) {
		return context.getResources().getString(R.string.storage_permission_subtitle);
	}

	public CharSequence subtitleAdded(CharSequence sequence) {
		return subtitleAdded(this.context, sequence);
	}

	/**
	 * Inserts sequence into subtitle_added. A Spanned value keeps its spans, and other values are
	 * flattened to text.
	 */
	public static CharSequence subtitleAdded(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.subtitle_added),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.subtitle_added, sequence);
		}
	}

	public CharSequence subtitlePosted(CharSequence sequence) {
		return subtitlePosted(this.context, sequence);
	}

	/**
	 * Inserts sequence into subtitle_posted, with the same span handling as subtitleAdded.
	 */
	public static CharSequence subtitlePosted(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.subtitle_posted),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.subtitle_posted, sequence);
		}
	}

	public CharSequence threadBlockedBothMessage() {
		return threadBlockedBothMessage(this.context);
	}

	public static CharSequence threadBlockedBothMessage(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_blocked_both_message);
	}

	public CharSequence threadBlockedByMessage(CharSequence sequence) {
		return threadBlockedByMessage(this.context, sequence);
	}

	/**
	 * Inserts sequence into thread_blocked_by_message. A Spanned value keeps its spans in the
	 * result.
	 */
	public static CharSequence threadBlockedByMessage(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_blocked_by_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_blocked_by_message, sequence);
		}
	}

	public CharSequence threadBlockedMessage(CharSequence sequence) {
		return threadBlockedMessage(this.context, sequence);
	}

	/**
	 * Inserts sequence into thread_blocked_message. Formatting matches threadBlockedByMessage.
	 */
	public static CharSequence threadBlockedMessage(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_blocked_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_blocked_message, sequence);
		}
	}

	public CharSequence threadDeleteAction() {
		return threadDeleteAction(this.context);
	}

	public static CharSequence threadDeleteAction(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_delete_action);
	}

	public CharSequence threadEmptyTitle() {
		return threadEmptyTitle(this.context);
	}

	public static CharSequence threadEmptyTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_empty_title);
	}

	public CharSequence threadListingTipsBuyer1Message() {
		return threadListingTipsBuyer1Message(this.context);
	}

	public static CharSequence threadListingTipsBuyer1Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_buyer1_message);
	}

	public CharSequence threadListingTipsBuyer2Message() {
		return threadListingTipsBuyer2Message(this.context);
	}

	public static CharSequence threadListingTipsBuyer2Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_buyer2_message);
	}

	public CharSequence threadListingTipsBuyer3Message(CharSequence sequence) {
		return threadListingTipsBuyer3Message(this.context, sequence);
	}

	/**
	 * Buyer tips 3 to 5 take an argument, while 1, 2 and 6 do not. Keep each method's argument
	 * count in step with its string resource, because String.format ignores extra arguments and
	 * throws when one is missing.
	 */
	public static CharSequence threadListingTipsBuyer3Message(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_listing_tips_buyer3_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_listing_tips_buyer3_message, sequence);
		}
	}

	public CharSequence threadListingTipsBuyer4Message(CharSequence sequence) {
		return threadListingTipsBuyer4Message(this.context, sequence);
	}

	/**
	 * Inserts sequence into thread_listing_tips_buyer4_message, keeping spans when it is Spanned.
	 */
	public static CharSequence threadListingTipsBuyer4Message(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_listing_tips_buyer4_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_listing_tips_buyer4_message, sequence);
		}
	}

	public CharSequence threadListingTipsBuyer5Message(CharSequence sequence) {
		return threadListingTipsBuyer5Message(this.context, sequence);
	}

	/**
	 * Inserts sequence into thread_listing_tips_buyer5_message, keeping spans when it is Spanned.
	 */
	public static CharSequence threadListingTipsBuyer5Message(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_listing_tips_buyer5_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_listing_tips_buyer5_message, sequence);
		}
	}

	public CharSequence threadListingTipsBuyer6Message() {
		return threadListingTipsBuyer6Message(this.context);
	}

	public static CharSequence threadListingTipsBuyer6Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_buyer6_message);
	}

	public CharSequence threadListingTipsBuyerTitle() {
		return threadListingTipsBuyerTitle(this.context);
	}

	public static CharSequence threadListingTipsBuyerTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_buyer_title);
	}

	public CharSequence threadListingTipsSeller1Message() {
		return threadListingTipsSeller1Message(this.context);
	}

	public static CharSequence threadListingTipsSeller1Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_seller1_message);
	}

	public CharSequence threadListingTipsSeller2Message() {
		return threadListingTipsSeller2Message(this.context);
	}

	public static CharSequence threadListingTipsSeller2Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_seller2_message);
	}

	/**
	 * Only a static form exists for this tip, so callers must pass a Context. Span handling
	 * matches the other one-argument methods.
	 */
	public static CharSequence threadListingTipsSeller3Message(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_listing_tips_seller3_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_listing_tips_seller3_message, sequence);
		}
	}


    /**
     * Localized text accessors, each as a static method taking a Context and an
     * instance overload that uses the held context.
     */
    /**
     * Context used by every instance overload; all lookups resolve resources against it, so its
     * configuration decides the language of every returned text.
     */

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


    /**
     * String lookups for user, follow, group, profile, stats and wow screens. Each text has a static
     * form that takes a Context and an instance form that reads the held context. Both forms return
     * the same result, so callers can pick either without changing the output.
     */
    /**
     * All instance methods resolve their resources and locale through this Context. The text they
     * return therefore follows that context's configuration, not the configuration of whichever
     * screen calls them.
     */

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
