/*
 * Renders a User into a small recommended-user card and serves as a profile analytics descriptor.
 * Binding sets the avatar, the display name and top items (withheld for protected users), plus a
 * follower-count subtitle that becomes null when the formatted text is blank. Clicks go to a
 * listener from setClickListener, or else log OPEN and open the user's profile.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.RecommendedUserViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.Nullable;

public class RecommendedUserViewBinder extends ModelDataBinder<User, RecommendedUserViewHolder>
        implements AnalyticsDescriptor {
    /**
     * While this is null, bindViewHolder uses onUserClicked.
     */
    private ViewHolderClickListener<RecommendedUserViewBinder> clickListener;
    private AnalyticsDescriptor parentDescriptor;

    public RecommendedUserViewBinder(@NonNull User user) {
        super(user);
    }

    public void setClickListener(ViewHolderClickListener<RecommendedUserViewBinder> listener) {
        clickListener = listener;
    }

    @NonNull
    @Override
    public RecommendedUserViewHolder newViewHolder(@NonNull View root) {
        RecommendedUserViewHolder holder = new RecommendedUserViewHolder(root);
        holder.setWidth(R.dimen.carousel_elements_default_width);
        // Always elevated, with the shared carousel width.
        holder.setElevation(true);
        return holder;
    }

    @Override
    public void bindViewHolder(@NonNull RecommendedUserViewHolder holder) {
        User model = getModel();
        holder.setAvatar(model.getAvatar());
        holder.setTitle(model.getDisplayName());
        // Protected users get null instead of their top items, so the card shows no item previews
        // for them.
        holder.setTopItems(model.getIsProtectedUser() ? null : model.getTopItems());

        // The follower total is formatted with the holder's resources. A null or whitespace-only
        // result is turned into a null subtitle below, so an empty string is never set.
        String followerStr = StringUtil.getFollowers(
                holder.itemView.getResources(), model.getFollowers().getTotalCount());

        holder.setSubtitle(StringUtil.isNullOrWhitespace(followerStr) ? null : followerStr);

        // Selected at bind time. A listener set later applies only after the holder is bound
        // again.
        View.OnClickListener listener = (clickListener == null)
                ? (v) -> this.onUserClicked(v)
                : (v) -> this.clickListener.onClick(v, this);

        holder.setOnClickListener(listener);
    }

    @Override
    @NonNull
    public AnalyticsViewName getDescriptorName() { return AnalyticsViewName.PROFILE; }

    /**
     * Unlike the other recommended binders, which use the model id, this one uses the inherited
     * getViewId().
     */
    @Override
    public long getDescriptorId() {
        return getViewId();
    }

    @Override
    @Nullable
    public Base57Model getBase57Model() { return getModel(); }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    /**
     * Logs the OPEN interaction before opening the profile, using the clicked view's context.
     */
    private void onUserClicked(@NonNull View v) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);

        ActivityLauncher.launchProfile(v.getContext(), getModel());
    }

    @Override
    public int getLayoutRes() { return R.layout.small_user_card_layout; }

    @Override
    public int getViewItemId() { return -1; }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }
}
