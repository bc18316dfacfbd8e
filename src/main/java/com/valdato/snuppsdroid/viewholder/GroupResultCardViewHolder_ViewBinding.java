/*
 * Resolves each of the group result card holder's view fields from the card's root view, checking
 * the id and class, and nulls them on unbind. The first unbind clears the stored target, so a
 * second one throws IllegalStateException.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.JoinButton;

public class GroupResultCardViewHolder_ViewBinding implements Unbinder {
  private GroupResultCardViewHolder target;

  @UiThread
  public GroupResultCardViewHolder_ViewBinding(GroupResultCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has another class. A
    // layout edit that changes one of these ids or types therefore breaks holder construction.
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'coverImageView'", BaseImageView.class);
    target.privacyIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.group_private_indicator, "field 'privacyIndicatorImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'titleTextView'", TextView.class);
    target.memberCountTextView = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'memberCountTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.group_description, "field 'descriptionTextView'", TextView.class);
    target.joinButton = Utils.findRequiredViewAsType(source, R.id.join_group, "field 'joinButton'", JoinButton.class);
    target.trendingGroupMembersContainer = Utils.findRequiredViewAsType(source, R.id.trending_group_members, "field 'trendingGroupMembersContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and cleared before the views are nulled, so the guard above catches a
    // repeated unbind.
    GroupResultCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the setters on GroupResultCardViewHolder would dereference null fields.
    target.coverImageView = null;
    target.privacyIndicatorImageView = null;
    target.titleTextView = null;
    target.memberCountTextView = null;
    target.descriptionTextView = null;
    target.joinButton = null;
    target.trendingGroupMembersContainer = null;
  }
}
