/*
 * Presents one pending group member request both as a list row and as an analytics node. The
 * binder holds a GroupMember model and supplies the row layout. It creates a holder whose views
 * are bound through ButterKnife, then fills the avatar, display name and handle from the model's
 * user. For analytics it reports a profile view, offers the model's user as its data model,
 * exposes no children and keeps a parent descriptor that outside code sets.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.GroupMember;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemberRequestViewBinder extends ModelDataBinder<GroupMember, MemberRequestViewBinder.MemberRequestViewHolder>
        implements AnalyticsDescriptor {

    private AnalyticsDescriptor parentDescriptor;

    public MemberRequestViewBinder(GroupMember model) {
        super(model);
    }

    @Override
    public MemberRequestViewHolder newViewHolder(View itemView) {
        return new MemberRequestViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(MemberRequestViewHolder holder) {
        // Every bind reads getModel().getUser(), so both the model and its user must be non-null
        // by the time a row is bound.
        holder.userCardAvatar.setModel(getModel().getUser().getAvatar());
        holder.userCardName.setText(getModel().getUser().getDisplayName());
        // Prefixes the user name with an at sign; for example, a user name of jdoe is shown as
        // @jdoe.
        holder.userCardStats.setText(String.format("@%s", getModel().getUser().getUserName()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notification_request_layout;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.PROFILE;
    }

    @Override
    public long getDescriptorId() {
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel().getUser();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Returns null rather than an empty array, so code walking the descriptor tree must handle
        // null here.
        return null;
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
     * The holder is an inner class, not a static one, so each holder keeps a reference to its
     * binder. The two action buttons are public so code outside the holder can attach handlers to
     * them.
     */
    public class MemberRequestViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_card_avatar)
        RoundImageView userCardAvatar;

        @BindView(R.id.user_card_name)
        TextView userCardName;

        @BindView(R.id.user_card_stats)
        TextView userCardStats;

        @BindView(R.id.request_affirmative)
        public ImageButton requestAffirmative;

        @BindView(R.id.request_negative)
        public ImageButton requestNegative;


        public MemberRequestViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; a missing or wrongly typed view makes this
            // throw.
            ButterKnife.bind(this, itemView);
        }
    }

}
