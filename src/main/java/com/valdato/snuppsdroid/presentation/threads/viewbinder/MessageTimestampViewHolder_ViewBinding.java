/*
 * Assigns the timestamp row's text view to MessageTimestampViewHolder by id, failing if the layout
 * lacks it, and clears the field again on unbind.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class MessageTimestampViewHolder_ViewBinding implements Unbinder {
  private MessageTimestampViewHolder target;

  @UiThread
  public MessageTimestampViewHolder_ViewBinding(MessageTimestampViewHolder target,
      View source) {
    this.target = target;

    target.messageCardTimeText = Utils.findRequiredViewAsType(source, R.id.message_card_time_text, "field 'messageCardTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTimestampViewHolder target = this.target;
    // unbind may run only once per binding; a repeat call finds no target and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageCardTimeText = null;
  }
}
