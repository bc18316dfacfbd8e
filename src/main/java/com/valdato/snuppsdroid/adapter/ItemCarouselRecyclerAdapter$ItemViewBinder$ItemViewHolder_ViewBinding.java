/*
 * Connects the views of one carousel item cell to the fields of its holder, and clears them again
 * later. The constructor looks up each id in the source view. The image is required. The title,
 * wows count and price views are optional: when the layout lacks one, that field stays null, which
 * is why the binder checks them before use. unbind nulls every field and may run only once per
 * instance.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;

public final class ItemCarouselRecyclerAdapter$ItemViewBinder$ItemViewHolder_ViewBinding
  implements Unbinder {
  private ItemCarouselRecyclerAdapter.ItemViewBinder.ItemViewHolder target;

  @UiThread
  public ItemCarouselRecyclerAdapter$ItemViewBinder$ItemViewHolder_ViewBinding(ItemCarouselRecyclerAdapter.ItemViewBinder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.titleText = Utils.findOptionalViewAsType(source, R.id.item_title_text, "field 'titleText'", TextView.class);
    target.wowsText = Utils.findOptionalViewAsType(source, R.id.wows_count_text, "field 'wowsText'", TextView.class);
    // findRequiredViewAsType throws if item_image_view is missing or has another type, so every
    // layout chosen for this cell must contain it.
    target.image = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'image'", BaseImageView.class);
    target.shopPriceBeanView = Utils.findOptionalViewAsType(source, R.id.shop_price_layout, "field 'shopPriceBeanView'", ShopPriceBeanView.class);
  }

  @Override
  public final void unbind() {
    ItemCarouselRecyclerAdapter.ItemViewBinder.ItemViewHolder target = this.target;
    // A second unbind on the same instance fails here, because target was already nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.wowsText = null;
    target.image = null;
    target.shopPriceBeanView = null;
  }
}
