/*
 * Connects each view field of UserListCardViewHolder to the view with the matching id in the
 * source view, cast to the field's type. unbind clears every field and drops the holder reference.
 * The required lookups throw when a view with the given id is missing, so a layout lacking any of
 * these ids fails as soon as the holder is created.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class UserListCardViewHolder_ViewBinding implements Unbinder {
  private UserListCardViewHolder target;

  @UiThread
  public UserListCardViewHolder_ViewBinding(UserListCardViewHolder target, View source) {
    this.target = target;

    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'avatarImageView'", SuperImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.user_card_stats, "field 'subtitleTextView'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.user_card_follow_button, "field 'followButton'", FollowButton.class);
    target.unblockButton = Utils.findRequiredViewAsType(source, R.id.unblock_button, "field 'unblockButton'", Button.class);
    target.privacyIndicator = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privacyIndicator'", ImageView.class);
    target.topItemsContainer = Utils.findRequiredViewAsType(source, R.id.top_items_container, "field 'topItemsContainer'", ConstraintLayout.class);
    target.protectedUserHintTextView = Utils.findRequiredViewAsType(source, R.id.protected_user_hint, "field 'protectedUserHintTextView'", TextView.class);
    // The array order is top_item_1 to top_item_4, and setTopItems fills the slots in that order.
    // The filtering step drops null entries from the array.
    target.topItemsViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.top_item_1, "field 'topItemsViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.top_item_2, "field 'topItemsViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.top_item_3, "field 'topItemsViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.top_item_4, "field 'topItemsViews'", SuperImageView.class)
        );
  }

  @Override
  public final void unbind() {
    UserListCardViewHolder target = this.target;
    // Because the target was nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the views.
    target.avatarImageView = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.followButton = null;
    target.unblockButton = null;
    target.privacyIndicator = null;
    target.topItemsContainer = null;
    target.protectedUserHintTextView = null;
    target.topItemsViews = null;
  }
}
