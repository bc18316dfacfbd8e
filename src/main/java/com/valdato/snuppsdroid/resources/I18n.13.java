package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * This class holds typed accessors for string resources. Each message has two forms. The static
 * form takes an explicit Context, and the instance form forwards to it with the stored context.
 * Message arguments are CharSequence so that callers can pass styled text, and every formatting
 * method picks between span-preserving and plain formatting from its arguments.
 */
public class I18n {
    /**
     * Every instance method reads this context, so it must be non-null before any of them is
     * called. It is final, so one instance always resolves strings against the same Context and
     * its configuration.
     */
    private final Context context;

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
}
