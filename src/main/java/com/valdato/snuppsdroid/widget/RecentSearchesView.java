/*
 * Lists recent search strings and keeps them in the user's SharedPreferences. Two keys are used:
 * one for global searches and one for every other search type, chosen by searchType. Each load,
 * save or clear updates an in-memory ordered set, writes it where needed, and copies it into the
 * recycler adapter to refresh the list. Set the search type before loading or saving, because it
 * decides which key is read or written.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.adapter.RecentSearchesRecyclerAdapter;
import com.valdato.snuppsdroid.ui.Params.SearchType;

import java.util.LinkedHashSet;

public class RecentSearchesView extends FrameLayout {

    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";
    private static final String SEARCH_HISTORY_INTEREST= "SEARCH_HISTORY_INTEREST";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private RecentSearchesRecyclerAdapter adapter;
    /**
     * Insertion order is kept and duplicates are ignored, so saving an existing search neither
     * repeats it nor moves it.
     */
    private LinkedHashSet<String> recentSearches = new LinkedHashSet<>();
    /**
     * Null or any type other than global selects the interest history key.
     */
    private SearchType searchType;

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public interface RecentSearchesViewDelegate {
        void onClearRecentSearches();

        void onSearch(String recentSearch);
    }

    public RecentSearchesView(@NonNull Context context) {
        super(context);
        commontInit(context);
    }

    public RecentSearchesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        commontInit(context);
    }

    public RecentSearchesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commontInit(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecentSearchesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commontInit(context);
    }

    /**
     * The delegate is stored on the adapter. The adapter exists from construction on, so this
     * works right after any constructor.
     */
    public RecentSearchesViewDelegate getDelegate() {
        return adapter.getDelegate();
    }

    public void setDelegate(RecentSearchesViewDelegate delegate) {
        adapter.setDelegate(delegate);
    }

    /**
     * Adds the stored entries to the in-memory set without clearing it first. Because it is a set,
     * loading twice adds no duplicates.
     */
    public void loadRecentSearches() {
        SharedPreferences sharedPref = ((ValdatoApplication)getContext().getApplicationContext()).getSharedPreferencesForUser();
        if (searchType == SearchType.SEARCH_TYPE_GLOBAL) {
            recentSearches.addAll(sharedPref.getStringSet(SEARCH_HISTORY, new LinkedHashSet<String>()));
        } else {
            recentSearches.addAll(sharedPref.getStringSet(SEARCH_HISTORY_INTEREST, new LinkedHashSet<String>()));
        }
        reloadData();
    }

    public void clearRecentSearches() {
        // Removes only the key for the current search type, then empties memory and the list.
        SharedPreferences.Editor editor =  ((ValdatoApplication)getContext().getApplicationContext()).getSharedPreferencesForUser().edit();
        if (searchType == SearchType.SEARCH_TYPE_GLOBAL) {
            editor.remove(SEARCH_HISTORY);
        } else {
            editor.remove(SEARCH_HISTORY_INTEREST);
        }
        editor.apply();
        recentSearches.clear();
        reloadData();
    }

    public void saveRecentSearch(String search) {
        // Null or whitespace-only input is ignored. Other input is trimmed first, so " shoes " and
        // "shoes" count as the same entry.
        if (search == null)
            return ;

        search = search.trim();
        if (search.isEmpty())
            return;

        recentSearches.add(search);

        SharedPreferences.Editor editor =  ((ValdatoApplication)getContext().getApplicationContext()).getSharedPreferencesForUser().edit();
        if (searchType == SearchType.SEARCH_TYPE_GLOBAL) {
            // The editor receives a new set built from the field, not the field itself.
            editor.putStringSet(SEARCH_HISTORY, new LinkedHashSet<>(recentSearches));
        } else {
            editor.putStringSet(SEARCH_HISTORY_INTEREST, new LinkedHashSet<>(recentSearches));
        }
        editor.apply();
        reloadData();
    }

    /**
     * Inflation and binding must come before the recycler view is used, because ButterKnife
     * assigns recyclerView.
     */
    private void commontInit(Context context) {
        inflate(context, R.layout.search_recent_layout, this);
        ButterKnife.bind(this);

        adapter = new RecentSearchesRecyclerAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's data with the set's current order before asking it to refresh.
     */
    private void reloadData() {
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(recentSearches);
        adapter.reloadData();
    }
}
