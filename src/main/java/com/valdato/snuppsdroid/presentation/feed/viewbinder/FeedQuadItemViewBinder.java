/*
 * Binds a news-feed event that shows up to four product images, taken from either a list of items
 * or a list of group posts, into a FeedQuadItemViewHolder, and describes the card for analytics.
 * bindViewHolder fills the avatar, a clickable header text and the image grid, then wires avatar,
 * header and image clicks. Each click forwards to a listener given through the setters before
 * binding, or else falls back to a default that records an OPEN interaction and launches a screen.
 * For analytics it exposes an avatar descriptor plus one descriptor per shown image, built once
 * and cached, and findSubDescriptor looks these up by item.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorFactory;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.NewsFeedEventModel;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedQuadItemViewBinder extends ModelDataBinder<NewsFeedEventModel, FeedQuadItemViewHolder> implements AnalyticsDescriptor {

    /**
     * Optional overrides for the avatar, header and image clicks. bindViewHolder checks each one
     * to choose between forwarding to it and the built-in navigation.
     */
    private ViewHolderClickListener<FeedQuadItemViewBinder> userClickListener;
    private ViewHolderClickListener<FeedQuadItemViewBinder> itemsClickListener;
    private ViewHolderClickListener<FeedQuadItemViewBinder> imageClickListener;

    private AnalyticsDescriptor parentDescriptor;
    /**
     * Cached result of getSubDescriptors: null until the first call, then never rebuilt, so later
     * changes to the model's lists do not show up in it.
     */
    private AnalyticsDescriptor[] subDescriptors;

    /**
     * Optional replacements for the clickable user, shelf and group names in the header text; each
     * getOn...ClickListener helper returns the matching one when it is non-null.
     */
    private BoldClickableSpan.OnBoldClickListener onUserSpanClickListener;
    private BoldClickableSpan.OnBoldClickListener onShelfSpanClickListener;
    private BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener;

    public FeedQuadItemViewBinder(NewsFeedEventModel model) {
        super(model);
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.news_item_quad_layout;
    }

    @Override
    public FeedQuadItemViewHolder newViewHolder(View view) {
        return new FeedQuadItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(final FeedQuadItemViewHolder viewHolder) {

        viewHolder.setAvatar(getModel().getUser().getAvatar());

        // Stays null when the model has neither items nor group posts; then no images are set and
        // the header builder gets no shelf or group listener.
        BoldClickableSpan.OnBoldClickListener onGroupClickListener = null;

        // Items are checked first, so a model that has both lists is shown as a shelf event.
        if (getModel().getItems() != null) {
            // shelf
            viewHolder.setItemImages(getModel().getItems());

            onGroupClickListener = getOnShelfClickListener(viewHolder);
        } else if (getModel().getGroupPosts() != null) {
            // group
            viewHolder.setGroupPostImages(getModel().getGroupPosts());

            onGroupClickListener = getOnGroupClickListener(viewHolder);
        }

        // title
        SpannableStringBuilder headerText = FeedHeaderUtil.getFeedQuadEventHeaderText(getModel(), viewHolder.itemView.getContext(), getOnUserClickListener(viewHolder), onGroupClickListener);
        viewHolder.setFeedTitle(headerText, getModel().getTimestamp());

        // actions
        View.OnClickListener listener;
        // The branch is chosen at bind time, so a listener set after binding is only used from the
        // next bind on.
        if (userClickListener != null) {
            listener = v -> userClickListener.onClick(v, this);
        } else {
            // Default: records a PROFILE open for the event's user, then opens that user's
            // profile.
            listener = v -> {
                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, getModel().getUser());

                ActivityLauncher.launchProfile(viewHolder.itemView.getContext(), getModel().getUser());
            };
        }
        viewHolder.setAvatarClickListener(listener);

        if (itemsClickListener != null) {
            listener = v -> itemsClickListener.onClick(v, this);
        } else {
            // Default for header and images alike: record OPEN with this binder as descriptor,
            // then open the event's list by its URI, items taking precedence over group posts;
            // with neither list only the interaction is recorded.
            listener = v -> {
                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);
                if (getModel().getItems() != null)
                    ActivityLauncher.launchItemsListNews(viewHolder.itemView.getContext(), getModel().getUri());
                else if (getModel().getGroupPosts() != null)
                    ActivityLauncher.launchGroupPostListNews(viewHolder.itemView.getContext(), getModel().getUri());
            };
        }
        viewHolder.setOnHeaderClickListener(listener);

        if (imageClickListener != null) {
            listener = v-> imageClickListener.onClick(v, this);
        } else {
            listener = v -> {
                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);
                if (getModel().getItems() != null) {
                    ActivityLauncher.launchItemsListNews(viewHolder.itemView.getContext(), getModel().getUri());
                } else if (getModel().getGroupPosts() != null) {
                    ActivityLauncher.launchGroupPostListNews(viewHolder.itemView.getContext(), getModel().getUri());
                }
            };
        }
        viewHolder.setImageClickListener(listener);
    }

    //region analytics  >================================================================================================================

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.ITEM_ADDED;
    }

    @Override
    public long getDescriptorId() {
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        // Returns the model's shelf for both shelf and group-post events; the result may be null.
        return getModel().getShelf();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {

        // Built lazily once and then cached. One item descriptor is made for each of the first
        // four items or group posts that are present.
        if (subDescriptors == null) {
            // Same order as the holder's image views (top-left, top-right, bottom-left,
            // bottom-right), so descriptor i + 1 describes the image in quadrant i.
            int[] viewIds = {R.id.imageViewTL, R.id.imageViewTR, R.id.imageViewBL, R.id.imageViewBR};
            int size = getModel().getItems() != null ? getModel().getItems().size() : getModel().getGroupPosts().size();
            // Example: 6 items give count = min(4, 6) = 4 and an array of 5; 2 group posts give
            // count 2 and an array of 3. Slot 0 always holds the avatar descriptor.
            int count = Math.min(viewIds.length, size);
            AnalyticsDescriptor[] descriptors = new AnalyticsDescriptor[count + 1];
            descriptors[0] = AnalyticsDescriptorFactory.createAvatarDescriptor(getModel().getUser().getUserId(), getModel().getUser());
            for (int i = 0; i < count; i++)
                descriptors[i + 1] = createItemDescriptor(i, viewIds[i]);
            subDescriptors = descriptors;
        }

        return subDescriptors;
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

    @androidx.annotation.Nullable
    public AnalyticsDescriptor findSubDescriptor(Item item) {

        // Builds and caches the descriptors on first use.
        AnalyticsDescriptor[] descriptors = getSubDescriptors();

        if (descriptors == null)
            return null;

        for (AnalyticsDescriptor descriptor : descriptors) {
            // Compares by reference, not equals, so only the very same Item instance matches;
            // returns the first match or null.
            if (descriptor.getBase57Model() == item)
                return descriptor;
        }

        return null;
    }

    //endregion analytics =============================================================================================================<

    //region clicklisteners  >========================================================================================================
    public void setUserClickListener(ViewHolderClickListener<FeedQuadItemViewBinder> userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setItemsClickListener(ViewHolderClickListener<FeedQuadItemViewBinder> itemsClickListener) {
        this.itemsClickListener = itemsClickListener;
    }

    public void setImageClickListener(ViewHolderClickListener<FeedQuadItemViewBinder> imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setOnUserSpanClickListener(BoldClickableSpan.OnBoldClickListener listener) {
        this.onUserSpanClickListener = listener;
    }

    public void setOnShelfSpanClickListener(BoldClickableSpan.OnBoldClickListener listener) {
        this.onShelfSpanClickListener = listener;
    }

    public void setOnGroupSpanClickListener(BoldClickableSpan.OnBoldClickListener listener) {
        this.onGroupSpanClickListener = listener;
    }
    //endregion clicklisteners =======================================================================================================<

    private AnalyticsDescriptor createItemDescriptor(int position, int viewId) {

        // Makes the same list choice as bindViewHolder: items when present, otherwise group posts.
        if (getModel().getItems() != null) {

            final Item item = getModel().getItems().get(position);

            // The descriptor id adds the view's resource id to the model's id, and the view id is
            // also passed separately.
            return new AnalyticsDescriptorObject(
                AnalyticsViewName.ITEM,
                item.getModelId() + viewId,
                viewId,
                item
            );
        } else {
            final GroupPost groupPost = getModel().getGroupPosts().get(position);

            return new AnalyticsDescriptorObject(
                AnalyticsViewName.GROUP_POST,
                groupPost.getModelId() + viewId,
                viewId,
                groupPost
            );
        }
    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getOnUserClickListener(FeedQuadItemViewHolder viewHolder) {

        // custom click listener provider?

        if (onUserSpanClickListener != null)
            return onUserSpanClickListener;

        // Default: records a PROFILE open for the event's user and opens their profile, the same
        // as the avatar default.
        return () -> {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, getModel().getUser());

            ActivityLauncher.launchProfile(viewHolder.itemView.getContext(), getModel().getUser());
        };
    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getOnShelfClickListener(FeedQuadItemViewHolder viewHolder) {

        // custom click listener provider?

        if (onShelfSpanClickListener != null)
            return onShelfSpanClickListener;

        // Default: records a SHELF open for the model's shelf and opens that shelf.
        return () -> {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.SHELF, getModel().getShelf());

            ActivityLauncher.launchShelf(viewHolder.itemView.getContext(), getModel().getShelf());
        };
    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getOnGroupClickListener(FeedQuadItemViewHolder viewHolder) {

        // custom click listener provider?

        if (onGroupSpanClickListener != null)
            return onGroupSpanClickListener;

        return () -> {
            // Looks up the group by the id in the model's single group post, not from the
            // group-post list shown in the grid.
            Group group = Group.get(getModel().getGroupPost().getGroupId());

            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.GROUP, group);

            ActivityLauncher.launchGroup(viewHolder.itemView.getContext(), group);
        };
    }
}
