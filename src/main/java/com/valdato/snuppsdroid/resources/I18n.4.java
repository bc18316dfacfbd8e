package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Every string accessor comes in two forms: a static one taking a Context, and an instance one
 * using the stored context. Keep both in step when adding or renaming a string. Each returns
 * CharSequence rather than String so the formatted accessors can hand back styled text.
 */
public class I18n {

    /**
     * The Context every instance accessor resolves strings against. Strings follow that context's
     * resources, so its configuration decides the language returned.
     */
    private final Context context;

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
}
