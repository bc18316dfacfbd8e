/*
 * Explore screen: a pager of content pages under pill tabs. `onViewCreated` binds the views, loads
 * the current user and their interests into the model, and then `initializeView` builds the pager
 * adapter. `createInterestTabs` lays out the pages as recommendations, then for-sale, then one
 * trending page per interest, with an extra "add interest" tab after the last page. That tab has
 * no page of its own. `fillView` rebuilds the pages only when the ordered descriptor ids change,
 * then restores the tab chosen in `selectedId`. Choosing a different tab passes that tab's
 * interest id to its `TrendingInterestsFragment`.
 */
package com.valdato.snuppsdroid.presentation.explore;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.BaseModelFragmentPagerAdapter;
import com.valdato.snuppsdroid.adapter.FragmentDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.fragment.BaseModelFragment;
import com.valdato.snuppsdroid.infrastructure.ui.DefaultViewPressedTouchHandler;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserInterests;
import com.valdato.snuppsdroid.presentation.common.AppBarLayoutContentHeightHandler;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.SearchBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Explore view. Contains view pager with different categories.
 */
public class ExploreFragment extends BaseModelFragment<ModelContainer> implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.explore_tab)
    TabLayout tabLayout;

    @BindView(R.id.user_avatar)
    RoundImageView userAvatar;

    @BindView(R.id.search_bar)
    SearchBarLayout searchBar;

    @BindView(R.id.header_container)
    AppBarLayout headerContainer;

    /**
     * Created in `initializeView`; `onTabSelected` and `fillView` rely on it being set.
     */
    private BaseModelFragmentPagerAdapter pagerAdapter;

    private Unbinder unbinder;
    private User currentUser;
    /**
     * Descriptor id of the last chosen tab. For the two fixed tabs it is their localized title. It
     * stays null until a tab is chosen.
     */
    private String selectedId;
    private UserInterests userInterests;

    public ExploreFragment() {
    }

    public static ExploreFragment newInstance() {
        ExploreFragment fragment = new ExploreFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.explore_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        currentUser = User.getMe();
        userInterests = UserInterests.get(currentUser.getUserId());
        // The model must be set before `enableAnalytics`, which reads `getModel().getModelId()`.
        setModel(new ModelContainer(currentUser, userInterests));

        initializeView();
        enableAnalytics(AnalyticsViewName.EXPLORE, view.getId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final int position = tab.getPosition();

        // The add-interest tab sits at index `getCount()` and has no page. With 2 interests there
        // are 4 pages, 0 to 3, and the add tab is at 4, so this return keeps `get(position)` from
        // going out of range.
        if (position == pagerAdapter.getCount()) {
            return;
        }

        viewPager.setCurrentItem(position);

        FragmentDescriptor fragmentDescriptor = pagerAdapter.getDataSource().get(position);
        String interestId = fragmentDescriptor.getId();

        // if interest has not been changed, then return
        if (StringUtil.isNotNullNotEmpty(selectedId) && selectedId.equals(interestId)) {
            return;
        }

        // Only a real change of tab reaches the child fragment.
        selectedId = interestId;
        notifyTrendingFragmentInterestChanged(position);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @OnClick(R.id.user_avatar)
    void onUserAvatarClicked() {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, currentUser);
        ActivityLauncher.launchProfile(getActivity(), User.getMe());
    }

    public void fillView() {
        super.fillView();

        // The listener is removed so that rebuilding the tabs and moving the pager below do not
        // run `onTabSelected`. `createInterestTabs` adds it back when it rebuilds, and it is also
        // added again at the end of this method.
        tabLayout.clearOnTabSelectedListeners();

        ChangeModelList<Interest> list = this.userInterests.getInterests();
        createInterestTabs(list);

        // Falls back to index 0, recommendations, when nothing was chosen or the chosen interest
        // is gone.
        int index = findSelectedTabIndex(selectedId);
        viewPager.setCurrentItem(index, false);
        tabLayout.addOnTabSelectedListener(this);
    }

    protected void enableAnalytics(AnalyticsViewName viewName, int viewId) {
        enableAnalytics(new AnalyticsDescriptorObject(viewName, getModel().getModelId(), viewId, null));
    }

    private int findSelectedTabIndex(@Nullable String interestId) {
        // Ids are compared null-safely; for example, a `selectedId` equal to the for-sale title
        // gives index 1.
        FragmentDescriptor itemToFind = IterableUtil.find(
                pagerAdapter.getDataSource(),
                descriptor -> StringUtil.equals(descriptor.getId(), interestId));

        int index = 0;
        if (itemToFind != null) {
            index = pagerAdapter.getDataSource().indexOf(itemToFind);
        }

        return index;
    }

    private void notifyTrendingFragmentInterestChanged(int position) {
        Fragment fragment = this.pagerAdapter.getFragment(position);
        // No fragment may exist yet for that position; in that case the interest id is not pushed.
        if (fragment == null) {
            return;
        }

        String interestId = getSelectedInterestId(position);

        // The fixed tabs put no `PARAM_INTEREST_ID` into their arguments, so they stop here. Only
        // interest descriptors carry that key, and they name `TrendingInterestsFragment`, which is
        // what makes the cast hold.
        if (interestId == null) {
            return;
        }

        ((TrendingInterestsFragment) fragment).setInterestId(interestId);
    }

    @Nullable
    private String getSelectedInterestId(int tabPosition) {
        FragmentDescriptor fragmentDescriptor = this.pagerAdapter.getDataSource().get(tabPosition);
        Bundle parameters = fragmentDescriptor.getArguments();

        if (parameters == null) {
            return null;
        }

        // `Bundle.getString` gives null when the key is absent.
        return parameters.getString("PARAM_INTEREST_ID");
    }

    private void createInterestTabs(@NonNull ChangeModelList<Interest> interests) {
        Resources res = getResources();
        // The two extra slots hold the fixed tabs, which always come first, so interests start at
        // index 2.
        ArrayList<FragmentDescriptor> dataSource = new ArrayList<>(interests.size() + 2);
        dataSource.add(createRecommendationsDescriptor(res));
        dataSource.add(createForSaleDescriptor(res));
        dataSource.addAll(createFragmentDescriptors(interests));

        // Skipping an unchanged list keeps the adapter and its live pages instead of resetting
        // them.
        if(!shouldCreateDataSource(dataSource)) {
            return;
        }

        pagerAdapter.setDataSource(dataSource);

        // Setting the adapter again makes the tab layout, linked by `setupWithViewPager`, rebuild
        // its tabs from the adapter. The add tab is therefore appended afterwards, so it lands at
        // index `getCount()`.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);

        ValdatoTheme.applyTabLayoutPillTheme(tabLayout);

        if(!isLoading() || dataSource.size() > 1){
            tabLayout.addTab(createAddInterestButton());
        }

        if (dataSource.size() == 1) {
            viewPager.setCurrentItem( 0, false);
        }
    }

    /**
     * Returns true when there is no old list, when the sizes differ, or when any position holds a
     * different id. For example, old [rec, sale, a, b] against new [rec, sale, b, a] differs at
     * index 2. Only ids are compared, so a retitled interest that keeps its id is not rebuilt.
     */
    private boolean shouldCreateDataSource(ArrayList<FragmentDescriptor> dataSource) {
        List<FragmentDescriptor> oldDataSource = pagerAdapter.getDataSource();

        if(oldDataSource == null || oldDataSource.size() != dataSource.size()){
            return true;
        }

        for (int i = 0; i < dataSource.size(); i++) {
            FragmentDescriptor currentDescriptor = oldDataSource.get(i);
            FragmentDescriptor descriptorToAdd = dataSource.get(i);

            String currentInterestId = currentDescriptor.getId();
            String interestIdToAdd = descriptorToAdd.getId();

            boolean isDifferentInterests = !StringUtil.equals(currentInterestId, interestIdToAdd);
            if(isDifferentInterests){
                return true;
            }
        }
        return false;
    }

    @NonNull
    private TabLayout.Tab createAddInterestButton() {
        // The custom view handles its own click to open interest selection, and the touch handler
        // gives it its pressed look.
        TabLayout.Tab addInterestTab = tabLayout.newTab();
        addInterestTab.setText(R.string.interest_add_action);
        addInterestTab.setCustomView(R.layout.tab_pill_add_interest_layout);

        View view = addInterestTab.getCustomView();
        if (view != null) {
            view.setOnTouchListener(new DefaultViewPressedTouchHandler());
            view.setOnClickListener(this::onAddInterestButtonClicked);
        }

        return addInterestTab;
    }

    @NonNull
    private List<FragmentDescriptor> createFragmentDescriptors(List<Interest> interests) {
        List<FragmentDescriptor> resultDescriptors = new ArrayList<>(interests.size());
        for (Interest interest : interests) {
            FragmentDescriptor descriptor = createFragmentDescriptor(interest);
            resultDescriptors.add(descriptor);
        }
        return resultDescriptors;
    }

    @NonNull
    private FragmentDescriptor createFragmentDescriptor(Interest interest) {
        Class<TrendingInterestsFragment> trendingInterestFragment = TrendingInterestsFragment.class;
        Bundle interestsArguments = new Bundle();

        String interestId = interest.getInterestId();
        // The interest id goes into the fragment arguments, where `getSelectedInterestId` reads
        // it, and is also set as the descriptor id used for matching tabs.
        interestsArguments.putString("PARAM_INTEREST_ID", interestId);

        FragmentDescriptor descriptor = new FragmentDescriptor(
                trendingInterestFragment,
                interest.getTitle(),
                interestsArguments);
        descriptor.setId(interestId);
        return descriptor;
    }

    private void onAddInterestButtonClicked(View v) {
        Context context = v.getContext();
        ActivityLauncher.launchSelectInterests(context, true);
    }

    @NonNull
    private static FragmentDescriptor createRecommendationsDescriptor(@NonNull Resources res) {
        Class<RecommendationsFragment> recommendationsFragmentName = RecommendationsFragment.class;
        String recommendationTitle = res.getString(R.string.explore_recommendation_title);
        FragmentDescriptor fragmentDescriptor = new FragmentDescriptor(recommendationsFragmentName, recommendationTitle);
        // The id is the localized title, so the tab match depends on that string staying the same
        // between rebuilds.
        fragmentDescriptor.setId(recommendationTitle);
        return fragmentDescriptor;
    }

    @NonNull
    private static FragmentDescriptor createForSaleDescriptor(@NonNull Resources res) {
        Class<SaleRecommendationsFragment> recommendationsFragmentName = SaleRecommendationsFragment.class;
        String forSaleTitle = res.getString(R.string.title_for_sale);
        FragmentDescriptor fragmentDescriptor = new FragmentDescriptor(recommendationsFragmentName, forSaleTitle);
        fragmentDescriptor.setId(forSaleTitle);
        return fragmentDescriptor;
    }

    private void initializeView() {
        userAvatar.setModel(currentUser.getAvatar());
        searchBar.setOnSearchBoxClickedListener(this::onSearchBarClicked);


        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new BaseModelFragmentPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setVisibility(View.VISIBLE);
        // Tab titles come from the adapter; the selection listener is attached later, in
        // `createInterestTabs`.
        tabLayout.setupWithViewPager(viewPager);

        // The header's offset changes are reported to a handler that targets the pager.
        AppBarLayoutContentHeightHandler viewHeightResizer = AppBarLayoutContentHeightHandler.forViewWithBottomNavigation(viewPager);
        headerContainer.addOnOffsetChangedListener(viewHeightResizer);

        ChangeModelList<Interest> interests = userInterests.getInterests();
        createInterestTabs(interests);
    }

    private void onSearchBarClicked(View searchBar) {
        // The tip is marked as read before the search screen is launched.
        TipsAndTricksService.markAsRead(searchBar.getContext(), TipReadAction.DiscoverFind);

        ActivityLauncher.launchSearchActivity(getContext(), SearchType.ALL, "general_search");
    }
}
