/*
 * Assigns each annotated view field of ProtectedStatusViewHolder from the inflated item view and
 * clears them all again on unbind. The constructor fails on any missing required view; only the
 * card avatar is looked up as optional.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class ProtectedStatusViewHolder_ViewBinding implements Unbinder {
  private ProtectedStatusViewHolder target;

  @UiThread
  public ProtectedStatusViewHolder_ViewBinding(ProtectedStatusViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is absent or the view has another type.
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_protected_title, "field 'messageTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SuperImageView.class);
    target.displayNameText = Utils.findRequiredViewAsType(source, R.id.display_name_text, "field 'displayNameText'", TextView.class);
    target.usernameText = Utils.findRequiredViewAsType(source, R.id.username_text, "field 'usernameText'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
    // An optional lookup yields null when the id is absent, which is why the holder null-checks
    // this field.
    target.messageCardAvatar = Utils.findOptionalViewAsType(source, R.id.message_card_avatar, "field 'messageCardAvatar'", SuperImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectedStatusViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.imageView = null;
    target.displayNameText = null;
    target.usernameText = null;
    target.followButton = null;
    target.messageCardAvatar = null;
  }
}
