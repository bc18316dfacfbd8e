/*
 * Provides a base list screen that wires a RecyclerView, an optional swipe-to-refresh layout,
 * paging and an empty-data view around the fragment's model. Subclasses supply the view ids, the
 * adapter, the decoration and the data source. Views are looked up in onViewCreated and the layout
 * manager and adapter are installed in onActivityCreated, so a subclass hook that touches them
 * must not run earlier. A swipe refresh calls the model's refreshAssured with this fragment as
 * listener, and the success and failure callbacks restore the adapter's loading indicator, the
 * paging flag and the spinner. The paging manager is rebuilt on every setModel and listens to
 * scrolling only while the fragment is resumed.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.helper.InfiniteScrollManager;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.SearchPaginated;
import com.valdato.snuppsdroid.model.TimePaginated;
import com.valdato.snuppsdroid.ui.SwipeToRefreshThatYieldsToHorizontalSwipes;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

/**
 * Base container list fragment.
 * <p>
 * Notes:
 * <p>
 * For lists with empty data to be rendered correctly, check {@link #onEmptyDataCheck(int)}.
 * <p>
 * {@link #getEmptyDataView(int)} will be triggered whenever {@link #onEmptyDataCheck(int)}
 * is done while not loading.
 *
 * @param <E> Model
 * @param <F> Adapter
 */
