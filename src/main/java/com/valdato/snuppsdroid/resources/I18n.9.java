package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * This class gives typed access to the app's localized strings. Each entry has a static form that
 * takes a Context and an instance form that uses the Context this object holds. Entries with
 * arguments return styled text when any argument is Spanned, and a plain String otherwise.
 */
public class I18n {
    /**
     * All instance methods resolve strings against this Context. Its current configuration decides
     * the language, and also the locale SpanFormatter is given in the formatted entries.
     */
    private final Context context;
    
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

}
