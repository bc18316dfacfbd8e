/*
 * Shows a title above a horizontally scrolling carousel of tip sections inside a list row. The
 * constructor binds the views, sets up the inner list and attaches one adapter that stays with the
 * holder. Later calls only swap that adapter's data or its click listener.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.decorator.CarouselDecorator;
import com.valdato.snuppsdroid.presentation.feed.adapter.TipsAndTricksAdapter;
import com.valdato.snuppsdroid.tips.service.model.TipSection;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

import java.util.List;

@SuppressWarnings("CanBeFinal")
public class TipTricksCarouselViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes public static final int DEFAULT_LAYOUT = R.layout.tips_tricks_carousel_layout;

    @BindView(R.id.title) public TextView title;
    @BindView(R.id.recycler_view) public BaseRecyclerView recyclerView;

    private TipsAndTricksAdapter adapter;


    public TipTricksCarouselViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        final int screenPadding = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.screen_padding);
        // The screen padding is passed to the decorator so the carousel lines up with the screen
        // edges.
        recyclerView.addItemDecoration(new CarouselDecorator(screenPadding, 0, screenPadding, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // With clipping off, items can draw into the padded area at both ends while the carousel
        // scrolls, instead of being cut off at the padding.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        // Nested scrolling is turned off so this horizontal list does not take part in the
        // vertical scroll of the list that contains it.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is created here so it is never null by the time setDataSource or
        // setOnTipsClickListener use it.
        setAdapter();
        UiUtil.disableRecyclerViewChangeAnimation(recyclerView);
    }

    public void setDataSource(List<TipSection> dataSource) {
        adapter.setDataSource(dataSource);
        // The adapter is not told which sections changed, so every tip card is rebound.
        adapter.notifyDataSetChanged();
    }

    public void setOnTipsClickListener(TipsAndTricksAdapter.OnTipSectionClickListener listener) {
        adapter.setOnViewClickListener(listener);
    }

    private void setAdapter() {
        adapter = new TipsAndTricksAdapter();
        recyclerView.setAdapter(adapter);
    }
}
