/*
 * Loads further pages of a list when the user stops scrolling near its end, or near its start with
 * top orientation. An idle scroll state measures the visible window and, if it is close enough,
 * asks the time- or search-paginated source for another page and marks the state as loading. The
 * list-change callback clears that state. Loading is a deadline rather than a flag, so a page that
 * never arrives stops blocking new requests once the configured wait passes.
 */
package com.valdato.snuppsdroid.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.SearchPaginated;
import com.valdato.snuppsdroid.model.TimePaginated;

import java.util.Date;
import java.util.List;

public class InfiniteScrollManager extends RecyclerView.OnScrollListener implements ChangedListListener
{
    private boolean orientationBottom = true;
    /**
     * Captured from the first scroll-state callback; until then notifyRecyclerView does nothing.
     */
    private RecyclerView recyclerView;
    private long loadingExpires = 0;
    /**
     * Once set, scrolling stops asking this instance for pages until the whole list changes (a
     * refresh).
     */
    private boolean noMore = false;
    private long timeMSBeforePageRerequestedForInfiniteScroll = ModelObject.config.timeMSBeforePageRerequestedForInfiniteScroll();
    private SearchPaginated searchPaginatedSource;
    private TimePaginated timePaginatedSource;

    public InfiniteScrollManager(SearchPaginated source)
    {
        searchPaginatedSource = source;
        loading(false);
    }

    public InfiniteScrollManager(TimePaginated source)
    {
        timePaginatedSource = source;
        // A time-paginated list starts as loading its first page, so no older page is requested
        // before that page arrives or the wait expires.
        loading(true);
    }

    public void setOrientationBottom(boolean newOrientationBottom)
    {
        orientationBottom = newOrientationBottom;
    }

    public void loading(boolean isInitialLoad)
    {
        // An initial load sets a deadline of now plus the configured wait; otherwise the deadline
        // is cleared.
        loadingExpires = (isInitialLoad ? (new Date().getTime() + timeMSBeforePageRerequestedForInfiniteScroll) : 0);
        notifyRecyclerView();
    }

    @Override
    public void onChangedList(final BaseChangeList list, final List<Change> changes)
    {
        // Any change to the list counts as the awaited page arriving; the check avoids
        // re-notifying the adapter when nothing was loading.
        if (isLoading())
            loading(false);
        // A refreshed list may have older pages again.
        for (Change change : changes)
            if (change.getType() == Change.ChangeType.CHANGE_ALL)
                noMore = false;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        // this function is intentionally left empty
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
        this.recyclerView = recyclerView;

        if (!noMore && newState == RecyclerView.SCROLL_STATE_IDLE)
            actOnScroll();
    }

    private void dispatchScroll(int firstVisiblePosition, int displayedColumns, int totalColumns)
    {
        // With 50 items and 10 on screen, bottom orientation asks for more once the first visible
        // position reaches 50 - 18 = 32; top orientation asks while it is at most 18.
        boolean needMoreData = orientationBottom ?
                (totalColumns - (displayedColumns*1.8)) <= firstVisiblePosition :
                displayedColumns*1.8 >= firstVisiblePosition;

        if (!isLoading() && needMoreData)
        {
            if (timePaginatedSource != null)
            {
                Long size = timePaginatedSource.getSizeLastPageLoaded();

                // A positive size means an older page may exist, and zero means the end was
                // reached. Null, with no page recorded yet, changes nothing, so a later scroll
                // tries again.
                if (size != null && size > 0)
                {
                    loading(true);
                    timePaginatedSource.pageOlder();
                }
                else
                {
                    if (size != null)
                    {
                        noMore = true;
                        loading(false);
                    }
                }
            }
            else if (searchPaginatedSource != null)
            {
                // A positive return counts as a request made; anything else marks the search
                // exhausted.
                if (searchPaginatedSource.nextPage() > 0)
                    loading(true);
                else
                    noMore = true;
            }
        }
    }

    private boolean isLoading()
    {
        return loadingExpires > new Date().getTime();
    }

    private void actOnScroll()
    {
        int displayedColumns = recyclerView.getLayoutManager().getChildCount();
        int totalColumns = recyclerView.getLayoutManager().getItemCount();

        // The layout manager must be a LinearLayoutManager or subclass, or the cast fails.
        dispatchScroll(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(),
                displayedColumns, totalColumns);
    }

    private void notifyRecyclerView()
    {
        if (recyclerView == null)
            return;

        // The adapter must be a BaseRecyclerViewAdapter, which shows or hides its loading
        // indicator from this flag.
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) recyclerView.getAdapter();
        adapter.notifyLoading(isLoading());
    }
}
