/*
 * Lists Item models in one section, with one ItemWithButtonViewBinder per item, rebuilt whenever
 * reloadData runs. The display flags and allowDragDrop are read at bind time, so changing them
 * affects rows only once they are bound again. A long press on one of the user's own items starts
 * a drag through ViewDragDropHelper, which calls back isDragDropAllowed, move, onDrag and
 * onDragDropFinished on this adapter. Taps on a row are tracked for analytics and forwarded to
 * itemViewDelegate.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.helper.ViewDragDropHelper;
import com.valdato.snuppsdroid.listener.DragDropDelegate;
import com.valdato.snuppsdroid.listener.EndDragDropListener;
import com.valdato.snuppsdroid.listener.ItemViewClickListener;
import com.valdato.snuppsdroid.listener.OnItemDragListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.viewholder.ItemViewBinder;
import com.valdato.snuppsdroid.widget.WowButton;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ItemsRecyclerAdapter extends ModelRecyclerViewAdapter<Item> implements DragDropDelegate {
    /**
     * When null, row taps are neither tracked nor handled.
     */
    private ItemViewClickListener itemViewDelegate;

    // Configurable attributes.
    private boolean showAuthor;
    /**
     * Controls the visibility of each row's bottom container.
     */
    private boolean showWowAndComment;

    // drag and drop attributes
    private final ViewDragDropHelper dragDropHelper;
    /**
     * Checked in bindViewHolder to decide whether a row gets a long-click drag handler at all.
     */
    private boolean allowDragDrop;
    private EndDragDropListener endDragDropListener;
    private OnItemDragListener onItemDragListener;
    /**
     * Cleared on each long press and set in onDrag; it keeps its value after onDragDropFinished
     * until the next long press.
     */
    private Item draggedItem;

    public ItemsRecyclerAdapter(RecyclerView recyclerView) {
        super();
        // The adapter registers itself as the delegate, so the helper's drag checks and events
        // come back to the overrides below.
        dragDropHelper = new ViewDragDropHelper(this, recyclerView);
        dragDropHelper.setDragDropDelegate(this);
    }

    @Override
    public void reloadData() {
        // New binders are made on every reload, and the single section replaces whatever was shown
        // before.
        List<ViewDataBinder> binderList  = new ArrayList<>();
        for (Item item : getDataSource()) {
            binderList.add(new ItemWithButtonViewBinder(item));
        }
        setSingleSection(new Section<>(binderList));
        notifyDataSetChanged();
    }

    public ItemViewClickListener getItemViewDelegate() {
        return itemViewDelegate;
    }

    public void setItemViewDelegate(ItemViewClickListener itemViewDelegate) {
        this.itemViewDelegate = itemViewDelegate;
    }

    public boolean isShowAuthor() {
        return showAuthor;
    }

    public void setShowAuthor(boolean showAuthor) {
        this.showAuthor = showAuthor;
    }

    public boolean isShowWowAndComment() {
        return showWowAndComment;
    }

    public void setShowWowAndComment(boolean showWowAndComment) {
        this.showWowAndComment = showWowAndComment;
    }

    public void setReorderable(boolean isReorderable){
        if( dragDropHelper != null)
            dragDropHelper.setReorderable(isReorderable);
    }

    public void setAllowDragDrop(boolean allowDragDrop) {
        this.allowDragDrop = allowDragDrop;
    }

    public EndDragDropListener getEndDragDropListener() {
        return endDragDropListener;
    }

    public void setEndDragDropListener(EndDragDropListener endDragDropListener) {
        this.endDragDropListener = endDragDropListener;
    }

    public OnItemDragListener getOnItemDragListener() {
        return onItemDragListener;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    @Nullable
    public Item getDraggedItem() {
        return draggedItem;
    }

    @Override
    public boolean isDragDropAllowed(@NotNull IndexPath fromRowIndex, @Nullable IndexPath toRowIndex) {
        // Allows a drop only onto a different, valid row; for example, from (0,2) to (0,2) or to a
        // section header gives false.
        return toRowIndex != null
                && !fromRowIndex.equals(toRowIndex)
                && !fromRowIndex.isSection()
                && !toRowIndex.isSection()
                && isValidIndexPath(fromRowIndex)
                && isValidIndexPath(toRowIndex);
    }

    @Override
    public boolean move(@NotNull IndexPath fromRowIndex, @NotNull IndexPath toRowIndex) {
        // Returns false for every request: the adapter reorders neither the data source nor the
        // rows.
        return false;
    }

    @Override
    public void onDrag(@NotNull IndexPath fromRowIndex) {
        // Only rows backed by an ItemViewBinder yield an item; any other row clears draggedItem
        // and the listener is not told.
        ViewDataBinder binder = getElementAtIndexPath(fromRowIndex);
        if (binder instanceof ItemViewBinder) {
            draggedItem = ((ItemViewBinder)binder).getModel();
            if (onItemDragListener != null) {
                onItemDragListener.onDrag(draggedItem);
            }
        } else {
            draggedItem = null;
        }
    }

    @Override
    public void onDragDropFinished(@NotNull IndexPath indexPathWhereDragEnded) {
        // The end index is ignored; only the listener is notified.
        if (endDragDropListener != null) {
            endDragDropListener.onEndDrag();
        }
    }

    /**
     * Binds one item row, applying the adapter's flags, and describes that row to analytics as an
     * ITEM view.
     */
    final class ItemWithButtonViewBinder extends ItemViewBinder implements AnalyticsDescriptor {
         /**
          * Stays null until setParentDescriptor is called.
          */
         private AnalyticsDescriptor parentDescriptor;

        public ItemWithButtonViewBinder(Item model) {
            super(model);
        }

        @Override
        public final void bindViewHolder(ItemViewHolder viewHolder) {
            super.bindViewHolder(viewHolder);
            // Visibility is set in both cases because holders are recycled, so a holder that
            // showed an author must be hidden again.
            viewHolder.mAuthorText.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
            if (showAuthor) {
                viewHolder.mAuthorText.setText(model.getDisplayName());
            }

            viewHolder.mBottomContainer.setVisibility(showWowAndComment ? View.VISIBLE : View.GONE);

            // Only the user's own items can be dragged; every other row has its long-click
            // listener removed so that a recycled holder does not keep a previous item's handler.
            if (model.isMine() && allowDragDrop) {
                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (dragDropHelper != null) {
                            draggedItem = null; // this will be composed later in the #onDrag(IndexPath)
                            dragDropHelper.onStartDrag(viewHolder);
                            return true;
                        }
                        // Without a helper the long press is not consumed.
                        return false;
                    }
                });
            } else {
                viewHolder.itemView.setOnLongClickListener(null);
            }

        }

        @Override
        public final View.OnClickListener onClickListener() {
            // The action is chosen by the id of the tapped view, and every branch passes the bound
            // model.
            return new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemViewDelegate == null) {
                        return;
                    }

                    switch (v.getId()) {

                        case R.id.comments_button:
                            DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, ItemWithButtonViewBinder.this);
                            itemViewDelegate.onCommentsClick(v, model);
                            break;

                        case R.id.wows_button:
                            // A wow is tracked only when the item is not yet wowed, but the tap is
                            // forwarded either way.
                            if (!getModel().getWows().getWowed()) {
                                DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, ItemWithButtonViewBinder.this);
                            }
                            // The cast relies on the view with the wows_button id being a
                            // WowButton.
                            itemViewDelegate.onWowsClick((WowButton) v, model);
                            break;

                        // Any other view id, including the row itself, counts as opening the item.
                        default:
                            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, ItemWithButtonViewBinder.this);
                            itemViewDelegate.onItemClick(model, null);
                            break;
                    }

                }
            };
        }

        @NotNull
        @Override
        public final AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.ITEM;
        }

        @Override
        public final long getDescriptorId() {
            // The analytics id is the binder's view id.
            return getViewId();
        }

        @Override
        public final int getViewItemId() {
            return -1; // there is no child views possible description analytics event for item
        }

        @Nullable
        @Override
        public final Base57Model getBase57Model() {
            // The bound Item itself serves as the analytics model.
            return getModel();
        }

        @Nullable
        @Override
        public final AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public final void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
            this.parentDescriptor = parentDescriptor;
        }

        @Nullable
        @Override
        public final AnalyticsDescriptor[] getSubDescriptors() {
            return null; // there is no deeper hierarchy possible for item view
        }
    }
}
