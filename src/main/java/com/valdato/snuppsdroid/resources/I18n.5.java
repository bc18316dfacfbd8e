package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Each string has two accessors: a static one that takes a Context, for callers with no I18n
 * instance, and an instance one that resolves against this object's context. Keep both in step
 * when a resource key or its arguments change.
 */
public class I18n {
    /**
     * All instance accessors resolve strings through this context, so they follow its
     * configuration and locale.
     */
    private final Context context;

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

}
