/*
 * Copies views from an inflated shelf card into the holder's fields, and clears them again on
 * unbind. Required views throw if the layout lacks them. The avatar is looked up as optional and
 * may be left null.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class MessageShelfViewHolder_ViewBinding implements Unbinder {
  private MessageShelfViewHolder target;

  @UiThread
  public MessageShelfViewHolder_ViewBinding(MessageShelfViewHolder target, View source) {
    this.target = target;

    // An optional lookup yields null when the layout has no avatar, which matches the holder's
    // null checks.
    target.messageCardAvatar = Utils.findOptionalViewAsType(source, R.id.message_card_avatar, "field 'messageCardAvatar'", SuperImageView.class);
    target.messageShelfName = Utils.findRequiredViewAsType(source, R.id.message_shelf_name, "field 'messageShelfName'", TextView.class);
    target.messageShelfUsername = Utils.findRequiredViewAsType(source, R.id.message_shelf_username, "field 'messageShelfUsername'", TextView.class);
    // The four required lookups fix the list order as top-left, top-right, bottom-left,
    // bottom-right. The holder indexes that order directly.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'imageViews'", SuperImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageShelfViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a failure partway still counts as
    // unbound.
    this.target = null;

    target.messageCardAvatar = null;
    target.messageShelfName = null;
    target.messageShelfUsername = null;
    target.imageViews = null;
  }
}
