/*
 * Builds a one-section list of fixed-width shelf tiles from a list of Shelf models and reports
 * each tile tap both to analytics and to a caller-supplied listener. reloadData turns the data
 * source into one inner binder per shelf, in order, installs them as the single section and
 * signals a full data change. Each binder reads the adapter's listener field only when its tile is
 * tapped, so a listener set after reloadData still receives clicks.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.listener.ShelvesFoursquareClickListener;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.viewholder.ShelfFoursquareViewBinder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShelfCarouselRecyclerAdapter extends ModelRecyclerViewAdapter<Shelf> {

    private ShelvesFoursquareClickListener listener;

    @Override
    public void reloadData() {

        // One binder per shelf, in data source order; an empty data source yields an empty section
        // rather than no section.
        List<ModelDataBinder> dataBinders = new ArrayList<>();

        for (Shelf shelf : getDataSource()) {
            dataBinders.add(new ShelfFoursquareFixedWidthViewBinder(shelf));
        }

        setSingleSection(new Section<ModelDataBinder>(dataBinders));

        // The section is replaced as a whole, so only a full data-set change notification
        // describes the update.
        notifyDataSetChanged();
    }

    public ShelvesFoursquareClickListener getListener() {
        return listener;
    }

    public void setListener(ShelvesFoursquareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so the click handler can reach the enclosing adapter's listener; it also serves
     * as its own analytics descriptor, reporting a SHELF view identified by the shelf's model id.
     */
    final class ShelfFoursquareFixedWidthViewBinder extends ShelfFoursquareViewBinder implements AnalyticsDescriptor {

        private AnalyticsDescriptor parentDescriptor;

        public ShelfFoursquareFixedWidthViewBinder(Shelf model) {
            super(model);
        }

        @Override
        public final void bindViewHolder(ShelfFoursquareViewHolder viewHolder) {

            super.bindViewHolder(viewHolder);

            // A new click handler is set on every bind because view holders are reused across
            // binders and would otherwise keep the previous shelf's handler.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Analytics is recorded before the listener runs, with this binder passed as
                    // the descriptor.
                    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, ShelfFoursquareFixedWidthViewBinder.this);

                    ShelfCarouselRecyclerAdapter.this.listener.onShelfClick(getModel());
                }
            });
        }

        @Override
        @NotNull
        public final AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.SHELF;
        }

        @Override
        public final long getDescriptorId() {
            return getModel().getModelId();
        }

        @Override
        @Nullable
        public final Base57Model getBase57Model() {
            return getModel();
        }

        @Override
        @Nullable
        public final AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Override
        @Nullable
        public final AnalyticsDescriptor getParentDescriptor() {
            // Stays null until setParentDescriptor is called.
            return parentDescriptor;
        }

        @Override
        public final void setParentDescriptor(@NotNull AnalyticsDescriptor parent) {
            parentDescriptor = parent;
        }

        @Override
        public final int getViewItemId() {
            return -1;
        }

        @Override
        public final boolean isFixedWidth() {
            return true;
        }
    }
}
