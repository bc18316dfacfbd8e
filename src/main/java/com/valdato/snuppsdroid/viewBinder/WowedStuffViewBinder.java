/*
 * Binds a UserWow (a wowed item or snuppdate) to a WowedStuffViewHolder card and describes that
 * card to analytics. bindViewHolder fills the image and title, then branches on the wow type to
 * fill the moment icon, the wow and comment counts and the author subtitle from the wrapped Item
 * or Snuppdate. The three click listeners are stored in fields and reached through private
 * handlers. The AnalyticsDescriptor methods report the wow's type, model id and wrapped model, and
 * the parent descriptor is set from outside.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.content.res.Resources;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.UserWow;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.WowedStuffViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WowedStuffViewBinder extends ModelDataBinder<UserWow, WowedStuffViewHolder> implements
        AnalyticsDescriptor {
    /**
     * Receives both the clicked view and this binder, so a handler can reach the bound UserWow
     * through getModel.
     */
    private ViewHolderClickListener<WowedStuffViewBinder> clickListener;
    private View.OnClickListener commentClickListener;
    private View.OnClickListener wowClickListener;

    /**
     * Set only by setParentDescriptor and null until that is called.
     */
    private AnalyticsDescriptor parentDescriptor;

    public WowedStuffViewBinder(UserWow model) {
        super(model);
    }

    @Override
    public WowedStuffViewHolder newViewHolder(View view) {
        return new WowedStuffViewHolder(view);
    }

    @Override
    public void bindViewHolder(WowedStuffViewHolder holder) {
        holder.setImage(model.getImageObject());
        holder.setTitle(getModel().getTitle());
        // Only the two listed types fill the subtitle, counts and moment icon; for any other type
        // the card keeps only its image, title and listeners.
        switch (getModel().getType()) {
            case USER_WOW_TYPE_ITEM:
                setupWowedItem(holder, (Item) getModel().getModel());
                break;
            case USER_WOW_TYPE_SNUPPDATE:
                setupWowedSnuppdate(holder, (Snuppdate) getModel().getModel());
                break;
        }

        // The lambdas call the handlers, which read the listener fields at click time, so a
        // listener set after binding still takes effect and a null one makes the click do nothing.
        holder.setOnClickListener(view -> WowedStuffViewBinder.this.onClickHandler(view));
        holder.setOnWowClickListener(view -> WowedStuffViewBinder.this.onWowClickHandler(view));
        holder.setOnCommentClickListener(view -> WowedStuffViewBinder.this.onCommentClickHandler(view));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.snuppdate_carousel_with_button;
    }

    @Override
    public int getViewItemId() {
        return View.NO_ID;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        // Any type other than USER_WOW_TYPE_ITEM reports SNUPPDATE.
        return getModel().getType() == UserWow.UserWowType.USER_WOW_TYPE_ITEM ?
                AnalyticsViewName.ITEM :
                AnalyticsViewName.SNUPPDATE;
    }

    @Override
    public long getDescriptorId() {
        return getModel().getModelId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        // Returns the wrapped Item or Snuppdate cast to Base57Model.
        return (Base57Model) getModel().getModel();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
        this.parentDescriptor = analyticsDescriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Returns null because the card has no child descriptors.
        return null;
    }

    public void setOnClickListener(ViewHolderClickListener<WowedStuffViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setWowClickListener(View.OnClickListener wowClickListener) {
        this.wowClickListener = wowClickListener;
    }

    public void setCommentClickListener(View.OnClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    private void setupWowedSnuppdate(WowedStuffViewHolder holder, Snuppdate snuppdate) {
        holder.setNeedMomentIcon(true);

        // A null total count is read as 0, so a snuppdate with no wow total shows an empty wow
        // count rather than failing.
        setSocialStats(holder,
                snuppdate.getWows().getTotalCount() == null ? 0L : snuppdate.getWows().getTotalCount().longValue(),
                snuppdate.getComments().getTotalCount() == null ? 0L
                        : snuppdate.getComments().getTotalCount().longValue(),
                snuppdate.getWows().getWowed());
        holder.setSubtitle(snuppdate.getUser().getDisplayName());
    }

    private void setupWowedItem(WowedStuffViewHolder holder, Item item) {
        holder.setNeedMomentIcon(false);

        setSocialStats(holder,
                item.getWows().getTotalCount() == null ? 0L : item.getWows().getTotalCount().longValue(),
                item.getComments().getTotalCount() == null ? 0L : item.getComments().getTotalCount().longValue(),
                item.getWows().getWowed());
        holder.setSubtitle(item.getUser().getDisplayName());
    }

    private void setSocialStats(WowedStuffViewHolder holder, long wows, long comments, boolean isWowed) {
        // Resources come from the holder's own view, so number formatting follows that view's
        // context.
        final Resources resources = holder.itemView.getResources();

        // Only positive counts are shown: for example, 12 comments are passed to
        // StringUtil.getNumbers, while 0 comments leave the text empty.
        holder.setCommentsCount(
                comments > 0 ? StringUtil.getNumbers(resources, comments) : "");

        holder.setWowsCount(
                wows > 0 ? StringUtil.getNumbers(resources, wows) : "");

        holder.setWowed(isWowed);
    }

    private void onCommentClickHandler(View view) {
        if (commentClickListener != null) {
            commentClickListener.onClick(view);
        }
    }

    private void onWowClickHandler(View view) {
        if (wowClickListener != null) {
            wowClickListener.onClick(view);
        }
    }

    private void onClickHandler(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, this);
        }
    }
}
