/*
 * Drives a RecyclerView that shows one shelf as a single section: a header row built from the
 * Shelf, then one row per Item in the adapter's data source. reloadData rebuilds the header
 * binder, all item binders and the section. The binders read shared adapter state such as
 * selectedSortOption, naggerActioned, the cached sort options and the lazily created currency
 * helper. Drag and drop runs through ViewDragDropHelper, which calls back into isDragDropAllowed,
 * onDrag, move and onDragDropFinished. Header actions go out through ShelfHeaderDelegate, and item
 * clicks go out through ItemViewClickListener.
 */
package com.valdato.snuppsdroid.presentation.shelf.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.helper.ViewDragDropHelper;
import com.valdato.snuppsdroid.infrastructure.SortDirection;
import com.valdato.snuppsdroid.listener.DragDropDelegate;
import com.valdato.snuppsdroid.listener.EndDragDropListener;
import com.valdato.snuppsdroid.listener.ItemViewClickListener;
import com.valdato.snuppsdroid.listener.OnItemDragListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShelfItemsSortType;
import com.valdato.snuppsdroid.model.ShelfValue;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.shelf.ShelfSortType;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ItemViewBinder;
import com.valdato.snuppsdroid.widget.Nagger;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.SearchBarLayout;
import com.valdato.snuppsdroid.widget.SearchBarSortOption;
import com.valdato.snuppsdroid.widget.WowButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ShelfRecyclerAdapter extends ModelRecyclerViewAdapter<Item>
        implements DragDropDelegate {

    /**
     * Read only when the header is bound; when true the nagger is hidden. A new value shows only
     * after the header binds again, for example through notifyHeaderChanged or reloadData.
     */
    private boolean naggerActioned;
    /**
     * Receives header actions: sort changes, both nagger buttons, search box taps with the current
     * sort option, avatar and created-by taps (both onUserClick), and taps on the watcher and post
     * counts.
     */
    public interface ShelfHeaderDelegate {
        void onSortItemsChanged(SearchBarSortOption<ShelfSortType> sortOption);
        void onNaggerPositiveClick();
        void onNaggerNegativeClick();
        void onSearchClicked(SearchBarSortOption selectedSortOption);
        void onUserClick();
        void onWatchingClick();
        void onPostCountClick();
    }

    private final Shelf shelf;

    @NonNull
    private final Context context;

    /**
     * Created on demand by getCurrencyUtil from the user's default currency. It stays null while
     * no currency is set, and the value texts then fall back to the not-available string.
     */
    @Nullable
    private CurrencyUtil currencyUtil;
    @Nullable
    private ShelfHeaderDelegate shelfHeaderDelegate;
    @Nullable
    private ItemViewClickListener itemViewDelegate;
    /**
     * Set by onDrag to the item being dragged, or null when the dragged row is not an item. A long
     * press clears it before a drag starts.
     */
    private Item draggedItem;
    private OnItemDragListener onItemDragListener;
    private EndDragDropListener endDragDropListener;
    private ViewDragDropHelper dragDropHelper;
    /**
     * Built once by getSearchBarSortOptions and not reset by reloadData. Its length of 3 or 4
     * therefore reflects the items present when it was first built.
     */
    private SearchBarSortOption[] searchBarSortOptions;
    /**
     * Decides whether move reorders anything and whether value layouts are shown. It is replaced
     * by onSortItems.
     */
    private SearchBarSortOption<ShelfSortType> selectedSortOption;

    /**
     * Row ids keyed by an item's toString, so a rebuilt binder for the same item gets the same id
     * again.
     */
    private Map<String, Long> idMaps = new HashMap<>();

    /**
     * The sort option is derived before the drag helper is created, so the initial state is ready
     * before any callback can arrive.
     */
    public ShelfRecyclerAdapter(@NonNull Shelf shelf, RecyclerView rv, @NonNull Context context) {
        this.shelf = shelf;
        this.context = context;
        this.selectedSortOption = convertToSortOption(shelf.getSortType());
        setupDragDropHelper(rv);
    }

    /**
     * Replaces every binder on each call. isMine is read once and passed to each item binder,
     * which uses it to decide whether value fields show.
     */
    @Override
    public void reloadData() {
        final boolean isMine = shelf.isMine();
        final List<ViewDataBinder> itemViewBinders = new ArrayList<>();
        for (Item item : getDataSource()) {
            itemViewBinders.add(new ItemWithButtonViewBinder(item, isMine));
        }
        ShelfHeaderViewBinder headerViewBinder = new ShelfHeaderViewBinder(shelf);
        setSingleSection(new Section<>(headerViewBinder, itemViewBinders));
        notifyDataSetChanged();
    }

    /**
     * Returns true before the first reloadData, when no section exists, and otherwise when section
     * 0 has no row binders.
     */
    @Override
    public boolean isDataSetEmpty() {
        if(getSectionCount() == 0){
            return true;
        }
        List<ViewDataBinder> items = getElementsForSection(0);
        return items.isEmpty();
    }

    /**
     * Rejects dropping onto the start position, any index path that points at a section, and any
     * path outside the current data.
     */
    @Override
    public boolean isDragDropAllowed(IndexPath from, IndexPath to) {
        return !from.equals(to) && !from.isSection() && !to.isSection() &&
                isValidIndexPath(from) && isValidIndexPath(to);
    }

    /**
     * Returns false unless the manual sort is selected, so the helper does not move rows in any
     * other sort. Otherwise the model is moved in the data source and the binder in the section
     * lists, and one row move is reported.
     */
    @Override
    public boolean move(IndexPath from, IndexPath to) {
        if (selectedSortOption.getValue() != ShelfSortType.MANUAL){
            return false;
        }
        List<ViewDataBinder> originalList = getElementsForSection(from.getSection());
        // The binder is fetched before the list is changed, because the removal below shifts later
        // rows.
        ViewDataBinder movedBinder = originalList.get(from.getRow());
        List<ViewDataBinder> endList = getElementsForSection(to.getSection());
        // Detached while this adapter changes the data source itself, so its own listener is not
        // called during the move; it is re-attached after the binder lists match again.
        getDataSource().removeListener(this);
        // Rows are mapped to data source positions through their models. For example, dragging row
        // 1 onto row 3 moves the item at the index of row 1's model to the index of row 3's model.
        int fromItemIdx = getDataSource().indexOf(movedBinder.getModel());
        int toItemIdx = getDataSource().indexOf(endList.get(to.getRow()).getModel());
        getDataSource().move(fromItemIdx, toItemIdx);
        originalList.remove(movedBinder);
        // After the removal, inserting at the target row puts the binder exactly at to. For row 1
        // to row 3, rows 2 and 3 shift up and the binder lands at 3.
        endList.add(to.getRow(), movedBinder);
        getDataSource().addListener(this);
        notifyRowMoved(from, to);
        return true;
    }

    /**
     * Remembers the dragged item and tells the drag listener only when the row holds an
     * ItemViewBinder. Any other row clears draggedItem.
     */
    @Override
    public void onDrag(IndexPath indexPath) {
        ViewDataBinder binder = getElementAtIndexPath(indexPath);
        if (binder instanceof ItemViewBinder){
            draggedItem = ((ItemViewBinder) binder).getModel();
            if (onItemDragListener != null){
                onItemDragListener.onDrag(draggedItem);
            }
        }else{
            draggedItem = null;
        }
    }

    @Override
    public void onDragDropFinished(IndexPath indexPath) {
        if (endDragDropListener != null){
            endDragDropListener.onEndDrag();
        }
    }

    /**
     * Rebinds the row at IndexPath(0, -1), the path used here for section 0's header. This
     * re-applies state such as naggerActioned and the counts.
     */
    public void notifyHeaderChanged(){
        notifyRowChanged(new IndexPath(0, -1));
    }

    public void setEndDragDropListener(EndDragDropListener endDragDropListener) {
        this.endDragDropListener = endDragDropListener;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    public void setShelfHeaderDelegate(ShelfHeaderDelegate shelfHeaderDelegate) {
        this.shelfHeaderDelegate = shelfHeaderDelegate;
    }

    public void setItemViewDelegate(ItemViewClickListener itemViewDelegate) {
        this.itemViewDelegate = itemViewDelegate;
    }

    public Item getDraggedItem() {
        return draggedItem;
    }

    public void setNaggerActioned(boolean naggerActioned) {
        this.naggerActioned = naggerActioned;
    }

    /**
     * Reports a header whenever the section has a header binder. reloadData always supplies one
     * for section 0.
     */
    @Override
    public boolean hasSectionHeader(int section) {
        return getHeaderForSection(section) != null;
    }
    @Override
    public boolean hasSectionHeader(String section) {
        return getHeaderForSection(section) != null;
    }
    /**
     * Maps the shelf's stored sort type to a selected search bar option. Title, Created and Value
     * carry a descending flag. Any other type becomes manual and leaves descending null. The
     * direction from SortDirection.from then replaces the constructor's direction in every case.
     * For example, Created with descending true gives the CREATED option with
     * SortDirection.from(true).
     */
    private SearchBarSortOption<ShelfSortType> convertToSortOption(ShelfItemsSortType sortType) {
        Boolean descending = null;
        SearchBarSortOption<ShelfSortType> option;
        if (sortType instanceof ShelfItemsSortType.Title) {
            descending = ((ShelfItemsSortType.Title) sortType).getDescending();
            option = new SearchBarSortOption<>(R.string.sort_title_title, ShelfSortType.TITLE);
        } else if (sortType instanceof ShelfItemsSortType.Created) {
            descending = ((ShelfItemsSortType.Created) sortType).getDescending();
            option = new SearchBarSortOption<>(R.string.sort_date_added_title, ShelfSortType.CREATED);
        } else if (sortType instanceof ShelfItemsSortType.Value) {
            descending = ((ShelfItemsSortType.Value) sortType).getDescending();
            option = new SearchBarSortOption<>(R.string.sort_value_title, ShelfSortType.VALUE);
        } else {
            option = new SearchBarSortOption<>(R.string.sort_manual_title, ShelfSortType.MANUAL, SortDirection.NONE);
        }
        option.setSelected(true);
        option.setSortDirection(SortDirection.from(descending));
        return option;
    }

    /**
     * Retries on every call while the default currency is null, and keeps the first helper it
     * manages to create.
     */
    @Nullable
    private CurrencyUtil getCurrencyUtil() {
        if (currencyUtil == null) {
            String currencyCode = Settings.getMine().getDefaultCurrency();
            if (currencyCode != null) {
                currencyUtil = new CurrencyUtil(currencyCode);
            }
        }
        return currencyUtil;
    }

    /**
     * The helper receives this adapter twice: once as its adapter and once as the delegate that
     * decides and performs moves.
     */
    private void setupDragDropHelper(RecyclerView rv) {
        dragDropHelper = new ViewDragDropHelper(this, rv);
        dragDropHelper.setDragDropDelegate(this);
    }

    /**
     * The selection is stored before reloadData so the rebuilt binders read the new sort. Only
     * then is the event tracked and the delegate told.
     */
    private void onSortItems(SearchBarSortOption<ShelfSortType> sortOption) {
        selectedSortOption = sortOption;
        reloadData();
        trackSortOptionClickEvent(sortOption);
        shelfHeaderDelegate.onSortItemsChanged(sortOption);
    }

    /**
     * Picks the analytics name from the sort type and direction. Title treats ascending as the
     * plain name, while date added and value treat descending as plain; the opposite direction
     * adds "Reverse". For example, VALUE with ASCENDING gives "Select Sort Shelf Value Reverse".
     * Manual and any other type use one name.
     */
    private void trackSortOptionClickEvent(SearchBarSortOption<ShelfSortType> option) {
        String newEventName;
        switch (option.getValue()) {
            case TITLE:
                newEventName = option.getSortDirection() == SortDirection.ASCENDING ?
                        "Select Sort Shelf Title" : "Select Sort Shelf Title Reverse";
                break;
            case CREATED:
                newEventName = option.getSortDirection() == SortDirection.DESCENDING ?
                        "Select Sort Shelf Date Added" : "Select Sort Shelf Date Added Reverse";
                break;
            case VALUE:
                newEventName = option.getSortDirection() == SortDirection.DESCENDING ?
                        "Select Sort Shelf Value" : "Select Sort Shelf Value Reverse";
                break;
            default:
                newEventName = "Select Sort Shelf Manual";
                break;
        }
        EventUtil.trackEvent(context, newEventName);
    }

    /**
     * Used for single item values, which are stored as strings. A null string gives a null amount,
     * which shows the not-available text inside the format. The amount is parsed in the user's
     * default currency and always shown in the secondary title color.
     */
    @NonNull
    private CharSequence formatValue(@NonNull Context context,
                                     @StringRes int titleFormat,
                                     @Nullable String rawValue) {
        String currencyCode = Settings.getMine().getDefaultCurrency();
        BigDecimal decimal = rawValue == null ? null : CurrencyUtil.parse(rawValue, currencyCode);
        return formatValue(context, titleFormat, R.color.colorTitleSecondary, decimal);
    }

    /**
     * Without a currency helper it returns the bare not-available string with no styling.
     * Otherwise it formats the amount without a currency code, or not-available for null. It then
     * applies the emphasized style and the given color from the first newline (character 10) to
     * the end, so only the text after the first line break is highlighted.
     */
    private CharSequence formatValue(@NonNull Context context,
                                     @StringRes int titleFormat,
                                     @ColorRes int textColor,
                                     @Nullable BigDecimal value) {
        CurrencyUtil util = getCurrencyUtil();
        if (util == null) {
            return context.getString(R.string.title_not_available);
        }
        String valueStr = context.getString(titleFormat, value != null ? util.composeValueNoCode(value) : context.getString(R.string.title_not_available));
        SpannableString spannableString = new SpannableString(valueStr);
        int start = valueStr.indexOf(10);
        int end = valueStr.length();
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.FontTitle3_Emphasized), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, textColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Binds the Shelf to the header layout. It reports itself to analytics as the shelf owner's
     * avatar, using the owner's id and model.
     */
    final class ShelfHeaderViewBinder extends ModelDataBinder<Shelf, ShelfHeaderViewBinder.ShelfHeaderViewHolder> implements AnalyticsDescriptor {
        private AnalyticsDescriptor parentDescriptor;

        ShelfHeaderViewBinder(Shelf model) {
            super(model);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.shelf_header_layout;
        }

        @Override
        public ShelfHeaderViewHolder newViewHolder(View view) {
            return new ShelfHeaderViewHolder(view);
        }

        /**
         * The order matters: createdBy's visibility is set before it is read further down, so the
         * author line is only built for other people's shelves. The nagger is only configured on
         * the user's own shelf. Click listeners are attached only if a delegate exists at bind
         * time.
         */
        @Override
        public void bindViewHolder(ShelfHeaderViewHolder holder) {
            Shelf shelf = getModel();
            boolean isMine = shelf.isMine();
            holder.shelfTitleView.setText(shelf.getName());
            // The lock indicator shows only for shelves that are not public.
            holder.privateShelfIndicator.setVisibility(shelf.getPrivacyPublic() ? View.GONE : View.VISIBLE);
            holder.shelfAvatar.setModel(shelf.getUser().getAvatar());
            holder.createdBy.setVisibility(isMine ? View.GONE : View.VISIBLE);
            updateShelfSearchBar(holder, shelf);
            updateShelfStats(holder);
            if (isMine) {
                setupNaggers(holder, naggerActioned);
            }
            // The shelf total shows only while sorting by value on the user's own shelf.
            if (selectedSortOption.getValue() == ShelfSortType.VALUE && isMine) {
                holder.layoutValue.setVisibility(View.VISIBLE);
                setValueHeader(holder);
            } else {
                holder.layoutValue.setVisibility(View.GONE);
            }
            if (holder.createdBy.getVisibility() == View.VISIBLE) {
                updateShelfAuthor(holder);
            }
            if (shelfHeaderDelegate != null) {
                holder.watchingCountText.setOnClickListener(v -> shelfHeaderDelegate.onWatchingClick());
                holder.shelfAvatar.setOnClickListener(v -> shelfHeaderDelegate.onUserClick());
                holder.shareCountText.setOnClickListener(v -> shelfHeaderDelegate.onPostCountClick());
                holder.createdBy.setOnClickListener(v -> shelfHeaderDelegate.onUserClick());
            }
        }

        @NotNull
        @Override
        public AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.AVATAR;
        }

        @Override
        public long getDescriptorId() {
            // Identifies the shelf owner, not the shelf, to match the AVATAR descriptor name.
            return getModel().getUser().getModelId();
        }

        @Nullable
        @Override
        public Base57Model getBase57Model() {
            return getModel().getUser();
        }

        @Nullable
        @Override
        public AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Override
        public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
            this.parentDescriptor = analyticsDescriptor;
        }

        @Override
        public int getViewItemId() {
            // -1 for the view item id.
            return -1;
        }

        /**
         * Bolds the last ownerName.length() characters, so the formatted string must end with the
         * name. For example, a 10-character result with a 4-character name is bold from 6 to 10.
         */
        private void updateShelfAuthor(ShelfHeaderViewHolder holder) {
            String ownerName = getModel().getUser().getDisplayName();
            SpannableStringBuilder byEmphasize = new SpannableStringBuilder(holder.itemView.getResources().getString(R.string.user_by_title, ownerName));
            byEmphasize.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT_BOLD),
                    byEmphasize.length() - ownerName.length(), byEmphasize.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.createdBy.setText(byEmphasize);
        }

        /**
         * Hidden on other people's shelves and when fewer than 4 items are loaded: 3 items hide
         * it, 4 show it. A sort change from the bar goes to onSortItems.
         */
        private void updateShelfSearchBar(ShelfHeaderViewHolder holder, Shelf shelf) {
            SearchBarLayout layout = holder.searchBarLayout;
            if (!shelf.isMine() || getDataSource().size() < 4) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setSortOptions(getSearchBarSortOptions());
                if (shelfHeaderDelegate != null) {
                    layout.setOnSearchBoxClickedListener(v -> shelfHeaderDelegate.onSearchClicked(layout.getSelectedSortOption()));
                }
                layout.setOnSortOptionChangedListener(ShelfRecyclerAdapter.this::onSortItems);
                layout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Each count is shown only when it is above zero. A null watcher or post count is treated
         * as zero, so its text is hidden.
         */
        private void updateShelfStats(ShelfHeaderViewHolder holder) {
            long itemsCount = getDataSource().size();
            if (itemsCount > 0) {
                holder.itemCountText.setVisibility(View.VISIBLE);
                holder.itemCountText.setText(StringUtil.getItems(holder.itemView.getResources(), itemsCount));
            } else {
                holder.itemCountText.setVisibility(View.GONE);
            }

            long watchersCount= getModel().getWatchersCount() == null ? 0 : getModel().getWatchersCount();
            if (watchersCount > 0) {
                holder.watchingCountText.setVisibility(View.VISIBLE);
                holder.watchingCountText.setText(StringUtil.getWatching(holder.itemView.getResources(), watchersCount));
            } else {
                holder.watchingCountText.setVisibility(View.GONE);
            }

            long postCount = getModel().getPostCount() == null ? 0 : getModel().getPostCount();
            if (postCount > 0) {
                holder.shareCountText.setVisibility(View.VISIBLE);
                holder.shareCountText.setText(StringUtil.getShares(holder.itemView.getResources(), postCount));
            } else {
                holder.shareCountText.setVisibility(View.GONE);
            }
        }

        /**
         * When the nagger should not show it is hidden. Otherwise both buttons check for a
         * delegate at click time, not at bind time.
         */
        private void setupNaggers(ShelfHeaderViewHolder holder, boolean naggerActioned) {
            if (shouldShowNagger(naggerActioned)) {
                Nagger nagger = holder.nagger;
                nagger.setVisibility(View.VISIBLE);
                nagger.setNegativeClickListener(v -> {
                    if (shelfHeaderDelegate != null) {
                        shelfHeaderDelegate.onNaggerNegativeClick();
                    }
                });
                nagger.setPositiveClickListener(v -> {
                    if (shelfHeaderDelegate != null) {
                        shelfHeaderDelegate.onNaggerPositiveClick();
                    }
                });
            } else {
                holder.nagger.setVisibility(View.GONE);
            }
        }

        /**
         * Shows only when all of these hold: the nagger has not been actioned, the current user is
         * not protected, at least 4 items are loaded, the shelf is public and it has no posts
         * (null counts as 0). For example, a public shelf with 5 items and one post does not show
         * it.
         */
        private boolean shouldShowNagger(boolean naggerActioned) {
            long postCount = getModel().getPostCount() == null ? 0 : getModel().getPostCount();
            return !naggerActioned &&
                    !User.getMe().getIsProtectedUser() &&
                    getDataSource().size() >= 4 &&
                    getModel().getPrivacyPublic() &&
                    postCount == 0;
        }

        /**
         * The options are always manual, title ascending and date added descending, plus value
         * descending when any item has a value. The option whose type matches the current
         * selection is marked selected and takes its direction. If value is selected but no items
         * have values, nothing is marked. The array is cached on the adapter, so later binds reuse
         * it.
         */
        private SearchBarSortOption[] getSearchBarSortOptions() {
            if (searchBarSortOptions == null) {
                List<Item> items = getDataSource();
                boolean hasAnyValuedItems = hasAnyValuedItems(items);
                int optionsCount = hasAnyValuedItems ? 4 : 3;
                SearchBarSortOption[] sortItems = new SearchBarSortOption[optionsCount];
                SearchBarSortOption<ShelfSortType> manualOption = new SearchBarSortOption<>(R.string.sort_manual_title, ShelfSortType.MANUAL, SortDirection.NONE);
                sortItems[0] = manualOption;

                // Add default sort order for each non-Manual ShelfSortType. Descending for dates and value, lexicographical for Title.
                sortItems[1] = new SearchBarSortOption<>(R.string.sort_title_title, ShelfSortType.TITLE, SortDirection.ASCENDING);
                sortItems[2] = new SearchBarSortOption<>(R.string.sort_date_added_title, ShelfSortType.CREATED, SortDirection.DESCENDING);
                if (hasAnyValuedItems) {
                    sortItems[3] = new SearchBarSortOption<>(R.string.sort_value_title, ShelfSortType.VALUE, SortDirection.DESCENDING);
                }

                for (SearchBarSortOption<ShelfSortType> option : sortItems) {
                    if (option.getValue() == selectedSortOption.getValue()) {
                        option.setSelected(true);
                        option.setSortDirection(selectedSortOption.getSortDirection());
                        break;
                    }
                }
                searchBarSortOptions = sortItems;
            }
            return searchBarSortOptions;
        }

        /**
         * Returns false when no default currency is set, which also hides the value sort option. A
         * single paid or estimated value on any item is enough to return true.
         */
        private boolean hasAnyValuedItems(List<Item> items) {
            if (items == null || getCurrencyUtil() == null) {
                return false;
            }

            for (Item item : items) {
                if (item.getEstimatedValue() != null || item.getPaidValue() != null) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Sums values across the shelf's items and shows them in the primary title color, unlike
         * the per-item rows.
         */
        private void setValueHeader(ShelfHeaderViewHolder holder) {
            Context context = holder.itemView.getContext();
            ShelfValue val = getValue(getModel());
            CharSequence purchasePriceString = formatValue(context, R.string.shelf_purchase_price_title, R.color.colorTitle, val.getPaidValue());
            CharSequence currentValueString = formatValue(context, R.string.shelf_current_value, R.color.colorTitle, val.getEstimatedValue());
            holder.valuePaid.setText(purchasePriceString);
            holder.valueEstimated.setText(currentValueString);
        }

        /**
         * Reads items from shelf.getItems(), not from the adapter's data source. Each non-null
         * paid or estimated string is parsed in the default currency and added to its own total.
         */
        @NonNull
        private ShelfValue getValue(Shelf shelf) {
            ShelfValue shelfValue = new ShelfValue();
            String currencyCode = Settings.getMine().getDefaultCurrency();
            for (Item item : shelf.getItems()) {
                String paidValueStr = item.getPaidValue();
                String estimateValueStr = item.getEstimatedValue();

                if (paidValueStr != null) {
                    shelfValue.addPaidValue(CurrencyUtil.parse(paidValueStr, currencyCode));
                }
                if (estimateValueStr != null) {
                    shelfValue.addEstimatedValue(CurrencyUtil.parse(estimateValueStr, currencyCode));
                }
            }
            return shelfValue;
        }

        /**
         * ButterKnife.bind fills the annotated fields from the view using the holder's view
         * binding.
         */
        class ShelfHeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.shelf_avatar)
            RoundImageView shelfAvatar;
            @BindView(R.id.private_shelf_indicator)
            ImageView privateShelfIndicator;
            @BindView(R.id.shelf_title)
            TextView shelfTitleView;
            @BindView(R.id.created_by)
            TextView createdBy;
            @BindView(R.id.wows_count_text)
            TextView itemCountText;
            @BindView(R.id.comment_count_text)
            TextView watchingCountText;
            @BindView(R.id.post_count_text)
            TextView shareCountText;
            @BindView(R.id.shelf_search_bar)
            SearchBarLayout searchBarLayout;
            @BindView(R.id.layout_value)
            View layoutValue;
            @BindView(R.id.title_paid)
            TextView valuePaid;
            @BindView(R.id.title_estimated)
            TextView valueEstimated;
            @BindView(R.id.nagger)
            Nagger nagger;

            public ShelfHeaderViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * An item row that, on top of ItemViewBinder, adds per-item values while sorting by value,
     * long-press dragging for the user's own items, stable row ids and click analytics.
     */
    final class ItemWithButtonViewBinder extends ItemViewBinder implements AnalyticsDescriptor {
        private AnalyticsDescriptor parentDescriptor;
        private final boolean isInMyShelf;

        ItemWithButtonViewBinder(Item model, boolean isInMyShelf) {
            super(model);
            this.isInMyShelf = isInMyShelf;
        }

        /**
         * super runs first so the settings below override it: the author line is hidden and the
         * bottom container is shown.
         */
        @Override
        public void bindViewHolder(ItemViewHolder holder) {
            super.bindViewHolder(holder);
            Item item = getModel();
            Context context = holder.itemView.getContext();
            holder.mAuthorText.setVisibility(View.GONE);
            holder.mBottomContainer.setVisibility(View.VISIBLE);
            if (item.isMine()) {
                // Only the user's own items get a long-press listener. draggedItem is cleared so
                // onDrag sets it fresh. Returning true consumes the press, but only when a drag
                // helper exists.
                holder.itemView.setOnLongClickListener(v -> {
                    if (dragDropHelper != null) {
                        draggedItem = null;
                        dragDropHelper.onStartDrag(holder);
                        return true;
                    }
                    return false;
                });
            }

            // While sorting by value on the user's own shelf, the shop price view gives way to the
            // paid and estimated values. Every other case hides the value layout.
            if (selectedSortOption.getValue() == ShelfSortType.VALUE && isInMyShelf) {
                if (holder.shopPriceAndTimeLeftBeanView.getVisibility() == View.VISIBLE) {
                    holder.shopPriceAndTimeLeftBeanView.setVisibility(View.GONE);
                }
                holder.itemValueLayout.setVisibility(View.VISIBLE);
                CharSequence purchasePriceString = formatValue(context, R.string.shelf_purchase_price_title, item.getPaidValue());
                CharSequence currentValueString = formatValue(context, R.string.shelf_current_value, item.getEstimatedValue());
                holder.valuePaid.setText(purchasePriceString);
                holder.valueEstimated.setText(currentValueString);
            } else {
                holder.itemValueLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getCardBackgroundColor(RecyclerView.ViewHolder holder) {
            // Resolves the color from resources on every call.
            return holder.itemView.getContext().getResources().getColor(R.color.colorBackgroundSecondary);
        }

        @Override
        public float getCardElevation(RecyclerView.ViewHolder holder) {
            return 0;
        }

        @Override
        public long getViewId() {
            // The first call for a given model string asks ModelObjectIds for a new id and stores
            // it. Binders rebuilt later by reloadData for the same string get the same id back.
            if (!idMaps.containsKey(getModel().toString())){
                long newId = ModelObjectIds.getNewId();
                idMaps.put(getModel().toString(), newId);
            }
            return idMaps.get(getModel().toString());
        }

        @Nullable
        @Override
        public View.OnClickListener onClickListener() {
            // Does nothing without a delegate. It dispatches on the clicked view's id: the wows
            // button logs WOW only when the item is not yet wowed, the comments button logs
            // COMMENT, and any other view logs OPEN and opens the item.
            return v -> {
                if (itemViewDelegate == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.wows_button:
                        if (!model.getWows().getWowed()) {
                            DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, this);
                        }
                        itemViewDelegate.onWowsClick((WowButton) v, model);
                        break;
                    case R.id.comments_button:
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, this);
                        itemViewDelegate.onCommentsClick(v, model);
                        break;
                    default:
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);
                        itemViewDelegate.onItemClick(model, null);
                        break;
                }
            };
        }

        @NotNull
        @Override
        public AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.ITEM;
        }

        @Override
        public long getDescriptorId() {
            // Identifies the item itself.
            return getModel().getModelId();
        }

        @Nullable
        @Override
        public Base57Model getBase57Model() {
            return getModel();
        }

        @Nullable
        @Override
        public AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Override
        public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
            this.parentDescriptor = analyticsDescriptor;
        }

        @Override
        public int getViewItemId() {
            // -1 for the view item id.
            return -1;
        }
    }
}
