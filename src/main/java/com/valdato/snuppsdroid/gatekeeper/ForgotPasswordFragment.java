/*
 * Asks the server to send a password reset for the typed email address. onCreateView binds the
 * views and attaches one lazily built TextWatcher that enables the reset button only while the
 * email is non-empty and valid. onDestroyView detaches that same watcher before unbinding. A click
 * saves a PasswordLost request: success shows a dialog naming the address and then pops back, and
 * failure maps the HTTP status to a toast or to silence.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.model.PasswordLost;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.InputWidget;

public class ForgotPasswordFragment extends BaseFragment {

    private Unbinder  unbinder;

    /**
     * Built once and reused, so onDestroyView removes the same instance that bind added.
     */
    private TextWatcher textWatcher;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @BindView(R.id.email) InputWidget emailInput ;

    @BindView(R.id.reset_password) TitledImageButton mReset ;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.login_forgot_password_fragment, container, false);
        unbinder = ButterKnife.bind(this, result);
        // This must follow ButterKnife.bind, since emailInput is null until then.
        bind();

        startWithKeyboardEditText  = emailInput.getEditText();

        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailInput.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This has to run before unbind, which sets emailInput to null.
        emailInput.removeTextChangedListener(getTextWatcher());
        unbinder.unbind();
    }

    @OnClick(R.id.reset_password)
    public void onResetPasswordClick(View v) {
        // The address is captured at click time, so the success dialog names what was sent even if
        // the field changes in the meantime.
        String email = emailInput.getTextValue().toString();
        new PasswordLost(email).save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                onResetPasswordSuccess(email);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                RestResponse response = updateRecord.getResponse();
                // With no response the status becomes 0, which is neither 400 nor 404, so the
                // network error toast is shown.
                int statusCode = (response == null) ? 0 : response.getStatusCodeValue();
                onResetPasswordFailure(statusCode);
            }
        });
    }

    /**
     * Unlike the click path, this uses the field's current text for the dialog.
     */
    public void onResetPasswordSuccess() {
        onResetPasswordSuccess(emailInput.getTextValue().toString());
    }

    private void onResetPasswordSuccess(String email) {
        final FragmentActivity activity = getActivity();
        // No activity means the fragment is detached, so no dialog is shown and the fragment stays
        // on the back stack.
        if (activity == null) return;

        final ForgotPasswordFragment fragment = this;
        new MaterialDialog.Builder(activity)
                .title(R.string.gatekeeper_login_password_forgot_alert_title)
                .content(activity.getString(
                        R.string.gatekeeper_login_password_forgot_alert_message,
                        email))
                .positiveText(R.string.action_ok)
                .onPositive((dialog, which) -> {
                    // Popping first returns to the previous screen, and the dialog is dismissed
                    // after that.
                    fragment.popBackStack();
                    dialog.dismiss();
                }).show();
    }

    public void onResetPasswordFailure(int statusCode) {
        // 404 (not found) and 400 (bad request) show no error toast
        if ((404 == statusCode) || (400 == statusCode)) return;
        showErrorToast(R.string.error_network_unreachable_alert_message);
    }

    public void onLoginValueChange(Editable editable) {
        // Runs on every text change, so the button tracks the field's validity; until the first
        // edit it keeps its layout state.
        mReset.setEnabled(emailValidation());
    }

    @Override
    public CharSequence getFragmentTitle() {
        return getString(R.string.gatekeeper_login_password_reset_title);
    }

    private void setError(InputWidget input, Integer message) {
        setError(input, message, null);
    }

    private void setError(InputWidget input, Integer message, Integer color) {
        // Does nothing while the fragment is not resumed, so errors set during a pause are
        // dropped.
        if (!isResumed()) return;

        input.setErrorEnabled(true);

        // A null color falls back to colorDestructive.
        if (color == null) color = getResources().getColor(R.color.colorDestructive);
        input.setError(getResources().getString(message));
        input.setErrorTextColor(color);
    }

    private void clearError(InputWidget input) {
        // An empty message is how the error text is cleared; setErrorEnabled is left unchanged.
        input.setError("");
    }

    private boolean emailValidation() {
        // An empty or invalid address returns false without touching the error text; only a valid
        // one clears it.
        if (emailInput.getTextValue().toString().isEmpty() || !emailInput.hasValidValue()) {
            return false;
        }

        clearError(emailInput);
        return true;
    }

    private void bind() {
        emailInput.addTextChangedListener(getTextWatcher());
    }

    private TextWatcher getTextWatcher() {
        // The first call builds the watcher, and later calls return that same instance.
        if (null != textWatcher) return textWatcher;

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                onLoginValueChange(s);
            }
        };

        return textWatcher;
    }
}
