/*
 * Hosts one screen per launch: onCreate reads an activity-type ordinal from the launching Intent
 * into activityType, and every other decision in the class switches on that value. The feature
 * queries (white or transparent toolbar, editable, keyboard hidden on start), the status bar
 * colour, the layout resource and the fragment to open are separate switches, so a new screen type
 * has to be added to each one that applies to it. On first creation the fragment from
 * createFragment is opened under the tag "Fragment"; after recreation the restored fragment stays.
 * A public progress-dialog toggle and two Snackbar helpers round it out, and any dialog still
 * showing is dismissed in onDestroy.
 */
package com.valdato.snuppsdroid.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.camera.GroupCoverCropperFragment;
import com.valdato.snuppsdroid.fragment.AccountSettingsFragment;
import com.valdato.snuppsdroid.fragment.AddMessageFragment;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.fragment.EBayLoginFragment;
import com.valdato.snuppsdroid.fragment.EBayMessageFragment;
import com.valdato.snuppsdroid.fragment.EbayConnectSettingsFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemMatchingItemFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemReviewTermsFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemSubmittedFragment;
import com.valdato.snuppsdroid.fragment.EditItemViewFlagsFragment;
import com.valdato.snuppsdroid.fragment.EditItemsFragment;
import com.valdato.snuppsdroid.fragment.EditProfileFragment;
import com.valdato.snuppsdroid.fragment.EditProfilePrivateDetailsFragment;
import com.valdato.snuppsdroid.fragment.EditShelfFragment;
import com.valdato.snuppsdroid.fragment.EditSnuppdateFragment;
import com.valdato.snuppsdroid.fragment.FeedbackFragment;
import com.valdato.snuppsdroid.fragment.FollowRequestFragment;
import com.valdato.snuppsdroid.fragment.ForSaleShelfFragment;
import com.valdato.snuppsdroid.fragment.GroupCreatedFragment;
import com.valdato.snuppsdroid.fragment.GroupMemberInvitePeopleFragment;
import com.valdato.snuppsdroid.fragment.GroupMemberListDetailFragment;
import com.valdato.snuppsdroid.fragment.GroupMemberListFragment;
import com.valdato.snuppsdroid.fragment.GroupMemberListSearchFragment;
import com.valdato.snuppsdroid.fragment.GroupOwnerAbdictionFragment;
import com.valdato.snuppsdroid.fragment.GroupOwnerSettingsFragment;
import com.valdato.snuppsdroid.fragment.GroupPostListFragment;
import com.valdato.snuppsdroid.fragment.InviteFriendsFragment;
import com.valdato.snuppsdroid.fragment.ItemContainerFragment;
import com.valdato.snuppsdroid.fragment.ItemListFragment;
import com.valdato.snuppsdroid.fragment.NotificationsSettingsFragment;
import com.valdato.snuppsdroid.fragment.OfferDetailsFragment;
import com.valdato.snuppsdroid.fragment.OfferListFragment;
import com.valdato.snuppsdroid.fragment.PrivacySettingsFragment;
import com.valdato.snuppsdroid.fragment.ProfileWowsFragment;
import com.valdato.snuppsdroid.fragment.ReportGroupFragment;
import com.valdato.snuppsdroid.fragment.ReportGroupPostFragment;
import com.valdato.snuppsdroid.fragment.ReportItemFragment;
import com.valdato.snuppsdroid.fragment.ReportShelfFragment;
import com.valdato.snuppsdroid.fragment.ReportSnuppdateFragment;
import com.valdato.snuppsdroid.fragment.ReportThreadFragment;
import com.valdato.snuppsdroid.fragment.ReportUserFragment;
import com.valdato.snuppsdroid.fragment.SearchFragment;
import com.valdato.snuppsdroid.fragment.SearchShelfFragment;
import com.valdato.snuppsdroid.fragment.SelectCategoryFragment;
import com.valdato.snuppsdroid.fragment.SelectInterestsFragment;
import com.valdato.snuppsdroid.fragment.SettingsFragment;
import com.valdato.snuppsdroid.fragment.ShareMyProfileFragment;
import com.valdato.snuppsdroid.fragment.ShelfContainerFragment;
import com.valdato.snuppsdroid.fragment.ShelfListFragment;
import com.valdato.snuppsdroid.fragment.SnuppdateContainerFragment;
import com.valdato.snuppsdroid.fragment.SnuppdateFragment;
import com.valdato.snuppsdroid.fragment.SnuppdateListFragment;
import com.valdato.snuppsdroid.fragment.WalkthroughFragment;
import com.valdato.snuppsdroid.fragment.WebViewFragment;
import com.valdato.snuppsdroid.gatekeeper.ForgotPasswordFragment;
import com.valdato.snuppsdroid.gatekeeper.GatekeeperTopUsersFragment;
import com.valdato.snuppsdroid.gatekeeper.LoginFragment;
import com.valdato.snuppsdroid.gatekeeper.PostSignUpAvatarFragment;
import com.valdato.snuppsdroid.gatekeeper.SignUpAdditionalFragment;
import com.valdato.snuppsdroid.gatekeeper.SignUpFragment;
import com.valdato.snuppsdroid.presentation.group.GroupFragment;
import com.valdato.snuppsdroid.presentation.group.GroupListFragment;
import com.valdato.snuppsdroid.presentation.group.GroupPostFragment;
import com.valdato.snuppsdroid.presentation.search.SearchMyStuffFragment;
import com.valdato.snuppsdroid.presentation.shelf.ShelfFragment;
import com.valdato.snuppsdroid.presentation.threads.ThreadFragment;
import com.valdato.snuppsdroid.presentation.user.ProfileFragment;
import com.valdato.snuppsdroid.presentation.user.UserFollowingsListContainerFragment;
import com.valdato.snuppsdroid.presentation.user.UserListFragment;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.LogUtil;

