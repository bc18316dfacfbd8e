/*
 * Looks up the avatar RoundImageView and the action_remove ImageButton inside an invited-user item
 * view and assigns them to the holder's fields, then nulls both on unbind. Either lookup throws if
 * its view is missing or is of another type.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class GroupInvitedCarouselAdapter$InvitedViewBinder$InvitedViewHolder_ViewBinding implements Unbinder {
  private GroupInvitedCarouselAdapter.InvitedViewBinder.InvitedViewHolder target;

  @UiThread
  public GroupInvitedCarouselAdapter$InvitedViewBinder$InvitedViewHolder_ViewBinding(GroupInvitedCarouselAdapter.InvitedViewBinder.InvitedViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.actionRemove = Utils.findRequiredViewAsType(source, R.id.action_remove, "field 'actionRemove'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInvitedCarouselAdapter.InvitedViewBinder.InvitedViewHolder target = this.target;
    // Target is kept only until the first unbind; a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.actionRemove = null;
  }
}
