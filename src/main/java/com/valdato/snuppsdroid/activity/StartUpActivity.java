/*
 * Shows the splash screen at launch, or passes an incoming view link to the web-link or deep-link
 * handlers and finishes at once. When there is no link, each resume requests the About record and
 * shows the logo after a one-second delay. The API lifecycle state in the About response decides
 * what comes next. Development, production, an unknown state, or an earlier "not now" enters the
 * authenticated app; deprecated and obsolete versions show an update dialog instead. Dialogs are
 * shown only while isResumed, which onResume sets and onPause clears, is true.
 */
package com.valdato.snuppsdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.model.About;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.ValdatoDeepLinkUtil;
import com.valdato.snuppsdroid.util.WebUrlUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class StartUpActivity extends Activity {

    /**
     * Milliseconds before the logo is made visible after each resume.
     */
    private static final int DELAY_START_TIME = 1000;

    private Handler handler;
    /**
     * Built once in onCreate and reused by every About refresh; success and failure both lead into
     * the lifecycle check.
     */
    private RefreshAssuredListener responseHandler;
    /**
     * Set when the user dismisses the deprecated-version dialog with "not now", so the next check
     * lets the user in.
     */
    private boolean accepted = false;
    private boolean isResumed = false;

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Requested again on every resume, so coming back to this screen re-runs the version
        // check.
        requestAbout();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLogo(View.VISIBLE);
            }
        }, DELAY_START_TIME);
    }

    /**
     * Returns true, after finishing the activity, for any ACTION_VIEW intent. Other intents return
     * false and the normal splash flow continues.
     */
    protected boolean doURLIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_VIEW)) {
                Uri data = intent.getData();
                if (data != null) {
                    String scheme = data.getScheme();
                    if (scheme != null) {
                        scheme = scheme.toLowerCase();
                        // Web links are opened through WebUrlUtil; links on a short-link host are
                        // first resolved to their redirect target.
                        if (scheme.equals("https") || scheme.equals("http")) {
                            final String host = data.getHost();
                            if (isShortLink(host)) {
                                // Resolving the redirect needs a network call, so it runs off the
                                // main thread, and the launch happens in onPostExecute on the main
                                // thread.
                                new AsyncTask<Object, Void, URL>() {
                                    @Override
                                    protected URL doInBackground(Object[] params) {
                                        URL redirect;
                                        try {
                                            redirect = ModelObject.restApiManager.getConnectionManager().
                                                    getRedirection(new URL(data.toString()));
                                        } catch (MalformedURLException e) {
                                            // A URL that cannot be built gives null, which makes
                                            // onPostExecute fall back to the original link.
                                            return null;
                                        }

                                        return redirect;
                                    }

                                    @Override
                                    protected void onPostExecute(URL location) {
                                        if (location != null) {
                                            String redirect = location.toString();
                                            LogUtil.warn("Redirected from " + data.toString() + " to " + redirect);
                                            new WebUrlUtil(StartUpActivity.this, Uri.parse(redirect)).launchFromWebUrl();
                                        } else {
                                            new WebUrlUtil(StartUpActivity.this, data).launchFromWebUrl();
                                        }
                                    }
                                }.execute();
                            } else {
                                new WebUrlUtil(this, data).launchFromWebUrl();
                            }
                        } else if (scheme.equals("valdato")) {
                            if (!ValdatoDeepLinkUtil.launchUri(this, data)) {
                                ActivityLauncher.returnToHome(this);
                            }
                        } else {
                            ActivityLauncher.returnToHome(this);
                        }
                    }
                } else {
                    ActivityLauncher.returnToHome(this);
                }
                // Finishing here covers every ACTION_VIEW branch, so the splash layout is never
                // set for a link.
                finish();
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ValdatoApplication) getApplication()).setStartupShown(true);

        // A handled link returns before the layout, handler and listener are set up. Because
        // finish was already called inside onCreate, the framework skips onResume, which relies on
        // them.
        if (doURLIntent()) {
            return;
        }

        setContentView(R.layout.startup_activity);

        handler = new Handler();

        responseHandler = new RefreshAssuredListener() {
            @Override
            public void onRefreshSuccess(RestAPIRecord restAPIRecord) {
                checkValidityOfAPIVersionOrDelayExceeded((About) restAPIRecord.getModel());
            }

            @Override
            public void onRefreshFailure(RestResponse error) {
                checkValidityOfAPIVersionOrDelayExceeded(null);
            }
        };
    }

    private boolean isShortLink(String host) {

        String shortLinkDomain = getString(R.string.short_domain);
        // Both hosts must match exactly, so subdomains of either one are not treated as short
        // links.
        return host.equals("snupp.it") || host.equals(shortLinkDomain);
    }

    private void requestAbout() {
        About.get().refreshAssured(responseHandler);
    }

    private void checkValidityOfAPIVersionOrDelayExceeded(@Nullable About about) {
        // State stays null when the About request failed, and null is treated the same as a
        // supported version.
        About.LifecycleState state = null;

        if (about != null) {
            state = about.getApiVersionLifecycleState();
        }

        // Example: DEPRECATED shows the dialog. Choosing "not now" sets accepted and calls back
        // here with About.get(), and accepted then leads to enterAuthenticated.
        if (state == About.LifecycleState.DEVELOPMENT ||
                state == About.LifecycleState.PRODUCTION ||
                (state == null) ||
                accepted) {
            ActivityLauncher.enterAuthenticated(this);
        } else if (state == About.LifecycleState.DEPRECATED) {
            showDialogDeprecated();
        } else if (state == About.LifecycleState.OBSOLETE) {
            showDialogObsolete();
        }
    }

    private void goToPlayStore() {
        ActivityLauncher.launchPlayStore(this);
    }

    private void showLogo(int visibility) {

        View logoView = findViewById(R.id.logo);
        if (logoView != null) {
            logoView.setVisibility(visibility);
        }
    }

    private void showDialog(AlertDialog dialog) {

        // A dialog is dropped while the activity is not resumed; the next resume requests About
        // again, and the check can show the dialog then.
        if (isResumed) {
            showLogo(View.GONE);
            dialog.show();
        }

    }

    private void showDialogDeprecated() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(R.string.api_life_cycle_deprecated_alert_message)
                .setTitle(R.string.api_life_cycle_deprecated_alert_title)
                .setPositiveButton(R.string.api_life_cycle_alert_action,
                        (dialog, id) -> goToPlayStore())
                .setNegativeButton(R.string.action_not_now,
                        (dialog, id) -> {
                            accepted = true;
                            checkValidityOfAPIVersionOrDelayExceeded(About.get());
                        });
        AlertDialog dialog = builder.create();
        showDialog(dialog);
    }

    private void showDialogObsolete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        // This dialog only offers the store button and never sets accepted, so the app is not
        // entered from it.
        builder.setMessage(R.string.api_life_cycle_obsolete_alert_message)
                .setTitle(R.string.api_life_cycle_obsolete_alert_title)
                .setPositiveButton(R.string.api_life_cycle_alert_action,
                        (dialog, id) -> goToPlayStore());

        AlertDialog dialog = builder.create();
        showDialog(dialog);
    }
}