/**
 * Answers the ActivityFeatures queries from activityType alone, so each answer is fixed for the
 * life of the instance. A Java switch on a null enum throws NullPointerException, so the switches
 * here must not run before onCreate sets activityType; only getLayoutResource checks for null.
 */
public class MainActivity extends BaseActivity implements ActivityFeatures {

    /**
     * Set once at the start of onCreate from the PARAM_ACTIVITY_TYPE extra and not reassigned in
     * this class. It is protected so a subclass that overrides createFragment or a feature query
     * can read it.
     */
    protected Params.ActivityType activityType;
    /**
     * Non-null from a toggleProgressBar(true) that creates a dialog until the matching
     * toggleProgressBar(false). toggleProgressBar uses null versus non-null to decide whether to
     * create a dialog or cancel one.
     */
    private ProgressDialog progressDialog;

    /**
     * Only the eBay listing form answers true. onCreate calls this before super.onCreate and, on
     * true, sets the window's soft input mode to always hidden, so the keyboard stays closed on
     * launch even when a field takes focus.
     */
    public boolean hideKeyboardOnStart() {
        switch (activityType) {
            case ACTIVITY_TYPE_EBAY_LISTING_FORM:
                return true;
            default:
                return false;
        }
    }

    /**
     * Lists the screens that get the white toolbar. Every type not named falls to false, for
     * example ACTIVITY_TYPE_GROUP, ACTIVITY_TYPE_GROUP_POST, ACTIVITY_TYPE_OFFER_DETAIL,
     * ACTIVITY_SHARE_MY_PROFILE, ACTIVITY_UNKNOWN and the four transparent ones.
     * getStatusBarColourResId also reads it: true keeps the inherited status bar colour, and false
     * gives colorTitle.
     */
    @Override
    public boolean hasWhiteToolbar() {
        switch (activityType) {
            case ACTIVITY_TYPE_LOGIN:
            case ACTIVITY_TYPE_LANDING_TOP_USERS:
            case ACTIVITY_TYPE_LOGIN_FORGOT_PASSWORD:
            case ACTIVITY_TYPE_SIGNUP:
            case ACTIVITY_TYPE_SIGNUP_ADDITIONAL:
            case ACTIVITY_TYPE_POST_SIGNUP_AVATAR:
            case ACTIVITY_TYPE_SELECT_INTERESTS:
            case ACTIVITY_TYPE_SETTINGS_PROFILE:
            case ACTIVITY_TYPE_SETTINGS_PROFILE_PRIVATE_DETAIL:
            case ACTIVITY_TYPE_SETTINGS:
            case ACTIVITY_TYPE_SETTINGS_ACCOUNT:
            case ACTIVITY_TYPE_SETTINGS_ACCOUNT_EBAY_CONNECT:
            case ACTIVITY_TYPE_SETTINGS_PRIVACY:
            case ACTIVITY_TYPE_SETTINGS_PUSH_NOTIFICATIONS:
            case ACTIVITY_TYPE_SETTINGS_FEEDBACK:
            case ACTIVITY_TYPE_PROFILE:
            case ACTIVITY_TYPE_REPORT_ITEM:
            case ACTIVITY_TYPE_REPORT_SNUPPDATE:
            case ACTIVITY_TYPE_REPORT_SHELF:
            case ACTIVITY_TYPE_REPORT_USER:
            case ACTIVITY_TYPE_REPORT_THREAD:
            case ACTIVITY_TYPE_REPORT_GROUP_POST:
            case ACTIVITY_TYPE_REPORT_GROUP:
            case ACTIVITY_TYPE_ADD_MESSAGE:
            case ACTIVITY_TYPE_THREAD:
            case ACTIVITY_TYPE_SHELF_CONTAINER:
            case ACTIVITY_TYPE_EDIT_SHELF:
            case ACTIVITY_TYPE_EDIT_SNUPPDATE:
            case ACTIVITY_TYPE_EDIT_ITEMS:
            case ACTIVITY_TYPE_SHELF:
            case ACTIVITY_TYPE_SHELF_SALE:
            case ACTIVITY_TYPE_GROUP_LIST:
            case ACTIVITY_TYPE_GROUP_USER_LIST:
            case ACTIVITY_TYPE_GROUP_POST_LIST:
            case ACTIVITY_TYPE_GROUP_SETTINGS_SELECT_CATEGORY:
            case ACTIVITY_TYPE_GROUP_INVITE_PEOPLE:
            case ACTIVITY_TYPE_GROUP_ABDICATION:
            case ACTIVITY_TYPE_GROUP_SETTINGS:
            case ACTIVITY_TYPE_GROUP_MEMBER_LIST_DETAILS:
            case ACTIVITY_TYPE_GROUP_MEMBER_LIST_SEARCH:
            case ACTIVITY_TYPE_USER_FOLLOWING_CONTAINER:
            case ACTIVITY_TYPE_USER_LIST:
            case ACTIVITY_TYPE_SNUPPDATE_LIST:
            case ACTIVITY_TYPE_WOWS_LIST:
            case ACTIVITY_TYPE_SHELF_LIST:
            case ACTIVITY_TYPE_ITEM_LIST:
            case ACTIVITY_TYPE_EDIT_ITEM_VIEW_FLAGS:
            case ACTIVITY_TYPE_EBAY_LISTING_FORM:
            case ACTIVITY_TYPE_WEB_URL:
            case ACTIVITY_TYPE_EBAY_LOGIN:
            case ACTIVITY_TYPE_EBAY_LISTING_REVIEW_TERMS:
            case ACTIVITY_TYPE_EBAY_LISTING_SUBMITTED:
            case ACTIVITY_TYPE_GROUP_CREATED:
            case ACTIVITY_TYPE_EBAY_MESSAGE:
            case ACTIVITY_TYPE_FOLLOW_REQUESTS:
            case ACTIVITY_TYPE_SEARCH_ME:
            case ACTIVITY_TYPE_SEARCH:
            case ACTIVITY_TYPE_SEARCH_SHELF:
            case ACTIVITY_TYPE_INVITE:
            case ACTIVITY_TYPE_GROUP_COVER_CROPPER:
            case ACTIVITY_TYPE_OFFERS_LIST:
                return true;

            default:
                return false;
        }
    }

