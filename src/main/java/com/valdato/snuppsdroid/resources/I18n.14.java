package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Typed accessors for the app's string resources. Each resource has a static form that takes a
 * Context and an instance form that uses the Context held by this object.
 */
public class I18n {

    private final Context context;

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
}
