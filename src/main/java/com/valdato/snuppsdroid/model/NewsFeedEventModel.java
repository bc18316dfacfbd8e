/*
 * Turns one parsed NewsEvent into zero or more flat feed entries, each with a display type, one
 * main subject (shelf, item, snuppdate or group post), an author and a timestamp. build() picks
 * the path by event type, and it is the only way to create instances, since every constructor is
 * private. Item events and group-post events each go through their own transform helper. Four or
 * more items, or four or more bared item posts, collapse into one FOUR_SQUARE entry, and
 * getAggregatedEventSize later recovers how many were folded into it.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedEventModel extends ModelObject implements FeedShareable {

    private FeedModelType type;
    private String eventUri;
    private Shelf shelf;
    private Item item;
    private User user;
    /**
     * Only the item-event constructor sets this; only the group-post constructors set groupPosts.
     * getAggregatedEventSize uses whichever of the two is non-null to choose how it counts.
     */
    private List<Item> items;
    private List<GroupPost> groupPosts;
    /**
     * This is computed only on the item-event path and stays false for every other entry.
     */
    private boolean isItemListing;
    private GroupPost groupPost;
    private Snuppdate snuppdate;
    private long timestamp;

    /**
     * The author comes from the item rather than the event. For FOUR_SQUARE, the item is the
     * event's first one.
     */
    private NewsFeedEventModel(NewsEvent event, Item item, FeedModelType type) {
        this.type = type;
        this.item = item;
        this.shelf = event.getShelf();
        this.items = event.getItems();
        this.timestamp = event.getTimestamp();
        this.user = item.getUser();
        this.eventUri = event.getUri();
        this.isItemListing = checkIsItemListing(event);
    }

    private NewsFeedEventModel(NewsEvent event, Shelf shelf) {
        this.type = FeedModelType.SHELF;
        this.shelf = shelf;
        this.timestamp = event.getTimestamp();
        this.user = shelf.getUser();
        this.eventUri = event.getUri();
    }

    /**
     * A shelf group post keeps the event timestamp set by the shelf constructor, whereas item
     * group posts take the post's creation time.
     */
    private NewsFeedEventModel(NewsEvent event, Shelf shelf, GroupPost groupPost) {
        this(event, shelf);
        this.groupPost = groupPost;
        this.groupPosts = event.getGroupPosts();
    }

    private NewsFeedEventModel(NewsEvent event, Item item, GroupPost groupPost) {
        this.type = FeedModelType.ITEM;
        this.item = item;
        this.timestamp = groupPost.getCreated();
        this.user = groupPost.getUser();
        this.eventUri = event.getUri();
        this.groupPost = groupPost;
        this.groupPosts = event.getGroupPosts();

    }

    /**
     * Serves unbared posts as DISCUSSION and the aggregated group FOUR_SQUARE entry; only the
     * latter uses the event timestamp.
     */
    private NewsFeedEventModel(NewsEvent event, GroupPost groupPost, FeedModelType feedModelType) {
        this.type = feedModelType;
        this.groupPost = groupPost;
        this.groupPosts = event.getGroupPosts();
        this.timestamp = (feedModelType == FeedModelType.FOUR_SQUARE) ? event.getTimestamp() : groupPost.getCreated();
        this.user = groupPost.getUser();
        this.eventUri = event.getUri();

    }

    /**
     * Like shelf posts, snuppdate group posts keep the event timestamp from the delegated
     * constructor.
     */
    private NewsFeedEventModel(NewsEvent event, Snuppdate snuppdate, GroupPost groupPost) {
        this(event, snuppdate);
        this.groupPost = groupPost;
        this.groupPosts = event.getGroupPosts();
    }

    private NewsFeedEventModel(NewsEvent event, Snuppdate snuppdate) {
        this.type = FeedModelType.SNUPPDATE;
        this.snuppdate = snuppdate;
        this.timestamp = event.getTimestamp();
        this.user = snuppdate.getUser();
        this.eventUri = event.getUri();
    }

    @Override
    public String getUri() {
        return eventUri;
    }

    @Override
    public void readFromJson(JSONObject in) throws JSONException {

    }

    public FeedModelType getType() {
        return type;
    }

    @Override
    public Shelf getShelf() {
        return shelf;
    }

    @Override
    public Snuppdate getSnuppdate() {
        return snuppdate;
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public GroupPost getGroupPost() {
        return groupPost;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<GroupPost> getGroupPosts() {
        return groupPosts;
    }

    public User getUser() {
        return user;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isItemListing() {
        return isItemListing;
    }

    public int getAggregatedEventSize() {
        // Every entry that is not aggregated stands for exactly one event.
        if (type != FeedModelType.FOUR_SQUARE) {
            return 1;
        }

        // Group aggregates count the bared NEW_ITEM_POST posts across the whole event, the same
        // posts that transformGroupPosts counts in aggregationCount. Item aggregates count the
        // event's items instead.
        if (getGroupPosts() != null) {
            int count = 0;
            for (GroupPost post : getGroupPosts()) {
                if (post.getBared()) {
                    switch (post.getGroupPostType()) {
                        case NEW_ITEM_POST:
                            count++;
                            break;
                        default:
                            break;
                    }
                }
            }
            return count;
        } else if (getItems() != null) {
            return getItems().size();
        } else {
            // With neither list set, the case is reported through Contracts.throwOnDebug, and 0 is
            // returned if that call returns.
            Contracts.throwOnDebug(IllegalStateException.class, "Should not happen.");
        }
        return 0;
    }

    @NonNull
    public String getEventName() {
        // A group post takes precedence over a shelf, so a shelf group post is named after its
        // group. A null group title becomes an empty string.
        if (groupPost != null) {
            String title = Group.get(groupPost.getGroupId()).getTitle();
            return title == null ? "" : title;
        } else if (shelf != null) {
            return shelf.getName();
        } else {
            return "";
        }
    }

    private boolean checkIsItemListing(NewsEvent event) {
        return (event.getType() == NewsEvent.NewsEventType.NEW_ITEM_LISTING
                || event.getType() == NewsEvent.NewsEventType.NEW_ITEM_AVAILABLE_FOR_OFFERS);
    }

    public enum FeedModelType {
        ITEM,
        SHELF,
        SNUPPDATE,
        FOUR_SQUARE,
        DISCUSSION,
    }

    public static List<NewsFeedEventModel> build(NewsEvent event) {
        List<NewsFeedEventModel> models = new ArrayList<>();
        switch (event.getType()) {
            case NEW_SHELF:
                models.add(new NewsFeedEventModel(event, event.getShelf()));
                break;
            case NEW_ITEM_AVAILABLE_FOR_OFFERS:
            case NEW_ITEM_LISTING:
            case NEW_ITEM:
                // The threshold is four: 3 items give three separate ITEM entries, while 4 or more
                // give a single FOUR_SQUARE entry.
                FeedModelType feedModelType = event.getItems().size() >= 4 ? FeedModelType.FOUR_SQUARE : FeedModelType.ITEM;
                models.addAll(transformItems(event, feedModelType));
                break;
            case NEW_SNUPPDATE:
                models.add(new NewsFeedEventModel(event, event.getSnuppdate()));
                break;
            case NEW_RECOMMENDED_SHELVES:
            case NEW_RECOMMENDED_ITEMS:
            case NEW_RECOMMENDED_USERS:
            case NEW_RECOMMENDED_SNUPPDATES:
            case NEW_RECOMMENDED_GROUPS:
                // Recommendation events produce no entries, so they do not appear in the feed.
                return new ArrayList<>();
            case NEW_GROUP_POST:
                models.addAll(transformGroupPosts(event));
                break;

            default:
                break;
        }
        return models;
    }

    private static List<NewsFeedEventModel> transformItems(NewsEvent event, FeedModelType feedModelType) {
        List<NewsFeedEventModel> models = new ArrayList<>();
        ChangeModelList<Item> items = event.getItems();

        if (feedModelType == FeedModelType.FOUR_SQUARE) {
            models.add(new NewsFeedEventModel(event, items.get(0), FeedModelType.FOUR_SQUARE));
        } else {
            for (Item item : items) {
                models.add(new NewsFeedEventModel(event, item, feedModelType));
            }
        }
        return models;
    }

    private static List<NewsFeedEventModel> transformGroupPosts(NewsEvent event) {
        List<NewsFeedEventModel> models = new ArrayList<>();
        ChangeModelList<GroupPost> bareGroupPost = event.getGroupPosts();

        int aggregationCount = 0;

        for (GroupPost groupPost : bareGroupPost) {
            // The shareable model of a bared post is cast to the type its post type names, and
            // bared posts of any other type are dropped. Unbared posts become DISCUSSION entries.
            if (groupPost.getBared()) {
                switch (groupPost.getGroupPostType()) {
                    case NEW_SHELF_POST:
                        models.add(new NewsFeedEventModel(event, (Shelf) groupPost.getGroupShareableModel(), groupPost));
                        break;
                    case NEW_ITEM_POST:
                        aggregationCount++;
                        models.add(new NewsFeedEventModel(event, (Item) groupPost.getGroupShareableModel(), groupPost));
                        break;
                    case NEW_SNUPPDATE_POST:
                        models.add(new NewsFeedEventModel(event, (Snuppdate) groupPost.getGroupShareableModel(), groupPost));
                        break;
                    default:
                        break;
                }
            } else {
                models.add(new NewsFeedEventModel(event, groupPost, FeedModelType.DISCUSSION));
            }
        }
        // Four or more item posts collapse into a single aggregated entry
        if (aggregationCount >= 4) {
            GroupPost firstItemPost = null;
            int firstItemIndex = 0;
            // The loop walks backward and removes every ITEM entry, so the last removal is the
            // earliest one. For example, [SHELF, ITEM, DISCUSSION, ITEM, ITEM, ITEM] loses indexes
            // 5, 4, 3 and 1, which leaves firstItemIndex 1.
            for (int i = models.size() - 1; i >= 0; i--) {
                if (models.get(i).getType() == FeedModelType.ITEM) {
                    firstItemPost = models.remove(i).getGroupPost();
                    firstItemIndex = i;
                }
            }
            // Earlier entries never shift during the removals, so index 1 in that example yields
            // [SHELF, FOUR_SQUARE, DISCUSSION], built on the first item post.
            models.add(firstItemIndex, new NewsFeedEventModel(event, firstItemPost, FeedModelType.FOUR_SQUARE));
        }
        return models;
    }
}