    /**
     * True only for the item container, snuppdate container, snuppdate and walkthrough screens.
     * None of these four appears in hasWhiteToolbar, so no type answers true to both, and these
     * screens get colorTitle for the status bar.
     */
    @Override
    public boolean hasTransparentToolbar() {
        switch (activityType) {
            case ACTIVITY_TYPE_ITEM_CONTAINER:
            case ACTIVITY_TYPE_SNUPPDATE_CONTAINER:
            case ACTIVITY_TYPE_SNUPPDATE:
            case ACTIVITY_TYPE_WALKTHROUGH:
                return true;

            default:
                return false;
        }
    }

    /**
     * Marks the screens where the user enters or changes data. onKeyLongPress reads it: on these
     * screens a long press on back does not jump to home and leave the form.
     */
    @Override
    public boolean isEditable() {
        switch (activityType) {
            case ACTIVITY_TYPE_EDIT_ITEMS:
            case ACTIVITY_TYPE_EDIT_SNUPPDATE:
            case ACTIVITY_TYPE_EDIT_SHELF:
            case ACTIVITY_TYPE_SETTINGS_PROFILE:
            case ACTIVITY_TYPE_SETTINGS_ACCOUNT:
            case ACTIVITY_TYPE_SETTINGS_ACCOUNT_EBAY_CONNECT:
            case ACTIVITY_TYPE_SETTINGS_PRIVACY:
            case ACTIVITY_TYPE_SETTINGS_FEEDBACK:
            case ACTIVITY_TYPE_SIGNUP:
            case ACTIVITY_TYPE_SIGNUP_ADDITIONAL:
            case ACTIVITY_TYPE_POST_SIGNUP_AVATAR:
            case ACTIVITY_TYPE_SELECT_INTERESTS:
            case ACTIVITY_TYPE_EDIT_ITEM_VIEW_FLAGS:
            case ACTIVITY_TYPE_EBAY_LISTING_FORM:
            case ACTIVITY_TYPE_WEB_URL:
            case ACTIVITY_TYPE_GROUP_ABDICATION:
            case ACTIVITY_TYPE_GROUP_SETTINGS_SELECT_CATEGORY:
            case ACTIVITY_TYPE_EBAY_LOGIN:
            case ACTIVITY_TYPE_EBAY_LISTING_REVIEW_TERMS:
            case ACTIVITY_TYPE_GROUP_COVER_CROPPER:
                return true;

            default:
                return false;
        }
    }

