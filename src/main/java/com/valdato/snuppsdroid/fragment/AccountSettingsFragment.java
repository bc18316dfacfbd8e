/*
 * Runs the account settings screen around the signed-in user's Profile, set as the fragment's
 * model, and the user's UserSocials, which decide whether the password row reads as editing or
 * adding a password. onViewCreated wires each row's tap and subscribes to the socials, refreshing
 * them if stale; fillView then writes the email and the password label; onDestroyView unsubscribes
 * and drops the view fields. Email changes are written into the profile before it is saved and are
 * rolled back on failure. Passwords go through the user's Settings and are wiped after every
 * attempt. Deleting the account takes two confirmations, then a REST call that logs the user out
 * on success.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserSocials;
import com.valdato.snuppsdroid.presentation.settings.ChangePasswordView;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;

/**
 * Account settings of the signed-in user: the login email, the password (change it, or add one
 * for accounts made through a social login), the linked eBay account, and deleting the account.
 */
public class AccountSettingsFragment extends BaseModelFragment<Profile> {

    /**
     * Both views exist only between onViewCreated and onDestroyView; fillView checks emailValue
     * for null because a save callback can call it after the view is gone.
     */
    private TextView emailValue;
    private TextView passwordRow;

    /**
     * The launching intent's extras become the fragment arguments, so whatever the caller put in
     * the intent is readable through getArguments().
     */
    public static AccountSettingsFragment newInstance(Intent intent) {
        final AccountSettingsFragment fragment = new AccountSettingsFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The email lives in the signed-in user's profile.
        setModel(User.getMe().getProfile());
        // attachToRoot is false: the fragment framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_account_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView emailTitle = view.findViewById(R.id.settings_email_title);
        emailTitle.setText(R.string.settings_edit_email_title);
        emailValue = view.findViewById(R.id.settings_email_value);
        // The whole email row is the click target, not only the value text.
        view.findViewById(R.id.settings_email_row).setOnClickListener(v -> onEditEmail());

        // passwordRow is kept as a field because fillView relabels it once the socials are known.
        passwordRow = view.findViewById(R.id.settings_password);
        passwordRow.setOnClickListener(v -> onEditPassword());

        final TextView linkedAccountsHeader = view.findViewById(R.id.settings_linked_accounts_header);
        linkedAccountsHeader.setText(R.string.settings_linked_accounts_title);
        final TextView ebayRow = view.findViewById(R.id.settings_ebay_account);
        ebayRow.setText(R.string.app_ebay_title);
        // An eBay session signs in and loads the seller first; it then opens the eBay settings.
        ebayRow.setOnClickListener(v -> ((EBayListingSession) ShopPersistence.getInstance(getContext()).newSession(getContext(), null, ShopListingAuthority.EBAY))
                .connect(new EBayListingSession.SessionRecord(getContext(), null, EBayListingSession.RETURN_ACTION_CONNECT)));

        final TextView deleteRow = view.findViewById(R.id.settings_delete_account);
        deleteRow.setText(R.string.settings_delete_account_action);
        deleteRow.setOnClickListener(v -> onDeleteAccount());

        // The password row depends on whether email login is possible, which the socials tell.
        getUserSocials().addListener(this);
        // The listener is registered before the refresh so a quick reply still reaches this
        // fragment; refreshing only when stale avoids a new request every time the screen opens.
        if (getUserSocials().isStale()) {
            getUserSocials().refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes, matching the addListener in onViewCreated, so the user's socials stop
        // holding this fragment once its view is gone.
        getUserSocials().removeListener(this);
        emailValue = null;
        passwordRow = null;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.settings_account_title);
    }

    @Override
    protected void refreshModel() {
        super.refreshModel();
        // A model refresh also reloads stale socials, so the password label keeps up with whether
        // email login is possible.
        if (getUserSocials().isStale()) {
            getUserSocials().refresh();
        }
    }

    @Override
    protected void fillView() {
        super.fillView();
        // Without a view there is nothing to fill; passwordRow is nulled together with emailValue,
        // so one check covers both.
        if (emailValue == null) {
            return;
        }
        emailValue.setText(model.getEmail());
        // Until the socials have loaded, canLoginWithEmail is false, so the row offers to add a
        // password.
        passwordRow.setText(canLoginWithEmail()
                ? R.string.settings_edit_password_title
                : R.string.settings_add_password_title);
    }

    private UserSocials getUserSocials() {
        return User.getMe().getUserSocials();
    }

    private boolean canLoginWithEmail() {
        // The flag is a Boolean that may be null when not yet known; null counts as no email
        // login.
        final Boolean canLogin = getUserSocials().getCanLoginWithEmail();
        return canLogin != null && canLogin;
    }

    // -------------------------------------------------------------------------------------------
    // Email
    // -------------------------------------------------------------------------------------------

