/*
 * ButterKnife binding for CardHeaderView that looks up the four header child views by ID and
 * assigns them to the target's package-private fields. unbind clears them again, and it may be
 * called only once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class CardHeaderView_ViewBinding implements Unbinder {
  private CardHeaderView target;

  @UiThread
  public CardHeaderView_ViewBinding(CardHeaderView target) {
    // Uses the header itself as the root view to search, because the layout is inflated directly
    // into it.
    this(target, target);
  }

  @UiThread
  public CardHeaderView_ViewBinding(CardHeaderView target, View source) {
    this.target = target;

    // Each lookup fails immediately if the ID is missing or the found view is not of the given
    // class; the quoted text names the field in that error.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", RoundImageView.class);
    target.userEventText = Utils.findRequiredViewAsType(source, R.id.user_event_text, "field 'userEventText'", ExpandableTextView.class);
    target.actionManagePost = Utils.findRequiredViewAsType(source, R.id.action_manage_post, "field 'actionManagePost'", ImageButton.class);
    target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHeaderView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userEventText = null;
    target.actionManagePost = null;
    target.cardHeaderLayout = null;
  }
}