    /**
     * Looks up the platform's own status_bar_height dimension by name in the android package.
     * getIdentifier returns 0 when no such resource exists, so the method then returns 0, and
     * onCreate gives the status bar spacer a minimum height of zero.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * When the launching Intent carries PARAM_ACTION_NOTIFICATION set to true, back goes to home
     * through ActivityLauncher instead of the normal back handling. An absent extra reads as
     * false, so back then behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("PARAM_ACTION_NOTIFICATION", false)) {
            returnToHome();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A long press on back from a screen that is not editable goes straight to home. The method
     * returns true for every key and every screen, so each long press is reported as handled even
     * when nothing was done.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (!isEditable()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                returnToHome();
            }
        }
        return true;
    }

    /**
     * Delegates to ActivityLauncher. Both onBackPressed and onKeyLongPress go through this
     * override, so a subclass can change where home leads.
     */
    @Override
    public void returnToHome() {
        ActivityLauncher.returnToHome(this);
    }

    /**
     * The only case handled here is a successful result for Params.REQUEST_REPORT, which shows the
     * reported confirmation. Other request codes and any result other than RESULT_OK get only the
     * super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // report screen finished successfully
                case Params.REQUEST_REPORT:
                    showTickedToast(R.string.title_reported);
                    break;
            }
        }
    }

    /**
     * Same as the two-argument form, with title_loading as the dialog message.
     */
    public void toggleProgressBar(final boolean show) {
        toggleProgressBar(show, R.string.title_loading);
    }

