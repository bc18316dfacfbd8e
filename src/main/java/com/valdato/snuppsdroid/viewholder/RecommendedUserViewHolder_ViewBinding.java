/*
 * Wires RecommendedUserViewHolder's annotated fields to the views found under the given root view,
 * and clears them again on unbind. The constructor must run before any holder setter reads those
 * fields, and unbind may run only once.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class RecommendedUserViewHolder_ViewBinding implements Unbinder {
  private RecommendedUserViewHolder target;

  @UiThread
  public RecommendedUserViewHolder_ViewBinding(RecommendedUserViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws at bind time, with
    // the field name in the message.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'imageView'", SuperImageView.class);
    target.topItemsContainer = Utils.findRequiredViewAsType(source, R.id.top_items_container, "field 'topItemsContainer'", ConstraintLayout.class);
    // All four thumbnails are required, so no null is filtered out; the array always has four
    // entries in top_item_1 to top_item_4 order, and setTopItems relies on this for its slot
    // indices.
    target.topItemsViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.top_item_1, "field 'topItemsViews'", SuperImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.top_item_2, "field 'topItemsViews'", SuperImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.top_item_3, "field 'topItemsViews'", SuperImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.top_item_4, "field 'topItemsViews'", SuperImageView.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedUserViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.imageView = null;
    target.topItemsContainer = null;
    target.topItemsViews = null;
  }
}
