/*
 * Connects MessageUserViewHolder to its inflated card: the constructor assigns all four views by
 * id and type, and unbind sets them to null and drops the holder. Three lookups are required and
 * fail when their view is missing. The author-avatar lookup is optional and leaves its field null,
 * which the holder's setters check for.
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

public class MessageUserViewHolder_ViewBinding implements Unbinder {
  private MessageUserViewHolder target;

  @UiThread
  public MessageUserViewHolder_ViewBinding(MessageUserViewHolder target, View source) {
    this.target = target;

    target.messageUserAvatar = Utils.findRequiredViewAsType(source, R.id.message_user_avatar, "field 'messageUserAvatar'", SuperImageView.class);
    // Optional, so the same holder can bind layouts that have no author avatar.
    target.messageCardAvatar = Utils.findOptionalViewAsType(source, R.id.message_card_avatar, "field 'messageCardAvatar'", SuperImageView.class);
    target.messageUserDisplayname = Utils.findRequiredViewAsType(source, R.id.message_user_displayname, "field 'messageUserDisplayname'", TextView.class);
    target.messageUserUsername = Utils.findRequiredViewAsType(source, R.id.message_user_username, "field 'messageUserUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageUserViewHolder target = this.target;
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageUserAvatar = null;
    target.messageCardAvatar = null;
    target.messageUserDisplayname = null;
    target.messageUserUsername = null;
  }
}
