/*
 * Shows one switch for the signed-in user's protected-profile flag and saves changes to the
 * server. onCreateView sets the model to the current user's Settings and onViewCreated binds the
 * views. The fillView override then copies the flag into the switch. Each checked change marks a
 * tip as read and calls saveSettings, whether the user or setChecked made it. saveSettings sends a
 * save only when the switch differs from the model, and on failure it rolls back the settings, the
 * user and the switch.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;

public class PrivacySettingsFragment extends BaseModelFragment<Settings> {
    @BindView(R.id.privacy_switch)
    CompoundButton mPrivacySwitch;

    private Unbinder unbinder;

    public PrivacySettingsFragment() {
    }

    public static PrivacySettingsFragment newInstance(Intent intent) {
        final PrivacySettingsFragment fragment = new PrivacySettingsFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The model is the signed-in user's Settings, read fresh each time the view is created.
        setModel(User.getMe().getSettings());

        return inflater.inflate(R.layout.fragment_privacy_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onViewCreated; unbind throws on a second call, so it must
        // pair one-to-one with bind.
        unbinder.unbind();
    }

    @OnClick(R.id.blocked_users_button)
    public void onBlockedUserButtonClick() {
        ActivityLauncher.launchUserListBlocked(getActivity());
    }

    @OnCheckedChanged(R.id.privacy_switch)
    public void onPrivacyChanged() {
        TipsAndTricksService.markAsRead(getContext(), TipReadAction.PrivacyProtectProfile);
        // This also runs when fillView or the failure rollback calls setChecked; saveSettings then
        // finds the switch equal to the model and sends nothing.
        saveSettings();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.settings_privacy_title);
    }

    @Override
    protected void fillView() {
        super.fillView();

        // A null flag is shown as unchecked. The setChecked call fires onPrivacyChanged, but the
        // save is skipped because model and switch now agree.
        mPrivacySwitch.setChecked(model.getProtectedUser() == null ? false : model.getProtectedUser());
    }

    private void saveSettings() {
        // A null flag counts as false, as in fillView. For example, a null flag with the switch
        // off sends no save.
        final boolean oldProtectedUser = model.getProtectedUser() == null ? false : model.getProtectedUser();

        // Comparing first keeps programmatic setChecked calls from sending the same value again.
        if (oldProtectedUser != mPrivacySwitch.isChecked()) {
            model.setProtectedUser(mPrivacySwitch.isChecked());
            // The user's own copy is updated as well, so both objects agree before the server
            // answers.
            model.getUser().setProtectedUser(mPrivacySwitch.isChecked());
            // The new value is applied locally before the request, so success needs no further
            // work.
            model.save(new RestListener() {
                @Override
                public void onSuccess(UpdateRecord update) {

                }

                @Override
                public void onFailure(UpdateRecord update) {
                    // The settings flag, the user's flag and the switch go back to their value
                    // from before the change.
                    model.setProtectedUser(oldProtectedUser);
                    model.getUser().setProtectedUser(oldProtectedUser);
                    // The switch is only reset while the fragment is resumed; otherwise it is left
                    // alone, and the model already holds the old value.
                    if (isResumed()) {
                        mPrivacySwitch.setChecked(oldProtectedUser);
                    }
                }
            });
        }
    }
}
