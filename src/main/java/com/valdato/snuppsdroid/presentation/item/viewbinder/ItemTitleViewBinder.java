/*
 * Binds one item listing model to the title row of an item screen: the title with tappable links,
 * the wows, comments, posts and bids counters, and the shop button. Click callbacks are stored
 * through the setters and are read only when bindViewHolder runs. Each one is wrapped into a plain
 * View.OnClickListener that hands this binder back to the caller. The shop button's look comes
 * from ButtonDescriptorUtil, and the holder decides from that descriptor whether the button is
 * shown and clickable.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.ButtonDescriptorUtil;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModel;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModelType;
import com.valdato.snuppsdroid.presentation.item.model.buyer.ItemListingBuyerModel;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class ItemTitleViewBinder extends TypedDataBinder<ItemListingModel, ItemTitleViewHolder> {
    /**
     * Given once at construction and passed to the title linkifier on every bind.
     */
    private final UsernameLookupListener usernameLookupListener;
    /**
     * The optional callbacks below stay null until their setter is called. They are read at bind
     * time, so a listener set after binding only takes effect on the next bindViewHolder call.
     */
    private HashtagClickListener hashTagClickListener;
    private MentionClickListener mentionClickListener;
    private ViewHolderClickListener<ItemTitleViewBinder> wowClickListener;
    private ViewHolderClickListener<ItemTitleViewBinder> commentsClickListener;
    private ViewHolderClickListener<ItemTitleViewBinder> postsClickListener;
    private ViewHolderClickListener<ItemTitleViewBinder> shopButtonClickListener;

    public ItemTitleViewBinder(@NonNull ItemListingModel model, @NonNull UsernameLookupListener usernameLookupListener) {
        super(model);
        this.usernameLookupListener = usernameLookupListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_title_layout;
    }

    @Override
    public ItemTitleViewHolder newViewHolder(View itemView) {
        return new ItemTitleViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(ItemTitleViewHolder holder) {
        // Needed only to build the shop button descriptor, whose title comes from resources.
        final Resources resources = holder.itemView.getResources();
        final ItemListingModel model = getModel();
        final Item item = model.item;

        holder.setTitle(item.getTitle(), item.isMine(), usernameLookupListener, hashTagClickListener, mentionClickListener);
        holder.setCommentsCount(item.getComments().getTotalCount());
        holder.setWowsCount(item.getWows().getTotalCount());
        holder.setPostsCount(item.getPostCount());
        // Null unless the model is a buyer listing with auction data; the holder hides the bids
        // label for null or zero.
        holder.setBidsCount(getBidsCount(model));

        View.OnClickListener listener;
        // A null callback produces a null View listener, which clears any listener left on a
        // recycled holder.
        listener = wowClickListener != null ? (view -> wowClickListener.onClick(view, this)) : null;
        holder.setOnWowsTextClickListener(listener);
        listener = commentsClickListener != null ? (view -> commentsClickListener.onClick(view, this)) : null;
        holder.setOnCommentsCountClickListener(listener);
        listener = postsClickListener != null ? (view -> postsClickListener.onClick(view, this)) : null;
        holder.setOnPostsCountClickListener(listener);

        // A null descriptor makes the holder hide the shop button.
        final ButtonDescriptor buttonDescriptor = ButtonDescriptorUtil.getShopButtonDescriptor(resources, model);
        holder.setShopButtonDescriptor(buttonDescriptor);
        // The descriptor has already set the button's clickable flag, and on a standard View
        // attaching a click listener marks it clickable again. Skipping this step for a disabled
        // descriptor keeps the button inert.
        if (buttonDescriptor == null || buttonDescriptor.enabled) {
            listener = shopButtonClickListener != null ? (view -> shopButtonClickListener.onClick(view, this)) : null;
            holder.setOnShopButtonClickListener(listener);
        }
    }

    public void setHashTagClickListener(@Nullable HashtagClickListener hashTagClickListener) {
        this.hashTagClickListener = hashTagClickListener;
    }

    public void setMentionClickListener(@Nullable MentionClickListener mentionClickListener) {
        this.mentionClickListener = mentionClickListener;
    }

    public void setOnWowsCountClickListener(@Nullable ViewHolderClickListener<ItemTitleViewBinder> clickListener) {
        this.wowClickListener = clickListener;
    }

    public void setOnCommentsCountClickListener(@Nullable ViewHolderClickListener<ItemTitleViewBinder> clickListener) {
        this.commentsClickListener = clickListener;
    }

    public void setOnPostsCountClickListener(@Nullable ViewHolderClickListener<ItemTitleViewBinder> clickListener) {
        this.postsClickListener = clickListener;
    }

    public void setOnShopButtonClickListener(@Nullable ViewHolderClickListener<ItemTitleViewBinder> clickListener) {
        this.shopButtonClickListener = clickListener;
    }

    /**
     * Returns the bid count only for BUYER models that carry both a buyer model and its eBay
     * listing part. For example, a SELLER model returns null at once, and a BUYER model with a
     * null buyerModel also returns null.
     */
    @Nullable
    private static Integer getBidsCount(@NonNull ItemListingModel model) {
        if (model.type != ItemListingModelType.BUYER) {
            return null;
        }
        final ItemListingBuyerModel buyerModel = model.buyerModel;
        return buyerModel != null && buyerModel.ebayListingBuyerModel != null
                ? buyerModel.ebayListingBuyerModel.bidCount
                : null;
    }
}
