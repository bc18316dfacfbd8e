/*
 * Shows a grid of item cards whose data, title, empty message, analytics name and layout all
 * depend on a list-type ordinal passed in the fragment arguments. onCreateView reads that type and
 * the related arguments, then picks the model: a cached news or activity event, search results,
 * the session user's unshelved or all items, recommendations, interest items or a group search.
 * Later steps (adapter setup, view binding, menu handling, item taps) branch on the same type
 * field, so it must be set first. For the unshelved and all-items lists, cards can be dragged onto
 * a drag-drop shelves view to add them to a shelf, create a shelf, start a sale listing or delete
 * them, and each of those callbacks reads the adapter's current dragged item. The bus is
 * registered in onResume and unregistered in onPause.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ItemsRecyclerAdapter;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveGridLayoutManager;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.ItemManager;
import com.valdato.snuppsdroid.data.Listeners;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.dialog.ExportDialog;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.listener.ItemViewClickListener;
import com.valdato.snuppsdroid.listener.OnItemDragListener;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Exportable;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.InterestItems;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemCollection;
import com.valdato.snuppsdroid.model.Items;
import com.valdato.snuppsdroid.model.ItemsUnshelved;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.RecommendationItems;
import com.valdato.snuppsdroid.model.SearchItems;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.shelf.CreateShelfBottomSheet;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.DragDropShelvesView;
import com.valdato.snuppsdroid.widget.WowButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Grid listing of Item thumbs for a search term/list of items.
 */