    /**
     * Does nothing once the activity is destroyed or finishing, because creating or cancelling a
     * dialog over a window that is going away can fail. A hide request made in that state leaves
     * progressDialog as it is, and onDestroy dismisses any dialog that is still showing.
     */
    public void toggleProgressBar(final boolean show, @StringRes int message) {
        if (isDestroyed()) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        // Acts only when the requested state differs from the current one: show true with no
        // dialog creates one, and show false with a dialog cancels it. Example: on a second
        // toggleProgressBar(true) in a row the test is (false == true), so no second dialog stacks
        // up and the first keeps its original message. A hide with no dialog gives (true == false)
        // and is ignored.
        if ((progressDialog == null) == show) {
            if (show) {
                // The dialog is indeterminate and can't be cancelled by back or by touching
                // outside it. It goes away only through toggleProgressBar(false) or onDestroy.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } else {
                // Cancels the dialog, then clears the field, which restores the null-means-hidden
                // state the check above depends on. Without the null assignment, the next show
                // call would be skipped.
                progressDialog.cancel();
                progressDialog = null;
            }
        }
    }

    /**
     * White-toolbar screens keep the status bar colour from the base class. Every other screen
     * gets colorTitle, because the switch has only a default branch.
     */
    @Override
    protected Integer getStatusBarColourResId() {
        if (hasWhiteToolbar()) {
            return super.getStatusBarColourResId();
        } else {
            switch (activityType) {
                default:
                    return R.color.colorTitle;
            }
        }
    }

