/*
 * Turns group-post search results into list rows. When the data source holds exactly one
 * SearchGroupPosts, every post it contains becomes a full feed card in a single section. When it
 * holds several, each result that has posts becomes a titled section containing one horizontal
 * carousel, labelled as trending or recent by its sort type. Each card type is chosen from the
 * post's type and its bared flag. Every click is wired to the EventListener, with share enabled
 * only when the post's group allows sharing and manage enabled only when the post has actions. A
 * successful username lookup from a bared card re-runs reloadData.
 */
package com.valdato.snuppsdroid.presentation.search.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.SearchGroupPosts;
import com.valdato.snuppsdroid.model.SearchSortType;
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
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedPostViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;

import java.util.ArrayList;
import java.util.List;

public class SearchPostsRecyclerAdapter extends ModelRecyclerViewAdapter<Model> {

    /**
     * Receives every user action raised by the cards and carousels. The adapter only wires these
     * methods in as callbacks and never handles the actions itself.
     */
    public interface EventListener {
        void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder viewBinder);

        void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder viewBinder);

        void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder viewBinder);

        void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder viewBinder);

        void onItemHashTagClicked(String hashTag);

        void onItemMentionLinkClicked(String mention);

        void onItemPostClicked(View view, FeedGroupPostItemViewBinder viewBinder);

        void onItemShareButtonClicked(View view, FeedSingleItemViewBinder viewBinder);

        void onManageBareItemClicked(View view, FeedSingleItemViewBinder viewBinder);

        void onManageBareShelfClicked(View view, FeedShelfViewBinder viewBinder);

        void onManageBareSnuppdateClicked(View view, FeedSnuppdateViewBinder viewBinder);

        void onManageItemClicked(View view, FeedGroupPostItemViewBinder viewBinder);

        void onManageShelfClicked(View view, FeedGroupPostShelfViewBinder viewBinder);

        void onManageSnuppdateClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder);

        void onManageTextPostClicked(View view, FeedGroupPostTextViewBinder viewBinder);

        void onRecentViewAllButtonClicked(View view, ViewAllViewBinder viewBinder);

        void onShelfPostClicked(View view, FeedGroupPostShelfViewBinder viewBinder);

        void onShelfShareButtonClicked(View view, FeedShelfViewBinder viewBinder);

        void onSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder);

        void onSnuppdateShareButtonClicked(View view, FeedSnuppdateViewBinder viewBinder);

        void onSnuppdateTagClicked(SnuppdateBubble bubble, SnuppdateTag tag);

        void onTrendingViewAllButtonClicked(View view, ViewAllViewBinder viewBinder);
    }

    /**
     * A fixed count, unlike the other search adapters, which read the number of placeholders from
     * Configuration.
     */
    private static final int LOADING_ITEM_COUNT = 3;

    /**
     * Method references to this listener are captured when each binder is built; a bound reference
     * on a null listener throws NullPointerException, so the listener must be non-null before
     * reloadData runs.
     */
    private final EventListener listener;

    public SearchPostsRecyclerAdapter(final EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void reloadData() {
        final List<SectionType> sections = new ArrayList<>();
        final BaseChangeList<Model> modelList = getDataSource();

        // A single result is shown expanded as full cards, with no header or carousel. A model of
        // any other type produces no section, which leaves the list empty.
        if (modelList.size() == 1) {
            final Model model = modelList.get(0);
            if (model instanceof SearchGroupPosts) {
                final SectionType posts = createSingleSectionBinders(((SearchGroupPosts) model)
                        .getContent());
                sections.add(posts);
            }
        } else if (modelList.size() > 1) {
            for (final Model model : modelList) {
                if (model instanceof SearchGroupPosts) {
                    final SectionType section = createSection(
                            (SearchGroupPosts) model);
                    // createSection returns null for a result with no posts, and the section is
                    // passed through IterableUtil.addIf rather than a plain add.
                    IterableUtil.addIf(sections, section);
                }
            }
        }

        // Replaces all the sections at once, so any section from a previous load or from the
        // loading state is discarded before the redraw.
        setDataSet(sections);
        notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        final List<ViewDataBinder> viewDataBinderList = new ArrayList<>();

        for (int i = 0; i < LOADING_ITEM_COUNT; i++) {
            viewDataBinderList.add(new ShimmerViewBinder(R.layout.group_post_card_loading_layout));
        }

        final Section<ViewDataBinder> model = new Section<>(viewDataBinderList);
        setSingleSection(model);

        notifyDataSetChanged();
    }

    /**
     * Produces a header binder and a list holding exactly one carousel binder, so each result
     * takes up one header and one horizontal row.
     */
    private SectionType createSection(@NonNull final SearchGroupPosts groupPosts) {
        if (groupPosts.getGroupPosts().isEmpty()) {
            return null;
        }

        final List<ViewDataBinder> binders = new ArrayList<>();
        final SectionViewBinder sectionViewBinder = new SectionViewBinder(
                getSectionHeaderTitle(groupPosts));

        final CarouselViewBinder<GroupPost, RecommendedPostViewBinder> carouselViewBinder = createCarousel(
                groupPosts);

        binders.add(carouselViewBinder);

        return new Section<>(sectionViewBinder, binders);
    }

    private CarouselViewBinder<GroupPost, RecommendedPostViewBinder> createCarousel(
            SearchGroupPosts groupPosts) {
        // The carousel id is the result's model id plus a constant, so results with different
        // model ids get different carousel ids. The analytics name given here is replaced right
        // below in both branches.
        final CarouselViewBinder<GroupPost, RecommendedPostViewBinder> carouselViewBinder = new CarouselViewBinder<>(
                groupPosts.getModelId() + 2131427771L,
                groupPosts.getGroupPosts(),
                groupPosts.getTotalCount(),
                AnalyticsViewName.NONE,
                RecommendedPostViewBinder::new);

        // Any sort type other than TRENDING, LATEST included, is treated as recent for analytics
        // and for the view-all callback.
        if (groupPosts.getSortType() == SearchSortType.TRENDING) {
            carouselViewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_TRENDING_POSTS);
            carouselViewBinder.setOnViewAllButtonClickListener(listener::onTrendingViewAllButtonClicked);
        } else {
            carouselViewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_RECENT_POSTS);
            carouselViewBinder.setOnViewAllButtonClickListener(listener::onRecentViewAllButtonClicked);
        }

        return carouselViewBinder;
    }

    @StringRes
    private int getSectionHeaderTitle(@NonNull final SearchGroupPosts groupPosts) {
        final SearchSortType sortType = groupPosts.getSortType();

        // Switching on a null sort type throws NullPointerException, so every result shown in a
        // carousel needs a sort type.
        switch (sortType) {
            case TRENDING:
                return R.string.title_trending;
            case LATEST:
                return R.string.title_recent;
            default:
                break;
        }

        // Any other sort type reaches Contracts.throwOnDebug; if that call returns, 0 is used as
        // the title resource.
        Contracts.throwOnDebug(IllegalStateException.class, "Unhandled section header.");
        return 0;
    }

    /**
     * One binder is made per post, in list order, and each result is added even when it is null.
     */
    private SectionType createSingleSectionBinders(final ChangeModelList<GroupPost> searchedGroupPosts) {
        final List<ViewDataBinder> binders = new ArrayList<>();
        for (final GroupPost groupPost : searchedGroupPosts) {
            final ViewDataBinder dataBinder = createGroupPostViewBinder(groupPost);
            binders.add(dataBinder);
        }
        return new Section<>(binders);
    }

    private ViewDataBinder createGroupPostViewBinder(final GroupPost groupPost) {
        // Selects the card by post type; any post type not listed here yields null.
        switch (groupPost.getGroupPostType()) {
            case NEW_ITEM_POST:
                return getGroupPostItemViewBinder(groupPost);
            case NEW_SHELF_POST:
                return getGroupPostShelfViewBinder(groupPost);
            case NEW_SNUPPDATE_POST:
                return getGroupPostSnuppdateViewBinder(groupPost);
            case NEW_TEXT_POST:
                return getGroupPostTextViewBinder(groupPost);
        }

        return null;
    }

    @NonNull
    private ViewDataBinder getGroupPostItemViewBinder(final GroupPost groupPost) {
        if (groupPost.getBared()) {
            final FeedShareableModel shareableModel = new FeedShareableModel(groupPost);

            final FeedSingleItemViewBinder feedSingleItemViewBinder = new FeedSingleItemViewBinder(
                    shareableModel, getUsernameLookupListener(), FeedSingleItemViewBinder.SHARES);
            feedSingleItemViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            feedSingleItemViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            // The group's share permission is checked once, when the card is built. Passing null
            // removes the share handler, so a permission change appears only after the next
            // reload.
            feedSingleItemViewBinder.setShareButtonClickListener(
                    GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ?
                            listener::onItemShareButtonClicked : null);
            // For example, a post with no actions (an array of length 0) gets no manage handler.
            feedSingleItemViewBinder.setOnManagePostClickListener(
                    groupPost.getGroupPostAction().length > 0 ?
                            listener::onManageBareItemClicked : null
            );
            return feedSingleItemViewBinder;
        }

        final FeedShareableModel groupPostShareableModel = new FeedShareableModel(
                groupPost);
        final FeedGroupPostItemViewBinder feedGroupPostItemViewBinder = new FeedGroupPostItemViewBinder(
                groupPostShareableModel, FeedGroupPostItemViewBinder.ELEVATED, FeedGroupPostItemViewBinder.SHARES);
        feedGroupPostItemViewBinder
                .setShareClickListener(
                        GroupPermissionUtil
                                .canSharePosts(Group.get(groupPost.getGroupId())) ?
                                listener::onGroupPostItemShareClicked : null);
        feedGroupPostItemViewBinder
                .setOnManagePostClickListener(
                        groupPost.getGroupPostAction().length > 0 ?
                                listener::onManageItemClicked
                                : null
                );
        // Taps on the post header and on the content both open the same onItemPostClicked handler.
        feedGroupPostItemViewBinder
                .setGroupPostClickListener(
                        listener::onItemPostClicked);
        feedGroupPostItemViewBinder.setContentClickListener(
                listener::onItemPostClicked);


        return feedGroupPostItemViewBinder;
    }

    /**
     * Follows the same split as the item card: a bared post becomes a feed shelf card, and any
     * other post becomes an elevated group-post shelf card. Share and manage are gated by the same
     * two conditions.
     */
    @NonNull
    private ViewDataBinder getGroupPostShelfViewBinder(final GroupPost groupPost) {
        if (groupPost.getBared()) {
            final FeedShareableModel shareableModel = new FeedShareableModel(groupPost);

            final FeedShelfViewBinder feedShelfViewBinder = new FeedShelfViewBinder(shareableModel,
                    getUsernameLookupListener(), FeedShelfViewBinder.SHARES);
            feedShelfViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            feedShelfViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            feedShelfViewBinder.setShareButtonClickListener(
                    GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ?
                            listener::onShelfShareButtonClicked : null);
            feedShelfViewBinder.setOnManagePostClickListener(
                    groupPost.getGroupPostAction().length > 0 ?
                            listener::onManageBareShelfClicked : null
            );
            return feedShelfViewBinder;
        }

        final FeedShareableModel groupPostShareableModel = new FeedShareableModel(
                groupPost);

        final FeedGroupPostShelfViewBinder feedGroupPostShelfViewBinder = new FeedGroupPostShelfViewBinder(
                groupPostShareableModel, FeedGroupPostShelfViewBinder.ELEVATED, FeedGroupPostShelfViewBinder.SHARES);


        feedGroupPostShelfViewBinder
                .setShareClickListener(
                        GroupPermissionUtil
                                .canSharePosts(Group.get(groupPost.getGroupId())) ?
                                listener::onGroupPostShelfShareClick : null);
        feedGroupPostShelfViewBinder
                .setOnManagePostClickListener(
                        groupPost.getGroupPostAction().length > 0 ?
                                listener::onManageShelfClicked
                                : null
                );
        // Both the header tap and the content tap route to onShelfPostClicked.
        feedGroupPostShelfViewBinder
                .setGroupPostClickListener(
                        listener::onShelfPostClicked);
        feedGroupPostShelfViewBinder.setContentClickListener(
                listener::onShelfPostClicked);


        return feedGroupPostShelfViewBinder;
    }

    /**
     * Follows the same split again. The bared snuppdate card also forwards taps on snuppdate tag
     * bubbles to the listener.
     */
    @NonNull
    private ViewDataBinder getGroupPostSnuppdateViewBinder(final GroupPost groupPost) {
        if (groupPost.getBared()) {
            final FeedShareableModel shareableModel = new FeedShareableModel(groupPost);

            final FeedSnuppdateViewBinder snuppdateViewBinder = new FeedSnuppdateViewBinder(
                    shareableModel, getUsernameLookupListener(), FeedSnuppdateViewBinder.SHARES);
            snuppdateViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
            snuppdateViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
            snuppdateViewBinder.setSnuppdateTagClickListener(listener::onSnuppdateTagClicked);
            snuppdateViewBinder.setShareButtonClickListener(
                    GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ?
                            listener::onSnuppdateShareButtonClicked : null);
            snuppdateViewBinder.setOnManagePostClickListener(
                    groupPost.getGroupPostAction().length > 0 ?
                            listener::onManageBareSnuppdateClicked : null
            );
            return snuppdateViewBinder;
        }

        final FeedShareableModel groupPostShareableModel = new FeedShareableModel(
                groupPost);
        final FeedGroupPostSnuppdateViewBinder groupPostSnuppdateViewBinder = new FeedGroupPostSnuppdateViewBinder(
                groupPostShareableModel, FeedGroupPostSnuppdateViewBinder.ELEVATED, FeedGroupPostSnuppdateViewBinder.SHARES);

        groupPostSnuppdateViewBinder
                .setShareClickListener(
                        GroupPermissionUtil
                                .canSharePosts(Group.get(groupPost.getGroupId())) ?
                                listener::onGroupPostSnuppdateShareClick : null);
        groupPostSnuppdateViewBinder
                .setOnManagePostClickListener(
                        groupPost.getGroupPostAction().length > 0 ?
                                listener::onManageSnuppdateClicked
                                : null
                );
        // Both the header tap and the content tap route to onSnuppdatePostClicked.
        groupPostSnuppdateViewBinder
                .setGroupPostClickListener(
                        listener::onSnuppdatePostClicked);
        groupPostSnuppdateViewBinder.setContentClickListener(
                listener::onSnuppdatePostClicked);

        return groupPostSnuppdateViewBinder;
    }

    /**
     * Text posts have no bared variant. Share depends on the group's permission, as for the other
     * types.
     */
    @NonNull
    private FeedGroupPostTextViewBinder getGroupPostTextViewBinder(final GroupPost groupPost) {
        final FeedShareableModel groupPostShareableModel = new FeedShareableModel(
                groupPost);

        final FeedGroupPostTextViewBinder feedGroupPostTextViewBinder = new FeedGroupPostTextViewBinder(
                groupPostShareableModel, FeedGroupPostTextViewBinder.ELEVATED, FeedGroupPostTextViewBinder.SHARES);

        // Unlike the other non-bared cards, no group-post or content click handler is set, so text
        // cards respond only to share and manage.
        feedGroupPostTextViewBinder.setShareClickListener(
                GroupPermissionUtil.canSharePosts(Group.get(groupPost.getGroupId())) ?
                        listener::onGroupPostTextShareClick : null);
        feedGroupPostTextViewBinder.setOnManagePostClickListener(
                groupPost.getGroupPostAction().length > 0 ?
                        listener::onManageTextPostClicked : null);

        return feedGroupPostTextViewBinder;
    }

    /**
     * A new listener is created for each bared card. A successful lookup rebuilds every section
     * and binder through reloadData, while a failed lookup is only logged.
     */
    private UsernameLookupListener getUsernameLookupListener() {
        return new UsernameLookupListener() {
            @Override
            public void onSuccess(String username, String valdatoId) {
                reloadData();
            }

            @Override
            public void onFailure(String username, RestResponse errorResponse) {
                LogUtil.warn("Unable to lookup username " + username);
            }
        };
    }
}
