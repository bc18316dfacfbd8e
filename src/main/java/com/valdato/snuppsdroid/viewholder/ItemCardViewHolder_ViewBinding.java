/*
 * Connects an ItemCardViewHolder to the views of its inflated layout. The constructor looks up ten
 * child views of the source view by id and writes each one into the matching field of the holder.
 * unbind later clears those same fields. Every lookup here is required, so a layout that lacks any
 * of these ids fails in the constructor instead of leaving a null field. The binding keeps its
 * holder in target until unbind, and unbind may run only once.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WowButton;

public final class ItemCardViewHolder_ViewBinding implements Unbinder {
  private ItemCardViewHolder target;

  @UiThread
  public ItemCardViewHolder_ViewBinding(ItemCardViewHolder target, View source) {
    // Kept so that unbind can reach the same holder later. It also serves as the already-unbound
    // flag.
    this.target = target;

    // Each call finds the view by id and casts it to the given class. If the view is absent, it
    // throws with the quoted field name in the message.
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'itemImageView'", SuperImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
    target.wowButton = Utils.findRequiredViewAsType(source, R.id.wows_button, "field 'wowButton'", WowButton.class);
    target.commentsButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'commentsButton'", TitledImageButton.class);
    target.priceTagView = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'priceTagView'", ShopPriceBeanView.class);
    target.paidValueTextView = Utils.findRequiredViewAsType(source, R.id.title_paid, "field 'paidValueTextView'", TextView.class);
    target.estimatedValueTextView = Utils.findRequiredViewAsType(source, R.id.title_estimated, "field 'estimatedValueTextView'", TextView.class);
    target.itemValueContainer = Utils.findRequiredViewAsType(source, R.id.item_value_container, "field 'itemValueContainer'", ViewGroup.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    ItemCardViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second call fail at this check instead of
    // running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImageView = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.wowButton = null;
    target.commentsButton = null;
    target.priceTagView = null;
    target.paidValueTextView = null;
    target.estimatedValueTextView = null;
    target.itemValueContainer = null;
    target.titleContainer = null;
  }
}
