/*
 * Finds each view a ShelfCardViewHolder needs inside a root view and stores it in the holder's
 * fields, and clears those fields again on unbind. The constructor does every lookup at once, so
 * it fails at construction if any id is absent or holds a view of the wrong class. After that,
 * unbind works exactly once, because it nulls the stored target and a second call finds it null
 * and throws.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WatchButton;

public class ShelfCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private ShelfCardViewHolder target;

  @UiThread
  public ShelfCardViewHolder_ViewBinding(ShelfCardViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so a bad layout fails here instead of leaving a null field to crash later.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.privateIndicator = Utils.findRequiredViewAsType(source, R.id.private_indicator, "field 'privateIndicator'", ImageView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
    target.viewAllButton = Utils.findRequiredViewAsType(source, R.id.view_all, "field 'viewAllButton'", Button.class);
    target.watchButton = Utils.findRequiredViewAsType(source, R.id.watch_button, "field 'watchButton'", WatchButton.class);
    // The corner images are collected in top-left, top-right, bottom-left, bottom-right order.
    // Each lookup is required and throws rather than returning null, so the filtered list always
    // ends up with four entries.
    target.imageViews = Utils.<SuperImageView>listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_top_left, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_top_right, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_bottom_left, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_bottom_right, "field 'imageViews'", SuperImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfCardViewHolder target = this.target;
    // Guards against a double unbind. The holder's fields would already be null, and the state
    // error surfaces the wrong call order.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.titleTextView = null;
    target.privateIndicator = null;
    target.subtitleTextView = null;
    target.viewAllButton = null;
    target.watchButton = null;
    target.imageViews = null;
  }
}
