/*
 * Connects a MessageTextViewHolder to its layout: the constructor looks up the two views by id and
 * assigns them to the holder's fields, and unbind clears them again. The text view is required and
 * its lookup fails if the view is missing; the avatar is optional and is left null.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class MessageTextViewHolder_ViewBinding implements Unbinder {
  private MessageTextViewHolder target;

  @UiThread
  public MessageTextViewHolder_ViewBinding(MessageTextViewHolder target, View source) {
    this.target = target;

    target.messageCardAvatar = Utils.findOptionalViewAsType(source, R.id.message_card_avatar, "field 'messageCardAvatar'", SuperImageView.class);
    target.messageCardMessage = Utils.findRequiredViewAsType(source, R.id.message_card_message, "field 'messageCardMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTextViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageCardAvatar = null;
    target.messageCardMessage = null;
  }
}
