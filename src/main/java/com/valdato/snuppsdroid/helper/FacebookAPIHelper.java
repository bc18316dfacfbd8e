/*
 * Wraps the Facebook SDK for sign-in, permission checks, posting to the user's feed and sharing
 * text. There is a single instance from getInstance, and init must be called on it first. init
 * creates the CallbackManager and registers loginResult with the LoginManager. The host then
 * passes activity results to onActivityResult, which lets the SDK finish a login started by login.
 * The outcome reaches whichever OnFacebookEventsListener is set at that moment, and onDestroy
 * clears it. The static methods read the current access token directly and need no instance.
 */
package com.valdato.snuppsdroid.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.SnackbarUtil;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class FacebookAPIHelper {
    public static final Set<String> LOGIN_PERMISSIONS = new HashSet<String>() {
        {
            // EMAIL_PERMISSION is a compile-time constant, so its value is already in place here
            // even though it is declared further down.
            add(EMAIL_PERMISSION);
        }
    };
    public static final Set<String> PUBLISH_PERMISSIONS = new HashSet<String>() {
        {
            add("publish_actions");
        }
    };
    public static final Set<String> FRIENDS_PERMISSIONS = new HashSet<String>() {
        {
            add("user_friends");
        }
    };
    public static final Set<String> PUBLIC_PROFILE_PERMISSIONS = new HashSet<String>() {
        {
            add("public_profile");
        }
    };
    public static final String EMAIL_PERMISSION = "email";

    @Nullable
    private CallbackManager callbackManager;

    @Nullable
    private OnFacebookEventsListener facebookEventsListener;

    public static void initializeSDK(@NotNull Context context) {
        FacebookSdk.sdkInitialize(context);
    }

    /**
     * True only when a current token exists and holds every permission in the set. An empty set
     * gives true for any logged-in user; a token holding only email, checked against
     * PUBLISH_PERMISSIONS, gives false.
     */
    public static boolean isLoggedIn(Set<String> permissions) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return false;
        } else {
            for (String s : permissions) {
                if (!accessToken.getPermissions().contains(s)) {
                    return false;
                }
            }
            return true;
        }
    }

    @Nullable
    public static String getUserIdIfLoggedIn(Set<String> permissions) {
        if (isLoggedIn(permissions)) {
            return AccessToken.getCurrentAccessToken().getUserId();
        }
        return null;
    }

    public static void publishContent(Bundle parameters) {
        // On a failed post the error is logged and the user is logged out through the singleton,
        // so isLoggedIn returns false afterwards.
        GraphRequest.Callback callback = r -> {
            if (r.getError() != null) {
                LogUtil.error(r.getError().getErrorMessage());
                if (r.getError().getException() != null)
                    r.getError().getException().printStackTrace();
                FacebookAPIHelper.getInstance().clearAccessTokenData();
            }
        };
        GraphRequest r = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/feed",
                parameters,
                HttpMethod.POST,
                callback);
        // Runs the request asynchronously; the callback fires when the response arrives, and
        // nothing is returned to the caller.
        new GraphRequestAsyncTask(r).execute();
    }

    public static FacebookAPIHelper getInstance() {
        // Holder is loaded, and the instance is created, on the first call here.
        return FacebookAPIHelper.Holder.INSTANCE;
    }

    /**
     * Must run before onActivityResult, which uses callbackManager without a null check.
     */
    public final void init(@NotNull Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        FacebookSdk.setLimitEventAndDataUsage(context, true);
        callbackManager = CallbackManager.Factory.create();
        // Each call makes a new CallbackManager and registers loginResult with it.
        LoginManager.getInstance().registerCallback(callbackManager, loginResult);
    }

    /**
     * Each outcome goes to the listener set at that moment and is dropped when no listener is set.
     */
    private FacebookCallback<LoginResult> loginResult = new FacebookCallback<LoginResult>() {
        public void onSuccess(LoginResult loginResult) {
            if (facebookEventsListener != null) {
                facebookEventsListener.onFacebookRetrieveAccessToken(loginResult.getAccessToken());
            }
        }

        public void onCancel() {
            if (facebookEventsListener != null) {
                facebookEventsListener.onFacebookCancelConnect();
            }
        }

        public void onError(FacebookException error) {
            if (facebookEventsListener != null) {
                facebookEventsListener.onFacebookErrorConnect(error);
            }
        }
    };

    public final void setOnFacebookEventsListener(OnFacebookEventsListener facebookEventsListener) {
        this.facebookEventsListener = facebookEventsListener;
    }

    /**
     * Chooses the permission set for the type. Only PUBLISH asks for publish permissions; every
     * other type asks for read permissions, and EMAIL builds a fresh set holding just the email
     * permission.
     */
    public final void login(Fragment fragment, FacebookAPIHelper.PermissionType permissionType) {
        boolean isPublish = false;
        Set<String> permissions = null;
        switch (permissionType) {
            case LOGIN:
                permissions = LOGIN_PERMISSIONS;
                break;
            case EMAIL:
                permissions = new HashSet<>();
                permissions.add(EMAIL_PERMISSION);
                break;
            case PUBLISH:
                permissions = PUBLISH_PERMISSIONS;
                isPublish = true;
                break;
            case FRIENDS:
                permissions = FRIENDS_PERMISSIONS;
                break;
            case PUBLIC_PROFILE:
                permissions = PUBLIC_PROFILE_PERMISSIONS;
        }
        if (isPublish) {
            LoginManager.getInstance().logInWithPublishPermissions(fragment, permissions);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(fragment, permissions);
        }
    }

    public final void onActivityResult(@Nullable Activity activity, final int requestCode, final int
            resultCode, @Nullable Intent data) {
        // Lets the SDK finish a login started by login, which in turn fires loginResult.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public final void onDestroy() {
        // Detaches the listener so later login outcomes are dropped; the callback registration
        // made by init stays in place.
        setOnFacebookEventsListener(null);
    }

    public final void clearAccessTokenData() {
        LoginManager.getInstance().logOut();
    }

    public final void inviteFriends(Fragment fragment, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        // Limited to one package; when no activity there handles the intent, an error message is
        // shown instead.
        intent.setPackage("com.facebook.orca");
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SnackbarUtil.showErrorToast(fragment, R.string.error_default_message);
        }
    }

    public interface OnFacebookEventsListener {
        void onFacebookCancelConnect();

        void onFacebookErrorConnect(FacebookException error);

        void onFacebookRetrieveAccessToken(AccessToken accessToken);
    }

    public enum PermissionType {
        LOGIN,
        EMAIL,
        PUBLISH,
        FRIENDS,
        PUBLIC_PROFILE;

        PermissionType() {

        }
    }

    static class Holder {
        /**
         * Created once, when Holder is first loaded by getInstance.
         */
        static final FacebookAPIHelper INSTANCE = new FacebookAPIHelper();

        private Holder() { }
    }
}
