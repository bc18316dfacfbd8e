/*
 * Binds one Item to an item card holder and acts as the analytics descriptor for that card. The
 * constructor fixes whether the author name and the social buttons are shown. The listener setters
 * only store callbacks, and bindViewHolder reads them each time it runs, so a listener set after
 * binding takes effect on the next bind. Each click callback passes this binder back, so the
 * receiver can reach the model and its analytics data.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.viewholder.ItemCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;
import com.valdato.snuppsdroid.widget.WowButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemCardViewBinder extends ModelDataBinder<Item, ItemCardViewHolder> implements AnalyticsDescriptor {

  /**
   * Fixed at construction; when false, bindViewHolder passes a null subtitle instead of the item's
   * display name.
   */
  private final boolean showAuthorName;
  private ViewHolderClickListener<ItemCardViewBinder> clickListener;
  private ViewHolderClickListener<ItemCardViewBinder> commentsClickListener;
  private ViewHolderClickListener<ItemCardViewBinder> wowButtonClickListener;
  private ViewHolderLongClickListener<ItemCardViewBinder> longClickListener;
  /**
   * Fixed at construction; when false, the wow and comments buttons get null listeners and no
   * counts are set.
   */
  private final boolean showSocialButtons;
  /**
   * Set by setParentDescriptor and returned as is; it stays null until that is called.
   */
  private AnalyticsDescriptor parentDescriptor;

  public ItemCardViewBinder(Item model, boolean showAuthorName, boolean showSocialButtons) {
    super(model);
    this.showAuthorName = showAuthorName;
    this.showSocialButtons = showSocialButtons;
  }

  @Override
  public ItemCardViewHolder newViewHolder(View view) {
    return new ItemCardViewHolder(view);
  }

  @Override
  public void bindViewHolder(ItemCardViewHolder holder) {
    Item item = getModel();
    Context context = holder.itemView.getContext();
    holder.setItemImage(item);
    holder.setPriceTag(item);
    holder.setTitle(item.getDisplayTitle(context));
    holder.setSubtitle(showAuthorName ? item.getDisplayName() : null);
    // A missing listener is passed as null rather than skipped, so a holder reused from another
    // card loses that card's click handler.
    holder.setOnClickListener(clickListener == null ? null : view -> clickListener.onClick(view, this));
    holder.setOnLongClickListener(longClickListener == null ? null : view -> longClickListener.onLongClick(view, this));
    if (showSocialButtons) {
      holder.setWowCount(item.getWows().getTotalCount());
      holder.setWowed(item.getWows().getWowed());
      holder.setCommentsCount(item.getComments().getTotalCount());
      // With no custom wow listener, the default handler requires the clicked view to be a
      // WowButton and passes it with the model to ButtonUtil. It then re-reads the item's wow
      // total, so the shown count follows whatever that call changed.
      holder.setOnWowButtonClickListener(wowButtonClickListener == null ? (view) -> {
            ButtonUtil.handleWowItemButtonClick((WowButton) view, getModel());
            holder.setWowCount(item.getWows().getTotalCount());
          }
          : view -> wowButtonClickListener.onClick(view, this));
      holder.setOnCommentsButtonClickListener(commentsClickListener == null ? null : view -> commentsClickListener.onClick(view, this));
    } else {
      holder.setOnWowButtonClickListener(null);
      holder.setOnCommentsButtonClickListener(null);
    }
  }

  public void setOnClickListener(ViewHolderClickListener<ItemCardViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

  public void setOnWowButtonClickListener(ViewHolderClickListener<ItemCardViewBinder> wowButtonClickListener) {
    this.wowButtonClickListener = wowButtonClickListener;
  }

  public void setOnCommentsClickListener(ViewHolderClickListener<ItemCardViewBinder> commentsClickListener) {
    this.commentsClickListener = commentsClickListener;
  }

  public void setOnLongClickListener(ViewHolderLongClickListener<ItemCardViewBinder> longClickListener) {
    this.longClickListener = longClickListener;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_card_layout;
  }

  @NotNull
  @Override
  public AnalyticsViewName getDescriptorName() {
    return AnalyticsViewName.ITEM;
  }

  /**
   * Returns getViewItemId, which is always -1 here, so every item card reports the same descriptor
   * id.
   */
  @Override
  public long getDescriptorId() {
    return getViewItemId();
  }

  @Nullable
  @Override
  public Base57Model getBase57Model() {
    return getModel();
  }

  @Nullable
  @Override
  public AnalyticsDescriptor getParentDescriptor() {
    return parentDescriptor;
  }

  @Override
  public void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
    this.parentDescriptor = parentDescriptor;
  }

  /**
   * Reports no nested descriptors for the card.
   */
  @Nullable
  @Override
  public AnalyticsDescriptor[] getSubDescriptors() {
    return null;
  }

  @Override
  public int getViewItemId() {
    return -1;
  }

}
