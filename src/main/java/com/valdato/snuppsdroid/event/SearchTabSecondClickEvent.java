/*
 * Carries the SearchType of a search tab that was clicked again, fixed at construction and read
 * back through getSearchType.
 */
package com.valdato.snuppsdroid.event;

import com.valdato.snuppsdroid.presentation.search.SearchType;

public class SearchTabSecondClickEvent {

    private final SearchType type;

    public SearchTabSecondClickEvent(SearchType type) {
        this.type = type;
    }

    public SearchType getSearchType() {
        return type;
    }
}
