/*
 * Wraps a SearchHistory object for delivery to receivers; the field is package-private, so code in
 * this package can also read or replace it directly.
 */
package com.valdato.snuppsdroid.event;

import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;

public class RecentSearchEvent {
    SearchHistory searchHistory;

    public RecentSearchEvent(SearchHistory searchHistory) {
        this.searchHistory = searchHistory;
    }

    public SearchHistory getSearchHistory() {
        return searchHistory;
    }
}
