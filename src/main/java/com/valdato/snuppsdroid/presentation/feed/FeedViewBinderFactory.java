/*
 * Turns one NewsEvent into the list of view binders that the feed shows for it, and wires every
 * binder's clicks to the single EventListener given at construction. Each of the five recommended
 * event types becomes one carousel binder over the event's matching list. Every other type is
 * expanded by NewsFeedEventModel.build into posts, and each post is mapped by its post type to its
 * own binder. Discussion posts are mapped by the runtime class of their shared content. The
 * optional username lookup listener is read when a binder is created, so it must be set before
 * build for the item, shelf and snuppdate binders to receive it.
 */
package com.valdato.snuppsdroid.presentation.feed;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.NewsFeedEventModel;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.presentation.common.viewbinder.NaggerViewBinder;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedQuadItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedRecommendationCarouselViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSingleItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSnuppdateViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedGroupViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedShelfViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedSnuppdateViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedUserViewBinder;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the two listeners and no per-event state, so one instance can turn any number of
 * events into binders.
 */
public class FeedViewBinderFactory {

    /**
     * Every click handler attached in this class is a method reference bound to this object, so
     * all binder events from the feed end up in one implementation.
     */
    @NonNull
    private final EventListener listener;

    /**
     * Stays null until setUserNameLookupListener is called. It is passed only to the single-item,
     * shelf and snuppdate binders; group-post and carousel binders never receive it.
     */
    private UsernameLookupListener userNameLookupListener;

