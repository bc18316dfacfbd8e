/*
 * Connects LoginFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that in unbind. The constructor first lets the superclass bind its own views.
 * It then looks up each view by ID, checks its type and assigns it to the fragment. The login and
 * forgot-password views get debounced click listeners that call onLogin and onForgotPasswordClick.
 * Those two views are kept in fields so unbind can detach their listeners.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.InputWidget;

public class LoginFragment_ViewBinding extends FacebookButtonFragment_ViewBinding {
  private LoginFragment target;

  private View loginButtonView;
  private View forgotPasswordButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has another type; the quoted
    // text names the field or method in that error.
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.username, "field 'mLogin'", InputWidget.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", InputWidget.class);
    View loginButton = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onLogin'");
    target.mLoginButton = Utils.castView(loginButton, R.id.login_button, "field 'mLoginButton'", TitledImageButton.class);
    this.loginButtonView = loginButton;
    // The debouncing listener drops a second click that follows the first too quickly, so one tap
    // starts only one login request.
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    target.facebookButtonContainer = Utils.findRequiredView(source, R.id.facebook_button_container, "field 'facebookButtonContainer'");
    target.credentialsPanel = Utils.findRequiredView(source, R.id.credentials_panel, "field 'credentialsPanel'");

    View forgotPasswordButton = Utils.findRequiredView(source, R.id.forgot_pwd_button, "method 'onForgotPasswordClick'");
    this.forgotPasswordButtonView = forgotPasswordButton;
    forgotPasswordButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mLogin = null;
    target.mPassword = null;
    target.mLoginButton = null;
    target.facebookButtonContainer = null;
    target.credentialsPanel = null;

    this.loginButtonView.setOnClickListener(null);
    this.loginButtonView = null;

    this.forgotPasswordButtonView.setOnClickListener(null);
    this.forgotPasswordButtonView = null;

    // The superclass clears its own bindings last, the reverse of the constructor's order.
    super.unbind();
  }
}
