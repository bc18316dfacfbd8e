/*
 * Lists shelves to choose from: a create-shelf row first, then one row per shelf. In MULTI mode,
 * checkboxes add and remove shelf ids in shelfIds and report the set to the delegate. In SINGLE
 * mode, a tap reports one shelf, and shelves whose ids are in shelfIds are dimmed and not
 * clickable. The delegate must be set before reloadData to reach the create row.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.viewholder.CreateShelfViewBinder;
import com.valdato.snuppsdroid.viewholder.ShelfViewBinder;
import com.valdato.snuppsdroid.widget.SelectShelvesBottomView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectShelvesAdapter extends ModelRecyclerViewAdapter<Shelf> {

    private SelectShelvesDelegate delegate;
    private SelectShelvesBottomView.ShelfSelectionType selectionType;
    private Set<String> shelfIds;

    /**
     * The given ids are copied, so row changes do not touch the caller's set. With null, shelfIds
     * stays null: MULTI toggles record nothing, every SINGLE row is enabled, and addShelfChecked
     * needs a set to be provided first.
     */
    public SelectShelvesAdapter(SelectShelvesBottomView.ShelfSelectionType type, @Nullable Set<String> selectedIds) {
        if (null != selectedIds) {
            shelfIds = new HashSet<>(selectedIds);
        }

        selectionType = type;
    }

    @Override
    public void reloadData() {
        List content = new ArrayList<>(getDataSource().size());
        // The create row is rebuilt on each reload and takes the delegate current at that moment.
        CreateShelfViewBinder createShelfViewBinder = new CreateShelfViewBinder();
        createShelfViewBinder.setDelegate(delegate);

        content.add(createShelfViewBinder);
        for (Shelf shelf : getDataSource()) {
            content.add(new ShelvesSelectionViewBinder(shelf));
        }

        setSingleSection(new Section<>(content));
        notifyDataSetChanged();
    }

    public Set<String> getSelectedShelfIds() {
        return shelfIds;
    }

    /**
     * Unlike the constructor, this stores the caller's set itself, so later checkbox changes write
     * straight into it.
     */
    public void setSelectedShelfIds(Set<String> shelfIds) {
        this.shelfIds = shelfIds;
    }

    public CreateShelfViewBinder.CreateShelfDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(SelectShelvesDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Adds the id without refreshing rows; a reload or rebind is needed before the checkbox shows
     * it.
     */
    public void addShelfChecked(String shelfId) {
        shelfIds.add(shelfId);
    }

    final class ShelvesSelectionViewBinder extends ShelfViewBinder {

        public ShelvesSelectionViewBinder(Shelf model) {
            super(model);
        }

        @Override
        public final View.OnClickListener onClickListener(final ShelfViewHolder viewHolder) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In MULTI mode the tap toggles the checkbox, and the checked listener set in
                    // bindViewHolder records the change. In SINGLE mode the shelf goes to the
                    // delegate, or nothing happens when none is set.
                    switch (selectionType) {
                        case MULTI:
                            viewHolder.checkBox.toggle();
                            return;
                        case SINGLE:
                            if (delegate == null)
                                return;

                            delegate.onShelfSelected(getModel());

                            return;
                    }
                }
            };
        }

        @Override
        public final void bindViewHolder(ShelfViewHolder viewHolder) {
            super.bindViewHolder(viewHolder);

            switch (selectionType) {
                case MULTI:
                    // Replaces the listener left by the row's previous shelf. It is attached
                    // before setChecked below, so restoring a recycled box's state also reports
                    // the unchanged set to the delegate.
                    viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (null != shelfIds) {
                                if (b) {
                                    shelfIds.add(getModel().getShelfId());
                                } else {
                                    shelfIds.remove(getModel().getShelfId());
                                }

                                if (delegate != null) {
                                    delegate.onShelvesSelected(shelfIds);
                                }
                            }
                        }
                    });

                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    // Checked only when a set exists and holds this shelf's id.
                    boolean check = (shelfIds != null) && (shelfIds.contains(getModel().getShelfId()));
                    viewHolder.checkBox.setChecked(check);
                    return;
                case SINGLE:
                    // Example: with shelfIds {"a"}, shelf "a" is drawn at 0.4 alpha and ignores
                    // taps, while every other shelf is drawn fully opaque and clickable.
                    boolean singleEnabled = (shelfIds == null) || (!shelfIds.contains(getModel().getShelfId()));
                    viewHolder.container.setAlpha(singleEnabled ? 1.f : 0.4f);
                    viewHolder.container.setClickable(singleEnabled);
                    return;

            }
        }
    }

    /**
     * Adds the two selection callbacks to the create-shelf callbacks; onShelvesSelected receives
     * the adapter's live set, not a copy.
     */
    public interface SelectShelvesDelegate extends CreateShelfViewBinder.CreateShelfDelegate {
        void onShelvesSelected(Set<String> shelfIds);

        void onShelfSelected(Shelf shelf);
    }
}
