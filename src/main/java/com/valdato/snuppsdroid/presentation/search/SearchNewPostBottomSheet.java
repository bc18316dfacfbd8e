/*
 * Shows a bottom-sheet dialog in which the user picks one of their own items, shelves or
 * Snuppdates to attach to a group post, and passes the choice to the consumer set with
 * setDoneConsumer. A radio group switches the tab, and each tab keeps one adapter that is built
 * the first time the tab is used. Each query change rebuilds that tab's data model: a blank query
 * lists the user's own collection, any other text runs a paged search, and an
 * InfiniteScrollManager listens to both the list and the RecyclerView to load more. A selection, a
 * cancel and hiding the sheet each call raiseOnContentSelected, the last two with null. The group
 * id comes from the arguments written by newInstance, and that group's privacy decides which
 * shelves and Snuppdates are offered.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveGridLayoutManager;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.fragment.BaseBottomSheetDialogFragment;
import com.valdato.snuppsdroid.fragment.Searchable;
import com.valdato.snuppsdroid.helper.InfiniteScrollManager;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Items;
import com.valdato.snuppsdroid.model.SearchItems;
import com.valdato.snuppsdroid.model.SearchPrivacyType;
import com.valdato.snuppsdroid.model.SearchShelves;
import com.valdato.snuppsdroid.model.SearchSnuppdates;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.search.adapter.EmbeddedSearchRecyclerAdapter;
import com.valdato.snuppsdroid.presentation.viewbinder.SmallSnuppdateCardViewBinder;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DialogUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewBinder.AddNewButtonViewDataBinder;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.OnShareableSelectedDelegate;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * When open the group is public we only allow user add public elements to the group discussion
 * When group is private, we open all elements
 */
public class SearchNewPostBottomSheet extends BaseBottomSheetDialogFragment implements Searchable, BaseRecyclerView.OnRecyclerEmptyListener, OnShareableSelectedDelegate {

    /**
     * Query input; every text change reruns the search for the checked tab.
     */
    @BindView(R.id.toolbar_search)
    EditText toolbarSearch;

    /**
     * Clear button, visible only while the query is non-empty.
     */
    @BindView(R.id.right_icon_search_bar)
    ImageView rightIconSearchBar;

    @BindView(R.id.left_icon_search_bar)
    ImageView leftIconSearchBar;

    /**
     * Tabs for items, shelves and Snuppdates; the checked id also keys positionMap.
     */
    @BindView(R.id.radio_buttons)
    RadioGroup radioButtons;

    @BindView(R.id.recycler_view)
    BaseRecyclerView recyclerView;

    @BindView(R.id.root_layout)
    ViewGroup rootLayout;

    @BindView(R.id.header)
    ViewGroup headerLayout;

    /**
     * Visible only when a non-blank query yields an empty data set.
     */
    @BindView(R.id.emptyStateLayout)
    View emptyView;

    @BindView(R.id.empty_state_message)
    TextView emptyStateMessageTextView;

    /**
     * Loaded in setupDialog; its public flag limits shelf and Snuppdate results to public ones.
     */
    private Group currentGroup;
    /**
     * Receives the chosen shareable, or null when the sheet is cancelled or hidden.
     */
    private ConsumerOf<GroupShareable> doneConsumer;
    /**
     * Last pick; reset to null on each tab change.
     */
    private GroupShareable shareable;
    /**
     * Each adapter is built on first use of its tab and then reused, so switching back keeps the
     * same adapter and its scroll observer.
     */
    private EmbeddedSearchRecyclerAdapter<Snuppdate> snuppdatesAdapter;
    private EmbeddedSearchRecyclerAdapter<Shelf> shelvesAdapter;
    private EmbeddedSearchRecyclerAdapter<Item> itemsAdapter;
    /**
     * Set in onChooseTab; performSearch switches on it.
     */
    private GroupShareableType shareableType;
    /**
     * Pager for the current data model, replaced on every search after the old one is detached;
     * null after a blank shelf query.
     */
    private InfiniteScrollManager infiniteScrollManager;
    /**
     * Maps a radio button id to the first visible adapter position last seen on that tab.
     */
    private final Map<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Starts empty, so the first search lists the user's own collection.
     */
    private String lastQuery = "";
    /**
     * Result of the last onEmptyDataCheck, read by setEmptyDataViewVisibility.
     */
    private boolean emptyState;

