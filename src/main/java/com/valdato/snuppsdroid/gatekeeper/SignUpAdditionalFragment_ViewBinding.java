/*
 * Wires SignUpAdditionalFragment's views to its fields and listeners from a given root view, and
 * undoes that wiring in unbind. The full-name, username and password inputs are looked up without
 * being required. Each one that is found is cast to InputWidget, given a focus listener that
 * forwards to target.onFocusChanged, and kept so that unbind can detach it. The next button is
 * required and gets a debounced click listener that calls target.signupNextButton. unbind may run
 * only once for each instance.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.InputWidget;

public class SignUpAdditionalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind finds it null and throws.
   */
  private SignUpAdditionalFragment target;

  private View fullNameFocusView;

  private View userNameFocusView;

  private View passwordFocusView;

  private View nextButtonClickView;

  @UiThread
  public SignUpAdditionalFragment_ViewBinding(final SignUpAdditionalFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookup: when the layout lacks this id, the field becomes null, no listener is
    // attached, and fullNameFocusView stays null.
    view = source.findViewById(R.id.signup_fullname);
    target.fullNameView = Utils.castView(view, R.id.signup_fullname, "field 'fullNameView'", InputWidget.class);
    if (view != null) {
      fullNameFocusView = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          // All three inputs share this one handler, and the fragment receives the view in p0 to
          // tell them apart.
          target.onFocusChanged(p0, p1);
        }
      });
    }
    view = source.findViewById(R.id.signup_username);
    target.userNameView = Utils.castView(view, R.id.signup_username, "field 'userNameView'", InputWidget.class);
    if (view != null) {
      userNameFocusView = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusChanged(p0, p1);
        }
      });
    }
    view = source.findViewById(R.id.signup_password);
    target.passwordView = Utils.castView(view, R.id.signup_password, "field 'passwordView'", InputWidget.class);
    if (view != null) {
      passwordFocusView = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusChanged(p0, p1);
        }
      });
    }
    // Unlike the inputs, this view is required and a missing id throws here, which is why unbind
    // uses nextButtonClickView without a null check.
    view = Utils.findRequiredView(source, R.id.signup_next_button, "field 'signupNextButton' and method 'signupNextButton'");
    target.signupNextButton = Utils.castView(view, R.id.signup_next_button, "field 'signupNextButton'", Button.class);
    nextButtonClickView = view;
    // Debounced, so a burst of taps leads to one signupNextButton call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupNextButton();
      }
    });
    // These four are assigned as found, with no cast and no null check, so any of them may be
    // null.
    target.termsAndPrivacy = source.findViewById(R.id.terms_and_privacy);
    target.passwordShow = source.findViewById(R.id.password_show);
    target.passwordHide = source.findViewById(R.id.password_hide);
    target.passwordShowHide = source.findViewById(R.id.password_show_hide);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpAdditionalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullNameView = null;
    target.userNameView = null;
    target.passwordView = null;
    target.signupNextButton = null;
    target.termsAndPrivacy = null;
    target.passwordShow = null;
    target.passwordHide = null;
    target.passwordShowHide = null;

    // Only views found in the constructor had a listener set, hence these null checks.
    if (fullNameFocusView != null) {
      fullNameFocusView.setOnFocusChangeListener(null);
      fullNameFocusView = null;
    }
    if (userNameFocusView != null) {
      userNameFocusView.setOnFocusChangeListener(null);
      userNameFocusView = null;
    }
    if (passwordFocusView != null) {
      passwordFocusView.setOnFocusChangeListener(null);
      passwordFocusView = null;
    }
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
  }
}
