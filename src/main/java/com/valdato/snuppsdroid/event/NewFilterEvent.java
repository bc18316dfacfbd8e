/*
 * Pairs a filter string with the tag-search type it applies to. The constructor takes the type
 * first and the filter second, the reverse of the field order.
 */
package com.valdato.snuppsdroid.event;

import com.valdato.snuppsdroid.adapter.SnuppdateTagSearchRecyclerAdapter;

public class NewFilterEvent {

    private String filter;
    private SnuppdateTagSearchRecyclerAdapter.TagSearchType type;

    public NewFilterEvent(SnuppdateTagSearchRecyclerAdapter.TagSearchType type, String filter) {
        this.filter = filter;
        this.type = type;
    }

    public String getFilter() {
        return filter;
    }

    public SnuppdateTagSearchRecyclerAdapter.TagSearchType getType() {
        return type;
    }
}
