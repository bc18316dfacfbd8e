package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * A helper class to access APK resources.
 */
public class I18n {

    /**
     * Never assigned in the shown code, so the instance overloads below pass whatever value it
     * holds through to the static versions, which require a non-null Context for the resource
     * lookup.
     */
    private final Context context;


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

}
