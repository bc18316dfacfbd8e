/*
 * Assigns the four child views of a Nagger card to its fields and clears them again. The
 * one-argument constructor searches within the Nagger itself, and the other searches a given
 * source view.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class Nagger_ViewBinding implements Unbinder {
  private Nagger target;

  @UiThread
  public Nagger_ViewBinding(Nagger target) {
    this(target, target);
  }

  @UiThread
  public Nagger_ViewBinding(Nagger target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found has a different class.
    target.naggerMessage = Utils.findRequiredViewAsType(source, R.id.nagger_message, "field 'naggerMessage'", TextView.class);
    target.naggerButtonNegative = Utils.findRequiredViewAsType(source, R.id.nagger_button_negative, "field 'naggerButtonNegative'", Button.class);
    target.naggerButtonPositive = Utils.findRequiredViewAsType(source, R.id.nagger_button_positive, "field 'naggerButtonPositive'", Button.class);
    target.naggerTitle = Utils.findRequiredViewAsType(source, R.id.nagger_title, "field 'naggerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Nagger target = this.target;
    // Unbinding twice throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naggerMessage = null;
    target.naggerButtonNegative = null;
    target.naggerButtonPositive = null;
    target.naggerTitle = null;
  }
}
