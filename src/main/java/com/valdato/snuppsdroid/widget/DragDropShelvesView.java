/*
 * Slides a shelf picker in from the right edge while something is being dragged, and reports where
 * the drag is dropped. The list, the remove button, the drop area and an optional overlay all send
 * their drag events to onDrag. onDrag drives a gone/peeking/open state machine that animates the
 * left margin and moves the overlay within its parent. Over the list, it highlights the row under
 * the point and scrolls when the point nears the top or bottom edge. Scroll callbacks repeat that
 * edge check from the last stored point. Drops are reported only after setOnDropEvent, and every
 * drag's local state must be a DragInfo.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.DragDropSelectShelfAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DragDropShelvesView extends FrameLayout implements View.OnDragListener
{
    /**
     * Callbacks for the outcome of a drop: onRemove and onShelfSelected come from onDrop, and
     * onCreateShelf comes from a drop on the create row.
     */
    public interface OnDropEvent {
        void onShelfSelected(Shelf shelf);

        void onRemove();

        void onCancel();

        void onCreateShelf();

        void onSaleSelected();
    }

    /**
     * The bound views stay null until commonInit has inflated the layout and called
     * ButterKnife.bind.
     */
    @BindView(R.id.recycler_view)
    BaseRecyclerView recyclerView;

    @BindView(R.id.remove_button)
    ImageButton removeButton;

    @BindView(R.id.drag_drop_area)
    ViewGroup dragDropArea;

    /**
     * Shelves of the current user; their list is the adapter's data source.
     */
    private Shelves model;
    private DragDropSelectShelfAdapter adapter;
    private OnDropEvent dropEvent;
    private View overlayView;
    /**
     * Child index of the overlay in its parent, recorded in setOverlayView and restored by
     * bringOverlayToFront; it stays 0 if the overlay had no parent then.
     */
    private int overlayIndex;

    /**
     * Scroll step of one dp in pixels, truncated: density 3.0 gives 3 px, and density 1.5 gives 1
     * px.
     */
    private final int SCROLL_AMOUNT = (int) Resources.getSystem().getDisplayMetrics().density;

    /**
     * Pending messages on this main-thread handler are cleared before each scroll step.
     */
    private final Handler debounceHandler = new Handler(Looper.getMainLooper());

    /**
     * Last drag point over the list and its DragInfo; (0,0) and null mean there is none, and both
     * are reset when the drag exits.
     */
    private final PointF lastPoint = new PointF();
    private DragInfo lastDragInfo;

    private ShelvesViewState state = ShelvesViewState.STATE_GONE;

    /**
     * Views registered by setOnDragListeners; only a drag entering one of them opens the panel, so
     * entering the overlay does not.
     */
    private List<View> listeners = new ArrayList<>();

    enum ShelvesViewState {
        STATE_GONE,
        STATE_PEEKING,
        STATE_OPEN
    }

    private int displayWidth;
    private int openMargin;
    /**
     * At closedMargin the view starts at displayWidth minus the initial-margin dimension, leaving
     * that many pixels visible; at displayWidth it is fully off screen.
     */
    private int closedMargin;

    /**
     * Latest list scroll state; handleScroll(RecyclerView) continues scrolling only while it is
     * idle.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy)
        {
            // Posting runs the check after the current scroll pass. Each scrollBy step fires
            // onScrolled again, so scrolling repeats while the point stays in an edge zone.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    handleScroll(recyclerView);
                }
            });
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState)
        {
            // Recorded before the idle check so that handleScroll sees the new state.
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handleScroll(recyclerView);
            }
        }
    };

    public DragDropShelvesView(Context context)
    {
        super(context);
        commonInit(context, null);
    }

    public DragDropShelvesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        commonInit(context, attrs);
    }

    public DragDropShelvesView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        commonInit(context, attrs);
    }

    @TargetApi(21)
    public DragDropShelvesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit(context, attrs);
    }

    /**
     * Does nothing if the adapter has not been created.
     */
    public void setExcludedShelves(Set<String> excludedShelves) {
        if (adapter != null) {
            adapter.setExcludeShelves(excludedShelves);
        }
    }

    /**
     * Registers this view as the overlay's drag listener and captures its current index for
     * bringOverlayToFront.
     */
    public void setOverlayView(View overlayView)
    {
        this.overlayView = overlayView;
        if (this.overlayView != null) {
            this.overlayView.setOnDragListener(this);
            ViewGroup parent = (ViewGroup) this.overlayView.getParent();
            if (parent != null) {
                overlayIndex = parent.indexOfChild(this.overlayView);
            }
        }
    }

    public void setOnDropEvent(OnDropEvent dropEvent)
    {
        this.dropEvent = dropEvent;
    }

    /**
     * Animates by default.
     */
    public void setMarginLeft(int newValue)
    {
        setMarginLeft(newValue, true);
    }

    public void setMarginLeft(final int newValue, boolean animated)
    {
        if (animated) {
            // The start margin is captured once, so each frame interpolates from the same origin.
            final int startingLeftMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;

            Animation anim = new Animation()
            {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t)
                {
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();

                    // Sinusoidal easing: t=0 gives 0, t=0.5 gives 0.5 and t=1 gives 1. Going from
                    // 1080 to 100, the midpoint margin is 1080 + (-980 × 0.5) = 590.
                    float decelerated = 0.5f + (float) (Math.cos((interpolatedTime + 1) * Math.PI) / 2);
                    p.leftMargin = (int) (startingLeftMargin + (newValue - startingLeftMargin) * decelerated);
                    setLayoutParams(p);
                }
            };
            anim.setDuration(200);
            startAnimation(anim);

        } else {
            // Only the instant path forces the width to the display width; the animated path
            // leaves the width as it is.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (p.width != displayWidth) {
                p.width = displayWidth;
            }
            p.leftMargin = newValue;
            setLayoutParams(p);
        }
    }

    public DragDropSelectShelfAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public boolean onDrag(View view, DragEvent event)
    {
        // Cast without a check, so a drag whose local state is not a DragInfo throws here.
        DragInfo localState = (DragInfo) event.getLocalState();

        float x = event.getX();
        float y = event.getY();

        if (event.getAction() != DragEvent.ACTION_DRAG_LOCATION) {
            LogUtil.warn("DRAG " + actionString(event.getAction()) + " " + listeners.indexOf(view));
        }

        // Returns true for every action except EXITED, which returns false.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:

                // Every registered view receives STARTED, but only the first call changes state,
                // because changeState ignores a repeat.
                changeState(ShelvesViewState.STATE_PEEKING);
                break;

            case DragEvent.ACTION_DRAG_ENTERED:

                // Clears any stale highlight before opening.
                if (listeners.indexOf(view) >= 0) {
                    resetSelection();
                    changeState(ShelvesViewState.STATE_OPEN);
                }
                break;

            case DragEvent.ACTION_DRAG_EXITED:

                changeState(ShelvesViewState.STATE_PEEKING);
                // Clearing the stored point stops the scroll listener from continuing to scroll
                // after the drag leaves.
                lastPoint.set(0, 0);
                lastDragInfo = null;
                return false;

            case DragEvent.ACTION_DRAG_LOCATION:

                dragMoved(view, x, y, localState);
                break;

            case DragEvent.ACTION_DROP:

                onDrop(view, x, y);
                break;

            case DragEvent.ACTION_DRAG_ENDED:

                // Posted so it runs after the current event dispatch. Every listener gets ENDED,
                // but only the first run changes state and resets the selection.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (changeState(ShelvesViewState.STATE_GONE)) {
                            resetSelection();
                        }
                    }
                });
                break;
        }

        return true;
    }

    /*
     * Internal
     */

    private void commonInit(Context context, AttributeSet attrs)
    {
        displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        openMargin = context.getResources().getDimensionPixelSize(R.dimen.shelf_drag_view_final_margin);
        // With a 1080 px display and a 120 px initial margin, closedMargin is 960.
        closedMargin = displayWidth - context.getResources().getDimensionPixelSize(R.dimen.shelf_drag_view_initial_margin);

        inflate(context, R.layout.drag_drop_layout, this);

        // Must follow inflate, so that the ids exist in the hierarchy.
        ButterKnife.bind(this);

        model = User.getMe().getShelves();
        // Stale shelves are refreshed before the adapter reads them.
        if (model.isStale()) {
            model.refresh();
        }

        setUpRecyclerView(context);

        setOnDragListeners(recyclerView, removeButton, dragDropArea);
    }

    // returns whether the state changed
    private boolean changeState(ShelvesViewState newState)
    {
        // Returns false on a repeat, which keeps repeated STARTED and ENDED events from
        // re-animating.
        if (newState == state) {
            return false;
        }

        switch (newState) {

            case STATE_GONE:

                sendOverlayToBack();
                // Animated slide fully off screen.
                setMarginLeft(displayWidth);
                break;

            case STATE_OPEN:

                bringOverlayToFront();
                setMarginLeft(openMargin);
                break;

            case STATE_PEEKING:

                sendOverlayToBack();
                // Animated only when closing from open; coming from gone, it snaps into place and
                // also sets the width.
                setMarginLeft(closedMargin, state == ShelvesViewState.STATE_OPEN);
                break;
        }

        // Updated after the switch, so the comparison on the peeking branch still sees the old
        // state.
        state = newState;

        return true;
    }

    private void onDrop(View v, float x, float y)
    {
        // Without a listener, no drop is reported at all.
        if (dropEvent == null) {
            return;
        }

        boolean isRecyclerView = v == recyclerView;
        boolean isRemoveButton = v == removeButton;

        if (isRemoveButton) {

            dropEvent.onRemove();

        } else if (isRecyclerView) {

            View homeView = recyclerView.findChildViewUnder(x, y);

            if (homeView != null) {

                // The adapter position is mapped to a section index path before the binder is
                // looked up.
                int position = recyclerView.getChildViewHolder(homeView).getAdapterPosition();
                IndexPath indexPath = adapter.getIndexPathForDataPosition(position);
                ViewDataBinder binder = adapter.getElementAtIndexPath(indexPath);

                if (binder instanceof DragDropSelectShelfAdapter.ShelfBinder) {

                    DragDropSelectShelfAdapter.ShelfBinder shelfBinder = (DragDropSelectShelfAdapter.ShelfBinder) binder;
                    // A shelf is reported only if it is highlighted by dragMoved and is enabled.
                    if (shelfBinder.getSelected()) {
                        if (shelfBinder.getEnabled()) {
                            dropEvent.onShelfSelected(shelfBinder.getModel());
                        }
                    }

                } else if (binder instanceof DragDropSelectShelfAdapter.CreateShelfBinder) {

                    DragDropSelectShelfAdapter.CreateShelfBinder createBinder = (DragDropSelectShelfAdapter.CreateShelfBinder) binder;
                    if (createBinder.getSelected()) {
                        onCreateShelf();
                    }
                }
            }
        }
    }

    /**
     * The list, the remove button and the drop area route LOCATION events here; the list gets a
     * highlight and edge scrolling, and anything else clears the highlight.
     */
    private void dragMoved(View v, float x, float y, DragInfo localState)
    {
        boolean isRecyclerView = v == recyclerView;
        boolean isRemoveButton = v == removeButton;

        // 1) Mark what item is being dragged over
        // 2) Start scrolling of list, if needed

        if (isRecyclerView) {

            View homeView = recyclerView.findChildViewUnder(x, y);

            if (homeView != null) {

                int position = recyclerView.getChildViewHolder(homeView).getPosition();
                IndexPath indexPath = adapter.getIndexPathForDataPosition(position);

                // Item animations are turned off before the highlight changes, so any change
                // notifications it causes apply without animation.
                recyclerView.setItemAnimator(null);
                adapter.setDragIndexPath(indexPath);
            }

            // Reattaches the same listener created for the list.
            recyclerView.setOnScrollListener(scrollListener);

            lastPoint.set(x, y);
            // Stored so that scroll callbacks can repeat the edge check without a new LOCATION
            // event.
            lastDragInfo = localState;

            handleScroll(recyclerView, x, y, localState);

        } else {

            adapter.setDragIndexPath(IndexPath.INVALID_PATH);
        }

        // The remove button is shown selected only while the point is over it.
        removeButton.setSelected(isRemoveButton);
    }

    private void setOnDragListeners(View... args)
    {
        for (View v : args) {
            v.setOnDragListener(this);
            // Also recorded in listeners, which the ENTERED branch checks.
            listeners.add(v);
        }
    }

    private void setUpRecyclerView(Context context)
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new DragDropSelectShelfAdapter();
        // The adapter is fed the shelves of model, which commonInit has already loaded.
        adapter.setDataSource(model.getShelves());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(scrollListener);
    }

    private void onCreateShelf()
    {
        // Records the analytics event before forwarding; onDrop has already checked dropEvent.
        EventUtil.trackEvent(getContext(), "TAH Item New Shelf");
        dropEvent.onCreateShelf();
    }

    private void onSaleSelected()
    {
        // Records the analytics event, then forwards to the drop listener.
        EventUtil.trackEvent(getContext(), "TAH Item New Ebay Listing");
        dropEvent.onSaleSelected();
    }

    private void resetSelection()
    {
        // Clears the row highlight, the stored drag info and the remove-button highlight together.
        adapter.setDragIndexPath(IndexPath.INVALID_PATH);
        lastDragInfo = null;
        removeButton.setSelected(false);
    }

    // Called from the scroll listener; resumes scrolling from the last drag point once the list is idle.
    private void handleScroll(RecyclerView recyclerView)
    {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // A stored point of exactly (0,0) counts as no point.
        if (!lastPoint.equals(0, 0) && lastDragInfo != null) {
            handleScroll(recyclerView, lastPoint.x, lastPoint.y, lastDragInfo);
        }
    }

    // Possibly start scrolling in the direction required by the finger position.
    // If it is close to the top or the bottom. Only if there is more to be scrolled.
    private void handleScroll(RecyclerView recyclerView, float x, float y, DragInfo localState)
    {
        // The edges are measured against the drag shadow's touch point and size
        if (recyclerView.canScrollVertically(-1) && y < localState.shadowTouchPoint.y) {

            // Top zone: with the touch point at y=100 in the shadow, y<100 scrolls up one step.
            debounceHandler.removeCallbacksAndMessages(null);
            recyclerView.scrollBy(0, -SCROLL_AMOUNT);

        } else if (recyclerView.canScrollVertically(1) && y > recyclerView.getHeight() - (localState.shadowSize.y - localState.shadowTouchPoint.y)) {

            debounceHandler.removeCallbacksAndMessages(null);
            recyclerView.scrollBy(0, SCROLL_AMOUNT);
        }
    }

    private void sendOverlayToBack()
    {
        if (overlayView == null) {
            return;
        }

        // Hidden and moved to index 0, so it draws behind its siblings.
        overlayView.setVisibility(GONE);

        ViewGroup p = (ViewGroup) overlayView.getParent();
        if (p != null) {
            p.removeView(overlayView);
            p.addView(overlayView, 0);
        }
    }

    private void bringOverlayToFront()
    {
        if (overlayView == null) {
            return;
        }

        overlayView.setVisibility(VISIBLE);

        ViewGroup p = (ViewGroup) overlayView.getParent();
        // Restores the recorded index, and skips the move if the overlay is already there.
        if (p != null && p.indexOfChild(overlayView) != overlayIndex) {
            p.removeView(overlayView);
            p.addView(overlayView, overlayIndex);
        }
    }

    /**
     * Readable names for drag actions, used only in the log line.
     */
    private String actionString(int action)
    {
        switch (action) {

            case DragEvent.ACTION_DRAG_ENTERED:
                return "ENTERED";
            case DragEvent.ACTION_DRAG_EXITED:
                return "EXITED";
            case DragEvent.ACTION_DRAG_ENDED:
                return "ENDED";
            case DragEvent.ACTION_DROP:
                return "DROP";
            case DragEvent.ACTION_DRAG_LOCATION:
                return "LOCATION";
            case DragEvent.ACTION_DRAG_STARTED:
                return "STARTED";
            default:
                return "Unknown";
        }
    }
}
