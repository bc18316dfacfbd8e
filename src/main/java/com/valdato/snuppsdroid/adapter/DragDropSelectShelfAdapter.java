/*
 * Backs a single-section list for picking a shelf while dragging. A "create new shelf" row comes
 * first, then one row per shelf from the data source. Each bind first runs onBindRowViewHolder,
 * which decides whether the row is enabled (its shelf id is not in the exclude set) and selected
 * (enabled and at the current drag path). The binder then paints the row from those two flags.
 * setDragIndexPath only records the hovered row and asks for the old and new rows to be rebound,
 * so highlighting always comes from a rebind.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.adapter.builder.SimpleSection;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DragDropSelectShelfAdapter extends ModelRecyclerViewAdapter<Shelf> {

    /**
     * Row currently under the drag. It starts as INVALID_PATH, and setDragIndexPath compares
     * against that constant by identity.
     */
    private IndexPath dragIndexPath = IndexPath.INVALID_PATH;

    /**
     * Ids of shelves that may not be chosen. Null means no shelf is excluded, so every shelf row
     * is enabled.
     */
    private Set<String> excludeShelves;


    @Override
    public void reloadData() {
        List<ViewDataBinder> binders = new ArrayList<>();
        // The create row is added first, so the shelf at data position i ends up at row i + 1 of
        // the only section.
        binders.add(new CreateShelfBinder());

        for (Shelf s : getDataSource()) {
            binders.add(new ShelfBinder(s));
        }

        setSingleSection(new SimpleSection(binders));

        // This replaces all rows at once, so new binders start with selected and enabled false
        // until their next bind sets them.
        notifyDataSetChanged();
    }


    public IndexPath getDragIndexPath() {
        return dragIndexPath;
    }


    public void setDragIndexPath(IndexPath indexPath) {
        // The old path is kept before the field is overwritten, so the previously
        // hovered row can still be refreshed.
        IndexPath oldIndexPath = dragIndexPath;

        dragIndexPath = indexPath;

        // When neither the old nor the new path points at a row, there is nothing to refresh.
        if (indexPath == IndexPath.INVALID_PATH && oldIndexPath == IndexPath.INVALID_PATH) {
            // this is a no-op
            return;
        }

        // Both rows are refreshed so the highlight moves. For example, moving from row 2 to row 3
        // rebinds row 2 unselected and row 3 selected.
        notifyRowChanged(oldIndexPath);
        notifyRowChanged(indexPath);
    }


    public Set<String> getExcludeShelves() {
        return excludeShelves;
    }


    public void setExcludeShelves(Set<String> excludeShelves) {
        this.excludeShelves = excludeShelves;
    }


    /**
     * Row that offers to create a new shelf. The adapter always marks it enabled, so it is
     * selected only when it is under the drag path.
     */
    public final class CreateShelfBinder extends SimpleDataBinder<CreateShelfBinder.ViewHolder> implements SelectableBinder {

        private boolean selected;
        private boolean enabled;


        @Override
        public final int getLayoutRes() {
            return R.layout.layout_create_new_shelf;
        }


        @Override
        public final CreateShelfBinder.ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public final void bindViewHolder(ViewHolder holder) {
            // The disabled colour is applied first. Only when enabled are the selection state and
            // the selected or plain colour set over it.
            holder.container.setEnabled(enabled);
            holder.container.setBackgroundColor(holder.container.getResources().getColor(enabled? R.color.colorBackgroundPrimary : R.color.colorActionDisabled));
            if (enabled) {
                holder.container.setSelected(selected);
                holder.container.setBackgroundColor(holder.container.getResources().getColor(selected? R.color.colorTintTranslucent : R.color.colorBackgroundPrimary));
            }
        }

        @Override
        public final long getViewId() {
            // The layout id doubles as the row id. This fits because reloadData adds exactly one
            // create row.
            return getLayoutRes();
        }

        @Override
        public final boolean getSelected() {
            return selected;
        }

        @Override
        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public final boolean getEnabled() {
            return enabled;
        }

        @Override
        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.container)
            View container;
            @BindView(R.id.title)
            TextView shelfTitleText;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                shelfTitleText.setText(itemView.getResources().getString(R.string.shelf_create_title));
            }
        }
    }


    /**
     * Row for one existing shelf: its name, a privacy marker and up to four item images.
     */
    public final class ShelfBinder extends ModelDataBinder<Shelf, ShelfBinder.ViewHolder> implements SelectableBinder {

        private boolean selected;
        private boolean enabled;


        public ShelfBinder(Shelf model) {
            super(model);
        }


        @Override
        public final int getLayoutRes() {
            return R.layout.layout_select_shelf;
        }


        @Override
        public final ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public final void bindViewHolder(ViewHolder h) {
            h.shelfTitleText.setText(model.getName());
            // The indicator is shown only for shelves that are not public.
            h.privacyIndicator.setVisibility(model.getPrivacyPublic() ? View.GONE : View.VISIBLE);
            // Each of the four slots is filled from the item at the same index or cleared. For
            // example, a shelf with 2 items fills TL and TR and clears BL and BR. The clearing
            // matters because a recycled holder still shows its old images.
            for(int i = 0; i < 4; i++) {
                if (i < model.getItems().size()) {
                    Item item = model.getItems().get(i);
                    h.imageViews.get(i).setModel(item.getDefaultItemView().getView());
                } else {
                    // Both the model and the drawable are cleared, so no earlier picture stays in
                    // the slot.
                    h.imageViews.get(i).setModel(null);
                    h.imageViews.get(i).setImageDrawable(null);
                }
            }

            // Disabled shelves get images at 40% opacity and a disabled title, on top of the
            // disabled background below.
            h.setEnabled(enabled);

            h.container.setBackgroundColor(h.container.getResources().getColor(enabled? R.color.colorBackgroundPrimary : R.color.colorActionDisabled));
            if (enabled) {
                h.container.setSelected(selected);
                h.container.setBackgroundColor(h.container.getResources().getColor(selected ? R.color.colorTintTranslucent : R.color.colorBackgroundPrimary));
            }
        }


        @Override
        public final boolean getSelected() {
            return selected;
        }


        @Override
        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public final boolean getEnabled() {
            return enabled;
        }


        @Override
        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.container)
            View container;
            @BindView(R.id.title)
            TextView shelfTitleText;
            @BindView(R.id.privacy_indicator)
            View privacyIndicator;
            @BindView(R.id.images_container)
            View imagesContainer;
            @BindViews({R.id.image_TL, R.id.image_TR, R.id.image_BL, R.id.image_BR})
            List<SuperImageView> imageViews;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Fades the images and toggles the title's enabled state. The container colour is set
             * by bindViewHolder.
             */
            public void setEnabled(boolean enabled) {
                for(SuperImageView v : imageViews) {
                    v.setAlpha(enabled? 1f : 0.4f);
                }
                shelfTitleText.setEnabled(enabled);
            }
        }
    }


    @Override
    public void onBindRowViewHolder(RecyclerView.ViewHolder viewHolder, IndexPath indexPath, ViewDataBinder vb) {
        // Enabled and selected are computed here on each bind, before super draws the row, so
        // binders never keep stale flags from an earlier drag.
        if (vb instanceof SelectableBinder) {
            if (vb.getModel() != null && vb instanceof ShelfBinder) {
                ShelfBinder shelfBinder = (ShelfBinder) vb;
                Shelf shelf = shelfBinder.getModel();
                boolean enabled = true;

                String shelfId = shelf.getShelfId();

                if (excludeShelves != null) {
                    // For example, with exclude set {"a"}, shelf "a" is disabled and shelf "b"
                    // enabled.
                    enabled = !excludeShelves.contains(shelfId);
                }

                shelfBinder.setEnabled(enabled);
            } else if (vb instanceof CreateShelfBinder) {
                ((CreateShelfBinder) vb).setEnabled(true);
            }

            ((SelectableBinder) vb).setSelected(((SelectableBinder) vb).getEnabled() && indexPath.equals(dragIndexPath));
        }
        // The flags must already be set when super calls the binder, because bindViewHolder only
        // reads them. A disabled row is never selected, even under the drag path.
        super.onBindRowViewHolder(viewHolder, indexPath, vb);
    }

    /**
     * Lets onBindRowViewHolder set enabled and selected on both row kinds through one type.
     */
    interface SelectableBinder {
        boolean getSelected();
        void setSelected(boolean selected);
        boolean getEnabled();
        void setEnabled(boolean enabled);
    }
}
