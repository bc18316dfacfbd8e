/*
 * Lays out a single Snuppdate's detail screen as a list of sections and forwards every tap inside
 * it to one EventListener supplied at construction. reloadData rebuilds from the stored model in a
 * fixed order: a header section of image, caption, social bar and owner rows, then tagged items
 * and tagged users as one-row carousels, then comments. Sections with nothing to show are left
 * out. The tag-click listener, transition name and image size are copied into binders only while
 * they are built, so setting them takes effect on the next reloadData. A lazily created username
 * lookup listener, shared by the caption and comment binders, triggers a full rebuild whenever a
 * username resolves.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.SnuppdateTagClickListener;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateItemTag;
import com.valdato.snuppsdroid.model.SnuppdateUserTag;
import com.valdato.snuppsdroid.presentation.snuppdate.viewbinder.SnuppdateCaptionViewBinder;
import com.valdato.snuppsdroid.presentation.snuppdate.viewbinder.SnuppdateImageViewBinder;
import com.valdato.snuppsdroid.presentation.snuppdate.viewbinder.SnuppdateOwnerViewBinder;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.LoadMoreViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedUserViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.SocialBarViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.viewholder.CommentViewBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.util.ArrayList;
import java.util.List;

public class SnuppdateAdapter extends ModelRecyclerViewAdapter<Snuppdate> {

    /**
     * Tags attached to the comment, tagged-user and tagged-item sections so they can be identified
     * among the adapter's sections.
     */
    private static final String TAG_COMMENT_SECTION = "CommentSection";
    private static final String TAG_USERTAG_SECTION = "UserTagSection";
    private static final String TAG_ITEMTAG_SECTION = "ItemTagSection";

    /**
     * Receives every click from the header, carousel and comment rows; the binders hold method
     * references bound to this instance.
     */
    @NonNull
    private final EventListener listener;

    private SnuppdateTagClickListener onSnuppdateTagClickListener;
    /**
     * The one model the whole screen is built from; null makes reloadData do nothing.
     */
    private Snuppdate snuppdateModel;
    private UsernameLookupListener usernameLookupListener;
    private String primaryTransitionName;

    /**
     * Boxed so that null can be passed through to the image binder when no size has been set.
     */
    private Integer initialFixedImageSize;

    public SnuppdateAdapter(Snuppdate snuppdateModel, @NonNull EventListener listener) {
        this.snuppdateModel = snuppdateModel;
        this.listener = listener;
    }

    @Override
    public void reloadData() {

        // With no model nothing is built, and whatever data set was installed earlier stays in
        // place.
        if (snuppdateModel == null) {
            return;
        }

        List<SectionType> dataSet = new ArrayList<>();

        // The order of these calls is the order of sections on screen; a create method that
        // returns null leaves its section out.
        addSection(dataSet, createHeaderSection(snuppdateModel));
        addSection(dataSet, createTaggedItemSection(snuppdateModel));
        addSection(dataSet, createTaggedUserSection(snuppdateModel));
        addSection(dataSet, createCommentSection(snuppdateModel));

        // Replaces all sections at once, so a full change notification is the only one that fits.
        setDataSet(dataSet);

        notifyDataSetChanged();
    }

    public void setOnSnuppdateTagClickListener(SnuppdateTagClickListener onSnuppdateTagClickListener) {
        this.onSnuppdateTagClickListener = onSnuppdateTagClickListener;
    }

    public void setPrimaryTransitionName(String primaryTransitionName) {
        this.primaryTransitionName = primaryTransitionName;
    }

    public void setInitialFixedImageSize(Integer initialFixedImageSize) {
        this.initialFixedImageSize = initialFixedImageSize;
    }

    /**
     * Appends only non-null sections and reports whether it appended.
     */
    private static boolean addSection(@NonNull List<SectionType> data, @Nullable SectionType section) {

        if (section == null) {
            return false;
        }

        data.add(section);

        return true;
    }

    /**
     * The header section has no title binder; its four rows appear in this order: image, caption,
     * social bar, owner.
     */
    private SectionType createHeaderSection(Snuppdate snuppdateModel) {

        List<ModelDataBinder> dataBinders = new ArrayList<>();

        dataBinders.add(createSnuppdateImageViewBinder(snuppdateModel));
        dataBinders.add(createSnuppdateCaptionViewBinder(snuppdateModel));
        dataBinders.add(createSocialBarViewBinder(snuppdateModel));
        dataBinders.add(createSnuppdateOwnerViewBinder(snuppdateModel));

        return new Section<>(dataBinders);
    }

    @NonNull
    private SnuppdateImageViewBinder createSnuppdateImageViewBinder(Snuppdate snuppdateModel) {

        SnuppdateImageViewBinder snuppdateImageViewBinder = new SnuppdateImageViewBinder(snuppdateModel);

        snuppdateImageViewBinder.setSnuppdateImageClickListener(listener::onSnuppdateImageClick);
        // onSnuppdateTagClickListener, primaryTransitionName and initialFixedImageSize are read
        // here, at build time, and may still be null if their setters were not called before
        // reloadData.
        snuppdateImageViewBinder.setSnuppdateTagClickListener(onSnuppdateTagClickListener);
        snuppdateImageViewBinder.setPrimaryTransitionName(primaryTransitionName);
        snuppdateImageViewBinder.setInitialFixedImageSize(initialFixedImageSize);

        return snuppdateImageViewBinder;
    }

    @Nullable
    private Section createTaggedUserSection(@NonNull final Snuppdate snuppdateModel) {

        final List<SnuppdateUserTag> tags = snuppdateModel.getUserTags();

        // No user tags means no section at all, not an empty carousel.
        if (tags.isEmpty()) {
            return null;
        }

        final SnuppdateAdapter adapter = this;

        // One carousel row titled by the tagged-users string and tracked under PROFILES, with no
        // view-all handler. The lambda builds a RecommendedUserViewBinder for each tag's user and
        // sends its clicks to onTaggedUserClicked.
        return createCarouselSection(2131690566L,
                new SectionViewBinder(R.string.snuppdate_tagged_users_title),
                TAG_USERTAG_SECTION,
                new ChangeModelList<SnuppdateUserTag>(tags),
                AnalyticsViewName.PROFILES,
                null,
                (SnuppdateUserTag userTag) -> {

                    final RecommendedUserViewBinder recommendedUserViewBinder = new RecommendedUserViewBinder(userTag.getUser());

                    recommendedUserViewBinder.setClickListener(adapter.listener::onTaggedUserClicked);

                    return recommendedUserViewBinder;
                });
    }

    @Nullable
    private Section createTaggedItemSection(@NonNull final Snuppdate snuppdateModel) {

        final List<SnuppdateItemTag> tags = snuppdateModel.getItemTags();

        if (tags.isEmpty()) {
            return null;
        }

        final SnuppdateAdapter adapter = this;

        // Same shape as the tagged-user carousel, but tracked under ITEMS and building item
        // binders with SHOW_STATS, whose clicks go to onTaggedItemClicked.
        return createCarouselSection(2131690565L,
                new SectionViewBinder(R.string.snuppdate_tagged_items_title),
                TAG_ITEMTAG_SECTION,
                new ChangeModelList<SnuppdateItemTag>(tags),
                AnalyticsViewName.ITEMS,
                null,
                (SnuppdateItemTag itemTag) -> {

                    RecommendedItemViewBinder recommendedItemViewBinder = new RecommendedItemViewBinder(itemTag.getItem(), RecommendedItemViewBinder.SHOW_STATS);

                    recommendedItemViewBinder.setOnClickListener(adapter.listener::onTaggedItemClicked);

                    return recommendedItemViewBinder;
                });
    }

    /**
     * Wraps a CarouselViewBinder in a section that has the given header and exactly one row, then
     * tags it. The carousel is given models.size() as its count and binderBuilder to turn each
     * model into a row binder; both callers here pass null for viewAllClick.
     */
    private <M extends Model, VB extends ModelDataBinder> Section createCarouselSection(final long viewId,
                                                                                        @NonNull final SectionViewBinder viewBinder,
                                                                                        @NonNull final String sectionTag,
                                                                                        @NonNull final ChangeModelList<M> models,
                                                                                        @NonNull final AnalyticsViewName analyticsViewName,
                                                                                        final ViewHolderClickListener<ViewAllViewBinder> viewAllClick,
                                                                                        Function<M, VB> binderBuilder) {

        final List<ViewDataBinder> dataBinders = new ArrayList<>();

        final CarouselViewBinder carouselViewBinder = new CarouselViewBinder<M, VB>(viewId, models, models.size(), analyticsViewName, binderBuilder);

        carouselViewBinder.setHorizontalPadding(R.dimen.screen_padding);
        carouselViewBinder.setVerticalPadding(R.dimen.screen_padding);
        carouselViewBinder.setOnViewAllButtonClickListener(viewAllClick);

        carouselViewBinder.setViewId(viewId);

        dataBinders.add(carouselViewBinder);

        Section section = new Section<>(viewBinder, dataBinders);
        section.setSectionTag(sectionTag);

        return section;
    }

    @Nullable
    private Section createCommentSection(@NonNull Snuppdate snuppdateModel) {

        // A section is built only when both the loaded comment count and the total count are
        // non-zero, with a null total counted as zero; for example, 3 loaded comments with a null
        // total return null.
        Comments comments = snuppdateModel.getComments();

        // if there are no comments, move on
        if (comments.getSize() == 0 || LongUtil.getValueOrDefault(comments.getTotalCount(), 0L) == 0) {
            return null;
        }

        // Passing the check above also means getTotalCount() is non-null below, since a null total
        // would have returned early. The load-more row goes first, above the comments: a total of
        // 10 with 3 loaded gives one load-more row followed by 3 comment rows.
        List<ViewDataBinder> dataBinders = new ArrayList<>();

        // if there are more comments, add a 'load more' row
        if (comments.getTotalCount() > comments.getSize()) {
            dataBinders.add(createLoadMoreCommentsViewBinder());
        }

        for (Comment comment : comments.getComments()) {
            dataBinders.add(createCommentViewBinder(comment));
        }

        SectionViewBinder header = new SectionViewBinder(R.string.comments_title);
        header.setViewId(2131689639L);

        // Unlike the carousels, this section gets its tag through the Section constructor instead
        // of setSectionTag.
        return new Section<>(header, dataBinders, TAG_COMMENT_SECTION);
    }

    private LoadMoreViewBinder createLoadMoreCommentsViewBinder() {

        LoadMoreViewBinder viewBinder = new LoadMoreViewBinder(R.string.comment_load_more_action);

        viewBinder.setOnClickListener(listener::onLoadMoreCommentsButtonClicked);

        return viewBinder;
    }

    private CommentViewBinder createCommentViewBinder(Comment comment) {

        // Every comment binder is wired to the same listener methods and to the shared username
        // lookup listener.
        CommentViewBinder commentViewBinder = new CommentViewBinder(comment);

        commentViewBinder.setUserClickListener(listener::onCommentAuthorAvatarClicked);
        commentViewBinder.setReplyClickListener(listener::onCommentReplyClicked);
        commentViewBinder.setLikeButtonClickListener(listener::onCommentLikeListClicked);
        commentViewBinder.setLikeClickListener(listener::onCommentLikeClicked);
        commentViewBinder.setDeleteClickListener(listener::onCommentDeleteClicked);
        commentViewBinder.setHashTagClickListener(listener::onCommentHashtagClicked);
        commentViewBinder.setUsernameLookupListener(getUsernameLookupListener());
        commentViewBinder.setMentionClickListener(listener::onCommentMentionClicked);

        return commentViewBinder;
    }

    @NonNull
    private SnuppdateOwnerViewBinder createSnuppdateOwnerViewBinder(Snuppdate snuppdateModel) {

        SnuppdateOwnerViewBinder snuppdateOwnerViewBinder = new SnuppdateOwnerViewBinder(snuppdateModel);

        snuppdateOwnerViewBinder.setOnMessageButtonClickListener(listener::onMessageButtonClicked);
        snuppdateOwnerViewBinder.setOnOwnerAvatarClickListener(listener::onSnuppdateOwnerAvatarClicked);

        return snuppdateOwnerViewBinder;
    }

    @NonNull
    private SocialBarViewBinder createSocialBarViewBinder(Snuppdate snuppdateModel) {

        SocialBarViewBinder socialBarViewBinder = new SocialBarViewBinder(snuppdateModel);

        socialBarViewBinder.setOnWowClickListener(listener::onSnuppdateWowClicked);
        socialBarViewBinder.setOnCommentClickListener(listener::onSnuppdateCommentClicked);
        socialBarViewBinder.setShareButtonClickListener(listener::onSnuppdateShareClicked);

        return socialBarViewBinder;
    }

    @NonNull
    private SnuppdateCaptionViewBinder createSnuppdateCaptionViewBinder(Snuppdate snuppdateModel) {
        // The caption binder takes the lookup listener and the hashtag and mention callbacks in
        // its constructor; the count taps are set afterwards.
        SnuppdateCaptionViewBinder snuppdateCaptionViewBinder = new SnuppdateCaptionViewBinder(
                snuppdateModel,
                getUsernameLookupListener(),
                listener::onSnuppdateHashTagClicked,
                listener::onSnuppdateMentionLinkClicked);

        snuppdateCaptionViewBinder.setWowClickListener(listener::onWowsCountClicked);
        snuppdateCaptionViewBinder.setCommentsClickListener(listener::onCommentsCountClicked);
        snuppdateCaptionViewBinder.setPostsClickListener(listener::onPostsCountClicked);

        return snuppdateCaptionViewBinder;
    }

    private UsernameLookupListener getUsernameLookupListener() {

        // Created once on first use and reused, so the caption binder and every comment binder
        // report to the same instance across rebuilds.
        if (usernameLookupListener == null) {
            usernameLookupListener = new UsernameLookupListener() {
                @Override
                public void onSuccess(String usernameKey, String userId) {
                    // A resolved username triggers a full rebuild of every section from the stored
                    // model rather than an update of the affected row.
                    reloadData();
                }

                @Override
                public void onFailure(String usernameKey, RestResponse restResponse) {
                    // A failed lookup is only logged; nothing is rebuilt.
                    LogUtil.warn("Unable to lookup username '%s'.", usernameKey);
                }
            };
        }
        return usernameLookupListener;
    }

    /**
     * Callbacks for every tappable part of the screen: view-based ones receive the tapped View and
     * the binder that owns it, while hashtag and mention callbacks receive only the text.
     */
    public interface EventListener {

        void onSnuppdateImageClick(View v, SnuppdateImageViewBinder viewBinder);

        void onMessageButtonClicked(View view, SnuppdateOwnerViewBinder viewBinder);

        void onSnuppdateOwnerAvatarClicked(View view, SnuppdateOwnerViewBinder viewBinder);

        void onSnuppdateWowClicked(View view, SocialBarViewBinder viewBinder);

        void onSnuppdateCommentClicked(View view, SocialBarViewBinder viewBinder);

        void onSnuppdateShareClicked(View view, SocialBarViewBinder viewBinder);

        void onWowsCountClicked(View view, SnuppdateCaptionViewBinder viewBinder);

        void onCommentsCountClicked(View view, SnuppdateCaptionViewBinder viewBinder);

        void onPostsCountClicked(View view, SnuppdateCaptionViewBinder viewBinder);

        void onSnuppdateHashTagClicked(String hashtag);

        void onSnuppdateMentionLinkClicked(String mention);

        // --- Comments --- //
        void onCommentAuthorAvatarClicked(View view, CommentViewBinder viewBinder);

        void onCommentReplyClicked(View view, CommentViewBinder viewBinder);

        void onCommentLikeListClicked(View view, CommentViewBinder viewBinder);

        void onCommentLikeClicked(View view, CommentViewBinder viewBinder);

        void onCommentDeleteClicked(View view, CommentViewBinder viewBinder);

        void onCommentHashtagClicked(String hashtag);

        void onCommentMentionClicked(String mention);

        void onLoadMoreCommentsButtonClicked(View view, LoadMoreViewBinder viewBinder);

        // --- Tagged Items/Users --- //
        void onTaggedItemClicked(View view, RecommendedItemViewBinder viewBinder);

        void onTaggedUserClicked(View view, RecommendedUserViewBinder viewBinder);
    }
}
