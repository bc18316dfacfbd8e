/*
 * Binds ForgotPasswordFragment's email input and reset button from the inflated layout, and routes
 * debounced clicks on the reset button to onResetPasswordClick. unbind nulls both fields and
 * detaches the listener, and throws if the bindings were already cleared.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.InputWidget;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Held separately so unbind can remove the listener after the fragment's fields are nulled.
   */
  private View resetPasswordView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailInput'", InputWidget.class);
    // The same view fills mReset and receives the click listener; castView throws if it is not a
    // TitledImageButton.
    view = Utils.findRequiredView(source, R.id.reset_password, "field 'mReset' and method 'onResetPasswordClick'");
    target.mReset = Utils.castView(view, R.id.reset_password, "field 'mReset'", TitledImageButton.class);
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInput = null;
    target.mReset = null;

    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