    private void onEditEmail() {
        // Captured before the dialog opens, so saveEmail compares against, and on failure
        // restores, the email shown when the user started typing.
        final String currentEmail = model.getEmail();
        // The input starts with the current email, and the false passed to input() does not allow
        // an empty entry.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.settings_edit_email_title)
                .content(R.string.settings_edit_email_current_title)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input(getString(R.string.settings_edit_email_title), currentEmail, false,
                        (dialog, input) -> saveEmail(currentEmail, input.toString().trim()))
                .positiveText(R.string.action_done)
                .negativeText(R.string.action_cancel)
                .show();
    }

    private void saveEmail(final String oldEmail, final String newEmail) {
        // An unchanged email sends no request.
        if (newEmail.equals(oldEmail)) {
            return;
        }
        // Text that is not an email address shows the generic error and nothing is saved.
        if (!Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()) {
            showErrorToast(R.string.error_default_message);
            return;
        }
        final MaterialDialog progress = ProgressDialogLauncher.show(getActivity(), R.string.title_loading);
        // The model takes the new email before the save, so the view shows it while saving;
        // onFailure puts the old one back.
        model.setEmail(newEmail);
        model.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(progress);
                fillView();
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(progress);
                model.setEmail(oldEmail);
                fillView();
                // 409 Conflict: another account already uses this email.
                if (updateRecord.getResponse() != null && updateRecord.getResponse().getStatusCodeValue() == 409) {
                    showAlert(R.string.settings_edit_email_duplicate_alert_message);
                } else {
                    showErrorToast(R.string.error_default_message);
                }
            }
        });
    }

    // -------------------------------------------------------------------------------------------
    // Password
    // -------------------------------------------------------------------------------------------

    private void onEditPassword() {
        final ChangePasswordView changePasswordView = new ChangePasswordView(getActivity());
        ActionSheetBuilder.create(getActivity())
                .addTitle(canLoginWithEmail() ? R.string.settings_edit_password_title : R.string.settings_add_password_title)
                .addTitleHint(R.string.settings_edit_password_subtitle)
                .addView(changePasswordView)
                .showPositiveButton(R.string.action_done, false, (sheet, button) -> {
                    // An invalid form stops here without starting a save.
                    if (!changePasswordView.isValid()) {
                        return false;
                    }
                    savePassword(changePasswordView.getCurrentPassword(), changePasswordView.getNewPassword());
                    return true;
                })
                .showNegativeButton(R.string.action_cancel)
                .show();
    }

    private void savePassword(final String currentPassword, final String newPassword) {
        // The passwords ride on the user's shared Settings object, which is why both outcomes
        // below clear them: a later settings save must not resend them.
        final Settings settings = User.getMe().getSettings();
        // Settings.save is asynchronous, so the progress dialog stays up until one of the listener
        // methods dismisses it.
        final MaterialDialog progress = ProgressDialogLauncher.show(getActivity(), R.string.title_loading);
        // Without email login there is no current password to send.
        settings.setOldPassword(currentPassword.isEmpty() ? null : currentPassword);
        settings.setPassword(newPassword);
        settings.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(progress);
                clearPasswords(settings);
                // An added password makes email login possible, which renames the row.
                getUserSocials().refresh();
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(progress);
                clearPasswords(settings);
                // A failure without a response counts as status 0, which falls through to the
                // generic error toast.
                final int status = updateRecord.getResponse() != null ? updateRecord.getResponse().getStatusCodeValue() : 0;
                // The server refuses a wrong current password as a client error.
                if (status == 400 || status == 401 || status == 403) {
                    showAlert(R.string.settings_edit_password_incorrect_alert_message);
                } else {
                    showErrorToast(R.string.error_default_message);
                }
            }
        });
    }

    /**
     * Passwords are write-only; they are not kept for the next settings save.
     */
    private static void clearPasswords(Settings settings) {
        settings.setOldPassword(null);
        settings.setPassword(null);
    }

    // -------------------------------------------------------------------------------------------
    // Delete account
    // -------------------------------------------------------------------------------------------

    private void onDeleteAccount() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.settings_delete_account_alert_message)
                .positiveText(R.string.settings_delete_account_action)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> confirmDeleteAccount())
                .show();
    }

    private void confirmDeleteAccount() {
        // The first dialog can be confirmed after the fragment has left its activity; then no
        // second dialog is built.
        if (getActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .title(R.string.settings_delete_account_confirmation_alert_title)
                .content(R.string.settings_delete_account_confirmation_alert_message)
                .positiveText(R.string.settings_delete_account_action)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> requestDeleteAccount())
                .show();
    }

    private void requestDeleteAccount() {
        // Only reached after both dialogs were confirmed; the progress dialog covers the wait for
        // the server.
        final MaterialDialog progress = ProgressDialogLauncher.show(getActivity(), R.string.title_loading);
        ModelObject.restApiManager.requestDeleteAccount(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(progress);
                // The account is on its way out, so the user is logged out of it.
                SettingsFragment.logout(getActivity());
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(progress);
                // On failure the user stays signed in and on this screen.
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    private void showAlert(int messageId) {
        // Save callbacks can arrive after the fragment has left its activity; then no alert is
        // shown.
        if (getActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .content(messageId)
                .positiveText(R.string.action_ok)
                .show();
    }
}
