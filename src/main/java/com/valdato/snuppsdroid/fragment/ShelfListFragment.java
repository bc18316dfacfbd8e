/*
 * Shows a grid of shelf cards whose model, title, empty-state text and analytics name are all
 * chosen in onCreateView from the shelf-list type in the fragment arguments. Each type loads a
 * different ShelfCollection through setModel: interest trending, recommendations, a user's
 * watching list, a cached news or activity event, a free-text search or a group search. The base
 * recycler fragment then draws the list returned by dataSource. Card clicks go through a
 * ShelvesDelegate, which routes on the same type and reuses the ids saved from the arguments.
 * onCreateView must run before onViewCreated, because enableAnalytics reads descriptorName and
 * groupId set there.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.adapter.BaseShelvesRecyclerAdapter;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveGridLayoutManager;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.listener.ShelvesDelegate;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.InterestShelves;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.RecommendationShelves;
import com.valdato.snuppsdroid.model.SearchShelves;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShelfCollection;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.Watching;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;
import com.valdato.snuppsdroid.widget.WatchButton;

import org.apache.commons.text.WordUtils;

public class ShelfListFragment extends BaseRecyclerFragment<ShelfCollection, BaseShelvesRecyclerAdapter> {

    /**
     * Default for the title and empty-state texts, so they are never null before a type sets them.
     */
    public static final String EMPTY = "";

    /**
     * Handles card clicks; it is handed to the adapter in makeAdapter, so it must be in place
     * before the adapter is built.
     */
    protected ShelvesDelegate delegate;

    protected String userId;
    /**
     * Set only for the watching type and read again when a shelf is clicked, to look up the
     * watched user.
     */
    private String watchingUserId;
    /**
     * Cache key of the news or activity event, used by the recommend and activity-watched types
     * and passed on when a shelf is opened.
     */
    private String activityUri;

    private Base57Model descriptorModel;
    /**
     * Analytics view name chosen per type in onCreateView and read by enableAnalytics.
     */
    private AnalyticsViewName descriptorName;

    private String interestId;
    /**
     * Set only by group searches; when it is non-null, analytics nests under a group descriptor
     * and shelf clicks pass it along.
     */
    private String groupId;

    private Params.ShelfListType type;
    /**
     * Set only for the activity-watched type; a non-null value makes fillView add a clickable "by
     * user" subtitle.
     */
    protected User ownerHeaderUser = null;
    protected String title = EMPTY;
    protected String emptyDataText = EMPTY;
    protected String emptyDataTitle = EMPTY;

    /**
     * Query whose results are loaded; it stays null until the first search and lets setSearchExpr
     * skip repeat queries.
     */
    private String mLastSearchExpr = null;

    // whether the title bar is shown; cleared by the PARAM_NO_TITLE_BAR argument
    private boolean showTitleBar = true;


    /**
     * The intent's extras become the arguments. Without extras, getArguments is null and
     * onCreateView configures nothing, inflating only the default layout.
     */
    public static ShelfListFragment newInstance(Intent activityIntent) {
        ShelfListFragment f = new ShelfListFragment();
        f.setArguments(activityIntent.getExtras());

        return f;
    }

    public void setDelegate(ShelvesDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.shelves_fragment;
        Bundle b = getArguments();
        if (b != null) {
            // The type is stored as an enum ordinal. getInt returns 0 for a missing key, which
            // selects the first constant; an ordinal past the last constant throws.
            type = Params.ShelfListType.values()[b.getInt("PARAM_SHELF_LIST_TYPE")];
            // A missing key leaves the title bar shown; only an explicit true hides it.
            if (b.containsKey("PARAM_NO_TITLE_BAR") && b.getBoolean("PARAM_NO_TITLE_BAR")) {
                showTitleBar = false;
            }

            switch (type) {
                case SHELF_LIST_TYPE_TRENDING_EXPLORE:
                    interestId = b.getString("PARAM_INTEREST_ID");
                    // Trending explore cannot work without an interest id, so its absence fails
                    // here with a message that names the argument.
                    Contracts.ensureNonNull(interestId, "Fragment argument 'PARAM_INTEREST_ID' is required.");

                    title = getString(R.string.shelves_trending_title);
                    descriptorName = AnalyticsViewName.TRENDING_SHELVES;

                    setModel(InterestShelves.get(interestId, SearchSortType.TRENDING));

                    break;
                case SHELF_LIST_TYPE_RECOMMEND_EXPLORE:
                    setModel(RecommendationShelves.get(User.getMe().getUserId()));

                    title = getString(R.string.recommended_shelves_title);
                    descriptorName = AnalyticsViewName.RECOMMENDED_SHELVES;
                    break;
                case SHELF_LIST_TYPE_WATCHING:
                    watchingUserId = b.getString("PARAM_USER_ID");
                    Watching model = Watching.get(watchingUserId);
                    setModel(model);

                    User user = User.get(watchingUserId);

                    title = getResources().getString(R.string.shelf_watching_title);
                    emptyDataTitle = getString(R.string.user_watching_empty_title);
                    // The owner sees their own empty-state wording; anyone else sees a subtitle
                    // with the watched user's name formatted in.
                    emptyDataText = (model.isMine()) ? getString(R.string.user_watching_owner_empty_subtitle) :
                            String.format(getString(R.string.user_watching_empty_subtitle), user.getUserName());

                    descriptorName = AnalyticsViewName.WATCHING;
                    descriptorModel = user;
                    break;
                case SHELF_LIST_TYPE_RECOMMEND:
                    activityUri = b.getString("PARAM_ACTIVITY_EVENT_URI");

                    // The event is taken from the cache by URI, not fetched, so it must already be
                    // cached when the fragment is created.
                    NewsEvent event = NewsEvent.getFromCache(activityUri);
                    setModel(event);

                    title = getString(R.string.recommended_shelves_title);
                    descriptorName = AnalyticsViewName.RECOMMENDED_SHELVES;

                    break;
                case SHELF_LIST_TYPE_ACTIVITY_WATCHED:
                    activityUri = b.getString("PARAM_ACTIVITY_EVENT_URI");

                    ActivityEvent activityEvent = ActivityEvent.getFromCache(activityUri);
                    setModel(activityEvent);

                    // The owner is re-read by id through User.get; fillView uses this user for the
                    // subtitle.
                    ownerHeaderUser = User.get(activityEvent.getUser().getUserId());

                    title = getResources().getString(R.string.activity_shelves_watched_title);
                    descriptorName = AnalyticsViewName.SHELVES_WATCHED;

                    break;
                case SHELF_LIST_TYPE_SEARCH:
                    String expr = b.getString("PARAM_SEARCH_QUERY");
                    // If setSearchExpr already ran on this instance, for example before the view
                    // was recreated, the newer query is kept instead of the argument.
                    if (mLastSearchExpr == null) {
                        setSearchExpr(expr);
                    }
                    // The empty-state message embeds the current query, so a search with no
                    // results names what was searched.
                    emptyDataText = getResources().getString(R.string.search_empty_subtitle, mLastSearchExpr);

                    title = getString(R.string.shelves_title);
                    layoutId = R.layout.search_shelves_fragment;
                    descriptorName = AnalyticsViewName.SEARCH_SHELVES_RESULT;
                    break;
                case SHELF_LIST_TYPE_TRENDING_GROUP_SEARCH:
                case SHELF_LIST_TYPE_RECENT_GROUP_SEARCH:
                    // The helper sets groupId, the query, the model, the title and the analytics
                    // name for both group search types.
                    createViewForGroupSearch(b);
                    break;
            }
        }

        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // With no item animator, changes to the list are applied without animation.
        recyclerView.setItemAnimator(null);

        // Both the activity's support action bar and any app bar in this layout are hidden, so no
        // title area remains.
        if (!showTitleBar) {
            ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }

            AppBarLayout appBarLayout = v.findViewById(R.id.appbar);
            if (appBarLayout != null) {
                appBarLayout.setVisibility(View.GONE);
            }
        }

        // Runs after the view exists, since the descriptor uses the recycler view id and the name
        // chosen in onCreateView.
        enableAnalytics();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set default delegate if not already set
        if (delegate == null) {
            delegate = new ShelvesDelegateImpl();
        }

        super.onActivityCreated(savedInstanceState);
    }

    public void setSearchExpr(String expr) {
        // A null query or a repeat of the current one is ignored. For example, calling this with
        // "shoes" twice loads results only once.
        if (expr != null && !expr.equals(mLastSearchExpr)) {
            mLastSearchExpr = expr;
            ShelfCollection result = SearchShelves.get(expr, "");
            // If the adapter already exists, it is pointed at the new shelves list; otherwise only
            // the model changes.
            if (adapter != null ) {
                adapter.setDataSource(result.getShelves());
            }
            setModel(result);
        }
    }

    @Override
    protected BaseShelvesRecyclerAdapter makeAdapter(Context context) {
        BaseShelvesRecyclerAdapter a = new BaseShelvesRecyclerAdapter();
        // The delegate is captured now, so a later setDelegate does not reach an adapter that has
        // already been built.
        a.setDelegate(delegate);

        return a;
    }

    @Override
    protected CardPaddingDecorator getSpaceDecoration() {
        int padding = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);

        return new CardPaddingDecorator(padding, padding, true);
    }

    @Override
    protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
        return new ResponsiveGridLayoutManager(recyclerView);
    }

    @Override
    protected BaseChangeList dataSource() {
        // Relies on the model set in onCreateView; the shelves list of that model feeds the
        // adapter.
        return getModel().getShelves();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return title;
    }

    @Override
    protected void fillView() {
        super.fillView();

        // Only the activity-watched type sets ownerHeaderUser; the watching type is excluded
        // explicitly because its toolbar title is replaced below.
        if (ownerHeaderUser != null && type != Params.ShelfListType.SHELF_LIST_TYPE_WATCHING) {
            setSubtitle();
        }

        if (type == Params.ShelfListType.SHELF_LIST_TYPE_WATCHING) {
            // configure title
            Resources r = getResources();

            // The plural form follows the total count. For example, a count of 1 selects the
            // singular string. capitalize then upper-cases the first letter of each word.
            int shelfCount = ((Watching) getModel()).getTotalCount().intValue();
            String watchingTitle = r.getQuantityString(R.plurals.shelf_watching_count_title, shelfCount, StringUtil.getNumbers(r, shelfCount));
            getToolbar().setTitle(WordUtils.capitalize(watchingTitle));
        }
    }

    @Override
    protected void setEmptyDataViewVisibility() {
        // Without a view there are no text views to fill, so visibility handling is skipped too.
        if(getView() == null) {
            return;
        }
        TextView emptyMessage = getView().findViewById(R.id.empty_shelves_message);
        TextView emptyTitle = getView().findViewById(R.id.empty_shelves_title);

        if (emptyMessage != null) {
            emptyMessage.setText(emptyDataText);
        }

        if (emptyTitle != null) {
            emptyTitle.setText(emptyDataTitle);
        }

        // The texts are filled first, so the empty view shows the right wording when the base
        // class reveals it.
        super.setEmptyDataViewVisibility();
    }

    private void enableAnalytics() {
        // Each call creates a descriptor with a new object id for this list.
        AnalyticsDescriptorObject descriptor = new AnalyticsDescriptorObject(descriptorName, ModelObjectIds.getNewId(), recyclerViewId(), null);

        if (groupId != null) {
            Group group = Group.get(groupId);

            // For group searches, the list's analytics are reported under a group-search parent
            // that is keyed by the group's model id and this fragment's id.
            AnalyticsDescriptorObject parentDescriptor = new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH, group.getModelId(),  this.getId(), group);
            descriptor.setParentDescriptor(parentDescriptor);
        }

        enableAnalytics(descriptor);
    }

    private void setSubtitle() {
        BoldClickableSpan span = new BoldClickableSpan();
        span.setColour(getActivity().getResources().getColor(R.color.colorTitle));
        // Tapping the user's name opens that user's profile.
        span.setListener(() -> ActivityLauncher.launchProfile(getContext(), ownerHeaderUser));


        SpannableStringBuilder headerSpannableTextBuilder = new SpannableStringBuilder();
        String userName = ownerHeaderUser.getDisplayName();

        String byUserName =  getActivity().getResources().getString(R.string.user_by_title, userName);
        headerSpannableTextBuilder.append(byUserName);
        // The span covers the last userName.length() characters, so it assumes the formatted
        // string ends with the name. For example, "by Ana" gives a span from 3 to 6.
        headerSpannableTextBuilder.setSpan(span, headerSpannableTextBuilder.length() - userName.length(), headerSpannableTextBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        getToolbar().setSubtitle(headerSpannableTextBuilder);
        // Without LinkMovementMethod, the clickable span in the subtitle would not receive taps.
        getToolbar().getSubtitleTextView().setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void createViewForGroupSearch(Bundle b) {
        groupId = b.getString("PARAM_GROUP_ID");
        // Unlike setSearchExpr, the query is taken directly from the arguments, even when it is
        // null.
        mLastSearchExpr = b.getString("PARAM_SEARCH_QUERY");
        SearchShelves result;
        if (type == Params.ShelfListType.SHELF_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            result = SearchShelves.get(mLastSearchExpr, groupId, SearchSortType.TRENDING);
            title = getString(R.string.shelves_trending_title);
            descriptorName = AnalyticsViewName.GROUP_TRENDING_SHELVES;
        } else if (type == Params.ShelfListType.SHELF_LIST_TYPE_RECENT_GROUP_SEARCH) {
            result = SearchShelves.get(mLastSearchExpr, groupId, SearchSortType.LATEST);
            title = getString(R.string.shelves_recent_title);
            descriptorName = AnalyticsViewName.GROUP_RECENT_SHELVES;
        } else {
            return;
        }
        if (adapter != null ) {
            adapter.setDataSource(result.getShelves());
        }
        setModel(result);
    }

    @Override
    protected int recyclerViewId() {
        return R.id.shelves_recycler_view;
    }

    /**
     * Default click handler, set in onActivityCreated when no delegate was supplied; it reads the
     * fragment's type and saved ids.
     */
    public class ShelvesDelegateImpl implements ShelvesDelegate {

        @Override
        public void onShelvesUserClick(User user) {
            ActivityLauncher.launchProfile(getActivity(), user);
        }

        @Override
        public void onShelvesShelfClick(Shelf shelf) {
            // Each type opens the shelf with the context it was listed in, so the next screen can
            // rebuild the same source.
            switch (type) {
                case SHELF_LIST_TYPE_TRENDING_EXPLORE:
                    ActivityLauncher.launchShelfContainerExploreTrending(getActivity(), shelf, interestId);
                    break;
                case SHELF_LIST_TYPE_RECOMMEND_EXPLORE:
                    ActivityLauncher.launchShelfContainerExploreRecommend(getActivity(), shelf);
                    break;
                case SHELF_LIST_TYPE_RECOMMEND:
                    ActivityLauncher.launchShelfContainerRecommend(getActivity(), shelf, activityUri);
                    break;
                case SHELF_LIST_TYPE_WATCHING:
                    ActivityLauncher.launchShelfContainerInterestWatching(getActivity(), shelf, User.get(watchingUserId));
                    break;
                case SHELF_LIST_TYPE_ACTIVITY_WATCHED:
                    ActivityLauncher.launchShelfContainer(getActivity(), shelf, activityUri);
                    break;
                case SHELF_LIST_TYPE_SEARCH:
                    // groupId is set only by group searches, so a plain search passes null here.
                    ActivityLauncher.launchShelfContainerSearch(getActivity(), shelf, mLastSearchExpr, null, groupId);
                    break;
                case SHELF_LIST_TYPE_TRENDING_GROUP_SEARCH:
                    ActivityLauncher.launchShelfContainerGroupSearch(getContext(), shelf, groupId, mLastSearchExpr,
                            Params.ShelfDataType.SHELF_DATA_TYPE_TRENDING_GROUP_SEARCH);
                    break;
                case SHELF_LIST_TYPE_RECENT_GROUP_SEARCH:
                    ActivityLauncher.launchShelfContainerGroupSearch(getContext(), shelf, groupId, mLastSearchExpr,
                            Params.ShelfDataType.SHELF_DATA_TYPE_RECENT_GROUP_SEARCH);
                    break;
            }
        }

        @Override
        public void onShelvesShelfItemClick(Shelf shelf, Item item, View view) {
            ActivityLauncher.launchItemContainerShelf(getActivity(), item, shelf, false);
        }

        @Override
        public void onShelvesShelfShareClick(Shelf shelf) {
            ShareManager.share(getActivity(), ShelfListFragment.this, shelf);
        }

        @Override
        public void onShelvesWatchingClick(Shelf shelf) {
            ActivityLauncher.launchUserListWatching(getActivity(), shelf);
        }

        @Override
        public void onShelfWatchButtonClicked(View watchButton, ShelfCardViewBinder shelfViewBinder) {
            // Casts assume the host activity is a BaseActivity and the clicked view is a
            // WatchButton.
            ButtonUtil.handleWatchShelfButtonClick((BaseActivity) getActivity(), (WatchButton) watchButton, shelfViewBinder.getModel(), false);
        }
    }
}
