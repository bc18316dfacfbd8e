/*
 * Assigns the new-message button to NewThreadMessageViewHolder by id, failing if the layout lacks
 * it, and clears the field on unbind.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

final public class NewThreadMessageViewHolder_ViewBinding implements Unbinder {
  private NewThreadMessageViewHolder target;

  @UiThread
  public NewThreadMessageViewHolder_ViewBinding(NewThreadMessageViewHolder target, View source) {
    this.target = target;

    target.newMessageButton = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'newMessageButton'", Button.class);
  }

  @Override
  final public void unbind() {
    NewThreadMessageViewHolder target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newMessageButton = null;
  }
}
