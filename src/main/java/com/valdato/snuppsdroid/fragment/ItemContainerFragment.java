/*
 * Hosts a swipeable pager of item detail pages, where the list being paged is chosen by the launch
 * arguments. onCreateView reads the data type and IDs and picks a backing collection as the model;
 * for snuppdates it instead picks the snuppdate's item tags. prepareData then finds the opened
 * item in that list to set the starting page. getNavigationDataSource flattens the same source
 * into the items to page through, and createFragment builds one ItemFragment for each of them.
 * While resumed, the fragment listens on the event bus and swaps the toolbar back icon.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.event.ContainerToolbarBackgroundChangedEvent;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPostType;
import com.valdato.snuppsdroid.model.InterestItems;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemCollection;
import com.valdato.snuppsdroid.model.Items;
import com.valdato.snuppsdroid.model.ItemsForSale;
import com.valdato.snuppsdroid.model.ItemsUnshelved;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.PostCollection;
import com.valdato.snuppsdroid.model.RecommendationItems;
import com.valdato.snuppsdroid.model.SearchItems;
import com.valdato.snuppsdroid.model.SearchPrivacyType;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateItemTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are filled in onCreateView, and prepareData and getNavigationDataSource later read
 * the values stored there.
 */
public class ItemContainerFragment extends BaseNavigationContainerFragment<ItemCollection, Item> implements FixedImageSize, SingleTransitionName {
    private String userId;
    private String itemId;
    private String searchQuery;
    private Item item;
    private boolean scrollToComments;
    private Params.ItemDataType type;
    private ChangeModelList<SnuppdateItemTag> itemTags;
    /**
     * Index of the opened item within the paged list. It stays null when the snuppdate path finds
     * no matching tag.
     */
    private Integer initPosition;
    private Integer initialFixedImageSize;
    private String primaryTransitionName;

    /**
     * Copies the intent's extras into the fragment arguments, so the PARAM_ keys read in
     * onCreateView must be set on the launching intent.
     */
    public static ItemContainerFragment newInstance(Intent intent) {
        ItemContainerFragment fragment = new ItemContainerFragment();
        fragment.setArguments(intent
                .getExtras());
        return fragment;
    }

    @Override
    public void setPrimaryTransitionName(String primaryTransitionName) {
        this.primaryTransitionName = primaryTransitionName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, none of the fields below are set and only the layout is inflated.
        Bundle b = getArguments();
        if (b != null) {
            userId = b.getString("PARAM_USER_ID");
            String shelfId = b.getString("PARAM_SHELF_ID");
            itemId = b.getString("PARAM_ITEM_ID");
            searchQuery = b.getString("PARAM_SEARCH_QUERY");
            String searchFilter = b.getString("PARAM_SEARCH_FILTER");
            String snuppdateId = b.getString("PARAM_SNUPPDATE_ID");
            String newsUri = b.getString("PARAM_NEWS_EVENT_URI");
            String activityUri = b.getString("PARAM_ACTIVITY_EVENT_URI");
            String groupId = b.getString("PARAM_GROUP_ID");

            // Looked up once here; prepareData compares tags against this item on the snuppdate
            // path.
            item = Item.get(userId, itemId);

            // The stored int is used as an ordinal of ItemDataType. getInt yields 0 when the key
            // is absent, which selects the first constant.
            type = Params.ItemDataType.values()[b.getInt("PARAM_DATA_TYPE")];
            scrollToComments = b.getBoolean("PARAM_ENTER_COMMENT", false);

            switch (type) {
                case ITEM_DATA_TYPE_ITEMS:
                    setModel(Items.get(userId));
                    break;

                // Both shelf types page through the same shelf; the search variant is narrowed by
                // title later, in getNavigationDataSource.
                case ITEM_DATA_TYPE_SHELF:
                case ITEM_DATA_TYPE_SEARCH_MY_SHELF:
                    setModel(Shelf.get(userId, shelfId));
                    break;

                case ITEM_DATA_TYPE_SINGLE:
                    setModel(new SingleItem(Item.get(userId, itemId)));
                    break;

                case ITEM_DATA_TYPE_SEARCH:
                    // A null query or filter becomes an empty string before it reaches the search
                    // lookup.
                    searchQuery = (searchQuery == null) ? "" : searchQuery;
                    searchFilter = (searchFilter == null) ? "" : searchFilter;
                    Location location = LocationUtil.fromBundle(b, "PARAM_LOCATION");
                    setModel(SearchItems.get(searchQuery, searchFilter, null, groupId, SearchSortType.NONE, null, location));
                    break;

                case ITEM_DATA_TYPE_ACTIVITY:
                    setModel(ActivityEvent.getFromCache(activityUri));
                    break;

                case ITEM_DATA_TYPE_NEWS:
                case ITEM_DATA_TYPE_NEWS_RECOMMEND:
                case ITEM_DATA_TYPE_NEWS_GROUP_POST:
                    setModel(NewsEvent.getFromCache(newsUri));
                    break;

                case ITEM_DATA_TYPE_SNUPPDATE:
                    // No model is set here; the rest of the fragment pages through these tags
                    // whenever model is null.
                    itemTags = Snuppdate.get(userId, snuppdateId).getItemTags();
                    break;

                case ITEM_DATA_TYPE_SEARCH_MY_ITEMS:
                    setModel(SearchItems.getMine(searchQuery, SearchPrivacyType.ALL));
                    break;

                case ITEM_DATA_TYPE_TRENDING_EXPLORE:
                    String interestId = b.getString("PARAM_INTEREST_ID");
                    setModel(InterestItems.get(interestId, SearchSortType.TRENDING));
                    break;

                case ITEM_DATA_TYPE_RECOMMEND_EXPLORE:
                    // Keyed on User.getMe()'s id rather than the userId argument.
                    setModel(RecommendationItems.get(User.getMe().getUserId()));
                    break;

                case ITEM_DATA_TYPE_SALE:
                    setModel(ItemsForSale.get(userId));
                    break;

                case ITEM_DATA_TYPE_SALE_RECOMMEND:
                    // Also keyed on User.getMe()'s id, and it takes the location stored in the
                    // arguments.
                    setModel(RecommendationItems.get(User.getMe().getUserId(), LocationUtil.fromBundle(b, "PARAM_LOCATION")));
                    break;

                case ITEM_DATA_TYPE_UNSHELVED:
                    setModel(ItemsUnshelved.get(userId));
                    break;

                case ITEM_DATA_TYPE_RECENT_GROUP_SEARCH:
                    setModel(SearchItems.get(searchQuery, groupId, SearchSortType.LATEST));
                    break;

                case ITEM_DATA_TYPE_TRENDING_GROUP_SEARCH:
                    setModel(SearchItems.get(searchQuery, groupId, SearchSortType.TRENDING));
                    break;

                case ITEM_DATA_TYPE_SALE_GROUP_SEARCH:
                    // Uses the default location from resources instead of one passed in the
                    // arguments.
                    setModel(SearchItems.get(searchQuery, null, null, groupId, SearchSortType.NONE, null, LocationUtil.getDefaultLocation(getResources())));
                    break;

            }
        }

        return inflater.inflate(R.layout.swipe_navigation_trans_toolbar_layout, container, false);
    }

