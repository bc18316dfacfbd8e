/*
 * Renders a group post that shares a snuppdate as a feed card, and describes that card to
 * analytics. bindViewHolder reads the GroupPost from the model and looks up its Group. It builds
 * the header title according to titleAppearance, fills the holder's image, caption, text and
 * counters, and then wires every click target. Each target uses a listener set from outside when
 * one exists. Otherwise it gets a default that tracks analytics and launches a screen, or null
 * when the current user's group membership forbids the action. The fields are read at bind time,
 * so setters must run before bindViewHolder to take effect.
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
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.ContentStatusType;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.WowButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedGroupPostSnuppdateViewBinder extends TypedDataBinder<FeedShareableModel, FeedGroupPostSnuppdateViewHolder> implements AnalyticsDescriptor {
    /**
     * Title appearance values that select the header builder in bindViewHolder. The two- and
     * one-argument constructors also pass FEED as the discussion appearance, and its value 1
     * equals ELEVATED, so those cards are neither flat nor expanded.
     */
    public static final int FEED = 1;
    public static final int SHARES = 2;
    public static final int GROUP = 4;
    /**
     * Bit flags combined into the discussion appearance. For example FLAT | EXPANDED = 6 makes
     * isFlat and isExpanded true and isElevated false.
     */
    public static final int ELEVATED = 1;
    public static final int FLAT = 2;
    public static final int EXPANDED = 4;
    /**
     * A null listener field means bindViewHolder falls back to a default action, or to no action
     * for the targets that have none.
     */
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> wowClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> commentClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> shareClickListener;
    /**
     * When set, replaces the default group-opening action of the group name span in the header.
     */
    private BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> onManagePostClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> wowCountClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> commentCountClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> shareCountClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> groupPostClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> contentClickListener;
    private ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> userClickListener;
    /**
     * Bitmask of ELEVATED, FLAT and EXPANDED, tested by isElevated, isFlat and isExpanded.
     */
    private int discussionAppearnce;
    private @DiscussionTitleAppearance int titleAppearance;
    private AnalyticsDescriptor parentDescriptor;

    public FeedGroupPostSnuppdateViewBinder(FeedShareableModel model, @DiscussionViewAppearance int discussionAppearance, @DiscussionTitleAppearance int titleAppearance) {
        super(model);
        this.discussionAppearnce = discussionAppearance;
        this.titleAppearance = titleAppearance;
    }

    public FeedGroupPostSnuppdateViewBinder(FeedShareableModel model, @DiscussionViewAppearance int discussionAppearance) {
        this(model, discussionAppearance, FEED);
    }

    public FeedGroupPostSnuppdateViewBinder(FeedShareableModel model) {
        this(model, FEED, FEED);
    }

    @Override
    public FeedGroupPostSnuppdateViewHolder newViewHolder(View view) {
        return new FeedGroupPostSnuppdateViewHolder(view);
    }

    @Override
    public long getViewId() {
        // Sums the layout resource, the feed timestamp and the group post id, so the same group
        // post shown at two different timestamps gets two different ids.
        return getLayoutRes() + getModel().getTimestamp() + getModel().getGroupPost().getModelId();
    }

    @Override
    public void bindViewHolder(FeedGroupPostSnuppdateViewHolder holder) {
        // The margins are passed top, left, right, bottom, so a flat card loses its elevation and
        // gets only a 12dp bottom margin.
        if (isFlat()) {
            holder.setCardViewElevation(0);
            holder.setCardViewMargins(0, 0, 0, 12);
        }


        GroupPost groupPost = getModel().getGroupPost();
        // The cast assumes the shared model is a Snuppdate; any other type throws
        // ClassCastException. It may be null, so it is only dereferenced below when present.
        Snuppdate snuppdate = (Snuppdate) groupPost.getGroupShareableModel();
        User user = groupPost.getUser();

        // The group is used for the header's name, for the default span action and for deciding
        // whether sharing is offered.
        Group group = Group.get(groupPost.getGroupId());
        // A missing title becomes an empty string before it reaches the title builder.
        String groupName = group.getTitle() == null ? "" : group.getTitle();
        Context context = holder.itemView.getContext();
        SpannableStringBuilder feedTitle;
        // FEED and SHARES build a header that names the group through a clickable span. GROUP
        // builds one without the group name. Any other value clears the title.
        switch (titleAppearance) {
            case FEED:
            case SHARES:
                feedTitle = FeedHeaderUtil.getGroupPostOnGroupEventTitleText(context, user, groupPost, groupName, getGroupClickListener(context, group));
                break;
            case GROUP:
                feedTitle = FeedHeaderUtil.getGroupPostEventTitleText(context, user, groupPost);
                break;
            default:
                feedTitle = null;
        }
        holder.setFeedTitle(feedTitle);

        holder.setAvatar(user.getAvatar());
        // A null snuppdate hides the image view, because the holder sets it GONE, and clears the
        // caption.
        holder.setImageView(snuppdate != null ? snuppdate.getView() : null);
        holder.setContentTitle(snuppdate != null ? snuppdate.getCaption() : null);
        holder.setGroupPostContent(groupPost.getText());
        holder.setGroupPostContentExpanded(isExpanded());
        holder.setWowed(groupPost.getWows().getWowed());
        // The "no wows" placeholder appears when both counts are zero or null.
        holder.setCountersAndPlaceholder(groupPost.getWows().getTotalCount(), groupPost.getComments().getTotalCount());
        // The subtitle and availability are set only when a shared model exists; a null status
        // type counts as available, so every bind sets the panels.
        if (groupPost.getGroupShareableModel() != null) {
            // The cast assumes that every shared model also implements Owner. Its owner's display
            // name becomes the subtitle.
            holder.setContentSubtitle(((Owner) groupPost.getGroupShareableModel()).getOwner().getDisplayName());
            holder.setShowContentAvailable(groupPost.getContentStatusType() == null
                    || groupPost.getContentStatusType() == ContentStatusType.NORMAL);
        }

        //set click listeners
        holder.setAvatarClickListener(userClickListener != null ? v -> userClickListener.onClick(v, this) : v -> {
            // The default avatar action records an OPEN on the profile and then launches that
            // user's profile.
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, user);
            ActivityLauncher.launchProfile(v.getContext(), user);
        });

        // These targets have no default, so without an external listener their click handlers are
        // cleared.
        holder.setGroupPostClickListener(groupPostClickListener != null ? v -> groupPostClickListener.onClick(v, this) : null);
        holder.setOnContentClickListener(contentClickListener != null ? v -> contentClickListener.onClick(v, this) : null);
        // The default wow and comment listeners may be null when the current user lacks
        // permission. A null comment listener also hides the comment button.
        holder.setWowClickListener(wowClickListener != null ? v -> wowClickListener.onClick(v, this) : getWowButtonOnClickListener(holder, groupPost));
        holder.setCommentClickListener(commentClickListener != null ? v -> commentClickListener.onClick(v, this) : getCommentButtonOnClickListener(holder, groupPost));
        // Sharing is offered only for public groups and only when an external listener is set.
        // Otherwise the share button is hidden.
        holder.setShareClickListener(shareClickListener != null && group.getPrivacyPublic() ? v -> shareClickListener.onClick(v, this) : null);

        // By default, the wow count opens the list of wowers and the comment count opens the post
        // screen with the same arguments as the comment button.
        holder.setWowsCountClick(wowCountClickListener != null ? v -> this.wowCountClickListener.onClick(v, this) : v -> ActivityLauncher.launchUserListGroupPostWowers(holder.itemView.getContext(), groupPost));
        holder.setCommentsCountClick(commentCountClickListener != null ? v -> commentCountClickListener.onClick(v, this) : v -> ActivityLauncher.launchPost(holder.itemView.getContext(), groupPost, true, false));

        // The manage button stays hidden unless a listener was set.
        holder.setManageButtonClickListener(onManagePostClickListener != null ? v -> onManagePostClickListener.onClick(v, this) : null);
    }


    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.GROUP_POST;
    }

    @Override
    public long getDescriptorId() {
        // The analytics id equals the view id, so the card's descriptor and its RecyclerView item
        // share one identity.
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel().getGroupPost();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Two children are returned: the author's avatar, and the shared snuppdate tied to
        // R.id.item_image_view. The snuppdate's id is the group post id plus the shared model id.
        return new AnalyticsDescriptor[]{AnalyticsDescriptorFactory.createAvatarDescriptor(getModel().getGroupPost().getUser().getUserId(), getModel().getGroupPost().getUser()),
                new AnalyticsDescriptorObject(AnalyticsViewName.SNUPPDATE, getModel().getGroupPost().getModelId() + getModel().getGroupPost().getGroupShareableModel().getModelId(), R.id.item_image_view, (Base57Model) getModel().getGroupPost().getGroupShareableModel())
        };
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
        this.parentDescriptor = analyticsDescriptor;
    }

    /**
     * Like the other setters here, this changes behavior only at the next bindViewHolder call.
     */
    public void setWowClickListener(ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> wowClickListener) {
        this.wowClickListener = wowClickListener;
    }

    public void setCommentClickListener(ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setShareClickListener(ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setOnGroupSpanClickListener(BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener) {
        this.onGroupSpanClickListener = onGroupSpanClickListener;
    }

    public void setOnManagePostClickListener(ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> onManagePostClickListener) {
        this.onManagePostClickListener = onManagePostClickListener;
    }

    public void setGroupPostClickListener(ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> groupPostClickListener) {
        this.groupPostClickListener = groupPostClickListener;
    }

    public void setContentClickListener(ViewHolderClickListener<FeedGroupPostSnuppdateViewBinder> contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @androidx.annotation.Nullable
    private View.OnClickListener getCommentButtonOnClickListener(FeedGroupPostSnuppdateViewHolder holder, GroupPost groupPost) {
        // Looks up the current user's membership in the post's group. It returns null when that
        // member type may not comment, which makes the holder hide the button.
        GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), groupPost.getGroupId());
        if (!GroupPermissionUtil.canCommentPosts(groupMember.getMemberType())) {
            return null;
        }
        return v -> this.handleCommentButtonOnClick(holder, groupPost);
    }

    private void handleCommentButtonOnClick(FeedGroupPostSnuppdateViewHolder holder, GroupPost groupPost) {
        // The comment is tracked before the post screen opens.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, this);
        ActivityLauncher.launchPost(holder.itemView.getContext(), groupPost, true, false);
    }


    @androidx.annotation.Nullable
    private View.OnClickListener getWowButtonOnClickListener(FeedGroupPostSnuppdateViewHolder holder, GroupPost groupPost) {
        String groupId = groupPost.getGroupId();
        // Wow permission depends on both the member and the group.
        if (!GroupPermissionUtil.canWowPosts(GroupMember.get(User.getMe().getUserId(), groupId), Group.get(groupId))) {
            return null;
        }
        // The cast holds because the holder attaches this listener only to its WowButton.
        return view -> this.handleWowButtonOnClick(holder, groupPost, (WowButton) view);
    }

    private void handleWowButtonOnClick(FeedGroupPostSnuppdateViewHolder holder, GroupPost groupPost, WowButton wowButton) {
        // Toggles the wow through ButtonUtil, then redraws the counters. A WOW interaction is
        // tracked only when the post ends up wowed, so un-wowing is not recorded.
        GroupPost post = getModel().getGroupPost();
        ButtonUtil.handleWowGroupPostButtonClick(wowButton, post);
        holder.setCountersAndPlaceholder(groupPost.getWows().getTotalCount(), groupPost.getComments().getTotalCount());
        if (post.getWows().getWowed()) {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, this);
        }

    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getGroupClickListener(Context context, Group group) {
        // An external span listener wins. The default uses the context captured at bind time to
        // track an OPEN on the group and launch it.
        return onGroupSpanClickListener != null ? onGroupSpanClickListener : () -> {
            DeepAnalytics deepAnalytics = DeepAnalytics.getInstance();
            deepAnalytics.trackInteraction(InteractionType.OPEN, AnalyticsViewName.GROUP, group);
            ActivityLauncher.launchGroup(context, group);
        };
    }

    private boolean isElevated() {
        // Each test masks one bit, so the flags combine freely.
        return (discussionAppearnce & ELEVATED) == ELEVATED;
    }

    private boolean isExpanded() {
        return (discussionAppearnce & EXPANDED) == EXPANDED;
    }

    private boolean isFlat() {
        return (discussionAppearnce & FLAT) == FLAT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.group_card_snuppdate_with_text;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    /**
     * Marker for constructor parameters that take the ELEVATED, FLAT and EXPANDED bitmask. It
     * declares no values itself.
     */
    public @interface DiscussionViewAppearance {
    }

    /**
     * Marker for parameters that take FEED, SHARES or GROUP.
     */
    public @interface DiscussionTitleAppearance {
    }
}
