/*
 * Wraps a list of recommended models as one horizontal carousel row in the feed and acts as that
 * row's analytics descriptor. newViewHolder sets up the nested RecyclerView once per holder with a
 * CarouselDecorator, a horizontal LinearLayoutManager and fixed size. bindViewHolder then sets the
 * title, the per-item binder creator, the view-all callback and finally the data. For analytics,
 * the NewsEventType chosen at construction maps to an AnalyticsViewName, and getSubDescriptors
 * maps that name to a single child descriptor for the carousel items. The descriptor id is the
 * view id, which stays -1 until setViewId is called.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.decorator.CarouselDecorator;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * M is the element model type and VB the binder that viewBinderCreator builds for each element
 * inside the carousel.
 */
public class FeedRecommendationCarouselViewBinder <M extends Model, VB extends ViewDataBinder>
        extends TypedDataBinder<ChangeModelList<M>, FeedRecommendationViewHolder>
        implements AnalyticsDescriptor {

    /**
     * Starts at -1 and is only changed through setViewId; it is returned as both the view id and
     * the descriptor id and is the base of the sub-descriptor id.
     */
    private long viewId;
    private final String uri;
    private final NewsEvent.NewsEventType type;
    /**
     * Handed to the view holder's adapter on every bind so each M in the list is turned into a VB.
     */
    private final Function<M, VB> viewBinderCreator;
    private AnalyticsDescriptor parentDescriptor;

    /**
     * Optional; while null, binding gives the view-all button a null listener.
     */
    private ViewHolderClickListener<ViewDataBinder> onViewAllClickListener;

    public FeedRecommendationCarouselViewBinder(ChangeModelList<M> data,
                                                String uri,
                                                NewsEvent.NewsEventType type,
                                                Function<M, VB> viewBinderCreator) {
        super(data);

        this.uri = uri;
        this.type = type;
        this.viewBinderCreator = viewBinderCreator;
        viewId = -1;
    }

    @Override
    public FeedRecommendationViewHolder newViewHolder(View view) {
        // Decoration and layout manager are set here rather than in bindViewHolder because
        // addItemDecoration appends, so a rebind would stack decorations; the layout manager must
        // also exist before setDataSource, which reads it.
        FeedRecommendationViewHolder viewHolder = new FeedRecommendationViewHolder<M, VB>(view);

        // add recycler view decorations
        viewHolder.addRecyclerViewDecoration(getDecorator(viewHolder.itemView.getResources()));

        // set the layout manager
        viewHolder.setLayoutManager(getLayoutManager(viewHolder.itemView.getContext()));
        // The carousel's size does not depend on its contents, so RecyclerView can skip a full
        // relayout when items change.
        viewHolder.setRecyclerViewHasFixedSize(true);

        return viewHolder;
    }

    @Override
    public long getViewId() {
        return viewId;
    }

    public void setViewId(long viewId) {
        this.viewId = viewId;
    }

    @Override
    public void bindViewHolder(FeedRecommendationViewHolder viewHolder) {
        // set the title
        viewHolder.setSubheaderName(R.string.recommended_items_title);
        //set the binder creator
        viewHolder.setViewBinderCreator(viewBinderCreator);

        // The wrapper passes this binder to the callback; when no callback is set it stays null,
        // which also clears a listener left from an earlier binding of a recycled holder.
        View.OnClickListener viewAllClickListener = null;
        if (onViewAllClickListener != null) {
            viewAllClickListener = v -> onViewAllClickListener.onClick(v, FeedRecommendationCarouselViewBinder.this);
        }
        // and the click listener for view all
        viewHolder.setViewAllClickListener(viewAllClickListener);

        // The view holder keeps the carousel's scroll position across this data swap.
        viewHolder.setDataSource(getModel());
    }

    public void setOnViewAllClickListener(ViewHolderClickListener<ViewDataBinder> onViewAllClickListener) {
        this.onViewAllClickListener = onViewAllClickListener;
    }

    public String getUri() {
        return uri;
    }

    public NewsEvent.NewsEventType getType() {
        return type;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    @NotNull
    public AnalyticsViewName getDescriptorName() {
        // For example NEW_RECOMMENDED_SHELVES maps to SHELVES, not RECOMMENDED_SHELVES. Any other
        // type logs an error and yields NONE instead of throwing.
        switch (type) {
            case NEW_RECOMMENDED_USERS:
                return AnalyticsViewName.RECOMMENDED_PROFILES;
            case NEW_RECOMMENDED_SHELVES:
                return AnalyticsViewName.SHELVES;
            case NEW_RECOMMENDED_ITEMS:
                return AnalyticsViewName.RECOMMENDED_ITEMS;
            case NEW_RECOMMENDED_SNUPPDATES:
                return AnalyticsViewName.SNUPPDATES;
            case NEW_RECOMMENDED_GROUPS:
                return AnalyticsViewName.GROUPS;
            default:
                LogUtil.error("Unable to determine invalid recommended descriptor name");
                return AnalyticsViewName.NONE;
        }
    }

    @Override
    public long getDescriptorId() {
        return getViewId();
    }

    @Override
    @Nullable
    public Base57Model getBase57Model() {
        return null;
    }


    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Maps the row's name to the name of its child items, e.g. RECOMMENDED_ITEMS gives ITEMS
        // and GROUPS gives GROUP. NONE, which getDescriptorName returns for unknown event types,
        // reaches the default and throws IllegalStateException.
        AnalyticsViewName name;
        switch (getDescriptorName()) {
            case RECOMMENDED_ITEMS:
                name = AnalyticsViewName.ITEMS;
                break;
            case RECOMMENDED_PROFILES:
                name = AnalyticsViewName.PROFILE;
                break;
            case RECOMMENDED_SHELVES:
            case SHELVES:
                name = AnalyticsViewName.SHELF;
                break;
            case RECOMMENDED_SNUPPDATES:
            case SNUPPDATES:
                name = AnalyticsViewName.SNUPPDATE;
                break;
            case RECOMMENDED_GROUPS:
            case GROUPS:
                name = AnalyticsViewName.GROUP;
                break;
            default:
                throw new IllegalStateException("Invalid recommended descriptor name");
        }
        // The single child descriptor is tied to the carousel's recycler_view id; its id is the
        // row's view id offset by the child name's hashCode.
        return new AnalyticsDescriptor[] { new AnalyticsDescriptorObject(name, getViewId() + name.hashCode(), R.id.recycler_view ,null)};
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

    @Override
    public int getLayoutRes() {
        // Taken from the view holder's constant so the layout always matches the views the holder
        // binds.
        return FeedRecommendationViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    /**
     * Half the screen padding at the outer edges and the full padding between adjacent items.
     */
    private RecyclerView.ItemDecoration getDecorator(Resources resources) {
        int horizontalMarginEdges = resources.getDimensionPixelSize(R.dimen.screen_padding_half);
        int horizontalMarginBetweenItems = resources.getDimensionPixelSize(R.dimen.screen_padding);
        return new CarouselDecorator(horizontalMarginEdges, horizontalMarginBetweenItems);
    }

    private RecyclerView.LayoutManager getLayoutManager(Context context) {
        // Horizontal and not reversed, so the first model is at the start edge.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
