/*
 * Fills one feed card for a group post from a FeedShareableModel. bindViewHolder reads the post,
 * its user, its group and its shared Item, builds the header title, fills the
 * FeedGroupPostItemViewHolder and wires each click target. A ViewHolderClickListener set on the
 * binder replaces the default action for its target. Where a target has no default, the view
 * holder gets null, which hides the share, comment and manage buttons. Two int values chosen at
 * construction steer the look: one picks the title style, and the other carries the flat and
 * expanded bits. The binder also describes itself to analytics, using its adapter view id, with
 * the avatar and the shared item as child descriptors.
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
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Owner;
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

/**
 * Call the listener setters before bindViewHolder. The bind decides whether each target gets a
 * listener, and it hides buttons whose listener is null.
 */
public class FeedGroupPostItemViewBinder
        extends TypedDataBinder<FeedShareableModel, FeedGroupPostItemViewHolder>
        implements AnalyticsDescriptor {

    /**
     * FEED, SHARES and GROUP are title styles, matched one at a time in the switch in
     * bindViewHolder. ELEVATED, FLAT and EXPANDED are bits of the discussion appearance, tested
     * with masks. The two sets reuse the same values, so FEED and ELEVATED are both 1.
     */
    public static final int FEED = 0b01;
    public static final int SHARES = 0b10;
    public static final int ELEVATED = 0b01;
    public static final int FLAT = 0b10;
    public static final int EXPANDED = 0b100;
    public static final int GROUP = 0b100;
    /**
     * A bit set of ELEVATED, FLAT and EXPANDED. For example, FLAT | EXPANDED = 6 gives a flat card
     * with the post text shown expanded.
     */
    private int discussionAppearnce;
    /**
     * Holds one of FEED, SHARES or GROUP; it is not a bit set.
     */
    private int titleAppearance;

    public @interface DiscussionViewAppearance {}

    public @interface DiscussionTitleAppearance {}

    private ViewHolderClickListener<FeedGroupPostItemViewBinder> userClickListener;
    private ViewHolderClickListener<FeedGroupPostItemViewBinder> groupPostClickListener;
    private ViewHolderClickListener<FeedGroupPostItemViewBinder> contentClickListener;
    private ViewHolderClickListener<FeedGroupPostItemViewBinder> wowClickListener;
    private ViewHolderClickListener<FeedGroupPostItemViewBinder> commentClickListener;
    private ViewHolderClickListener<FeedGroupPostItemViewBinder> shareClickListener;
    private ViewHolderClickListener<FeedGroupPostItemViewBinder> wowCountClickListener;
    private ViewHolderClickListener<FeedGroupPostItemViewBinder> commentCountClickListener;
    private ViewHolderClickListener<FeedGroupPostItemViewBinder> onManagePostClickListener;

    /**
     * Replaces the default group-opening action on the group name span in FEED and SHARES titles.
     */
    private BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener;

    /**
     * Set through setParentDescriptor and returned unchanged by getParentDescriptor.
     */
    private AnalyticsDescriptor parentDescriptor;

    public FeedGroupPostItemViewBinder(FeedShareableModel feedShareableModel,
                                       @DiscussionViewAppearance int appearnce,
                                       @DiscussionTitleAppearance int titleAppearance) {
        super(feedShareableModel);
        this.discussionAppearnce = appearnce;
        this.titleAppearance = titleAppearance;
    }

    public FeedGroupPostItemViewBinder(FeedShareableModel feedShareableModel,
                                       @DiscussionViewAppearance int appearnce) {
        // The title style defaults to FEED.
        this(feedShareableModel, appearnce, FEED);
    }

    public FeedGroupPostItemViewBinder(FeedShareableModel feedShareableModel) {
        // Passing FEED as the discussion appearance gives value 1, which is the ELEVATED bit, so
        // the card is neither flat nor expanded.
        this(feedShareableModel, FEED, FEED);
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return FeedGroupPostItemViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @Override
    public FeedGroupPostItemViewHolder newViewHolder(View view) {
        return new FeedGroupPostItemViewHolder(view);
    }

    @Override
    public long getViewId() {
        // Adds the layout resource id, the feed entry timestamp and the post's model id. The same
        // post shown with a different timestamp therefore gets a different id. getDescriptorId
        // reuses this value.
        return getLayoutRes() + getModel().getTimestamp() + getModel().getGroupPost().getModelId();
    }

    @Override
    public void bindViewHolder(FeedGroupPostItemViewHolder viewHolder) {

        // Only the flat case changes the card: elevation becomes 0 dp and the bottom margin
        // becomes 12 dp. The arguments are top, left, right, bottom.
        if (isFlat()) {
            viewHolder.setCardViewElevation(0);
            viewHolder.setCardViewMargins(0, 0, 0, 12);
        }

        GroupPost groupPost = getModel().getGroupPost();
        // The shareable content is cast to Item without a check, so the post must carry Item
        // content. It may be null, so it is only dereferenced below when present.
        Item groupShareableModel = (Item) groupPost.getGroupShareableModel();
        User user = groupPost.getUser();
        // The group is looked up by the post's group id. Its title falls back to an empty string,
        // and its privacy flag gates sharing further down.
        Group group = Group.get(groupPost.getGroupId());

        String title = group.getTitle() == null ? "" : group.getTitle();
        Context context = viewHolder.itemView.getContext();

        SpannableStringBuilder feedTitleText = null;

        // FEED and SHARES titles name the group through a clickable span, while GROUP builds a
        // title without that span. Any other value leaves the title null, and it is passed to the
        // header as is.
        switch (titleAppearance) {
            case FEED:
            case SHARES:
                feedTitleText = FeedHeaderUtil.getGroupPostOnGroupEventTitleText(
                        context,
                        user,
                        groupPost,
                        title,
                        getGroupClickListener(context, group));
                break;
            case GROUP:
                feedTitleText = FeedHeaderUtil.getGroupPostEventTitleText(
                        context,
                        user,
                        groupPost);
                break;
        }

        viewHolder.setFeedTitle(feedTitleText);
        viewHolder.setAvatar(user.getAvatar());
        // Without shared content, the image is hidden and the content title is set to null.
        viewHolder.setImageView(groupShareableModel != null ? groupShareableModel.getDefaultItemView().getView() : null);
        viewHolder.setContentTitle(groupShareableModel != null ? groupShareableModel.getTitle() : null);
        viewHolder.setGroupPostContent(groupPost.getText());
        viewHolder.setGroupPostContentExpanded(isExpanded());
        viewHolder.setWowed(groupPost.getWows().getWowed());

        // The wow and comment totals decide both counter texts and the empty placeholder. The wow
        // handler calls this again after each toggle.
        viewHolder.setCountersAndPlaceholder(groupPost.getWows().getTotalCount(),
                                             groupPost.getComments().getTotalCount());

        if (groupPost.getGroupShareableModel() != null) {
            // The shared content is also cast to Owner to read the display name of its owner.
            viewHolder.setContentSubtitle(((Owner) groupPost.getGroupShareableModel()).getOwner().getDisplayName());

            // Content is shown as available when no status is known, so every bind sets the state.
            boolean showAvailable = groupPost.getContentStatusType() == null
                    || groupPost.getContentStatusType() == ContentStatusType.NORMAL;
            viewHolder.setShowContentAvailable(showAvailable);

        }

        View.OnClickListener avatarClickListener;

        // Each target below follows the same pattern. A listener set on the binder is wrapped so
        // it receives the view and this binder. The lambda reads the field at click time, but
        // whether the target gets a listener at all is decided here, at bind.
        if (userClickListener != null) {
            avatarClickListener = v -> userClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        } else {
            // The default avatar action records an OPEN interaction on the profile view and opens
            // the user's profile.
            avatarClickListener = v -> {
                DeepAnalytics.getInstance()
                        .trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, user);
                ActivityLauncher.launchProfile(v.getContext(), user);
            };
        }

        viewHolder.setAvatarClickListener(avatarClickListener);

        View.OnClickListener groupPostClickListener = null;

        if (this.groupPostClickListener != null) {
            groupPostClickListener = v -> this.groupPostClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        }

        // Null here leaves the whole card without a click action from this bind.
        viewHolder.setGroupPostClickListener(groupPostClickListener);

        View.OnClickListener contentClickListener = null;

        if (this.contentClickListener != null) {
            contentClickListener = v -> this.contentClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        }

        viewHolder.setOnContentClickListener(contentClickListener);

        View.OnClickListener wowClickListener;

        if (this.wowClickListener != null) {
            wowClickListener = v -> this.wowClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        } else {
            // May be null when the current user lacks wow permission in the group.
            wowClickListener = getWowButtonOnClickListener(viewHolder, groupPost);
        }

        viewHolder.setWowClickListener(wowClickListener);

        View.OnClickListener commentClickListener;

        if (this.commentClickListener != null) {
            commentClickListener = v -> this.commentClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        } else {
            // Null when the current user's member type may not comment; the view holder then hides
            // the comment button.
            commentClickListener = getCommentButtonOnClickListener(viewHolder, groupPost);
        }

        viewHolder.setCommentClickListener(commentClickListener);

        View.OnClickListener shareClickListener = null;

        // sharing is only offered for posts in public groups
        if (this.shareClickListener != null && group.getPrivacyPublic()) {
            shareClickListener = v -> this.shareClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        }

        viewHolder.setShareClickListener(shareClickListener);

        View.OnClickListener wowCountClickListener;

        if (this.wowCountClickListener != null) {
            wowCountClickListener = v -> this.wowCountClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        } else {
            // Opens the list of users who wowed this post.
            wowCountClickListener = v -> ActivityLauncher
                    .launchUserListGroupPostWowers(context, groupPost);
        }

        viewHolder.setWowsCountClick(wowCountClickListener);

        View.OnClickListener commentCountClickListener;

        if (this.commentCountClickListener != null) {
            commentCountClickListener = v -> this.commentCountClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        } else {
            commentCountClickListener = v -> {
                // Opens the post with false as the first flag, whereas the comment button passes
                // true.
                ActivityLauncher.launchPost(context, groupPost, false, false);
            };
        }

        viewHolder.setCommentsCountClick(commentCountClickListener);

        View.OnClickListener onManagePostClickListener = null;

        if (this.onManagePostClickListener != null) {
            onManagePostClickListener = v -> this.onManagePostClickListener.onClick(v, FeedGroupPostItemViewBinder.this);
        }

        // Null hides the manage button in the header.
        viewHolder.setManageButtonClickListener(onManagePostClickListener);
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.GROUP_POST;
    }

    @Override
    public long getDescriptorId() {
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
        // Builds two child descriptors: the post owner's avatar, and the shared item under
        // R.id.item_image_view. The item's id is the post model id plus the item model id. Both
        // that sum and the Base57Model cast read the shared content, so the content must be
        // present when this is called.
        return new AnalyticsDescriptor[]{
                AnalyticsDescriptorFactory.createAvatarDescriptor(getModel().getGroupPost().getOwner().getUserId(), getModel().getGroupPost().getOwner()),
                new AnalyticsDescriptorObject(
                        AnalyticsViewName.ITEM,
                        getModel().getGroupPost().getModelId() + getModel().getGroupPost().getGroupShareableModel().getModelId(),
                        R.id.item_image_view,
                        (Base57Model) getModel().getGroupPost().getGroupShareableModel())
        };
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return this.parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
        this.parentDescriptor = analyticsDescriptor;
    }

    public void setWowClickListener(ViewHolderClickListener<FeedGroupPostItemViewBinder> wowClickListener) {
        this.wowClickListener = wowClickListener;
    }

    public void setCommentClickListener(ViewHolderClickListener<FeedGroupPostItemViewBinder> commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setShareClickListener(ViewHolderClickListener<FeedGroupPostItemViewBinder> shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setOnGroupSpanClickListener(BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener) {
        this.onGroupSpanClickListener = onGroupSpanClickListener;
    }

    public void setOnManagePostClickListener(ViewHolderClickListener<FeedGroupPostItemViewBinder> onManagePostClickListener) {
        this.onManagePostClickListener = onManagePostClickListener;
    }

    public void setGroupPostClickListener(ViewHolderClickListener<FeedGroupPostItemViewBinder> groupPostClickListener) {
        this.groupPostClickListener = groupPostClickListener;
    }

    public void setContentClickListener(ViewHolderClickListener<FeedGroupPostItemViewBinder> contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Nullable
    private View.OnClickListener getCommentButtonOnClickListener(FeedGroupPostItemViewHolder viewHolder, GroupPost groupPost) {
        // Permission comes from the member type of the current user's membership in the post's
        // group.
        if (GroupPermissionUtil.canCommentPosts(GroupMember.get(User.getMe().getUserId(), groupPost.getGroupId()).getMemberType())) {
            return view -> handleCommentButtonOnClick(viewHolder, groupPost);
        } else {
            return null;
        }
    }

    private void handleCommentButtonOnClick(FeedGroupPostItemViewHolder viewHolder, GroupPost groupPost) {
        // Tracks a COMMENT interaction against this binder, then opens the post with its first
        // flag true.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, FeedGroupPostItemViewBinder.this);
        ActivityLauncher.launchPost(viewHolder.itemView.getContext(), groupPost, true, false);
    }

    @Nullable
    private View.OnClickListener getWowButtonOnClickListener(FeedGroupPostItemViewHolder viewHolder, GroupPost groupPost) {
        String currentUserId = User.getMe().getUserId();
        String groupId = groupPost.getGroupId();

        GroupMember groupMember = GroupMember.get(currentUserId, groupId);
        Group group = Group.get(groupId);

        // Wow permission depends on both the membership and the group. Without it, the wow button
        // gets no listener.
        if (GroupPermissionUtil.canWowPosts(groupMember, group)) {
            // The listener is attached to the wow button, so the clicked view is cast to
            // WowButton.
            return v -> handleWowButtonOnClick(viewHolder, groupPost, ((WowButton) v));
        } else {
            return null;
        }
    }

    private void handleWowButtonOnClick(FeedGroupPostItemViewHolder viewHolder, GroupPost groupPost, WowButton wowButton) {
        ButtonUtil.handleWowGroupPostButtonClick(wowButton, groupPost);
        // Tracking reads the wow state after ButtonUtil handles the click, so only a wow, not an
        // un-wow, is tracked.
        if (groupPost.getWows().getWowed()) {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, FeedGroupPostItemViewBinder.this);
        }
        // The counters are redrawn from the post after the click, so the wow count and the
        // placeholder follow the toggle without a full rebind.
        viewHolder.setCountersAndPlaceholder(groupPost.getWows().getTotalCount(), groupPost.getComments().getTotalCount());
    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getGroupClickListener(Context context, Group group) {
        // A group span listener set on the binder takes precedence. Otherwise the span records an
        // OPEN on the group view and opens the group.
        return onGroupSpanClickListener != null ? onGroupSpanClickListener : () -> {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.GROUP, group);
            ActivityLauncher.launchGroup(context, group);
        };
    }

    private boolean isElevated() {
        return (this.discussionAppearnce & ELEVATED) == ELEVATED;
    }

    private boolean isExpanded() {
        // Masks one bit. For example, appearance 5 (ELEVATED | EXPANDED) gives 5 & 4 = 4, so the
        // post text starts expanded.
        return (this.discussionAppearnce & EXPANDED) == EXPANDED;
    }

    private boolean isFlat() {
        // With the default appearance of 1, 1 & 2 = 0, so the card keeps its elevation.
        return (this.discussionAppearnce & FLAT) == FLAT;
    }
}