    /**
     * This is the one switch on activityType that checks for null first. A null returns 0 with a
     * warning instead of throwing.
     */
    @LayoutRes
    @Override
    protected int getLayoutResource() {
        if (activityType == null) {
            LogUtil.warn("Unknown layout resource");
            return 0;
        }

        // Every screen shares activity_main_layout except SELECT_INTERESTS, which uses the plain
        // layout. A type not listed here falls to the default and gets layout 0; new types must be
        // added here as well as in createFragment.
        switch (activityType) {
            case ACTIVITY_UNKNOWN:
            case ACTIVITY_SHARE_MY_PROFILE:
            case ACTIVITY_TYPE_USER_LIST:
            case ACTIVITY_TYPE_WOWS_LIST:
            case ACTIVITY_TYPE_USER_FOLLOWING_CONTAINER:
            case ACTIVITY_TYPE_ITEM_LIST:
            case ACTIVITY_TYPE_SHELF_LIST:
            case ACTIVITY_TYPE_SNUPPDATE_LIST:
            case ACTIVITY_TYPE_ITEM_CONTAINER:
            case ACTIVITY_TYPE_SNUPPDATE_CONTAINER:
            case ACTIVITY_TYPE_SNUPPDATE:
            case ACTIVITY_TYPE_WALKTHROUGH:
            case ACTIVITY_TYPE_SEARCH:
            case ACTIVITY_TYPE_FOLLOW_REQUESTS:
            case ACTIVITY_TYPE_OFFERS_LIST:
            case ACTIVITY_TYPE_PROFILE:
            case ACTIVITY_TYPE_ADD_MESSAGE:
            case ACTIVITY_TYPE_THREAD:
            case ACTIVITY_TYPE_SHELF:
            case ACTIVITY_TYPE_SHELF_CONTAINER:
            case ACTIVITY_TYPE_EDIT_SHELF:
            case ACTIVITY_TYPE_EDIT_SNUPPDATE:
            case ACTIVITY_TYPE_EDIT_ITEMS:
            case ACTIVITY_TYPE_EDIT_ITEM_VIEW_FLAGS:
            case ACTIVITY_TYPE_OFFER_DETAIL:
            case ACTIVITY_TYPE_SHELF_SALE:
            case ACTIVITY_TYPE_INVITE:
            case ACTIVITY_TYPE_REPORT_ITEM:
            case ACTIVITY_TYPE_REPORT_GROUP_POST:
            case ACTIVITY_TYPE_REPORT_GROUP:
            case ACTIVITY_TYPE_REPORT_SNUPPDATE:
            case ACTIVITY_TYPE_REPORT_SHELF:
            case ACTIVITY_TYPE_REPORT_USER:
            case ACTIVITY_TYPE_REPORT_THREAD:
            case ACTIVITY_TYPE_SETTINGS:
            case ACTIVITY_TYPE_SETTINGS_ACCOUNT:
            case ACTIVITY_TYPE_SETTINGS_ACCOUNT_EBAY_CONNECT:
            case ACTIVITY_TYPE_SETTINGS_PRIVACY:
            case ACTIVITY_TYPE_SETTINGS_PUSH_NOTIFICATIONS:
            case ACTIVITY_TYPE_SETTINGS_PROFILE:
            case ACTIVITY_TYPE_SETTINGS_PROFILE_PRIVATE_DETAIL:
            case ACTIVITY_TYPE_SETTINGS_FEEDBACK:
            case ACTIVITY_TYPE_GROUP_CREATED:
            case ACTIVITY_TYPE_GROUP_INVITE_PEOPLE:
            case ACTIVITY_TYPE_GROUP_ABDICATION:
            case ACTIVITY_TYPE_GROUP_SETTINGS:
            case ACTIVITY_TYPE_GROUP_SETTINGS_SELECT_CATEGORY:
            case ACTIVITY_TYPE_GROUP_MEMBER_LIST_DETAILS:
            case ACTIVITY_TYPE_GROUP_MEMBER_LIST_SEARCH:
            case ACTIVITY_TYPE_GROUP:
            case ACTIVITY_TYPE_GROUP_POST:
            case ACTIVITY_TYPE_GROUP_LIST:
            case ACTIVITY_TYPE_GROUP_USER_LIST:
            case ACTIVITY_TYPE_GROUP_POST_LIST:
            case ACTIVITY_TYPE_EBAY_LISTING_FORM:
            case ACTIVITY_TYPE_WEB_URL:
            case ACTIVITY_TYPE_EBAY_MESSAGE:
            case ACTIVITY_TYPE_EBAY_LOGIN:
            case ACTIVITY_TYPE_EBAY_LISTING_REVIEW_TERMS:
            case ACTIVITY_TYPE_EBAY_LISTING_SUBMITTED:
            case ACTIVITY_TYPE_EBAY_LISTING_MATCHING_ITEM:
            case ACTIVITY_TYPE_SEARCH_ME:
            case ACTIVITY_TYPE_SEARCH_SHELF:
            case ACTIVITY_TYPE_GROUP_COVER_CROPPER:
            case ACTIVITY_TYPE_LANDING_TOP_USERS:
            case ACTIVITY_TYPE_LOGIN_FORGOT_PASSWORD:
            case ACTIVITY_TYPE_LOGIN:
            case ACTIVITY_TYPE_SIGNUP:
            case ACTIVITY_TYPE_SIGNUP_ADDITIONAL:
            case ACTIVITY_TYPE_POST_SIGNUP_AVATAR:
                return R.layout.activity_main_layout;

            case ACTIVITY_TYPE_SELECT_INTERESTS:
                return R.layout.activity_main_plain_layout;

            default:
                LogUtil.warn("Unknown layout resource");
                return 0;
        }
    }

