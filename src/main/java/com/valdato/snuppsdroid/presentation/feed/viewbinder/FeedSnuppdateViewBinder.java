/*
 * Binds one snuppdate feed entry from a FeedShareableModel onto a FeedSnuppdateViewHolder, and
 * reports that entry as an analytics descriptor. Callers build the binder, optionally install
 * click handlers through the setters, and then bindViewHolder wires the holder. For most slots, a
 * handler the caller set wins; otherwise a default tracks an interaction and launches a screen.
 * Handlers are read when bindViewHolder runs, so a setter called after binding takes effect only
 * on the next bind. The title style fixed at construction picks which FeedHeaderUtil header text
 * is built.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorFactory;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.SnuppdateViewLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedSnuppdateViewBinder
        extends TypedDataBinder<FeedShareableModel, FeedSnuppdateViewHolder>
        implements AnalyticsDescriptor {
    /**
     * Marks int values meant to be one of FEED, SHARES or GROUP below.
     */
    public @interface TitleAppearance {
    }

    /**
     * The values are distinct powers of two, but bindViewHolder switches on exact values; a
     * combined value such as FEED | SHARES = 3 falls to the default case and leaves the title
     * null.
     */
    public static final int FEED = 1;
    public static final int SHARES = 2;
    public static final int GROUP = 4;

    @TitleAppearance
    private int titleAppearance;

    /**
     * Passed to the holder's caption rendering on every bind.
     */
    private final UsernameLookupListener usernameLookupListener;
    /**
     * Each handler below starts out null. In bindViewHolder a null handler selects the built-in
     * behaviour, except for the share-button and manage-post slots, which get no handler at all.
     */
    private ViewHolderClickListener<FeedSnuppdateViewBinder> commentClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> snuppdateClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> wowClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> shareButtonClickListener;
    private HashtagClickListener hashTagClickListener;
    private MentionClickListener mentionClickListener;
    private SnuppdateViewLayout.OnClickSnuppdateTagListener onSnuppdateTagClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> userClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> wowCountClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> commentCountClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> shareCountClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> snuppdateViewClickListener;
    /**
     * Replaces the default group-opening span action when set; onUserSpanClickListener has no
     * default and is passed to the header builders as is, even when null.
     */
    private BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener;
    private BoldClickableSpan.OnBoldClickListener onUserSpanClickListener;
    private ViewHolderClickListener<FeedSnuppdateViewBinder> onManagePostClickListener;

    /**
     * Null until setParentDescriptor is called.
     */
    private AnalyticsDescriptor parentDescriptor;

    public FeedSnuppdateViewBinder(FeedShareableModel model, UsernameLookupListener usernameLookupListener) {
        // Uses the FEED header style.
        this(model, usernameLookupListener, FEED);
    }

    public FeedSnuppdateViewBinder(FeedShareableModel model, UsernameLookupListener usernameLookupListener, @TitleAppearance int titleAppearance) {
        super(model);
        this.usernameLookupListener = usernameLookupListener;
        this.titleAppearance = titleAppearance;
    }

    @Override
    public FeedSnuppdateViewHolder newViewHolder(View view) {
        return new FeedSnuppdateViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.snuppdate_card_layout;
    }

    @Override
    public long getViewId() {
        // The layout resource id, the model timestamp and the snuppdate model id added together,
        // so rebinding the same entry always yields the same id.
        return getLayoutRes() + getModel().getTimestamp() + getModel().getSnuppdate().getModelId();
    }

    @Override
    public int getViewItemId() {
        // The same -1 is returned for every model.
        return -1;
    }

    @Override
    public void bindViewHolder(final FeedSnuppdateViewHolder holder) {

        final GroupPost groupPost = getModel().getGroupPost();
        final Snuppdate snuppdate = getModel().getSnuppdate();
        final Context context = holder.itemView.getContext();
        holder.itemView.getResources();

        Group group = null;

        BoldClickableSpan.OnBoldClickListener groupClickListener = null;

        SpannableStringBuilder feedTitle = null;
        // A group and a group span handler exist only for group posts; otherwise both stay null
        // and are handed to the header builders as null.
        if (groupPost != null) {
            group = Group.get(groupPost.getGroupId());
            groupClickListener = getGroupClickListener(context, group);
        }

        holder.setAvatar(snuppdate.getUser().getAvatar());

        // Any value other than the three constants leaves feedTitle null, and null is what
        // setFeedTitle receives.
        switch (titleAppearance) {
            case GROUP:
                // The group style builds its header from the user and the group post alone,
                // without the span click handlers.
                feedTitle = FeedHeaderUtil.getGroupPostEventTitleText(context, getModel().getSnuppdate().getUser(), getModel().getGroupPost());
                break;
            case FEED:
                feedTitle = FeedHeaderUtil.getFeedSnuppdateEventHeaderText(context, this.model, group, onUserSpanClickListener, groupClickListener);
                break;
            case SHARES:
                feedTitle = FeedHeaderUtil.getSharesEventHeader(getModel(), snuppdate.getUser(), context, onUserSpanClickListener, groupClickListener);
                break;
            default:
                break;
        }

        holder.setFeedTitle(feedTitle);
        holder.setSnuppdateImageView(snuppdate.getView());
        // A null caption is shown as an empty string.
        holder.setCaption(snuppdate.getCaption() == null ? "" : snuppdate.getCaption(), usernameLookupListener, hashTagClickListener, mentionClickListener);
        holder.setWowed(snuppdate.getWows().getWowed());
        holder.setCountsPlaceHolder(snuppdate.getWows().getTotalCount(), snuppdate.getComments().getTotalCount(), snuppdate.getPostCount());
        // Computed once per bind and captured by the lambdas below, so tags added to the snuppdate
        // after binding do not change it.
        final boolean hasTags = snuppdate.getItemTags().size() > 0 || snuppdate.getUserTags().size() > 0;
        // Tags start hidden on every bind and are drawn only through the show-tags button.
        holder.hideSnuppdateTags();

        // By default, tapping the avatar records an OPEN on the user's profile and then launches
        // that profile.
        holder.setAvatarClickListener(userClickListener != null ? v -> userClickListener.onClick(v, FeedSnuppdateViewBinder.this) : v -> {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, snuppdate.getUser());
            ActivityLauncher.launchProfile(holder.itemView.getContext(), snuppdate.getUser());
        });

        // The caption and the card get two separate handlers that behave the same way, since each
        // call builds a new one.
        holder.setOnCaptionClick(getSnuppdateClickListener(holder));
        holder.setOnSnuppdateClickListener(getSnuppdateClickListener(holder));

        // Default image tap when tags exist: after the show-tags button has set itself GONE, the
        // next tap makes it VISIBLE and hides the tags again; a tap while it is visible opens the
        // snuppdate. With no tags, every tap opens it.
        holder.setOnSnuppdateViewClickListener(snuppdateViewClickListener != null ? v -> snuppdateViewClickListener.onClick(v, FeedSnuppdateViewBinder.this) : v -> {
            if (hasTags && holder.getTagsButtonVisibility() != View.VISIBLE) {
                holder.setTagsButtonVisibility(View.VISIBLE);
                holder.hideSnuppdateTags();
            } else {
                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, FeedSnuppdateViewBinder.this);
                ActivityLauncher.launchSnuppdate(holder.itemView.getContext(), snuppdate, false);
            }
        });

        // The default wow lets ButtonUtil update the button and the snuppdate, then refreshes the
        // counts from that same object. WOW is tracked only when the result is wowed, so removing
        // a wow records nothing.
        holder.setWowButtonClickListener(wowClickListener != null ? v -> wowClickListener.onClick(v, FeedSnuppdateViewBinder.this) : v -> {
            ButtonUtil.handleWowSnuppdateButtonClick(holder.wowButton, snuppdate);
            holder.setCountsPlaceHolder(snuppdate.getWows().getTotalCount(), snuppdate.getComments().getTotalCount(), snuppdate.getPostCount());
            if (snuppdate.getWows().getWowed()) {
                DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, FeedSnuppdateViewBinder.this);
            }
        });

        // The comment button and the comment count both launch the snuppdate with true, while
        // opening it from the card or image passes false.
        holder.setCommentButtonClickListener(commentClickListener != null ? v -> commentClickListener.onClick(v, FeedSnuppdateViewBinder.this) : view -> {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, FeedSnuppdateViewBinder.this);
            ActivityLauncher.launchSnuppdate(holder.itemView.getContext(), snuppdate, true);
        });

        // The share button has no fallback, so it gets no handler unless one was set.
        holder.setShareButtonClickListener(shareButtonClickListener != null ? v -> shareButtonClickListener.onClick(v, FeedSnuppdateViewBinder.this) : null);

        holder.setWowsCountClick(wowCountClickListener != null ? v -> wowCountClickListener.onClick(v, FeedSnuppdateViewBinder.this) : v -> ActivityLauncher.launchUserListSnuppdateWowers(holder.itemView.getContext(), snuppdate));

        holder.setCommentsCountClick(commentCountClickListener != null ? v -> commentCountClickListener.onClick(v, FeedSnuppdateViewBinder.this) : v -> ActivityLauncher.launchSnuppdate(holder.itemView.getContext(), snuppdate, true));

        // By default, the posts count opens the group post list for SNUPPDATE shareables, keyed by
        // the author id and the snuppdate id.
        holder.setPostsCountClick(shareCountClickListener != null ? v -> shareCountClickListener.onClick(v, FeedSnuppdateViewBinder.this) : v -> ActivityLauncher.launchGroupPostList(holder.itemView.getContext(), GroupShareableType.SNUPPDATE, snuppdate.getUserId(), snuppdate.getSnuppdateId(), false));

        // The show-tags button gets a handler only when tags exist; pressing it draws every tag
        // and hides the button until the next image tap.
        holder.setShowTagsButtonClickListener(hasTags ? v -> {
            holder.drawAllTags(snuppdate);
            holder.setTagsButtonVisibility(View.GONE);
        } : null);

        // Passed through even when null.
        holder.setOnSnuppdateTagClickListener(onSnuppdateTagClickListener);

        // Like the share button, the manage button gets a handler only when one was set.
        holder.setManageButtonClickListener(onManagePostClickListener != null ? v -> onManagePostClickListener.onClick(v, FeedSnuppdateViewBinder.this) : null);
    }

    @NonNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.SNUPPDATE;
    }

    @Override
    public long getDescriptorId() {
        // Reuses getViewId, so the analytics id and the list item id stay equal.
        return getViewId();
    }

    @Override
    public Base57Model getBase57Model() {
        return getModel().getSnuppdate();
    }

    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        Snuppdate snuppdate = getModel().getSnuppdate();
        // The single sub-descriptor is the author's avatar.
        return new AnalyticsDescriptor[]{AnalyticsDescriptorFactory.createAvatarDescriptor(snuppdate.getUserId(), snuppdate.getUser())};
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    public void setWowClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> wowClickListener) {
        this.wowClickListener = wowClickListener;
    }

    public void setCommentClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setShareButtonClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> shareButtonClickListener) {
        this.shareButtonClickListener = shareButtonClickListener;
    }

    public void setSnuppdateClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> snuppdateClickListener) {
        this.snuppdateClickListener = snuppdateClickListener;
    }

    public void setHashTagClickListener(HashtagClickListener hashTagClickListener) {
        this.hashTagClickListener = hashTagClickListener;
    }

    public void setMentionClickListener(MentionClickListener mentionClickListener) {
        this.mentionClickListener = mentionClickListener;
    }

    public void setSnuppdateTagClickListener(SnuppdateViewLayout.OnClickSnuppdateTagListener onSnuppdateTagClickListener) {
        this.onSnuppdateTagClickListener = onSnuppdateTagClickListener;
    }

    public void setUserClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setWowCountClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> wowCountClickListener) {
        this.wowCountClickListener = wowCountClickListener;
    }

    public void setCommentCountClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> commentCountClickListener) {
        this.commentCountClickListener = commentCountClickListener;
    }

    public void setShareCountClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> shareCountClickListener) {
        this.shareCountClickListener = shareCountClickListener;
    }

    public void setOnGroupSpanClickListener(BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener) {
        this.onGroupSpanClickListener = onGroupSpanClickListener;
    }

    public void setOnUserSpanClickListener(BoldClickableSpan.OnBoldClickListener onUserSpanClickListener) {
        this.onUserSpanClickListener = onUserSpanClickListener;
    }

    public void setOnManagePostClickListener(ViewHolderClickListener<FeedSnuppdateViewBinder> onManagePostClickListener) {
        this.onManagePostClickListener = onManagePostClickListener;
    }

    /**
     * The default reads the snuppdate from the model when the click happens rather than capturing
     * it at bind time, and tracks OPEN before launching.
     */
    @NonNull
    private View.OnClickListener getSnuppdateClickListener(final FeedSnuppdateViewHolder holder) {
        return snuppdateClickListener != null ? v -> snuppdateClickListener.onClick(v, FeedSnuppdateViewBinder.this) : v -> {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, FeedSnuppdateViewBinder.this);
            ActivityLauncher.launchSnuppdate(holder.itemView.getContext(), FeedSnuppdateViewBinder.this.getModel().getSnuppdate(), false);
        };
    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getGroupClickListener(Context context, Group group) {
        // A group span handler set by the caller wins; the default captures the given context and
        // group, records an OPEN on the group and opens it.
        return onGroupSpanClickListener != null ? onGroupSpanClickListener : () -> {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.GROUP, group);
            ActivityLauncher.launchGroup(context, group);
        };
    }
}