    @Override
    public void setInitialFixedImageSize(Integer fixedImageSize, Integer initialFixedImageSize) {
        this.initialFixedImageSize = fixedImageSize;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so bus events reach this fragment only while it
        // is resumed.
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Subscribe
    public void onToolbarBackgroundChanged(ContainerToolbarBackgroundChangedEvent event) {
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(event.isBecomeGradient() ? R.drawable.icon_toolbar_backwhite : R.drawable.icon_toolbar_back);
        }
    }

    /**
     * Sets initPosition to the index of the launched item in the list that matches the data type,
     * then forces it into range.
     */
    @Override
    protected void prepareData() {
        super.prepareData();

        switch (type) {
            case ITEM_DATA_TYPE_SEARCH_MY_SHELF:
            case ITEM_DATA_TYPE_SEARCH_MY_ITEMS:
                // These types page through a title-filtered list, so the index is taken from that
                // list rather than from the whole model.
                initPosition = getNavigationDataSource().indexOf(item);
                break;
            case ITEM_DATA_TYPE_NEWS:
            case ITEM_DATA_TYPE_NEWS_RECOMMEND:
            case ITEM_DATA_TYPE_RECOMMEND_EXPLORE:
            case ITEM_DATA_TYPE_TRENDING_EXPLORE:
            case ITEM_DATA_TYPE_ITEMS:
            case ITEM_DATA_TYPE_SHELF:
            case ITEM_DATA_TYPE_SINGLE:
            case ITEM_DATA_TYPE_SEARCH:
            case ITEM_DATA_TYPE_ACTIVITY:
            case ITEM_DATA_TYPE_UNSHELVED:
            case ITEM_DATA_TYPE_SALE_RECOMMEND:
            case ITEM_DATA_TYPE_RECENT_GROUP_SEARCH:
            case ITEM_DATA_TYPE_TRENDING_GROUP_SEARCH:
            case ITEM_DATA_TYPE_SALE_GROUP_SEARCH:
                // A missing model gives position 0. An item that is not in the list gives -1,
                // which is reset to 0 below.
                initPosition = (model == null) ? 0 : model.getItems().indexOf(Item.get(userId, itemId));
                break;
            case ITEM_DATA_TYPE_NEWS_GROUP_POST:
                initPosition = (model == null) ? 0 : getItemsFromGroupPostNewsEvent().indexOf(Item.get(userId, itemId));
                break;
            case ITEM_DATA_TYPE_SNUPPDATE:
                if (itemTags != null) {
                    for (SnuppdateItemTag tag : itemTags) {
                        // If the item appears in several tags, the last matching tag's index wins;
                        // with no match, initPosition stays null.
                        if (tag.getItem().equals(item))
                            initPosition = itemTags.indexOf(tag);
                    }
                }
                break;
            case ITEM_DATA_TYPE_SALE:
                initPosition = (model == null) ? 0 : ((ItemsForSale) model).getSalesItems().indexOf(Item.get(userId, itemId));
                break;
        }
        // The null check runs first because the comparison unboxes initPosition. Example: for the
        // list [A, B, C] and the opened item D, indexOf returns -1, which becomes page 0.
        initPosition = (initPosition != null && initPosition == -1) ? 0 : initPosition;
        // Clamps a position past the end to 0, and finishes the host activity when the list is
        // empty. Example: an empty list gives -1, which is reset to 0, and then 0 >= size 0
        // finishes the activity.
        if (model != null && initPosition != null) {
            if (type == Params.ItemDataType.ITEM_DATA_TYPE_SALE) {
                if (initPosition >= ((ItemsForSale) model).getSalesItems().size()) {
                    if (((ItemsForSale) model).getSalesItems().isEmpty()) {
                        getActivity().finish();
                    }
                    initPosition = 0;
                }
            } else if (type == Params.ItemDataType.ITEM_DATA_TYPE_NEWS_GROUP_POST) {
                List<Item> items = getItemsFromGroupPostNewsEvent();
                if (initPosition >= items.size()) {
                    if (items.isEmpty()) {
                        getActivity().finish();
                    }
                    initPosition = 0;
                }
            } else {
                if (initPosition >= model.getItems().size()) {
                    if (model.getItems().isEmpty()) {
                        getActivity().finish();
                    }
                    initPosition = 0;
                }
            }
        }

        // The snuppdate path has no model, so its position is bounded by the tag list instead.
        if (model == null) {
            if (initPosition != null && itemTags != null && initPosition >= itemTags.size()) {
                if (itemTags.isEmpty()) {
                    getActivity().finish();
                }
                initPosition = 0;
            }
        }
    }

