package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Typed accessors for string and plural resources. Each entry comes in two forms: an instance
 * method bound to the Context given at construction, and a static method taking any Context, so
 * callers without an I18n instance can use the same lookup. Each instance method only delegates to
 * its static twin, so lookup behaviour lives in one place.
 */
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
}
