/*
 * Email-and-password login screen, also used to link a social account to an existing email login.
 * The arguments read in onCreateView choose the mode. When PARAM_WITH_EMAIL is true, the Facebook
 * button container is hidden and a successful login also saves the sign ID on the user's
 * UserSocial record. Both input fields share one TextWatcher that enables the login button only
 * when both fields are non-empty. The button, or the keyboard's Go action, sends the credentials
 * through the REST manager, and its listener passes the result to onLoginSuccess or onLoginFail.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserSocial;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.ui.animation.AnimationUtil;
import com.valdato.snuppsdroid.widget.InputWidget;

public class LoginFragment extends FacebookButtonFragment {
	@BindView(R.id.username)
	InputWidget mLogin;
	@BindView(R.id.password)
	InputWidget mPassword;
	@BindView(R.id.login_button)
	TitledImageButton mLoginButton;
	@BindView(R.id.facebook_button_container)
	View facebookButtonContainer;
	@BindView(R.id.credentials_panel)
	View credentialsPanel;

	/**
	 * Boxed, so it stays null when no arguments were given; every read checks for null before
	 * unboxing.
	 */
	private Boolean withEmail;
	private String socialName;
	private String signId;
	private String email;

	private Unbinder unbinder;

	/**
	 * One instance is kept so that onDestroyView removes the same watcher object that bind added
	 * to both fields.
	 */
	private TextWatcher mTextWatcher;

	public static LoginFragment newInstance(Intent intent) {
		LoginFragment fragment = new LoginFragment();
		// getExtras can be null, and then getArguments is null; onCreateView checks for that
		// before reading.
		fragment.setArguments(intent.getExtras());

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);

		if (getArguments() != null) {
			// getBoolean returns false when the key is absent, so withEmail is non-null whenever
			// arguments exist.
			withEmail = getArguments().getBoolean("PARAM_WITH_EMAIL");
			socialName = getArguments().getString("PARAM_SOCIAL_NAME");
			signId = getArguments().getString("PARAM_SIGN_ID");
			email = getArguments().getString("PARAM_EMAIL");
		}

		mLogin.setUseSingleLine(true);

		bind();
		this.startWithKeyboardEditText = mLogin.getEditText();

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// For example, withEmail true gives INVISIBLE, while false or null gives VISIBLE;
		// INVISIBLE still takes up layout space.
		facebookButtonContainer.setVisibility((withEmail != null &&
				withEmail) ? View.INVISIBLE : View.VISIBLE);
		mLogin.requestFocus();

		EventUtil.markScreenAsSensitive(R.id.username, R.id.password);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// getTextWatcher returns the cached instance here, matching the one that bind registered.
		mLogin.removeTextChangedListener(getTextWatcher());
		mPassword.removeTextChangedListener(getTextWatcher());

		unbinder.unbind();
	}

	@Override
	public void onPause() {
		super.onPause();

		// A paused screen keeps no password, so the user must type it again on return.
		mPassword.clearValue();
	}

	@OnClick(R.id.forgot_pwd_button)
	public void onForgotPasswordClick(View view) {
		ActivityLauncher.launchForgotPassword(getContext());
	}

	@OnClick(R.id.login_button)
	public void onLogin(View view) {
		// The progress dialog is dismissed in both callbacks before any other handling.
		MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());

		String login = mLogin.getTextValue().toString();
		String password = mPassword.getTextValue().toString();

		ModelObject.restApiManager.loginEmail(login, password, new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				ProgressDialogLauncher.dismiss(dialog);

				EventUtil.trackEvent(getActivity(), "Logged In with Email");

				onLoginSuccess(record);
			}

			@Override
			public void onFailure(UpdateRecord record) {
				ProgressDialogLauncher.dismiss(dialog);

				onLoginFail(record);
			}
		});

		// The keyboard is hidden as soon as the request is sent, without waiting for the response.
		hideKeyboard();
	}

	public void onLoginSuccess(UpdateRecord record) {
		// In linking mode, the sign ID is saved for this user and socialName, and only a failed
		// save is reported. The back stack is then popped up to and including the entry named
		// after this class's simple name.
		if (withEmail != null && withEmail) {
			UserSocial userSocial = UserSocial.get(User.getMe().getUserId(), socialName);
			userSocial.setSignId(signId);
			userSocial.save(new RestListener() {
				@Override
				public void onSuccess(UpdateRecord record) {
				}

				@Override
				public void onFailure(UpdateRecord record) {
					showErrorToast(R.string.error_default_message);
				}
			});

			//pop back to login status
			getFragmentManager().popBackStackImmediate(LoginFragment.class.getSimpleName(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		// Runs in both modes and does not wait for the asynchronous UserSocial save.
		startPostLoginActivity();
	}

	public void onLoginFail(UpdateRecord record) {
		// Nothing is shown if the user has already left the screen.
		if (!isResumed()) {
			return;
		}

		// For example, status 503 shows the generic error toast, while 401 clears the password and
		// shakes the credentials panel.
		if (record != null && record.getResponse().getStatusCode() >= 500) {
			showErrorToast(R.string.error_default_message);

		} else {
			mPassword.clearValue();
			credentialsPanel.startAnimation(AnimationUtil.shakeErrorEffect());
		}
	}

	protected void onCredentialsValueChange() {
		mLoginButton.setEnabled(areCredentialsValid());
	}

	protected boolean areCredentialsValid() {
		// For example, login "abc" with an empty password gives false and keeps the button
		// disabled.
		boolean loginPopulated = mLogin.getTextValue().length() > 0;
		boolean passwordPopulated = mPassword.getTextValue().length() > 0;

		return loginPopulated && passwordPopulated;
	}

	@Override
	public CharSequence getFragmentTitle() {
		return getString(R.string.gatekeeper_login_title);
	}

	private void bind() {
		mLogin.addTextChangedListener(getTextWatcher());
		mPassword.addTextChangedListener(getTextWatcher());
		mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// onLogin does not use its view argument, so passing null is allowed; returning
				// false leaves other editor actions to the default handling.
				if (EditorInfo.IME_ACTION_GO == actionId && areCredentialsValid()) {
					onLogin(null);
					return true;
				}
				return false;
			}
		});

		// Pre-fills the login field with the email from the arguments; setting it fires the
		// watcher, so the button state updates.
		if (email != null) {
			mLogin.setText(email);
		}
	}

	/**
	 * Created lazily on first use and then reused for every field.
	 */
	private TextWatcher getTextWatcher() {
		if (mTextWatcher == null) {
			mTextWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					onCredentialsValueChange();
				}
			};
		}

		return mTextWatcher;
	}

	@Override
	protected int facebookButtonTitle() {
		return R.string.gatekeeper_login_facebook_action;
	}
}
