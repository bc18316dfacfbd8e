/*
 * Builds a swipeable container of snuppdate pages whose backing list is chosen from the launching
 * intent's extras. onCreateView reads a data type and either sets a shared model, whose snuppdate
 * list feeds navigation, or, for the item type, keeps a detached list copy and sets no model.
 * prepareData then finds the opened snuppdate in that same list to choose the starting page, and
 * createFragment builds one SnuppdateFragment per entry. The fragment listens on the event bus
 * only between onResume and onPause, so toolbar background events swap the back icon while it is
 * visible.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.event.ContainerToolbarBackgroundChangedEvent;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.InterestSnuppdates;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.RecommendationSnuppdates;
import com.valdato.snuppsdroid.model.SearchSnuppdates;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateCollection;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.LogUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SnuppdateContainerFragment extends BaseNavigationContainerFragment<SnuppdateCollection, Snuppdate> implements FixedImageSize, SingleTransitionName {
    private boolean scrollToComments;
    private Snuppdate snuppdate;
    /**
     * Filled only for the item data type; getNavigationDataSource and prepareData use it whenever
     * no model was set.
     */
    private List<Snuppdate> snuppdatesCopy;
    private Params.SnuppdateDataType type;
    /**
     * Index of the page shown first; set in prepareData and read back through getInitPosition.
     */
    private Integer initPosition;
    private String primaryTransitionName;
    private Integer initialFixedImageSize;

    /**
     * The intent's extras become the arguments, so every PARAM_ key read in onCreateView must be
     * supplied as an extra on the launching intent.
     */
    public static SnuppdateContainerFragment newInstance(Intent intent) {
        SnuppdateContainerFragment fragment = new SnuppdateContainerFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    public void setPrimaryTransitionName(String primaryTransitionName) {
        this.primaryTransitionName = primaryTransitionName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            final String userId = args.getString("PARAM_USER_ID");
            final String snuppdateId = args.getString("PARAM_SNUPPDATE_ID");
            final String itemId = args.getString("PARAM_ITEM_ID");
            final String searchQuery = args.getString("PARAM_SEARCH_QUERY");
            final String searchFilter = args.getString("PARAM_SEARCH_FILTER");
            final String eventUri = args.getString("PARAM_ACTIVITY_EVENT_URI");
            final String groupID = args.getString("PARAM_GROUP_ID");
            scrollToComments = args.getBoolean("PARAM_ENTER_COMMENT");
            // The type travels as an enum ordinal: a missing PARAM_DATA_TYPE reads as 0 and
            // selects the first constant, while an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            type = Params.SnuppdateDataType.values()[args.getInt("PARAM_DATA_TYPE")];
            // Looked up before the switch so prepareData can later search for this snuppdate in
            // whichever list the chosen type provides.
            snuppdate = Snuppdate.get(userId, snuppdateId);
            switch (type) {
                case SNUPPDATE_DATA_TYPE_NO_ITEM:
                    Snuppdates snuppdates = Snuppdates.get(userId);
                    setModel(snuppdates);
                    break;
                case SNUPPDATE_DATA_TYPE_ITEM:
                    Item item = Item.get(userId, itemId);
                    // This branch does not call setModel; the copied list stands in for the
                    // model's snuppdates in the navigation source and in the position lookup.
                    snuppdatesCopy = item.getSnuppdatesCopy();
                    break;
                case SNUPPDATE_DATA_TYPE_SEARCH:
                    SearchSnuppdates searchSnuppdates = SearchSnuppdates.get(searchQuery, searchFilter, null, groupID, SearchSortType.NONE, null);
                    setModel(searchSnuppdates);
                    break;
                case SNUPPDATE_DATA_TYPE_ACTIVITY:
                    final ActivityEvent activityEvent = ActivityEvent.getFromCache(eventUri);
                    setModel(activityEvent);
                    break;
                case SNUPPDATE_DATA_TYPE_RECOMMEND:
                    final NewsEvent newsEvent = NewsEvent.getFromCache(eventUri);
                    setModel(newsEvent);
                    break;
                case SNUPPDATE_DATA_TYPE_TRENDING_EXPLORE:
                    String interestId = args.getString("PARAM_INTEREST_ID");
                    setModel(InterestSnuppdates.get(interestId, SearchSortType.TRENDING));
                    break;
                case SNUPPDATE_DATA_TYPE_RECOMMEND_EXPLORE:
                    setModel(RecommendationSnuppdates.get(User.getMe().getUserId()));
                    break;
                case SNUPPDATE_DATA_TYPE_RECENT_GROUP_SEARCH:
                    setModel(SearchSnuppdates.get(searchQuery, groupID, SearchSortType.LATEST));
                    break;
                case SNUPPDATE_DATA_TYPE_TRENDING_GROUP_SEARCH:
                    setModel(SearchSnuppdates.get(searchQuery, groupID, SearchSortType.TRENDING));
                    break;
            }
        }
        // The layout is inflated whether or not arguments were present.
        return inflater.inflate(R.layout.swipe_navigation_trans_toolbar_layout, container, false);
    }

    @Override
    public void setInitialFixedImageSize(Integer initialWidth, Integer initialHeight) {
        // Only the width is stored; the height argument is not kept.
        initialFixedImageSize = initialWidth;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so bus events reach this
        // fragment only while it is resumed.
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Subscribe
    public void onToolbarBackgroundChanged(ContainerToolbarBackgroundChangedEvent event) {
        {
            if (getToolbar() != null) {
                // Uses the white back icon when the toolbar turns gradient and the regular icon
                // otherwise; it does nothing before a toolbar exists.
                getToolbar().setNavigationIcon(event.isBecomeGradient() ? R.drawable.icon_toolbar_backwhite : R.drawable.icon_toolbar_back);
            }
        }
    }


    @Override
    protected BaseChangeList<Snuppdate> getNavigationDataSource() {
        // A set model supplies its own live list; otherwise a fresh BaseChangeList is built from
        // the item's copy on each call.
        if (model != null) {
            return model.getSnuppdates();
        } else {
            //in case of snuppdates of item
            BaseChangeList<Snuppdate> baseChangeList = new BaseChangeList<>();
            baseChangeList.addAll(snuppdatesCopy);
            return baseChangeList;
        }
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        switch (type) {
            case SNUPPDATE_DATA_TYPE_NO_ITEM:
            case SNUPPDATE_DATA_TYPE_SEARCH:
            case SNUPPDATE_DATA_TYPE_ACTIVITY:
            case SNUPPDATE_DATA_TYPE_RECOMMEND:
            case SNUPPDATE_DATA_TYPE_TRENDING_EXPLORE:
            case SNUPPDATE_DATA_TYPE_RECOMMEND_EXPLORE:
            case SNUPPDATE_DATA_TYPE_RECENT_GROUP_SEARCH:
            case SNUPPDATE_DATA_TYPE_TRENDING_GROUP_SEARCH:
                // indexOf gives -1 when the opened snuppdate is not in the list, which the check
                // below turns into page 0.
                initPosition = model.getSnuppdates().indexOf(snuppdate);
                break;
            case SNUPPDATE_DATA_TYPE_ITEM:
                initPosition = snuppdatesCopy.indexOf(snuppdate);
                break;
            default:
                // A type not listed above logs a warning and pops the child back stack, leaving
                // initPosition unchanged.
                LogUtil.warn("Type is missing " + type.toString());
                getChildFragmentManager().popBackStackImmediate();
        }
        if (initPosition == -1) {
            initPosition = 0;
        }
        // An empty list also lands here: for example, -1 has become 0, and 0 >= size 0, so the
        // back stack is popped and the position stays at 0.
        if (null != model && initPosition >= model.getSnuppdates().size()) {
            if (model.getSnuppdates().isEmpty()) {
                getChildFragmentManager().popBackStackImmediate();
            }

            initPosition = 0;
        }
        // Same guard as above, applied to the item copy when no model was set.
        if (null == model && initPosition >= snuppdatesCopy.size()) {
            if (snuppdatesCopy.isEmpty()) {
                getChildFragmentManager().popBackStackImmediate();
            }
            initPosition = 0;
        }
    }

    @Override
    protected BaseModelFragment createFragment(Snuppdate data, int position) {
        // Only the page at the starting position is asked to scroll to comments, so swiping to
        // other pages opens them normally.
        return SnuppdateFragment.newInstance(data.getUserId(), data.getSnuppdateId(), scrollToComments && position == getInitPosition(), true);
    }

    @Override
    protected Integer getInitPosition() {
        return initPosition;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        // The container shows an empty title.
        return "";
    }


}
