/*
 * Wires the five child views of an invite-user card into an InviteUserViewHolder and clears them
 * again. The constructor looks up each view in source by resource id and casts it to the field's
 * type; a missing id or a view of another type makes the lookup throw, so a layout lacking any of
 * the five ids fails here. After unbind the holder's fields are null and the binding can't be used
 * again.
 */
package com.valdato.snuppsdroid.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.InviteButton;

public class InviteUserViewBinder$InviteUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private InviteUserViewBinder.InviteUserViewHolder target;

  @UiThread
  public InviteUserViewBinder$InviteUserViewHolder_ViewBinding(
      InviteUserViewBinder.InviteUserViewHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is not found or has the wrong
    // type.
    target.userCardInviteButton = Utils.findRequiredViewAsType(source, R.id.user_card_invite_button, "field 'userCardInviteButton'", InviteButton.class);
    target.userCardAvatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'userCardAvatar'", BaseImageView.class);
    target.userCardName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userCardName'", TextView.class);
    target.userCardSubtitle = Utils.findRequiredViewAsType(source, R.id.user_card_subtitle, "field 'userCardSubtitle'", TextView.class);
    target.userCardLayout = Utils.findRequiredViewAsType(source, R.id.user_card_layout, "field 'userCardLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteUserViewBinder.InviteUserViewHolder target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above.
    this.target = null;

    target.userCardInviteButton = null;
    target.userCardAvatar = null;
    target.userCardName = null;
    target.userCardSubtitle = null;
    target.userCardLayout = null;
  }
}
