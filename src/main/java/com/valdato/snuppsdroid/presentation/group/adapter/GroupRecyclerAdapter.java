/*
 * Builds a group's page as up to three tagged sections: a create-post row, a carousel of pinned
 * posts, and the feed of posts. reloadData scans the heterogeneous data source for a member
 * record, a post collection and a pinned-post list, and rebuilds every section from them in that
 * fixed order. Each post becomes a view binder chosen by post type and by whether it is bared, and
 * every click on it is routed to one EventListener. onNewPostAdded and onPostRemoved edit a single
 * section in place instead of rebuilding. setEventListener must run before data that yields
 * binders is loaded, because the listener is read while binders are built.
 */
package com.valdato.snuppsdroid.presentation.group.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupFeed;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPinnedPosts;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPosts;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.PostCollection;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSingleItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.group.viewbinder.CreateGroupPostViewBinder;
import com.valdato.snuppsdroid.presentation.group.viewbinder.PinnedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;

import java.util.ArrayList;
import java.util.List;

public class GroupRecyclerAdapter extends ModelRecyclerViewAdapter<GroupPost> {

    /**
     * The section tags name sections for lookup; the feed tag drives isDataSetEmpty and is public
     * so callers can find the feed section.
     */
    public static final String TAG_POSTS_FEED = "TAG_POSTS_FEED";
    private static final String TAG_POSTS_PINNED = "TAG_POSTS_PINNED";
    private static final String TAG_POSTS_CREATE = "TAG_POSTS_CREATE";
    /**
     * This field is read eagerly through method references in the binder factories, so it must be
     * set before reloadData builds any post or create-post row.
     */
    private EventListener listener;
    /**
     * The create-post row is offered only while this is non-null, since it is needed to look up
     * the group for the content-posting check.
     */
    private String groupId;


    public GroupRecyclerAdapter(String groupId) {
        super();
        this.groupId = groupId;
    }

    @Override
    public void reloadData() {
        List<SectionType> sections = new ArrayList<>();

        GroupMember gm = null;
        GroupPinnedPosts pinnedPosts = null;
        PostCollection groupPosts = null;
        // Only the last model of each kind is kept. A GroupFeed and a GroupPosts share one slot,
        // because both are read as a PostCollection.
        for (Model model : getDataSource()) {
            if (model instanceof GroupMember) {
                gm = (GroupMember) model;
            } else if (model instanceof GroupFeed || model instanceof GroupPosts) {
                groupPosts = (PostCollection) model;
            } else if (model instanceof GroupPinnedPosts) {
                pinnedPosts = (GroupPinnedPosts) model;
            }
        }

        // The section order is always create-post, then pinned, then feed; a kind with no model
        // simply yields no section.
        if(gm != null) {
            addSection(sections, createPostToGroupSection(gm));
        }
        if(pinnedPosts != null) {
            addSection(sections,createPinnedPostsSection(pinnedPosts));
        }
        if(groupPosts != null) {
            addSection(sections,createGroupPostSection(groupPosts));
        }

        setDataSet(sections);
        notifyDataSetChanged();
    }

    @Override
    public boolean isDataSetEmpty() {
        // Only the feed counts as content. A page showing just the create-post row and pinned
        // posts still reports empty, and a missing feed section (null result) is treated as empty
        // too.
        return getSectionCount() == 0 ||
                getElementsForSection(TAG_POSTS_FEED) == null ||
                getElementsForSection(TAG_POSTS_FEED).isEmpty();
    }

    public void onNewPostAdded(GroupPost groupPost, @NonNull IndexPath indexPath) {
        // INVALID_PATH is matched by identity, so only that exact constant is filtered here; other
        // out-of-range paths are caught by the checks below.
        if (indexPath == IndexPath.INVALID_PATH) {
            return;
        }
        ViewDataBinder binder = getGroupPostViewBinder(groupPost);
        if(binder == null) return;
        List<ViewDataBinder> data = getElementsForSection(indexPath.getSection());
        if(data == null) return;
        // Inserting at row == size appends. For example, with 3 rows, row 3 is added at the end
        // and row 4 is ignored. Post types without a binder are also dropped silently.
        if(indexPath.getRow() > data.size()) return;
        data.add(indexPath.getRow(), binder);
        notifyRowInserted(indexPath);
    }