    /**
     * The group id is stored in the fragment arguments so that setupDialog can load the group from
     * it.
     */
    public static SearchNewPostBottomSheet newInstance(String currentGroupId) {
        SearchNewPostBottomSheet sheet = new SearchNewPostBottomSheet();
        Bundle args = new Bundle();
        args.putString("PARAM_GROUP_ID", currentGroupId);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onShareableSelected(GroupShareable shareable) {
        // Reached from the card click listeners; stores the pick and reports it to the consumer at
        // once.
        this.shareable = shareable;
        raiseOnContentSelected(this.shareable);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Process initialization steps
        View view = View.inflate(getContext(),
                R.layout.layout_post_group_search_view, null);
        // Binding must come before any of the bound views are touched below.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // design_bottom_sheet is the Material container that wraps the content view; its behavior
        // forwards state changes to onBottomSheetStateChanged.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(getBottomSheetCallback());

        DialogUtil.setSoftInputAdjustPan(this);
        ValdatoTheme.applyRoundedCornersDialogTheme(dialog);

        // Setup variables
        Bundle args = getArguments();
        if(args != null) {
            // Looks the group up by the id that newInstance stored.
            currentGroup = Group.get(args.getString("PARAM_GROUP_ID"));
        }

        // Each scroll stores the first visible position under the tab that is checked at that
        // moment.
        recyclerView.addOnScrollListener(getOnScrollListener());
        recyclerView.setItemAnimator(null);

        // Initialize the view
        initializeViews();
        // Registers the sheet for analytics under the group search view name.
        enableAnalytics(new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH, 2131427637L, -1, null));
    }

    @Override
    public void setSearchExpr(@NotNull String query) {
        // The query is kept so that a later tab switch reruns it for the new type.
        lastQuery = query;
        performSearch(shareableType, lastQuery);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling reports null, so the caller learns that nothing was chosen.
        raiseOnContentSelected(null);
    }

    @OnClick(R.id.right_icon_search_bar)
    public void onClearInput() {
        // Clearing the text fires afterTextChanged, which hides this icon and searches with an
        // empty query, bringing back the user's own list.
        toolbarSearch.setText("");
    }

