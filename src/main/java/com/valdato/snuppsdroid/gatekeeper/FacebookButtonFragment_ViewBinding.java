/*
 * Connects the Facebook button in the layout to FacebookButtonFragment.onFacebookLogin through a
 * debounced click listener, passing the clicked view along. No fields are bound, so unbind only
 * detaches that listener and throws if called twice.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class FacebookButtonFragment_ViewBinding implements Unbinder {
  private FacebookButtonFragment target;

  private View facebookLoginView;

  @UiThread
  public FacebookButtonFragment_ViewBinding(final FacebookButtonFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_facebook, "method 'onFacebookLogin'");
    // Kept so unbind can detach the listener after target is cleared.
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookButtonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
  }
}
