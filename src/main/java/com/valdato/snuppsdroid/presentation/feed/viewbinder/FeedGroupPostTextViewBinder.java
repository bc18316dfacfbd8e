/*
 * Turns a shareable feed model holding a group post into a text-only group post card. It fills a
 * `FeedGroupPostTextViewHolder` with the header title, avatar, text, wow state and counters. For
 * each action it installs either a `ViewHolderClickListener` given by the owner or a default that
 * tracks the interaction and opens a screen. Some defaults are null, and the holder hides the
 * matching button. The binder also describes itself to analytics, using the same ID as its view
 * ID, with sub-descriptors for the author avatar and the post text. Two int settings choose the
 * look: a bit-flag appearance and a single-valued title style.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.IntDef;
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
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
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

public class FeedGroupPostTextViewBinder extends TypedDataBinder<FeedShareableModel, FeedGroupPostTextViewHolder>
        implements AnalyticsDescriptor {

    /**
     * Click hooks that the owner can inject. In `bindViewHolder`, a hook left null falls back to a
     * built-in action for avatar, wow, comment, wow count, comment count and card taps, but gives
     * a null listener, and so a hidden button, for share and manage.
     */
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> wowClickListener;
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> commentClickListener;
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> shareClickListener;
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> clickListener;
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> userClickListener;
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> wowCountClickListener;
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> commentCountClickListener;
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> shareCountClickListener;
    private ViewHolderClickListener<FeedGroupPostTextViewBinder> onManageClickListener;
    private BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener;
    /**
     * Bit set of `ELEVATED`, `FLAT` and `EXPANDED`, tested with masks. For example 6
     * (`FLAT|EXPANDED`) makes `isFlat` and `isExpanded` true and `isElevated` false, since 6 & 1
     * is 0.
     */
    private int discussionAppearnce;
    /**
     * One of `FEED`, `SHARES` or `GROUP`, chosen by equality in `bindViewHolder` rather than as a
     * bit mask.
     */
    private int titleAppearance;
    private AnalyticsDescriptor parentDescriptor;

    public FeedGroupPostTextViewBinder(FeedShareableModel model, @DiscussionViewAppearance int appearance,
                                   @DiscussionTitleAppearance int titleAppearance) {
        super(model);
        this.discussionAppearnce = appearance;
        this.titleAppearance = titleAppearance;
    }

    /**
     * The title style defaults to `FEED`.
     */
    public FeedGroupPostTextViewBinder(FeedShareableModel model, @DiscussionViewAppearance int appearance) {
        this(model, appearance, FEED);
    }

    /**
     * `FEED` is passed as the appearance too. Its value 1 is the `ELEVATED` bit, so the card
     * counts as elevated, neither flat nor expanded.
     */
    public FeedGroupPostTextViewBinder(FeedShareableModel model) {
        this(model, FEED, FEED);
    }

    @Override
    public FeedGroupPostTextViewHolder newViewHolder(View view) {
        return new FeedGroupPostTextViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.group_card_text;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    /**
     * The sum of the layout ID, the model timestamp and the post's model ID. With layout ID L,
     * timestamp 1000 and model ID 7 the result is L + 1007. `getDescriptorId` returns the same
     * number.
     */
    @Override
    public long getViewId() {
        return getLayoutRes() + getModel().getTimestamp() + getModel().getGroupPost().getModelId();
    }

    @Override
    public void bindViewHolder(FeedGroupPostTextViewHolder holder) {
        // A flat card loses its shadow and gets a 12 dp bottom margin. The argument order is top,
        // left, right, bottom, so 12 lands at the bottom.
        if (isFlat()) {
            holder.setCardViewElevation(0);
            holder.setCardViewMargins(0, 0, 0,12);
        }

        Context context = holder.itemView.getContext();
        GroupPost groupPost = getModel().getGroupPost();
        // The group is looked up by the post's group ID. It supplies the title text and the public
        // flag that gates sharing.
        Group group = Group.get(groupPost.getGroupId());
        User user = groupPost.getUser();
        // A missing group title becomes an empty string before it goes into the header text.
        String groupTitle = (group.getTitle() == null) ? "" : group.getTitle();
        SpannableStringBuilder feedTitle = null;
        // `FEED` and `SHARES` build a title naming the group, with a clickable group span; `GROUP`
        // builds one without it. Any other value leaves `feedTitle` null, and null is what the
        // header is given.
        switch (titleAppearance) {
            case FEED:
            case SHARES:
                feedTitle = FeedHeaderUtil.getGroupPostOnGroupEventTitleText(context, user, groupPost, groupTitle, getGroupClickListener(context, group));
                break;
            case GROUP:
                feedTitle = FeedHeaderUtil.getGroupPostEventTitleText(context, user, groupPost);
        }
        holder.setFeedTitle(feedTitle);
        holder.setAvatar(user.getAvatar());

        holder.setGroupPostContent(groupPost.getText());
        holder.setGroupPostContentExpanded(isExpanded());
        holder.setWowed(groupPost.getWows().getWowed());
        holder.setCountersAndPlaceholder(groupPost.getWows().getTotalCount(), groupPost.getComments().getTotalCount());

        // With no injected hook, an avatar tap records an OPEN interaction on this binder and
        // opens the author's profile.
        holder.setAvatarClickListener(
            userClickListener != null
                ? v -> userClickListener.onClick(v, this)
                : v -> {
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);
                        ActivityLauncher.launchProfile(v.getContext(), groupPost.getUser());
                   }
        );

        // The default listener is null when the current user may not wow the post. Unlike the
        // comment and share setters, the holder's wow setter does not change the button's
        // visibility.
        holder.setWowClickListener(wowClickListener != null
                ? v->wowClickListener.onClick(v, this)
                : getWowButtonOnClickListener(holder, groupPost)
                );

        // The default is null when the user's member type may not comment, and the holder then
        // hides the comments button.
        holder.setCommentClickListener(commentClickListener != null
                ? v->commentClickListener.onClick(v, this)
                : getCommentButtonOnClickListener(groupPost, context)
        );

        // Sharing is offered only for posts in public groups, and only with a share listener;
        // otherwise the button is hidden.
        holder.setShareClickListener(shareClickListener != null && group.getPrivacyPublic()
                ? v->shareClickListener.onClick(v, this)
                : null);

        // By default, tapping the wow count opens the list of users who wowed this post.
        holder.setWowsCountClick(wowCountClickListener != null
                ? v->wowCountClickListener.onClick(v, this)
                : v->ActivityLauncher.launchUserListGroupPostWowers(context, groupPost));

       // By default the comment count opens the post with the same `launchPost` flags as the
       // comment button (true, false); a plain card tap below passes false, false.
       holder.setCommentsCountClick(commentCountClickListener != null
                ? v->commentCountClickListener.onClick(v, this)
                : v->ActivityLauncher.launchPost(context, groupPost, true, false));

       holder.setOnClickListener(clickListener != null
                ? v->clickListener.onClick(v, this)
                : v -> ActivityLauncher.launchPost(context, groupPost, false, false)
        );

       // No default exists here: without an injected hook the manage button is hidden by the
       // holder.
       holder.setManageButtonClickListener(onManageClickListener != null
                ? v->onManageClickListener.onClick(v, this)
                : null
        );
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
        // Two children: the author's avatar descriptor, and a `DISCUSSION` descriptor for the text
        // whose ID is the post model ID plus `R.id.post_content`.
        return new AnalyticsDescriptor[]{
                AnalyticsDescriptorFactory.createAvatarDescriptor(getModel().getGroupPost().getUser().getUserId(), getModel().getGroupPost().getUser()),
                new AnalyticsDescriptorObject(AnalyticsViewName.DISCUSSION, getModel().getGroupPost().getModelId() + R.id.post_content, R.id.post_content, null)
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

    public void setWowClickListener(ViewHolderClickListener<FeedGroupPostTextViewBinder> wowClickListener) {
        this.wowClickListener = wowClickListener;
    }

    public void setCommentClickListener(ViewHolderClickListener<FeedGroupPostTextViewBinder> commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setShareClickListener(ViewHolderClickListener<FeedGroupPostTextViewBinder> shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setOnClickListener(ViewHolderClickListener<FeedGroupPostTextViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnManagePostClickListener(ViewHolderClickListener<FeedGroupPostTextViewBinder> onManageClickListener) {
        this.onManageClickListener = onManageClickListener;
    }

    /**
     * Permission is read from the current user's membership when the card binds. A change in
     * member type therefore only takes effect the next time this card is bound.
     */
    @androidx.annotation.Nullable
    private View.OnClickListener getCommentButtonOnClickListener(GroupPost groupPost, Context context) {
        GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), groupPost.getGroupId());
        return GroupPermissionUtil.canCommentPosts(groupMember.getMemberType())
                ? v -> handleCommentButtonOnClick(groupPost, context)
                : null;
    }

    /**
     * The COMMENT interaction is recorded before the post screen is launched, with the same flags
     * as the comment count default.
     */
    private void handleCommentButtonOnClick(GroupPost groupPost, Context context) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, this);
        ActivityLauncher.launchPost(context, groupPost, true, false);
    }

    /**
     * Unlike commenting, the wow check gets both the membership and the group itself; a null
     * result means no wow action for this user.
     */
    @androidx.annotation.Nullable
    private View.OnClickListener getWowButtonOnClickListener(FeedGroupPostTextViewHolder holder, GroupPost groupPost) {
        String groupId;
        groupId = groupPost.getGroupId();
        GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), groupId);
        Group group = Group.get(groupId);
        return GroupPermissionUtil.canWowPosts(groupMember, group)
                ? v -> handleWowButtonOnClick(holder, groupPost, (WowButton)v)
                : null;
    }

    /**
     * The counters are re-read from `groupPost` after `ButtonUtil` handles the click. They show
     * whatever totals that call left in the post, without waiting for a rebind.
     */
    private void handleWowButtonOnClick(FeedGroupPostTextViewHolder holder, GroupPost groupPost, WowButton wowButton) {
        ButtonUtil.handleWowGroupPostButtonClick(wowButton, groupPost);
        // Tracking runs after the toggle, so only a wow, not an un-wow, is tracked.
        if (groupPost.getWows().getWowed()) {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, this);
        }
        holder.setCountersAndPlaceholder(groupPost.getWows().getTotalCount(), groupPost.getComments().getTotalCount());
    }

    /**
     * An injected span listener wins. Otherwise tapping the group name records an OPEN on the
     * group and opens it.
     */
    @NonNull
    private BoldClickableSpan.OnBoldClickListener getGroupClickListener(Context context, Group group) {
        return onGroupSpanClickListener != null ? onGroupSpanClickListener
                : () -> {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.GROUP, group);
            ActivityLauncher.launchGroup(context, group);
        };
    }

    /**
     * Each of the three flag tests needs every bit of its mask set in `discussionAppearnce`.
     */
    private boolean isElevated() {
        return (this.discussionAppearnce & ELEVATED) == ELEVATED;
    }

    private boolean isExpanded() {
        return (this.discussionAppearnce & EXPANDED) == EXPANDED;
    }

    private boolean isFlat() {
        return (this.discussionAppearnce & FLAT) == FLAT;
    }


    /**
     * `flag = true` lets callers combine these with `|`, for example `FLAT | EXPANDED`.
     */
    @IntDef(
            flag = true,
            value = {
                    ELEVATED,
                    FLAT,
                    EXPANDED
            }
    )
    public @interface DiscussionViewAppearance {}

    /**
     * Distinct powers of two (1, 2, 4), so any mix of them can be stored in one int and tested
     * separately.
     */
    public static final int ELEVATED      = (1);
    public static final int FLAT          = (1 << 1);
    public static final int EXPANDED      = (1 << 2);

    /**
     * Without `flag`, exactly one of these values is expected at a time.
     */
    @IntDef(
            value = {
                    FEED,
                    SHARES,
                    GROUP
            }
    )
    public @interface DiscussionTitleAppearance {}

    /**
     * These share their values with the appearance flags (1, 2, 4), so the two settings should not
     * be swapped; `FEED` passed as an appearance acts as `ELEVATED`.
     */
    public static final int FEED = 1;
    public static final int SHARES = 2;
    public static final int GROUP = 4;
}
