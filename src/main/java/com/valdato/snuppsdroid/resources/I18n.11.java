package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/*
 * Builders for notification messages. When any text argument is Spanned, the
 * message is built with SpanFormatter so the argument styling is kept;
 * otherwise the plain resource formatter is used. The instance methods pass
 * the stored context to the static builders.
 */
public class I18n {
    /**
     * Every instance method forwards this context to the matching static builder, so all resource
     * lookups and locale choices come from it.
     */
    private final Context context;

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
}
