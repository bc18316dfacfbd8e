/*
 * Binds a ButtonViewStub's three optional button fields to the platform views button1, button2 and
 * button3 found under a source view, and clears them again on unbind. The constructor runs when
 * ButtonViewStub calls ButterKnife.bind.
 */
package com.valdato.snuppsdroid.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ValdatoDialog$ButtonViewStub_ViewBinding implements Unbinder {
  private ValdatoDialog.ButtonViewStub target;

  @UiThread
  public ValdatoDialog$ButtonViewStub_ViewBinding(ValdatoDialog.ButtonViewStub target, View source) {
    this.target = target;

    // Each button is optional, so a layout without that id leaves the field null instead of
    // failing.
    target.mButtonPositive = Utils.findOptionalViewAsType(source, android.R.id.button1, "field 'mButtonPositive'", Button.class);
    target.mButtonNeutral = Utils.findOptionalViewAsType(source, android.R.id.button2, "field 'mButtonNeutral'", Button.class);
    target.mButtonNegative = Utils.findOptionalViewAsType(source, android.R.id.button3, "field 'mButtonNegative'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValdatoDialog.ButtonViewStub target = this.target;
    // After the first unbind, target is null, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonPositive = null;
    target.mButtonNeutral = null;
    target.mButtonNegative = null;
  }
}
