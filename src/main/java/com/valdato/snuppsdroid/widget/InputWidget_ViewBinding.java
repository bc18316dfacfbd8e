/*
 * Looks up the three child views by id inside a source view and stores them in an InputWidget's
 * fields, then clears them again on unbind. Only the logo is optional; a missing title layout or
 * EditText makes the lookup throw.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.valdato.snuppsdroid.R;

public class InputWidget_ViewBinding implements Unbinder {
  private InputWidget target;

  @UiThread
  public InputWidget_ViewBinding(InputWidget target) {
    // The widget serves as its own source, matching ButterKnife.bind(this) in InputWidget.init.
    this(target, target);
  }

  @UiThread
  public InputWidget_ViewBinding(InputWidget target, View source) {
    this.target = target;

    target.mIcon = Utils.findOptionalViewAsType(source, R.id.input_widget_logo, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.input_widget_title, "field 'mTitle'", TextInputLayout.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputWidget target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mValue = null;
  }
}
