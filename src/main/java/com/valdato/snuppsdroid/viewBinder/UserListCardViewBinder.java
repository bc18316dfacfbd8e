/*
 * Binds a User to a list card showing the avatar, the display name, a subtitle built from shelf
 * and follower totals, and either top items or a protected-user notice. A flag fixed at
 * construction chooses between an unblock button and a follow button, and the other button is
 * cleared. Each listener supplied by the caller is wrapped so a tap passes the view and this
 * binder along. For analytics the binder describes itself as a PROFILE view, with the user as its
 * Base57Model. An optional interest id narrows which top items are shown.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewholder.UserListCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserListCardViewBinder extends ModelDataBinder<User, UserListCardViewHolder> implements AnalyticsDescriptor {
    /**
     * Final, so a given binder always shows the same kind of button; switching kinds needs a new
     * binder.
     */
    private final boolean showUnblockButton;

    private ViewHolderClickListener<UserListCardViewBinder> followButtonClickListener;
    private ViewHolderClickListener<UserListCardViewBinder> clickListener;
    private ViewHolderClickListener<UserListCardViewBinder> avatarClickListener;
    private ViewHolderClickListener<UserListCardViewBinder> unblockButtonListener;
    private AnalyticsDescriptor parentDescriptor;
    /**
     * Null means top items are not filtered by interest. It is read only in bindViewHolder, so a
     * change shows at the next bind.
     */
    private @Nullable String interestId;

    public UserListCardViewBinder(User model, boolean showUnblockButton) {
        super(model);
        this.showUnblockButton = showUnblockButton;
    }

    @Override
    public UserListCardViewHolder newViewHolder(View itemView) {
        return new UserListCardViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(UserListCardViewHolder holder) {
        User user = getModel();

        holder.setUserAvatar(user);
        holder.setTitle(user.getDisplayName());
        holder.setSubtitle(user.getShelves().getTotalCount(), user.getFollowers().getTotalCount());

        // Null is passed when a listener is missing, so a reused holder drops listeners from an
        // earlier bind.
        holder.setOnClickListener(clickListener != null ?
                (View itemView) -> clickListener.onClick(itemView, this) : null);
        holder.setAvatarClickListener(avatarClickListener != null ?
                (View itemView) -> avatarClickListener.onClick(itemView, this) : null);

        // Protected users get only the notice built from their display name, and setTopItems is
        // not called for them.
        if (user.getIsProtectedUser()) {
            holder.setAsProtectedUser(user.getDisplayName());
        } else {
            holder.setTopItems(interestId != null ? user.getTopItems(interestId) : user.getTopItems());
        }

        // Each branch gives the hidden button a null state and a null listener before setting up
        // the shown one. That way a holder reused across modes shows only one button, carrying
        // only its own listener.
        if (showUnblockButton) {
            holder.setFollowButtonState(null);
            holder.setFollowButtonClickListener(null);

            holder.setUnblockButtonState(user);
            holder.setUnblockButtonClickListener(unblockButtonListener != null ?
                    view -> unblockButtonListener.onClick(view, this) : null);
        } else {
            holder.setUnblockButtonState(null);
            holder.setUnblockButtonClickListener(null);

            holder.setFollowButtonState(user);
            holder.setFollowButtonClickListener(followButtonClickListener != null ?
                    view -> followButtonClickListener.onClick(view, this) : null);
        }
    }

    public void setOnFollowButtonClickListener(
            ViewHolderClickListener<UserListCardViewBinder> followButtonClickListener) {
        this.followButtonClickListener = followButtonClickListener;
    }

    public void setOnUnblockButtonClickListener(
            ViewHolderClickListener<UserListCardViewBinder> clickListener) {
        this.unblockButtonListener = clickListener;
    }

    public void setOnClickListener(
            ViewHolderClickListener<UserListCardViewBinder> userListCardViewBinderViewHolderClickListener) {
        this.clickListener = userListCardViewBinderViewHolderClickListener;
    }

    public void setOnAvatarClickListener(
            ViewHolderClickListener<UserListCardViewBinder> avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.user_list_card_layout;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.PROFILE;
    }

    @Override
    public long getDescriptorId() {
        // Uses the base binder's view id, unlike binders that take a descriptor id from the
        // caller.
        return getViewId();
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    public @Nullable String getInterestId() {
        return interestId;
    }

    public void setInterestId(@Nullable String interestId) {
        this.interestId = interestId;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return this.parentDescriptor;
    }

    /**
     * Stores the parent returned by getParentDescriptor, which is null until this is called.
     */
    @Override
    public void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }
}
