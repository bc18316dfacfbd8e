/*
 * Callbacks for drawing a RecyclerView item while it moves and for clearing that drawing
 * afterwards. Their parameters mirror those of ItemTouchHelper.Callback's onChildDraw and
 * clearView.
 */
package com.valdato.snuppsdroid.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface DragAndDropDrawable {
    void onDraw(Canvas canvas, RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder,
                float dX, float dY, int actionState,
                boolean isCurrentlyActive);

    void onClearView(RecyclerView recyclerView,
                     RecyclerView.ViewHolder viewHolder);
}
