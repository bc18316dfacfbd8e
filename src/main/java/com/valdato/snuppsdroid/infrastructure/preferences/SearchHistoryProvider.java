package com.valdato.snuppsdroid.infrastructure.preferences;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.valdato.snuppsdroid.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent searches of one user under one key (e.g. "general_search"), newest first, kept in
 * the user's preferences. Searching again for an entry moves it to the top; the oldest entries
 * drop off beyond MAX_ENTRIES.
 */
public class SearchHistoryProvider {

    private static final int MAX_ENTRIES = 10;
    private static final String KEY_PREFIX = "SEARCH_HISTORY_";

    private final UserSharedPreferences preferences;
    private final String key;

    public SearchHistoryProvider(@NonNull Context context, @Nullable User user, @NonNull String historyKey) {
        this.preferences = new UserSharedPreferences(context, user);
        this.key = KEY_PREFIX + historyKey;
    }

    /**
     * @return a new list; changing it does not change the stored history.
     */
    @NonNull
    public List<SearchHistory> getAll() {
        List<SearchHistory> histories = preferences.getObject(key, new TypeToken<List<SearchHistory>>() {}.getType());
        List<SearchHistory> result = new ArrayList<>();
        if (histories != null) {
            for (SearchHistory history : histories) {
                // Entries from an older format without a type are skipped.
                if (history != null && history.getType() != null) {
                    result.add(history);
                }
            }
        }
        return result;
    }

    public void add(@NonNull SearchHistory history) {
        List<SearchHistory> histories = getAll();
        histories.remove(history);
        histories.add(0, history);
        while (histories.size() > MAX_ENTRIES) {
            histories.remove(histories.size() - 1);
        }
        preferences.putObject(key, histories);
    }

    public void remove(@NonNull SearchHistory history) {
        List<SearchHistory> histories = getAll();
        if (histories.remove(history)) {
            preferences.putObject(key, histories);
        }
    }

    public void clear() {
        preferences.remove(key);
    }

    public boolean isEmpty() {
        return getAll().isEmpty();
    }
}
