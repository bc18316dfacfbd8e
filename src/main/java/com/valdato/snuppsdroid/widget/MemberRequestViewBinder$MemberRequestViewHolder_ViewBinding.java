/*
 * Wires the five child views of a member request row into a MemberRequestViewHolder and later
 * clears them. The constructor looks each view up by id inside the given source view and assigns
 * it to the holder's field. unbind sets those fields to null and drops the held target, so each
 * binding can be unbound only once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class MemberRequestViewBinder$MemberRequestViewHolder_ViewBinding implements Unbinder {
  private MemberRequestViewBinder.MemberRequestViewHolder target;

  @UiThread
  public MemberRequestViewBinder$MemberRequestViewHolder_ViewBinding(
      MemberRequestViewBinder.MemberRequestViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not of the stated
    // class; the quoted field name only feeds that error message.
    target.requestAffirmative = Utils.findRequiredViewAsType(source, R.id.request_affirmative, "field 'requestAffirmative'", ImageButton.class);
    target.requestNegative = Utils.findRequiredViewAsType(source, R.id.request_negative, "field 'requestNegative'", ImageButton.class);
    target.userCardAvatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'userCardAvatar'", RoundImageView.class);
    target.userCardName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userCardName'", TextView.class);
    target.userCardStats = Utils.findRequiredViewAsType(source, R.id.user_card_stats, "field 'userCardStats'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRequestViewBinder.MemberRequestViewHolder target = this.target;
    // A second unbind call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestAffirmative = null;
    target.requestNegative = null;
    target.userCardAvatar = null;
    target.userCardName = null;
    target.userCardStats = null;
  }
}
