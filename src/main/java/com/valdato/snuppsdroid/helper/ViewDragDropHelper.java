/*
 * Lets the user drag rows of a RecyclerView to reorder them, using the platform drag-and-drop
 * events and a DragDropDelegate that approves and performs each move. onStartDrag hides the row
 * and starts a drag that carries a DragInfo with the item id and the shadow geometry. onDrag
 * follows the pointer, moves the dragged row to the row under it once item animations settle, and
 * auto-scrolls near the edges. The helper registers itself as the view's scroll, touch and drag
 * listener, and scroll callbacks repeat the edge check at the last drag point. If a drag ends
 * outside the list, the row is moved back to where the drag entered it.
 */
package com.valdato.snuppsdroid.helper;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.listener.DragDropDelegate;
import com.valdato.snuppsdroid.widget.DragInfo;

import java.lang.ref.WeakReference;

public class ViewDragDropHelper extends RecyclerView.OnScrollListener implements View.OnDragListener, RecyclerView.OnItemTouchListener {

    private DragDropDelegate dragDropDelegate;
    private final Point lastTouchPoint = new Point();
    /**
     * Weak references, so the helper does not by itself keep the adapter or the view reachable.
     */
    private WeakReference<BaseRecyclerViewAdapter> adapterRef;
    private WeakReference<RecyclerView> recyclerViewRef;
    private final Handler debounceHandler = new Handler(Looper.getMainLooper());
    private final PointF targetPoint = new PointF();
    /**
     * Last drag location in view coordinates; (0,0) is the reset value from ACTION_DRAG_ENDED and
     * marks that no drag is active.
     */
    private final PointF lastPoint = new PointF();
    /**
     * Pixels per auto-scroll step: the display density truncated to int, for example 2 at density
     * 2.0 or 2.75, and 1 at 1.5.
     */
    private final int SCROLL_AMOUNT = (int) (Resources.getSystem().getDisplayMetrics().density);
    /**
     * Non-null while a move is pending. The first location event creates it and schedules the
     * move, later events only update its coordinates, and the scheduled callback reads the latest
     * point.
     */
    private PointF debouncePoint = null;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Set by onStartDrag and cleared on ACTION_DRAG_ENDED; drag events that arrive while it is
     * false are ignored.
     */
    private boolean dragStarted = false;
    /**
     * Only gates the auto-scroll started by scroll callbacks; location events scroll regardless of
     * this flag.
     */
    private boolean reorderable = true;
    /**
     * Where the row was when the drag entered the list, used to put it back if the drag ends
     * outside.
     */
    private IndexPath initialIndexPath = IndexPath.INVALID_PATH;
    private boolean dragExited = false;
    private DragInfo lastDragInfo;

