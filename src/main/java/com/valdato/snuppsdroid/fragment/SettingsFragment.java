package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.StartUpActivity;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;

import java.util.Calendar;

/**
 * Settings hub of the signed-in user: links to the account, privacy, push notification, interest
 * and feedback screens, the terms page, the "save captured photos" switch, and log out.
 */
public class SettingsFragment extends BaseModelFragment<Settings> {

    /** How often the logout waits to see the session end, and for how long at most. */
    private static final long LOGOUT_POLL_MILLIS = 200;
    private static final long LOGOUT_TIMEOUT_MILLIS = 10000;

    private CompoundButton saveCapturedImageSwitch;

    public static SettingsFragment newInstance(Intent intent) {
        final SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Always the signed-in user's settings, whatever the arguments hold.
        setModel(User.getMe().getSettings());
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRow(view, R.id.settings_account, R.string.settings_account_title,
                v -> ActivityLauncher.launchSettingsAccount(getActivity()));
        setupRow(view, R.id.settings_privacy, R.string.settings_privacy_title,
                v -> ActivityLauncher.launchSettingsPrivacy(getActivity()));
        setupRow(view, R.id.settings_push_notifications, R.string.settings_push_notifications_title,
                v -> ActivityLauncher.launchSettingsPushNotifications(getActivity()));
        setupRow(view, R.id.settings_choose_interests, R.string.settings_choose_interests_title,
                v -> ActivityLauncher.launchSelectInterests(getActivity(), true));
        setupRow(view, R.id.settings_feedback, R.string.title_feedback,
                v -> ActivityLauncher.launchSettingsFeedback(getActivity()));
        setupRow(view, R.id.settings_terms_privacy, R.string.settings_terms_privacy_title,
                v -> ActivityLauncher.launchWebUrl(getActivity(), getString(R.string.settings_terms_privacy_title), getString(R.string.terms_url)));
        setupRow(view, R.id.settings_logout, R.string.settings_logout_action, v -> logout(getActivity()));

        saveCapturedImageSwitch = view.findViewById(R.id.settings_save_captured_image);
        saveCapturedImageSwitch.setText(R.string.settings_save_captured_image_title);
        saveCapturedImageSwitch.setOnCheckedChangeListener((button, isChecked) -> onSaveCapturedImageChanged(isChecked));

        final TextView copyright = view.findViewById(R.id.settings_copyright);
        copyright.setText(getI18n().settingsCopyrightSubtitle(
                String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), getString(R.string.app_name)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveCapturedImageSwitch = null;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.settings_title);
    }

    @Override
    protected void fillView() {
        super.fillView();
        if (saveCapturedImageSwitch == null) {
            return;
        }
        // A missing flag shows as off, the same default the camera uses.
        final Boolean store = model.getStoreImagesInCameraRoll();
        saveCapturedImageSwitch.setChecked(store != null && store);
    }

    private void setupRow(View root, int rowId, int titleId, View.OnClickListener onClick) {
        final TextView row = root.findViewById(rowId);
        row.setText(titleId);
        row.setOnClickListener(onClick);
    }

    private void onSaveCapturedImageChanged(boolean isChecked) {
        final Boolean old = model.getStoreImagesInCameraRoll();
        // setChecked in fillView fires this too; an unchanged value sends nothing.
        if ((old != null && old) == isChecked) {
            return;
        }
        model.setStoreImagesInCameraRoll(isChecked);
        model.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                model.setStoreImagesInCameraRoll(old);
                fillView();
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    /**
     * Logs the user out and, once the session has ended, restarts the app from the start screen
     * with a fresh task. A "logging out" dialog shows meanwhile.
     */
    static void logout(@Nullable final Activity activity) {
        if (activity == null) {
            return;
        }
        final MaterialDialog dialog = ProgressDialogLauncher.show(activity, R.string.settings_logging_out_title);
        // The logout de-registers the device first and ends the session in its callback, with no
        // notice back, so the session is watched until it is gone.
        ModelObject.restApiManager.logout(activity);
        final Handler handler = new Handler(Looper.getMainLooper());
        final long deadline = System.currentTimeMillis() + LOGOUT_TIMEOUT_MILLIS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ModelObject.restApiManager.isLoggedIn() && System.currentTimeMillis() < deadline) {
                    handler.postDelayed(this, LOGOUT_POLL_MILLIS);
                    return;
                }
                ProgressDialogLauncher.dismiss(dialog);
                final Intent relaunchIntent = new Intent(activity, StartUpActivity.class);
                relaunchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(relaunchIntent);
                activity.finish();
            }
        });
    }
}
