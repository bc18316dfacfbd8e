/*
 * Builds the "my stuff" list from a mixed data source holding unshelved items, shelves and
 * snuppdates. reloadData turns these into binders: the snuppdates card comes first, followed by
 * the shelf cards. When unshelved items exist, they get their own titled section ahead of a titled
 * shelves section. A create-shelf card stands in when the list would otherwise be empty. A long
 * press on a shelf card starts a drag when dragging is allowed and there are at least two shelves;
 * RecyclerViewDragDropHelper then asks isDragDropAllowed and calls move, which reorders both the
 * Shelves model and the binder list. Card taps go to MyStuffEventListener, and onLoading shows
 * shimmer placeholders instead.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.helper.RecyclerViewDragDropHelper;
import com.valdato.snuppsdroid.listener.DragDropDelegate;
import com.valdato.snuppsdroid.listener.EndDragDropListener;
import com.valdato.snuppsdroid.listener.OnDragListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.ItemsUnshelved;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.viewBinder.CreateShelfCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;
import com.valdato.snuppsdroid.viewBinder.SnuppdatesCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.UnshelvedItemsViewBinder;
import com.valdato.snuppsdroid.viewholder.ShelfCardViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MyStuffRecyclerAdapter extends ModelRecyclerViewAdapter<Model> implements DragDropDelegate {

    /**
     * Tag given to the section that holds the unshelved items card.
     */
    public static final String UNSHELVED_ITEMS_TAG = "UNSHELVED_ITEMS";

    public interface MyStuffEventListener {
        void onCreateShelf(View view, CreateShelfCardViewBinder binder);
        void onShelfClicked(View view, ShelfCardViewBinder binder);
        void onUnshelvedItemsClicked(View view, UnshelvedItemsViewBinder binder);
        void onSnuppdatesClicked(View view, SnuppdatesCardViewBinder binder);
    }

    @NonNull
    private final MyStuffEventListener listener;
    @NonNull
    private final RecyclerView recyclerView;
    private final RecyclerViewDragDropHelper dragDropHelper;
    private OnDragListener onDragListener;
    private EndDragDropListener endDragDropListener;
    /**
     * Checked both when a long press starts a drag and for each candidate drop.
     */
    private boolean isDragDropAllowed;
    /**
     * Zero means no id has been assigned yet; once assigned, the id is reused on every later
     * reload, so the unshelved card keeps the same descriptor id.
     */
    private long unshelvedItemsDescriptorId;

    public MyStuffRecyclerAdapter(@NonNull MyStuffEventListener listener, @NonNull RecyclerView recyclerView) {
        super();
        this.listener = listener;
        this.recyclerView = recyclerView;
        dragDropHelper = new RecyclerViewDragDropHelper(this, recyclerView);
        dragDropHelper.setDragDropDelegate(this);
        dragDropHelper.setDragAndDropDrawable(new ShelfCardViewHolder.ShelfCardDragAndDropDrawable());
    }

    public final void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public final void setEndDragDropListener(EndDragDropListener endDragDropListener) {
        this.endDragDropListener = endDragDropListener;
    }

    public final void setDragDropAllowed(boolean dragDropAllowed) {
        isDragDropAllowed = dragDropAllowed;
    }

    @Override
    public final void reloadData() {
        // If the data source held several ItemsUnshelved models, the last one would win; it stays
        // null when that model is empty.
        UnshelvedItemsViewBinder itemsUnshelvedViewBinder = null;
        List<ViewDataBinder> binderList  = new ArrayList<>();
        for (Model model : getDataSource()) {
            if (model instanceof ItemsUnshelved) {
                itemsUnshelvedViewBinder = createUnshelvedItemsViewBinder((ItemsUnshelved) model);
            } else if (model instanceof Shelves) {
                binderList.addAll(createShelfViewBinders((Shelves) model));
            } else if (model instanceof Snuppdates) {
                ViewDataBinder snuppdatesViewBinder = createSnuppdatesViewBinder((Snuppdates) model);
                if (snuppdatesViewBinder != null) {
                    // Inserted at index 0 so the snuppdates card precedes the shelves whatever the
                    // data source order.
                    binderList.add(0, snuppdatesViewBinder);
                }
            }
        }

        // The list is empty only when there are no shelves and no non-empty snuppdates; for
        // example, zero shelves plus three snuppdates shows no create-shelf card.
        if (binderList.size() == 0) {
            binderList.add(createCreateShelfViewBinder());
        }
        setDataSet(createSections(binderList, itemsUnshelvedViewBinder));
        notifyDataSetChanged();
    }

    @Override
    public final boolean isDragDropAllowed(@NotNull IndexPath fromRowIndex, @Nullable IndexPath toRowIndex) {
        // Both ends must be shelf cards, so the snuppdates, create-shelf and unshelved cards and
        // the section headers never move or get displaced.
        if (!isDragDropAllowed || !dragDropHelper.suitableForDragAndDrop(fromRowIndex, toRowIndex)
                || !(getElementAtIndexPath(fromRowIndex) instanceof ShelfCardViewBinder)
                || !(getElementAtIndexPath(toRowIndex) instanceof ShelfCardViewBinder)) {
            return false;
        }

        ShelfCardViewBinder fromBinder = (ShelfCardViewBinder) getElementAtIndexPath(fromRowIndex);
        ShelfCardViewBinder toBinder = (ShelfCardViewBinder) getElementAtIndexPath(toRowIndex);

        // Deleted shelves can neither be dragged nor dropped onto.
        return !fromBinder.getModel().isDeleted() && !toBinder.getModel().isDeleted();
    }

    @Override
    public final boolean move(@NotNull IndexPath fromRowIndex, @NotNull IndexPath toRowIndex) {
        List<ViewDataBinder> movedObjects = getElementsForSection(fromRowIndex.getSection());
        ViewDataBinder movedViewDataBinder = movedObjects.get(fromRowIndex.getRow());
        List<ViewDataBinder> newDataBindersList = getElementsForSection(toRowIndex.getSection());
        // stop listening to data source changes while the shelf is being moved
        getDataSource().removeListener(this);
        ChangeModelList<Shelf> shelves = getShelvesDataSource().getShelves();
        // Positions in the Shelves model are used rather than row indexes, because the snuppdates
        // card can occupy row 0. For example, with snuppdates at row 0 and shelves A, B and C at
        // rows 1 to 3, moving row 1 to row 3 calls shelves.move(0, 2). Both indexes are read
        // before the binder list changes.
        shelves.move(shelves.indexOf(movedViewDataBinder.getModel()),
                shelves.indexOf(newDataBindersList.get(toRowIndex.getRow()).getModel()));
        // first we remove the binder from its old position
        movedObjects.remove(movedViewDataBinder);
        // second we add it to the new position
        newDataBindersList.add(toRowIndex.getRow(), movedViewDataBinder);
        getDataSource().addListener(this);
        // Reports a single moved row instead of rebuilding the list.
        notifyRowMoved(fromRowIndex, toRowIndex);
        // Always true once the delegate has allowed the move.
        return true;
    }

    @Override
    public final void onDrag(@NotNull IndexPath fromRowIndex) {
        if (onDragListener != null) {
            onDragListener.onDrag();
        }
    }

    @Override
    public final void onDragDropFinished(@NotNull IndexPath indexPathWhereDragEnded) {
        if (endDragDropListener != null) {
            endDragDropListener.onEndDrag();
        }
    }

    @Override
    public final void onLoading() {
        List<ViewDataBinder> binderList  = new ArrayList<>();
        // The number of placeholders comes from Configuration, and they replace all the current
        // sections.
        for (int i = 0; i < Configuration.getInstance().getLoadingPlaceholdersCount(); i++) {
            binderList.add(new ShimmerViewBinder(R.layout.shelf_card_loading_layout));
        }
        setSingleSection(new Section<>(binderList));
        notifyDataSetChanged();
    }

    private ViewDataBinder createCreateShelfViewBinder() {
        CreateShelfCardViewBinder binder = new CreateShelfCardViewBinder();
        binder.setOnClickListener(listener::onCreateShelf);
        return binder;
    }

    @NonNull
    private Shelves getShelvesDataSource() {
        for (Model model : getDataSource()) {
            if (model instanceof Shelves) {
                return (Shelves) model;
            }
        }
        // Shelf cards are built only from a Shelves model, so move reaches this throw only if that
        // model has left the data source.
        throw new IllegalStateException("Unable to find shelves data source.");
    }

    @NonNull
    private List<ViewDataBinder> createShelfViewBinders(@NonNull Shelves shelves) {
        List<ViewDataBinder> binderList = new ArrayList<>();
        for (Shelf shelf : shelves.getShelves()) {
            ShelfCardViewBinder binder = new ShelfCardViewBinder(shelf);
            binder.setOnClickListener(listener::onShelfClicked);
            binder.setOnLongClickListener(this::onShelfLongClicked);
            binderList.add(binder);
        }
        return binderList;
    }

    private boolean canDragAndDrop() {
        if (!isDragDropAllowed) {
            return false;
        }
        Shelves shelves = getShelves(getDataSource());

        // A single shelf has nowhere to move, so at least two are required.
        return shelves != null && shelves.getShelves().size() > 1;
    }

    @Nullable
    private Shelves getShelves(BaseChangeList<Model> models) {
        for (Model model : models) {
            if (model instanceof Shelves) {
                return (Shelves) model;
            }
        }
        return null;
    }

    private boolean onShelfLongClicked(View view, ShelfCardViewBinder binder) {
        // Returns true to consume the long press only when a drag actually starts.
        if (dragDropHelper != null && canDragAndDrop()) {
            dragDropHelper.onStartDrag(recyclerView.getChildViewHolder(view));
            return true;
        }
        return false;
    }

    @Nullable
    private ViewDataBinder createSnuppdatesViewBinder(@NonNull Snuppdates snuppdates) {
        // An empty snuppdates model yields no card at all.
        if (snuppdates.getSnuppdates().size() == 0) {
            return null;
        }
        SnuppdatesCardViewBinder binder = new SnuppdatesCardViewBinder(snuppdates);
        binder.setOnClickListener(listener::onSnuppdatesClicked);
        return binder;
    }

    @Nullable
    private UnshelvedItemsViewBinder createUnshelvedItemsViewBinder(@Nullable ItemsUnshelved itemsUnshelved) {
        // A null or empty model yields no binder, which drops the unshelved section entirely.
        if (itemsUnshelved == null || itemsUnshelved.getSize() == 0) {
            return null;
        }

        if (unshelvedItemsDescriptorId == 0) {
            unshelvedItemsDescriptorId = ModelObjectIds.getNewId();
        }

        UnshelvedItemsViewBinder binder = new UnshelvedItemsViewBinder(unshelvedItemsDescriptorId, itemsUnshelved);
        binder.setOnClickListener(listener::onUnshelvedItemsClicked);
        return binder;
    }

    /**
     * Without unshelved items the result is one untitled section; with them, it is two titled
     * sections, unshelved first and tagged, then shelves.
     */
    private List<SectionType> createSections(List<ViewDataBinder> viewDataBinders, @Nullable UnshelvedItemsViewBinder unshelvedItems) {
        List<SectionType> resultSections = new ArrayList<>();
        if (unshelvedItems == null) {
            resultSections.add(new Section<>(viewDataBinders));
            return resultSections;
        }

        List<ViewDataBinder> unshelvedItemsList = new ArrayList<>();
        unshelvedItemsList.add(unshelvedItems);
        resultSections.add(new Section<>(
                new SectionViewBinder(R.string.items_unshelved_title),
                unshelvedItemsList, UNSHELVED_ITEMS_TAG));
        resultSections.add(new Section<>(new SectionViewBinder(R.string.shelves_title), viewDataBinders));
        return resultSections;
    }

}