public abstract class BaseRecyclerFragment<E extends Model, F extends RecyclerView.Adapter>
        extends BaseModelFragment<E>
        implements SwipeRefreshLayout.OnRefreshListener,
        RefreshAssuredListener,
        BaseRecyclerView.OnRecyclerEmptyListener {

    /**
     * Chooses whether paging is wired up and at which end of the list it works: NO_INFINITE_SCROLL
     * makes registerModelForInfiniteScroll return without a manager, and INFINITE_SCROLL_TOP makes
     * it call setOrientationBottom(false).
     */
    public enum InfiniteScrollType {
        NO_INFINITE_SCROLL,
        INFINITE_SCROLL_BOTTOM,
        INFINITE_SCROLL_TOP
    }

    /**
     * The adapter from the recyclerView
     */
    public F adapter;
    /**
     * Null when the layout has no view with swipeRefreshLayoutId(), so every use checks it first.
     */
    protected SwipeToRefreshThatYieldsToHorizontalSwipes swipeRefreshLayout;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView.ItemDecoration decorator;
    /**
     * Null when paging is off, no model is set, or the model is neither TimePaginated nor
     * SearchPaginated; replaced on every setModel.
     */
    protected InfiniteScrollManager infiniteScrollManager;
    protected RecyclerView recyclerView;
    /**
     * Caches the first empty view found; onActivityCreated clears it so the next lookup searches
     * the current view hierarchy.
     */
    protected View emptyDataView;
    /**
     * Id reported by the last onEmptyDataCheck, reused by later visibility updates such as the one
     * in onLoadingStateChanged.
     */
    protected int emptyDataViewResourceId;
    /**
     * True only when the last check saw a data source, an empty data set and a model that is
     * absent or not partial; loading changes force it back to false.
     */
    protected boolean emptyState;
    /**
     * Set true when scrolling comes to rest (idle) and false while dragging or settling;
     * scrollToLast does nothing while it is true.
     */
    protected boolean lastScrollToLastDone = false;

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle _savedInstanceState) {
        super.onViewCreated(view, _savedInstanceState);

        swipeRefreshLayout = view.findViewById(swipeRefreshLayoutId());
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(recyclerViewId());
        recyclerView.setHasFixedSize(recyclerViewHasFixedSize());
        // getEmptyDataView searches only while resumed, so here it can only return a view cached
        // by an earlier lookup; hiding it keeps it from showing before the first empty check.
        View empty = getEmptyDataView(emptyDataViewResourceId);
        if (null != empty) {
            empty.setVisibility(View.GONE);
        }
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();

        // Setup the RecyclerView:
        // 1. Layout manager
        layoutManager = makeLayoutManager(activity);

        // 2. Adapter for this
        adapter = makeAdapter(activity);

        recyclerView.setLayoutManager(layoutManager);
        // The decoration hook is called twice, and the second result is the one stored and added,
        // so it should return the same value each time.
        if (null != getSpaceDecoration()) {
            decorator = getSpaceDecoration();
            recyclerView.addItemDecoration(decorator);
        }
        recyclerView.setAdapter(adapter);
        // Dropping the cache forces the next getEmptyDataView to search the current view, not a
        // view held from an earlier creation.
        emptyDataView = null;

        if (recyclerView instanceof BaseRecyclerView) {
            ((BaseRecyclerView) recyclerView)
                    .setRecyclerEmptyListener(this);
        }

        // Seeds the adapter with the current loading flag and data source; later loading changes
        // reach it through onLoadingStateChanged.
        if (adapter instanceof ModelRecyclerViewAdapter) {
            ((ModelRecyclerViewAdapter)adapter).setLoading(isLoading());
            ((ModelRecyclerViewAdapter)adapter).setDataSource(dataSource());
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        lastScrollToLastDone = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        lastScrollToLastDone = false;
                        // Starting a drag also hides the soft keyboard.
                        KeyboardUtil.hideKeyboard(getActivity());
                        break;
                    default:
                       lastScrollToLastDone = false;
                }
            }
        });
    }

    public boolean isLastScrollToLastDone() {
        return lastScrollToLastDone;
    }

    public void setLastScrollToLastDone(boolean lastScrollToLastDone) {
        this.lastScrollToLastDone = lastScrollToLastDone;
    }

    /**
     * Example: with 10 items and the flag false it scrolls to position 9 and returns true; an
     * empty adapter or a scroll that last came to rest returns false. The flag itself is changed
     * only by the scroll listener or the setter.
     */
    public boolean scrollToLast() {
        if (adapter.getItemCount() > 0 && !lastScrollToLastDone) {
            recyclerView.getLayoutManager()
                    .scrollToPosition(adapter.getItemCount() - 1);
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        dismissErrorAlerts(() -> {
            // A refreshable model hides the adapter's own loading indicator, since the swipe
            // spinner shows progress, and marks paging as loading until onRefreshSuccess or
            // onRefreshFailure clears it; otherwise the spinner is stopped at once.
            if (model != null && model.isRefreshable()) {
                setAdapterBusyIndicator(false);
                model.refreshAssured(BaseRecyclerFragment.this);
                if (infiniteScrollManager != null)
                    infiniteScrollManager.loading(true);
            } else {
                cancelRefreshingAnimation();
            }
        });
    }

    @CallSuper
    @Override
    public void setModel(E model)
    {
        super.setModel(model);
        // super runs first so the model is stored before a paging manager is built for it.
        registerModelForInfiniteScroll(model);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause limits paging to the resumed state; a manager
        // created while already resumed is attached in registerModelForInfiniteScroll instead.
        if (infiniteScrollManager != null && recyclerView != null)
            recyclerView.addOnScrollListener(infiniteScrollManager);
    }

    @CallSuper
    @Override
    public void onPause() {
        if (recyclerView != null && infiniteScrollManager != null)
            recyclerView.removeOnScrollListener(infiniteScrollManager);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onRefresh(Model model) {
        super.onRefresh(model);
        // Empty-view updates do nothing unless the fragment is resumed, so the check is skipped
        // otherwise.
        if (isResumed())
            requestEmptyCheck();
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
    }
    // -------------------------------------------------------------------------------------------
    // !Task Listener
    // -------------------------------------------------------------------------------------------

    @Override
    public void onRefreshSuccess(RestAPIRecord record) {
        // Undoes onRefresh: restores the adapter's loading indicator and the paging flag, then
        // stops the spinner.
        setAdapterBusyIndicator(true);
        if (infiniteScrollManager != null)
            infiniteScrollManager.loading(false);
        cancelRefreshingAnimation();
    }

    @Override
    public void onRefreshFailure(RestResponse response) {
        Object[] objects = new Object[] {
                response.getStatusCodeValue(),
                response.isOnline()};
        setAdapterBusyIndicator(true);
        if (infiniteScrollManager != null)
            infiniteScrollManager.loading(false);
        cancelRefreshingAnimation();
        // The error handling and the menu invalidation come after the spinner and indicators are
        // reset.
        handleRefreshErrors(response);
        invalidateOptionsMenu();
    }

    // -------------------------------------------------------------------------------------------
    // EmptyDataListener
    // -------------------------------------------------------------------------------------------

    @Override
    public boolean onEmptyDataCheck(int resourceId) {
        // Only a ModelRecyclerViewAdapter updates emptyState; other adapters keep the previous
        // value. Example: a data source is set and the data set is empty, but the model is
        // partial, so emptyState is false and the empty view stays hidden.
        if (adapter instanceof ModelRecyclerViewAdapter) {
            final ModelRecyclerViewAdapter adapter = (ModelRecyclerViewAdapter) this.adapter;
            emptyState = adapter.getDataSource() != null
                    && adapter.isDataSetEmpty()
                    && (model == null || !model.isPartial());
        }
        emptyDataViewResourceId = resourceId;

        // While loading, visibility is left alone; the loading change itself hides the view via
        // onLoadingStateChanged.
        if (!isLoading())
            setEmptyDataViewVisibility();
        return emptyState;
    }

    // -------------------------------------------------------------------------------------------
    // Internals
    // -------------------------------------------------------------------------------------------

    protected void enableAnalytics(AnalyticsViewName viewName, Base57Model metadataModel) {
        // Does nothing when a fragment tracker already exists; otherwise getModel() must be
        // non-null because its id is read.
        if (hasFragmentTracker()) return;
        enableAnalytics(new AnalyticsDescriptorObject(viewName, getModel().getModelId(), recyclerViewId(), metadataModel));
    }

    protected void enableAnalytics(AnalyticsViewName viewName) {
        enableAnalytics(viewName,null);
    }

    /**
     * Fed to a ModelRecyclerViewAdapter and used as the paging manager's change source; may be
     * null, which skips the paging listener.
     */
    protected abstract BaseChangeList dataSource();

    @IdRes
    protected int swipeRefreshLayoutId() {
        return R.id.swipe_refresh_layout;
    }

    @IdRes
    protected abstract int recyclerViewId();

    /**
     * Returning null adds no decoration.
     */
    protected abstract RecyclerView.ItemDecoration getSpaceDecoration();

    protected abstract F makeAdapter(Context activity);

    protected boolean recyclerViewHasFixedSize() {
        return true;
    }

    protected RecyclerView.LayoutManager makeLayoutManager(Context activity) {
        return defaultLinearLayoutManager(activity);
    }

    protected LinearLayoutManager defaultLinearLayoutManager(Context activity) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    protected void cancelRefreshingAnimation() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @CallSuper
    @Override
    protected void onLoadingStateChanged(boolean isLoading) {
        super.onLoadingStateChanged(isLoading);
        // Only while resumed: the adapter gets the new loading flag and the empty view is hidden
        // until the next onEmptyDataCheck sets emptyState again.
        if (isResumed() && adapter instanceof ModelRecyclerViewAdapter) {
            ((ModelRecyclerViewAdapter) adapter).setLoading(isLoading);
            emptyState = false;
            setEmptyDataViewVisibility();
        }
    }

    protected InfiniteScrollType getInfiniteScrollType() {
        return InfiniteScrollType.INFINITE_SCROLL_BOTTOM;
    }

    @CallSuper
    @Override
    protected void fillView() {
        super.fillView();
        // The fragment is registered as the BaseRecyclerView's empty listener in
        // onActivityCreated, so this check reaches onEmptyDataCheck.
        requestEmptyCheck();
    }

    protected void registerModelForInfiniteScroll(Model model) {
        // The old manager is detached from the recycler view and dropped before any new one is
        // built, so a model change never leaves two managers reacting to scrolls.
        if (recyclerView != null)
            recyclerView.removeOnScrollListener(infiniteScrollManager);
        infiniteScrollManager = null;
        if (getInfiniteScrollType() == InfiniteScrollType.NO_INFINITE_SCROLL || model == null)
            return;

        // Connects the InfiniteScrollManager paging with the model
        if (model instanceof TimePaginated)
            infiniteScrollManager = new InfiniteScrollManager((TimePaginated)model);
        else if (model instanceof SearchPaginated)
            infiniteScrollManager = new InfiniteScrollManager((SearchPaginated) model);

        if (infiniteScrollManager != null) {
            infiniteScrollManager.setOrientationBottom(
                    getInfiniteScrollType() == InfiniteScrollType.INFINITE_SCROLL_BOTTOM);

            // The manager is registered as a listener on the data source's change list.
            BaseChangeList changeList = dataSource();
            if (changeList != null)
                changeList.addListener(infiniteScrollManager);
            // If not resumed yet, onResume attaches it later.
            if (recyclerView != null && isResumed())
                recyclerView.addOnScrollListener(infiniteScrollManager);
        }
    }

    protected View getEmptyDataView(int resourceId) {
        View mainView = getView();
        // Searches only when nothing is cached, the fragment is resumed and a view exists; after
        // that the cached view is returned even for a different resourceId.
        if (emptyDataView == null && isResumed() && mainView != null) {
            emptyDataView = mainView.findViewById(resourceId);
        }
        return emptyDataView;
    }

    protected void setEmptyDataViewVisibility() {
        View empty = getEmptyDataView(emptyDataViewResourceId);
        // Nothing changes unless the fragment is resumed.
        if (empty != null && isResumed()) {
            if (emptyState) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
    }

    private void setAdapterBusyIndicator(boolean status) {
        // Adapters that are not BaseRecyclerViewAdapter are left untouched.
        if (adapter instanceof BaseRecyclerViewAdapter)
            ((BaseRecyclerViewAdapter) adapter).setHasLoadingIndicator(status);
    }

    private void requestEmptyCheck() {
        // Plain RecyclerViews have no empty check, so nothing happens for them.
        if (recyclerView instanceof BaseRecyclerView)
            ((BaseRecyclerView)recyclerView).checkEmptyData();
    }

}
