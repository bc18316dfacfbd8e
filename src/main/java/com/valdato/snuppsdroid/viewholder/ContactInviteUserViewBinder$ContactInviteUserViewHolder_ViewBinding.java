/*
 * Fills the contact invite row holder's view fields from the row's root view by id and type, and
 * nulls them again on unbind. Each lookup throws if its id is missing from the layout or has the
 * wrong class. Unbind works once: it clears the stored target first, so a repeated call throws
 * IllegalStateException.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class ContactInviteUserViewBinder$ContactInviteUserViewHolder_ViewBinding implements Unbinder {
  private ContactInviteUserViewBinder.ContactInviteUserViewHolder target;

  @UiThread
  public ContactInviteUserViewBinder$ContactInviteUserViewHolder_ViewBinding(ContactInviteUserViewBinder.ContactInviteUserViewHolder target,
      View source) {
    this.target = target;

    // The required lookups run in field order. If any one fails, the constructor throws, and
    // fields assigned before it stay set on the holder.
    target.userCardName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userCardName'", TextView.class);
    target.userCardSubtitle = Utils.findRequiredViewAsType(source, R.id.user_card_subtitle, "field 'userCardSubtitle'", TextView.class);
    target.userCardInviteButton = Utils.findRequiredViewAsType(source, R.id.user_card_invite_button, "field 'userCardInviteButton'", ToggleButton.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.user_card_follow_button, "field 'followButton'", FollowButton.class);
    target.userCardAvatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'userCardAvatar'", RoundImageView.class);
    target.userCardLayout = Utils.findRequiredViewAsType(source, R.id.user_card_layout, "field 'userCardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before nulling the views makes the null check above reject any second
    // unbind.
    ContactInviteUserViewBinder.ContactInviteUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, any later bind that reads these holder fields gets null.
    target.userCardName = null;
    target.userCardSubtitle = null;
    target.userCardInviteButton = null;
    target.followButton = null;
    target.userCardAvatar = null;
    target.userCardLayout = null;
  }
}
