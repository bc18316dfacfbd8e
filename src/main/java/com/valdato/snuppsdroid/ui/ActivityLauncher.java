/*
 * Builds and starts Android Intents for the app's screens from one place, so callers pass model
 * objects instead of assembling extras by hand. Most targets share MainActivity, chosen by the
 * Context constructor and by launch(Context, String, Serializable), and are told apart by an int
 * PARAM_ACTIVITY_TYPE extra holding a Params.ActivityType ordinal, usually with a
 * PARAM_ACTIVITY_SCREEN_NAME string; some screens target their own Activity class instead. Each
 * static helper chains with/when calls on one ActivityLauncher and ends with a terminal call: now
 * starts directly, nowIfLoggedIn and nowIfLoggedInForResult first check the ValdatoApplication
 * startup flag and then the login state, and the nowForResult variants send results to an Activity
 * or Fragment. When a gate fails, the built Intent is stored in the application as the redirect
 * intent and the startup or walkthrough screen opens instead; enterAuthenticated later replays
 * that stored Intent at most once.
 */
package com.valdato.snuppsdroid.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.CreateGroupActivity;
import com.valdato.snuppsdroid.activity.EbayListingActivity;
import com.valdato.snuppsdroid.activity.HomeActivity;
import com.valdato.snuppsdroid.activity.ItemEditorActivity;
import com.valdato.snuppsdroid.activity.MainActivity;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.camera.ImageEditorActivity;
import com.valdato.snuppsdroid.camera.MultiCaptureActivity;
import com.valdato.snuppsdroid.camera.SingleCaptureType;
import com.valdato.snuppsdroid.camera.StandardCameraActivity;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.event.GroupCreatedEvent;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.fragment.OfferDetailsFragment;
import com.valdato.snuppsdroid.gallery.GalleryActivity;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMemberListSectionType;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemsForSale;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.group.GroupSubNavigation;
import com.valdato.snuppsdroid.presentation.previewer.ImagePreviewerActivity;
import com.valdato.snuppsdroid.presentation.search.SearchActivity;
import com.valdato.snuppsdroid.presentation.search.SearchParams;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.presentation.shelf.ShelfSortType;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.tips.TipsAndTricksActivity;
import com.valdato.snuppsdroid.tips.service.model.TipSection;
import com.valdato.snuppsdroid.util.LocationUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An instance holds one mutable Intent. Builder methods add extras to it in place and return this
 * so calls chain, and a terminal method starts whatever the Intent holds at that moment, so
 * calling a terminal method twice starts the same Intent twice.
 */
public class ActivityLauncher {

    /**
     * The Intent being built. Every with, withStrings, withIntegers and when call writes into it,
     * and using replaces it outright, which discards any extras added before the swap.
     */
    private Intent intent;

    /**
     * Wraps an Intent that is already aimed somewhere, such as a specific Activity class or a view
     * action, and keeps its component, action and flags as they are.
     */
    public static ActivityLauncher launch(Intent intent) {
        return new ActivityLauncher(intent);
    }

    /**
     * Shortcut used by most helpers below: targets MainActivity and adds the first extra, in
     * practice PARAM_ACTIVITY_TYPE with an ordinal. A null value is dropped by with, so that extra
     * would then be missing rather than stored as null.
     */
    public static ActivityLauncher launch(Context context, String param, Serializable value) {
        ActivityLauncher launcher = new ActivityLauncher(context);
        launcher.with(param, value);
        return launcher;
    }

    /**
     * Defaults the target to MainActivity, the shared host that reads PARAM_ACTIVITY_TYPE to pick
     * the screen it shows.
     */
    public ActivityLauncher(Context context) {
        intent = new Intent(context, MainActivity.class);
    }

    /**
     * Keeps the caller's Intent object itself rather than a copy, so later extras are written into
     * the object the caller passed.
     */
    public ActivityLauncher(Intent intent) {
        this.intent = intent;
    }


    /**
     * Opens home with no tab and no extras; the routing rules live in the three-argument overload.
     */
    public static void startHome(Activity activity) {
        startHome(activity, null);
    }

    /**
     * Opens home on the given tab with no extras; a null tab behaves like the no-tab overload.
     */
    public static void startHome(Activity activity, HomeActivity.Tab tab) {
        startHome(activity, tab, null);
    }

