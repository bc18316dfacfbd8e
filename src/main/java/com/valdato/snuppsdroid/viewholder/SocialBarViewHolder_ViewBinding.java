/*
 * Connects a SocialBarViewHolder to its layout: the constructor looks up the wow button and the
 * two titled image buttons by id and assigns them to the holder, and unbind nulls those fields,
 * once only.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.WowButton;

public final class SocialBarViewHolder_ViewBinding implements Unbinder {
  private SocialBarViewHolder target;

  @UiThread
  public SocialBarViewHolder_ViewBinding(SocialBarViewHolder target, View source) {
    this.target = target;

    // A missing view, or one of another class, throws an IllegalStateException naming the field,
    // so the holder never has a null button after construction.
    target.wowButton = Utils.findRequiredViewAsType(source, R.id.wow_button, "field 'wowButton'", WowButton.class);
    target.commentButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'commentButton'", TitledImageButton.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", TitledImageButton.class);
  }

  @Override
  public final void unbind() {
    SocialBarViewHolder target = this.target;
    // Using an instance again after unbind is rejected with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wowButton = null;
    target.commentButton = null;
    target.shareButton = null;
  }
}