    /**
     * setOnDragListener holds a single listener, so this replaces any drag listener already set on
     * the view; the scroll and touch listeners are added next to any others.
     */
    public ViewDragDropHelper(BaseRecyclerViewAdapter adapter, RecyclerView recyclerView) {
        adapterRef = new WeakReference<>(adapter);
        recyclerViewRef = new WeakReference<>(recyclerView);
        recyclerView.addOnScrollListener(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.setOnDragListener(this);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        //If we are dragging to another view, we want to ignore this drag event.
        if (v != recyclerViewRef.get()) {
            return true;
        }

        //If we don't have a valid drag info with us, move on.
        if (!(event.getLocalState() instanceof DragInfo) || !dragStarted) {
            return true;
        }
        RecyclerView recyclerView = (RecyclerView) v;
        DragInfo dragInfo = (DragInfo) event.getLocalState();
        if (dragInfo == null) {
            return false;
        }

        long itemId = dragInfo.itemId;
        BaseRecyclerViewAdapter adapter = adapterRef.get();
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        View draggedView;

        switch (event.getAction()) {
            //The drag position changed.
            case DragEvent.ACTION_DRAG_LOCATION:
                float x = event.getX();
                float y = event.getY();

                // Current position of the dragged row, looked up by its stable id because adapter
                // positions shift as rows move.
                IndexPath dragedIndexPath = getIndexPathFromItemId(recyclerView, adapter, itemId);

                //Get the destination index under the current drag point.
                final IndexPath[] dragedOnIndexPath = {IndexPath.INVALID_PATH};
                draggedView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (draggedView != null) {
                    int position = recyclerView.getChildViewHolder(draggedView).getAdapterPosition();
                    dragedOnIndexPath[0] = adapter.getIndexPathForDataPosition(position);
                }

                // Compares by value, so an equal IndexPath held in a different object is not a
                // new target.
                if (dragedOnIndexPath[0] != IndexPath.INVALID_PATH && !dragedOnIndexPath[0].equals(dragedIndexPath)) {

                    // Moves are coalesced: only the event that creates debouncePoint schedules the
                    // callback, and later events just move the point that callback will read.
                    boolean listenerJustCreated = false;
                    if (debouncePoint == null) {
                        debouncePoint = new PointF();
                        listenerJustCreated = true;
                    }
                    debouncePoint.x = x;
                    debouncePoint.y = y;

                    if (listenerJustCreated) {
                        //Wait until the item animations have finished.
                        RecyclerView.ItemAnimator.ItemAnimatorFinishedListener onFinished = () -> {
                            if (debouncePoint == null) {
                                return;
                            }
                            //Get the source index path from the drag item id.
                            IndexPath srcIndexPath = getIndexPathFromItemId(recyclerView, adapter, itemId);

                            //Get the destination index under the current debounce point.
                            View destinationView = recyclerView.findChildViewUnder(debouncePoint.x, debouncePoint.y);
                            if (destinationView != null) {
                                int adapterPosition = recyclerView.getChildViewHolder(destinationView).getAdapterPosition();
                                IndexPath finalDestinationIndexPath = adapter.getIndexPathForDataPosition(adapterPosition);
                                // Posted to run on a later main-loop pass rather than inside the
                                // animator's callback.
                                recyclerView.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        move(srcIndexPath, finalDestinationIndexPath);
                                    }
                                });
                            }
                            // Clearing the point lets the next location over a different row
                            // schedule a new move.
                            debouncePoint = null;
                        };
                        if (itemAnimator != null) {
                            // isRunning with a listener calls it right away when nothing is
                            // animating, or else once the running animations finish.
                            itemAnimator.isRunning(onFinished);
                        } else {
                            onFinished.onAnimationsFinished();
                        }
                    }
                }
                // Stored so that scroll callbacks can keep auto-scrolling while the pointer rests
                // at an edge.
                lastPoint.set(x, y);
                lastDragInfo = dragInfo;
                handleScroll(recyclerView, x, y, dragInfo);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // Below API 24 the row view is toggled here: shown when the drag leaves the list
                // and hidden again when it re-enters.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setItemViewVisibility(recyclerView, itemId, View.VISIBLE);
                }
                dragExited = true;
                return false;
            case DragEvent.ACTION_DRAG_ENTERED:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setItemViewVisibility(recyclerView, itemId, View.INVISIBLE);
                }
                if (dragDropDelegate != null && adapter != null) {
                    //Remember where the drag started.
                    initialIndexPath = getIndexPathFromItemId(recyclerView, adapter, itemId);
                    dragDropDelegate.onDrag(initialIndexPath);
                }
                dragExited = false;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Zeroing lastPoint and dropping lastDragInfo stops the auto-scroll driven by
                // scroll callbacks.
                targetPoint.set(0, 0);
                lastPoint.set(0,0);
                lastDragInfo = null;
                // Source position at the moment the drag ends, compared below to see whether a
                // move was still settling.
                IndexPath srcIndexPath = getIndexPathFromItemId(recyclerView, adapter, itemId);
                if (itemAnimator != null) {
                    //Wait until the item animations have finished.
                    itemAnimator.isRunning(() -> {
                        // If the row moved while animations ran, its old path is refreshed only
                        // after the next round of animations; otherwise it is refreshed on the
                        // next pass.
                        if (srcIndexPath != IndexPath.INVALID_PATH && !srcIndexPath.equals(getIndexPathFromItemId(recyclerView, adapter, itemId))) {
                            recyclerView.post(() -> itemAnimator.isRunning(() -> {
                                Handler recyclerViewHandler = recyclerView.getHandler();
                                if (recyclerViewHandler != null) {
                                    recyclerViewHandler.post(() -> adapter.notifyRowChanged(srcIndexPath));
                                }
                            }));
                        } else {
                            recyclerView.getHandler().post(() -> adapter.notifyRowChanged(srcIndexPath));
                        }
                    });
                } else {
                    recyclerView.post(() -> adapter.notifyRowChanged(srcIndexPath));
                }
                // The row that onStartDrag hid is shown again, whatever the outcome.
                setItemViewVisibility(recyclerView, itemId, View.VISIBLE);
                // A drag that ended outside the list returns the row to where it entered. With no
                // recorded start, the method returns before the finishing steps below.
                if (dragExited) {
                    if (initialIndexPath.equals(IndexPath.INVALID_PATH)) {
                        return false;
                    }
                    move(srcIndexPath, initialIndexPath);
                }
                // dragDropDelegate is called only when set; on API levels below 24 the
                // finish call happens in ACTION_DROP instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && dragDropDelegate != null) {
                    dragDropDelegate.onDragDropFinished(srcIndexPath);
                }
                dragStarted = false;
                // Left true so that events of a later drag count as outside until
                // ACTION_DRAG_ENTERED clears it.
                dragExited = true;
                break;
            case DragEvent.ACTION_DROP:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setItemViewVisibility(recyclerView, itemId, View.VISIBLE);
                    if (dragDropDelegate != null) {
                        dragDropDelegate.onDragDropFinished(getIndexPathFromItemId(recyclerView, adapter, itemId));
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Records the touch and returns false, so the RecyclerView keeps handling the gesture
        // itself.
        lastTouchPoint.set((int) motionEvent.getX(), (int) motionEvent.getY());
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        // Posted so the edge check runs after this scroll is applied. Each step that scrolls again
        // triggers onScrolled once more, which keeps auto-scroll going while the pointer rests at
        // an edge and the scroll state stays idle.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                handleScroll(recyclerView);
            }
        });
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Auto-scroll pauses while the list is being flung or touch-scrolled, and resumes from the
        // last drag point once it settles.
        scrollState = newState;
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            handleScroll(recyclerView);
        }
    }

    public DragDropDelegate getDragDropDelegate() {
        return dragDropDelegate;
    }

    public void setDragDropDelegate(DragDropDelegate dragDropDelegate) {
        this.dragDropDelegate = dragDropDelegate;
    }

    public boolean isReorderable() {
        return reorderable;
    }

    public void setReorderable(boolean reorderable) {
        this.reorderable = reorderable;
    }

    /**
     * The code that detects the drag gesture must call this, because onDrag ignores events until
     * dragStarted is set. The item id travels in the drag's local state, so the adapter needs
     * stable ids for findViewHolderForItemId to find the row.
     */
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        dragStarted = true;

        Point shadowSize = new Point();
        Point shadowTouchPoint = new Point();
        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(viewHolder.itemView);
        // Fills shadowSize and shadowTouchPoint with the shadow's size and the finger's spot
        // inside it; handleScroll uses both to tell when the shadow reaches an edge.
        dragShadowBuilder.onProvideShadowMetrics(shadowSize, shadowTouchPoint);

        viewHolder.itemView.setVisibility(View.INVISIBLE);

        // startDragAndDrop replaced startDrag at API 24; both get the same arguments here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.itemView.startDragAndDrop(null, dragShadowBuilder, new DragInfo(viewHolder.getItemId(), shadowSize, shadowTouchPoint), 0);
        } else {
            viewHolder.itemView.startDrag(null, dragShadowBuilder, new DragInfo(viewHolder.getItemId(), shadowSize, shadowTouchPoint), 0);
        }
    }

    private void setItemViewVisibility(RecyclerView recyclerView, long itemId, int visibility) {
        // Posted, so the holder is looked up after any pending layout; it may be null if the row
        // has scrolled off.
        recyclerView.post(() -> {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(itemId);
            if (viewHolder != null && viewHolder.itemView != null) {
                viewHolder.itemView.setVisibility(visibility);
            }
        });
    }

    /**
     * Moves the rows if the delegate allows it.
     *
     * @param src  The source index path.
     * @param dest The destination index path where rows needs to be moved.
     * @return true if the rows were moved.
     */
    final boolean move(IndexPath src, IndexPath dest) {
        if (dragDropDelegate == null) {
            return false;
        }

        if (dragDropDelegate.isDragDropAllowed(src, dest)) {
            return dragDropDelegate.move(src, dest);
        }
        return false;
    }

    private IndexPath getIndexPathFromItemId(RecyclerView recyclerView, BaseRecyclerViewAdapter adapter, long itemId) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(itemId);
        if (viewHolder == null) {
            // Returned when no holder is bound for the id, for example when the row is scrolled
            // out of view; callers compare against it.
            return IndexPath.INVALID_PATH;
        }
        return adapter.getIndexPathForDataPosition(viewHolder.getAdapterPosition());
    }

    private void handleScroll(RecyclerView recyclerView) {
        // Uses only the stored point, which makes it usable from scroll callbacks that carry no
        // drag coordinates.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE || !reorderable) {
            return;
        }

        if (lastPoint.equals(0,0) || lastDragInfo == null) {
            return;
        }

        handleScroll(recyclerView, lastPoint.x, lastPoint.y, lastDragInfo);
    }

    /**
     * Scrolls one SCROLL_AMOUNT step when the shadow would reach an edge: toward the start when
     * the pointer is closer to it than its offset inside the shadow, toward the end when the rest
     * of the shadow would pass the far edge. Example: in a vertical list 1000 px high with a 200
     * px shadow touched at y 80, it scrolls up below y 80 and down above 1000 - 120 = 880.
     */
    private void handleScroll(RecyclerView recyclerView, float x, float y, DragInfo dragInfo) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any layout that is not a horizontal LinearLayoutManager is treated as vertical.
        boolean isHorizontal = layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (isHorizontal) {
            if (recyclerView.canScrollHorizontally(-1) && x < dragInfo.shadowTouchPoint.x) {
                // Each scroll step drops the pending move: the animator callback returns early
                // once debouncePoint is null, so rows are not reordered under a point that is
                // about to shift.
                debounceHandler.removeCallbacksAndMessages(null);
                debouncePoint = null;
                recyclerView.scrollBy(-SCROLL_AMOUNT, 0);
            } else if (recyclerView.canScrollHorizontally(1) && x > recyclerView.getWidth() - (dragInfo.shadowSize.x - dragInfo.shadowTouchPoint.x)) {
                debounceHandler.removeCallbacksAndMessages(null);
                debouncePoint = null;
                recyclerView.scrollBy(SCROLL_AMOUNT, 0);
            }
        } else {
            if (recyclerView.canScrollVertically(-1) && y < dragInfo.shadowTouchPoint.y) {
                debounceHandler.removeCallbacksAndMessages(null);
                debouncePoint = null;
                recyclerView.scrollBy(0, -SCROLL_AMOUNT);
            } else if (recyclerView.canScrollVertically(1) && y > recyclerView.getHeight() - (dragInfo.shadowSize.y - dragInfo.shadowTouchPoint.y)) {
                debounceHandler.removeCallbacksAndMessages(null);
                debouncePoint = null;
                recyclerView.scrollBy(0, SCROLL_AMOUNT);
            }
        }
    }
}
