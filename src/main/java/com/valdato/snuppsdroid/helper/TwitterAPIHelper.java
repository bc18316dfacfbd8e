/*
 * Runs a Twitter OAuth sign-in through twitter4j and posts status updates with the stored
 * credentials, with one instance shared through getInstance. On first use, login reads the
 * consumer key, consumer secret and callback URL from the app's manifest meta-data. It then either
 * builds a client from a saved token pair and reports success at once, or fetches a request token
 * in the background and opens TwitterWebActivity so the user can authorize. The host must pass the
 * web activity's result to onActivityResult, which trades the verifier for an access token and
 * saves it to the per-user SharedPreferences. The token, secret and user id are cached in fields
 * and mirrored in those preferences, and resetSavedInfo clears both.
 */
package com.valdato.snuppsdroid.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.TwitterWebActivity;
import com.valdato.snuppsdroid.util.LogUtil;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import com.valdato.snuppsdroid.model.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterAPIHelper {
    /**
     * Request code that login passes to startActivityForResult; onActivityResult acts only on this
     * code, so the host must pass it back unchanged.
     */
    public static final int WEBVIEW_REQUEST_CODE = 256;
    /**
     * These three are meta-data names, not values: initialize looks each one up in the
     * application's manifest meta-data Bundle.
     */
    private static final String CONSUMER_KEY = "TwitterConsumerKey";
    private static final String CONSUMER_SECRET = "TwitterConsumerSecret";
    private static final String CALLBACK_URL = "TwitterCallbackURL";
    /**
     * Preference keys under which saveTwitterInfo stores, and resetSavedInfo removes, the access
     * token, its secret and the user id.
     */
    private static final String KEY_OAUTH_TOKEN = "twitter_oauth_token";
    private static final String KEY_OAUTH_SECRET = "twitter_oauth_token_secret";
    private static final String KEY_OAUTH_USER_ID = "twitter_user_id";
    /**
     * Static, so it outlives any single helper; it stays null until initialize succeeds, and until
     * then the getters return null or -1.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Kept between login and onActivityResult, because the verifier exchange needs the same
     * request token the authorization page was opened with.
     */
    private RequestToken mRequestToken;
    private AccessToken mAccessToken;
    /**
     * Set by initialize once the meta-data has been read; onActivityResult ignores every result
     * while it is false.
     */
    private boolean initialized;
    /**
     * Client built by login, either already authorized or used for the request-token step;
     * onActivityResult and getProfileUrl reuse it, so login must run first.
     */
    private Twitter twitter;
    private String profileUrl;
    private String consumerKey;
    private String consumerSecret;
    private String callbackUrl;
    /**
     * Lazy caches of the stored credentials; a null field means the preferences are read again on
     * the next getter call.
     */
    private String token;
    private String tokenSecret;
    private Long twitterUserId;

    private OnTwitterEventsListener twitterEventsListener;

    /**
     * Holder is loaded only on the first call, so the instance is created then, once, under the
     * JVM's class-initialization locking.
     */
    public static TwitterAPIHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void setOnTwitterEventsListener(OnTwitterEventsListener twitterEventsListener) {
        this.twitterEventsListener = twitterEventsListener;
    }

    /**
     * With a stored token pair the listener hears onTwitterConnect before this returns; otherwise
     * it hears back only after the web flow ends in onActivityResult. The fragment receives the
     * activity result, so its host must route that result here.
     */
    public void login(Activity activity, Fragment fragment) {
        if (!initialized) {
            initialize(activity);
        }

        ConfigurationBuilder confbuilder = new ConfigurationBuilder();
        confbuilder.setOAuthConsumerKey(consumerKey);
        confbuilder.setOAuthConsumerSecret(consumerSecret);

        Configuration configuration = confbuilder.build();
        TwitterFactory factory = new TwitterFactory(configuration);

        // Stored credentials skip the web flow entirely; the client is rebuilt from them with the
        // same consumer configuration.
        if (isLoggedIn()) {
            String token = getToken();
            String tokenSecret = getTokenSecret();

            AccessToken accessToken = new AccessToken(token, tokenSecret);

            this.twitter = new TwitterFactory(configuration).getInstance(accessToken);
            if (twitterEventsListener != null) {
                twitterEventsListener.onTwitterConnect();
            }
            return;
        }

        // No access token yet: this client only signs the request-token call and, later, the
        // verifier exchange.
        twitter = factory.getInstance();

        // The request-token call is network I/O, so it runs in doInBackground; onPostExecute then
        // runs on the main thread, where starting an activity is allowed.
        new AsyncTask<String, Void, RequestToken>() {
            @Override
            protected RequestToken doInBackground(String... callbackurl) {
                RequestToken requestToken = null;

                try {
                    requestToken = twitter.getOAuthRequestToken(callbackurl[0]);
                } catch (TwitterException e) {
                    // A failure is only logged, and null is returned for onPostExecute to handle.
                    LogUtil.error(e.toString());
                }
                return requestToken;
            }

            @Override
            protected void onPostExecute(RequestToken requestToken) {
                super.onPostExecute(requestToken);
                mRequestToken = requestToken;
                Intent twitterWebActivityIntent = new Intent(activity, TwitterWebActivity.class);

                // With a null token the intent is still built, but it carries no URL or callback
                // extras and is still started below.
                if (requestToken == null) {
                    LogUtil.error("Unable to finish twitter authentication, because requestToken is null.");
                } else {
                    twitterWebActivityIntent.putExtra("EXTRA_URL", requestToken.getAuthenticationURL());
                    twitterWebActivityIntent.putExtra("CALLBACK_URL", callbackUrl);
                }
                // The web flow starts only while the fragment is resumed; otherwise no page is
                // shown and the listener is not called.
                if (fragment.isResumed()) {
                    fragment.startActivityForResult(twitterWebActivityIntent, WEBVIEW_REQUEST_CODE);
                }
            }

        }.execute(callbackUrl);
    }

    /**
     * Posts the text in the background with a fresh client built from the stored token pair, apart
     * from the client that login keeps. Nothing is reported back to the caller or the listener.
     */
    public void updateStatus(String postText) {
        new AsyncTask< String, Void, twitter4j.Status >() {

            @Override
            protected twitter4j.Status doInBackground(String... postText) {
                twitter4j.Status status = null;
                // Reset on each run. doInBackground sets it and onPostExecute reads it, and
                // AsyncTask runs those two in that order.
                authRejected = false;
                ConfigurationBuilder builder = new ConfigurationBuilder();
                builder.setOAuthConsumerKey(consumerKey);
                builder.setOAuthConsumerSecret(consumerSecret);
                try {
                    AccessToken accessToken = new AccessToken(getToken(), getTokenSecret());
                    Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);
                    StatusUpdate statusUpdate = new StatusUpdate(postText[0]);
                    status = twitter.updateStatus(statusUpdate);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only an HTTP 401 from Twitter counts as a rejection; any other status code,
                    // or an exception that is not a TwitterException, leaves the flag false.
                    authRejected = e instanceof TwitterException
                            && ((TwitterException) e).getStatusCode() == 401;
                }

                return status;
            }

            // An instance field of this one-off task, so posts running at the same time each keep
            // their own flag.
            private boolean authRejected;

            @Override
            protected void onPostExecute(twitter4j.Status status) {
                super.onPostExecute(status);
                // Only a rejection of the credentials wipes them, which forces the user to log in
                // again next time; other failures keep them.
                if (status == null && authRejected) {
                    resetSavedInfo();
                }
            }
        }.execute(postText);
    }

    /**
     * Makes blocking network calls on the calling thread and needs the client that login set up.
     * On a TwitterException it returns the previous profileUrl, which starts out null.
     */
    public String getProfileUrl() {
        try {
            mAccessToken = twitter.getOAuthAccessToken();
            Long userId = mAccessToken.getUserId();
            twitter4j.User user = twitter.showUser(userId);
            // The original-size profile image URL, kept in profileUrl so a later failed call still
            // returns it.
            profileUrl = user.getOriginalProfileImageURL();
        } catch (TwitterException e) {
            e.printStackTrace();
        }

        return profileUrl;
    }

    /**
     * Only WEBVIEW_REQUEST_CODE is handled; a result code other than OK or CANCELED falls through
     * without telling the listener.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!initialized) {
            return;
        }

        switch (requestCode) {
            case (WEBVIEW_REQUEST_CODE):

                switch (resultCode) {
                    // The user backed out of the web page. This is reported with cancelled set to
                    // true, unlike the failure paths below, which pass false.
                    case Activity.RESULT_CANCELED:
                        if (twitterEventsListener != null) {
                            twitterEventsListener.onTwitterErrorConnect(true);
                        }
                        return;

                    case Activity.RESULT_OK:
                        Bundle values = data.getExtras();
                        String oauth_verifier = null;

                        if (values != null) {
                            oauth_verifier = values.getString("oauth_verifier");
                        }
                        // A missing verifier, from either absent extras or an absent key, is
                        // reported as a failed connect.
                        if (oauth_verifier != null) {
                            new AsyncTask<String, Void, AccessToken>() {
                                @Override
                                protected AccessToken doInBackground(String... oauth_verifier) {
                                    AccessToken at = null;
                                    try {
                                        // Uses mRequestToken from login, since the verifier is
                                        // only valid together with that same token.
                                        at = twitter.getOAuthAccessToken(mRequestToken, oauth_verifier[0]);
                                    } catch (TwitterException e) {
                                        e.printStackTrace();
                                    }
                                    return at;
                                }

                                @Override
                                protected void onPostExecute(AccessToken accessToken) {
                                    super.onPostExecute(accessToken);
                                    if (accessToken == null) {
                                        if (twitterEventsListener != null) {
                                            twitterEventsListener.onTwitterErrorConnect(false);
                                        }
                                    } else {
                                        // Credentials are saved before the listener is notified,
                                        // so a listener that calls isLoggedIn or getToken sees the
                                        // new values.
                                        saveTwitterInfo(accessToken);
                                        if (twitterEventsListener != null) {
                                            twitterEventsListener.onTwitterConnect();
                                        }
                                    }
                                }
                            }.execute(oauth_verifier);
                        } else {
                            if (twitterEventsListener != null) {
                                twitterEventsListener.onTwitterErrorConnect(false);
                            }
                        }

                        break;
                }
        }
    }

    /**
     * True only when both token and secret are present; before initialize succeeds the preferences
     * are null, so this is false.
     */
    public boolean isLoggedIn() {
        return getToken() != null && getTokenSecret() != null;
    }

    /**
     * Reads the preference once and caches it in token. A missing value leaves the field null, so
     * the preference is read again on the next call.
     */
    public String getToken() {
        if (sharedPreferences == null) {
            return null;
        }
        if (token == null) {
            token = sharedPreferences.getString(KEY_OAUTH_TOKEN, null);
        }
        return token;
    }

    public String getTokenSecret() {
        if (sharedPreferences == null) {
            return null;
        }
        if (tokenSecret == null) {
            tokenSecret = sharedPreferences.getString(KEY_OAUTH_SECRET, null);
        }
        return tokenSecret;
    }

    /**
     * Returns -1 both when the preferences are unavailable and when no id is stored. Unlike the
     * token getters, a missing id is cached as -1 and not read again until a reset.
     */
    public Long getUserId() {
        if (sharedPreferences == null) {
            return -1L;
        }
        if (twitterUserId == null) {
            twitterUserId = sharedPreferences.getLong(KEY_OAUTH_USER_ID, -1);
        }
        return twitterUserId;
    }

    /**
     * Logs out by wiping the cached and stored credentials; the client and the request token stay
     * as they are.
     */
    public void deinit() {
        resetSavedInfo();
    }

    /**
     * The fields are set even when there are no preferences, in which case the credentials last
     * only for the process.
     */
    private void saveTwitterInfo(AccessToken accessToken) {
        if (accessToken == null) {
            return;
        }

        token = accessToken.getToken();
        tokenSecret = accessToken.getTokenSecret();
        twitterUserId = accessToken.getUserId();

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(KEY_OAUTH_TOKEN, token);
            editor.putString(KEY_OAUTH_SECRET, tokenSecret);
            editor.putLong(KEY_OAUTH_USER_ID, twitterUserId);
            // apply writes to disk asynchronously, but the in-memory preferences hold the new
            // values at once.
            editor.apply();
        }
    }

    /**
     * Clearing the field caches makes the getters read the preferences again; those no longer hold
     * the keys, so the getters return null or -1.
     */
    private void resetSavedInfo() {
        token = null;
        tokenSecret = null;
        twitterUserId = null;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(KEY_OAUTH_USER_ID);
            edit.remove(KEY_OAUTH_TOKEN);
            edit.remove(KEY_OAUTH_SECRET);
            edit.apply();
        }

    }

    /**
     * A missing meta-data key yields null. If the package lookup throws, initialized stays false
     * and the next login tries again.
     */
    private void initialize(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;

            consumerKey = bundle.getString(CONSUMER_KEY);
            consumerSecret = bundle.getString(CONSUMER_SECRET);
            callbackUrl = bundle.getString(CALLBACK_URL);
            initialized = true;

            // Assumes the application object is a ValdatoApplication, otherwise the cast fails.
            sharedPreferences = ((ValdatoApplication) context.getApplicationContext()).getSharedPreferencesForUser();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * onTwitterConnect fires on success, either straight from login or after the token exchange.
     * onTwitterErrorConnect gets true only when the user cancelled the web page.
     */
    public interface OnTwitterEventsListener {
        void onTwitterConnect();

        void onTwitterErrorConnect(boolean cancelled);
    }

    static class Holder {
        static final TwitterAPIHelper INSTANCE = new TwitterAPIHelper();

        private Holder() {
        }
    }

}