    public FeedViewBinderFactory(@NonNull EventListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns a new list. For a recommended event type it holds exactly one carousel
     * binder; for example, a NEW_RECOMMENDED_SHELVES event yields one carousel built from
     * getShelves(). For any other type it may be empty if the expansion produces no posts whose
     * type is handled below.
     */
    public List<ViewDataBinder> build(NewsEvent newsEvent) {
        List<ViewDataBinder> viewBinders = new ArrayList<>();

        switch (newsEvent.getType()) {
            case NEW_RECOMMENDED_USERS:
                viewBinders.add(buildRecommUsersViewBinder(newsEvent));
                break;
            case NEW_RECOMMENDED_SHELVES:
                viewBinders.add(buildRecommShelvesViewBinder(newsEvent));
                break;
            case NEW_RECOMMENDED_ITEMS:
                viewBinders.add(buildRecommItemsViewBinder(newsEvent));
                break;
            case NEW_RECOMMENDED_SNUPPDATES:
                viewBinders.add(buildRecommSnuppdatesViewBinder(newsEvent));
                break;
            case NEW_RECOMMENDED_GROUPS:
                viewBinders.add(buildRecommGroupsViewBinder(newsEvent));
                break;
            default:
                // addAll is used because one news event can expand into several feed posts, each
                // with its own binder.
                viewBinders.addAll(buildNewsEventViewBinder(newsEvent));
                break;
        }

        return viewBinders;
    }

    /**
     * Affects only binders created by later build calls; binders already built keep whatever
     * reference they were given.
     */
    public void setUserNameLookupListener(UsernameLookupListener userNameLookupListener) {
        this.userNameLookupListener = userNameLookupListener;
    }

    /**
     * Output order follows the order of posts returned by NewsFeedEventModel.build. Post types
     * without a case here add nothing and are dropped silently. Each handled post adds at most one
     * binder.
     */
    private List<ViewDataBinder> buildNewsEventViewBinder(NewsEvent newsEvent) {
        List<NewsFeedEventModel> feedEvents = NewsFeedEventModel.build(newsEvent);
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();

        for (NewsFeedEventModel feedPost : feedEvents) {
            switch (feedPost.getType()) {
                case ITEM:
                    viewDataBinders.add(createFeedSingleItemViewBinder(feedPost));
                    break;
                case SHELF:
                    viewDataBinders.add(createFeedShelfViewBinder(feedPost));
                    break;
                case SNUPPDATE:
                    viewDataBinders.add(createFeedSnuppdateViewBinder(feedPost));
                    break;
                case FOUR_SQUARE:
                    viewDataBinders.add(createFeedQuadItemViewBinder(feedPost));
                    break;
                case DISCUSSION:
                    // Delegated because the binder for a discussion depends on what the group post
                    // shares, not on the post type itself.
                    addFeedGroupViewBinders(viewDataBinders, feedPost);
                    break;

            }
        }

        return viewDataBinders;
    }

    /**
     * The quad binder gets the raw event model without a FeedShareableModel wrapper, and no
     * listeners are attached, so its clicks never reach the EventListener.
     */
    @NonNull
    private FeedQuadItemViewBinder createFeedQuadItemViewBinder(NewsFeedEventModel feedPost) {
        return new FeedQuadItemViewBinder(feedPost);
    }

    @NonNull
    private FeedShelfViewBinder createFeedShelfViewBinder(NewsFeedEventModel feedPost) {
        // FeedShareableModel pairs the shelf with the feed post it came from, so the binder has
        // both the content and its post context.
        FeedShelfViewBinder shelfViewBinder = new FeedShelfViewBinder(
                new FeedShareableModel(feedPost.getShelf(), feedPost), userNameLookupListener);
        shelfViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
        shelfViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
        shelfViewBinder.setShareButtonClickListener(listener::onShelfShareButtonClicked);
        return shelfViewBinder;
    }

    @NonNull
    private FeedSnuppdateViewBinder createFeedSnuppdateViewBinder(NewsFeedEventModel feedPost) {
        FeedSnuppdateViewBinder snuppdateViewBinder = new FeedSnuppdateViewBinder(
                new FeedShareableModel(feedPost.getSnuppdate(), feedPost), userNameLookupListener);
        snuppdateViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
        snuppdateViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
        // Only the snuppdate binder gets a tag click listener, which forwards the tapped bubble
        // and its tag to onSnuppdateTagClicked.
        snuppdateViewBinder.setSnuppdateTagClickListener(listener::onSnuppdateTagClicked);
        snuppdateViewBinder.setShareButtonClickListener(listener::onSnuppdateShareButtonClicked);
        return snuppdateViewBinder;
    }

    @NonNull
    private FeedSingleItemViewBinder createFeedSingleItemViewBinder(NewsFeedEventModel feedPost) {
        FeedSingleItemViewBinder singleItemViewBinder = new FeedSingleItemViewBinder(
                new FeedShareableModel(feedPost.getItem(), feedPost), userNameLookupListener);

        singleItemViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
        singleItemViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
        singleItemViewBinder.setShareButtonClickListener(listener::onItemShareButtonClicked);
        return singleItemViewBinder;
    }

    /**
     * A null shared model means a text-only group post. A non-null model that is not an Item,
     * Snuppdate or Shelf falls through every branch, and no binder is added for that post.
     */
    private void addFeedGroupViewBinders(List<ViewDataBinder> listViewModels, NewsFeedEventModel feedPost) {
        GroupPost groupPost = feedPost.getGroupPost();

        if (groupPost.getGroupShareableModel() != null) {
            // Checked in the order Item, Snuppdate, Shelf; the first match decides which binder is
            // built.
            if (groupPost.getGroupShareableModel() instanceof Item) {
                listViewModels.add(createFeedGroupPostItemViewBinder(feedPost));
            } else if (groupPost.getGroupShareableModel() instanceof Snuppdate) {
                listViewModels.add(createFeedGroupPostSnuppdateViewBinder(feedPost));
            } else if (groupPost.getGroupShareableModel() instanceof Shelf) {
                listViewModels.add(createFeedGroupPostShelfViewBinder(feedPost));
            }
        } else {
            listViewModels.add(createFeedGroupPostTextViewBinder(feedPost));
        }
    }

    @NonNull
    private FeedGroupPostTextViewBinder createFeedGroupPostTextViewBinder(NewsFeedEventModel feedPost) {
        // The text-only group binder gets just a share listener, with no post or content click
        // handlers.
        FeedGroupPostTextViewBinder groupPostTextViewBinder = new FeedGroupPostTextViewBinder(new FeedShareableModel(feedPost.getGroupPost(), feedPost));
        groupPostTextViewBinder.setShareClickListener(listener::onGroupPostTextShareClick);
        return groupPostTextViewBinder;
    }

    @NonNull
    private FeedGroupPostShelfViewBinder createFeedGroupPostShelfViewBinder(NewsFeedEventModel feedPost) {
        FeedGroupPostShelfViewBinder groupPostShelfViewBinder = new FeedGroupPostShelfViewBinder(
                new FeedShareableModel(feedPost.getGroupPost(),feedPost));
        groupPostShelfViewBinder.setShareClickListener(listener::onGroupPostShelfShareClick);
        // The group-post click and the content click both go to onShelfPostClicked, so tapping the
        // post or its embedded shelf reaches the same callback.
        groupPostShelfViewBinder.setGroupPostClickListener(listener::onShelfPostClicked);
        groupPostShelfViewBinder.setContentClickListener(listener::onShelfPostClicked);
        return groupPostShelfViewBinder;
    }

    @NonNull
    private FeedGroupPostSnuppdateViewBinder createFeedGroupPostSnuppdateViewBinder(NewsFeedEventModel feedPost) {
        FeedGroupPostSnuppdateViewBinder groupSnuppdateViewBinder = new FeedGroupPostSnuppdateViewBinder(
                new FeedShareableModel(feedPost.getGroupPost(),feedPost));
        groupSnuppdateViewBinder.setShareClickListener(listener::onGroupPostSnuppdateShareClick);
        // As with shelves, the post and content clicks share one handler, here
        // onSnuppdatePostClicked.
        groupSnuppdateViewBinder.setGroupPostClickListener(listener::onSnuppdatePostClicked);
        groupSnuppdateViewBinder.setContentClickListener(listener::onSnuppdatePostClicked);
        return groupSnuppdateViewBinder;
    }

    @NonNull
    private FeedGroupPostItemViewBinder createFeedGroupPostItemViewBinder(NewsFeedEventModel feedPost) {
        FeedGroupPostItemViewBinder groupPostItemViewBinder = new FeedGroupPostItemViewBinder(
                new FeedShareableModel(feedPost.getGroupPost(),feedPost));

        groupPostItemViewBinder.setShareClickListener(listener::onGroupPostItemShareClicked);
        // The post and content clicks both go to onItemPostClicked, while sharing uses its own
        // handler.
        groupPostItemViewBinder.setGroupPostClickListener(listener::onItemPostClicked);
        groupPostItemViewBinder.setContentClickListener(listener::onItemPostClicked);
        return groupPostItemViewBinder;
    }

    /**
     * The five recommendation builders differ only in which list they take from the event, the
     * type tag they pass, and the constructor used for each element's binder.
     */
    private ViewDataBinder buildRecommGroupsViewBinder(NewsEvent newsEvent) {
        return createRecommendCarouselViewBinder(newsEvent.getGroups(),
                newsEvent.getUri(),
                NewsEvent.NewsEventType.NEW_RECOMMENDED_GROUPS,
                RecommendedGroupViewBinder::new);
    }

    private ViewDataBinder buildRecommSnuppdatesViewBinder(NewsEvent newsEvent) {
        return createRecommendCarouselViewBinder(newsEvent.getSnuppdates(),
                newsEvent.getUri(),
                NewsEvent.NewsEventType.NEW_RECOMMENDED_SNUPPDATES,
                RecommendedSnuppdateViewBinder::new);
    }

    private ViewDataBinder buildRecommItemsViewBinder(NewsEvent newsEvent) {
        return createRecommendCarouselViewBinder(newsEvent.getItems(),
                newsEvent.getUri(),
                NewsEvent.NewsEventType.NEW_RECOMMENDED_ITEMS,
                RecommendedItemViewBinder::new);
    }

    private ViewDataBinder buildRecommShelvesViewBinder(NewsEvent newsEvent) {
        return createRecommendCarouselViewBinder(newsEvent.getShelves(),
                newsEvent.getUri(),
                NewsEvent.NewsEventType.NEW_RECOMMENDED_SHELVES,
                RecommendedShelfViewBinder::new);
    }

    /**
     * Declares the concrete carousel type while the other four builders return ViewDataBinder.
     * build adds this result to a List<ViewDataBinder>, so the carousel binder is itself a
     * ViewDataBinder.
     */
    private FeedRecommendationCarouselViewBinder buildRecommUsersViewBinder(NewsEvent newsEvent) {
        return createRecommendCarouselViewBinder(newsEvent.getUsers(),
                newsEvent.getUri(),
                NewsEvent.NewsEventType.NEW_RECOMMENDED_USERS,
                RecommendedUserViewBinder::new);
    }

    /**
     * Generic over the element model M and its per-element binder VB, so one method serves users,
     * shelves, items, snuppdates and groups. The content, uri, type and element-binder function go
     * straight into the carousel binder. Only the view-all click is wired here, and it goes to
     * onRecommendedViewAllButton for every carousel type.
     */
    private <M extends Model, VB extends ModelDataBinder> FeedRecommendationCarouselViewBinder createRecommendCarouselViewBinder(
            ChangeModelList<M> content,
            String uri,
            NewsEvent.NewsEventType type,
            Function<M, VB> viewDataBinderFunction) {

        FeedRecommendationCarouselViewBinder<M, VB> viewBinder = new FeedRecommendationCarouselViewBinder<>(
                content,
                uri,
                type,
                viewDataBinderFunction);
        viewBinder.setOnViewAllClickListener(listener::onRecommendedViewAllButton);
        return viewBinder;
    }

    /**
     * Callbacks from binders pass the tapped view together with the binder that raised the event,
     * so an implementation can read that binder's data. Hash-tag and mention callbacks receive
     * only the tapped text.
     */
    public interface EventListener {
        /**
         * The two invite-friends callbacks take a NaggerViewBinder, and no binder built in this
         * class attaches them.
         */
        void onInviteFriendsButtonClicked(View view, NaggerViewBinder naggerViewBinder);
        void onDismissInviteFriendsButtonClicked(View view, NaggerViewBinder naggerViewBinder);
        void onItemHashTagClicked(String hashTag);
        void onItemMentionLinkClicked(String username);
        void onItemShareButtonClicked(View postText, FeedSingleItemViewBinder viewBinder);
        void onSnuppdateShareButtonClicked(View postText, FeedSnuppdateViewBinder viewBinder);
        void onShelfShareButtonClicked(View postText, FeedShelfViewBinder viewBinder);
        void onItemPostClicked(View postText, FeedGroupPostItemViewBinder viewBinder);
        void onSnuppdatePostClicked(View postText, FeedGroupPostSnuppdateViewBinder viewBinder);
        void onRecommendedViewAllButton(View view, ViewDataBinder viewBinder);
        void onShelfPostClicked(View postText, FeedGroupPostShelfViewBinder viewBinder);
        void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder viewBinder);
        void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder viewBinder);
        void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder viewBinder);
        void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder viewBinder);
        /**
         * Unlike the other callbacks, this one receives the SnuppdateBubble view and the
         * SnuppdateTag it shows, not a binder.
         */
        void onSnuppdateTagClicked(SnuppdateBubble view, SnuppdateTag snuppdateTag);
    }
}
