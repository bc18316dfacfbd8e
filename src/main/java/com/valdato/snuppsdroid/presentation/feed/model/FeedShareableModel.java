/*
 * Wraps one feed entry as either a single shareable (Item, Snuppdate or Shelf) or a group post,
 * together with a timestamp. Every public constructor funnels into the private one, which stores
 * the shareable, post and timestamp. The constructors that take a NewsFeedEventModel copy its
 * group post, timestamp and listing flag and keep the event itself. The GroupPost constructors
 * take the shareable from the post and leave the flag false and the event null.
 */
package com.valdato.snuppsdroid.presentation.feed.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.NewsFeedEventModel;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.util.LongUtil;

/**
 * The typed getters all read the one groupShareable field and use instanceof to decide which of
 * them returns it.
 */
public final class FeedShareableModel implements FeedShareable {
    
    private final long timestamp;
    @Nullable
    private final GroupShareable groupShareable;
    @Nullable
    private GroupPost groupPost;
    /**
     * Stays false unless a constructor that takes a Snuppdate, Shelf or Item copies it from the
     * event.
     */
    private boolean isItemListing;

    @Nullable
    private NewsFeedEventModel newsFeedEventModel;

    public FeedShareableModel(Item groupShareable, NewsFeedEventModel newsFeedEventModel) {
        // Java requires the this(...) call to come first, so the flag and event can only be
        // assigned after it.
        this(groupShareable, newsFeedEventModel.getGroupPost(), newsFeedEventModel.getTimestamp());
        isItemListing = newsFeedEventModel.isItemListing();
        this.newsFeedEventModel = newsFeedEventModel;
    }

    public FeedShareableModel(Snuppdate groupShareable, NewsFeedEventModel newsFeedEventModel) {
        this(groupShareable, newsFeedEventModel.getGroupPost(), newsFeedEventModel.getTimestamp());
        isItemListing = newsFeedEventModel.isItemListing();
        this.newsFeedEventModel = newsFeedEventModel;
    }

    public FeedShareableModel(Shelf groupShareable, NewsFeedEventModel newsFeedEventModel) {
        this(groupShareable, newsFeedEventModel.getGroupPost(), newsFeedEventModel.getTimestamp());
        isItemListing = newsFeedEventModel.isItemListing();
        this.newsFeedEventModel = newsFeedEventModel;
    }

    public FeedShareableModel(GroupPost groupPost, NewsFeedEventModel newsFeedEventModel) {
        // Takes the timestamp from the event but does not store the event, so
        // getNewsFeedEventModel returns null and isItemListing stays false.
        this(groupPost.getGroupShareableModel(), groupPost, newsFeedEventModel.getTimestamp());
    }

    public FeedShareableModel(GroupPost groupPost) {
        // With no event to supply a time, the post's creation time is used;
        // LongUtil.getValueOrDefault gives 0L when that value is missing.
        this(groupPost.getGroupShareableModel(), groupPost, LongUtil.getValueOrDefault(groupPost.getCreated(), 0L));
    }

    private FeedShareableModel(
            @Nullable GroupShareable groupShareable, GroupPost groupPost, long timestamp) {
        this.groupShareable = groupShareable;
        this.groupPost = groupPost;
        this.timestamp = timestamp;
    }

    @Nullable
    public final Snuppdate getSnuppdate() {
        // Returns null when the stored shareable is null or of another type.
        return (groupShareable instanceof Snuppdate) ?
                (Snuppdate) groupShareable : null;
    }

    @Nullable
    public final Shelf getShelf() {
        return (groupShareable instanceof Shelf) ?
                (Shelf) groupShareable : null;
    }

    @Nullable
    public final Item getItem() {
        return (groupShareable instanceof Item) ?
                (Item) groupShareable : null;
    }

    @Nullable
    public final GroupPost getGroupPost() {
        return groupPost;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isItemListing() {
        return isItemListing;
    }

    @Nullable
    public final NewsFeedEventModel getNewsFeedEventModel() {
        return newsFeedEventModel;
    }

}
