/*
 * Binds a feed entry for a group post that shares a shelf onto a FeedGroupPostShelfViewHolder and
 * describes that entry for analytics. bindViewHolder reads the post, its group and the shared
 * shelf from the model, fills the card, and wires each click target. An externally set listener
 * takes precedence; otherwise a default is used: a screen launch, a permission-gated action, or no
 * listener at all. Listeners and parentDescriptor are read when binding runs, so they must be set
 * before binding. Two int settings shape the card: a bit set of appearance flags and a title style
 * choosing the header builder.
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
import com.valdato.snuppsdroid.model.Shelf;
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

import java.util.Collections;

public class FeedGroupPostShelfViewBinder extends TypedDataBinder<FeedShareableModel, FeedGroupPostShelfViewHolder> implements AnalyticsDescriptor {
  /**
   * Bit set of ELEVATED, FLAT and EXPANDED; FLAT changes the card's elevation and margins in
   * bindViewHolder, and EXPANDED opens the post text.
   */
  private int discussionAppearnce;
  /**
   * One of FEED, SHARES or GROUP; any other value leaves the card title null.
   */
  private int titleAppearance;

  /**
   * Title styles: FEED and SHARES both build the "posted in group" header with a clickable group
   * name, while GROUP builds a header without the group name.
   */
  public static final int FEED = 1;
  public static final int SHARES = 2;
  public static final int GROUP = 4;

  // bit flags combined in discussionAppearnce
  public static final int ELEVATED = 1;
  /**
   * Flags test by mask, so they combine: ELEVATED | EXPANDED is 5, and for 5 isExpanded() is true
   * and isFlat() is false.
   */
  public static final int FLAT = 2;
  public static final int EXPANDED = 4;

  /**
   * Each listener is optional; when it is null at bind time, bindViewHolder uses the default
   * handler for that target.
   */
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> wowClickListener;
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> commentClickListener;
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> shareClickListener;
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> userClickListener;
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> groupPostClickListener;
  /**
   * Replaces the default action of the group name span in the FEED and SHARES titles.
   */
  private BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener;
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> contentClickListener;
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> wowCountClickListener;
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> commentCountClickListener;
  private ViewHolderClickListener<FeedGroupPostShelfViewBinder> onManagePostClickListener;
  private AnalyticsDescriptor parentDescriptor;

  public FeedGroupPostShelfViewBinder(FeedShareableModel model, @DiscussionViewAppearance int discussionAppearnce, @DiscussionTitleAppearance int titleAppearance) {
    super(model);
    this.discussionAppearnce = discussionAppearnce;
    this.titleAppearance = titleAppearance;
  }

  public FeedGroupPostShelfViewBinder(FeedShareableModel model, @DiscussionViewAppearance int discussionAppearnce) {
    this(model, discussionAppearnce, FEED);
  }

  public FeedGroupPostShelfViewBinder(FeedShareableModel model) {
    // Defaults to an elevated, non-expanded card with the feed title.
    this(model, ELEVATED, FEED);
  }

  @Override
  public FeedGroupPostShelfViewHolder newViewHolder(View view) {
    return new FeedGroupPostShelfViewHolder(view);
  }

  @Override
  public int getViewItemId() {
    return -1;
  }

  @Override
  public long getViewId() {
    // Sums the layout id, the entry's timestamp and the post's model id, so the id changes
    // whenever any of the three changes; the analytics descriptor id reuses it.
    return getLayoutRes() + getModel().getTimestamp() + getModel().getGroupPost().getModelId();
  }

  @Override
  public void bindViewHolder(FeedGroupPostShelfViewHolder holder) {
    // Flat cards lose their elevation and get only a 12 bottom margin; non-flat binds leave these
    // properties as they are.
    if (isFlat()) {
      holder.setCardViewElevation(0);
      holder.setCardViewMargins(0,0,0,12);
    }

    GroupPost groupPost = getModel().getGroupPost();
    // The shared model is cast to Shelf; a null shelf still binds, with an empty image list and a
    // null content title.
    Shelf shelf = (Shelf) getModel().getGroupPost().getGroupShareableModel();
    User user = groupPost.getUser();
    Group group = Group.get(groupPost.getGroupId());
    // A group without a title yields an empty string so the header builder never receives null.
    String groupTitle = group.getTitle() == null ? "" : group.getTitle();
    Context context = holder.itemView.getContext();
    SpannableStringBuilder title = null;

    switch (titleAppearance) {
      case FEED:
      case SHARES:
        title =
            FeedHeaderUtil.getGroupPostOnGroupEventTitleText(
                context,
                user,
                groupPost,
                groupTitle,
                getGroupClickListener(context, group));
        break;
      case GROUP:
        title = FeedHeaderUtil.getGroupPostEventTitleText(context, user, groupPost);
        break;
      default:
        break;
    }

    holder.setFeedTitle(title);
    holder.setAvatar(user.getAvatar());
    holder.setImageViews(shelf != null ? shelf.getItems() : Collections.<Item>emptyList());
    holder.setContentTitle(shelf != null ? shelf.getName() : null);
    holder.setGroupPostContent(groupPost.getText());
    holder.setGroupPostContentExpanded(isExpanded());
    holder.setWowed(groupPost.getWows().getWowed());
    holder.setCountersAndPlaceholder(groupPost.getWows().getTotalCount(), groupPost.getComments().getTotalCount());

    // Subtitle and availability are set only when the post shares something; the shared model is
    // also cast to Owner to get the owner's display name.
    if (groupPost.getGroupShareableModel() != null) {
      holder.setContentSubtitle(((Owner)groupPost.getGroupShareableModel()).getOwner().getDisplayName());

      // Content is shown as available when no status is known, so every bind sets the state.
      holder.setShowContentAvailable(groupPost.getContentStatusType() == null
          || groupPost.getContentStatusType() == ContentStatusType.NORMAL);
    }

    // The default avatar action records an OPEN interaction on the profile view and opens the
    // poster's profile.
    holder.setAvatarClickListener(userClickListener != null
        ? v -> userClickListener.onClick(v, this)
        : v -> {
              DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, user);
              ActivityLauncher.launchProfile(v.getContext(), user);
            });
    // The post body, content area and manage button have no default action; without a listener,
    // null is passed to the holder.
    holder.setGroupPostClickListener(groupPostClickListener != null
        ? v -> groupPostClickListener.onClick(v, this)
        : null);
    holder.setOnContentClickListener(contentClickListener != null
        ? v -> contentClickListener.onClick(v, this)
        : null);
    // The default wow and comment handlers depend on the current user's group permissions and can
    // be null.
    holder.setWowClickListener(wowClickListener != null
        ? v -> wowClickListener.onClick(v, this)
        : getWowButtonOnClickListener(holder, groupPost));
    holder.setCommentClickListener(commentClickListener != null
        ? v -> commentClickListener.onClick(v, this)
        : getCommentButtonOnClickListener(holder, groupPost));
    // Sharing is offered only for posts in public groups, and only with a share listener.
    holder.setShareClickListener((shareClickListener != null && group.getPrivacyPublic())
        ? v -> shareClickListener.onClick(v, this)
        : null);
    holder.setWowsCountClick(wowCountClickListener != null
        ? v -> wowCountClickListener.onClick(v, this)
        : v -> ActivityLauncher.launchUserListGroupPostWowers(context, groupPost));
    // The default count handlers open the wowers list for the post, and the post screen with the
    // same arguments that the comment button uses.
    holder.setCommentsCountClick(commentCountClickListener != null ? v -> commentCountClickListener.onClick(v, this)
        : v -> ActivityLauncher.launchPost(
        context,
        groupPost,
        true,
        false));
    holder.setManageButtonClickListener(onManagePostClickListener != null ? v -> onManagePostClickListener.onClick(v, this) : null);
  }

  public void setWowClickListener(ViewHolderClickListener<FeedGroupPostShelfViewBinder> wowClickListener) {
    this.wowClickListener = wowClickListener;
  }

  public void setCommentClickListener(ViewHolderClickListener<FeedGroupPostShelfViewBinder> commentClickListener) {
    this.commentClickListener = commentClickListener;
  }

  public void setShareClickListener(ViewHolderClickListener<FeedGroupPostShelfViewBinder> shareClickListener) {
    this.shareClickListener = shareClickListener;
  }

  public void setOnGroupSpanClickListener (BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener) {
    this.onGroupSpanClickListener = onGroupSpanClickListener;
  }

  public void setGroupPostClickListener(ViewHolderClickListener <FeedGroupPostShelfViewBinder> groupPostClickListener) {
    this.groupPostClickListener = groupPostClickListener;
  }

  public void setContentClickListener(ViewHolderClickListener<FeedGroupPostShelfViewBinder> contentClickListener) {
    this.contentClickListener = contentClickListener;
  }

  @NotNull
  @Override
  public AnalyticsViewName getDescriptorName() {
    return AnalyticsViewName.GROUP_POST;
  }

  @Override
  public long getDescriptorId() {
    // The analytics id is the same as getViewId(), so both change together.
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
    // Returns two children: the poster's avatar, and the shared shelf tied to R.id.card_view and
    // keyed by the post's model id plus the shared model's id. The shared model must be non-null
    // here, because it is dereferenced without a check.
    return new AnalyticsDescriptor[] {
        AnalyticsDescriptorFactory.createAvatarDescriptor(getModel().getGroupPost().getUser().getUserId(), getModel().getGroupPost().getUser()),
        new AnalyticsDescriptorObject(AnalyticsViewName.SHELF,getModel().getGroupPost().getModelId() + getModel().getGroupPost().getGroupShareableModel().getModelId(), R.id.card_view, (Base57Model)getModel().getGroupPost().getGroupShareableModel())
    };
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

  public void setOnManagePostClickListener(ViewHolderClickListener<FeedGroupPostShelfViewBinder> onManagePostClickListener) {
    this.onManagePostClickListener = onManagePostClickListener;
  }

  @Override
  public int getLayoutRes() {
    // Layout inflated for this entry; its resource id is also part of getViewId().
    return R.layout.group_card_shelf_with_text;
  }

  @androidx.annotation.Nullable
  private View.OnClickListener getCommentButtonOnClickListener(FeedGroupPostShelfViewHolder holder, GroupPost groupPost) {
    // Commenting is allowed by the current user's member type in the post's group; when it is not,
    // null is returned, so the comment button gets no handler.
    String currentUserId = User.getMe().getUserId();
    GroupMember member = GroupMember.get(currentUserId, groupPost.getGroupId());

    if (GroupPermissionUtil.canCommentPosts(member.getMemberType())) {
      return v -> handleCommentButtonOnClick(holder, groupPost);
    }

    return null;
  }

  private void handleCommentButtonOnClick(FeedGroupPostShelfViewHolder holder, GroupPost groupPost) {
    // The interaction is recorded before the post screen opens, with this binder as the
    // descriptor.
    DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, this);
    ActivityLauncher.launchPost(holder.itemView.getContext(), groupPost, true, false);
  }

  @androidx.annotation.Nullable
  private View.OnClickListener getWowButtonOnClickListener(FeedGroupPostShelfViewHolder holder, GroupPost groupPost) {
    // Wowing depends on both the membership and the group itself, so both are looked up by the
    // post's group id.
    String currentUserId = User.getMe().getUserId();
    String groupId = groupPost.getGroupId();
    GroupMember member = GroupMember.get(currentUserId, groupId);
    Group group = Group.get(groupId);
    boolean canWowPost = GroupPermissionUtil.canWowPosts(member, group);

    if (canWowPost) {
      return v -> handleWowButtonOnClick(holder, groupPost, (WowButton) v);
    }

    return null;
  }

  private void handleWowButtonOnClick(FeedGroupPostShelfViewHolder holder, GroupPost groupPost, WowButton v) {
    ButtonUtil.handleWowGroupPostButtonClick(v, groupPost);
    // Tracking runs after the toggle, so only a wow, not an un-wow, is tracked.
    if (groupPost.getWows().getWowed()) {
      DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, this);
    }

    // Redraws the counters right away from the post, whose wow total the toggle has just changed.
    holder.setCountersAndPlaceholder(groupPost.getWows().getTotalCount(), groupPost.getComments().getTotalCount());
  }

  @NonNull
  private BoldClickableSpan.OnBoldClickListener getGroupClickListener(Context context, Group group) {
    return onGroupSpanClickListener != null
        ? onGroupSpanClickListener
        : () -> {
          DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.GROUP, group);
          ActivityLauncher.launchGroup(context, group);
    };
  }

  /**
   * Each test masks out one bit, so it holds for combined values as well as single ones.
   */
  private boolean isElevated() {
    return (discussionAppearnce & ELEVATED) == ELEVATED;
  }

  private boolean isExpanded() {
    return (discussionAppearnce & EXPANDED) == EXPANDED;
  }

  private boolean isFlat() {
    return (discussionAppearnce & FLAT) == FLAT;
  }

  /**
   * Marker annotations for the two constructor int parameters; they declare no members.
   */
  public @interface DiscussionViewAppearance {}

  public @interface DiscussionTitleAppearance{}
}