    @OnTextChanged(value = R.id.toolbar_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the icon's layout space while it is hidden.
        rightIconSearchBar.setVisibility(toolbarSearch.getText().toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        setSearchExpr(toolbarSearch.getText().toString());
    }

    public void setDoneConsumer(ConsumerOf<GroupShareable> listener) {
        this.doneConsumer = listener;
    }

    @Override
    public boolean onEmptyDataCheck(int count) {
        ModelRecyclerViewAdapter adapter = (ModelRecyclerViewAdapter) recyclerView.getAdapter();
        if(adapter == null){
            return false;
        }

        // Empty only when a data source exists and holds nothing, so an adapter without a source
        // never shows the empty state.
        emptyState = adapter.getDataSource() != null && adapter.isDataSetEmpty();
        setEmptyDataViewVisibility();

        return emptyState;
    }

    @NonNull
    private RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event, so the map holds the latest first visible position
                // for the checked tab.
                saveCurrentScrollPosition(radioButtons.getCheckedRadioButtonId());
            }
        };
    }

    private void raiseOnContentSelected(GroupShareable options) {
        // With no consumer set, the selection is dropped.
        if (doneConsumer != null) {
            doneConsumer.accept(options);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback getBottomSheetCallback() {
        return new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                onBottomSheetStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // DO nothing
            }
        };
    }

    private void onBottomSheetStateChanged(int newState) {
        // The space below the header. For example, a 1200 px root and a 200 px header give the
        // list a minimum height of 1000 px.
        int height = rootLayout.getMeasuredHeight() - headerLayout.getMeasuredHeight();
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN:
                // Dragging the sheet to hidden counts as a cancel: null is reported before the
                // dialog is dismissed.
                raiseOnContentSelected(null);
                getDialog().dismiss();
                break;

            case BottomSheetBehavior.STATE_EXPANDED:
            case BottomSheetBehavior.STATE_COLLAPSED:
                recyclerView.setMinimumHeight(height);
                break;
        }
    }

    private void setEmptyDataViewVisibility(){

        // The method returns without changes until the fragment is resumed and the empty view is
        // bound.
        if (!isResumed() || emptyView == null) {
            return;
        }

        // With a blank query the empty state never shows, because the list then holds the user's
        // own collection.
        if(!StringUtil.isNotNullNotEmpty(lastQuery)) {
            emptyView.setVisibility(View.GONE);
            return;
        }

        Context context = getContext();
        if (context != null) {
            I18n loc = new I18n(context);
            // The empty message is built from the query the user typed.
            emptyStateMessageTextView.setText(loc.searchEmptySubtitle(lastQuery == null ? "" : lastQuery));
        }

        emptyView.setVisibility(emptyState ? View.VISIBLE : View.GONE);
    }

    private void initializeViews() {
        // The left icon is hidden at start; the right icon clears the input when clicked.
        leftIconSearchBar.setVisibility(View.GONE);
        rightIconSearchBar.setVisibility(View.INVISIBLE);

        // The scroll helpers cast this layout manager to GridLayoutManager.
        recyclerView.setLayoutManager(new ResponsiveGridLayoutManager(recyclerView));
        recyclerView.setRecyclerEmptyListener(this);

        radioButtons.setOnCheckedChangeListener((group, checkedId) -> onChooseTab(group, checkedId));
        // Checking the first tab fires the listener, so onChooseTab sets shareableType and runs
        // the first search here, before any text is typed.
        radioButtons.check(R.id.action_items);
    }

    private void onChooseTab(RadioGroup group, int checkedId) {
        // A pick from the previous tab is dropped when the type changes.
        shareable = null;

        switch (checkedId){
            case R.id.action_items:
                shareableType = GroupShareableType.ITEM;
                setupViewForSearchItems();
                EventUtil.trackScreen(getContext(), "Start Discussion Attach Item");
                break;

            case R.id.action_shelves:
                shareableType = GroupShareableType.SHELF;
                setupViewForSearchShelves();
                EventUtil.trackScreen(getContext(), "Start Discussion Attach Shelf");
                break;

            case R.id.action_snuppdates:
                shareableType = GroupShareableType.SNUPPDATE;
                setupViewForSearchSnuppdates();
                EventUtil.trackScreen(getContext(), "Start Discussion Attach Moment");
                break;
        }

        // Reruns the current query for the new type, so the typed text still applies after a tab
        // switch.
        performSearch(shareableType, lastQuery);
    }

    private void resumeScrollPosition(int checkedId) {
        Integer position = positionMap.get(checkedId);
        // A tab that has not been scrolled yet starts at position 0.
        position = position == null ? 0 : position;

        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
                .getLayoutManager();

        int firstPos = layoutManager.findFirstVisibleItemPosition();
        // Skipping when the list is already in place avoids a needless scroll on every data
        // change.
        if(firstPos == position) {
            return;
        }

        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    private void saveCurrentScrollPosition(int checkedId) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
                .getLayoutManager();

        int position = layoutManager.findFirstVisibleItemPosition();
        positionMap.put(checkedId, position);
    }

    private SectionAwareInsetDecoration createItemDecoration() {
        Context context = getContext();
        // 16 dp converted to pixels, for example 48 px on a density-3 screen.
        int inset = DisplayUtil.dpToPx(context, 16);
        SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(inset, 0);
        decoration.setAdjustElementWidth(true);
        return decoration;
    }

    @NotNull
    private SearchSnuppdates createSearchSnuppdatesModel(@NotNull String query) {
        // A public group limits results to public Snuppdates; a private group searches all of
        // them.
        SearchSnuppdates search = SearchSnuppdates.getMine(query, currentGroup.getPrivacyPublic() ? SearchPrivacyType.PUBLIC : SearchPrivacyType.ALL);
        // The page size is one above the configured recommendation, for example 21 when the
        // recommendation is 20.
        search.setPageSize(Configuration.getInstance().nextPageSizeRecommendation() + 1L);
        search.refresh();
        return search;
    }

    @NotNull
    private Snuppdates createSnuppdatesModel() {
        // A blank query lists the current user's own Snuppdates with no privacy filter here; the
        // Snuppdate binder factory applies the group's rule later.
        Snuppdates searchModel = Snuppdates.get(User.getMe().getUserId());
        searchModel.refresh();
        return searchModel;
    }

    @NotNull
    private SearchShelves createSearchShelvesModel(@NotNull String query) {
        SearchShelves search = SearchShelves.getMine(query, currentGroup.getPrivacyPublic() ? SearchPrivacyType.PUBLIC : SearchPrivacyType.ALL);
        search.setPageSize(Configuration.getInstance().nextPageSizeRecommendation() + 1L);
        search.refresh();
        return search;
    }

    @NotNull
    private Shelves createShelvesModel() {
        Shelves shelves = Shelves.get(User.getMe().getUserId());
        shelves.refresh();
        return shelves;
    }

    @NotNull
    private SearchItems createSearchItemsModel(@NonNull String query) {
        // Items are searched with ALL privacy even in a public group, and itemViewBinderCreator
        // does not filter them by privacy.
        SearchItems search = SearchItems.getMine(query, SearchPrivacyType.ALL);
        search.setPageSize(Configuration.getInstance().nextPageSizeRecommendation() + 1L);
        search.refresh();
        return search;
    }

    @NotNull
    private Items createItemsModel() {
        Items items = Items.get(User.getMe().getUserId());
        items.refresh();
        return items;
    }

    private void setupViewForSearchItems() {
        // Swapping adapters on the same RecyclerView is what switches the visible tab.
        itemsAdapter = getSearchItemsAdapter();
        removeRecyclerViewDecoration();
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(itemsAdapter);
    }

    private EmbeddedSearchRecyclerAdapter<Item> getSearchItemsAdapter() {
        // Built once from the loading layout, the add-new button binder and a per-item binder
        // factory. The observer restores this tab's saved position whenever the adapter reports a
        // full data change.
        if (itemsAdapter == null) {
            itemsAdapter = new EmbeddedSearchRecyclerAdapter<>(
                    R.layout.item_card_loading_layout,
                    createNewItemViewBinder(AddNewButtonViewDataBinder.TYPE_ITEM),
                    this::itemViewBinderCreator);
            itemsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    resumeScrollPosition(R.id.action_items);
                }
            });
        }
        return itemsAdapter;
    }

    // TYPE_ITEM adds a new item, any other opens the snuppdate capture
    private ViewDataBinder createNewItemViewBinder(@AddNewButtonViewDataBinder.NewButtonAppearance int state) {
        // TYPE_ITEM adds a new item; any other value opens the moment capture.
        AddNewButtonViewDataBinder binder = new AddNewButtonViewDataBinder(state);
        // Add item is launched with this fragment as the requester, and capture is launched with
        // the parent fragment.
        binder.setOnClickListener(state == AddNewButtonViewDataBinder.TYPE_ITEM ?
                (ViewHolderClickListener<AddNewButtonViewDataBinder>) (view, holder) ->
                        ActivityLauncher.launchAddItem(this.getActivity(), this, null) :
                (ViewHolderClickListener<AddNewButtonViewDataBinder>) (view, holder) ->
                        ActivityLauncher.launchSnuppdateCapture(this.getParentFragment(), this.getActivity()));
        return binder;
    }

    private ItemCardViewBinder itemViewBinderCreator(Item item) {
        ItemCardViewBinder binder = new ItemCardViewBinder(item, false, false);
        // Clicking a card reports its bound model at once as the chosen shareable.
        binder.setOnClickListener((view, holder) -> {
            Item model = holder.getModel();
            onShareableSelected(model);
        });
        return binder;
    }

    private void setupViewForSearchShelves() {
        shelvesAdapter = getSearchShelvesAdapter();
        removeRecyclerViewDecoration();
        // Shelves get no inset decoration, unlike items and Snuppdates.
        recyclerView.setAdapter(shelvesAdapter);
    }

    private void removeRecyclerViewDecoration(){
        // Only the decoration at index 0 is removed. Each setup removes one before it adds one, so
        // at most one inset decoration is attached at any time.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    private EmbeddedSearchRecyclerAdapter<Shelf> getSearchShelvesAdapter() {
        if (shelvesAdapter == null) {
            // Shelves have no add-new binder, and performSearchShelves never toggles an add
            // button.
            shelvesAdapter = new EmbeddedSearchRecyclerAdapter<>(
                    R.layout.shelf_card_loading_layout,
                    null,
                    this::shelfViewBinderCreator);
            shelvesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    resumeScrollPosition(R.id.action_shelves);
                }
            });
        }
        return shelvesAdapter;
    }

    private ShelfCardViewBinder shelfViewBinderCreator(Shelf shelf) {
        // In a public group a private shelf gets no binder; null is returned, for blank-query
        // lists as well as search results.
        if (currentGroup.getPrivacyPublic() && !shelf.getPrivacyPublic()) {
            return null;
        }

        ShelfCardViewBinder binder = new ShelfCardViewBinder(shelf, false, true);
        binder.setOnClickListener((view, holder) -> {
            Shelf model = holder.getModel();
            onShareableSelected(model);
        });
        return binder;
    }

    private void setupViewForSearchSnuppdates() {
        snuppdatesAdapter = getSearchSnuppdatesAdapter();
        removeRecyclerViewDecoration();
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(snuppdatesAdapter);
    }

    private EmbeddedSearchRecyclerAdapter<Snuppdate> getSearchSnuppdatesAdapter() {
        if (snuppdatesAdapter == null) {
            snuppdatesAdapter = new EmbeddedSearchRecyclerAdapter<>(
                    R.layout.snuppdate_card_loading_layout,
                    createNewItemViewBinder(AddNewButtonViewDataBinder.TYPE_SNUPPDATE),
                    this::snuppdateViewBinderCreator);
            snuppdatesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    resumeScrollPosition(R.id.action_snuppdates);
                }
            });
        }
        return snuppdatesAdapter;
    }

    private SmallSnuppdateCardViewBinder snuppdateViewBinderCreator(Snuppdate snuppdate) {
        // Same privacy rule as for shelves: in a public group a private Snuppdate gets null
        // instead of a card binder.
        if (currentGroup.getPrivacyPublic() && !snuppdate.getPrivacyPublic()) {
            return null;
        }
        SmallSnuppdateCardViewBinder binder = new SmallSnuppdateCardViewBinder(snuppdate, 33);
        binder.setOnClickListener((view, holder) -> {
            Snuppdate model = holder.getModel();
            onShareableSelected(model);
        });
        return binder;
    }

    private void performSearch(GroupShareableType shareableType, String query) {
        // The previous pager is detached first, so an old query's model no longer loads pages on
        // scroll.
        if(infiniteScrollManager != null) {
            recyclerView.removeOnScrollListener(infiniteScrollManager);
        }
        // A blank or whitespace query switches each branch to the user's own collection.
        boolean isNullOrWhitespace = StringUtil.isNullOrWhitespace(query);
        switch (shareableType) {
            case ITEM:
                performSearchItems(query, isNullOrWhitespace);
                break;
            case SNUPPDATE:
                performSearchSnuppdates(query, isNullOrWhitespace);
                break;
            case SHELF:
                // Shelves receive only the query and test it for blankness themselves.
                performSearchShelves(query);
                break;
        }
    }

    private void performSearchSnuppdates(@NotNull String query, boolean isNullOrWhitespace) {
        ChangeModelList<Snuppdate> snuppdates;
        if (isNullOrWhitespace) {
            Snuppdates searchModel = createSnuppdatesModel();
            snuppdates = searchModel.getSnuppdates();

            infiniteScrollManager = new InfiniteScrollManager(searchModel);
        } else {
            SearchSnuppdates searchModel = createSearchSnuppdatesModel(query);
            snuppdates = searchModel.getSnuppdates();

            infiniteScrollManager = new InfiniteScrollManager(searchModel);
        }

        // The add-new button shows only for the blank-query list.
        snuppdatesAdapter.setShowAddButton(isNullOrWhitespace);
        // The new pager listens both to scrolling and to list changes of the new model.
        recyclerView.addOnScrollListener(infiniteScrollManager);
        snuppdatesAdapter.setDataSource(snuppdates);
        snuppdates.addListener(infiniteScrollManager);
    }

    private void performSearchShelves(@NotNull String query) {
        ChangeModelList<Shelf> shelves;
        if (StringUtil.isNullOrWhitespace(query)) {
            Shelves searchModel = createShelvesModel();
            shelves = searchModel.getShelves();
            // The user's own shelves are not paged, so no pager is attached and performSearch has
            // nothing to detach next time.
            infiniteScrollManager = null;
        } else {
            SearchShelves searchModel = createSearchShelvesModel(query);
            shelves = searchModel.getShelves();

            infiniteScrollManager = new InfiniteScrollManager(searchModel);
            recyclerView.addOnScrollListener(infiniteScrollManager);
            shelves.addListener(infiniteScrollManager);
        }
        shelvesAdapter.setDataSource(shelves);
    }

    private void performSearchItems(@NotNull String query, boolean isNullOrWhitespace) {
        ChangeModelList<Item> items;
        if (isNullOrWhitespace) {
            Items searchModel = createItemsModel();
            items = searchModel.getItems();
            infiniteScrollManager = new InfiniteScrollManager(searchModel);
        } else {
            SearchItems searchModel = createSearchItemsModel(query);
            items = searchModel.getItems();
            infiniteScrollManager = new InfiniteScrollManager(searchModel);
        }

        // The add-new button is shown only for the user's own list and not for search results.
        itemsAdapter.setShowAddButton(isNullOrWhitespace);
        itemsAdapter.setDataSource(items);
        // The new pager listens both to list changes and, on the next line, to scrolling.
        items.addListener(infiniteScrollManager);
        recyclerView.addOnScrollListener(infiniteScrollManager);
    }

}