    /**
     * Order matters here. activityType is read first because hideKeyboardOnStart and every other
     * switch depend on it, and the soft input mode is applied before super.onCreate. View binding
     * and the status bar lookup come after super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra holds the ordinal of a Params.ActivityType constant, so the sender and this
        // activity must share the same enum order. An absent extra defaults to the ordinal of
        // ACTIVITY_UNKNOWN; that type has a layout but no case in createFragment, so no fragment
        // is opened. An int outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException.
        activityType = Params.ActivityType.values()[getIntent().getIntExtra("PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_UNKNOWN.ordinal())];

        if (hideKeyboardOnStart()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        super.onCreate(savedInstanceState);

        // ButterKnife resolves the annotated views from the activity's current view hierarchy, so
        // binding before the layout is in place would find nothing.
        ButterKnife.bind(this);

        // The status_bar view is optional, and the null check skips it when the layout lacks one.
        // When it is present, its minimum height becomes the system status bar height, or 0 if the
        // dimension lookup in getStatusBarHeight found nothing.
        View view = findViewById(R.id.status_bar);
        if (view != null)
            view.setMinimumHeight(getStatusBarHeight());

        // The fragment is opened on the first creation, always under the tag "Fragment"; on
        // recreation after a configuration change the restored one is kept.
        if (savedInstanceState == null)
            startFragment();
    }

    /**
     * When createFragment returns null, as for ACTIVITY_UNKNOWN, nothing is opened and the layout
     * stays without a fragment. The tag "Fragment" is the same for every screen type.
     */
    private void startFragment() {
        BaseFragment fragment = createFragment();

        if (fragment != null)
            openFragment(fragment, "Fragment");
    }

