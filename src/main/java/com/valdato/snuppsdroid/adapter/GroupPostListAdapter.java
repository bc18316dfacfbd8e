/*
 * Turns the adapter's list of group posts into one section of cards, one binder per post, chosen
 * by post type and by whether the post is bared. onLoading shows three shimmer placeholder cards
 * until reloadData replaces them with real ones; both calls swap the single section and signal a
 * full change. Share handlers depend on the group's sharing permission and manage handlers on the
 * post's action list, and a resolved username in any bared card reloads the whole list. Listener
 * method references are captured when each binder is built, so setListener has to come before
 * reloadData.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSingleItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSnuppdateViewBinder;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;

import java.util.ArrayList;
import java.util.List;

public class GroupPostListAdapter extends ModelRecyclerViewAdapter<GroupPost> {

    /**
     * Captured into binders at build time. The unconditional `listener::method` references below
     * throw NullPointerException if it is still null when reloadData runs; the conditional ones
     * are only evaluated when their condition holds.
     */
    private EventListener listener;

    @Override
    public void reloadData() {
        List<ViewDataBinder> itemViewBinders = new ArrayList<>();
        // Binders follow the order of getDataSource(), so card order matches data order, and each
        // reload rebuilds every binder from scratch.
        for (GroupPost groupPost : getDataSource()) {
            itemViewBinders.add(getGroupPostViewBinder(groupPost));
        }

        // setSingleSection replaces whatever was shown before, including any loading placeholders.
        setSingleSection(new Section<>(itemViewBinders));

        notifyDataSetChanged();
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoading() {
        List<ViewDataBinder> viewBinders = new ArrayList<>();
        // Three placeholders, a fixed count unrelated to how many posts will arrive; the next
        // reloadData replaces them.
        for (int i = 0; i < 3; ++i) {
            viewBinders.add(new ShimmerViewBinder(R.layout.group_post_card_loading_layout));
        }

        setSingleSection(new Section<>(viewBinders));
        notifyDataSetChanged();
    }

    /**
     * Dispatches on post type; any type outside these four yields null, which reloadData adds to
     * the section as it is.
     */
    private ViewDataBinder getGroupPostViewBinder(GroupPost groupPost) {
        switch (groupPost.getGroupPostType()) {
            case NEW_TEXT_POST:
                return getGroupPostTextViewBinder(groupPost);
            case NEW_ITEM_POST:
                return getGroupPostItemViewBinder(groupPost);
            case NEW_SHELF_POST:
                return getGroupPostShelfViewBinder(groupPost);
            case NEW_SNUPPDATE_POST:
                return getGroupPostSnuppdateViewBinder(groupPost);
            default:
                break;
        }

        return null;
    }

    @NonNull
    private ViewDataBinder getGroupPostItemViewBinder(GroupPost groupPost) {
        // Bared posts use the plain feed item binder with username lookup, hashtag and mention
        // handlers. Other posts use the group-post card, with click handlers for both the card and
        // its content.
        if (groupPost.getBared()) {
            FeedShareableModel uiModel = new FeedShareableModel(groupPost);
            FeedSingleItemViewBinder viewBinder = new FeedSingleItemViewBinder(uiModel, getUsernameLookupListener(), FeedSingleItemViewBinder.SHARES);
            viewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            viewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            // Share is wired only when the group looked up by the post's group id allows sharing
            // posts; otherwise the handler is null.
            viewBinder.setShareButtonClickListener(GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ? listener::onItemShareButtonClicked : null);
            // Manage is wired only when the post has at least one action.
            viewBinder.setOnManagePostClickListener(groupPost.getGroupPostAction().length > 0 ? listener::onManageItemClicked : null);
            return viewBinder;
        } else {
            FeedShareableModel uiModel = new FeedShareableModel(groupPost);
            // Group-post cards in the list are built ELEVATED with the SHARES title. The bared feed
            // binders take SHARES as their last argument.
            FeedGroupPostItemViewBinder viewBinder = new FeedGroupPostItemViewBinder(uiModel,
                    FeedGroupPostItemViewBinder.ELEVATED, FeedGroupPostItemViewBinder.SHARES);
            // Same permission gate for the card's share button; card clicks and content clicks
            // both go to onItemPostClicked.
            viewBinder.setShareClickListener(GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ? listener::onGroupPostItemShareClicked : null);
            viewBinder.setOnManagePostClickListener(groupPost.getGroupPostAction().length > 0 ? listener::onManageItemPostClicked : null);
            viewBinder.setGroupPostClickListener(listener::onItemPostClicked);
            viewBinder.setContentClickListener(listener::onItemPostClicked);
            return viewBinder;
        }
    }

    @NonNull
    private ViewDataBinder getGroupPostShelfViewBinder(GroupPost groupPost) {
        // Same bared/unbared split as for item posts, using shelf binders and shelf callbacks.
        if (groupPost.getBared()) {
            FeedShareableModel uiModel = new FeedShareableModel(groupPost);
            FeedShelfViewBinder viewBinder = new FeedShelfViewBinder(uiModel, getUsernameLookupListener(), FeedShelfViewBinder.SHARES);
            viewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            viewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            // On a bared shelf, share goes to onShelfShareButtonClicked, which is separate from
            // onGroupPostShelfShareClick on the card form.
            viewBinder.setShareButtonClickListener(GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ? listener::onShelfShareButtonClicked : null);
            viewBinder.setOnManagePostClickListener(groupPost.getGroupPostAction().length > 0 ? listener::onManageShelfClicked : null);
            return viewBinder;
        } else {
            FeedShareableModel uiModel = new FeedShareableModel(groupPost);
            FeedGroupPostShelfViewBinder viewBinder = new FeedGroupPostShelfViewBinder(uiModel, FeedGroupPostShelfViewBinder.ELEVATED, FeedGroupPostShelfViewBinder.SHARES);
            viewBinder.setShareClickListener(GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ? listener::onGroupPostShelfShareClick : null);
            viewBinder.setOnManagePostClickListener(groupPost.getGroupPostAction().length > 0 ? listener::onManageShelfPostClicked : null);
            viewBinder.setGroupPostClickListener(listener::onShelfPostClicked);
            viewBinder.setContentClickListener(listener::onShelfPostClicked);
            return viewBinder;
        }
    }

    @NonNull
    private ViewDataBinder getGroupPostSnuppdateViewBinder(GroupPost groupPost) {
        if (groupPost.getBared()) {
            FeedShareableModel uiModel = new FeedShareableModel(groupPost);
            FeedSnuppdateViewBinder viewBinder = new FeedSnuppdateViewBinder(uiModel, getUsernameLookupListener(), FeedSnuppdateViewBinder.SHARES);
            viewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            viewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            // Only the bared snuppdate card also forwards snuppdate tag taps.
            viewBinder.setSnuppdateTagClickListener(listener::onSnuppdateTagClicked);
            viewBinder.setShareButtonClickListener(GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ? listener::onSnuppdateShareButtonClicked : null);
            viewBinder.setOnManagePostClickListener(groupPost.getGroupPostAction().length > 0 ? listener::onManageSnuppdateClicked : null);
            return viewBinder;
        } else {
            FeedShareableModel uiModel = new FeedShareableModel(groupPost);
            // The unbared snuppdate card is built ELEVATED with the SHARES title, as for item and
            // shelf posts.
            FeedGroupPostSnuppdateViewBinder viewBinder = new FeedGroupPostSnuppdateViewBinder(uiModel, FeedGroupPostSnuppdateViewBinder.ELEVATED, FeedGroupPostSnuppdateViewBinder.SHARES);
            viewBinder.setShareClickListener(GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ? listener::onGroupPostSnuppdateShareClick : null);
            viewBinder.setOnManagePostClickListener(groupPost.getGroupPostAction().length > 0 ? listener::onManageSnuppdatePostClicked : null);
            viewBinder.setGroupPostClickListener(listener::onSnuppdatePostClicked);
            viewBinder.setContentClickListener(listener::onSnuppdatePostClicked);
            return viewBinder;
        }
    }

    /**
     * Text posts have no bared variant and get only share and manage handlers, with no card or
     * content click handler.
     */
    @NonNull
    private FeedGroupPostTextViewBinder getGroupPostTextViewBinder(GroupPost groupPost) {
        FeedShareableModel uiModel = new FeedShareableModel(groupPost);
        FeedGroupPostTextViewBinder viewBinder = new FeedGroupPostTextViewBinder(uiModel, FeedGroupPostTextViewBinder.ELEVATED, FeedGroupPostTextViewBinder.SHARES);
        viewBinder.setShareClickListener(GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ? listener::onGroupPostTextShareClick : null);
        viewBinder.setOnManagePostClickListener(groupPost.getGroupPostAction().length > 0 ? listener::onManageTextPostClicked : null);
        return viewBinder;
    }

    private UsernameLookupListener getUsernameLookupListener() {
        // Unlike GroupPostAdapter, each call builds a new listener, so every bared card gets its
        // own. Any successful lookup reloads the whole list, and a failure only logs.
        return new UsernameLookupListener() {
            @Override
            public void onSuccess(String userName, String userId) {
                // Rebuilds every card, not just the one whose username was found.
                GroupPostListAdapter.this.reloadData();
            }

            @Override
            public void onFailure(String username, RestResponse response) {
                LogUtil.warn("Unable to lookup username " + username);
            }
        };
    }

    /**
     * Callbacks for both card families: the bared feed binders (shelf, single item, snuppdate) and
     * the group-post binders. There are two sets of manage callbacks because each family passes
     * its own binder type.
     */
    public interface EventListener {
        void onShelfShareButtonClicked(View view, FeedShelfViewBinder shelfViewBinder);

        void onItemShareButtonClicked(View view, FeedSingleItemViewBinder singleItemViewBinder);

        void onSnuppdateShareButtonClicked(View view, FeedSnuppdateViewBinder snuppdateViewBinder);

        void onSnuppdateTagClicked(SnuppdateBubble snuppdateBubble, SnuppdateTag snuppdateTag);

        void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder itemViewBinder);

        void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder groupPostTextViewBinder);

        void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder groupPostShelfViewBinder);

        void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder groupPostSnuppdateViewBinder);

        void onItemMentionLinkClicked(String text);

        void onItemHashTagClicked(String hashTag);

        void onItemPostClicked(View view, FeedGroupPostItemViewBinder itemViewBinder);

        void onShelfPostClicked(View view, FeedGroupPostShelfViewBinder shelfViewBinder);

        void onSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder snuppdateViewBinder);

        void onManageTextPostClicked(View view, FeedGroupPostTextViewBinder groupPostTextViewBinder);

        void onManageShelfClicked(View view, FeedShelfViewBinder shelfViewBinder);

        void onManageItemClicked(View view, FeedSingleItemViewBinder singleItemViewBinder);

        void onManageSnuppdateClicked(View view, FeedSnuppdateViewBinder snuppdateViewBinder);

        void onManageItemPostClicked(View view, FeedGroupPostItemViewBinder groupPostItemViewBinder);

        void onManageShelfPostClicked(View view, FeedGroupPostShelfViewBinder groupPostShelfViewBinder);

        void onManageSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder groupPostSnuppdateViewBinder);
    }
}
