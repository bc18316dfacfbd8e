package com.valdato.snuppsdroid.adapter.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flattens a list of sections, each with an optional header and its rows, into one run of
 * RecyclerView positions. Data positions equal adapter positions unless a subclass overrides the
 * two mapping methods.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewDataSetAdapterType<List<SectionType>> {
    private static final String LOADING_SECTION_TAG = "LOADING_TAG";

    private Map<Integer, ViewDataBinder> itemViewTypes;
    private List<SectionType> dataSet;
    private boolean hasLoadingIndicator;

    public BaseRecyclerViewAdapter() {
        this.itemViewTypes = new HashMap<>();
        this.dataSet = new ArrayList<>();
        // The loading row is enabled by default; notifyLoading does nothing once it is turned off.
        this.hasLoadingIndicator = true;
    }

    public boolean isDataSetEmpty() {
        if (getSectionCount() == 0) {
            return true;
        }

        // check that all sections are empty
        for (SectionType section : getDataSet()) {
            if (!isSectionEmpty(section)) {
                // found a section that has elements
                return false;
            }
        }
        return true;
    }

    protected boolean isSectionEmpty(SectionType section) {
        if (section == null) {
            // allow null inputs to be considered empty for simplicity
            return true;
        }
        return section.getElements().size() == 0;
    }

    /**
     * Retrieves the current data set.
     */
    @Override
    public List<SectionType> getDataSet() {
        return dataSet;
    }

    /**
     * Sets the data set.
     * Null will initialize as an empty data set
     */
    public void setDataSet(List<SectionType> newDataSet) {
        // The given list is stored as is, not copied, so later changes made by the caller show up
        // in the adapter.
        this.dataSet = (newDataSet == null) ? new ArrayList<>() : newDataSet;
    }

    /**
     * Sets a single section the data set, clearing the current
     * data set
     */
    public void setSingleSection(SectionType section) {
        // A null section is ignored and leaves the current data intact, rather than clearing it.
        if (section == null) {
            return;
        }
        dataSet.clear();
        dataSet.add(section);
    }

    public abstract void reloadData();

    protected boolean hasSectionHeader(int section) {
        // A header is counted only when its section has rows, so empty sections take up no
        // positions at all.
        return getHeaderForSection(section) != null && getRowCount(section) > 0;
    }

    protected boolean hasSectionHeader(String sectionTag) {
        return getHeaderForSection(sectionTag) != null && getRowCount(sectionTag) > 0;
    }

    protected int getSectionCount() {
        return getDataSet().size();
    }

    protected int getRowCount(int section) {
        List<ViewDataBinder> viewBinder = getElementsForSection(section);
        if (viewBinder == null) {
            return 0;
        }
        return viewBinder.size();
    }

    protected int getRowCount(String sectionTag) {
        List<ViewDataBinder> viewBinder = getElementsForSection(sectionTag);
        if (viewBinder == null) {
            return 0;
        }
        return viewBinder.size();
    }

    /**
     * Retrieves the list of elements within section wrapped in
     * {@link ViewDataBinder}
     */
    @Nullable
    public List<ViewDataBinder> getElementsForSection(int sectionIndex) {
        if (!isValidSection(sectionIndex)) {
            return null;
        }
        return getDataSet().get(sectionIndex).getElements();
    }

    /**
     * Retrieves the elements in the section with a tag
     * equal to {@code sectionTag}
     * @param sectionTag Tag of the desired section
     * @return list of contained elements in section
     */
    @Nullable public List<ViewDataBinder> getElementsForSection(@NonNull String sectionTag) {
        if (getSectionForTag(sectionTag) == null) {
            return null;
        }
        return getSectionForTag(sectionTag).getElements();
    }

    /**
     * Retrieves the header wrapped in a {@link ViewDataBinder}
     */
    @Nullable
    public ViewDataBinder getHeaderForSection(int section) {
        if (!isValidSection(section)) {
            return null;
        }
        return getDataSet().get(section).getHeader();
    }

    /**
     * Retrieves the header from section denoted by the tag {@code sectionTag}
     * @param sectionTag Tag of the desired section
     * @return header wrapped in a {@link ViewDataBinder} of section, returns null of section's header not found
     */
    @Nullable
    public ViewDataBinder getHeaderForSection(@NonNull String sectionTag) {
        if (getSectionForTag(sectionTag) == null) {
            return null;
        }
        return getSectionForTag(sectionTag).getHeader();
    }

    /**
     * Retrieves the section with a tag equal to {@code sectionTag}
     * @param sectionTag Tag of the desired section
     * @return Section found, null if {@code sectionTag} is null
     */
    @Nullable
    public SectionType getSectionForTag(@NonNull String sectionTag) {
        if (sectionTag == null) {
            return null;
        }
        for (SectionType section : getDataSet()) {
            if (section.getSectionTag() != null) {
                if (section.getSectionTag().equals(sectionTag)) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Retrieves the section index of a section
     * @param section Section to find the index of
     * @return Integer index of the section, -1 if not found
     */
    public int getSectionIndex(SectionType section) {
        return getDataSet().indexOf(section);
    }

    /**
     * Gets the element used to fill the data for a specific position
     * @param dataRowPosition Data position
     */
    @Nullable
    public ViewDataBinder getElementAtDataPosition(int dataRowPosition) {
        IndexPath indexPath = getIndexPathForDataPosition(dataRowPosition);
        return getElementAtIndexPath(indexPath);
    }

    /**
     * Retrieves the element that has been added to a {@link IndexPath}
     * @param indexPath Target location of the element
     * @return Element at target location, null if {@code indexPath} is invalid
     */
    public ViewDataBinder getElementAtIndexPath(@NonNull IndexPath indexPath) {
        if (!isValidIndexPath(indexPath)) {
            return null;
        }
        return getElementsForSection(indexPath.getSection()).get(indexPath.getRow());
    }

    /**
     * Retrieves the last element in the last row in a section
     * @param sectionIndex Index of the section
     * @return item at the end of the section, non row elements are skipped.
     */
    @Nullable
    public ViewDataBinder getLastElementInSection(int sectionIndex) {
        IndexPath lastItem = getLastElementIndexPathInSection(sectionIndex);
        if (lastItem == null) {
            return null;
        }
        return getElementAtIndexPath(lastItem);
    }

    /**
     * Retrieves the {@link IndexPath} of the last item in the last row of a section
     * @param sectionTag The tag identifying section
     * @return IndexPath pointing to last element, null if no element exists
     */
    @Nullable public IndexPath getLastElementIndexPathInSection(@NonNull String sectionTag) {
        return getLastElementIndexPathInSection(getSectionIndex(getSectionForTag(sectionTag)));
    }

    /**
     * Retreives the {@link IndexPath} of the last item in the last row of a section
     * @param sectionIndex Index of the section
     * @return IndexPath pointing to last element, null if no element exists
     */
    @Nullable public IndexPath getLastElementIndexPathInSection(int sectionIndex) {
        List<ViewDataBinder> viewBinders = getElementsForSection(sectionIndex);

        if (viewBinders == null || viewBinders.size() == 0) {
            return null;
        }

        int rowCount = viewBinders.size();
        return new IndexPath(sectionIndex, (rowCount -1));
    }

    public int getAdapterPosition(int dataPosition) {
        return dataPosition;
    }

    public int getDataPosition(int adapterPosition) {
        return adapterPosition;
    }

    /**
     * Converts a row position into IndexPath. Row and Section headers both have row position.
     * A Section header essentially indicates the beginning of a section
     */
    public IndexPath getIndexPathForDataPosition(int dataPosition) {
        int position = 0;
        int section;
        // Walks the sections, adding up header and row counts, until the running total passes
        // dataPosition. For example, with header+3 rows and then header+2 rows, position 5 stops
        // in section 1, whose start is 4.
        for (section = 0; section < getSectionCount(); ) {
            int sectionStarPostion = position;
            if (hasSectionHeader(section)) {
                position++;
            }
            position += getRowCount(section);

            if (position > dataPosition) {
                position = sectionStarPostion;
                break;
            }
            section++;
        }

        // A position at or past getItemCount falls outside every section.
        if (section == getSectionCount()) {
            return IndexPath.INVALID_PATH;
        }

        // The first slot of a section is its header when it has one (row -1), and otherwise row 0.
        // In the example above, position 4 gives (1,-1).
        if (position == dataPosition) {
            return new IndexPath(section, hasSectionHeader(section) ? -1: 0);
        }

        if (hasSectionHeader(section)) {
            // take out the header position from the data position
            position++;
        }
        // In the example above, position 5 gives 5-(4+1) = row 0 of section 1.
        return new IndexPath(section, (dataPosition - position));
    }

    /**
     * Converts an {@link IndexPath} into a corresponding of range [0, number_of_rows_with_headers]
     * @param indexPath above IndexPath
     * @return row index of {@code indexPath} or -1 if out of bounds
     */
    public int getDataPositionForIndexPath(IndexPath indexPath) {
        // Negative rows other than -1 pass this check, and a negative section makes getRowCount
        // return 0, so only upper bounds are enforced here.
        if (indexPath.section >= getSectionCount() || indexPath.row >= getRowCount(indexPath.section)) {
            // indexPath is out of bounds
            return -1;
        }

        int dataPosition = 0;
        for (int i = 0; i < indexPath.section; i++) {
            if (hasSectionHeader(i)) {
                dataPosition += 1;
            }
            dataPosition += getRowCount(i);
        }

        // Row -1 points at the header slot, which comes before the section's first row.
        if (indexPath.row == -1) {
            return dataPosition;
        }

        return dataPosition + (hasSectionHeader(indexPath.section) ? 1 : 0) + indexPath.row;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(viewType, parent, false);
        // The view type is the layout resource id, so the binder recorded for that layout by
        // getItemViewType creates the holder.
        return createHolderForLayoutResId(viewType, itemView);
    }

    protected RecyclerView.ViewHolder createHolderForLayoutResId(@LayoutRes int layoutRes, View itemView) {
        // This relies on getItemViewType having run first for this layout; layouts are keyed by
        // id, so binders that share a layout must build compatible holders.
        return itemViewTypes.get(layoutRes).newViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int dataPosition = getDataPosition(position);

        // Headers always span the full width in a staggered grid. Subclasses can also mark other
        // positions as full span.
        if (isFullSpanItemPosition(position)) {
            internalConfigureFullSpan(holder);
        }
        configureSpanIfNeeded(holder, dataPosition);

        IndexPath indexPath = getIndexPathForDataPosition(dataPosition);
        if (indexPath.row == -1) {
            onBindSectionHeaderViewHolder(holder, indexPath.section);
        } else {
            onBindRowViewHolder(holder, indexPath);
        }
    }

    protected void configureSpanIfNeeded(RecyclerView.ViewHolder holder, int dataPosition) {
        IndexPath indexPath = getIndexPathForDataPosition(dataPosition);
        if (indexPath.isSection()) {
            internalConfigureFullSpan(holder);
        }
    }

    void internalConfigureFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        ViewDataBinder headerBinder = getHeaderForSection(section);
        if (headerBinder == null) {
            return;
        }
        onBindSectionHeaderViewHolder(holder, section, headerBinder);
    }

    /**
     * Override to handle binding a view holder with a specific section header.
     * This method is only called if the header is not null.
     */
    @SuppressWarnings("unchecked")
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section, ViewDataBinder headerViewBinder) {
        if (headerViewBinder != null) {
            headerViewBinder.bindViewHolder(holder);
        }
    }

    protected void onBindRowViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        ViewDataBinder viewBinder = getElementAtIndexPath(indexPath);
        if (viewBinder == null) {
            return;
        }
        onBindRowViewHolder(holder, indexPath, viewBinder);
    }

    /**
     * Override to provide customized functionality of binding a view holder to a {@link ViewDataBinder}
     */
    @SuppressWarnings("unchecked")
    protected void onBindRowViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath, ViewDataBinder viewBinder) {
        if (viewBinder != null) {
            viewBinder.bindViewHolder(holder);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        IndexPath indexPath = getIndexPathForDataPosition(position);
        ViewDataBinder binder;
        if (indexPath.isSection()) {
            binder = getHeaderForSection(indexPath.section);
        } else {
            binder = getElementAtIndexPath(indexPath);
        }
        if (binder == null) {
            // Every position must resolve to a binder; a position out of range throws here instead
            // of giving an unknown view type.
            throw new IllegalArgumentException("Invalid DataBinder");
        }
        @LayoutRes int viewType = binder.getLayoutRes();
        // Remembers a binder for each layout so onCreateViewHolder, which receives only the view
        // type, can build the matching holder.
        itemViewTypes.put(viewType, binder);
        return viewType;
    }

    @Override
    public final long getItemId(int position) {
        return getDataItemViewId(getDataPosition(position));
    }

    protected long getDataItemViewId(int dataPosition) {
        IndexPath indexPath = getIndexPathForDataPosition(dataPosition);
        if (indexPath.isSection()) {
            return getSectionItemViewId(indexPath.section);
        } else {
            return getRowItemViewId(indexPath);
        }
    }

    protected long getSectionItemViewId(int section) {
        ViewDataBinder binder = getHeaderForSection(section);
        // A view id of 0 is treated as "no stable id".
        if (binder == null || binder.getViewId() == 0) {
            return RecyclerView.NO_ID;
        }
        return binder.getViewId();
    }

    protected long getRowItemViewId(IndexPath indexpath) {
        ViewDataBinder binder = getElementAtIndexPath(indexpath);
        if (binder == null || binder.getViewId() == 0) {
            return RecyclerView.NO_ID;
        }
        return binder.getViewId();
    }

    protected boolean isCorrectDataPosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    @Override
    public final int getItemCount() {
        int sections = getSectionCount();
        int numItems = 0;

        for (int section = 0; section < sections; section++) {
            if (hasSectionHeader(section)) {
                numItems += 1;
            }
            numItems += getRowCount(section);
        }
        return numItems;
    }

    protected boolean isValidSection(int section) {
        return section >= 0 && section < getDataSet().size();
    }

    public boolean isValidIndexPath(@NonNull IndexPath indexPath) {
        // The INVALID_PATH sentinel is compared by identity, and header paths (row -1) are
        // rejected by the row check below.
        if (indexPath == null || indexPath == IndexPath.INVALID_PATH) {
            return false;
        }

        if (!isValidSection(indexPath.getSection())) {
            return false;
        }

        List<ViewDataBinder> section = getElementsForSection(indexPath.getSection());
        if (section == null) {
            return false;
        }

        return indexPath.getRow() >= 0 && indexPath.getRow() < section.size();
    }

    /**
     * Notifies the displays that the contents of a specific item is modified in the current set.
     * Indicates to the RecyclerView that a particular item is about to be modified.
     */
    public final void notifyRowChanged(IndexPath indexPath) {
        notifyItemChanged(getDataPositionForIndexPath(indexPath));
    }

    public final void notifyRowChanged(String sectionTag, ViewDataBinder viewBinder) {
        IndexPath indexPath = getElementIndexPath(sectionTag, viewBinder);
        if (indexPath != IndexPath.INVALID_PATH) {
            notifyRowChanged(indexPath);
        }
    }

    /**
     * Notifies that an row has been added to the data set
     * and registers the addition with the {@link RecyclerView}
     * @param indexPath Location in dataset where the insert was made
     */
    public final void notifyRowInserted(IndexPath indexPath) {
        notifyItemInserted(getDataPositionForIndexPath(indexPath));
    }

    /**
     * Informs the {@link RecyclerView} that a view has been moved
     * @param oldIndexPath Original position of the moved item
     * @param updatedIndexPath New position of the moved item
     */
    public final void notifyRowMoved(IndexPath oldIndexPath, IndexPath updatedIndexPath) {
        notifyItemMoved(getDataPositionForIndexPath(oldIndexPath), getDataPositionForIndexPath(updatedIndexPath));
    }

    /**
     * Notify that a view has been removed from the data set ane register
     * the remove with the {@link RecyclerView}
     * @param indexPath Location in the data set that the removal occured at
     */
    public final void notifyRowRemoved(IndexPath indexPath) {
        notifyItemRemoved(getDataPositionForIndexPath(indexPath));
    }

    public final void notifyRowRemoved(String sectionTag, ViewDataBinder viewBinder) {
        IndexPath indexPath = getElementIndexPath(sectionTag, viewBinder);
        if (indexPath != IndexPath.INVALID_PATH) {
            notifyRowRemoved(indexPath);
        }
    }

    public final void notifySectionChanged(int section) {
        if (!isValidSection(section)) {
            return;
        }
        IndexPath indexPath = new IndexPath(section, hasSectionHeader(section) ? -1 : 0);
        IndexPath lastIndexPathInSection = getLastElementIndexPathInSection(section);
        if (lastIndexPathInSection == null) {
            return;
        }
        // The second argument is an item count, from the first position to the last one.
        int startPosition = getDataPositionForIndexPath(indexPath);
        notifyItemRangeChanged(startPosition, getDataPositionForIndexPath(lastIndexPathInSection) - startPosition + 1);
    }

    public final void notifySectionChanged(String sectionTag) {
        int section = getSectionIndex(getSectionForTag(sectionTag));
        if (!isValidSection(section)) {
            return;
        }
        IndexPath indexPath = new IndexPath(section, hasSectionHeader(sectionTag) ? -1 : 0);
        IndexPath lastIndexPathInSection = getLastElementIndexPathInSection(section);
        if (lastIndexPathInSection == null) {
            return;
        }
        int startPosition = getDataPositionForIndexPath(indexPath);
        notifyItemRangeChanged(startPosition, getDataPositionForIndexPath(lastIndexPathInSection) - startPosition + 1);
    }

    /**
     * Retrieves the {@link IndexPath} of an ViewDataBinder found in an existing section.
     * If the binder is not found, IndexPath.INVALID_PATH is returned
     * @param sectionTag The tag identifying the section
     * @param viewBinder Desired ViewDataBinder to compare against
     * @return location of the viewBinder or IndexPath.INVALID_PATH
     */
    public IndexPath getElementIndexPath(@NonNull String sectionTag, ViewDataBinder viewBinder) {
        SectionType section = getSectionForTag(sectionTag);
        if (section == null) {
            return IndexPath.INVALID_PATH;
        }
        return getElementIndexPath(getSectionIndex(section), viewBinder);
    }

    /**
     * Retrieves the {@link IndexPath} of an ViewDataBinder found in an existing section.
     * If the binder is not found, IndexPath.INVALID_PATH is returned
     * @param sectionIndex Integer of 0 to number of sections representing the section
     * @param viewBinder Desired ViewDataBinder to compare against
     * @return location of the viewBinder or IndexPath.INVALID_PATH
     */
    public IndexPath getElementIndexPath(int sectionIndex, ViewDataBinder viewBinder) {
        if (!isValidSection(sectionIndex) || viewBinder == null) {
            return IndexPath.INVALID_PATH;
        }
        List<ViewDataBinder> section = getElementsForSection(sectionIndex);

        if (section == null || section.isEmpty()) {
            return IndexPath.INVALID_PATH;
        }

        int size = section.size();
        for (int i = 0; i < size; i++) {
            // Lookup uses the binder's equals, so a binder equal to the one given matches even if
            // it is a different instance.
            if (section.get(i).equals(viewBinder)) {
                return new IndexPath(sectionIndex, i);
            }
        }
        return IndexPath.INVALID_PATH;
    }

    /**
     * Notifies that a section already in the data set has been inserted
     * @param section section that was inserted
     */
    public final void notifySectionInserted(SectionType section) {
        int sectionIndex = getSectionIndex(section);
        // The index has to be looked up after the section has been added to the data set; if it is
        // not found, -1 is used.
        IndexPath indexPath = new IndexPath(sectionIndex, hasSectionHeader(sectionIndex) ? -1 : 0);

        // The header is counted only when the section has rows, which matches how getItemCount
        // counts.
        int sectionRowCount = hasSectionHeader(sectionIndex) ? (section.getElements().size() + 1) : section.getElements().size();
        notifyItemRangeInserted(getDataPositionForIndexPath(indexPath), sectionRowCount);
    }

    public boolean hasLoadingIndicator() {
        return hasLoadingIndicator;
    }

    public void setHasLoadingIndicator(boolean hasLoadingIndicator) {
        this.hasLoadingIndicator = hasLoadingIndicator;
    }

    public void notifyLoading(boolean show) {
        if (!hasLoadingIndicator()) {
            return;
        }

        if (show) {
            showLoadingIndicator();
        } else {
            hideLoadingIndicator();
        }
    }

    private void hideLoadingIndicator() {
        SectionType section = getSectionForTag(LOADING_SECTION_TAG);
        if (section == null) {
            return;
        }

        int sectionIndex = getSectionIndex(section);
        // Captured before removal because the index is no longer valid after remove; the loading
        // section has no header, so its one row is row 0.
        IndexPath indexPath = new IndexPath(sectionIndex, 0);
        int position = getDataPositionForIndexPath(indexPath);

        dataSet.remove(section);
        notifyItemRemoved(position);
    }

    private void showLoadingIndicator() {
        // At most one loading section exists at a time; repeated show calls do nothing.
        if (getSectionForTag(LOADING_SECTION_TAG) != null) {
            return;
        }

        SectionType section = new Section<>(new LoadingViewBinder());
        section.setSectionTag(LOADING_SECTION_TAG);
        // The loading section is appended last, so it always shows up below the content.
        dataSet.add(section);
        notifySectionInserted(section);
    }

    /**
     * Indicates whether the item at the given position is a full-span item in
     * adapter position
     *
     * @param adapterPosition Position for which to evaluate full-span
     * @return true if the item should span the full width
     */
    boolean isFullSpanItemPosition(int adapterPosition) {
        return false;
    }
}
