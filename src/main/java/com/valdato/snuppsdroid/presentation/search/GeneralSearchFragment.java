/*
 * Shows a tabbed search screen in which each ViewPager page is a fragment built for one
 * SearchType, with the tab strip linked to the pager. onViewCreated binds the views, reads the
 * search term and preselected type from the arguments, picks the tab types, then builds the
 * adapter and tabs. The current term is kept in a field and pushed to the selected page whenever a
 * search is run or a tab is selected. Reselecting a tab posts a SearchTabSecondClickEvent on the
 * Bus for that tab's type.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.tracker.ExtendedFragmentStatePagerAdapter;
import com.valdato.snuppsdroid.event.SearchTabSecondClickEvent;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.util.LogUtil;

public class GeneralSearchFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, SearchableFragment {
    /**
     * Argument key for a SearchType array that replaces the default tab list.
     */
    public final static String TABS_DATA_SOURCE = "TABS_DATA_SOURCE";
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.search_tab)
    TabLayout tabLayout;
    private SearchType preSelectedSearchType;
    /**
     * Tab order, where index i is both the pager page and the tab position; onTabReselected relies
     * on this.
     */
    private SearchType[] searchTypeDataSource;
    private SearchPagerAdapter pagerAdapter;
    private String searchTerm;
    private Unbinder unbinder;

    @Override
    public CharSequence getFragmentTitle() {
        // Returns null, so this fragment supplies no title.
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.general_search_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since initializeView uses viewPager and tabLayout.
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchTerm = arguments.getString(SearchParams.PARAM_SEARCH_TERM, null);
            preSelectedSearchType = (SearchType) arguments.getSerializable(SearchParams.PARAM_SEARCH_SELECTED_TYPE);
        }
        // Chosen after the term and type are read, so initializeView sees all three.
        searchTypeDataSource = createSearchTypesDataSource(arguments);
        initializeView(arguments);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; this needs the Unbinder set in onViewCreated.
        unbinder.unbind();
    }

    @Override
    public void performSearch(@Nullable String text) {
        // Stored so that a later tab switch re-runs the same term on the newly selected page.
        searchTerm = text;
        Fragment fragment = pagerAdapter.getFragment(tabLayout.getSelectedTabPosition());
        // A null or non-searchable page fails the instanceof check, and no search is sent to it.
        if (fragment instanceof SearchableFragment) {
            ((SearchableFragment) fragment).performSearch(searchTerm);
        }
    }

    @Override
    public ResourceString getSearchBarHintTextResource() {
        Bundle arguments = getArguments();
        // A hint string passed under this literal key takes precedence over the default hint
        // resource.
        if (arguments != null && arguments.containsKey("PARAM_SEARCH_BOX_HINT")) {
            return ResourceString.of(arguments.getString("PARAM_SEARCH_BOX_HINT"));
        }
        return ResourceString.of(R.string.search_valdato_input_hint);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Re-sends the last term so the newly shown page matches it; for example, typing "shoes"
        // and then switching to the ITEMS tab searches items for "shoes".
        performSearch(searchTerm);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Posts the type at the tab's position, which assumes tab positions match
        // searchTypeDataSource indices.
        Bus.post(new SearchTabSecondClickEvent(searchTypeDataSource[position]));
    }

    private void initializeView(@Nullable Bundle args) {
        FragmentActivity activity = getActivity();
        // Without an activity no adapter is built, and pagerAdapter stays null.
        if (activity == null) {
            LogUtil.error("Unable to initialize this fragment because it's activity is null.");
            return;
        }
        SearchType[] dataSource = searchTypeDataSource;
        pagerAdapter = new SearchPagerAdapter(activity, getChildFragmentManager(),
                preSelectedSearchType, searchTerm, args, dataSource);
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt on
        // every swipe.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(this);
        // The pager's current item is set before setupWithViewPager, so the tabs created from the
        // adapter start on the preselected page.
        setPreselectTab(dataSource, preSelectedSearchType);
        tabLayout.setupWithViewPager(viewPager);
        ValdatoTheme.applyTabLayoutPillTheme(tabLayout);
    }

    private void setPreselectTab(SearchType[] dataSource, @Nullable SearchType preselectedType) {
        // With no preselection the pager stays on its first page.
        if (preselectedType == null) {
            return;
        }
        int position = IterableUtil.indexOf(dataSource, preSelectedSearchType);
        viewPager.setCurrentItem(position);
    }

    private SearchType[] createSearchTypesDataSource(@Nullable Bundle args) {
        if (args != null) {
            SearchType[] dataSource = (SearchType[]) args.getSerializable(TABS_DATA_SOURCE);
            // A supplied array is used as is, in its given order.
            if (dataSource != null) {
                return dataSource;
            }
        }
        // Default tab order when the arguments give no array.
        return new SearchType[]{SearchType.PEOPLE, SearchType.ITEMS,
                SearchType.SHELVES, SearchType.POSTS, SearchType.SNUPPDATES, SearchType.GROUPS};
    }

    /**
     * Builds one page per SearchType in the order given, and gives each page its own copy of the
     * shared arguments.
     */
    static class SearchPagerAdapter extends ExtendedFragmentStatePagerAdapter {
        private final Context context;
        private final SearchType[] dataSource;
        private final SearchType preSelectedType;
        private String searchTerm;
        @Nullable
        private final Bundle searchArguments;

        SearchPagerAdapter(@NonNull Context context, @NonNull FragmentManager fragmentManager,
                           @Nullable SearchType preSelectedType, @Nullable String searchTerm,
                           @Nullable Bundle args, @NonNull SearchType... dataSource) {
            super(fragmentManager);
            this.context = context;
            this.searchArguments = args;
            this.dataSource = dataSource;
            this.preSelectedType = preSelectedType;
            this.searchTerm = searchTerm;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentInstance(position);
        }

        @Override
        public int getCount() {
            return dataSource.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            SearchType type = dataSource[position];
            int resId = type.getTitleResourceId();
            // A zero resource id means the type has no title, which gives an empty tab label.
            if (resId != 0) {
                return context.getResources().getString(resId);
            }
            return "";
        }

        @Nullable
        private Fragment getFragmentInstance(int position) {
            SearchType type = dataSource[position];
            // Copying the bundle keeps each page's arguments apart from the caller's bundle and
            // from the other pages.
            Bundle arguments = searchArguments != null ? new Bundle(searchArguments) : new Bundle();
            // Every page starts with the term and preselected type given when the adapter was
            // built; later terms reach the pages through performSearch.
            arguments.putString(SearchParams.PARAM_SEARCH_TERM, searchTerm);
            arguments.putSerializable(SearchParams.PARAM_SEARCH_SELECTED_TYPE, preSelectedType);
            return type.createInstance(getFragmentManager(), arguments);
        }
    }
}
