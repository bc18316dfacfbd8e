/*
 * Connects an InviteUserViewHolder to the avatar, name, subtitle and invite toggle in its item
 * view, and lets those links be dropped again. The constructor must run before the holder's fields
 * are read; unbind then clears them once and refuses a second call.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class FindTwitterFriendsAdapter$TwitterInviteUserViewBinder$InviteUserViewHolder_ViewBinding implements Unbinder {
  private FindTwitterFriendsAdapter.TwitterInviteUserViewBinder.InviteUserViewHolder target;

  @UiThread
  public FindTwitterFriendsAdapter$TwitterInviteUserViewBinder$InviteUserViewHolder_ViewBinding(
      FindTwitterFriendsAdapter.TwitterInviteUserViewBinder.InviteUserViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the item view or the view has another
    // type, the call throws, and the quoted field name appears in the message.
    target.userCardAvatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'userCardAvatar'", RoundImageView.class);
    target.userCardName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userCardName'", TextView.class);
    target.userCardSubtitle = Utils.findRequiredViewAsType(source, R.id.user_card_subtitle, "field 'userCardSubtitle'", TextView.class);
    target.userCardInviteButton = Utils.findRequiredViewAsType(source, R.id.user_card_invite_button, "field 'userCardInviteButton'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTwitterFriendsAdapter.TwitterInviteUserViewBinder.InviteUserViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userCardAvatar = null;
    target.userCardName = null;
    target.userCardSubtitle = null;
    target.userCardInviteButton = null;
  }
}
