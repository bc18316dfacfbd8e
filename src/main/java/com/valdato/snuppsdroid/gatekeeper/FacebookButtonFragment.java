/*
 * Runs the Facebook sign-in step shared by gatekeeper screens that show a Facebook button. A click
 * registers this fragment as a SocialManager listener and starts the Facebook login.
 * onActivityResult passes the result to SocialManager, which calls back
 * onFacebookRetrieveAccessToken. If the email permission was granted, the token is saved as a
 * Socials record, and the record's state decides whether to open the post-login screen, show
 * EmailMatchFragment or launch the extra sign-up step. If email was declined, a dialog offers to
 * log in again asking for email.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.SocialManager;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.helper.FacebookAPIHelper;
import com.valdato.snuppsdroid.model.Socials;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Base fragment containing the add-on fragment and Facebook login button
 */
public abstract class FacebookButtonFragment extends GatekeeperFragment implements FacebookAPIHelper.OnFacebookEventsListener {

    // Login result held while the fragment is paused, handled once it resumes.
    private String pendingFbUserId;
    /**
     * pendingSocials doubles as the flag for a held result; pendingFbUserId only matters while it
     * is non-null.
     */
    private Socials pendingSocials;

    /**
     * Override this function to change the displayed facebook login button
     * @return The string resource id of the Facebook button's text.
     */
    @StringRes
    protected int facebookButtonTitle() {
        // -1 means no override, and onViewCreated then leaves the button's layout title alone.
        return -1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // clear any Facebook access token data, so we don't have to deal with stale values.
        getSocialManager().getFacebookHelper().clearAccessTokenData();

        // get the title for the facebookButton
        int text = facebookButtonTitle();

        if (text != -1) {
            TitledImageButton button = (TitledImageButton) view.findViewById(R.id.login_facebook);
            button.setTitle(getString(text));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getSocialManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSocials != null) {
            // The fields are copied and cleared before dispatch, so the held result is handled
            // only once.
            String fbUserId = pendingFbUserId;
            Socials socials = pendingSocials;
            pendingFbUserId = null;
            pendingSocials = null;
            onSocialsRequestSuccess(fbUserId, socials);
            restApiManager.syncCacheManager();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener here covers logins that never reached a token with email, which
        // otherwise keep this fragment registered.
        getSocialManager().removeFacebookListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SocialManager receives every activity result so it can finish a login started from this
        // fragment.
        getSocialManager().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @OnClick(R.id.login_facebook)
    public void onFacebookLogin(View view) {
        loginWithFacebook(FacebookAPIHelper.PermissionType.LOGIN);
    }

    public void onFacebookLoginSucceeded(@NotNull final String fbUserId, @NotNull String accessToken, @NotNull Date expire) {
        final Context context = getContext();
        // Once the fragment is detached there is no context for the dialog, so the token is
        // dropped.
        if (context == null) return;

        final MaterialDialog dialog = ProgressDialogLauncher.show(context);

        final Socials soc = new Socials();
        soc.setSocialName("facebook");
        soc.setAccessToken(accessToken);
        // Converts the absolute expiry into seconds remaining: an expiry 3,600,000 ms from now
        // gives 3600, and one already past gives a negative value.
        soc.setExpiresIn((expire.getTime() - System.currentTimeMillis()) / 1000L);

        soc.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {

                // Callbacks that arrive after the fragment has paused hold the result until
                // it resumes; the progress dialog is dismissed either way.
                ProgressDialogLauncher.dismiss(dialog);
                if (!isResumed()) {
                    pendingFbUserId = fbUserId;
                    pendingSocials = soc;
                    return;
                }

                onSocialsRequestSuccess(fbUserId, soc);

                restApiManager.syncCacheManager();
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(dialog);
                // Unlike success, a failure while paused is dropped rather than held, so no toast
                // appears on resume.
                if (!isResumed()) return;

                showErrorToast(R.string.error_default_message);
            }
        });
    }

    public void onSocialsRequestSuccess(@NotNull String fbUserId, Socials socials) {
        // Results that arrive while paused are ignored here; the save callback holds them instead.
        if (!isResumed()) return;

        Socials.State socialsState = socials.getState();

        // The state returned by the save picks the next screen, and any state not listed does
        // nothing.
        switch (socialsState) {
            case LOGGED_IN:
                EventUtil.trackEvent(getActivity(), "Logged In with Facebook");
                startPostLoginActivity();
                break;
            case EMAIL_MATCH:
                openFragment(EmailMatchFragment.newInstance(
                        socials.getSignId(),
                        socials.getSocialName(),
                        socials.getUserId()),
                        R.id.container,
                        "EmailMatch",
                        false, true);
                break;
            case REGISTERED:
                // The sign-up flow gets both the server user id from the record and the Facebook
                // user id from the token.
                ActivityLauncher.launchSignUpAdditionalFromFacebook(
                        getContext(),
                        socials.getUserId(),
                        fbUserId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFacebookRetrieveAccessToken(AccessToken currentAccessToken) {
        // The login counts as complete only when email is not among the declined permissions.
        if (!currentAccessToken.getDeclinedPermissions().contains("email")) {
            onFacebookLoginSucceeded(currentAccessToken.getUserId(), currentAccessToken.getToken(), currentAccessToken.getExpires());

            // After the token is handed to the save, the stored token data is cleared and this
            // fragment stops listening, so a later token event does not start a second save.
            getSocialManager().getFacebookHelper().clearAccessTokenData();
            getSocialManager().removeFacebookListener(this);
        }
        else {
            final Context context = getContext();
            if (null == context) return;

            // Declining email keeps the listener registered, so a retry from this dialog reports
            // back to the same fragment.
            new MaterialDialog.Builder(context)
                    .title(R.string.gatekeeper_sign_up_facebook_email_permission_alert_title)
                    .content(R.string.gatekeeper_sign_up_facebook_email_permission_alert_message)
                    .positiveText(R.string.action_ok)
                    .negativeText(R.string.action_no_thanks)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Retries the login asking for the email permission; loginWithFacebook
                            // registers the listener again before starting.
                            loginWithFacebook(FacebookAPIHelper.PermissionType.EMAIL);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onFacebookErrorConnect(FacebookException error) {
        showErrorToast(R.string.error_default_message);
    }

    private SocialManager getSocialManager() {
        // Looks up the manager with the current activity on each call.
        return SocialManager.getInstance(getActivity());
    }

    /**
     * Cancelling the Facebook login does nothing, and the user stays on this screen.
     */
    @Override
    public void onFacebookCancelConnect() {

    }

    private void loginWithFacebook(FacebookAPIHelper.PermissionType permission) {
        // The listener is added before login starts, so the token callback is not missed. It is
        // removed on success with email granted, or when the fragment is destroyed.
        getSocialManager().addFacebookListener(this);
        getSocialManager().getFacebookHelper().login(FacebookButtonFragment.this, permission);
    }
}
