/*
 * Hosts swipe pages with one ShelfFragment per shelf, starting at the shelf named in the
 * arguments. onCreateView reads a data type from the arguments and chooses the source. The item
 * type keeps a copy of the item's shelves and sets no model, while the other handled types set a
 * model whose shelf list is paged. prepareData finds the start shelf's index in the same list that
 * getNavigationDataSource pages through, falling back to 0. onPause stores the current page in
 * that same position field.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.InterestShelves;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.RecommendationShelves;
import com.valdato.snuppsdroid.model.SearchShelves;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShelfCollection;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.Watching;
import com.valdato.snuppsdroid.presentation.shelf.ShelfFragment;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShelfContainerFragment extends BaseNavigationContainerFragment<ShelfCollection, Shelf> {
  /**
   * Read by getInitPosition. prepareData sets it, and onPause replaces it with the current page.
   * It is null until one of them runs.
   */
  private Integer initPosition;
  private Shelf shelf;
  /**
   * Used only for the item data type, where no model is set.
   */
  private List<Shelf> shelvesCopy;
  private Params.ShelfDataType type;
  private boolean showPublicOnly;

  private String userId;
  private String shelfId;
  public ShelfContainerFragment() {
    super();
  }

  /**
   * All extras of the intent become the fragment's arguments.
   */
  public static ShelfContainerFragment newInstance(Intent intent) {
    ShelfContainerFragment fragment = new ShelfContainerFragment();
    Bundle args = intent.getExtras();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args != null) {
      userId = args.getString("PARAM_USER_ID");
      shelfId = args.getString("PARAM_SHELF_ID");
      String itemId = args.getString("PARAM_ITEM_ID");
      String query = args.getString("PARAM_SEARCH_QUERY");
      String filter = args.getString("PARAM_SEARCH_FILTER");
      String otherUserId = args.getString("PARAM_WATCHING_USER_ID");
      // Query and filter default to empty so the search lookups get a string for them.
      if (query == null) {
        query = "";
      }
      if (filter == null) {
        filter = "";
      }
      String activityEventUri = args.getString("PARAM_ACTIVITY_EVENT_URI");

      shelf = Shelf.get(userId, shelfId);

      // The type arrives as an ordinal int. A missing key reads as 0, the first constant, and a
      // value past the last constant throws.
      type = Params.ShelfDataType.values()[args.getInt("PARAM_DATA_TYPE")];
      showPublicOnly = args.getBoolean("PARAM_PUBLIC_ONLY", false);
      String groupId = args.getString("PARAM_GROUP_ID");
      switch (type) {
        case SHELF_DATA_TYPE_SHELVES:
          setModel(Shelves.get(userId));
          break;

        case SHELF_DATA_TYPE_ITEM:
          // No model is set for this type; the navigation list later comes from shelvesCopy.
          Item item = Item.get(userId, itemId);
          shelvesCopy = item.getShelvesCopy();
          break;

        case SHELF_DATA_TYPE_SEARCH:
          setModel(SearchShelves.get(query, filter, null, groupId, SearchSortType.NONE, null));
          break;

        case SHELF_DATA_TYPE_ACTIVITY:
          setModel(ActivityEvent.getFromCache(activityEventUri));
          break;

        case SHELF_DATA_TYPE_RECOMMEND:
          setModel(NewsEvent.getFromCache(activityEventUri));
          break;

        case SHELF_DATA_TYPE_RECOMMEND_EXPLORE:
          setModel(RecommendationShelves.get(User.getMe().getUserId()));
          break;
        case SHELF_DATA_TYPE_TRENDING_EXPLORE:
          final String interest = args.getString("PARAM_INTEREST_ID");
          InterestShelves shelves = InterestShelves.get(interest, SearchSortType.TRENDING);
          setModel(shelves);
          break;
        case SHELF_DATA_TYPE_WATCHING:
          setModel(Watching.get(otherUserId));
          break;

        case SHELF_DATA_TYPE_RECENT_GROUP_SEARCH:
          setModel(SearchShelves.get(query, groupId, SearchSortType.LATEST));
          break;

        case SHELF_DATA_TYPE_TRENDING_GROUP_SEARCH:
          setModel(SearchShelves.get(query, groupId, SearchSortType.TRENDING));
          break;

        default:
          break;
      }
    }

    View rootView = inflater.inflate(R.layout.shelf_swipe_navigation_layout, container, false);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();

    initPosition = swipeViewPager.getCurrentItem();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Result of picking a shelf
      case Params.REQUEST_CAMERA_COMPLETE:
        // A null shelf id opens the unshelved items list. An id equal to the current shelf's keeps
        // this page, and any other id opens that shelf for the current shelf's user.
        if (resultCode == Activity.RESULT_OK && data != null) {
          String shelfId = data.getStringExtra("PARAM_SHELF_ID");
          if (shelfId == null) {
            ActivityLauncher.launchItemsListUnshelved(getActivity());
          } else {
            Shelf shelf = getCurrentModel();
            if (shelf != null && !shelfId.equals(shelf.getShelfId())) {
              ActivityLauncher.launchShelf(getActivity(), Shelf.get(shelf.getUserId(), shelfId));
            }
          }
        }
        break;
    }
  }

  @Override
  protected void prepareData() {
    super.prepareData();

    // The index must come from the same list getNavigationDataSource returns, for example the
    // public-only filtered list, or the start page would show a different shelf.
    switch (type) {
      case SHELF_DATA_TYPE_SHELVES:
        if (showPublicOnly) {
          initPosition = getPublicNonEmptyShelves().indexOf(shelf);
        } else {
          initPosition = model.getShelves().indexOf(shelf);
        }
        break;

      case SHELF_DATA_TYPE_ITEM:
        initPosition = shelvesCopy.indexOf(shelf);
        break;

      case SHELF_DATA_TYPE_SEARCH:
      case SHELF_DATA_TYPE_ACTIVITY:
      case SHELF_DATA_TYPE_RECOMMEND:
      case SHELF_DATA_TYPE_RECOMMEND_EXPLORE:
      case SHELF_DATA_TYPE_TRENDING_EXPLORE:
      case SHELF_DATA_TYPE_WATCHING:
      case SHELF_DATA_TYPE_RECENT_GROUP_SEARCH:
      case SHELF_DATA_TYPE_TRENDING_GROUP_SEARCH:
        initPosition = model.getShelves().indexOf(shelf);
        break;

      default:
        LogUtil.warn("Type is missing " + type.toString());
        getChildFragmentManager().popBackStackImmediate();
    }

    // indexOf gives -1 when the shelf is not in the list; paging then starts at the first shelf.
    if (initPosition == -1) {
      initPosition = 0;
    }

    // Guards a stale index: position 5 with 3 shelves becomes 0. With no shelves it returns,
    // leaving the index as it was.
    if (model != null && initPosition >= model.getShelves().size()) {
      if (model.getShelves().isEmpty()) {
        return;
      }
      initPosition = 0;
    }

    // The same range check for the item type's copied list; an empty list also pops the child back
    // stack.
    if (model == null && initPosition >= shelvesCopy.size()) {
      if (shelvesCopy.isEmpty()) {
        getChildFragmentManager().popBackStackImmediate();
      }
      initPosition = 0;
    }
  }

  @Override
  protected BaseChangeList<Shelf> getNavigationDataSource() {
    // A new list is built on each call in the same order prepareData indexed, so positions match.
    BaseChangeList<Shelf> dataSource = new BaseChangeList<>();
    if (model != null) {
      if (showPublicOnly) {
        dataSource.addAll(getPublicNonEmptyShelves());
      } else {
        dataSource.addAll(model.getShelves());
      }
    } else {
      dataSource.addAll(shelvesCopy);
    }

    return dataSource;
  }

  @Override
  protected BaseModelFragment createFragment(Shelf shelf, int position) {
    return ShelfFragment.newInstance(shelf.getUserId(), shelf.getShelfId(), true);
  }

  @Override
  protected Integer getInitPosition() {
    return initPosition;
  }

  /**
   * Keeps, in model order, the shelves that are public and hold at least one item.
   */
  private List<Shelf> getPublicNonEmptyShelves() {
    List<Shelf> result = new ArrayList<>();

    for (Shelf shelf : model.getShelves()) {
      // Check Public or not.
      if (!shelf.getPrivacyPublic()) {
        continue;
      }
      if (!shelf.getItems().isEmpty()) {
        result.add(shelf);
      }
    }
    return result;
  }
}
