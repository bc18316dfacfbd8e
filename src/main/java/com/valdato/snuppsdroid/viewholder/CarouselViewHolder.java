/*
 * Turns a row view, which must itself be a RecyclerView, into a horizontal carousel inside an
 * outer list, with its own CarouselAdapter. Callers give that adapter a view-binder factory, a
 * data list, a size cap and a view-all button with its click listener. These setters always go to
 * the internal CarouselAdapter, not to an adapter passed to setAdapter. Item spacing comes from
 * the nested Decoration, which gives the first item its own left inset.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.CarouselAdapter;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;

@SuppressWarnings({"TypeMayBeWeakened", "WeakerAccess", "UnusedDeclaration"})
public final class CarouselViewHolder<M extends Model, VB extends ViewDataBinder> extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT = R.layout.carousel_layout;

    RecyclerView recyclerView;

    private final CarouselAdapter<M, VB> adapter;

    public CarouselViewHolder(View v) {
        super(v);

        // The cast throws ClassCastException if the holder is built on any other kind of view.
        recyclerView = (RecyclerView) v;
        // Gives each carousel a distinct view id, so several carousels in one hierarchy do not
        // share an id.
        recyclerView.setId(View.generateViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        // Scrolling stays inside this carousel and is not passed up to a nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        UiUtil.disableRecyclerViewChangeAnimation(recyclerView);

        adapter = new CarouselAdapter<>();
        recyclerView.setAdapter(adapter);
    }

    public final void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        // Removing before adding keeps the same decoration instance from being applied twice when
        // it is passed again; a different instance is added alongside any earlier one.
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);
    }

    public final void setAdapter(@NonNull RecyclerView.Adapter adapter) {
        // Skips setAdapter when this adapter is already attached, so the RecyclerView does not
        // drop and rebind all its child views.
        if (recyclerView.getAdapter() == adapter) {
            return;
        }
        recyclerView.setAdapter(adapter);
    }

    public final void setViewBinderCreator(Function<M, VB> creator) {
        adapter.setViewBinderCreator(creator);
    }

    public final void setDataSource(ChangeModelList<M> source) {
        // Saves the layout manager's state before swapping data and restores it afterwards, so a
        // rebound row keeps its horizontal scroll offset instead of jumping back to the start.
        Parcelable layoutManagerSavedState = recyclerView.getLayoutManager().onSaveInstanceState();
        adapter.setDataSource(source);
        recyclerView.getLayoutManager().onRestoreInstanceState(layoutManagerSavedState);
    }

    public final void setShowViewAllButton(boolean show) {
        adapter.setShowViewAllButton(show);
    }

    public final void setMaxSize(int size) {
        adapter.setMaxSize(size);
    }

    private void useDefaultItemDecoration() {
        useDefaultItemDecoration(R.dimen.screen_padding, R.dimen.no_padding);
    }

    public final void useDefaultItemDecoration(@DimenRes int hPaddingId, @DimenRes int vPaddingId) {
        // A zero resource id selects a default: 0 for horizontal becomes half screen padding, and
        // 0 for vertical becomes no padding.
        hPaddingId = hPaddingId == 0 ? R.dimen.screen_padding_half : hPaddingId;
        vPaddingId = vPaddingId == 0 ? R.dimen.no_padding : vPaddingId;

        Resources res = itemView.getResources();
        int hPadding = res.getDimensionPixelSize(hPaddingId);
        int vPadding = res.getDimensionPixelSize(vPaddingId);
        // The first item's left inset equals the horizontal padding unless that resolves to 0 px,
        // in which case half screen padding is used; for example, a 16 px hPadding gives a 16 px
        // lead-in.
        int initPadding = hPadding != 0 ? hPadding : res.getDimensionPixelSize(R.dimen.screen_padding_half);
        setItemDecoration(new Decoration(hPadding, vPadding, initPadding));
    }

    public final void setOnViewAllButtonClickListener(ViewHolderClickListener<ViewAllViewBinder> viewHolderClickListener) {
        adapter.setOnViewAllButtonClickListener(viewHolderClickListener);
    }

    @SuppressWarnings("WeakerAccess")
    static class Decoration extends RecyclerView.ItemDecoration {
        @Px
        private final int hPadding;
        @Px
        private final int vPadding;
        private final int initPadding;

        Decoration(int hPadding, int vPadding, int initPadding) {
            this.hPadding = hPadding;
            this.vPadding = vPadding;
            this.initPadding = initPadding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only adapter position 0 gets a left inset, and every item gets hPadding on its right
            // and vPadding below; with hPadding 8 and initPadding 16, the row starts 16 px in and
            // its items sit 8 px apart.
            outRect.left = parent.getChildAdapterPosition(view) == 0 ? initPadding : 0;
            outRect.right = hPadding;
            outRect.top = 0;
            outRect.bottom = vPadding;
        }
    }
}
