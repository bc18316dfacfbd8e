/*
 * Adapter for reorderable image thumbnails of an item, backed by a list of ItemView. reloadData()
 * makes one binder per image, skipping the first image unless showFirstItem is set. An "add" tile
 * is included while the data has fewer images than the configured maximum. A long press on a
 * thumbnail starts a drag through RecyclerViewDragDropHelper, which calls back into
 * isDragDropAllowed(), move() and onDragDropFinished(). move() keeps both the binder rows and the
 * data source in the same order. Taps on thumbnails and on the add tile go to the
 * OnThumbnailClickListener: the ItemView for a thumbnail, and null for the add tile.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.helper.RecyclerViewDragDropHelper;
import com.valdato.snuppsdroid.listener.DragDropDelegate;
import com.valdato.snuppsdroid.listener.EndDragDropListener;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public class EditItemViewsAdapter extends ModelRecyclerViewAdapter<ItemView> implements DragDropDelegate {

    /**
     * Controls whether data index 0 appears as row 0 and whether a drop onto row 0 makes that
     * image public. It takes effect on the next reloadData().
     */
    private boolean showFirstItem;
    private final RecyclerViewDragDropHelper dragDropHelper;
    private EndDragDropListener endDragListener;
    private OnThumbnailClickListener thumnailClickDelegate;

    public EditItemViewsAdapter(RecyclerView recyclerView) {
        // The helper is tied to this adapter and the given RecyclerView, and this adapter is
        // registered to approve and carry out the moves.
        dragDropHelper = new RecyclerViewDragDropHelper(this, recyclerView);
        dragDropHelper.setDragDropDelegate(this);
    }

    public class ItemViewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.image_view)
        BaseImageView imageView;
        @BindView(R.id.icon_privacy)
        BaseImageView privacyIcon;
        @BindView(R.id.icon_add_additional)
        ImageView addAdditional;

        public ItemViewViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ItemViewViewBinder extends ModelDataBinder<ItemView, ItemViewViewHolder> {

        public ItemViewViewBinder(ItemView model) {
            super(model);
        }

        @Override
        public ItemViewViewHolder newViewHolder(View view) {
            return new ItemViewViewHolder(view);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_item_additional_image;
        }

        @Override
        public void bindViewHolder(final ItemViewViewHolder viewHolder) {
            // A long press on the card starts a drag for this holder. Returning true consumes the
            // press so no click follows it.
            viewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(dragDropHelper != null){
                        dragDropHelper.onStartDrag(viewHolder);
                        return true;
                    }
                    return false;
                }
            });

            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tile types call this delegate without a null check, so it must be set
                    // before the list can be tapped.
                    thumnailClickDelegate.onThumbnailClickListener(getModel());
                }
            });
            // The add icon is hidden and the image shown because this holder may have been
            // recycled from the add tile, which reverses these.
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.addAdditional.setVisibility(View.GONE);
            // The privacy icon appears only when the image is not public.
            viewHolder.privacyIcon.setVisibility(getModel().isPrivacyPublic() ? View.GONE : View.VISIBLE);
            viewHolder.imageView.setModel(getModel().getView());
            viewHolder.imageView.postInvalidate();
        }
    }

    public class AddItemViewViewBinder extends SimpleDataBinder<ItemViewViewHolder> {

        @Override
        public ItemViewViewHolder newViewHolder(View view) {
            return new ItemViewViewHolder(view);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_item_additional_image;
        }

        @Override
        public long getViewId() {
            // The id is the layout resource, a constant, so the add tile keeps the same row id on
            // every reload.
            return getLayoutRes();
        }

        @Override
        public void bindViewHolder(final ItemViewViewHolder vh) {
            // A recycled holder still has the drag listener from ItemViewViewBinder. Marking the
            // card not long-clickable stops that listener from dragging the add tile.
            // ItemViewViewBinder's setOnLongClickListener makes it long-clickable again when the
            // holder is reused for an image.
            vh.cardView.setLongClickable(false);
            vh.imageView.setVisibility(View.GONE);
            vh.privacyIcon.setVisibility(View.GONE);
            vh.addAdditional.setVisibility(View.VISIBLE);
            vh.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null tells the delegate the add tile was tapped rather than an existing
                    // image.
                    thumnailClickDelegate.onThumbnailClickListener(null);
                }
            });
        }
    }


    /**
     * With data [A,B,C], showFirstItem false gives rows B,C and true gives A,B,C. The add binder
     * goes into the Section constructor's first argument only while the data size, including any
     * skipped first image, is below maxImagesPerItem.
     */
    @Override
    public void reloadData() {
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        for(int i = 0; i < getDataSource().size(); i++){
            if(i == 0){
                continue;
            }
            ItemViewViewBinder itemViewViewBinder = new ItemViewViewBinder(getDataSource().get(i));
            dataBinders.add(itemViewViewBinder);
        }

        if(showFirstItem && getDataSource().size() > 0){
            ItemViewViewBinder itemViewViewBinder = new ItemViewViewBinder(getDataSource().get(0));
            dataBinders.add(0, itemViewViewBinder);
        }

        if(dataBinders.size() > 0){
            boolean addNew = (getDataSource().size() < ModelObject.config.maxImagesPerItem() );

            Section<ViewDataBinder> section = new Section<>(addNew? new AddItemViewViewBinder() : null, dataBinders);
            setSingleSection(section);
        }
        else{
            dataBinders.add(new AddItemViewViewBinder());
            Section<ViewDataBinder> section = new Section<>(dataBinders);
            setSingleSection(section);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isDragDropAllowed(IndexPath from, IndexPath to) {
        // Rejects a drop onto itself, any section-level index path and any index outside the
        // current rows.
        return (!from.equals(to) && !from.isSection() && !to.isSection() && isValidIndexPath(from) && isValidIndexPath(to));
    }

    @Override
    public void onDrag(IndexPath index) {

    }

    @Override
    public boolean move(IndexPath fromIndexPath, IndexPath toIndexPath) {
        List<ViewDataBinder> fromList = getElementsForSection(fromIndexPath.getSection());
        ViewDataBinder fromModel = fromList.get(fromIndexPath.getRow());
        List<ViewDataBinder> toList = getElementsForSection(toIndexPath.getSection());

        // Detaching this adapter means the data-source move is not reported back to it while the
        // binder lists are being updated by hand. The listener is added again below.
        getDataSource().removeListener(this);

        // Data indexes are found by model rather than taken from rows, because the rows can be
        // shifted by the hidden first image. For example, with showFirstItem false and data
        // [A,B,C], dragging row 0 (B) to row 1 (C) moves data index 1 to index 2.
        int fromIndex = getDataSource().indexOf(fromModel.getModel());
        // The target model is read before fromList changes, so toIndexPath still points at the row
        // the user dropped on.
        int toIndex = getDataSource().indexOf(toList.get(toIndexPath.getRow()).getModel());
        getDataSource().move(fromIndex, toIndex);

        // Removing and then inserting at the target row gives the binder list the same order as
        // the data-source move.
        fromList.remove(fromModel);

        toList.add(toIndexPath.getRow(), fromModel);

        getDataSource().addListener(this);


        notifyRowMoved(fromIndexPath, toIndexPath);
        return true;
    }

    @Override
    public void onDragDropFinished(IndexPath dragDropItem) {
        // When the first image is shown, whatever image ends up in row 0 is made public. Its row
        // is then redrawn, so its privacy icon is hidden.
        if(isValidIndexPath(dragDropItem) && showFirstItem && dragDropItem.getRow() == 0){
            ViewDataBinder dataBinder = getElementAtIndexPath(dragDropItem);
            if(dataBinder instanceof ItemViewViewBinder){
                ItemViewViewBinder itemViewViewBinder = (ItemViewViewBinder)dataBinder;
                itemViewViewBinder.getModel().setPrivacyPublic(true);
                notifyRowChanged(dragDropItem);
            }
        }
        // The end listener is told on every drop, including drops that changed nothing at row 0.
        if(endDragListener != null){
            endDragListener.onEndDrag();
        }

    }

    public EndDragDropListener getEndDragListener() {
        return endDragListener;
    }

    public void setEndDragListener(EndDragDropListener endDragListener) {
        this.endDragListener = endDragListener;
    }

    /**
     * Only stores the flag, so call reloadData() afterwards for the rows to change.
     */
    public void setShowFirstItem(boolean showFirstItem) {
        this.showFirstItem = showFirstItem;
    }

    public OnThumbnailClickListener getThumnailClickDelegate() {
        return thumnailClickDelegate;
    }

    public void setThumnailClickDelegate(OnThumbnailClickListener thumnailClickDelegate) {
        this.thumnailClickDelegate = thumnailClickDelegate;
    }

    public interface OnThumbnailClickListener{
        void onThumbnailClickListener(ItemView model);
    }
}
