/*
 * Fills a WowBarViewHolder's three button fields from the source view by id and nulls them again
 * on unbind.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.WowButton;

public class WowBarViewHolder_ViewBinding implements Unbinder {
  private WowBarViewHolder target;

  @UiThread
  public WowBarViewHolder_ViewBinding(WowBarViewHolder target, View source) {
    this.target = target;

    // Wow and comment buttons are checked both for presence and for type, so the wrong widget in
    // the layout fails here.
    target.wowButton = Utils.findRequiredViewAsType(source, R.id.wow_button, "field 'wowButton'", WowButton.class);
    target.commentButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'commentButton'", Button.class);
    // The share button is only checked for presence, matching its plain View field.
    target.shareButton = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WowBarViewHolder target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wowButton = null;
    target.commentButton = null;
    target.shareButton = null;
  }
}
