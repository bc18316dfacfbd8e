/*
 * Connects an AddMessageFragment to its layout. It finds the required filter view, assigns it to
 * the fragment's messageTextEdit and attaches a TextWatcher. Only onTextChanged is forwarded to
 * the fragment. unbind() reverses all of this and can run only once per binding.
 */
package com.valdato.snuppsdroid.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class AddMessageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private AddMessageFragment target;

  private View view7f08007c;

  /**
   * The watcher is kept so that unbind can remove this exact instance from the view.
   */
  private TextWatcher view7f08007cTextWatcher;

  @UiThread
  public AddMessageFragment_ViewBinding(final AddMessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message names both the field
    // and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.add_message_filter_text, "field 'messageTextEdit' and method 'onTextChanged'");
    target.messageTextEdit = Utils.castView(view, R.id.add_message_filter_text, "field 'messageTextEdit'", MultiAutoCompleteTextView.class);
    view7f08007c = view;
    view7f08007cTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the new text is forwarded; start, before and count are dropped.
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f08007cTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMessageFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTextEdit = null;

    ((TextView) view7f08007c).removeTextChangedListener(view7f08007cTextWatcher);
    view7f08007cTextWatcher = null;
    view7f08007c = null;
  }
}
