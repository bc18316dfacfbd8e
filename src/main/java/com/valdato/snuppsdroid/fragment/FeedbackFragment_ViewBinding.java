/*
 * Finds the feedback input view, stores it in mfeedbackText and forwards each focus change to
 * onFocusChanged with both the view and the new focus state. unbind nulls the field and removes
 * the focus listener. It may run only once, since a second call finds the target null and throws.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View view7f0801b5;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feedback_input_text, "field 'mfeedbackText' and method 'onFocusChanged'");
    target.mfeedbackText = Utils.castView(view, R.id.feedback_input_text, "field 'mfeedbackText'", EditText.class);
    view7f0801b5 = view;
    // The focus listener is not debounced. Every gain or loss of focus reaches onFocusChanged with
    // p1 as the new state.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mfeedbackText = null;

    // Removing the listener drops its captured reference to the fragment. The field is then
    // nulled.
    view7f0801b5.setOnFocusChangeListener(null);
    view7f0801b5 = null;
  }
}
