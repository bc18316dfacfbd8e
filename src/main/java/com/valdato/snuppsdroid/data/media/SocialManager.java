/*
 * Provides one process-wide hub for Facebook and Twitter sign-in. It registers itself as the event
 * listener of both helper singletons, starts logins through connect and passes activity results to
 * both helpers. It also fans each helper event out to two kinds of subscriber. Feedback listeners
 * get a single socialAccessFailed call with a retry flag, while Facebook and Twitter listeners
 * receive the raw events unchanged. The first getInstance call fixes the context used to
 * initialise the Facebook helper; later calls return the same instance and ignore their argument.
 */
package com.valdato.snuppsdroid.data.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.valdato.snuppsdroid.helper.FacebookAPIHelper;
import com.valdato.snuppsdroid.helper.TwitterAPIHelper;
import com.valdato.snuppsdroid.util.WeakList;

public class SocialManager implements FacebookAPIHelper.OnFacebookEventsListener,
        TwitterAPIHelper.OnTwitterEventsListener {
    private static SocialManager instance = null;

    /**
     * Field initialisers run before the constructor body even though they are declared below it,
     * so both helpers are already assigned here.
     */
    private SocialManager(Context context) {
        facebookHelper.init(context);
        facebookHelper.setOnFacebookEventsListener(this);

        twitterHelper.setOnTwitterEventsListener(this);
    }

    public static SocialManager getInstance(Context context) {
        // The instance is built only on the first call; later contexts are never used.
        if (instance == null)
            instance = new SocialManager(context);
        return instance;
    }

    private final FacebookAPIHelper facebookHelper = FacebookAPIHelper.getInstance();

    private final TwitterAPIHelper twitterHelper = TwitterAPIHelper.getInstance();

    public void connect(SocialType type, Fragment caller) {
        switch (type) {
            case FACEBOOK:
                // When publish permissions are already held, no login starts and no event fires,
                // so callers hear nothing back.
                if (FacebookAPIHelper.isLoggedIn(FacebookAPIHelper.PUBLISH_PERMISSIONS))
                    return;
                facebookHelper.login(caller, FacebookAPIHelper.PermissionType.PUBLISH);
                break;
            case TWITTER:
                // Twitter login starts every time, with the fragment's activity and the fragment
                // itself passed to the helper.
                twitterHelper.login(caller.getActivity(), caller);
                break;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Simple Event Interface
    // ----------------------------------------------------------------------------------------
    public interface SocialAccessFeedback {
        // Called when access to a social network could not be obtained
        void socialAccessFailed(SocialType type, boolean retry);
    }
    /**
     * Each event kind has its own list. Entries read back while iterating can be null, so every
     * loop below checks before calling.
     */
    private final WeakList<SocialAccessFeedback> listeners = new WeakList<>();
    private final WeakList<FacebookAPIHelper.OnFacebookEventsListener> facebook_listeners = new WeakList<>();
    private final WeakList<TwitterAPIHelper.OnTwitterEventsListener> twitter_listeners = new WeakList<>();

    public void addFeedbackListener(SocialAccessFeedback listener) {
        // Removing before adding means registering the same listener twice does not leave a second
        // entry, as long as remove matches it.
        removeFeedbackListener(listener);
        listeners.add(listener);
    }

    public void removeFeedbackListener(SocialAccessFeedback listener) {
        listeners.remove(listener);
    }

    public void addFacebookListener(FacebookAPIHelper.OnFacebookEventsListener listener) {
        removeFacebookListener(listener);
        facebook_listeners.add(listener);
    }
    public void removeFacebookListener(FacebookAPIHelper.OnFacebookEventsListener listener) {
        facebook_listeners.remove(listener);
    }

    public void addTwitterListener(TwitterAPIHelper.OnTwitterEventsListener listener) {
        removeTwitterListener(listener);
        twitter_listeners.add(listener);
    }
    public void removeTwitterListener(TwitterAPIHelper.OnTwitterEventsListener listener) {
        twitter_listeners.remove(listener);
    }

    // ----------------------------------------------------------------------------------------
    // Activity Result Handling
    // ----------------------------------------------------------------------------------------
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Both helpers receive every result, whatever its requestCode.
        facebookHelper.onActivityResult(activity, requestCode, resultCode, data);
        twitterHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    // ----------------------------------------------------------------------------------------
    // Helper Access
    // ----------------------------------------------------------------------------------------
    public FacebookAPIHelper getFacebookHelper() {
        return facebookHelper;
    }

    public TwitterAPIHelper getTwitterHelper() {
        return twitterHelper;
    }


    // ----------------------------------------------------------------------------------------
    // Facebook Events
    // ----------------------------------------------------------------------------------------
    public void onFacebookRetrieveAccessToken(AccessToken newAccessToken) {
        // A token without publish permissions counts as a failure that should not be retried. The
        // token is still passed on to Facebook listeners afterwards.
        if (!FacebookAPIHelper.isLoggedIn(FacebookAPIHelper.PUBLISH_PERMISSIONS))
            informListenersAccessFailed(SocialType.FACEBOOK, false);

        // Propagate
        for (FacebookAPIHelper.OnFacebookEventsListener listener : facebook_listeners) {
            if (listener != null) {
                listener.onFacebookRetrieveAccessToken(newAccessToken);
            }
        }
    }

    public void onFacebookErrorConnect(FacebookException error) {
        // A connection error is reported as retryable, unlike a cancel or a missing permission.
        informListenersAccessFailed(SocialType.FACEBOOK, true);

        // Propagate
        for (FacebookAPIHelper.OnFacebookEventsListener listener : facebook_listeners) {
            if (listener != null) {
                listener.onFacebookErrorConnect(error);
            }
        }
    }

    public void onFacebookCancelConnect() {
        // The user cancelled, so feedback listeners are told not to retry.
        informListenersAccessFailed(SocialType.FACEBOOK, false);

        // Propagate
        for (FacebookAPIHelper.OnFacebookEventsListener listener : facebook_listeners) {
            if (listener != null) {
                listener.onFacebookCancelConnect();
            }
        }
    }

    // ----------------------------------------------------------------------------------------
    // Twitter Events
    // ----------------------------------------------------------------------------------------
    public void onTwitterConnect() {
        // Propagate
        for (TwitterAPIHelper.OnTwitterEventsListener listener : twitter_listeners) {
            // A successful Twitter connect reaches only Twitter listeners; feedback listeners are
            // told about failures alone.
            if (listener != null) {
                listener.onTwitterConnect();
            }
        }
    }

    public void onTwitterErrorConnect(boolean isCancelled) {
        // The retry flag is the inverse of isCancelled: a user cancel gives retry false, and any
        // other error gives retry true.
        informListenersAccessFailed(SocialManager.SocialType.TWITTER, !isCancelled);

        // Propagate
        for (TwitterAPIHelper.OnTwitterEventsListener listener : twitter_listeners) {
            if (listener != null) {
                listener.onTwitterErrorConnect(isCancelled);
            }
        }
    }

    // ----------------------------------------------------------------------------------------
    // Propagate Event
    // ----------------------------------------------------------------------------------------
    private void informListenersAccessFailed(SocialType type, boolean retry) {
        // In every failure handler, feedback listeners hear about the failure before the
        // network-specific listeners get the raw event.
        for (SocialAccessFeedback listener : listeners) {
            if (listener != null) {
                listener.socialAccessFailed(type, retry);
            }
        }
    }

    public enum SocialType {
        FACEBOOK,
        TWITTER
    }
}
