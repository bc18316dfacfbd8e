/*
 * Keeps one cursor, a validity flag and the index of the cursor's _id column in step. The
 * constructor and swapCursor register an observer on the current cursor. That observer sets the
 * flag on change or invalidation and refreshes the list. While the flag is false, the list reports
 * zero rows and binding throws.
 */
package com.valdato.snuppsdroid.gallery;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: one row per cursor row, with the row's _id as stable id.
 * Subclasses bind a holder from the cursor already moved to the row.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    /**
     * False with no cursor or after the cursor reports invalidation; it gates the count, the ids
     * and binding.
     */
    private boolean dataValid;
    /**
     * -1 when there is no cursor or the cursor has no _id column; getItemId then gives NO_ID for
     * every row.
     */
    private int rowIdColumn;
    private final DataSetObserver dataSetObserver = new NotifyingDataSetObserver();

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        rowIdColumn = dataValid ? cursor.getColumnIndex("_id") : -1;
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
        }
        setHasStableIds(true);
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // moveToPosition is false outside 0 to count-1, so such a position gets NO_ID instead of
        // another row's id.
        if (dataValid && cursor != null && rowIdColumn != -1 && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // The cursor is shared, so the subclass must read the row's values during this call,
        // before another position moves it.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(viewHolder, cursor);
    }

    /**
     * Replaces the cursor and closes the old one.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Replaces the cursor and returns the old one, unclosed; the same cursor again returns null.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Returning null here keeps changeCursor from closing the cursor that is still in use.
        if (newCursor == cursor) {
            return null;
        }
        final Cursor oldCursor = cursor;
        if (oldCursor != null) {
            // Unregistering first stops the old cursor's later changes from resetting this
            // adapter's flag.
            oldCursor.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
            rowIdColumn = newCursor.getColumnIndex("_id");
            dataValid = true;
        } else {
            rowIdColumn = -1;
            dataValid = false;
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    private class NotifyingDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // For example, after the cursor's data is reloaded, an earlier invalidation is undone
            // and the rows show again.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