    public void onPostRemoved(IndexPath indexPath) {
        List<ViewDataBinder> data = getElementsForSection(indexPath.getSection());
        if(data == null) return;
        // Unlike insertion, the row must index an existing element: with 3 rows only rows 0 to 2
        // are removed.
        if(indexPath.getRow() >= data.size()) return;
        data.remove(indexPath.getRow());
        notifyRowRemoved(indexPath);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Only the pinned-post builder can return null, when it has no posts; the other builders
     * always return a section, even an empty one.
     */
    private static void addSection(@NonNull List<SectionType> sections, @Nullable SectionType section) {
        if (section == null) { return; }
        sections.add(section);
    }

    /**
     * Posts whose type has no binder are left out, and the section keeps the feed tag even when
     * empty so it can still be found by tag.
     */
    private Section createGroupPostSection(PostCollection collection) {
        List<ViewDataBinder> groupPostBinders = new ArrayList<>();
        List<GroupPost> groupPosts = collection.getGroupPosts();
        for (GroupPost post : groupPosts) {
            ViewDataBinder groupPostViewBinder = getGroupPostViewBinder(post);
            if(groupPostViewBinder != null) groupPostBinders.add(groupPostViewBinder);
        }

        return new Section<>(groupPostBinders, TAG_POSTS_FEED);
    }

    /**
     * Only text, shelf, item and snuppdate posts get a binder; any other post type returns null,
     * and callers skip it.
     */
    private ViewDataBinder getGroupPostViewBinder(GroupPost post) {
        ViewDataBinder binder = null;
        switch (post.getGroupPostType()) {
            case NEW_TEXT_POST:
                binder = getGroupPostTextViewBinder(post);
                break;

            case NEW_SHELF_POST:
                binder = getGroupPostShelfViewBinder(post);
                break;

            case NEW_ITEM_POST:
                binder = getGroupPostItemViewBinder(post);
                break;

            case NEW_SNUPPDATE_POST:
                binder = getGroupPostSnuppdateViewBinder(post);
                break;
        }
        return binder;
    }

    @NonNull
    private FeedGroupPostTextViewBinder getGroupPostTextViewBinder(GroupPost post) {
        // The ELEVATED and GROUP appearances go to every group-post binder, and GROUP also to the
        // bared feed binders, keeping all post rows alike.
        FeedGroupPostTextViewBinder binder = new FeedGroupPostTextViewBinder(new FeedShareableModel(post), FeedGroupPostTextViewBinder.ELEVATED, FeedGroupPostTextViewBinder.GROUP);
        binder.setShareClickListener(listener::onGroupPostTextShareClick);
        // With no available post actions, the manage handler is null, so that control gets no
        // callback.
        binder.setOnManagePostClickListener(post.getGroupPostAction().length > 0 ? listener::onManageTextPostClicked : null);

        return binder;
    }

    @NonNull
    private ViewDataBinder getGroupPostItemViewBinder(GroupPost post) {
        ViewDataBinder binder;
        // Bared posts reuse the plain feed binders, which resolve usernames through a lookup
        // listener and handle hashtag, mention and share clicks. Other posts use the group-post
        // binder with a separate post click.
        if (post.getBared()) {
            FeedShareableModel model = new FeedShareableModel(post);
            FeedSingleItemViewBinder itemViewBinder = new FeedSingleItemViewBinder(model, getUsernameLookupListener(), FeedSingleItemViewBinder.GROUP);
            itemViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            itemViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            itemViewBinder.setShareButtonClickListener(listener::onItemShareButtonClicked);
            itemViewBinder.setOnManagePostClickListener(post.getGroupPostAction().length > 0 ? listener::onManageItemClicked : null);
            binder = itemViewBinder;
        } else {
            FeedGroupPostItemViewBinder itemViewBinder = new FeedGroupPostItemViewBinder(new FeedShareableModel(post), FeedGroupPostItemViewBinder.ELEVATED, FeedGroupPostItemViewBinder.GROUP);
            itemViewBinder.setShareClickListener(listener::onGroupPostItemShareClicked);
            itemViewBinder.setOnManagePostClickListener(post.getGroupPostAction().length > 0 ? listener::onManageItemPostClicked : null);
            itemViewBinder.setGroupPostClickListener(listener::onItemPostClicked);
            // A tap on the post frame and a tap on its content both open the same handler.
            itemViewBinder.setContentClickListener(listener::onItemPostClicked);
            binder = itemViewBinder;
        }
        return binder;
    }

    @NonNull
    private ViewDataBinder getGroupPostShelfViewBinder(GroupPost post) {
        ViewDataBinder binder;
        // The branches mirror the item binder: bared shelves use the plain feed shelf binder, and
        // the others use the group-post shelf binder with frame and content clicks routed alike.
        if (post.getBared()) {
            FeedShareableModel model = new FeedShareableModel(post);
            FeedShelfViewBinder shelfViewBinder = new FeedShelfViewBinder(model, getUsernameLookupListener(), FeedShelfViewBinder.GROUP);
            shelfViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            shelfViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            shelfViewBinder.setShareButtonClickListener(listener::onShelfShareButtonClicked);
            shelfViewBinder.setOnManagePostClickListener(post.getGroupPostAction().length > 0 ? listener::onManageShelfClicked : null);
            binder = shelfViewBinder;
        } else {
            FeedGroupPostShelfViewBinder shelfViewBinder = new FeedGroupPostShelfViewBinder(new FeedShareableModel(post), FeedGroupPostShelfViewBinder.ELEVATED, FeedGroupPostShelfViewBinder.GROUP);
            shelfViewBinder.setShareClickListener(listener::onGroupPostShelfShareClick);
            shelfViewBinder.setOnManagePostClickListener(post.getGroupPostAction().length > 0 ? listener::onManageShelfPostClicked : null);
            shelfViewBinder.setGroupPostClickListener(listener::onShelfPostClicked);
            shelfViewBinder.setContentClickListener(listener::onShelfPostClicked);
            binder = shelfViewBinder;
        }
        return binder;
    }

    @NonNull
    private ViewDataBinder getGroupPostSnuppdateViewBinder(GroupPost post) {
        ViewDataBinder binder;
        if (post.getBared()) {
            FeedShareableModel model = new FeedShareableModel(post);
            FeedSnuppdateViewBinder snuppdateViewBinder = new FeedSnuppdateViewBinder(model, getUsernameLookupListener(), FeedSnuppdateViewBinder.GROUP);
            snuppdateViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            snuppdateViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            // Only snuppdate rows forward taps on a tag bubble, along with the tag itself.
            snuppdateViewBinder.setSnuppdateTagClickListener(listener::onSnuppdateTagClicked);
            snuppdateViewBinder.setShareButtonClickListener(listener::onSnuppdateShareButtonClicked);
            snuppdateViewBinder.setOnManagePostClickListener(post.getGroupPostAction().length > 0 ? listener::onManageSnuppdateClicked : null);
            binder = snuppdateViewBinder;
        } else {
            FeedGroupPostSnuppdateViewBinder snuppdateViewBinder = new FeedGroupPostSnuppdateViewBinder(new FeedShareableModel(post), FeedGroupPostSnuppdateViewBinder.ELEVATED, FeedGroupPostSnuppdateViewBinder.GROUP);
            snuppdateViewBinder.setShareClickListener(listener::onGroupPostSnuppdateShareClick);
            snuppdateViewBinder.setOnManagePostClickListener(post.getGroupPostAction().length > 0 ? listener::onManageSnuppdatePostClicked : null);
            snuppdateViewBinder.setGroupPostClickListener(listener::onSnuppdatePostClicked);
            snuppdateViewBinder.setContentClickListener(listener::onSnuppdatePostClicked);
            binder = snuppdateViewBinder;
        }
        return binder;
    }

    private Section createPostToGroupSection(GroupMember gm) {
        List<ViewDataBinder> createPostViewBinders = new ArrayList<>();

        // The row needs three things: a known group id, text rights from the member type or
        // content rights from the member and group, and a current user who is not partial.
        // Group.get runs only when text rights are missing, because || short-circuits.
        if (groupId != null && (GroupPermissionUtil.canPostText(gm.getMemberType()) || GroupPermissionUtil.canPostContent(gm, Group.get(groupId))) && !User.getMe().isPartial()) {
            CreateGroupPostViewBinder createGroupPostViewBinder = new CreateGroupPostViewBinder(gm);
            createGroupPostViewBinder.setClickListener(listener::onPostNewStuff);
            createPostViewBinders.add(createGroupPostViewBinder);
        }

        // A section is returned even when the row is withheld, so an empty create-post section
        // still takes the first slot.
        return new Section<>(createPostViewBinders, TAG_POSTS_CREATE);
    }

    /**
     * A new listener is made for each bared post binder; none of them is kept by the adapter.
     */
    private UsernameLookupListener getUsernameLookupListener() {
        return new UsernameLookupListener() {
            @Override
            public void onSuccess(String username, String userId) {
                // Any resolved username rebuilds the whole page, so every binder is recreated and
                // its listeners are read again.
                reloadData();
            }

            @Override
            public void onFailure(String username, RestResponse errorResponse) {
                LogUtil.warn("Unable to lookup username "+username);
            }
        };
    }

    @Nullable
    private Section createPinnedPostsSection(@NonNull GroupPinnedPosts pinnedPosts) {
        List<GroupPost> groupPosts = pinnedPosts.getGroupPosts();
        // An empty pin list yields null, so addSection drops the carousel entirely instead of
        // showing an empty strip.
        if (groupPosts.isEmpty()) {
            return null;
        }
        // The carousel has no header and no view-all handler. The listener is read inside the
        // lambda only when the carousel builds each pinned card, not when the section is made.
        return createCarouselSection(pinnedPosts.getModelId(), null, TAG_POSTS_PINNED, new ChangeModelList<>(groupPosts), AnalyticsViewName.GROUP_POST, null, (Function<GroupPost, ModelDataBinder>) post -> {
            PinnedGroupPostTextViewBinder binder = new PinnedGroupPostTextViewBinder(post);
            binder.setPostClickListener(listener::onPinnedPostClicked);
            return binder;
        });
    }

    /**
     * Creates a section with a {@link CarouselViewBinder} with default settings
     */
    private <M extends Model, VB extends ModelDataBinder> Section createCarouselSection(long id, SectionViewBinder sectionBinder, String tag, ChangeModelList<M> list, AnalyticsViewName viewName, ViewHolderClickListener<ViewAllViewBinder> viewAllClickListener, Function<M, VB> function) {
        // The id serves as both the carousel id and its view id, and the list's size is passed
        // along with the list itself.
        List<ViewDataBinder> carouselList = new ArrayList<>();
        CarouselViewBinder<M, VB> carousel = new CarouselViewBinder<>(id, list, list.size(), viewName, function);
        carousel.setHorizontalPadding(R.dimen.groups_card_side_padding);
        carousel.setVerticalPadding(R.dimen.screen_padding_quarter);
        carousel.setOnViewAllButtonClickListener(viewAllClickListener);
        carousel.setViewId(id);
        carouselList.add(carousel);

        Section<ViewDataBinder> section = new Section<>(sectionBinder, carouselList);
        // The tag is set after construction because this Section constructor takes a header binder
        // instead of a tag.
        section.setSectionTag(tag);

        return section;
    }

    /**
     * One implementation receives every click from this adapter's rows. Plain feed binders of
     * bared posts report through the *ShareButtonClicked and onManage*Clicked methods, and
     * group-post binders through the *Share*Click* and onManage*PostClicked methods.
     */
    public interface EventListener {
        void onItemHashTagClicked(String hashTag);

        void onItemMentionLinkClicked(String mention);

        void onSnuppdateTagClicked(SnuppdateBubble bubble, SnuppdateTag tag);

        void onItemPostClicked(View view, FeedGroupPostItemViewBinder viewBinder);

        void onShelfPostClicked(View view, FeedGroupPostShelfViewBinder viewBinder);

        void onSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder);

        void onItemShareButtonClicked(View view, FeedSingleItemViewBinder viewBinder);

        void onShelfShareButtonClicked(View view, FeedShelfViewBinder viewBinder);

        void onSnuppdateShareButtonClicked(View view, FeedSnuppdateViewBinder viewBinder);

        void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder shelfPostViewBinder);

        void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder viewBinder);

        void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder viewBinder);

        void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder viewBinder);

        void onPostNewStuff(View view, CreateGroupPostViewBinder viewBinder);

        void onManageTextPostClicked(View view, FeedGroupPostTextViewBinder viewBinder);

        void onManageShelfPostClicked(View view, FeedGroupPostShelfViewBinder viewBinder);

        void onManageShelfClicked(View view, FeedShelfViewBinder viewBinder);

        void onManageItemPostClicked(View view, FeedGroupPostItemViewBinder viewBinder);

        void onManageItemClicked(View view, FeedSingleItemViewBinder viewBinder);

        void onManageSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder);

        void onManageSnuppdateClicked(View view, FeedSnuppdateViewBinder viewBinder);

        void onPinnedPostClicked(View view, PinnedGroupPostTextViewBinder viewBinder);
    }

}