    /**
     * Routes to HomeActivity. With a tab and a caller that already is HomeActivity, it switches
     * tab in place, hands over the extras, and returns before any login check or new Activity. In
     * every other case the tab and extras go into a new Intent that is gated on login: logged out
     * shows the walkthrough and keeps the Intent for replay, logged in restarts the task with home
     * and finishes the caller.
     */
    public static void startHome(Activity activity, HomeActivity.Tab tab,
                                 @Nullable Bundle extras) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // Without a tab even a HomeActivity caller falls through to the new Intent and is replaced
        // rather than switched in place.
        if (tab != null) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).switchTab(tab, extras);
                return;
            } else {
                // The enum value itself is stored as a Serializable extra, not its ordinal, so the
                // receiver must read it back as a HomeActivity.Tab.
                intent.putExtra("PARAM_HOME_TAB", tab);
            }
        }
        // Extras are merged after the tab, so a PARAM_HOME_TAB key inside extras would overwrite
        // the tab set just above.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // redirectToLogin stores this Intent as the application's redirect target before returning
        // true, so enterAuthenticated can later reopen home with the same tab and extras once the
        // user has logged in.
        if (redirectToLogin(activity, intent)) {
            launchWalkthrough(activity);
        } else {
            // nowClearingBackStack rebuilds the Intent as a task restart, so home becomes the root
            // of a fresh task and the calling Activity is finished.
            launch(intent).nowClearingBackStack(activity);
        }
    }

    /**
     * Returns to home without choosing a tab, so no PARAM_HOME_TAB extra is sent.
     */
    public static void returnToHome(Activity activity) {
        returnToHome(activity, null);
    }

    /**
     * Unlike startHome this never switches tab in place and never restarts the whole task:
     * NEW_TASK with CLEAR_TOP brings an existing HomeActivity in the task forward and closes the
     * Activities above it, and the caller is finished afterward.
     */
    public static void returnToHome(Activity activity, HomeActivity.Tab tab) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The tab is optional here; with null the receiver finds no PARAM_HOME_TAB extra at all.
        if (tab != null) {
            intent.putExtra("PARAM_HOME_TAB", tab);
        }
        // On the logged-out path the caller is not finished, so it stays on the back stack beneath
        // the walkthrough while the home Intent waits as the redirect target.
        if (redirectToLogin(activity, intent)) {
            launchWalkthrough(activity);
        } else {
            launch(intent).now(activity);
            // Finishing happens only after the start call, so the new home screen is requested
            // before the caller goes away.
            activity.finish();
        }
    }

    /**
     * Opens home on its ACTIVITY tab and passes the int as PARAM_ACTIVITY_TAB unchanged, for the
     * receiver to pick a sub-tab inside it; this method does no range check on the number.
     */
    public static void launchHomeActivityTab(Activity activity, int tab) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The home tab is fixed here, so the given int only selects within the ACTIVITY tab and
        // never chooses the top-level tab.
        intent.putExtra("PARAM_HOME_TAB", HomeActivity.Tab.ACTIVITY);
        intent.putExtra("PARAM_ACTIVITY_TAB", tab);
        // Same gate and finish order as returnToHome: a logged-out user keeps the caller and sees
        // the walkthrough, with this Intent stored for replay.
        if (redirectToLogin(activity, intent)) {
            launchWalkthrough(activity);
        } else {
            launch(intent).now(activity);
            activity.finish();
        }
    }

    /**
     * Opens tips without preselecting a section; the two-argument overload skips the section extra
     * when it receives null.
     */
    public static void launchTipsAndTricks(Context context) {
        launchTipsAndTricks(context, null);
    }

    /**
     * Targets TipsAndTricksActivity directly rather than MainActivity, and finishes with now, so
     * neither the startup gate nor the login gate applies.
     */
    public static void launchTipsAndTricks(Context context, @Nullable TipSection tipSection) {
        ActivityLauncher launcher = launch(new Intent(context, TipsAndTricksActivity.class))
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Tips and Tricks");
        if (tipSection != null) {
            // Only the section's key travels in the Intent, not the TipSection object, so the
            // receiver has to look the section up again from that key.
            launcher.with("PARAM_SELECTED_TIP_SECTION", tipSection.getKey());
        }
        launcher.now(context);
    }

    /**
     * Starts StartUpActivity and, when the context is an Activity, finishes it so it does not
     * remain behind the startup screen. From an application or service context nothing is
     * finished.
     */
    public static void launchStartup(Context context) {
        launch(new Intent(context, StartUpActivity.class)).now(context);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Shows the walkthrough through MainActivity; every branch in this class where redirectToLogin
     * returns true ends here. It does not touch the redirect intent, which the gating code stores
     * beforehand.
     */
    public static void launchWalkthrough(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_WALKTHROUGH.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Landing Page").now(context);
    }

    /**
     * Plain login screen with no prefilled values; reachable without being logged in because it
     * finishes with now.
     */
    public static void launchLogin(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_LOGIN.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Log In").now(context);
    }

    /**
     * Login with the email field prefilled: PARAM_WITH_EMAIL is forced to true alongside the
     * address so the receiver knows to use it.
     */
    public static void launchLogin(Context context, String email) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_LOGIN.ordinal())
                .with("PARAM_WITH_EMAIL", true)
                .with("PARAM_EMAIL", email)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Log In")
                .now(context);
    }

    /**
     * Login carrying a sign-in id and a social name. Any of the strings may be null, in which case
     * with leaves that extra out of the Intent, while withEmail is always sent.
     */
    public static void launchLogin(Context context, boolean withEmail,
                                   String signId, String socialName) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_LOGIN.ordinal())
                .with("PARAM_WITH_EMAIL", withEmail)
                .with("PARAM_SIGN_ID", signId)
                .with("PARAM_SOCIAL_NAME", socialName)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Log In")
                .now(context);
    }


    /**
     * Decides where to go once the app is ready, and the order of checks matters. An unshown
     * startup wins over everything and sends the user to StartUpActivity. Then a logged-in user
     * gets the stored redirect intent if there is one, otherwise home on its default tab; a
     * logged-out user gets the walkthrough.
     */
    public static void enterAuthenticated(Activity activity) {
        if (getValdatoApplication(activity).isStartupShown()) {
            // Login is only consulted after the startup flag is set, so a logged-in user who has
            // not seen startup still goes to StartUpActivity first.
            if (getValdatoApplication(activity).getRestApiManager().isLoggedIn()) {
                Intent redirectIntent = getValdatoApplication(activity).getRedirectIntent();
                if (redirectIntent != null) {
                    // The redirect is cleared before it is started, so a later call to this method
                    // will not reopen the same screen a second time.
                    getValdatoApplication(activity).setRedirectIntent(null);
                    // The stored Intent is started with plain startActivity even when it was
                    // stored by a ForResult gate, so a redirected launch never delivers a result
                    // to its original caller.
                    activity.startActivity(redirectIntent);
                } else {
                    startHome(activity);
                }
            } else {
                launchWalkthrough(activity);
            }
        } else {
            launchStartup(activity);
        }
    }

    /**
     * Sign-up screen; uses now, so it opens regardless of login or startup state.
     */
    public static void launchSignUp(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SIGNUP.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Sign Up").now(context);
    }

    /**
     * Picks the analytics screen name from the first field already known, in priority order. For
     * example fullname "A" with username "b" gives "Sign Up Fullname"; an empty fullname with
     * username "b" gives "Sign Up Username"; both null or empty give "Sign Up Password".
     */
    public static void launchSignUpAdditional(Context context, String email, String fullname,
                                              String username) {
        String page = "Sign Up";
        // Both null and empty strings count as missing here, so "" for fullname moves the check on
        // to username.
        if (fullname != null && !fullname.isEmpty()) {
            page += " Fullname";
        }
        else if (username != null && !username.isEmpty()) {
            page += " Username";
        }
        else {
            page += " Password";
        }

        // The three strings are passed as given: null ones are dropped by with, but empty strings
        // are still stored under their keys.
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SIGNUP_ADDITIONAL.ordinal())
                .with("PARAM_EMAIL", email)
                .with("PARAM_FULLNAME", fullname)
                .with("PARAM_USERNAME", username)
                .with("PARAM_ACTIVITY_SCREEN_NAME", page)
                .now(context);
    }


    /**
     * Second sign-up step for an account identified by two user ids rather than by email; the
     * screen name is fixed to "Sign Up Username" whatever data the ids carry.
     */
    public static void launchSignUpAdditionalFromFacebook(Context context,
                                                          String userId, String userIdFacebook) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SIGNUP_ADDITIONAL.ordinal())
                .with("PARAM_USER_ID", userId)
                .with("PARAM_USER_ID_FACEBOOK", userIdFacebook)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Sign Up Username").now(context);
    }

    /**
     * Avatar step after sign-up; started with now, so it does not wait on either gate.
     */
    public static void launchPostSignUpAvatar(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_POST_SIGNUP_AVATAR.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Sign Up Avatar").now(context);
    }

    /**
     * Forgot-password screen; must stay reachable while logged out, so it is started with now
     * rather than nowIfLoggedIn.
     */
    public static void launchForgotPassword(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_LOGIN_FORGOT_PASSWORD.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Forgot Password").now(context);
    }

    /**
     * The settings screens here end with nowIfLoggedIn, so a logged-out or pre-startup user is
     * diverted and the settings Intent is stored for replay after login.
     */
    public static void launchSettingsAccount(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SETTINGS_ACCOUNT.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Account Settings").nowIfLoggedIn(context);
    }

    /**
     * Account connect settings, another MainActivity screen behind both gates.
     */
    public static void launchEbayConnectSettings(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_SETTINGS_ACCOUNT_EBAY_CONNECT.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Ebay Account Connect").nowIfLoggedIn(context);
    }

    /**
     * Privacy settings, gated the same way as the other settings screens.
     */
    public static void launchSettingsPrivacy(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SETTINGS_PRIVACY.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Privacy").nowIfLoggedIn(context);
    }

    /**
     * Push notification settings, gated the same way as the other settings screens.
     */
    public static void launchSettingsPushNotifications(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_SETTINGS_PUSH_NOTIFICATIONS.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Push Notifications").nowIfLoggedIn(context);
    }

    /**
     * The feedback screen is the one settings screen started for a result; REQUEST_FEEDBACK only
     * comes back when context is an Activity and both gates pass, since a redirected or
     * non-Activity launch uses plain startActivity.
     */
    public static void launchSettingsFeedback(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SETTINGS_FEEDBACK.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Feedback")
                .nowIfLoggedInForResult(context, Params.REQUEST_FEEDBACK);
    }

    /**
     * Top-level settings screen behind both gates.
     */
    public static void launchSettings(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SETTINGS.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Settings").nowIfLoggedIn(context);
    }

    /**
     * Private profile details editor behind both gates.
     */
    public static void launchEditProfilePrivateDetails(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_SETTINGS_PROFILE_PRIVATE_DETAIL.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Private Details").nowIfLoggedIn(context);
    }

    /**
     * Opens the profile editor and returns silently when there is no current user. A complete
     * profile opens the editor at once. A partial one is first refreshed behind a loading dialog;
     * the editor opens only after a successful refresh, while a failure shows an error toast
     * through fragment, the only place fragment is used.
     */
    public static void launchEditProfile(Context context, BaseFragment fragment) {
        if(User.getMe() == null) {
            return;
        }
        if (!User.getMe().getProfile().isPartial()) {
            launchEditProfileRefreshed(context);
        }
        else {
            final MaterialDialog dialog =
                    ProgressDialogLauncher.show(context, R.string.title_loading);
            // Back cannot dismiss the dialog, so it stays on screen until one of the two callbacks
            // below runs.
            dialog.setCancelable(false);
            dialog.show();

            User.getMe().getProfile().refreshAssured(new RefreshAssuredListener() {
                @Override
                public void onRefreshSuccess(RestAPIRecord data) {
                    // Both callbacks dismiss the dialog first, so it closes whichever way the
                    // refresh ends.
                    dialog.dismiss();
                    launchEditProfileRefreshed(context);
                }

                @Override
                public void onRefreshFailure(RestResponse errorResponse) {
                    dialog.dismiss();
                    // The error is reported through the passed fragment rather than the context,
                    // so fragment must be able to show a toast when the refresh fails.
                    fragment.showErrorToast(R.string.error_default_message);
                }
            });
        }
    }

    /**
     * Shared end point of both paths in launchEditProfile; still passes through the startup and
     * login gates.
     */
    private static void launchEditProfileRefreshed(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SETTINGS_PROFILE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Edit Profile").nowIfLoggedIn(context);
    }

    /**
     * Opens a profile without marking it as coming from a notification.
     */
    public static void launchProfile(Context context, User user) {
        launchProfile(context, user, false);
    }

    /**
     * Same profile screen with PARAM_ACTION_NOTIFICATION set to true so the receiver can tell the
     * launch came from a notification.
     */
    public static void launchProfileNotification(Context context, User user) {
        launchProfile(context, user, true);
    }

    /**
     * nullCheck throws before any field of user is read. The screen name is "My Profile" when
     * user.isMine() is true and "Profile" otherwise, and only the user id is passed, not the User
     * object.
     */
    private static void launchProfile(Context context, User user, boolean fromNotification) {
        nullCheck(user);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_PROFILE.ordinal())
                .with("PARAM_ACTION_NOTIFICATION", fromNotification)
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME",
                        user.isMine() ? "My Profile" : "Profile")
                .nowIfLoggedIn(context);
    }

    /**
     * Wows list for a user, started with now, so unlike the other profile screens it skips both
     * gates and has no screen name extra.
     */
    public static void launchProfileWows(Context context, User user) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_WOWS_LIST.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .now(context);
    }

    /**
     * Following container for the given user; nullCheck throws on a null user before getUserId is
     * called.
     */
    public static void launchUserFollowingsContainer(Context context, User user) {
        nullCheck(user);
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_USER_FOLLOWING_CONTAINER.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .nowIfLoggedIn(context);
    }

    /**
     * User list of type ACTIVITY_EVENT; the event URI names the activity entry whose users are
     * listed, and the user id comes from the given user.
     */
    public static void launchUserList(Context context,
                                      User user,
                                      String activityEventUri) {
        nullCheck(user);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_ACTIVITY_EVENT.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ACTIVITY_EVENT_URI", activityEventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Users Followed")
                .nowIfLoggedIn(context);
    }

    /**
     * Followers list: same activity and PARAM_USER_ID key as the following list, differing only in
     * the list type ordinal and screen name.
     */
    public static void launchUserListFollowers(Context context, User user) {
        nullCheck(user);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_FOLLOWERS.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Followers")
                .nowIfLoggedIn(context);
    }

    /**
     * Following list for the given user, the counterpart of launchUserListFollowers.
     */
    public static void launchUserListFollowings(Context context, User user) {
        nullCheck(user);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_USER_FOLLOWING.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Following")
                .nowIfLoggedIn(context);
    }

    /**
     * Blocked users list; no user id is passed, only the list type and screen name.
     */
    public static void launchUserListBlocked(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_BLOCKED.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Blocked Users")
                .nowIfLoggedIn(context);
    }

    /**
     * Association user list; like the blocked list it carries no user id.
     */
    public static void launchUserListAssociation(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_ASSOCIATION.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "User Association")
                .nowIfLoggedIn(context);
    }

    /**
     * Group members use their own activity type, GROUP_USER_LIST, instead of USER_LIST with a
     * list-type extra, so PARAM_USER_LIST_TYPE is not sent.
     */
    public static void launchUserListGroupMember(Context context, String groupId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_USER_LIST.ordinal())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Group Members Screen")
                .nowIfLoggedIn(context);
    }

    /**
     * User search results; the raw query string is passed and a null query is left out by with.
     */
    public static void launchUserListSearch(Context context, String query) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_SEARCH.ordinal())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Search Users Result")
                .nowIfLoggedIn(context);
    }

    /**
     * Picks the analytics screen name from the list type: USER_LIST_TYPE_TRENDING_GROUP_SEARCH
     * gets the trending profiles name and any other type keeps the recent profiles name. The
     * caller's type is passed unchanged as its ordinal, so type must not be null.
     */
    public static void launchUserListSearchGroup(Context context,
                                                 String groupId,
                                                 String query,
                                                 Params.UserListType type) {
        String screenName = AnalyticsViewName.GROUP_RECENT_PROFILES.getValue();
        if (type == Params.UserListType.USER_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            screenName = AnalyticsViewName.GROUP_TRENDING_PROFILES.getValue();
        }
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", type.ordinal())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", screenName)
                .with("PARAM_SEARCH_QUERY", query)
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended users tied to an event URI, stored under PARAM_ACTIVITY_EVENT_URI.
     */
    public static void launchUserListRecommend(Context context, String eventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_RECOMMEND.ordinal())
                .with("PARAM_ACTIVITY_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommend Users")
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended users for explore; no event URI is sent, which separates it from
     * launchUserListRecommend.
     */
    public static void launchUserListRecommendExplore(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE",
                        Params.UserListType.USER_LIST_TYPE_RECOMMEND_EXPLORE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommend Users")
                .nowIfLoggedIn(context);
    }

    public static void launchUserListTrendingExplore(Context context,
                                                     @NonNull String interestId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE",
                        Params.UserListType.USER_LIST_TYPE_TRENDING_EXPLORE.ordinal())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Trending Profiles")
                .nowIfLoggedIn(context);
    }

    /**
     * Users watching a shelf: both the owner's user id and the shelf id are read from the shelf
     * after nullCheck.
     */
    public static void launchUserListWatching(Context context, Shelf shelf) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE",
                        Params.UserListType.USER_LIST_TYPE_SHELF_WATCHING.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "New Watching")
                .nowIfLoggedIn(context);
    }


    /**
     * Wowers of an item, identified by the item's social topic id and type together with its
     * owner's user id.
     */
    public static void launchUserListItemWowers(Context context, Item item) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_WOWS.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_SOCIAL_TOPIC_ID", item.getSocialTopicId())
                .with("PARAM_SOCIAL_TOPIC_TYPE", item.getSocialTopicType())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Wows")
                .nowIfLoggedIn(context);
    }

    /**
     * For a group post the social owner is the group, so the group id goes in
     * PARAM_SOCIAL_OWNER_ID and no PARAM_USER_ID is set, unlike the item and snuppdate wower
     * lists.
     */
    public static void launchUserListGroupPostWowers(Context context, GroupPost post) {
        nullCheck(post);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_WOWS.ordinal())
                .with("PARAM_SOCIAL_OWNER_ID", post.getGroupId())
                .with("PARAM_SOCIAL_TOPIC_ID", post.getSocialTopicId())
                .with("PARAM_SOCIAL_TOPIC_TYPE", post.getSocialTopicType())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Wows")
                .nowIfLoggedIn(context);
    }

    /**
     * Wowers of a snuppdate, built the same way as the item version with the snuppdate's owner and
     * topic fields.
     */
    public static void launchUserListSnuppdateWowers(Context context, Snuppdate snuppdate) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_WOWS.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SOCIAL_TOPIC_ID", snuppdate.getSocialTopicId())
                .with("PARAM_SOCIAL_TOPIC_TYPE", snuppdate.getSocialTopicType())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Wows")
                .nowIfLoggedIn(context);
    }

    /**
     * Likers of a comment: topic type, id and owner come from the comment's social topic model,
     * and the comment id narrows the list to that one comment.
     */
    public static void launchUserListLikers(Context context, Comment comment) {
        nullCheck(comment);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_LIKERS.ordinal())
                .with("PARAM_USER_ID", comment.getUserId())
                .with("PARAM_SOCIAL_TOPIC_TYPE",
                        comment.getSocialTopicModel().getSocialTopicType())
                .with("PARAM_SOCIAL_TOPIC_ID",
                        comment.getSocialTopicModel().getSocialTopicId())
                .with("PARAM_SOCIAL_OWNER_ID",
                        comment.getSocialTopicModel().getSocialTopicOwnerId())
                .with("PARAM_COMMENT_ID", comment.getCommentId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Likes")
                .nowIfLoggedIn(context);
    }

    /**
     * Users behind a notification. The screen name starts as "Users" and only WATCHED_SHELF and
     * NEW_FOLLOWER change it; the sole data extra is the notification id.
     */
    public static void launchUserListNotification(Context context, Notification notification) {
        nullCheck(notification);

        String screenName = "Users";

        switch (notification.getNotificationType()) {
            case WATCHED_SHELF: {
                screenName = "New Watchers";
                break;
            }
            case NEW_FOLLOWER: {
                screenName = "New Followers";
                break;
            }
        }

        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_USER_LIST.ordinal())
                .with("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_NOTIFICATION.ordinal())
                .with("PARAM_NOTIFICATION_ID", notification.getNotificationId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", screenName)
                .nowIfLoggedIn(context);
    }

    /**
     * Shows all of a user's snuppdates, public and private, by passing false for the public-only
     * flag.
     */
    public static void launchUserSnuppdateList(Context context, String userId) {
        launchUserSnuppdateList(context, userId, false);
    }

    /**
     * The public-only flag is always sent, including false, because a primitive boolean is never
     * null when boxed for with.
     */
    public static void launchUserSnuppdateList(Context context, String userId, boolean publicSnuppdatesOnly) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_LIST.ordinal())
                .with("PARAM_SNUPPDATE_LIST_TYPE", Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_USER.ordinal())
                .with("PARAM_USER_ID", userId)
                .with("PARAM_PUBLIC_ONLY", publicSnuppdatesOnly)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "User Snuppdates")
                .nowIfLoggedIn(context);
    }

    /**
     * Single shelf opened from a notification.
     */
    public static void launchShelfNotification(Context context, Shelf shelf) {
        launchShelf(context, shelf, true);
    }

    /**
     * Single shelf opened from inside the app.
     */
    public static void launchShelf(Context context, Shelf shelf) {
        launchShelf(context, shelf, false);
    }

    /**
     * Single, non-embedded shelf screen with the SHELVES data type; the screen name comes from
     * shelfScreenName, which reports "My Shelf" for the current user's own shelf.
     */
    private static void launchShelf(Context context, Shelf shelf, boolean fromNotification) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF.ordinal())
                .with("PARAM_ACTION_NOTIFICATION", fromNotification)
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_SHELVES.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_EMBEDDED", false)
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * Shelf container fed by an activity event; the event URI tells the container which entry it
     * came from.
     */
    public static void launchShelfContainer(Context context,
                                            Shelf shelf,
                                            String activityEventUri) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_ACTIVITY.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ACTIVITY_EVENT_URI", activityEventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * Shelf container for explore recommendations; no event URI or interest id is sent.
     */
    public static void launchShelfContainerExploreRecommend(Context context, Shelf shelf) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_RECOMMEND_EXPLORE.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended shelves list tied to an event URI.
     */
    public static void launchShelfListRecommend(Context context,
                                                String activityEventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_LIST.ordinal())
                .with("PARAM_SHELF_LIST_TYPE",
                        Params.ShelfListType.SHELF_LIST_TYPE_RECOMMEND.ordinal())
                .with("PARAM_ACTIVITY_EVENT_URI", activityEventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommended Shelves")
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended shelves list for explore; same screen name as the event version but a different
     * list type.
     */
    public static void launchShelfListRecommendExplore(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_LIST.ordinal())
                .with("PARAM_SHELF_LIST_TYPE",
                        Params.ShelfListType.SHELF_LIST_TYPE_RECOMMEND_EXPLORE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommended Shelves")
                .nowIfLoggedIn(context);
    }

    public static void launchShelfListTrendingExplore(Context context,
                                                      @NonNull String interestId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_LIST.ordinal())
                .with("PARAM_SHELF_LIST_TYPE",
                        Params.ShelfListType.SHELF_LIST_TYPE_TRENDING_EXPLORE.ordinal())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Trending Shelves")
                .nowIfLoggedIn(context);
    }

    /**
     * Shelves watched, tied to an activity event URI.
     */
    public static void launchShelfListActivityWatched(Context context,
                                                      String activityEventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_LIST.ordinal())
                .with("PARAM_SHELF_LIST_TYPE",
                        Params.ShelfListType.SHELF_LIST_TYPE_ACTIVITY_WATCHED.ordinal())
                .with("PARAM_ACTIVITY_EVENT_URI", activityEventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Shelves Watched")
                .nowIfLoggedIn(context);
    }

    /**
     * Shelves the given user is watching, read by that user's id.
     */
    public static void launchShelfListWatchings(Context context, User user) {
        nullCheck(user);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_LIST.ordinal())
                .with("PARAM_SHELF_LIST_TYPE", Params.ShelfListType.SHELF_LIST_TYPE_WATCHING.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Watching")
                .nowIfLoggedIn(context);
    }

    /**
     * Shelf container in the RECOMMEND data type; the recommendation URI is stored under the same
     * PARAM_ACTIVITY_EVENT_URI key as the activity variant.
     */
    public static void launchShelfContainerRecommend(Context context,
                                                     Shelf shelf,
                                                     String recommendEventUri) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_RECOMMEND.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ACTIVITY_EVENT_URI", recommendEventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * Shelf container for trending explore under one interest id.
     */
    public static void launchShelfContainerExploreTrending(Context context,
                                                           Shelf shelf,
                                                           String interestId) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_TRENDING_EXPLORE.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * nullCheck covers both arguments, so a null watchingUser throws "Invalid parameter 1". The
     * watching user's id is sent separately from the shelf owner's id.
     */
    public static void launchShelfContainerInterestWatching(Context context,
                                                            Shelf shelf,
                                                            User watchingUser) {
        nullCheck(shelf, watchingUser);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_WATCHING.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_WATCHING_USER_ID", watchingUser.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * Shelf container reached from a search; query, filter and group id are each optional, and
     * null ones are left out by with.
     */
    public static void launchShelfContainerSearch(Context context,
                                                  Shelf shelf,
                                                  String query,
                                                  String filter,
                                                  String groupId) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_SEARCH.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_SEARCH_FILTER", filter)
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * Group search variant where the caller supplies the data type, so type must not be null;
     * unlike launchShelfContainerSearch no filter is sent.
     */
    public static void launchShelfContainerGroupSearch(Context context,
                                                       Shelf shelf,
                                                       String groupId,
                                                       String query,
                                                       Params.ShelfDataType type) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", type.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * Sale shelf screen, not embedded; only the owner id and a screen name chosen by sale.isMine()
     * are passed.
     */
    public static void launchShelfContainerSale(Context context, ItemsForSale sale) {
        nullCheck(sale);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_SALE.ordinal())
                .with("PARAM_USER_ID", sale.getUserId())
                .with("PARAM_EMBEDDED", false)
                .with("PARAM_ACTIVITY_SCREEN_NAME", forSaleShelfScreenName(sale.isMine()))
                .nowIfLoggedIn(context);
    }

    /**
     * Shelf container opened on one item: both shelf and item are checked, and the item id tells
     * the container where to start.
     */
    public static void launchShelfContainerItem(Context context, Shelf shelf, Item item) {
        nullCheck(shelf, item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_ITEM.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }


    /**
     * Shelf container over the owner's shelves, with the public-only flag sent as given.
     */
    public static void launchShelfContainerShelves(Context context, Shelf shelf, boolean publicOnly) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ShelfDataType.SHELF_DATA_TYPE_SHELVES.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_PUBLIC_ONLY", publicOnly)
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", shelfScreenName(shelf))
                .nowIfLoggedIn(context);
    }

    /**
     * Snuppdate container fed by an activity event URI.
     */
    public static void launchSnuppdateContainer(Context context,
                                                Snuppdate snuppdate,
                                                String eventUri) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_ACTIVITY.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }

    /**
     * Snuppdate container for a recommendation; the URI goes under PARAM_ACTIVITY_EVENT_URI like
     * the activity variant.
     */
    public static void launchSnuppdateContainerRecommend(Context context,
                                                         Snuppdate snuppdate,
                                                         String eventUri) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_RECOMMEND.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }

    /**
     * Snuppdate container for explore recommendations, with no event URI.
     */
    public static void launchSnuppdateContainerRecommendExplore(Context context,
                                                                Snuppdate snuppdate) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE",
                        Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_RECOMMEND_EXPLORE.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }


    /**
     * Snuppdate container for trending explore under one interest id.
     */
    public static void launchSnuppdateContainerTendingExplore(Context context,
                                                              Snuppdate snuppdate,
                                                              String interestId) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE",
                        Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_TRENDING_EXPLORE.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }

    /**
     * Search over the current user's own items, behind both gates.
     */
    public static void launchSearchMe(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SEARCH_ME.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Items Search")
                .nowIfLoggedIn(context);
    }

    /**
     * Targets CreateGroupActivity directly and starts it with now, so no startup or login check is
     * made here.
     */
    public static void launchCreateGroup(Context context) {
        launch(new Intent(context, CreateGroupActivity.class)).now(context);
    }

    /**
     * Item container reached from a search inside one shelf; the shelf supplies only its id, while
     * owner and item ids come from item.
     */
    public static void launchItemContainerSearchMyShelf(Context context,
                                                        Item item,
                                                        Shelf shelf,
                                                        String query,
                                                        boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_SEARCH_MY_SHELF.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Snuppdate container opened on one of its items; both arguments are null-checked and the item
     * id picks the starting point.
     */
    public static void launchSnuppdateContainerShelves(Context context,
                                                       Snuppdate snuppdate,
                                                       Item item) {
        nullCheck(snuppdate, item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_ITEM.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }

    /**
     * Snuppdate container with no item selected, the counterpart of
     * launchSnuppdateContainerShelves.
     */
    public static void launchSnuppdateContainerNoItem(Context context, Snuppdate snuppdate) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_NO_ITEM.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container over all of the owner's items, optionally opening the comment entry.
     */
    public static void launchItemContainerAllItems(Context context,
                                                   Item item,
                                                   boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_ITEMS.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container over the owner's unshelved items.
     */
    public static void launchItemContainerUnshelvedItems(Context context, Item item) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_UNSHELVED.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container scoped to one snuppdate, whose id is passed next to the item's ids.
     */
    public static void launchItemContainerSnuppdate(Context context,
                                                    Item item,
                                                    Snuppdate snuppdate) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_SNUPPDATE.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Invite screen; takes an Activity but goes through the same gates as Context callers.
     */
    public static void launchInvite(Activity activity) {
        launch(activity, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_INVITE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Find and Invite Friends")
                .nowIfLoggedIn(activity);
    }

    /**
     * Share-my-profile screen behind both gates.
     */
    public static void launchShareMyProfile(Activity activity) {
        launch(activity, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_SHARE_MY_PROFILE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Share My Profile")
                .nowIfLoggedIn(activity);
    }

    /**
     * New message screen behind both gates.
     */
    public static void launchAddMessage(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ADD_MESSAGE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "New Message")
                .nowIfLoggedIn(context);
    }

    /**
     * Conversation with a user, not from a notification and without a listing.
     */
    public static void launchThread(Context context, User user) {
        launchThread(context, user.getUserId(), null, false);
    }

    /**
     * Same conversation screen flagged as coming from a notification.
     */
    public static void launchThreadNotification(Context context, User user) {
        launchThread(context, user.getUserId(), null, true);
    }

    /**
     * Conversation tied to a listing; a null listingId leaves PARAM_LISTING_ID out of the Intent.
     */
    public static void launchThreadListing(@NonNull Context context,
                                           @NonNull String userId,
                                           @Nullable String listingId) {
        launchThread(context, userId, listingId, false);
    }

    /**
     * Shared builder for the three thread entry points; userId is checked through
     * Contracts.ensureNonNull before any extra is added, and no screen name is set.
     */
    private static void launchThread(@NonNull Context context,
                                     @NonNull String userId,
                                     @Nullable String listingId,
                                     boolean fromNotification) {
        Contracts.ensureNonNull(userId, "userId is required");
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_THREAD.ordinal())
                .with("PARAM_USER_ID", userId)
                .with("PARAM_LISTING_ID", listingId)
                .with("PARAM_ACTION_NOTIFICATION", fromNotification)
                .nowIfLoggedIn(context);
    }

    /**
     * Add-snuppdate form fed by a capture session and optional caption, returning
     * REQUEST_ADD_SNUPPDATE to the Activity when both gates pass.
     */
    public static void launchAddSnuppdate(Activity activity, String captureSessionId, String caption) {
        launch(activity, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EDIT_SNUPPDATE.ordinal())
                .with("PARAM_CAPTURE_SESSION_ID", captureSessionId)
                .with("PARAM_SNUPPDATE_CAPTION", caption)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Add Snuppdate")
                .nowIfLoggedInForResult(activity, Params.REQUEST_ADD_SNUPPDATE);
    }

    /**
     * Editing an existing snuppdate uses the same EDIT_SNUPPDATE activity type as adding one; the
     * presence of the snuppdate id in place of a capture session tells them apart.
     */
    public static void launchEditSnuppdate(Context context, Snuppdate snuppdate) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EDIT_SNUPPDATE.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Edit Snuppdate").nowIfLoggedIn(context);
    }

    /**
     * Shelf editor keyed only by shelf id.
     */
    public static void launchEditShelf(Context context, Shelf shelf) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EDIT_SHELF.ordinal())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Edit Shelf").nowIfLoggedIn(context);
    }

    /**
     * Creating a shelf is a home action rather than its own screen: PARAM_CREATE_SHELF travels in
     * extras to the MY_STUFF tab, and a HomeActivity caller receives those extras through
     * switchTab without a new Activity.
     */
    public static void launchCreateShelf(@NonNull Activity activity) {
        Bundle extras = new Bundle();
        extras.putBoolean("PARAM_CREATE_SHELF", true);
        startHome(activity, HomeActivity.Tab.MY_STUFF, extras);
    }

    /**
     * Targets ItemEditorActivity directly and starts it for REQUEST_CAMERA_COMPLETE with no gate;
     * the shelf id and capture session id are both optional.
     */
    public static void launchAddItemsForm(Activity activity, String shelfId, String captureSessionId) {
        launch(new Intent(activity, ItemEditorActivity.class))
                .with("PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ADD_ITEMS.ordinal())
                .with("PARAM_CAPTURE_SESSION_ID", captureSessionId)
                .with("PARAM_SHELF_ID", shelfId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Add Items")
                .nowForResult(activity, Params.REQUEST_CAMERA_COMPLETE);
    }

    /**
     * Also targets ItemEditorActivity, but behind both gates and with PARAM_EDIT_MODE set, since
     * it edits an existing local item instead of adding new ones.
     */
    public static void launchEditItem(Context context, Integer localItemId) {
        launch(new Intent(context, ItemEditorActivity.class))
                .with("PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EDIT_ITEM.ordinal())
                .with("PARAM_LOCAL_ITEM_ID", localItemId)
                .with("PARAM_EDIT_MODE", true)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Edit Item").nowIfLoggedIn(context);
    }

    /**
     * Bulk item editor; the flag picks both the data set and the screen name, so true gives "Edit
     * Unshelved Items" and false "Edit All Items".
     */
    public static void launchEditItems(Context context, boolean unshelved) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EDIT_ITEMS.ordinal())
                .with("PARAM_UNSHELVED", unshelved)
                .with("PARAM_ACTIVITY_SCREEN_NAME",
                        unshelved ? "Edit Unshelved Items" : "Edit All Items")
                .nowIfLoggedIn(context);
    }

    /**
     * Shelf search where PARAM_SEARCH_FILTER carries the ShelfSortType ordinal as an int, while
     * other helpers store a String filter under that same key, so the reader must expect the type
     * this screen sends.
     */
    public static void launchSearchShelf(Context context,
                                         Shelf shelf, ShelfSortType searchType) {
        nullCheck(shelf);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SEARCH_SHELF.ordinal())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_SEARCH_FILTER", searchType.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Search Shelf Screen")
                .nowIfLoggedIn(context);
    }

    /**
     * The report screens here share REQUEST_REPORT, so the caller's result handler cannot tell
     * them apart by request code alone.
     */
    public static void launchReportItem(Context context, Item item) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_REPORT_ITEM.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Report Item")
                .nowIfLoggedInForResult(context, Params.REQUEST_REPORT);
    }

    /**
     * Report a shelf, identified by owner and shelf id.
     */
    public static void launchReportShelf(Context context, Shelf shelf) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_REPORT_SHELF.ordinal())
                .with("PARAM_USER_ID", shelf.getUserId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Report Shelf")
                .nowIfLoggedInForResult(context, Params.REQUEST_REPORT);
    }

    /**
     * Report a snuppdate, identified by owner and snuppdate id.
     */
    public static void launchReportSnuppdate(Context context, Snuppdate snuppdate) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_REPORT_SNUPPDATE.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Report Snuppdate")
                .nowIfLoggedInForResult(context, Params.REQUEST_REPORT);
    }

    /**
     * Report a user by id.
     */
    public static void launchReportUser(Context context, User user) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_REPORT_USER.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Report User")
                .nowIfLoggedInForResult(context, Params.REQUEST_REPORT);
    }


    /**
     * Report a conversation, identified only by the other user's id.
     */
    public static void launchReportThread(Context context, User user) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_REPORT_THREAD.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Report Conversation")
                .nowIfLoggedInForResult(context, Params.REQUEST_REPORT);
    }

    /**
     * Global search; a null keyword string is turned into "" so PARAM_SEARCH_QUERY is always
     * present.
     */
    public static void launchSearchGlobal(Context context, String keywords) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SEARCH.ordinal())
                .with("PARAM_DATA_TYPE", Params.SearchType.SEARCH_TYPE_GLOBAL.ordinal())
                .with("PARAM_SEARCH_QUERY", keywords == null ? "" : keywords)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Search")
                .nowIfLoggedIn(context);
    }

    /**
     * Search screen with the keyboard shown and no starting term.
     */
    public static void launchSearchActivity(Context context, SearchType type, @Nullable String historyKey) {
        launchSearchActivity(context, type, historyKey, null);
    }

    /**
     * Search screen with the keyboard shown and an optional starting term.
     */
    public static void launchSearchActivity(Context context, SearchType type,
                                            @Nullable String historyKey, @Nullable String term) {
        launchSearchActivity(context, type, true, historyKey, term, null);
    }

    /**
     * Targets SearchActivity directly with no gate. The search type is stored as the enum object,
     * not an ordinal. The extras bundle is merged last, so any of its keys overwrite values set
     * earlier in this chain.
     */
    public static void launchSearchActivity(Context context, SearchType type,
                                            boolean showSoftKeyboard,
                                            @Nullable String historyKey,
                                            @Nullable String term,
                                            @Nullable Bundle extras) {
        launch(new Intent(context, SearchActivity.class))
                .with(SearchParams.PARAM_SEARCH_TYPE, type)
                .with(SearchParams.PARAM_SHOW_SOFT_KEYBOARD, showSoftKeyboard)
                .with(SearchParams.PARAM_SEARCH_HISTORY_KEY, historyKey)
                .with(SearchParams.PARAM_SEARCH_TERM, term)
                .with(extras)
                .now(context);
    }

    /**
     * Group search with five result tabs in a fixed order, a hint built from the group title, and
     * the keyboard hidden; the group id and tab array ride in the extras bundle instead of
     * separate with calls.
     */
    public static void launchSearchActivityForGroup(@NonNull Context context, @NonNull Group group) {
        SearchType[] tabs = {SearchType.GROUP_ITEMS, SearchType.GROUP_SHELVES, SearchType.GROUP_POSTS,
                SearchType.GROUP_PEOPLE, SearchType.GROUP_SNUPPDATES};
        Bundle extras = new Bundle();
        extras.putString(SearchParams.PARAM_GROUP_ID, group.getGroupId());
        // The hint is flattened to a String with toString, so any styling in the value returned by
        // I18n is lost in the Intent.
        extras.putString("PARAM_SEARCH_BOX_HINT",
                I18n.groupSearchInputHint(context, group.getTitle()).toString());
        // A SearchType array is Serializable, so the tab order survives the trip through the
        // Intent as one extra.
        extras.putSerializable("TABS_DATA_SOURCE", tabs);
        launchSearchActivity(context, SearchType.GROUP_ALL, false, null, null, extras);
    }

    /**
     * Hashtag search: the overall type is always ALL and the caller's type is sent separately as
     * the selected tab; no keyboard or history key extras are set.
     */
    public static void launchSearchActivityHashtag(Context context, SearchType selectedType,
                                                   @Nullable String term) {
        launch(new Intent(context, SearchActivity.class))
                .with(SearchParams.PARAM_SEARCH_TYPE, SearchType.ALL)
                .with(SearchParams.PARAM_SEARCH_SELECTED_TYPE, selectedType)
                .with(SearchParams.PARAM_SEARCH_TERM, term)
                .now(context);
    }

    /**
     * In-app web page via MainActivity, started with now so it opens in any login state.
     */
    public static void launchWebUrl(Context context, String title, String url) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_WEB_URL.ordinal())
                .with("PARAM_WEB_TITLE", title)
                .with("PARAM_WEB_URL", url)
                .now(context);
    }

    /**
     * Tries the store app first through a market URI and falls back to the web listing when no
     * Activity can handle it. NEW_TASK is set on both Intents because Android requires it when
     * startActivity is called from a non-Activity context.
     */
    public static void launchPlayStore(Context context) {
        try {
            launch(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.valdato.snuppsdroid"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    .now(context);
        } catch (ActivityNotFoundException ex) {
            // Reached only when the market Intent throws ActivityNotFoundException; if this web
            // Intent also finds no handler, the exception leaves the method.
            launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com" +
                            "/store/apps/details?id=com.valdato.snuppsdroid"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    .now(context);
        }
    }

    /**
     * Login gate for the camera that returns true when the user was sent to the walkthrough, in
     * which case the caller should not open the camera itself. The MultiCaptureActivity Intent is
     * only built to be stored as the redirect target and is not started here.
     */
    public static boolean authenticateRedirectToCamera(Activity activity) {
        Intent intent = new Intent(activity, MultiCaptureActivity.class);
        boolean shouldLogin = redirectToLogin(activity, intent);

        if (shouldLogin) {
            ActivityLauncher.launchWalkthrough(activity);
        }

        return shouldLogin;
    }

    /**
     * Adds a String list extra; a null list is skipped so the key stays absent.
     */
    public ActivityLauncher withStrings(String param, ArrayList<String> value) {
        if (value != null) {
            intent.putStringArrayListExtra(param, value);
        }
        return this;
    }

    /**
     * Adds an Integer list extra; a null list is skipped so the key stays absent.
     */
    public ActivityLauncher withIntegers(String param, ArrayList<Integer> value) {
        if (value != null) {
            intent.putIntegerArrayListExtra(param, value);
        }
        return this;
    }

    /**
     * Adds one extra through the Serializable overload of putExtra, since value's static type is
     * Serializable; null values are skipped so the key stays absent, which lets helpers pass
     * optional ids without branching.
     */
    public ActivityLauncher with(String param, Serializable value) {
        if (value != null) {
            intent.putExtra(param, value);
        }
        return this;
    }

    /**
     * Merges a whole bundle into the Intent; keys already present are overwritten, and a null
     * bundle adds nothing.
     */
    public ActivityLauncher with(@Nullable Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        return this;
    }

    /**
     * Adds the extra only when condition is true. Arguments are evaluated before the call, so
     * value is computed even when it ends up unused.
     */
    public ActivityLauncher when(boolean condition, String param, Serializable value) {
        if (condition) {
            return with(param, value);
        }
        return this;
    }


    /**
     * Starts the Intent at once with no startup or login check.
     */
    public void now(Context context) {
        context.startActivity(intent);
    }

    /**
     * Same as now but passes Activity options, for example a transition, straight to
     * startActivity.
     */
    public void now(Context context, Bundle options) {
        context.startActivity(intent, options);
    }

    /**
     * Gated start with no result; -1 is the sentinel that nowIfLoggedInForResult reads as "no
     * request code".
     */
    public void nowIfLoggedIn(Context context) {
        nowIfLoggedInForResult(context, -1);
    }

    /**
     * Checks startup before login: if startup is unshown the user goes to StartUpActivity,
     * otherwise a logged-out user goes to the walkthrough. Either redirect helper stores this
     * Intent first, so it can be replayed later. Only when both pass is the Intent actually
     * started.
     */
    public void nowIfLoggedInForResult(Context context, int requestCode) {
        if (redirectToStartup(context, intent)) {
            launchStartup(context);
        }
        else if (redirectToLogin(context, intent)) {
            launchWalkthrough(context);
        }
        else {
            // A result is requested only with a real code and an Activity context; from an
            // application context or with -1 this falls back to plain startActivity and no result
            // is returned.
            if (requestCode != -1 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
            else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Restarts the task with this Intent's component as its root. Only the component and the
     * extras are carried over; flags, action and data set on the original Intent are not copied
     * into the new one.
     */
    public void nowClearingBackStack(Activity activity) {
        Bundle extras = intent.getExtras();
        Intent newIntent = Intent.makeRestartActivityTask(intent.getComponent());
        // Empty extras are skipped along with null ones, so the restart Intent carries nothing
        // when there is nothing to carry.
        if (extras != null && !extras.isEmpty()) {
            newIntent.putExtras(extras);
        }
        activity.startActivity(newIntent);
        // The caller is finished even though the task restart already clears it, so it also goes
        // away in any case where it survived the restart.
        activity.finish();
    }

    /**
     * Starts for a result delivered to the fragment's onActivityResult; no gate is applied.
     */
    public void nowForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts for a result delivered to the Activity; no gate is applied.
     */
    public void nowForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Three-way choice of result target. With a fragment, the result goes to it. Without one, the
     * result goes to the Activity only if the flag is set and context is an Activity; otherwise
     * the Intent is started plainly and no result comes back. No path here checks login or
     * startup.
     */
    public void nowForActivityResultIfNoFragGiven(Context context,
                                                  Fragment targetFragment,
                                                  int requestCode,
                                                  boolean useActivityIfNoFragment) {
        if (targetFragment == null) {
            if (useActivityIfNoFragment && context instanceof Activity) {
                Activity activity = (Activity) context;
                nowForResult(activity, requestCode);
            }
            else {
                ActivityLauncher.this.now(context);
            }
        }
        else {
            nowForResult(targetFragment, requestCode);
        }
    }


    /**
     * Replaces the Intent being built, discarding every extra added so far; later with calls write
     * into the new one.
     */
    public void using(Intent intent) {
        this.intent = intent;
    }

    /**
     * Image editor started for REQUEST_IMAGE_CROPPED on the fragment; fallbackActivity only serves
     * as the Context for the Intent and is not sent a result.
     */
    public static void launchImageEditor(Activity fallbackActivity,
                                         Fragment fragment,
                                         Long imageId,
                                         Integer localItemId) {
        launch(new Intent(fallbackActivity, ImageEditorActivity.class)
        ).with("PARAM_IMAGE_ID", imageId)
                .with("PARAM_LOCAL_ITEM_ID", localItemId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Add Item Edit View Cropper")
                .nowForResult(fragment, Params.REQUEST_IMAGE_CROPPED);
    }

    /**
     * Item image previewer opened at a position. PreviewType is stored as the enum object, not its
     * ordinal, and the result returns to the fragment.
     */
    public static void launchImagePreviewer(Activity activity,
                                            Fragment fragment,
                                            Item item,
                                            int position) {
        launch(new Intent(activity, ImagePreviewerActivity.class))
                .with("PARAM_POSITION", position)
                .with("PARAM_PREVIEW_TYPE", Params.PreviewType.PREVIEW_TYPE_ITEM)
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Full Screen View")
                .nowForResult(fragment, Params.REQUEST_IMAGE_PREVIEW);
    }

    /**
     * Snuppdate image previewer, started with now, so no result and no gate.
     */
    public static void launchImagePreviewer(Activity activity, Snuppdate snuppdate) {
        launch(new Intent(activity, ImagePreviewerActivity.class))
                .with("PARAM_PREVIEW_TYPE", Params.PreviewType.PREVIEW_TYPE_SNUPPDATE)
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Full Screen View")
                .now(activity);
    }

    /**
     * Profile image previewer, started with now and keyed only by user id.
     */
    public static void launchImagePreviewer(@NonNull Context context, @NonNull User user) {
        launch(new Intent(context, ImagePreviewerActivity.class))
                .with("PARAM_PREVIEW_TYPE", Params.PreviewType.PREVIEW_TYPE_PROFILE)
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Full Screen View")
                .now(context);
    }

    /**
     * Adds a new item through multi-capture; Integer.MAX_VALUE as the photo cap means the capture
     * screen gets no real limit from this path.
     */
    public static void launchAddItem(Activity activity, Fragment fragment, String shelfId) {
        launchMultiCapture(activity, fragment, shelfId, null, Integer.MAX_VALUE);
    }

    /**
     * Shared camera launcher for new items and added views. When the fragment is nested, its
     * parent becomes the result target. The screen name depends on localItemId: present means
     * "Capture Views", null means "Capture Item". With no fragment at all, the result falls back
     * to the Activity.
     */
    private static void launchMultiCapture(Activity activity,
                                           Fragment fragment,
                                           String shelfId,
                                           Integer localItemId,
                                           long maxPhotoCount) {
        // Results go to the parent fragment when there is one
        if (fragment != null && fragment.getParentFragment() != null) {
            // The result target moves up one level only; a deeper nesting still ends at the direct
            // parent.
            fragment = fragment.getParentFragment();
        }
        // The shelf id and local item id go in only when non-null, while the photo cap is always
        // sent as a long.
        launch(new Intent(activity,
                MultiCaptureActivity.class))
                .when(shelfId != null, "PARAM_SHELF_ID", shelfId)
                .when(localItemId != null, "PARAM_LOCAL_ITEM_ID", localItemId)
                .when(localItemId != null, "PARAM_ACTIVITY_SCREEN_NAME",
                        "Capture Views")
                .when(localItemId == null, "PARAM_ACTIVITY_SCREEN_NAME",
                        "Capture Item")
                .with("PARAM_MAX_PHOTO_COUNT", maxPhotoCount)
                .nowForActivityResultIfNoFragGiven(activity, fragment,
                        Params.REQUEST_CAMERA_COMPLETE, true);
    }


    /**
     * Snuppdate camera for REQUEST_ADD_SNUPPDATE, returned to the fragment or, when fragment is
     * null, to the Activity.
     */
    public static void launchSnuppdateCapture(Fragment fragment, Activity activity) {
        launch(new Intent(activity, StandardCameraActivity.class))
                .with("PARAM_SINGLE_CAPTURE_TYPE", SingleCaptureType.SNUPPDATE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Capture Snuppdate")
                .nowForActivityResultIfNoFragGiven(activity, fragment,
                        Params.REQUEST_ADD_SNUPPDATE, true);

    }

    /**
     * The Intent's Context comes from fragment.getActivity(), so the fragment must be attached.
     * The request code records which mode was asked for: REQUEST_AVATAR_LIBRARY when the gallery
     * is enabled, REQUEST_AVATAR_CAMERA otherwise.
     */
    public static void launchAvatarCapture(Fragment fragment, boolean galleryEnabled) {
        launch(new Intent(fragment.getActivity(), StandardCameraActivity.class))
                .with("PARAM_SINGLE_CAPTURE_TYPE", SingleCaptureType.AVATAR.ordinal())
                .with("PARAM_OPEN_GALLERY", galleryEnabled)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Capture Avatar")
                .nowForResult(fragment,
                        galleryEnabled
                                ? Params.REQUEST_AVATAR_LIBRARY
                                : Params.REQUEST_AVATAR_CAMERA);

    }

    /**
     * Gallery picker returning REQUEST_GALLERY_COMPLETE to the fragment; the selection cap is sent
     * only when non-null.
     */
    public static void launchGalleryActivity(Fragment fragment,
                                             Activity fallbackActivity,
                                             Long maxGallerySelectionCount) {
        launch(new Intent(fallbackActivity, GalleryActivity.class))
                .when(maxGallerySelectionCount != null,
                        "PARAM_MAX_GALLERY_SELECTION_COUNT",
                        maxGallerySelectionCount)
                .nowForResult(fragment, Params.REQUEST_GALLERY_COMPLETE);
    }

    /**
     * Listing form, targeted at EbayListingActivity directly. No fragment is ever passed, so the
     * result goes to context when it is an Activity and is lost otherwise.
     */
    public static void launchEbayListingForm(Context context,
                                             Integer localItemId,
                                             boolean actionNow,
                                             boolean actionListingReview) {
        launch(new Intent(context, EbayListingActivity.class))
                .with("PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EBAY_LISTING_FORM.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Ebay Listing")
                .with("PARAM_ACTION_NOW", actionNow)
                .with("PARAM_LOCAL_ITEM_ID", localItemId)
                .with("PARAM_ACTION_LISTING_REVIEW", actionListingReview)
                .nowForActivityResultIfNoFragGiven(context, null,
                        Params.REQUEST_EBAY_LISTING, true);
    }

    /**
     * Submitted confirmation started for REQUEST_EBAY_LISTING_SUBMITTED on the Activity, with no
     * gate.
     */
    public static void launchEbayListingSubmitted(Activity activity) {
        launch(activity, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_EBAY_LISTING_SUBMITTED.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Ebay Listing Submitted")
                .nowForResult(activity, Params.REQUEST_EBAY_LISTING_SUBMITTED);
    }

    /**
     * Terms review returns REQUEST_EBAY_LISTING, the same code as the listing form, so the
     * caller's handler must tell the two apart another way.
     */
    public static void launchEbayListingReviewTerms(Activity activity) {
        launch(activity, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_EBAY_LISTING_REVIEW_TERMS.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Ebay Listing Terms")
                .nowForResult(activity, Params.REQUEST_EBAY_LISTING);
    }

    /**
     * Sends exactly one of the two ids: a LocalItem supplies its local id and no item id, while
     * any other Item supplies its item id and no local id; the null one is skipped by with.
     */
    public static void launchEbayListingMatchingItem(Context context,
                                                     BaseFragment targetFragment,
                                                     Item item) {
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_EBAY_LISTING_MATCHING_ITEM.ordinal())
                .with("PARAM_ITEM_ID",
                        item instanceof LocalItem ? null : item.getItemId())
                .with("PARAM_LOCAL_ITEM_ID",
                        item instanceof LocalItem ? ((LocalItem) item).getLocalItemId() : null)
                .nowForActivityResultIfNoFragGiven(context, targetFragment,
                        Params.REQUEST_EBAY_LISTING_MATCHING_ITEM, true);
    }

    /**
     * Message screen whose confirmation comes back as REQUEST_EBAY_MESSAGE_CONFIRM to the
     * fragment, or to the Activity when no fragment is given.
     */
    public static void launchEbayMessage(Context context,
                                         Fragment targetFragment,
                                         String message) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EBAY_MESSAGE.ordinal())
                .with("PARAM_MESSAGE", message)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Important Message from eBay")
                .nowForActivityResultIfNoFragGiven(context, targetFragment,
                        Params.REQUEST_EBAY_MESSAGE_CONFIRM, true);
    }

    /**
     * Web login screen with a return action id, started with now so it works before the app
     * session is established.
     */
    public static void launchEBayLogin(Context context, String title, String url, int returnActionId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EBAY_LOGIN.ordinal())
                .with("PARAM_WEB_TITLE", title)
                .with("PARAM_WEB_URL", url)
                .with("PARAM_WEB_RETURN_ACTION", returnActionId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Ebay Authentication")
                .now(context);
    }

    /**
     * Returns false once startup has been shown. Otherwise it stores the Intent as the redirect
     * target and returns true, so calling it has a side effect whenever it returns true.
     */
    public static boolean redirectToStartup(Context context, Intent intent) {
        if (getValdatoApplication(context).isStartupShown()) {
            return false;
        }
        getValdatoApplication(context).setRedirectIntent(intent);
        return true;
    }

    /**
     * Returns false when logged in. Otherwise it stores the Intent as the redirect target,
     * replacing any one stored before, and returns true.
     */
    public static boolean redirectToLogin(Context context, Intent intent) {
        if (getValdatoApplication(context).getRestApiManager().isLoggedIn()) {
            return false;
        }
        else {
            getValdatoApplication(context).setRedirectIntent(intent);
            return true;
        }
    }

    /**
     * Casts the application context, so it throws ClassCastException if the app's Application
     * class is not ValdatoApplication.
     */
    public static ValdatoApplication getValdatoApplication(Context context) {
        return ((ValdatoApplication) context.getApplicationContext());
    }

    /**
     * Throws NullPointerException at the first null argument, naming its position:
     * nullCheck(shelf, item) with a null item gives "Invalid parameter 1". A call with no
     * arguments passes.
     */
    public static void nullCheck(Model... models) {
        for (int i = 0; i < models.length; i++) {
            if (models[i] == null) {
                throw new NullPointerException("Invalid parameter " + i);
            }
        }
    }

    /**
     * "My Shelf" for the current user's own shelf, "Shelf" for others and for null.
     */
    private static String shelfScreenName(Shelf shelf) {
        if (shelf == null) {
            return "Shelf";
        }
        if (shelf.isMine()) {
            return "My Shelf";
        }
        return "Shelf";
    }

    /**
     * "My For Sale" for the current user's sale shelf, "For Sale" otherwise.
     */
    private static String forSaleShelfScreenName(boolean mine) {
        if (mine) {
            return "My For Sale";
        }
        else {
            return "For Sale";
        }
    }

    /**
     * Prefixes the title by data type, so ("Cameras", "trending") gives "Trending Cameras". An
     * unknown type returns the title unchanged and a null title returns null, but a null
     * interestDataType throws NullPointerException from the String switch.
     */
    private static String interestScreenName(String

                                                     title,
                                             String interestDataType) {
        if (title == null) {
            return null;
        }
        switch (interestDataType) {
            case "latest": {
                return "Recent" + " " + title;
            }
            case "discover": {
                return "Discover" + " " + title;
            }
            case "trending": {
                return "Trending" + " " + title;
            }
        }
        return title;
    }

    /**
     * "My Item" for the current user's own item, "Item" for others and for null.
     */
    private static String itemScreenName(Item item) {
        if (item == null) {
            return "Item";
        }
        if (item.isMine()) {
            return "My Item";
        }
        return "Item";
    }


    /**
     * "My Snuppdate" for the current user's own snuppdate, "Snuppdate" for others and for null.
     */
    private static String snuppdateScreenName(Snuppdate snuppdate) {
        if (snuppdate == null) {
            return "Snuppdate";
        }
        if (snuppdate.isMine()) {
            return "My Snuppdate";
        }
        return "Snuppdate";
    }

    /**
     * Fixed analytics name used by launchOfferDetail.
     */
    private static String offerDetailScreenName() {
        return "Offer Details";
    }

    /**
     * Adds views to an existing local item through multi-capture with a caller-chosen cap; the
     * Activity comes from the fragment, so it must be attached.
     */
    public static void launchAddViews(Fragment targetFragment,
                                      Integer localItemId,
                                      long maxPhotos) {
        launchMultiCapture(targetFragment.getActivity(), targetFragment, null, localItemId, maxPhotos);
    }


    /**
     * View flag editor; context only builds the Intent, and the result returns to the fragment as
     * REQUEST_EDIT_ITEM_VIEW with no gate.
     */
    public static void launchEditItemViewFlags(Fragment targetFragment, Context context,
                                               String itemId, String viewId,
                                               Integer localItemId, int index, boolean isPublic) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_EDIT_ITEM_VIEW_FLAGS.ordinal())
                .with("PARAM_ITEM_ID", itemId)
                .with("PARAM_VIEW_ID", viewId)
                .with("PARAM_LOCAL_ITEM_ID", localItemId)
                .with("PARAM_ITEM_VIEW_INDEX", index)
                .with("PARAM_ITEM_VIEW_IS_PUBLIC", isPublic)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Edit Item View Flags")
                .nowForResult(targetFragment, Params.REQUEST_EDIT_ITEM_VIEW);
    }

    /**
     * Shelf search results list keyed by the raw query.
     */
    public static void launchShelfListSearch(Context context,
                                             String query) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_LIST.ordinal())
                .with("PARAM_SHELF_LIST_TYPE", Params.ShelfListType.SHELF_LIST_TYPE_SEARCH.ordinal())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Search Shelves Result")
                .nowIfLoggedIn(context);
    }

    /**
     * Only SHELF_LIST_TYPE_TRENDING_GROUP_SEARCH gets the trending shelves name; every other type
     * keeps the recent shelves name. The type's ordinal goes through unchanged.
     */
    public static void launchShelfListSearchGroup(Context context,
                                                  String groupId,
                                                  String query,
                                                  Params.ShelfListType type) {
        String screenName = AnalyticsViewName.GROUP_RECENT_SHELVES.getValue();
        if (type == Params.ShelfListType.SHELF_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            screenName = AnalyticsViewName.GROUP_TRENDING_SHELVES.getValue();
        }

        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SHELF_LIST.ordinal())
                .with("PARAM_SHELF_LIST_TYPE", type.ordinal())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", screenName)
                .nowIfLoggedIn(context);
    }

    /**
     * Item search results list keyed by the raw query.
     */
    public static void launchItemsListSearch(Context context,
                                             String query) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE", Params.ItemListType.ITEM_LIST_TYPE_SEARCH.ordinal())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Search Items Result")
                .nowIfLoggedIn(context);
    }

    /**
     * Top users landing screen, started with now so it is reachable before login.
     */
    public static void launchGatekeeperTopUsers(@NonNull Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_LANDING_TOP_USERS.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Top Interest Users")
                .now(context);
    }

    /**
     * Three-way screen name: trending and recent group search types get their own names, and any
     * other type, for-sale included, keeps the for-sale items name.
     */
    public static void launchItemsListSearchGroup(Context context,
                                                  String groupId,
                                                  String query,
                                                  Params.ItemListType type) {
        String screenName = AnalyticsViewName.GROUP_FOR_SALE_ITEMS.getValue();
        if (type == Params.ItemListType.ITEM_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            screenName = AnalyticsViewName.GROUP_TRENDING_ITEMS.getValue();
        }
        else if (type == Params.ItemListType.ITEM_LIST_TYPE_RECENT_GROUP_SEARCH) {
            screenName = AnalyticsViewName.GROUP_RECENT_ITEMS.getValue();
        }

        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE", type.ordinal())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", screenName)
                .nowIfLoggedIn(context);
    }

    /**
     * List of all of the current user's items, behind both gates.
     */
    public static void launchItemsListAll(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE", Params.ItemListType.ITEM_LIST_TYPE_ALL_ITEMS.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "All Items")
                .nowIfLoggedIn(context);
    }

    /**
     * List of unshelved items, behind both gates.
     */
    public static void launchItemsListUnshelved(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE", Params.ItemListType.ITEM_LIST_TYPE_UNSHELVED.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Unshelved Items")
                .nowIfLoggedIn(context);
    }

    /**
     * Items from an activity event, stored under PARAM_ACTIVITY_EVENT_URI.
     */
    public static void launchItemsList(Context context, String activityEventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE", Params.ItemListType.ITEM_LIST_TYPE_ACTIVITY.ordinal())
                .with("PARAM_ACTIVITY_EVENT_URI", activityEventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Activity Items")
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended items store their URI under PARAM_EVENT_URI, not PARAM_ACTIVITY_EVENT_URI, so
     * the reader must use the key that matches this list type.
     */
    public static void launchItemsListRecommend(Context context, String eventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE", Params.ItemListType.ITEM_LIST_TYPE_RECOMMEND.ordinal())
                .with("PARAM_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommend Items")
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended items for explore, with no event URI.
     */
    public static void launchItemsListRecommendExplore(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE",
                        Params.ItemListType.ITEM_LIST_TYPE_RECOMMEND_EXPLORE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommend Items")
                .nowIfLoggedIn(context);
    }

    /**
     * Trending items for one interest id.
     */
    public static void launchItemsListTrendingExplore(Context context,
                                                      @NonNull String interestId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE", Params.ItemListType.ITEM_LIST_TYPE_TRENDING_EXPLORE.ordinal())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Trending Items")
                .nowIfLoggedIn(context);
    }


    /**
     * Items added for a news event, again under PARAM_EVENT_URI.
     */
    public static void launchItemsListNews(Context context, String eventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_LIST.ordinal())
                .with("PARAM_ITEM_LIST_TYPE", Params.ItemListType.ITEM_LIST_TYPE_NEWS.ordinal())
                .with("PARAM_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Items Added")
                .nowIfLoggedIn(context);
    }

    /**
     * Single item opened from inside the app.
     */
    public static void launchItemContainerSingle(Context context,
                                                 Item item,
                                                 boolean enterComment) {
        launchItemContainerSingle(context, item, enterComment, false);
    }

    /**
     * Single item opened from a notification; also reached from launchPost for bare item posts.
     */
    public static void launchItemContainerSingleNotification(Context context,
                                                             Item item,
                                                             boolean enterComment) {
        launchItemContainerSingle(context, item, enterComment, true);
    }

    /**
     * Single-item container. The notification and comment flags are always sent, even when false,
     * because primitive booleans never box to null.
     */
    private static void launchItemContainerSingle(Context context,
                                                  Item item,
                                                  boolean enterComment,
                                                  boolean fromNotification) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_ACTION_NOTIFICATION", fromNotification)
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_SINGLE.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container from a search with no group and no location.
     */
    public static void launchItemContainerSearch(Context context,
                                                 Item item, String query, String filter,
                                                 boolean enterComment) {
        launchItemContainerSearch(context, item, query, filter, null, null, enterComment);
    }

    /**
     * The location is converted to a JSON string by LocationUtil before being stored, so the
     * receiver gets a String under PARAM_LOCATION and not a Location object.
     */
    public static void launchItemContainerSearch(Context context,
                                                 Item item, String query, String filter,
                                                 @Nullable String groupId,
                                                 @Nullable Location locationData,
                                                 boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_SEARCH.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_FILTER", filter)
                .with("PARAM_LOCATION", LocationUtil.toJsonString(locationData))
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Both arguments are null-checked separately. The user id comes from the user argument rather
     * than from the item, so the item container is scoped to that user's sale recommendations.
     */
    public static void launchItemContainerSaleRecommendations(Context context,
                                                              User user,
                                                              Item item,
                                                              Location locationData,
                                                              boolean enterComment) {
        nullCheck(user);
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_SALE_RECOMMEND.ordinal())
                .with("PARAM_USER_ID", user.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_LOCATION", LocationUtil.toJsonString(locationData))
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container for a news event, with the URI under PARAM_NEWS_EVENT_URI.
     */
    public static void launchItemContainerNews(Context context,
                                               Item item,
                                               String eventUri,
                                               boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_NEWS.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_NEWS_EVENT_URI", eventUri)
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * News item container shown for a group post, sharing the news URI key with
     * launchItemContainerNews.
     */
    public static void launchItemContainerNewsGroupPost(Context context,
                                                        Item item,
                                                        String eventUri,
                                                        boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_NEWS_GROUP_POST.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_NEWS_EVENT_URI", eventUri)
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container fed by an activity event URI.
     */
    public static void launchItemContainer(Context context,
                                           Item item,
                                           String activityEventUri,
                                           boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_ACTIVITY.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ACTIVITY_EVENT_URI", activityEventUri)
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Reuses the news container with the recommendation URI as its news URI and the comment entry
     * off, so no separate recommend data type is sent.
     */
    public static void launchItemContainerRecommend(Context context,
                                                    Item item,
                                                    String recommendEventUri) {
        launchItemContainerNews(context, item, recommendEventUri, false);
    }

    /**
     * Item container for explore recommendations; the comment entry is always off.
     */
    public static void launchItemContainerRecommendExplore(Context context, Item item) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE",
                        Params.ItemDataType.ITEM_DATA_TYPE_RECOMMEND_EXPLORE.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ENTER_COMMENT", false)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container for trending explore under one interest id; the comment entry is always off.
     */
    public static void launchItemContainerTrendingExplore(Context context,
                                                          Item item,
                                                          String interestId) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE",
                        Params.ItemDataType.ITEM_DATA_TYPE_TRENDING_EXPLORE.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ENTER_COMMENT", false)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container over items for sale.
     */
    public static void launchItemContainerSale(Context context,
                                               Item item,
                                               boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_SALE.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }


    /**
     * Item container from a search over the current user's own items.
     */
    public static void launchItemContainerSearchMyItems(Context context,
                                                        Item item, String query,
                                                        boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_SEARCH_MY_ITEMS.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }

    /**
     * Item container scoped to one shelf; the shelf contributes only its id.
     */
    public static void launchItemContainerShelf(Context context,
                                                Item item,
                                                Shelf shelf,
                                                boolean enterComment) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", Params.ItemDataType.ITEM_DATA_TYPE_SHELF.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_SHELF_ID", shelf.getShelfId())
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }


    /**
     * Group search item container with a caller-supplied data type, which must not be null; the
     * comment entry is always off.
     */
    public static void launchItemContainerGroupSearch(Context context,
                                                      Item item, String groupId,
                                                      String query, Params.ItemDataType itemDataType) {
        nullCheck(item);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_ITEM_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", itemDataType.ordinal())
                .with("PARAM_USER_ID", item.getUserId())
                .with("PARAM_ITEM_ID", item.getItemId())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ENTER_COMMENT", false)
                .with("PARAM_ACTIVITY_SCREEN_NAME", itemScreenName(item))
                .nowIfLoggedIn(context);
    }


    /**
     * Offers list for the current user, read from User.getMe() at call time, and started with now,
     * so no gate is applied.
     */
    public static void launchMyOffersList(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_OFFERS_LIST.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Offers List")
                .with("PARAM_USER_ID", User.getMe().getUserId())
                .now(context);
    }

    /**
     * Opens offer details passing 1 as the navigate path.
     */
    public static void launchOfferDetail(Context context, Offer offer) {
        launchOfferDetail(context, offer, 1);
    }

    /**
     * Offer details carrying four ids from the offer and the caller's navigate path.
     */
    public static void launchOfferDetail(Context context,
                                         Offer offer,
                                         @OfferDetailsFragment.NavigatePath int next) {
        nullCheck(offer);

        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_OFFER_DETAIL.ordinal())
                .with("PARAM_OFFERER_ID", offer.getOffererId())
                .with("PARAM_ITEM_ID", offer.getItemId())
                .with("PARAM_LISTING_ID", offer.getListingId())
                .with("PARAM_USER_ID", offer.getUserId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", offerDetailScreenName())
                .with("PARAM_NAVIGATE", next)
                .nowIfLoggedIn(context);
    }

    /**
     * Group screen with no token and no sub-navigation.
     */
    public static void launchGroup(Context context,
                                   Group group) {
        launchGroup(context, group, null, GroupSubNavigation.NONE);
    }

    /**
     * Group screen opened at a sub-navigation target without a token.
     */
    public static void launchGroup(Context context,
                                   Group group,
                                   GroupSubNavigation subNavigation) {
        launchGroup(context, group, null, subNavigation);
    }

    /**
     * Group screen with an optional token and no sub-navigation.
     */
    public static void launchGroup(Context context,
                                   Group group,
                                   @Nullable String token) {
        launchGroup(context, group, token, GroupSubNavigation.NONE);
    }

    /**
     * Shared group launcher. The sub-navigation is stored as the enum object and the token only
     * when non-null.
     */
    public static void launchGroup(Context context,
                                   Group group,
                                   @Nullable String token,
                                   @NonNull GroupSubNavigation subNavigation) {
        nullCheck(group);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP.ordinal())
                .with("PARAM_GROUP_ID", group.getGroupId())
                .with("PARAMS_SUB_NAVIGATION", subNavigation)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Group Screen")
                .with("PARAM_GROUP_TOKEN", token)
                .nowIfLoggedIn(context);
    }

    /**
     * Category picker for group settings returning REQUEST_SELECT_CATEGORY to the fragment, with
     * no gate.
     */
    public static void launchGroupSettingsSelectCategory(Fragment targetFragment,
                                                         Context context,
                                                         Group group) {
        nullCheck(group);
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_GROUP_SETTINGS_SELECT_CATEGORY.ordinal())
                .with("PARAM_GROUP_ID", group.getGroupId())
                .with("PARAM_EMBEDDED", false)
                .with("PARAM_ACTIVITY_SCREEN_NAME",
                        "Group Settings Select Category Screen")
                .nowForResult(targetFragment, Params.REQUEST_SELECT_CATEGORY);
    }

    /**
     * Group settings editor returning REQUEST_GROUP_SETTINGS to the fragment; its screen name is
     * the literal "EVENT_EDIT_GROUP_DETAILS_SCREEN".
     */
    public static void launchGroupSettings(Fragment targetFragment,
                                           Context context,
                                           Group group) {
        nullCheck(group);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_SETTINGS.ordinal())
                .with("PARAM_GROUP_ID", group.getGroupId())
                .with("PARAM_ACTIVITY_SCREEN_NAME",
                        "EVENT_EDIT_GROUP_DETAILS_SCREEN")
                .nowForResult(targetFragment, Params.REQUEST_GROUP_SETTINGS);
    }

    /**
     * Group search results list keyed by the raw query.
     */
    public static void launchGroupListSearch(Context context,
                                             String query) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_LIST.ordinal())
                .with("PARAM_GROUP_LIST_TYPE", Params.GroupListType.GROUP_LIST_TYPE_SEARCH.ordinal())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Search Groups Result")
                .nowIfLoggedIn(context);
    }

    /**
     * Only the trending group-post search type changes the screen name; any other type keeps the
     * recent posts name.
     */
    public static void launchGroupPostListSearchGroup(Context context,
                                                      String groupId,
                                                      String query,
                                                      Params.GroupPostListType type) {
        String screenName = AnalyticsViewName.GROUP_RECENT_POSTS.getValue();
        if (type == Params.GroupPostListType.GROUP_POST_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            screenName = AnalyticsViewName.GROUP_TRENDING_POSTS.getValue();
        }
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_POST_LIST.ordinal())
                .with("PARAM_GROUP_POST_LIST_TYPE", type.ordinal())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", screenName)
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended groups for explore, with no event URI.
     */
    public static void launchGroupListRecommendExplore(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_LIST.ordinal())
                .with("PARAM_GROUP_LIST_TYPE",
                        Params.GroupListType.GROUP_LIST_TYPE_RECOMMENDED_EXPLORE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommend Groups")
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended groups tied to an event URI.
     */
    public static void launchGroupListRecommend(Context context, String eventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_LIST.ordinal())
                .with("PARAM_GROUP_LIST_TYPE",
                        Params.GroupListType.GROUP_LIST_TYPE_RECOMMENDED.ordinal())
                .with("PARAM_ACTIVITY_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommend Groups")
                .nowIfLoggedIn(context);
    }


    /**
     * Trending groups for one interest id.
     */
    public static void launchGroupListTrendingExplore(Context context,
                                                      @NonNull String interestId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_LIST.ordinal())
                .with("PARAM_GROUP_LIST_TYPE",
                        Params.GroupListType.GROUP_LIST_TYPE_TRENDING_EXPLORE.ordinal())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Trending Groups")
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended groups for a user; same list type as launchGroupListRecommend but keyed by user
     * id and sent without a screen name.
     */
    public static void launchUserGroupListRecommend(Context context, @NonNull String userId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_LIST.ordinal())
                .with("PARAM_GROUP_LIST_TYPE",
                        Params.GroupListType.GROUP_LIST_TYPE_RECOMMENDED.ordinal())
                .with("PARAM_USER_ID", userId)
                .nowIfLoggedIn(context);
    }

    /**
     * Groups matching one interest for a user, sent without a screen name.
     */
    public static void launchGroupListInterests(Context context,
                                                @NonNull String userId,
                                                @NonNull String interestId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_LIST.ordinal())
                .with("PARAM_GROUP_LIST_TYPE",
                        Params.GroupListType.GROUP_LIST_TYPE_INTERESTS.ordinal())
                .with("PARAM_USER_ID", userId)
                .with("PARAM_INTEREST_ID", interestId)
                .nowIfLoggedIn(context);
    }

    /**
     * Groups a user belongs to.
     */
    public static void launchGroupListUserGroups(@NonNull Context context,
                                                 @NonNull String userId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_LIST.ordinal())
                .with("PARAM_GROUP_LIST_TYPE",
                        Params.GroupListType.GROUP_LIST_TYPE_USER_GROUPS.ordinal())
                .with("PARAM_USER_ID", userId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Groups")
                .nowIfLoggedIn(context);
    }

    /**
     * Cover cropper fed by a capture session; the result goes to the fragment, while
     * fallbackActivity only builds the Intent.
     */
    public static void launchGroupCoverCropper(Fragment targetFragment,
                                               Activity fallbackActivity,
                                               String captureSessionId) {
        launch(fallbackActivity, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_GROUP_COVER_CROPPER.ordinal())
                .with("PARAM_CAPTURE_SESSION_ID", captureSessionId)
                .nowForResult(targetFragment, Params.REQUEST_IMAGE_CROPPED);
    }

    /**
     * Same cropper fed by a stored image id; both overloads return REQUEST_IMAGE_CROPPED.
     */
    public static void launchGroupCoverCropper(Fragment targetFragment,
                                               Activity fallbackActivity,
                                               Long imageId) {
        launch(fallbackActivity, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_GROUP_COVER_CROPPER.ordinal())
                .with("PARAM_IMAGE_ID", imageId)
                .nowForResult(targetFragment, Params.REQUEST_IMAGE_CROPPED);
    }

    /**
     * Group-created screen returning REQUEST_GROUP_CREATED to the Activity; the state is sent as
     * its ordinal and the image id only when non-null.
     */
    public static void launchGroupCreated(Activity activity,
                                          GroupCreatedEvent.GroupCreatedState state,
                                          String groupId,
                                          Long imageId) {
        launch(activity, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_CREATED.ordinal())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_GROUP_CREATE_STATE", state.ordinal())
                .with("PARAM_IMAGE_ID", imageId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Group Created")
                .nowForResult(activity, Params.REQUEST_GROUP_CREATED);
    }


    /**
     * Invite-people screen for a group, behind both gates.
     */
    public static void launchAddGroupMembers(Context context, Group group) {
        nullCheck(group);
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_GROUP_INVITE_PEOPLE.ordinal())
                .with("PARAM_GROUP_ID", group.getGroupId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Group Invite People Screen")
                .nowIfLoggedIn(context);
    }


    /**
     * Shares of a topic, listed as group posts; the topic type is sent as its GroupShareableType
     * ordinal, so it must not be null.
     */
    public static void launchGroupPostList(Context context,
                                           GroupShareableType socialTopicType,
                                           String socialOwnerId,
                                           String socialTopicId,
                                           boolean insideGroup) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_POST_LIST.ordinal())
                .with("PARAM_GROUP_POST_LIST_TYPE",
                        Params.GroupPostListType.GROUP_POST_LIST_TYPE_SHARES.ordinal())
                .with("PARAM_SOCIAL_TOPIC_TYPE", socialTopicType.ordinal())
                .with("PARAM_SOCIAL_OWNER_ID", socialOwnerId)
                .with("PARAM_SOCIAL_TOPIC_ID", socialTopicId)
                .with("PARAM_INSIDE_GROUP", insideGroup)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Shares Screen")
                .nowIfLoggedIn(context);
    }

    /**
     * Group posts shared for a news event, under PARAM_EVENT_URI.
     */
    public static void launchGroupPostListNews(Context context, String eventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_POST_LIST.ordinal())
                .with("PARAM_GROUP_POST_LIST_TYPE",
                        Params.GroupPostListType.GROUP_POST_LIST_TYPE_NEWS.ordinal())
                .with("PARAM_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Group Post Shared")
                .nowIfLoggedIn(context);
    }

    /**
     * Trending group posts for one interest id.
     */
    public static void launchGroupPostListTrending(Context context,
                                                   @NonNull String interestId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_POST_LIST.ordinal())
                .with("PARAM_GROUP_POST_LIST_TYPE",
                        Params.GroupPostListType.GROUP_POST_LIST_TYPE_TRENDING.ordinal())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Trending Group Posts")
                .nowIfLoggedIn(context);
    }

    /**
     * Member list section of a group; the section is sent as its ordinal.
     */
    public static void launchGroupMemberDetails(Context context,
                                                Group group,
                                                GroupMemberListSectionType sectionType) {
        nullCheck(group);
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_GROUP_MEMBER_LIST_DETAILS.ordinal())
                .with("PARAM_GROUP_ID", group.getGroupId())
                .with("PARAM_GROUP_MEMBER_LIST_TYPE", sectionType.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Group Member List Screen")
                .nowIfLoggedIn(context);
    }

    public static void launchGroupMemberListSearch(Context context, Group group) {
        nullCheck(group);
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_GROUP_MEMBER_LIST_SEARCH.ordinal())
                .with("PARAM_GROUP_ID", group.getGroupId())
                .with("PARAM_ACTIVITY_SCREEN_NAME",
                        "Group Member List Search Screen")
                .nowIfLoggedIn(context);
    }

    /**
     * Group join requests opened from inside the app.
     */
    public static void launchGroupsRequests(Context context) {
        launchGroupsRequests(context, false);
    }

    /**
     * Reuses the member-list details activity type with the GROUPS_REQUESTS section and no group
     * id, and starts it with now, so no gate applies.
     */
    public static void launchGroupsRequests(Context context, boolean fromNotification) {
        launch(context, "PARAM_ACTIVITY_TYPE",
                Params.ActivityType.ACTIVITY_TYPE_GROUP_MEMBER_LIST_DETAILS.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Groups Requests")
                .with("PARAM_GROUP_MEMBER_LIST_TYPE",
                        GroupMemberListSectionType.GROUPS_REQUESTS.ordinal())
                .with("PARAM_ACTION_NOTIFICATION", fromNotification)
                .now(context);
    }

    /**
     * Follow requests opened from inside the app.
     */
    public static void launchFollowRequests(Context context) {
        launchFollowRequests(context, false);
    }

    /**
     * Follow requests flagged as coming from a notification.
     */
    public static void launchFollowRequestsNotification(Context context) {
        launchFollowRequests(context, true);
    }

    /**
     * Follow requests screen, started with now and without a gate.
     */
    private static void launchFollowRequests(Context context, boolean fromNotification) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_FOLLOW_REQUESTS.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Follow Requests")
                .with("PARAM_ACTION_NOTIFICATION", fromNotification)
                .now(context);
    }

    /**
     * New-owner picker for a group returning REQUEST_ABDICTION to the fragment, with no gate.
     */
    public static void launchGroupOwnerAbdication(Fragment targetFragment,
                                                  Context context,
                                                  Group group) {
        nullCheck(group);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_ABDICATION.ordinal())
                .with("PARAM_GROUP_ID", group.getGroupId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Group New Owner Screen")
                .nowForResult(targetFragment, Params.REQUEST_ABDICTION);
    }

    /**
     * Report a group; shares REQUEST_REPORT with the other report screens.
     */
    public static void launchReportGroup(Context context, Group group) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_REPORT_GROUP.ordinal())
                .with("PARAM_GROUP_ID", group.getGroupId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Report Group")
                .nowIfLoggedInForResult(context, Params.REQUEST_REPORT);
    }

    /**
     * Report a group post; the post id travels under PARAM_SOCIAL_TOPIC_ID next to the group id.
     */
    public static void launchReportGroupPost(Context context, GroupPost post) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_REPORT_GROUP_POST.ordinal())
                .with("PARAM_GROUP_ID", post.getGroupId())
                .with("PARAM_SOCIAL_TOPIC_ID", post.getPostId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Report GroupPost")
                .nowIfLoggedInForResult(context, Params.REQUEST_REPORT);
    }

    /**
     * Interest picker, started with now; the flag tells the screen whether it is editing existing
     * interests.
     */
    public static void launchSelectInterests(Context context, boolean editInterest) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SELECT_INTERESTS.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Interest Registration")
                .with("PARAM_EDIT_INTEREST", editInterest)
                .now(context);
    }

    public static void launchPost(Context context,
                                  GroupPost post,
                                  boolean comment,
                                  boolean fromNotification) {
        launchPost(context, post, comment, false, fromNotification);
    }

    /**
     * Routes a group post by its bare flag. Null bare returns without opening anything. A bare
     * post opens the content it shares directly, choosing by whether that content is an Item,
     * Snuppdate or Shelf, and any other shareable opens nothing. A non-bare post opens the group
     * post screen.
     */
    public static void launchPost(Context context,
                                  GroupPost post,
                                  boolean comment,
                                  boolean fromNotification,
                                  boolean insideGroup) {
        nullCheck(post);

        // getBared returns a Boolean object, so it is checked for null before unboxing; without
        // this check the if below would throw NullPointerException.
        if (post.getBared() == null) {
            return;
        }

        if (post.getBared()) {
            GroupShareable shareable = post.getGroupShareableModel();
            // Only the item and snuppdate branches pass the comment flag on; the shelf branch has
            // no comment option and drops it.
            if (shareable instanceof Item) {
                launchItemContainerSingle(context, (Item) shareable, comment, fromNotification);
            }
            else if (shareable instanceof Snuppdate) {
                launchSnuppdate(context, (Snuppdate) shareable, comment, fromNotification);
            }
            else if (shareable instanceof Shelf) {
                launchShelf(context, (Shelf) shareable, fromNotification);
            }
        }
        else {
            // The group post screen gets every flag explicitly, including false values, since
            // primitive booleans are never null when boxed.
            launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_GROUP_POST.ordinal())
                    .with("PARAM_GROUP_ID", post.getGroupId())
                    .with("PARAM_POST_ID", post.getPostId())
                    .with("PARAM_EMBEDDED", false)
                    .with("PARAM_ACTION_NOTIFICATION", fromNotification)
                    .with("PARAM_ENTER_COMMENT", comment)
                    .with("PARAM_INSIDE_GROUP", insideGroup)
                    .with("PARAM_ACTIVITY_SCREEN_NAME", "Group Post Screen")
                    .nowIfLoggedIn(context);
        }
    }


    /**
     * Snuppdate screen opened from inside the app.
     */
    public static void launchSnuppdate(Context context,
                                       Snuppdate snuppdate,
                                       boolean enterComment) {
        launchSnuppdate(context, snuppdate, enterComment, false);
    }

    /**
     * Single, non-embedded snuppdate screen; nullCheck throws on null before any getter runs.
     */
    private static void launchSnuppdate(Context context,
                                        Snuppdate snuppdate,
                                        boolean enterComment,
                                        boolean fromNotification) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE.ordinal())
                .with("PARAM_ACTION_NOTIFICATION", fromNotification)
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_EMBEDDED", false)
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }

    /**
     * Snuppdate screen flagged as coming from a notification.
     */
    public static void launchSnuppdateNotification(Context context,
                                                   Snuppdate snuppdate,
                                                   boolean enterComment) {
        launchSnuppdate(context, snuppdate, enterComment, true);
    }

    /**
     * Recommended snuppdates tied to an event URI.
     */
    public static void launchSnuppdateListRecommend(Context context, String eventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_LIST.ordinal())
                .with("PARAM_SNUPPDATE_LIST_TYPE",
                        Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_RECOMMEND.ordinal())
                .with("PARAM_ACTIVITY_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommended Snuppdates")
                .nowIfLoggedIn(context);
    }

    /**
     * Recommended snuppdates for explore, with no event URI.
     */
    public static void launchSnuppdateListRecommendExplore(Context context) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_LIST.ordinal())
                .with("PARAM_SNUPPDATE_LIST_TYPE",
                        Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_RECOMMEND_EXPLORE.ordinal())
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Recommended Snuppdates")
                .nowIfLoggedIn(context);
    }

    /**
     * Trending snuppdates for one interest id.
     */
    public static void launchSnuppdateListTrendingExplore(Context context,
                                                          @NonNull String interestId) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_LIST.ordinal())
                .with("PARAM_SNUPPDATE_LIST_TYPE",
                        Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_TRENDING_EXPLORE.ordinal())
                .with("PARAM_INTEREST_ID", interestId)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Trending Snuppdates")
                .nowIfLoggedIn(context);
    }

    /**
     * Snuppdates from an activity event URI.
     */
    public static void launchSnuppdateList(Context context, String eventUri) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_LIST.ordinal())
                .with("PARAM_SNUPPDATE_LIST_TYPE",
                        Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_ACTIVITY.ordinal())
                .with("PARAM_ACTIVITY_EVENT_URI", eventUri)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Activity Snuppdates")
                .nowIfLoggedIn(context);
    }

    /**
     * Snuppdate search results keyed by the raw query.
     */
    public static void launchSnuppdateListSearch(Context context,
                                                 String query) {
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_LIST.ordinal())
                .with("PARAM_SNUPPDATE_LIST_TYPE",
                        Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_SEARCH.ordinal())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", "Search Snuppdates Result")
                .nowIfLoggedIn(context);
    }

    /**
     * Only SNUPPDATE_LIST_TYPE_TRENDING_GROUP_SEARCH gets the trending name; any other type keeps
     * the recent snuppdates name.
     */
    public static void launchSnuppdateListSearchGroup(Context context,
                                                      String groupId,
                                                      String query,
                                                      Params.SnuppdateListType type) {
        String screenName = AnalyticsViewName.GROUP_RECENT_SNUPPDATES.getValue();
        if (type == Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            screenName = AnalyticsViewName.GROUP_TRENDING_SNUPPDATES.getValue();
        }

        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_LIST.ordinal())
                .with("PARAM_SNUPPDATE_LIST_TYPE", type.ordinal())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_ACTIVITY_SCREEN_NAME", screenName)
                .nowIfLoggedIn(context);
    }


    /**
     * Snuppdate container from a search with no group and the comment entry off.
     */
    public static void launchSnuppdateContainerSearch(Context context,
                                                      Snuppdate snuppdate,
                                                      String query,
                                                      String filter) {
        launchSnuppdateContainerSearch(context, snuppdate, query, filter, null, false);
    }

    /**
     * Search variant where group id, query and filter are each optional and left out when null.
     */
    public static void launchSnuppdateContainerSearch(Context context,
                                                      Snuppdate snuppdate,
                                                      String query,
                                                      String filter,
                                                      String groupId,
                                                      boolean enterComment) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE",
                        Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_SEARCH.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_FILTER", filter)
                .with("PARAM_ENTER_COMMENT", enterComment)
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }

    /**
     * Group search snuppdate container with a caller-supplied data type, which must not be null;
     * no filter is sent.
     */
    public static void launchSnuppdateContainerGroupSearch(Context context,
                                                           Snuppdate snuppdate,
                                                           String groupId,
                                                           String query,
                                                           Params.SnuppdateDataType type) {
        nullCheck(snuppdate);
        launch(context, "PARAM_ACTIVITY_TYPE", Params.ActivityType.ACTIVITY_TYPE_SNUPPDATE_CONTAINER.ordinal())
                .with("PARAM_DATA_TYPE", type.ordinal())
                .with("PARAM_USER_ID", snuppdate.getUserId())
                .with("PARAM_GROUP_ID", groupId)
                .with("PARAM_SEARCH_QUERY", query)
                .with("PARAM_SNUPPDATE_ID", snuppdate.getSnuppdateId())
                .with("PARAM_ACTIVITY_SCREEN_NAME", snuppdateScreenName(snuppdate))
                .nowIfLoggedIn(context);
    }
}