public class ItemListFragment extends BaseRecyclerFragment<ItemCollection,
        ItemsRecyclerAdapter> implements Searchable, ItemViewClickListener,
        OnItemDragListener, ChangedListListener, DragDropShelvesView.OnDropEvent {

    /* Constants.
     */
    private static final String EMPTY = "";

    /* Members.
     */
    private Params.ItemListType               type;
    /**
     * String resource id for the empty-list message; it stays 0 for types that never assign it,
     * and setEmptyDataViewVisibility leaves the text alone in that case.
     */
    private int                               emptyTextId;

    /**
     * Set only for the trending-explore type, where it picks the interest list and is forwarded
     * when an item is opened.
     */
    private String                            interestId;
    /**
     * Read whenever arguments exist; the news and recommend types use it to look up the cached
     * NewsEvent and pass it on when an item is opened.
     */
    private String                            eventUri;
    private String                            activityUri;
    private String                            title;
    /**
     * Last search expression applied; setSearchExpr compares against it to skip reloading the same
     * query, and goToItem forwards it for search and group types.
     */
    private String                            mLastSearchExpr;
    /**
     * Set only for the three group search types; when non-null, enableAnalytics attaches a parent
     * group descriptor.
     */
    private String                            groupId;
    /**
     * Created lazily by getDialogKeyListener and then reused.
     */
    private DialogInterface.OnKeyListener     dialogKeyListener;
    private DialogInterface.OnCancelListener  dialogCancelListener;
    private ActivityEvent                     activityEvent;
    private Base57Model                       descriptorModel;
    private Unbinder                          unbinder;
    /**
     * Chosen per type in onCreateView and read by enableAnalytics from onViewCreated; it can stay
     * null for types that never assign it.
     */
    private AnalyticsViewName                 descriptorName;

    /**
     * Set for the news and activity types from the event's user; when non-null, fillView adds a
     * "by user" subtitle that links to that user's profile.
     */
    protected User ownerHeaderUser = null;

    /**
     * Nullable because not every layout chosen in onCreateView has to contain this view; each use
     * checks it for null.
     */
    @BindView(R.id.drag_drop_view)
    @Nullable
    DragDropShelvesView dragDropView;

    /**
     * Handed to the drag-drop view as its overlay when dragging is enabled.
     */
    @BindView(R.id.overlay_view)
    @Nullable
    View overlayView;

    /**
     * Found in onCreateOptionsMenu, so it is null until the menu has been created; onChangedList
     * checks for that.
     */
    MenuItem editMenu;
    MenuItem exportMenu;

    /* Statics.
     */

    public static ItemListFragment newInstance(Intent intent) {

        // The launching intent's extras become the fragment arguments, so keys such as
        // PARAM_ITEM_LIST_TYPE must be put on the intent.
        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /* Layer.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Default layout, replaced per type in the switch below.
        int layoutId = R.layout.search_items_fragment;

        // If present process fragment arguments.
        //----------------------------------------

        Bundle args = getArguments();

        if (args != null) {

            eventUri   = args.getString("PARAM_EVENT_URI", null);
            String srl = args.getString("PARAM_SEARCH_QUERY");
            // The type travels as an enum ordinal; Bundle.getInt returns 0 when the key is absent,
            // so a missing key maps to the first ItemListType constant.
            type       = Params.ItemListType.values()[args.getInt("PARAM_ITEM_LIST_TYPE")];

            switch (type) {
                case ITEM_LIST_TYPE_NEWS:
                    // The news event must already be cached under eventUri; if it is not, the
                    // hosting activity is finished.
                    NewsEvent ne = NewsEvent.getFromCache(eventUri);

                    if (ne == null) {
                        getActivity().finish();
                    } else {
                        // The title depends on the event kind: the offers-accepting title for
                        // NEW_ITEM_AVAILABLE_FOR_OFFERS, otherwise the items-added title.
                        title = getString((ne.getType() ==
                                           NewsEvent.NewsEventType.NEW_ITEM_AVAILABLE_FOR_OFFERS)
                                ? R.string.listing_offers_accepting_title
                                : R.string.feed_items_added_title);

                        ownerHeaderUser = ne.getUser();
                    }

                    setModel(ne);
                    layoutId = R.layout.shelf_fragment;
                    emptyTextId = R.string.search_empty_title;
                    descriptorName = AnalyticsViewName.ITEM_ADDED;
                    break;

                case ITEM_LIST_TYPE_SEARCH:
                    title = getString(R.string.items_title);
                    // The argument query is applied only when no expression has been set yet, so
                    // recreating the view keeps a query the user typed later instead of reverting
                    // to the launch query.
                    if (mLastSearchExpr == null) {
                        setSearchExpr(srl);
                    }
                    emptyTextId = R.string.search_empty_title;
                    descriptorName = AnalyticsViewName.SEARCH_ITEMS_RESULT;
                    break;

                case ITEM_LIST_TYPE_UNSHELVED:
                    title = getString(R.string.items_unshelved_title);
                    emptyTextId = R.string.items_unshelved_empty_subtitle;
                    // Loads the unshelved items of the signed-in session user.
                    setModel(ItemsUnshelved.get(restApiManager.getSession().getUserId()));
                    descriptorName = AnalyticsViewName.UNSHELVED_ITEMS;
                    layoutId = R.layout.items_layout;
                    break;

                case ITEM_LIST_TYPE_ALL_ITEMS:
                    title = getString(R.string.items_all_title);
                    emptyTextId = R.string.items_all_empty_subtitle;
                    setModel(Items.get(restApiManager.getSession().getUserId()));
                    descriptorName = AnalyticsViewName.ALL_ITEMS;
                    layoutId = R.layout.items_layout;
                    break;

                case ITEM_LIST_TYPE_ACTIVITY:
                    activityUri = args.getString("PARAM_ACTIVITY_EVENT_URI");
                    activityEvent = ActivityEvent.getFromCache(activityUri);

                    // Without a cached activity event the activity is finished, a fallback layout
                    // is chosen and the rest of this case is skipped.
                    if (activityEvent == null) {
                        getActivity().finish();
                        layoutId = R.layout.items_layout;
                        break;
                    }
                    ownerHeaderUser = activityEvent.getUser();
                    // Only wowed and commented events set a title and analytics name; any other
                    // event type leaves both with their earlier values.
                    switch (activityEvent.getType()) {
                        case WOWED_ITEMS:
                            title = getString(R.string.activity_items_wowed_title);
                            descriptorName = AnalyticsViewName.ITEMS_WOWED;
                            break;

                        case COMMENTED_ITEMS:
                            title = getString(R.string.activity_commented_on_title);
                            descriptorName = AnalyticsViewName.ITEMS_COMMENTED;
                            break;
                    }

                    setModel(activityEvent);
                    emptyTextId = R.string.items_unshelved_empty_subtitle;
                    layoutId = R.layout.items_no_dragdrop_layout;
                    break;
                case ITEM_LIST_TYPE_RECOMMEND:
                    // Looks up the cached news event that carries the recommendations, finishing
                    // the activity when it is missing.
                    NewsEvent newsEvent = NewsEvent.getFromCache(eventUri);

                    if (newsEvent == null) {
                        getActivity().finish();
                    }

                    setModel(newsEvent);
                    title = getString(R.string.recommended_items_title);
                    emptyTextId = R.string.search_empty_title;
                    descriptorName = AnalyticsViewName.RECOMMENDED_ITEMS;
                    layoutId = R.layout.items_no_dragdrop_layout;
                    break;

                case ITEM_LIST_TYPE_RECOMMEND_EXPLORE:
                    // Recommendations are loaded for the current user rather than the session user
                    // id used above.
                    setModel(RecommendationItems.get(User.getMe().getUserId()));
                    title = getString(R.string.recommended_items_title);
                    emptyTextId = R.string.search_empty_title;
                    descriptorName = AnalyticsViewName.RECOMMENDED_ITEMS;
                    layoutId = R.layout.items_no_dragdrop_layout;
                    break;
                case ITEM_LIST_TYPE_TRENDING_EXPLORE:
                    interestId = args.getString("PARAM_INTEREST_ID");
                    // The interest id is a required argument for this type.
                    Contracts.ensureNonNull(interestId,
                                            "Fragment argument 'PARAM_INTEREST_ID' is required.");
                    title = getString(R.string.items_trending_title);
                    emptyTextId = R.string.search_empty_title;
                    descriptorName = AnalyticsViewName.TRENDING_ITEMS;
                    setModel(InterestItems.get(interestId, SearchSortType.TRENDING));
                    layoutId = R.layout.items_no_dragdrop_layout;
                    break;
                case ITEM_LIST_TYPE_SALES_GROUP_SEARCH:
                case ITEM_LIST_TYPE_TRENDING_GROUP_SEARCH:
                case ITEM_LIST_TYPE_RECENT_GROUP_SEARCH:
                    // The three group searches share one setup; setupGroupSearchItemList picks the
                    // sort order, title and analytics name from the type, and srl is the query.
                    groupId = args.getString("PARAM_GROUP_ID");
                    setupGroupSearchItemList(groupId, srl);
                    emptyTextId = R.string.search_empty_title;
                    break;

                // Types not listed get no model and use the plain items layout.
                default:
                    layoutId = R.layout.items_layout;
                    break;
            }
        } else {
            // Without arguments, type stays null and only the layout is chosen.
            layoutId = R.layout.items_layout;
        }

        // The layout is inflated only after the switch has chosen it; attachToRoot is false
        // because the fragment manager attaches the view.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound after the base setup; the matching unbind happens in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Drag-drop to shelves is wired only for the user's own item lists, with the view's left
        // margin starting at the full display width and drops reported back to this fragment.
        if (type == Params.ItemListType.ITEM_LIST_TYPE_UNSHELVED
            || type == Params.ItemListType.ITEM_LIST_TYPE_ALL_ITEMS){

            if (dragDropView != null) {
                dragDropView.setMarginLeft(getDisplayWidth(), false);
                dragDropView.setOverlayView(overlayView);
                dragDropView.setOnDropEvent(this);
            }
        } else {
            if (dragDropView != null) {
                dragDropView.setVisibility(View.GONE);
                // For every other type the drag-drop view is hidden and the recycler's item
                // animator is removed.
                recyclerView.setItemAnimator(null);
            }
        }

        // Must run after onCreateView because it reads descriptorName and groupId set there.
        enableAnalytics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int recyclerViewId() {
        return R.id.items_recycler_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The user's own lists hide wow and comment controls; search, news and activity lists show
        // them.
        if (type == Params.ItemListType.ITEM_LIST_TYPE_UNSHELVED
            || type == Params.ItemListType.ITEM_LIST_TYPE_ALL_ITEMS) {
            adapter.setShowWowAndComment(false);
        }

        if (type == Params.ItemListType.ITEM_LIST_TYPE_SEARCH
            || type == Params.ItemListType.ITEM_LIST_TYPE_NEWS
            || type == Params.ItemListType.ITEM_LIST_TYPE_ACTIVITY) {
            adapter.setShowWowAndComment(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus registration lasts only while the fragment is resumed and is paired with the
        // unregister in onPause.
        Bus.register(this);

        // Nothing left to show for unshelved items.
        if (type == Params.ItemListType.ITEM_LIST_TYPE_UNSHELVED && adapter.getItemCount() == 0) {
            // For example, after the user shelves the last unshelved item and returns here, the
            // screen closes.
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clear others.
        //---------------
        menu.clear();

        // The menu is cleared first so only this fragment's items remain, for example none left
        // over from a parent screen.
        inflater.inflate(R.menu.menu_items, menu);

        exportMenu = menu.findItem(R.id.action_export);
        editMenu = menu.findItem(R.id.action_edit_items);

        if (editMenu != null) {
            // Edit is an action view whose button opens the edit-items screen, with a flag saying
            // whether the unshelved list is being edited.
            View editContainer = editMenu.getActionView();
            if (editContainer != null) {
                Button action_edit = editContainer.findViewById(R.id.action_edit);
                action_edit.setOnClickListener((View view) -> {
                    ActivityLauncher.launchEditItems(getActivity(),
                                                     type == Params.ItemListType.ITEM_LIST_TYPE_UNSHELVED);
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_export:
                // Export is handled here; every other menu id goes to the base class.
                onExport();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Edit and export are hidden for these feed and discovery types; the user's own lists and
        // the group searches keep them, with visibility then driven by onChangedList.
        if (type == Params.ItemListType.ITEM_LIST_TYPE_NEWS
                || type == Params.ItemListType.ITEM_LIST_TYPE_ACTIVITY
                || type == Params.ItemListType.ITEM_LIST_TYPE_RECOMMEND
                || type == Params.ItemListType.ITEM_LIST_TYPE_RECOMMEND_EXPLORE
                || type == Params.ItemListType.ITEM_LIST_TYPE_TRENDING_EXPLORE
                || type == Params.ItemListType.ITEM_LIST_TYPE_SEARCH) {
            editMenu.setVisible(false);
            exportMenu.setVisible(false);
        }
    }

    @Override
    public void onChangedList(BaseChangeList list, List<Change> changes) {
        // Edit and export are shown only while the list has items, for example both hide when the
        // last item is removed; news lists are left untouched.
        boolean hasItems = model.getItems().size() > 0;

        if (type != Params.ItemListType.ITEM_LIST_TYPE_NEWS && editMenu != null && exportMenu != null) {
            editMenu.setVisible(hasItems);
            exportMenu.setVisible(hasItems);
        }
    }

    /**
     * Required by an implemented interface; nothing happens on cancel.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onItemClick(Item item, Model model) {
        // A card tap opens the item normally, while the comments click hides the keyboard and
        // passes true so the item screen opens at its comments.
        goToItem(item, false);
    }

    @Override
    public void onWowsClick(WowButton wowButton, Item item) {
        ButtonUtil.handleWowItemButtonClick(wowButton, item);
    }

    @Override
    public void onCommentsClick(View view, Item item) {
        KeyboardUtil.hideKeyboard(getActivity());
        goToItem(item,  true);
    }

    /* Searchable.
     */

    @Override
    public void setSearchExpr(@NotNull String searchExpr) {


        // Null or unchanged expressions are ignored, so setting "lamp" twice in a row reloads the
        // results only once.
        if (searchExpr != null && !searchExpr.equals(mLastSearchExpr))
        {
            mLastSearchExpr = searchExpr;

            SearchItems remoteList;

            // Group search types choose their sort order here; the sales search passes the
            // device's default location from LocationUtil.
            if (type == Params.ItemListType.ITEM_LIST_TYPE_RECENT_GROUP_SEARCH) {
                remoteList = SearchItems.get(mLastSearchExpr, groupId, SearchSortType.LATEST);
            } else if (type == Params.ItemListType.ITEM_LIST_TYPE_TRENDING_GROUP_SEARCH) {
                remoteList = SearchItems.get(mLastSearchExpr, groupId, SearchSortType.TRENDING);
            } else if (type == Params.ItemListType.ITEM_LIST_TYPE_SALES_GROUP_SEARCH) {
                remoteList = SearchItems.get(mLastSearchExpr,
                        null, null, groupId, SearchSortType.NONE,
                                null, LocationUtil.getDefaultLocation(getResources()));

            } else {
                // Every non-group type runs a plain search on the expression.
                remoteList = SearchItems.get(searchExpr, "");
            }

            // When called from onCreateView the adapter does not exist yet; then only the model is
            // set and dataSource supplies its items later.
            if (adapter != null) {
                adapter.setDataSource(remoteList.getItems());
            }

            setModel(remoteList);
        }
    }

    /* Drag listeners.
     */

    @Override
    public void onDrag(Item item) {
        // Shelves the dragged item already belongs to are excluded as drop targets, and the shelf
        // list is reloaded to reflect that.
        if (dragDropView != null) {
            Set<String> excludeShelfIds = new HashSet<>();
            excludeShelfIds.addAll(item.getShelfIds());
            dragDropView.setExcludedShelves(excludeShelfIds);
            dragDropView.getAdapter().reloadData();
        }
    }

    @Override
    public void onCreateShelf() {
        // Shelf creation is offered only while an item is being dragged, since the new shelf is
        // applied to that item.
        if (adapter.getDraggedItem() != null) {
            showCreateShelfDialog();
        }
    }

    @Override
    public void onShelfSelected(Shelf shelf) {
        // The dragged item can be null here; doAddItemToShelf logs that and does nothing.
        doAddItemToShelf(shelf, adapter.getDraggedItem());
    }

    @Override
    public void onSaleSelected() {
        // Opens a new shop listing session for the dragged item, prefills the listing title from
        // the item and starts it with a session record for that item.
        Item dragged = adapter.getDraggedItem();
        EBayListingSession e = (EBayListingSession) ShopPersistence.getInstance(getContext()).newSession(getContext(), dragged, ShopListingAuthority.EBAY);
        e.getCurrentEbayListing().setTitle(dragged.getTitle());
        e.start(new EBayListingSession.SessionRecord(getContext(), dragged, 1));
    }

    @Override
    public void onRemove() {
        // Removal always asks for confirmation through an action sheet before deleting anything.
        doShowRemoveDialog();
    }

    /* Layer.
     */

    @Override
    protected ItemsRecyclerAdapter makeAdapter(Context context) {

        // This fragment receives card taps, wow taps and comment taps from the adapter.
        ItemsRecyclerAdapter adapter = new ItemsRecyclerAdapter(recyclerView);

        adapter.setItemViewDelegate(this);

        if (type == Params.ItemListType.ITEM_LIST_TYPE_SEARCH ||
            type == Params.ItemListType.ITEM_LIST_TYPE_ACTIVITY ||
            type == Params.ItemListType.ITEM_LIST_TYPE_TRENDING_EXPLORE ||
            type == Params.ItemListType.ITEM_LIST_TYPE_RECOMMEND ||
            type == Params.ItemListType.ITEM_LIST_TYPE_RECOMMEND_EXPLORE) {

            // Discovery lists show the author; among them only recommend and trending-explore also
            // show wow and comment from here.
            adapter.setShowAuthor(true);
            adapter.setShowWowAndComment(type == Params.ItemListType.ITEM_LIST_TYPE_RECOMMEND ||
                                         type == Params.ItemListType.ITEM_LIST_TYPE_RECOMMEND_EXPLORE ||
                                         type == Params.ItemListType.ITEM_LIST_TYPE_TRENDING_EXPLORE);

        } else {

            adapter.setShowAuthor(false);
        }

        if (type == Params.ItemListType.ITEM_LIST_TYPE_UNSHELVED ||
            type == Params.ItemListType.ITEM_LIST_TYPE_ALL_ITEMS) {

            // The user's own lists allow dragging items out to shelves but not reordering, and
            // drag starts are reported to onDrag.
            adapter.setReorderable(false);
            adapter.setAllowDragDrop(true);
            adapter.setOnItemDragListener(this);
        }

        return adapter;
    }

    @Override
    protected BaseChangeList dataSource() {
        // With no model yet, an empty change list is returned so the adapter still has a non-null
        // source.
        return (model != null)
               ? model.getItems()
               : new BaseChangeList<>();
    }

    @Override
    protected CardPaddingDecorator getSpaceDecoration() {
        // Half the screen padding is used as both spacing values between cards.
        int space = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
        return new CardPaddingDecorator(space, space, true);
    }

    @Override
    protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
        return new ResponsiveGridLayoutManager(recyclerView);
    }

    /**
     * Sets the empty message text before updating the empty view visibility.
     */
    @Override
    protected void setEmptyDataViewVisibility() {

        // Runs only when resumed and the view exists; the message text is set before the base
        // class toggles the empty view, and a 0 id leaves the layout's text.
        if (isResumed() && getView() != null) {

            TextView tv = getView().findViewById(R.id.empty_items_message);

            int emptyTextId = emptyViewText();
            if (tv != null && emptyTextId != 0) {
                tv.setText(emptyTextId);
            }

            super.setEmptyDataViewVisibility();
        }
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return title;
    }

    @Override
    protected void fillView() {
        super.fillView();
        if (type == Params.ItemListType.ITEM_LIST_TYPE_UNSHELVED
            || type == Params.ItemListType.ITEM_LIST_TYPE_ALL_ITEMS) {
            // For the user's own lists the options menu is enabled only while there are items.
            setHasOptionsMenu(model.getItems().size() > 0);
        }

        // The subtitle is added only when an owner user was taken from a news or activity event.
        if (ownerHeaderUser != null) {
            setSubtitle();
        }
    }

    /* Helpers.
     */

    protected int emptyViewText() {
        // Protected so a subclass can supply a different empty message than the one chosen in
        // onCreateView.
        return emptyTextId;
    }

    private DialogInterface.OnKeyListener getDialogKeyListener() {

        // Built once; the back key dismisses the dialog and reports the event as handled, and
        // other keys pass through.
        if (dialogKeyListener == null) {
            dialogKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            };
        }

        return dialogKeyListener;
    }

    private DialogInterface.OnCancelListener getDialogCancelListener() {

        // A no-op cancel listener, built once and reused.
        if (dialogCancelListener == null) {
            dialogCancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            };
        }

        return dialogCancelListener;
    }

    /**
     *
     * @param item
     * @param isComment
     */
    private void goToItem(Item item, boolean isComment) {

        // Each type opens the item screen with the context of its source list (event URI, search
        // expression, activity URI, interest id or group), while unshelved items open the item
        // editor instead.
        switch (type) {

            case ITEM_LIST_TYPE_NEWS:
                ActivityLauncher.launchItemContainerNews(getActivity(), item, eventUri, isComment);
                break;

            case ITEM_LIST_TYPE_SEARCH:
                ActivityLauncher.launchItemContainerSearch(getActivity(), item,
                                                           mLastSearchExpr, null, isComment);
                break;

            case ITEM_LIST_TYPE_UNSHELVED:
                EditItemFragment.openEditItem(getActivity(), item);
                break;

            case ITEM_LIST_TYPE_ALL_ITEMS:
                ActivityLauncher.launchItemContainerAllItems(getActivity(), item, isComment);
                break;

            case ITEM_LIST_TYPE_ACTIVITY:
                ActivityLauncher.launchItemContainer(getActivity(), item, activityUri, isComment);
                break;

            case ITEM_LIST_TYPE_RECOMMEND:
                ActivityLauncher.launchItemContainerRecommend(getActivity(), item, eventUri);
                break;

            case ITEM_LIST_TYPE_RECOMMEND_EXPLORE:
                ActivityLauncher.launchItemContainerRecommendExplore(getActivity(), item);
                break;

            case ITEM_LIST_TYPE_TRENDING_EXPLORE:
                ActivityLauncher.launchItemContainerTrendingExplore(getActivity(), item, interestId);
                break;

            case ITEM_LIST_TYPE_TRENDING_GROUP_SEARCH:
                // Group searches pass the group id, the last expression and a data type that
                // mirrors the list type.
                ActivityLauncher.launchItemContainerGroupSearch(getContext(), item, groupId,
                        mLastSearchExpr,
                        Params.ItemDataType.ITEM_DATA_TYPE_TRENDING_GROUP_SEARCH);
                break;

            case ITEM_LIST_TYPE_RECENT_GROUP_SEARCH:
                ActivityLauncher.launchItemContainerGroupSearch(getContext(), item, groupId,
                        mLastSearchExpr,
                        Params.ItemDataType.ITEM_DATA_TYPE_RECENT_GROUP_SEARCH);
                break;

            case ITEM_LIST_TYPE_SALES_GROUP_SEARCH:
                ActivityLauncher.launchItemContainerGroupSearch(getContext(), item, groupId,
                        mLastSearchExpr,
                        Params.ItemDataType.ITEM_DATA_TYPE_SALE_GROUP_SEARCH);
                break;

            default:
                // Types without their own case open the item on its own.
                ActivityLauncher.launchItemContainerSingle(getActivity(), item, isComment);
                break;
        }
    }

    /**
     * Configure and fetch the group items for the group object.
     * @param groupId
     * @param searchExpr
     */
    private void setupGroupSearchItemList(String groupId, String searchExpr) {
        // Non-group types return early and leave the model unchanged.
        SearchItems searchItems = null;

        if (type == Params.ItemListType.ITEM_LIST_TYPE_RECENT_GROUP_SEARCH) {
            searchItems = SearchItems.get(searchExpr, groupId, SearchSortType.LATEST);
            descriptorName = AnalyticsViewName.GROUP_RECENT_ITEMS;
            title = getString(R.string.items_recent_title);

        } else if (type == Params.ItemListType.ITEM_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            searchItems = SearchItems.get(searchExpr, groupId, SearchSortType.TRENDING);
            descriptorName = AnalyticsViewName.GROUP_TRENDING_ITEMS;
            title = getString(R.string.items_trending_title);

        } else if (type == Params.ItemListType.ITEM_LIST_TYPE_SALES_GROUP_SEARCH) {
            searchItems = SearchItems.get(searchExpr, null,
                    null, groupId, SearchSortType.NONE,
                    null, LocationUtil.getDefaultLocation(getResources()));
            descriptorName = AnalyticsViewName.GROUP_FOR_SALE_ITEMS;
            title = getString(R.string.items_for_sale_title);

        } else {
            return;
        }

        if (adapter != null) {
            adapter.setDataSource(searchItems.getItems());
        }
        // Records the expression so a later setSearchExpr with the same query does not reload the
        // list.
        mLastSearchExpr = searchExpr;
        setModel(searchItems);
    }

    /**
     * The bold, clickable span is placed over the last displayName.length() characters, so it
     * covers the name only when user_by_title puts the name at the end; for a 12-character result
     * with a 5-character name it spans 7 to 12.
     */
    private void setSubtitle() {
        // Create a text clickable span.
        //-------------------------------
        BoldClickableSpan boldSpan = new BoldClickableSpan();
        boldSpan.setColour(getActivity().getResources().getColor(R.color.colorTitle));
        boldSpan.setListener(() -> {
            ActivityLauncher.launchProfile(getContext(), ownerHeaderUser);
        });

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String displayName = ownerHeaderUser.getDisplayName();
        builder.append(getActivity().getResources().getString(
                R.string.user_by_title, displayName));
        builder.setSpan(
                boldSpan,
                builder.length() - displayName.length(),
                builder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        getToolbar().setSubtitle(builder);
        // Clickable spans respond to taps only with LinkMovementMethod set on the subtitle text
        // view.
        getToolbar().getSubtitleTextView().setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onExport() {
        // Only models implementing Exportable can be exported; for the unshelved and all-items
        // lists an analytics event is tracked first.
        if (!(model instanceof Exportable)) {
            return;
        }

        Exportable e = (Exportable) getModel();

        if (getModel() instanceof ItemsUnshelved) {
            EventUtil.trackEvent(getActivity(),
                    String.format("Select Share %s", "Unshelved Items"));
        } else if (getModel() instanceof Items) {
            EventUtil.trackEvent(getActivity(),
                    String.format("Select Share %s", "All Items"));
        }
        new ExportDialog(getActivity(), e, getSnackBar(null)).showExportDialog();
    }

    private void doShowRemoveDialog(){
        Context c = getContext();
        // No context means the fragment is detached, so no sheet is shown.
        if(c == null){
            return;
        }

        ActionSheetBuilder.create(c)
                .addTitleHint(R.string.item_delete_alert_message)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                        R.drawable.icon_actionsheet_general_delete,
                        R.string.item_delete_action,
                        this::onDeleteItemPermanentlyButtonClicked)
                .showNegativeButton()
                .show();
    }

    private boolean onDeleteItemPermanentlyButtonClicked(ActionSheet sheet, TitledImageButton button) {
        // Deletes the item currently being dragged and returns true to the action sheet.
        doRemoveItem(adapter.getDraggedItem());
        return true;
    }

    private void doAddItemToShelf(Shelf shelf, Item draggedItem) {
        // A drop can arrive without a dragged item; it is logged and ignored.
        if (draggedItem == null) {
            LogUtil.error("Dragged Item is null");
            return;
        }

        // The shelf is added to the item and marked as non-template before saving; a failure shows
        // a toast only if the fragment is still resumed.
        draggedItem.addShelves(shelf);
        shelf.setTemplate(false);

        shelf.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (isResumed()) {
                    showErrorToast(R.string.error_default_message);
                }
            }
        });
    }

    private void doRemoveItem(Item item) {
        // A progress dialog stays up until deletion completes, and a failed delete shows the
        // default error toast.
        MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());
        ItemManager.deleteItem(item, new Listeners.CompletionListener() {
            @Override
            public void onCompletion(boolean isSuccessful) {
                ProgressDialogLauncher.dismiss(dialog);
                if(!isSuccessful) {
                    showErrorToast(R.string.error_default_message);
                }
            }
        });
    }

    private void showCreateShelfDialog() {
        // When the bottom sheet reports a finished shelf, onShelfCreated attaches it to the
        // dragged item.
        CreateShelfBottomSheet modalBottomSheet = CreateShelfBottomSheet.newInstance();
        modalBottomSheet.setDoneConsumer((shelf) -> {
            onShelfCreated(shelf);
        });
        modalBottomSheet.show(getChildFragmentManager(), modalBottomSheet.getClass().getName());
    }

    private void onShelfCreated(Shelf shelf) {
        // The new shelf is inserted at the front of its owner's cached shelf list, then appended
        // to a copy of the dragged item's shelves, which is set back on the item and saved without
        // a listener.
        Shelves shelves = Shelves.get(shelf.getUserId());
        shelves.getShelves().add(0, shelf);

        Item item = Item.get(User.getMe().getUserId(), adapter.getDraggedItem().getItemId());
        List<Shelf> currentShelves = item.getShelvesCopy();
        currentShelves.add(shelf);
        item.setShelves(currentShelves);
        item.save(null);
    }

    private void enableAnalytics() {
        // The descriptor gets a fresh model id and the recycler view id; for group searches a
        // group-search descriptor for the group is set as its parent.
        AnalyticsDescriptorObject descriptorObject = new AnalyticsDescriptorObject(descriptorName, ModelObjectIds.getNewId(), recyclerViewId(), null);

        if(groupId != null) {
            Group group = Group.get(groupId);
            descriptorObject.setParentDescriptor(new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH, group.getModelId(), getId(), group));
        }
        enableAnalytics(descriptorObject);
    }
}
