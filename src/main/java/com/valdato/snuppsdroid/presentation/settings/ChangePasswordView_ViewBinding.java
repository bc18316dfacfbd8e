/*
 * Connects the three EditText fields of ChangePasswordView to the views with matching ids, and
 * clears them again on unbind. findRequiredViewAsType throws when an id is missing or the view has
 * another type, so the layout must keep all three ids as EditText views.
 */
package com.valdato.snuppsdroid.presentation.settings;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ChangePasswordView_ViewBinding implements Unbinder {
  private ChangePasswordView target;

  @UiThread
  public ChangePasswordView_ViewBinding(ChangePasswordView target) {
    // The view itself is the root to search, since it inflates its own layout into itself.
    this(target, target);
  }

  @UiThread
  public ChangePasswordView_ViewBinding(ChangePasswordView target, View source) {
    this.target = target;

    target.currentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPasswordEditText'", EditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPasswordEditText'", EditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPasswordEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordView target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPasswordEditText = null;
    target.newPasswordEditText = null;
    target.confirmPasswordEditText = null;
  }
}
