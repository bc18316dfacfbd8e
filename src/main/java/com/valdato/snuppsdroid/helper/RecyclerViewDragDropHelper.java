/*
 * Drives drag-and-drop reordering of a sectioned RecyclerView through ItemTouchHelper. The
 * constructor attaches a touch helper to the list, and drags start only when onStartDrag is
 * called, because long-press drag and swipe are disabled. During a drag, adapter positions are
 * turned into index paths, and a delegate decides and performs each move and is told when a drag
 * starts and ends. An optional drawable can paint over the dragged view. Without a delegate, or
 * once the adapter is gone, moves are refused and callbacks do nothing.
 */
package com.valdato.snuppsdroid.helper;

import android.graphics.Canvas;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.listener.DragDropDelegate;

import java.lang.ref.WeakReference;

public final class RecyclerViewDragDropHelper extends ItemTouchHelper.Callback {
    /**
     * Held weakly so this helper does not keep the adapter alive; every use checks it for null.
     */
    private final WeakReference<BaseRecyclerViewAdapter> adapterRef;
    private final ItemTouchHelper mItemTouchHelper;
    private DragAndDropDrawable dragAndDropDrawable;
    private DragDropDelegate dragDropDelegate;

    public RecyclerViewDragDropHelper(BaseRecyclerViewAdapter adapter, RecyclerView recyclerView) {
        adapterRef = new WeakReference<>(adapter);
        mItemTouchHelper = new ItemTouchHelper(this);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setDragAndDropDrawable(DragAndDropDrawable dragAndDropDrawable) {
        this.dragAndDropDrawable = dragAndDropDrawable;
    }

    public DragDropDelegate getDragDropDelegate() {
        return dragDropDelegate;
    }

    public void setDragDropDelegate(DragDropDelegate dragDropDelegate) {
        this.dragDropDelegate = dragDropDelegate;
    }

    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    public boolean suitableForDragAndDrop(IndexPath indexPath1, IndexPath indexPath2) {
        BaseRecyclerViewAdapter adapter = adapterRef.get();
        // True only for two distinct, valid index paths that are both items rather than sections.
        return adapter != null && (adapter.isValidIndexPath(indexPath1) && adapter.isValidIndexPath(indexPath2)) && !indexPath1.equals(indexPath2) && !indexPath1.isSection() && !indexPath2.isSection();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (dragDropDelegate == null) {
            return false;
        }

        BaseRecyclerViewAdapter adapter = adapterRef.get();
        if (adapter == null) {
            return false;
        }

        IndexPath indexPath = adapter.getIndexPathForDataPosition(viewHolder.getAdapterPosition());
        IndexPath targetIndexPath = adapter.getIndexPathForDataPosition(target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened. The delegate's move runs only if
        // it first allows the pair.
        return dragDropDelegate.isDragDropAllowed(indexPath, targetIndexPath) && dragDropDelegate.move(indexPath, targetIndexPath);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // this function is intentionally left empty
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed in all four directions, and swiping in none.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        BaseRecyclerViewAdapter adapter = adapterRef.get();
        if (dragDropDelegate == null || adapter == null) {
            return;
        }

        // ItemTouchHelper reports idle with a null view holder when a drag ends, so only the start
        // of a drag is passed on here; the end is reported from clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            IndexPath indexPath = adapter.getIndexPathForDataPosition(viewHolder.getAdapterPosition());
            dragDropDelegate.onDrag(indexPath);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // During a layout pass the delegate is not told the drag finished and the drawable is not
        // cleared.
        if (recyclerView.isComputingLayout()) {
            return;
        }

        BaseRecyclerViewAdapter adapter = adapterRef.get();
        if (dragDropDelegate == null || adapter == null) {
            return;
        }

        IndexPath indexPath = adapter.getIndexPathForDataPosition(viewHolder.getAdapterPosition());
        dragDropDelegate.onDragDropFinished(indexPath);

        if (dragAndDropDrawable != null) {
            dragAndDropDrawable.onClearView(recyclerView, viewHolder);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if (dragAndDropDrawable != null) {
            dragAndDropDrawable.onDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Long press does not start a drag; callers must use onStartDrag.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
