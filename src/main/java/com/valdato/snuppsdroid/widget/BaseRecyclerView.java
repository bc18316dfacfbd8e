/*
 * Asks a listener whether the list is empty whenever the adapter is set and whenever its data
 * changes in a way that can change the item count, passing along a resource id for an empty-state
 * view. The id comes from the emptyDataView attribute or the setter, and the listener decides what
 * to do with it.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BaseRecyclerView extends RecyclerView {

    public interface OnRecyclerEmptyListener {
        /**
         * Receives the resource id, 0 if none was configured; the returned boolean is handed back
         * by checkEmptyData.
         */
        boolean onEmptyDataCheck(int emptyDataViewResourceId);
    }

    private int emptyDataViewResourceId;

    private OnRecyclerEmptyListener listener;

    public BaseRecyclerView(Context context) {
        super(context);
        commonInit(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        commonInit(context, attrs);
    }

    public void setEmptyDataViewResourceId(int emptyDataViewResourceId) {
        this.emptyDataViewResourceId = emptyDataViewResourceId;
    }

    // Returns the listener's answer, or null when no listener is set.
    public Boolean checkEmptyData() {
        if (listener != null)
            return listener.onEmptyDataCheck(emptyDataViewResourceId);
        else
            return null;
    }


    public void setRecyclerEmptyListener(OnRecyclerEmptyListener listener) {
        this.listener = listener;
    }

    // Runs the check on full changes, inserts and removals; range changes and moves leave the item
    // count as it is, so they are ignored.
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmptyData();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmptyData();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmptyData();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so the old adapter's changes
        // stop triggering checks; a null adapter leaves none registered.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null)
            oldAdapter.unregisterAdapterDataObserver(observer);

        super.setAdapter(adapter);

        // Checks once right away, since the new adapter may start empty and will not notify until
        // its data changes.
        checkEmptyData();

        if (adapter != null)
            adapter.registerAdapterDataObserver(observer);
    }

    protected void commonInit(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseRecyclerView);
        emptyDataViewResourceId = a.getResourceId(R.styleable.BaseRecyclerView_emptyDataView, 0);
        a.recycle();
    }
}
