/*
 * Wires EmailMatchFragment to its layout. The constructor finds the avatar and both buttons in the
 * inflated view, stores them in the fragment's fields and attaches debounced click listeners that
 * call onLoginClick and onCancelClick. unbind reverses this once, nulling the fields and detaching
 * the listeners.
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
import com.valdato.snuppsdroid.widget.RoundImageView;

public class EmailMatchFragment_ViewBinding implements Unbinder {
  private EmailMatchFragment target;

  /**
   * The button views are kept here so unbind can remove their listeners after the fragment's own
   * fields are cleared.
   */
  private View loginButtonView;
  private View cancelButtonView;

  @UiThread
  public EmailMatchFragment_ViewBinding(final EmailMatchFragment target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    View view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailMatchFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.loginButton = null;
    target.cancelButton = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
