/*
 * Connects a FollowRequestViewHolder to the eight views of a follow request row and clears those
 * links on unbind. The eight views run from the avatar and name to the accept and decline buttons
 * and their containers. The class and its unbind are final, so neither can be overridden.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public final class FollowRequestAdapter$FollowRequestViewBinder$FollowRequestViewHolder_ViewBinding implements Unbinder {
  private FollowRequestAdapter.FollowRequestViewBinder.FollowRequestViewHolder target;

  @UiThread
  public FollowRequestAdapter$FollowRequestViewBinder$FollowRequestViewHolder_ViewBinding(
      FollowRequestAdapter.FollowRequestViewBinder.FollowRequestViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. Once the constructor returns, all eight fields, including
    // requestDeclineButtons, are non-null. A missing or mistyped view throws with the quoted field
    // name.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'userImage'", RoundImageView.class);
    target.userText = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userText'", TextView.class);
    target.userStats = Utils.findRequiredViewAsType(source, R.id.user_card_stats, "field 'userStats'", TextView.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.request_affirmative, "field 'acceptButton'", ImageButton.class);
    target.declineButton = Utils.findRequiredViewAsType(source, R.id.request_negative, "field 'declineButton'", ImageButton.class);
    target.requestDeclineButtons = Utils.findRequiredViewAsType(source, R.id.request_decline_buttons, "field 'requestDeclineButtons'", LinearLayout.class);
    target.eventContainer = Utils.findRequiredViewAsType(source, R.id.event_container, "field 'eventContainer'", LinearLayout.class);
    target.userCardLayout = Utils.findRequiredViewAsType(source, R.id.user_card_layout, "field 'userCardLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    FollowRequestAdapter.FollowRequestViewBinder.FollowRequestViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.userImage = null;
    target.userText = null;
    target.userStats = null;
    target.acceptButton = null;
    target.declineButton = null;
    target.requestDeclineButtons = null;
    target.eventContainer = null;
    target.userCardLayout = null;
  }
}
