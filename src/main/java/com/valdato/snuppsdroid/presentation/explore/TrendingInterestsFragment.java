/*
 * Shows the trending content of one interest as a list of sections. In onViewCreated the fragment
 * reads the interest id from its arguments. setInterestId then builds a ModelContainer of six
 * trending lists (users, items, shelves, snuppdates, groups and posts), and fillView hands that
 * container's data source to the adapter. The adapter calls back into this fragment for view-all
 * and item taps. Each tap goes to ActivityLauncher with the same stored interestId, and item,
 * shelf and snuppdate taps are first logged as OPEN interactions in DeepAnalytics.
 */
package com.valdato.snuppsdroid.presentation.explore;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.InterestGroups;
import com.valdato.snuppsdroid.model.InterestItems;
import com.valdato.snuppsdroid.model.InterestPosts;
import com.valdato.snuppsdroid.model.InterestShelves;
import com.valdato.snuppsdroid.model.InterestSnuppdates;
import com.valdato.snuppsdroid.model.InterestUsers;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.presentation.explore.adapter.TrendingInterestsRecyclerAdapter;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedShelfViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedSnuppdateViewBinder;

public class TrendingInterestsFragment extends BaseRecyclerFragment<ModelContainer, TrendingInterestsRecyclerAdapter>
        implements TrendingInterestsRecyclerAdapter.EventListener {
    /**
     * Id of the interest being shown. It is set only through setInterestId and passed to every
     * launch from this screen, so full lists and detail screens open for the same interest as the
     * sections.
     */
    private String interestId;

    /**
     * Builds the fragment with an empty arguments bundle. onViewCreated reads PARAM_INTEREST_ID
     * from the arguments, so without that key getString yields null and the model is never set.
     */
    public static TrendingInterestsFragment newInstance() {
        TrendingInterestsFragment trendingInterestsFragment = new TrendingInterestsFragment();

        Bundle args = new Bundle();

        trendingInterestsFragment.setArguments(args);

        return trendingInterestsFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommendations_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing bundle or key gives null and ends setup here, skipping the model, the recycler
        // tweak and analytics. A blank id is logged in getInterestId but still goes on.
        String interestId = getInterestId(getArguments());
        if (interestId == null) {
            return;
        }

        setInterestId(interestId);

        initializeView();
        enableAnalytics(AnalyticsViewName.EXPLORE);
    }

    @Override
    public void onViewAllButtonClicked(@NonNull View view, Model model) {
        if (model instanceof InterestUsers) {
            ActivityLauncher.launchUserListTrendingExplore(view.getContext(), interestId);
        } else if (model instanceof InterestShelves) {
            ActivityLauncher.launchShelfListTrendingExplore(view.getContext(), interestId);
        } else if (model instanceof InterestItems) {
            ActivityLauncher.launchItemsListTrendingExplore(view.getContext(), interestId);
        } else if (model instanceof InterestGroups) {
            ActivityLauncher.launchGroupListTrendingExplore(view.getContext(), interestId);
        } else if (model instanceof InterestSnuppdates) {
            ActivityLauncher.launchSnuppdateListTrendingExplore(view.getContext(), interestId);
        } else if (model instanceof InterestPosts) {
            ActivityLauncher.launchGroupPostListTrending(view.getContext(), interestId);
        }
    }

    @Override
    public void onTrendingItemClicked(@NonNull View view, RecommendedItemViewBinder viewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
        ActivityLauncher.launchItemContainerTrendingExplore(view.getContext(), viewBinder.getModel(), interestId);
    }

    @Override
    public void onTrendingShelfClicked(@NonNull View view, RecommendedShelfViewBinder viewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
        ActivityLauncher.launchShelfContainerExploreTrending(view.getContext(), viewBinder.getModel(), interestId);
    }

    @Override
    public void onTrendingSnuppdateClicked(@NonNull View view, RecommendedSnuppdateViewBinder viewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
        ActivityLauncher.launchSnuppdateContainerTendingExplore(view.getContext(), viewBinder.getModel(), interestId);
    }

    /**
     * An equal id returns at once and keeps the existing container. A new id builds one container
     * holding six trending lists for that interest, each requested with SearchSortType.TRENDING.
     */
    public void setInterestId(@NonNull String interestId) {
        if (StringUtil.equals(this.interestId, interestId)) {
            return;
        }

        this.interestId = interestId;

        setModel(new ModelContainer(InterestUsers.get(interestId, SearchSortType.TRENDING),
                InterestItems.get(interestId, SearchSortType.TRENDING),
                InterestShelves.get(interestId, SearchSortType.TRENDING),
                InterestSnuppdates.get(interestId, SearchSortType.TRENDING),
                InterestGroups.get(interestId, SearchSortType.TRENDING),
                InterestPosts.get(interestId, SearchSortType.TRENDING)
        ));
    }

    @Override
    public void fillView() {
        // The base fill runs first, then the adapter gets the list that the current model's
        // toDataSource produces.
        super.fillView();
        adapter.setDataSource(dataSource());
    }

    @Override
    public int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    public CharSequence getFragmentTitle() {
        return getResources().getString(R.string.explore_recommendation_title);
    }

    @Override
    protected TrendingInterestsRecyclerAdapter makeAdapter(Context context) {
        return new TrendingInterestsRecyclerAdapter(this);
    }

    @Override
    public BaseChangeList dataSource() {
        return getModel().toDataSource();
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        int spaceSize = getResources().getDimensionPixelSize(R.dimen.screen_padding);
        int topPadding = DisplayUtil.dpToPx(getContext(), 10);
        SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(spaceSize, 0);
        decoration.setSectionPadding(new Rect(spaceSize, topPadding, spaceSize, 0));
        return decoration;
    }

    /**
     * Returns the PARAM_INTEREST_ID string, or null when the bundle is absent. Null, empty or
     * whitespace values are logged as errors, but only null makes the caller stop.
     */
    private String getInterestId(Bundle args) {
        if (args == null) {
            return null;
        }
        String interestId = args.getString("PARAM_INTEREST_ID");
        if (StringUtil.isNullOrWhitespace(interestId)) {
            LogUtil.error("Unable to load trending interests because INTEREST_ID is not provided.");
        }
        return interestId;
    }

    private void initializeView() {
        UiUtil.disableRecyclerViewChangeAnimation(recyclerView);
    }
}
