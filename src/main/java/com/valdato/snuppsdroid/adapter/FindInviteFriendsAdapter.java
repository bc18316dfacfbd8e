/*
 * Shows a list of users with one row per user in the data source. Each row has an avatar, a name,
 * a subtitle with followers and shelves, and a follow button. reloadData wraps every user in an
 * AssociationViewBinder, replaces the single section and refreshes the list. Each binder fills its
 * view holder and sends follow and row clicks to the delegate. The Context given to the
 * constructor supplies the resources used to format the counts.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FindInviteFriendsAdapter extends ModelRecyclerViewAdapter<User> {
    private FindInviteClickDelegate delegate;
    /**
     * Kept for the adapter's lifetime and used only for resources when the subtitle counts are
     * formatted.
     */
    private Context context;

    public interface FindInviteClickDelegate {
        void onFollowClick(FollowButton button, User user);
        void onUserClick(User user);
    }

    public FindInviteFriendsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> list = new ArrayList<>();
        // Rows follow the data source order, and an empty source gives an empty section.
        for (User user : getDataSource()) {
            list.add(new AssociationViewBinder(user));
        }
        setSingleSection(new Section<>(list));
        notifyDataSetChanged();
    }

    public void setDelegate(FindInviteClickDelegate delegate) {
        this.delegate = delegate;
    }

    class AssociationViewBinder extends ModelDataBinder<User, AssociationViewBinder.AssociationViewHolder> implements AnalyticsDescriptor {
        private AnalyticsDescriptor parentDescriptor;

        public AssociationViewBinder(User model) {
            super(model);
        }

        @Override
        public AssociationViewBinder.AssociationViewHolder newViewHolder(View view) {
            return new AssociationViewBinder.AssociationViewHolder(view);
        }

        @Override
        public void bindViewHolder(AssociationViewBinder.AssociationViewHolder holder) {
            holder.imageView.setModel(getModel().getAvatar());
            holder.titleText.setText(getModel().getDisplayName());
            // The subtitle is built here from the two counts, so it can be empty when neither
            // count qualifies.
            StringBuilder sb = new StringBuilder();
            Long followersCount = getModel().getFollowers().getTotalCount();
            // Followers appear only for a positive count, while shelves appear for any non-null
            // count, zero included. Example: 0 followers and 3 shelves give only the shelves text;
            // 12 followers and 3 shelves give the followers text, then " • ", then the shelves
            // text.
            if(followersCount != null && followersCount > 0 ){
                sb.append(StringUtil.getFollowers(context.getResources(), followersCount));
            }
            Long shelvesCount = getModel().getShelves().getTotalCount();
            // The bullet is added only when followers text is already there.
            if(shelvesCount != null){
                if(sb.length() > 0) sb.append(" \u2022 ");
                sb.append(StringUtil.getShelves(context.getResources(), shelvesCount));
            }
            // The view bound to followers_count carries both counts, so the separate shelves view
            // is hidden.
            holder.subtitleText.setText(sb);
            holder.shelvesCount.setVisibility(View.GONE);
            // A null state shows the button as not followed, as a new button does.
            if (getModel().getFollow().getFollowed() != null) {
                holder.followButton.setFollowState(getModel().getFollow().getFollowed());
            } else {
                holder.followButton.setFollowState(FollowedState.NOT_FOLLOWED);
            }
            // The cast holds because this listener is set only on the follow button.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onFollowClick((FollowButton) v, getModel());
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onUserClick(getModel());
                    }
                }
            });
        }

        @Override
        public int getLayoutRes() {
            // The holder's ids must all exist in this layout, because the view binding fails on
            // any missing one.
            return R.layout.recommend_user_layout;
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
            return getModel().getModelId();
        }

        @Nullable
        @Override
        public Base57Model getBase57Model() {
            return getModel();
        }

        @Nullable
        @Override
        public AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
            parentDescriptor = analyticsDescriptor;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }


        /**
         * Its views are filled by ButterKnife through the matching _ViewBinding class when the
         * holder is created, and stay set until that binding is unbound.
         */
        public class AssociationViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.avatar) RoundImageView imageView;
            @BindView(R.id.display_name) TextView titleText;
            @BindView(R.id.followers_count) TextView subtitleText;
            @BindView(R.id.shelves_count) TextView shelvesCount;
            @BindView(R.id.follow_button) FollowButton followButton;

            public AssociationViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
