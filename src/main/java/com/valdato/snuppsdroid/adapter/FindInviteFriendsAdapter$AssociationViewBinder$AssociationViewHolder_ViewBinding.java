/*
 * Binds the five views of an AssociationViewHolder by id from its item view, and clears them
 * again. The constructor looks up each view, checks its type and fails if a required one is
 * missing. unbind nulls the stored target first and then each field, so a second unbind call
 * throws IllegalStateException.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class FindInviteFriendsAdapter$AssociationViewBinder$AssociationViewHolder_ViewBinding implements Unbinder {
  private FindInviteFriendsAdapter.AssociationViewBinder.AssociationViewHolder target;

  @UiThread
  public FindInviteFriendsAdapter$AssociationViewBinder$AssociationViewHolder_ViewBinding(
      FindInviteFriendsAdapter.AssociationViewBinder.AssociationViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the error text, so a missing or wrongly typed view reports
    // which field failed.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageView'", RoundImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'titleText'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'subtitleText'", TextView.class);
    target.shelvesCount = Utils.findRequiredViewAsType(source, R.id.shelves_count, "field 'shelvesCount'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindInviteFriendsAdapter.AssociationViewBinder.AssociationViewHolder target = this.target;
    // Because target is set to null just below, a repeated unbind is caught at this check rather
    // than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleText = null;
    target.subtitleText = null;
    target.shelvesCount = null;
    target.followButton = null;
  }
}
