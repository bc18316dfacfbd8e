package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Localized string accessors, each offering a static form that takes a Context
 * and an instance form that uses the stored Context.
 */
public class I18n {

    /**
     * Context that every instance accessor passes to its static twin. Each string is looked up
     * when the accessor is called, so the result follows this Context's current resources and
     * locale.
     */
    private final Context context;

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

}
