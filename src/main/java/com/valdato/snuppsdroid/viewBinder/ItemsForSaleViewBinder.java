/*
 * Binds an ItemsForSale model to a shelf card. The card gets a fixed for-sale title, an
 * active-count subtitle and the sale items, and it uses the compact appearance when the listing is
 * the current user's.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.content.res.Resources;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.ItemsForSale;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ShelfCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.Nullable;

public class ItemsForSaleViewBinder extends ModelDataBinder<ItemsForSale, ShelfCardViewHolder> {

  private ViewHolderClickListener<ItemsForSaleViewBinder> clickListener;

  public ItemsForSaleViewBinder(ItemsForSale model) {
    super(model);
  }

  @Override
  public ShelfCardViewHolder newViewHolder(View view) {
    return new ShelfCardViewHolder(view);
  }

  @Override
  public void bindViewHolder(ShelfCardViewHolder holder) {
    holder.setTitle(holder.itemView.getResources().getString(R.string.title_for_sale));
    holder.setSubtitle(getSubtitle(holder.itemView.getResources(), getModel()));
    holder.setItems(model.getSalesItems());
    // The method reference stays installed, and onClickHandler checks for a listener at click
    // time, so setOnClickListener still works after binding.
    holder.setOnClickListener(this::onClickHandler);
    holder.setAppearanceType(getModel().isMine() ? ShelfCardViewHolder.AppearanceType.LISTED_COMPACT : ShelfCardViewHolder.AppearanceType.LISTED);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.shelf_card_layout;
  }

  public void setOnClickListener(ViewHolderClickListener<ItemsForSaleViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

  private void onClickHandler(View view) {
    if (clickListener != null) clickListener.onClick(view, this);
  }

  /**
   * Returns text only for a positive active count. With 3 active items it returns
   * StringUtil.getItems(resources, 3); with 0 or fewer it returns null as the holder's subtitle.
   */
  @Nullable
  private String getSubtitle(Resources resources, ItemsForSale model) {
    long activeCount = model.getActiveItemsCount();
    if (activeCount > 0) {
      return StringUtil.getItems(resources, activeCount);
    } else {
      return null;
    }
  }

}