    /**
     * Maps each type to its fragment factory. Most factories receive the launching Intent so the
     * fragment can read its own extras; the forgot password, top users, eBay connect settings,
     * listing submitted, share my profile and invite friends factories take no argument. Any type
     * without a case, such as ACTIVITY_UNKNOWN, returns null. The method is protected so a
     * subclass can map types differently while keeping the flow in onCreate.
     */
    protected BaseFragment createFragment() {
        switch (activityType) {
            case ACTIVITY_TYPE_LANDING_TOP_USERS:
                return GatekeeperTopUsersFragment.Factory.newInstance();
            case ACTIVITY_TYPE_LOGIN_FORGOT_PASSWORD:
                return ForgotPasswordFragment.newInstance();
            case ACTIVITY_TYPE_LOGIN:
                return LoginFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SIGNUP:
                return SignUpFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SIGNUP_ADDITIONAL:
                return SignUpAdditionalFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_POST_SIGNUP_AVATAR:
                return PostSignUpAvatarFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SELECT_INTERESTS:
                return SelectInterestsFragment.newInstance(getIntent());

            case ACTIVITY_TYPE_EDIT_ITEM_VIEW_FLAGS:
                return EditItemViewFlagsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_FOLLOW_REQUESTS:
                return FollowRequestFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_OFFERS_LIST:
                return OfferListFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_OFFER_DETAIL:
                return OfferDetailsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_ITEM_LIST:
                return ItemListFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SHELF_LIST:
                return ShelfListFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SNUPPDATE_LIST:
                return SnuppdateListFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_WOWS_LIST:
                return ProfileWowsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_USER_LIST:
                return UserListFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_USER_FOLLOWING_CONTAINER:
                return UserFollowingsListContainerFragment.Companion.newInstance(getIntent());
            case ACTIVITY_TYPE_THREAD:
                return ThreadFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_ADD_MESSAGE:
                return AddMessageFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SHELF:
                return ShelfFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SHELF_SALE:
                return ForSaleShelfFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SHELF_CONTAINER:
                return ShelfContainerFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_EDIT_SHELF:
                return EditShelfFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_EDIT_ITEMS:
                return EditItemsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_EDIT_SNUPPDATE:
                return EditSnuppdateFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SETTINGS_PROFILE:
                return EditProfileFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SETTINGS_PROFILE_PRIVATE_DETAIL:
                return EditProfilePrivateDetailsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SETTINGS_ACCOUNT:
                return AccountSettingsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SETTINGS_ACCOUNT_EBAY_CONNECT:
                return EbayConnectSettingsFragment.newInstance();
            case ACTIVITY_TYPE_SETTINGS_PRIVACY:
                return PrivacySettingsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SETTINGS:
                return SettingsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SETTINGS_PUSH_NOTIFICATIONS:
                return NotificationsSettingsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SETTINGS_FEEDBACK:
                return FeedbackFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_REPORT_ITEM:
                return ReportItemFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_REPORT_GROUP_POST:
                return ReportGroupPostFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_REPORT_GROUP:
                return ReportGroupFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_REPORT_SNUPPDATE:
                return ReportSnuppdateFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_REPORT_SHELF:
                return ReportShelfFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_REPORT_USER:
                return ReportUserFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_REPORT_THREAD:
                return ReportThreadFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_WEB_URL:
                return WebViewFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_ABDICATION:
                return GroupOwnerAbdictionFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_SETTINGS:
                return GroupOwnerSettingsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_MEMBER_LIST_DETAILS:
                return GroupMemberListDetailFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_MEMBER_LIST_SEARCH:
                return GroupMemberListSearchFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_INVITE_PEOPLE:
                return GroupMemberInvitePeopleFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_SETTINGS_SELECT_CATEGORY:
                return SelectCategoryFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP:
                return GroupFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_POST:
                return GroupPostFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_LIST:
                return GroupListFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_USER_LIST:
                return GroupMemberListFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_GROUP_POST_LIST:
                return GroupPostListFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_EBAY_LOGIN:
                return EBayLoginFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_EBAY_LISTING_REVIEW_TERMS:
                return EbayListingItemReviewTermsFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_EBAY_LISTING_SUBMITTED:
                return EbayListingItemSubmittedFragment.newInstance();
            case ACTIVITY_TYPE_EBAY_LISTING_MATCHING_ITEM:
                return EbayListingItemMatchingItemFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_EBAY_MESSAGE:
                return EBayMessageFragment.newInstance(getIntent());
            case ACTIVITY_SHARE_MY_PROFILE:
                return ShareMyProfileFragment.newInstance();
            case ACTIVITY_TYPE_SEARCH_ME:
                return SearchMyStuffFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SEARCH:
                return SearchFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SEARCH_SHELF:
                return SearchShelfFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_INVITE:
                return InviteFriendsFragment.newInstance();
            case ACTIVITY_TYPE_GROUP_COVER_CROPPER:
                return GroupCoverCropperFragment.newInstance(getIntent());

            case ACTIVITY_TYPE_GROUP_CREATED:
                return GroupCreatedFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SNUPPDATE_CONTAINER:
                return SnuppdateContainerFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_SNUPPDATE:
                return SnuppdateFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_ITEM_CONTAINER:
                return ItemContainerFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_PROFILE:
                return ProfileFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_WALKTHROUGH:
                return WalkthroughFragment.newInstance(getIntent());
            default:
                return null;
        }
    }

    /**
     * Shows a long, multi-line Snackbar for ordinary messages. The string is resolved from the
     * resource id here, before it is handed to the Snackbar.
     */
    protected void showToast(@StringRes int message) {
        Snackbar
                .with(this)
                .type(SnackbarType.MULTI_LINE)
                .text(getResources().getString(message))
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .show(this);
    }

    /**
     * Shows a short, single-line Snackbar with the colorError background for failures. Unlike
     * showToast, it passes the resource id straight to text.
     */
    protected void showErrorToast(@StringRes int message) {
        Snackbar snackbar = Snackbar
                .with(this)
                .type(SnackbarType.SINGLE_LINE)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .text(message);

        if (snackbar != null) {
            snackbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorError));
            snackbar.show(MainActivity.this);
        }
    }

    /**
     * Dismisses a progress dialog that is still showing before the activity's window goes away.
     * This covers a toggleProgressBar(true) that was never matched by a hide, including a hide
     * ignored because the activity was already finishing.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
