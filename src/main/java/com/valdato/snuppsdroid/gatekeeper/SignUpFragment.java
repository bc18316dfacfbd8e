/*
 * Shows the first sign-up step, an email input and a next button, next to the Facebook button of
 * its parent fragment. onViewCreated binds the views, then attaches a text watcher and an
 * editor-action listener to the email input. Each text change re-runs validation and enables the
 * next button only while the email is valid. Submitting, by the button or by the keyboard's done
 * action on a valid email, passes the typed email to ActivityLauncher.launchSignUpAdditional.
 * onDestroyView detaches the watcher before the views are unbound.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ClippyType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.widget.ClippyFrameLayout;
import com.valdato.snuppsdroid.widget.InputWidget;

public class SignUpFragment extends FacebookButtonFragment {

    @BindView(R.id.email)
    InputWidget emailView;

    @BindView(R.id.signup_next_button)
    Button signupNextButton;

    private Unbinder unbinder;
    private TextWatcher textWatcher;

    /**
     * The intent's extras become the fragment's arguments.
     */
    public static SignUpFragment newInstance(Intent intent) {
        SignUpFragment signUpFragment = new SignUpFragment();
        signUpFragment.setArguments(intent.getExtras());
        return signUpFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the lines below, all of which use emailView.
        this.unbinder = ButterKnife.bind(this, view);
        startWithKeyboardEditText = emailView.getEditText();
        bind();
        ClippyFrameLayout.clippyManager.dismissed(
                ClippyType.CLIPPY_NEW_NAV
        );
        // Focus starts on the email input, and leaving it later triggers validation through
        // onFocusChanged.
        emailView.requestFocus();
    }

    @Override
    public CharSequence getFragmentTitle() {
        return getString(R.string.gatekeeper_sign_up_action);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbind because unbind sets emailView to null.
        emailView.removeTextChangedListener(textWatcher);
        unbinder.unbind();
    }

    @SuppressWarnings("unused")
    @OnFocusChange(R.id.email)
    public void onFocusChanged(View view, boolean hasFocus) {
        // Validation runs only when focus leaves the input, and its boolean result is not used
        // here.
        if (!hasFocus) {
            emailValidation();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.signup_next_button)
    public void signupNextButton() {
        // No validity check is made here; the button's enabled state is set by
        // onSignUpValuesChange.
        String email = emailView.getTextValue().toString();
        ActivityLauncher.launchSignUpAdditional(getContext(), email, null,
                null);
    }

    @Override
    protected int facebookButtonTitle() {
        return R.string.gatekeeper_sign_up_facebook_action;
    };

    protected void onSignUpValuesChange() {
        signupNextButton.setEnabled(preSubmitValidation());
    }

    private void bind() {
        emailView.addTextChangedListener(getTextWatcher());
        emailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits only on the done action with a valid email; returning false otherwise
                // leaves the event to default handling.
                if (EditorInfo.IME_ACTION_DONE == actionId && emailValidation()) {
                    signupNextButton();
                    return true;
                }

                return false;
            }
        });
    }

    private boolean preSubmitValidation() {
        return emailValidation();
    }

    private boolean emailValidation() {
        return emailView.hasValidValue();
    }

    private TextWatcher getTextWatcher() {
        // Created once and cached, so onDestroyView removes the same instance that was added; a
        // new watcher would not match it.
        if (null == textWatcher) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the after-change callback acts, and every edit re-evaluates whether the
                    // next button is enabled.
                    onSignUpValuesChange();
                }
            };
        }

        return textWatcher;
    }
}
