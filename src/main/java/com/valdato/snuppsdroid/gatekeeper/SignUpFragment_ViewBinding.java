/*
 * Binds SignUpFragment's email input and next button on top of the bindings that
 * FacebookButtonFragment_ViewBinding makes, and releases both layers in unbind. Both views are
 * required, and each gets a listener that forwards to the fragment.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.InputWidget;

public class SignUpFragment_ViewBinding extends FacebookButtonFragment_ViewBinding {
  private SignUpFragment target;

  private View emailFocusView;

  private View nextButtonClickView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    // Parent bindings are made first here and released last in unbind.
    super(target, source);

    this.target = target;

    View view;
    // Throws when the layout lacks the id, so both kept views are non-null by the time unbind
    // runs.
    view = Utils.findRequiredView(source, R.id.email, "field 'emailView' and method 'onFocusChanged'");
    target.emailView = Utils.castView(view, R.id.email, "field 'emailView'", InputWidget.class);
    emailFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_next_button, "field 'signupNextButton' and method 'signupNextButton'");
    target.signupNextButton = Utils.castView(view, R.id.signup_next_button, "field 'signupNextButton'", Button.class);
    nextButtonClickView = view;
    // Debounced, so rapid repeated taps produce one signupNextButton call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupNextButton();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailView = null;
    target.signupNextButton = null;

    emailFocusView.setOnFocusChangeListener(null);
    emailFocusView = null;
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;

    super.unbind();
  }
}
