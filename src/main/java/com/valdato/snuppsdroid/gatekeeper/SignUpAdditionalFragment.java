/*
 * Runs one page of a stepwise sign-up: full name, username or password, chosen in onCreateView
 * from the fragment arguments. Advancing a page launches a new sign-up screen that carries the
 * values gathered so far. When fbUserId is set, the username page is the last step and saves the
 * username onto the existing user. Otherwise the password page builds a new User and saves it,
 * then maps server error text to dialogs. A single TextWatcher re-runs the current page's
 * validator on each edit to enable the next button. The validators also copy widget text into the
 * fields that signupNextButton reads.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Optional;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.widget.InputWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpAdditionalFragment extends GatekeeperFragment {
  /**
   * The page value selects the layout, the validator used by preSubmitValidation and the
   * next-button action.
   */
  private static final int PAGE_FULLNAME = 0;
  private static final int PAGE_USERNAME = 1;
  private static final int PAGE_PASSWORD = 2;
  private Unbinder unbinder;
  private int page;
  private String email;
  private String fullName;
  private String username;
  private String userId;
  /**
   * A non-null value marks the Facebook flow, which changes the page choice, the button label and
   * the final save.
   */
  private String fbUserId;

  /**
   * These widgets are nullable because each layout holds only some of them. The validators
   * dereference their widget without a check, so they rely on the current page's layout containing
   * it.
   */
  @BindView(R.id.signup_fullname) @Nullable public InputWidget fullNameView;
  @BindView(R.id.signup_username) @Nullable public InputWidget userNameView;
  @BindView(R.id.signup_password) @Nullable public InputWidget passwordView;
  @BindView(R.id.signup_next_button) public Button signupNextButton;
  @BindView(R.id.password_show_hide) @Nullable View passwordShowHide;
  @BindView(R.id.password_show) @Nullable View passwordShow;
  @BindView(R.id.password_hide) @Nullable View passwordHide;
  @Nullable @BindView(R.id.terms_and_privacy) View termsAndPrivacy;

  private boolean showingPassword = false;
  private String password;

  /**
   * fullName starts as "", but onCreateView overwrites it from the arguments, possibly with null.
   */
  public SignUpAdditionalFragment() {
    fullName = "";
    userId = null;
    fbUserId = null;
  }

  /**
   * The intent extras become the arguments, which onCreateView reads back by their PARAM_ keys.
   */
  public static SignUpAdditionalFragment newInstance(Intent intent) {
    SignUpAdditionalFragment fragment = new SignUpAdditionalFragment();
    Bundle extras = intent.getExtras();
    fragment.setArguments(extras);
    return fragment;
  }

  @Override
  public CharSequence getFragmentTitle() {
    return null;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args != null) {
      email = args.getString("PARAM_EMAIL");
      fullName = args.getString("PARAM_FULLNAME");
      username = args.getString("PARAM_USERNAME");

      userId = args.getString("PARAM_USER_ID");
      fbUserId = args.getString("PARAM_USER_ID_FACEBOOK");
    }

    // Example: with no Facebook id, fullName "Ann Lee" and no username, the page is PAGE_USERNAME.
    // Because gotoNextPage sends "" for a null full name, the next screen never returns to the
    // full-name page.
    if (fbUserId == null) {
      page = (fullName == null) ? PAGE_FULLNAME : (username == null) ? PAGE_USERNAME : PAGE_PASSWORD;
    } else {
      page = PAGE_USERNAME;
    }
    // res stays -1 only if page matched no case, and the assignments above always pick one of the
    // three.
    int res = -1;
    switch (page) {
      case PAGE_FULLNAME:
        res = R.layout.signup_additional_0;
        break;
      case PAGE_USERNAME:
        res = R.layout.signup_additional_1;
        break;
      case PAGE_PASSWORD:
        res = R.layout.signup_additional_2;
    }
    return inflater.inflate(res, container, false);
  }

  @Override
  public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);

    unbinder = ButterKnife.bind(this, rootView);
    if (passwordShowHide != null) {
      passwordShowHide.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Each tap flips the state and swaps which of the show and hide icons is visible.
          showingPassword = !showingPassword;

          if (passwordHide != null) {
            passwordHide.setVisibility(showingPassword ? View.VISIBLE : View.INVISIBLE);
          }
          if (passwordShow != null) {
            passwordShow.setVisibility(showingPassword ? View.INVISIBLE : View.VISIBLE);
          }

          if (showingPassword) {
            // The visible variation is set with TYPE_CLASS_TEXT; the transformation method is
            // cleared as well so the characters show.
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordView.setTransformationMethod(null);
          } else {
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordView.setTransformationMethod(new PasswordTransformationMethod());
          }

          // The cursor is placed back at the end of the text after the input type and
          // transformation are replaced.
          int cursorIdx = passwordView.getTextValue().length();
          passwordView.setSelection(cursorIdx, cursorIdx);
        }
      });
    }

    // In the Facebook flow the username page submits the sign-up, so the button is relabelled
    // accordingly.
    if (fbUserId != null) {
      signupNextButton.setText(getString(R.string.gatekeeper_sign_up_action));
    }

    if (fullNameView != null) {
      fullNameView.setUseSingleLine(true);
      fullNameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    // Attaches the shared watcher and Done-key handling to whichever inputs this layout has.
    bind();


    // startWithKeyboardEditText prefers the password field, then the full name, then the username.
    if (passwordView != null) {
      startWithKeyboardEditText = passwordView.getEditText();
    } else if (fullNameView != null) {
      startWithKeyboardEditText = fullNameView.getEditText();
    } else if (userNameView != null) {
      startWithKeyboardEditText = userNameView.getEditText();
    }
  }

  @Override
  public void onDestroyView() {
    // getTextWatcher returns the same instance that bind added, so these removals match the
    // earlier additions.
    if (fullNameView != null) {
      fullNameView.removeTextChangedListener(getTextWatcher());
    }
    if (passwordView != null) {
      passwordView.removeTextChangedListener(getTextWatcher());
    }
    if (userNameView != null) {
      userNameView.removeTextChangedListener(getTextWatcher());
    }
    super.onDestroyView();
    unbinder.unbind();
  }

  @Optional
  @OnFocusChange({R.id.signup_fullname, R.id.signup_password, R.id.signup_username})
  public void onFocusChanged(View view, boolean hasFocus) {
    // Validation runs only when a field loses focus. Its result is ignored here, and the call
    // serves to copy the field text into fullName, username or password.
    if (hasFocus) return;
    switch (view.getId()) {
      case (R.id.signup_password):
        passwordValidation();
        break;
      case R.id.signup_username:
        userNameValidation();
        break;

      case (R.id.signup_fullname):
        fullNameValidation();
        break;
    }
  }

  @OnClick(R.id.signup_next_button)
  public void signupNextButton() {
    switch (page) {
      case PAGE_FULLNAME:
        gotoNextPage();
        break;
      case PAGE_PASSWORD:
        // The progress dialog is closed from the save callbacks.
        final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());

        User user = new User();
        Settings settings = user.getSettings();
        user.setUserName(username);
        // The password is read straight from the widget, not from the password field.
        settings.setPassword(passwordView.getTextValue().toString());
        user.getProfile().setEmail(email);
        Context context = getContext();
        if (context != null) {
          settings.setDefaultLocale(LocaleUtil.getDefaultLocale(context).toLanguageTag());
        }
        // The last space-separated word becomes the family name and the rest becomes the given
        // name. For "Mary Ann Lee" (length 12) the family name is "Lee" and the given name is
        // substring(0, 12-1-3=8), "Mary Ann". A single word such as "Cher" sets only the family
        // name.
        if (fullName != null && !fullName.isEmpty()) {
          String[] array = fullName.split(" ");
          if (array.length == 1) {
            user.getProfile().setFamilyName(fullName);
          } else if (array.length > 1) {
            String familyName = array[array.length - 1];
            user.getProfile().setFamilyName(familyName);
            user.getProfile().setGivenName(fullName.substring(0, fullName.length() - 1 - familyName.length()));
          }
        }

        user.save(new RestListener() {
          @Override
          public void onSuccess(final UpdateRecord updateRecord) {
            // The dialog is dismissed only while resumed, but tracking and onSignUpSuccess run
            // regardless.
            if (isResumed()) {
              ProgressDialogLauncher.dismiss(dialog);
            }

            EventUtil.trackEvent(getActivity(), "Signed up with Email");
            onSignUpSuccess();
          }

          @Override
          public void onFailure(final UpdateRecord updateRecord) {
            // Failures that arrive when the fragment is not resumed are dropped, with no dialog
            // change and no error shown.
            if (!isResumed()) return;

            ProgressDialogLauncher.dismiss(dialog);
            postSubmitFailure(updateRecord);
          }
        });
        break;
      case PAGE_USERNAME:
        checkUsernameAvailable();
        break;
    }
  }

  public void onSignUpSuccess() {
    // Starts the next activity, flagged for the Facebook flow, then stores CREATE_TEMPLATE_SHELVES
    // for the user returned by User.getMe().
    startPostSignupActivity(fbUserId != null);
    UserSharedPreferences userSharedPreferences = new UserSharedPreferences(getContext(), User.getMe());
    userSharedPreferences.put("CREATE_TEMPLATE_SHELVES", true);
  }

  protected void onSignUpValuesChange() {
    // Called on every text edit, so the button tracks the validity of the current page.
    signupNextButton.setEnabled(preSubmitValidation());
  }

  private void bind() {
    if (userNameView != null) {
      userNameView.addTextChangedListener(getTextWatcher());
      userNameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // Done submits only when the value validates. Otherwise false lets the default editor
          // action proceed.
          if (EditorInfo.IME_ACTION_DONE == actionId && userNameValidation()) {
            signupNextButton();
            return true;
          }
          return false;
        }
      });
    }

    if (fullNameView != null) {
      fullNameView.addTextChangedListener(getTextWatcher());
      fullNameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          if (EditorInfo.IME_ACTION_DONE == actionId && fullNameValidation()) {
            signupNextButton();
            return true;
          }
          return false;
        }
      });
      // The full-name page enables the button immediately because fullNameValidation always
      // returns true.
      signupNextButton.setEnabled(true);
    }

    if (passwordView != null) {
      passwordView.addTextChangedListener(getTextWatcher());
      passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          if (EditorInfo.IME_ACTION_DONE == actionId && passwordValidation()) {
            signupNextButton();
            return true;
          }
          return false;
        }
      });
    }

    if (termsAndPrivacy != null) {
      termsAndPrivacy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ActivityLauncher.launchWebUrl(getActivity(), getString(R.string.settings_terms_privacy_title), getString(R.string.terms_url));
        }
      });
    }
  }

  private TextWatcher textWatcher;

  /**
   * Creates the watcher lazily and reuses it, so one instance serves all fields and can be removed
   * in onDestroyView.
   */
  private TextWatcher getTextWatcher() {
    if (textWatcher == null) {
      textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable arg0) {
          onSignUpValuesChange();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
      };
    }
    return textWatcher;
  }

  private void gotoNextPage() {
    // A null full name is sent as "", which makes the launched screen skip the full-name page.
    ActivityLauncher.launchSignUpAdditional(getContext(), email, (fullName == null) ? "" : fullName, username);
  }

  private void checkUsernameAvailable() {
    final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());

    // Refreshes username from the field before the lookup, and the validity result is not used.
    userNameValidation();
    // A successful lookup means an account already has this username. onFailure, whatever its
    // response, is taken to mean the name is free.
    ModelObject.restApiManager.requestUserId(username, new UsernameLookupListener() {
      public void onSuccess(final String accountId, String alternateUsername) {
        if (isResumed()) {
          ProgressDialogLauncher.dismiss(dialog);

          showErrorToast(R.string.gatekeeper_sign_up_username_exists_failure_alert_message);
        }
      }

      public void onFailure(final String accountId, RestResponse restResponse) {
        if (isResumed()) {
          // Username is unique
          ProgressDialogLauncher.dismiss(dialog);

          if (fbUserId != null) {
            facebookFullfilled();
          } else {
            gotoNextPage();
          }
        }
      }
    });
  }

  private void facebookFullfilled() {
    final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());

    // Unlike the email path, this updates the user found by userId and does not create a new one.
    // Neither callback checks isResumed.
    User user = User.get(userId);
    user.setUserName(username);
    Context context = getContext();
    if (context != null) {
      user.getSettings().setDefaultLocale(LocaleUtil.getDefaultLocale(context).toLanguageTag());
    }
    user.save(new RestListener() {
      public void onSuccess(UpdateRecord updateRecord) {
        ProgressDialogLauncher.dismiss(dialog);

        EventUtil.trackEvent(getActivity(), "Signed up with Facebook");
        onSignUpSuccess();
      }

      public void onFailure(UpdateRecord updateRecord) {
        ProgressDialogLauncher.dismiss(dialog);

        // The body is parsed as JSON with an "errors" object. A missing object or key raises
        // JSONException, which falls to the default error toast.
        if (updateRecord.getResponse().getBody() != null) {
          try {
            JSONObject errorObj = (new JSONObject(updateRecord.getResponse().getBody())).getJSONObject("errors");
            if (errorObj.getString("USERNAME_ALREADY_IN_USE") != null) {
              showToast(R.string.gatekeeper_sign_up_username_exists_failure_alert_message);
            } else {
              showErrorToast(R.string.error_default_message);
            }
          } catch (JSONException e) {
            showErrorToast(R.string.error_default_message);
          }
        } else {
          showErrorToast(R.string.error_default_message);
        }
      }
    });
  }

  /**
   * Maps the current page to its validator and returns false for any other page value.
   */
  private boolean preSubmitValidation() {
    switch (page) {
      case PAGE_FULLNAME:
        return fullNameValidation();
      case PAGE_USERNAME:
        return userNameValidation();
      case PAGE_PASSWORD:
        return passwordValidation();
    }
    return false;
  }

  /**
   * A full name is always valid, even when empty. The call only records the text.
   */
  private boolean fullNameValidation() {
    fullName = fullNameView.getTextValue().toString();
    return true;
  }

  private boolean userNameValidation() {
    username = userNameView.getTextValue().toString();
    return userNameView.hasValidValue();
  }

  private boolean passwordValidation() {
    password = passwordView.getTextValue().toString();
    return passwordView.hasValidValue();
  }

  /**
   * The body is matched as plain text in order: FIELD_INVALID, then USERNAME_ALREADY_IN_USE. Any
   * body without EMAIL_ALREADY_IN_USE, including a null one, gets the default message. A body with
   * EMAIL_ALREADY_IN_USE skips the generic dialog and gets the email dialog below, unless an
   * earlier match also showed one.
   */
  private void postSubmitFailure(UpdateRecord updateRecord) {
    if (!isResumed()) return;

    if (updateRecord.getResponse().getBody() != null && updateRecord.getResponse().getBody().contains("FIELD_INVALID")) {
      showError(R.string.error_default_message);
    } else if (updateRecord.getResponse().getBody() != null && updateRecord.getResponse().getBody().contains("USERNAME_ALREADY_IN_USE")) {
      showError(R.string.gatekeeper_sign_up_username_exists_failure_alert_message);
    } else if (updateRecord.getResponse().getBody() == null || !updateRecord.getResponse().getBody().contains("EMAIL_ALREADY_IN_USE")) {
      showError(R.string.error_default_message);
    }

    if (updateRecord.getResponse().getBody() != null && updateRecord.getResponse().getBody().contains("EMAIL_ALREADY_IN_USE")) {
      showEmailExistedError(email);
    }
  }

  private void showError(@StringRes int messageId) {
    // Resolves the string resource and shows it in the generic error dialog.
    showError(getContext().getString(messageId));
  }

  private void showEmailExistedError(final CharSequence email) {
    // The positive button opens login with the email filled in, and cancel just closes the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

    builder
        .setMessage(I18n.gatekeeperSignUpEmailExistsFailureAlertMessage(getContext(), email))
        .setTitle(I18n.gatekeeperSignUpEmailMatchAlertTitle(getContext()))
        .setNegativeButton(I18n.actionCancel(getContext()), (dialog, id) -> dialog.dismiss())
        .setPositiveButton(I18n.gatekeeperLoginAction(getContext()),
            (dialog, id) -> ActivityLauncher.launchLogin(getContext(), email.toString()));
    // Create the AlertDialog object and show it
    builder.create().show();
  }

  private void showError(CharSequence message) {
    // Shows a titled error dialog whose OK button has an empty handler. Pressing it only closes
    // the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

    builder
        .setMessage(message)
        .setTitle(R.string.error_default_alert_title)
        .setPositiveButton(R.string.action_ok, (dialog, id) -> {
        });

    // Create the AlertDialog object and show it
    builder.create().show();
  }
}
