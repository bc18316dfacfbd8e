/*
 * Runs the search screen: a search bar above one container that holds a search fragment chosen by
 * SearchType from the intent extras. While the search box is blank, a recent-search list is added
 * on top of that fragment. Each text change is forwarded to the current search fragment, and a
 * submitted term is also saved to search history when a history key was given. While resumed, the
 * activity listens on the recent-search channel of ReactiveBus. Each event either puts a past
 * query into the bar, opens the screen for a past user, item, shelf, snuppdate or group, or, when
 * it carries no history, removes the recent-search list.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.event.RecentSearchEvent;
import com.valdato.snuppsdroid.fragment.RecentSearchFragment;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.infrastructure.ReactiveBus;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistoryProvider;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SearchBarLayout;

public final class SearchActivity extends BaseActivity {
    @BindView(R.id.search_bar)
    SearchBarLayout searchBar;
    /**
     * Stays null when the extras have no history key, which turns off both saving and the
     * recent-search list.
     */
    @Nullable
    private SearchHistoryProvider historyProvider;
    /**
     * Receives every search term; it is set only by loadSearchFragment.
     */
    private SearchableFragment currentFragment;
    private Unbinder unbinder;

    public final void onEventReceived(RecentSearchEvent event) {
        SearchHistory history = event.getSearchHistory();
        // A null history removes the recent-search list instead of acting on an entry.
        if (history == null) {
            hideRecentSearch();
            return;
        }
        // Each case casts toModel to the model class that matches its history type before opening
        // that model's screen.
        switch (history.getType()) {
            case QUERY:
                searchBar.setSearchTerm(history.getSearchTerm());
                break;
            case USER:
                ActivityLauncher.launchProfile(this, (User) history.toModel());
                break;
            case ITEM:
                ActivityLauncher.launchItemContainerSingle(this, (Item) history.toModel(), false);
                break;
            case SHELF:
                ActivityLauncher.launchShelf(this, (Shelf) history.toModel());
                break;
            case SNUPPDATE:
                ActivityLauncher.launchSnuppdate(this, (Snuppdate) history.toModel(), false);
                break;
            case GROUP:
                ActivityLauncher.launchGroup(this, (Group) history.toModel());
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        // Returns before binding when the intent has no extras; unbinder then stays null, and
        // onDestroy skips it.
        if (!Contracts.ensureNonNull(arguments, "arguments cannot be null.")) {
            return;
        }
        // Binding comes before initializeView, which uses searchBar.
        unbinder = ButterKnife.bind(this);
        initializeView(arguments);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Subscribed here and unregistered in onPause, so recent-search events are handled only
        // while the screen is in front.
        ReactiveBus.getInstance().subscribe(SearchParams.RECENT_SEARCH_CHANNEL, this, event -> onEventReceived((RecentSearchEvent) event));
    }

    @Override
    public final void onPause() {
        super.onPause();
        ReactiveBus.getInstance().unregister(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadRecentSearch(@NonNull Bundle args) {
        // No list is shown without a history key or when the stored history is empty.
        if (historyProvider == null || historyProvider.isEmpty()) return;
        applyFragmentAddTransition(new RecentSearchFragment(), args);
    }

    private void hideRecentSearch() {
        applyFragmentRemoveTransaction(RecentSearchFragment.class.getName());
    }

    private void initializeView(@NonNull Bundle args) {
        String historyKey = args.getString(SearchParams.PARAM_SEARCH_HISTORY_KEY);
        String searchTerm = args.getString(SearchParams.PARAM_SEARCH_TERM);
        // The keyboard is shown unless the extras set this flag to false.
        boolean showKeyboard = args.getBoolean(SearchParams.PARAM_SHOW_SOFT_KEYBOARD, true);
        if (historyKey != null) {
            historyProvider = new SearchHistoryProvider(this, User.getMe(), historyKey);
        }
        if (searchTerm != null) {
            searchBar.setSearchTerm(searchTerm);
        }
        if (showKeyboard) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        searchBar.setOnPerformSearchListener(this::onPerformSearch);
        searchBar.setOnSearchBoxTextChangedListener(this::onSearchBoxTextChanged);
        searchBar.setOnLeftIconClickedListener(this::onBackButtonPressed);
        // The search fragment must be placed first, because its replace commit would remove any
        // fragment already in the container, including the recent-search list.
        loadSearchFragment(args);
        // Recent searches appear only when the screen opens with no term or a blank one.
        if (StringUtil.isNullOrWhitespace(searchTerm)) {
            loadRecentSearch(args);
        }
    }

    private void onBackButtonPressed(View v) {
        finish();
    }

    private void loadSearchFragment(@NonNull Bundle args) {
        SearchType searchType = (SearchType) args.getSerializable(SearchParams.PARAM_SEARCH_TYPE);
        if (searchType == null) {
            // Extras without a type fall back to the ALL search.
            searchType = SearchType.ALL;
        }
        Fragment fragment = searchType.createInstance(getSupportFragmentManager(), args);
        if (fragment == null) {
            Contracts.throwOnDebug(IllegalStateException.class,
                    "Unable to resolve any fragments for '%s' search type.", searchType);
            return;
        }
        applyFragmentReplaceTransition(fragment);
        // This cast requires every fragment created by a SearchType to implement
        // SearchableFragment.
        currentFragment = (SearchableFragment) fragment;
        // The hint comes from the fragment; for example, GeneralSearchFragment returns its hint
        // argument or a default string.
        searchBar.setHint(currentFragment.getSearchBarHintTextResource().getString(this));
    }

    private void applyFragmentReplaceTransition(@NonNull Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        // The class name is used as the tag, which the add and remove helpers use to find
        // fragments again.
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getName());
        // commitNow attaches the fragment before its hint is read and before anything is added on
        // top of it.
        fragmentTransaction.commitNow();
    }

    private void applyFragmentAddTransition(@NonNull Fragment fragment, @NonNull Bundle args) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        String tag = fragment.getClass().getName();
        Fragment current = manager.findFragmentByTag(tag);
        // When no fragment has this tag yet, the new one receives the args and is added over the
        // search fragment.
        if (current == null) {
            fragment.setArguments(args);
            fragmentTransaction.add(R.id.container, fragment, tag);
        } else {
            // An existing fragment with the same tag is reused: the new args are merged into its
            // arguments and it is shown, so repeated blank text never stacks a second list.
            Bundle mergedArguments = current.getArguments();
            if (mergedArguments != null) {
                mergedArguments.putAll(args);
            }
            fragmentTransaction.show(current);
        }
        fragmentTransaction.commitNow();
    }

    private void applyFragmentRemoveTransaction(@NonNull String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        // There is nothing to remove, so the begun transaction is dropped without a commit.
        if (fragment == null) return;
        transaction.remove(fragment);
        transaction.commitNow();
    }

    private void onPerformSearch(String searchTerm) {
        // Submitting saves the term first and then follows the same path as typing.
        saveSearchHistory(searchTerm);
        onSearchBoxTextChanged(searchTerm);
    }

    private void saveSearchHistory(String nextString) {
        // Blank terms are not saved, and neither is anything on a screen without a history key.
        if (historyProvider != null && !StringUtil.isNullOrWhitespace(nextString)) {
            historyProvider.add(SearchHistory.create(nextString));
        }
    }

    private void onSearchBoxTextChanged(CharSequence nextString) {
        // Blank text brings the recent-search list back, using the original intent extras.
        if (StringUtil.isNullOrWhitespace(nextString)) {
            Bundle args = getIntent().getExtras();
            if (Contracts.ensureNonNull(args, "args cannot be null.")) {
                loadRecentSearch(args);
            }
        } else {
            // Non-blank text hides the list and keeps the keyboard up.
            hideRecentSearch();
            searchBar.showKeyboard();
        }
        // The fragment receives the text in both cases, including blank text.
        currentFragment.performSearch(nextString.toString());
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    public final boolean hasWhiteToolbar() {
        return true;
    }
}