    @Override
    protected BaseChangeList<Item> getNavigationDataSource() {
        BaseChangeList<Item> albumItems = new BaseChangeList<>();
        if (model != null) {
            if (type == Params.ItemDataType.ITEM_DATA_TYPE_SEARCH_MY_SHELF) {
                // A blank query becomes null, which adds no items. Otherwise the match is a
                // case-insensitive substring test on the title: the query "lamp" matches the title
                // "Desk Lamp" because "DESK LAMP" contains "LAMP".
                String query = (searchQuery.trim().length() == 0) ? null : searchQuery.toUpperCase();
                for (Item item : model.getItems()) {
                    if (query != null &&
                            item.getTitle() != null &&
                            item.getTitle().length() > 0 &&
                            item.getTitle().toUpperCase().contains(query)) {
                        albumItems.add(item);
                    }
                }
            } else if (type == Params.ItemDataType.ITEM_DATA_TYPE_SALE) {
                albumItems.addAll(((ItemsForSale) model).getSalesItems());
            } else if (type == Params.ItemDataType.ITEM_DATA_TYPE_NEWS_GROUP_POST) {
                albumItems.addAll(getItemsFromGroupPostNewsEvent());
            } else {
                albumItems.addAll(model.getItems());
            }
        } else if (itemTags != null) {
            // Pages follow tag order, which matches the indexes that prepareData takes from
            // itemTags.
            for (SnuppdateItemTag tag : itemTags) {
                albumItems.add(tag.getItem());
            }
        }
        return albumItems;
    }

    @Override
    protected BaseModelFragment createFragment(Item album, int position) {
        // The && means getInitPosition is only consulted when scrollToComments is set, and only
        // the page at the initial position is told to scroll to comments.
        return ItemFragment.newInstance(album.getUserId(), album.getItemId(), scrollToComments && position == getInitPosition(), true);
    }

    @Override
    protected Integer getInitPosition() {
        return initPosition;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return "";
    }

    @NonNull
    private List<Item> getItemsFromGroupPostNewsEvent() {
        List<Item> items = new ArrayList<>();
        for (GroupPost post : ((PostCollection) getModel()).getGroupPosts()) {
            if (post.getGroupShareableModel() != null && post.getGroupPostType() == GroupPostType.NEW_ITEM_POST) {
                items.add((Item) post.getGroupShareableModel());
            }
        }
        return items;
    }

    /**
     * Wraps one Item as an ItemCollection so the single-item type can use the same paging path as
     * the list types; its list starts with exactly that item.
     */
    class SingleItem extends ModelObject implements ItemCollection {

        private ChangeModelList<Item> items = new ChangeModelList<>();
        private Item item;

        public SingleItem(Item item) {
            super();
            this.item = item;
            items.add(item);
        }

        @Override
        public String getUri() {
            return item.getUri();
        }

        @Override
        public void readFromJson(JSONObject json) throws JSONException {
            // JSON read into this wrapper updates the wrapped item directly.
            item.setFromJson(json);
        }

        @Override
        public boolean isStale() {
            // Stale until ModelObject reports it as loaded.
            return !isLoaded();
        }

        @Override
        public ChangeModelList<Item> getItems() {
            return items;
        }
    }
}
