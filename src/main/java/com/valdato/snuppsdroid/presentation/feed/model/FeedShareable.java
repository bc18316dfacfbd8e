/*
 * Read-only contract for a feed entry: four nullable typed accessors, each null when the entry
 * holds no content of that kind, plus the entry's timestamp.
 */
package com.valdato.snuppsdroid.presentation.feed.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;

public interface FeedShareable {

    @Nullable
    public Snuppdate getSnuppdate();

    @Nullable
    public Shelf getShelf();

    @Nullable
    public Item getItem();

    @Nullable
    public GroupPost getGroupPost();

    public long getTimestamp();
}
