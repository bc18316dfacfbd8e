/*
 * Binds the image views of one Item to a pager-style holder and reports them to analytics. The
 * binder's model is the item's view list, while the Item itself is kept so click receivers can
 * reach it through getItem. bindViewHolder installs the click and long-click callbacks, then hands
 * the list and the stored position to the holder. setCurrentPosition only changes what the next
 * bind uses.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.viewholder.ItemImageViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemImageViewBinder extends TypedDataBinder<ChangeModelList<ItemView>, ItemImageViewHolder> implements AnalyticsDescriptor {

  private AnalyticsDescriptor parentDescriptor;
  @NonNull
  private final Item item;
  /**
   * Index into the view list passed to holder.bind; it starts at 0 and is not range-checked here.
   */
  private int currentPosition;
  private ViewHolderClickListener<ItemImageViewBinder> itemImageClickListener;
  private ViewHolderLongClickListener<ItemImageViewBinder> itemImageLongClickListener;

  public ItemImageViewBinder(@NonNull Item item) {
    super(item.getViews());
    this.item = item;
  }

  @Override
  public ItemImageViewHolder newViewHolder(View view) {
    return new ItemImageViewHolder(view);
  }

  @Override
  public void bindViewHolder(ItemImageViewHolder holder) {
    // Listeners are installed before holder.bind and set to null when absent, so a reused holder
    // never keeps another binder's callbacks.
    holder.setOnImageClickListener(itemImageClickListener == null ? null : view -> itemImageClickListener.onClick(view, this));
    holder.setOnImageLongClickListener(itemImageLongClickListener == null ? null : view -> itemImageLongClickListener.onLongClick(view, this));
    holder.bind(getModel(), currentPosition);
  }

  public void setOnItemImageClickListener(ViewHolderClickListener<ItemImageViewBinder> itemImageClickListener) {
    this.itemImageClickListener = itemImageClickListener;
  }

  public void setOnItemImageLongClickListener(ViewHolderLongClickListener<ItemImageViewBinder> itemImageLongClickListener) {
    this.itemImageLongClickListener = itemImageLongClickListener;
  }

  @NonNull
  public Item getItem() {
    return item;
  }

  @NotNull
  @Override
  public AnalyticsViewName getDescriptorName() {
    return AnalyticsViewName.VIEW;
  }

  /**
   * Uses getViewId from the base binder, not getViewItemId, which returns the pager's view
   * resource id.
   */
  @Override
  public long getDescriptorId() {
    return getViewId();
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  public void setCurrentPosition(int currentPosition) {
    this.currentPosition = currentPosition;
  }

  @Nullable
  @Override
  public AnalyticsDescriptor getParentDescriptor() {
    return parentDescriptor;
  }

  @Override
  public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
    this.parentDescriptor = parentDescriptor;
  }

  /**
   * No Base57Model is reported for the image set, unlike ItemCardViewBinder, which reports its
   * Item.
   */
  @Nullable
  @Override
  public Base57Model getBase57Model() {
    return null;
  }

  @Override
  public int getViewItemId() {
    return R.id.item_image_viewpager;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_images_layout;
  }

  @Nullable
  @Override
  public AnalyticsDescriptor[] getSubDescriptors() {
    return null;
  }

}
