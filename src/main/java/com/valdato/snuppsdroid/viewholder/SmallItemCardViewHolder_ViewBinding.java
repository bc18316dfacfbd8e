/*
 * Connects a SmallItemCardViewHolder to its views and later disconnects it. The constructor fills
 * each bound field from the source view by id and type, and unbind nulls the same fields and drops
 * its reference to the target. Binding is triggered by ButterKnife.bind in the holder's
 * constructor.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class SmallItemCardViewHolder_ViewBinding implements Unbinder {
  private SmallItemCardViewHolder target;

  @UiThread
  public SmallItemCardViewHolder_ViewBinding(SmallItemCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must provide all six views.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SuperImageView.class);
    target.priceTagView = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'priceTagView'", ShopPriceBeanView.class);
  }

  @Override
  public void unbind() {
    SmallItemCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any second unbind call fails the null check
    // above instead of repeating the work.
    this.target = null;

    target.cardView = null;
    target.layoutRoot = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.imageView = null;
    target.priceTagView = null;
  }
}
