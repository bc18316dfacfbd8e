/*
 * Presents one User as an invite card row in a recycler list and also describes that row for
 * analytics. The superclass holds the User given to the constructor and hands it back through
 * getModel; this class supplies the layout, builds the holder and fills avatar, display name and
 * handle. The holder binds its views in its own constructor, so bindViewHolder can use them as
 * soon as newViewHolder returns. For analytics the row reports the PROFILE name, takes its id from
 * getViewId, exposes the user as its model, has no sub-descriptors, and keeps a parent descriptor
 * that is null until setParentDescriptor is called.
 */
package com.valdato.snuppsdroid.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.InviteButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InviteUserViewBinder extends ModelDataBinder<User, InviteUserViewBinder.InviteUserViewHolder> implements AnalyticsDescriptor  {
    /**
     * Returned by getParentDescriptor; null until set.
     */
    private AnalyticsDescriptor parentDescriptor;

    public InviteUserViewBinder(User user) {
        super(user);
    }

    @Override
    public InviteUserViewHolder newViewHolder(View view) {
        return new InviteUserViewHolder(view);
    }

    @Override
    public void bindViewHolder(InviteUserViewHolder holder) {
        // Only avatar, name and subtitle are filled here; the invite button and layout are left as
        // they are.
        holder.userCardAvatar.setModel(getModel().getAvatar());
        holder.userCardName.setText(getModel().getDisplayName());
        // For a user name "anna" the subtitle reads "@anna".
        holder.userCardSubtitle.setText(String.format("@%s", getModel().getUserName()));
    }

    @Override
    public int getLayoutRes() {
        // The layout must hold all five ids the holder binds, or holder creation throws.
        return R.layout.group_invite_card_layout;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.PROFILE;
    }

    @Override
    public long getDescriptorId() {
        // Reuses the superclass view id, so the analytics id and the view id always match.
        return getViewId();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Null signals a leaf with no nested descriptors.
        return null;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        // The User itself serves as the analytics model.
        return getModel();
    }

    @Override
    public int getViewItemId() {
        // The same -1 for every card, whatever the user.
        return -1;
    }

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
     * Inner class, so each holder also keeps a reference to the binder that created it.
     */
    public class InviteUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_card_invite_button)
        public InviteButton userCardInviteButton;
        @BindView(R.id.user_card_avatar)
        BaseImageView userCardAvatar;
        @BindView(R.id.user_card_name)
        TextView userCardName;
        @BindView(R.id.user_card_subtitle)
        TextView userCardSubtitle;
        @BindView(R.id.user_card_layout)
        ConstraintLayout userCardLayout;

        public InviteUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
