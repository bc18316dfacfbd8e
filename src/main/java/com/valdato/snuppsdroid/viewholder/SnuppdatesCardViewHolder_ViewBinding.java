/*
 * Binds a SnuppdatesCardViewHolder to its layout: the constructor finds the title, the subtitle,
 * the view-all button and three snuppdate image views under source and stores them on the holder.
 * unbind clears those fields again and may run only once per instance.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class SnuppdatesCardViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is set to null by unbind.
   */
  private SnuppdatesCardViewHolder target;

  @UiThread
  public SnuppdatesCardViewHolder_ViewBinding(SnuppdatesCardViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
    target.viewAllButton = Utils.findRequiredViewAsType(source, R.id.view_all, "field 'viewAllButton'", Button.class);
    // The three image views are collected in id order 1, 2, 3, which is the slot order that
    // setSnuppdates indexes. Each lookup is required and fails rather than returning null, so the
    // filtered list always holds all three.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.snuppdate_image_1, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.snuppdate_image_2, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.snuppdate_image_3, "field 'imageViews'", SuperImageView.class));
  }

  /**
   * Subclasses that override unbind must call this version so that the holder's fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SnuppdatesCardViewHolder target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.viewAllButton = null;
    target.imageViews = null;
  }
}
