/*
 * Sets per-item spacing for a RecyclerView whose adapter is a BaseRecyclerViewAdapter, choosing
 * offsets from the kind of binder at each position and from the item just before it. Banner
 * binders get a fixed top and side inset, with a bottom that depends on whether the previous item
 * is also a banner. Message items get no top or side inset, and their bottom gap shrinks when the
 * previous message has the same user. Any other adapter, unplaced view or binder keeps the default
 * offsets.
 */
package com.valdato.snuppsdroid.presentation.threads;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.viewBinder.BannerViewBinder;

final class MessageItemDecorator extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Other adapter types cannot be asked for binders by position, so they fall back to the
        // default offsets.
        if (!(parent.getAdapter() instanceof BaseRecyclerViewAdapter)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        final int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes back for a view that has no adapter position, for example one being
        // removed, so there is no binder to look up.
        if (position == RecyclerView.NO_POSITION) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        final BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) parent.getAdapter();
        final ViewDataBinder binder = adapter.getElementAtDataPosition(position);
        final Context context = view.getContext();

        int itemSpacingTop = DisplayUtil.dpToPx(context, 24);

        if (binder instanceof BannerViewBinder) {
            int itemSpacingHorizontal = DisplayUtil.dpToPx(context, 16);
            ViewDataBinder previous = getPreviousBinder(adapter, position);

            outRect.top = itemSpacingTop;
            outRect.left = itemSpacingHorizontal;
            outRect.right = itemSpacingHorizontal;

            if (previous != null) {
                // Two banners in a row give the second a bottom of 0, so they sit flush. A banner
                // after any other item gets the 24 dp value, and one at position 0 (no previous)
                // gets 16 dp.
                outRect.bottom = previous instanceof BannerViewBinder? 0: itemSpacingTop;
            } else {
                outRect.bottom = itemSpacingHorizontal;
            }

        }  else if (binder.getModel() != null && binder.getModel() instanceof Message) {
            int bottomSpacing;

            outRect.top = 0;
            outRect.right = 0;
            outRect.left = 0;
            outRect.top = 0;

            Message current = (Message) binder.getModel();
            Message previous = getPreviousBinderModel(adapter, position);
            // Previous is null at position 0 and also when the item before is not a Message, such
            // as a banner; both cases give no bottom gap.
            if (previous == null) {
                bottomSpacing = 0;
            } else {
                // If the previous message has the same user, the gap is 8 dp; a different user
                // gives 24 dp.
                bottomSpacing = previous.getUser().equals(current.getUser())?
                        DisplayUtil.dpToPx(context, 8): itemSpacingTop;
            }
            outRect.bottom = bottomSpacing;
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Nullable
    private static ViewDataBinder getPreviousBinder(BaseRecyclerViewAdapter adapter, int position) {
        return position == 0? null: adapter.getElementAtDataPosition(position - 1);
    }

    private static Message getPreviousBinderModel(BaseRecyclerViewAdapter adapter, int position) {
        ViewDataBinder previous = getPreviousBinder(adapter, position);
        if (previous != null && previous.getModel() instanceof Message) {
            return (Message) previous.getModel();
        }

        return null;
    }
}
