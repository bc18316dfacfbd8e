/*
 * Shows user tags as a carousel. reloadData wraps each model from getDataSource in a
 * UserCarouselViewBinder, puts them all in one section that replaces the adapter's data set, and
 * then redraws the list. Each binder fills a card_trending_user row with avatar, display name and
 * follower count, and passes taps to the listener stored on the adapter. Binders also supply
 * analytics details: the profile view name, the model id and the tagged user. A listener must be
 * set before any row is tapped, because the click handler calls it without checking for null.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.listener.UserTagCarouselClickListener;
import com.valdato.snuppsdroid.model.Followers;
import com.valdato.snuppsdroid.model.SnuppdateUserTag;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserTagCarouselAdapter extends ModelRecyclerViewAdapter<SnuppdateUserTag> {
    /**
     * Read when a row is tapped, not when it is bound, so a new listener also applies to rows
     * already on screen.
     */
    private UserTagCarouselClickListener listener;

    @Override public void reloadData() {
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        for (SnuppdateUserTag snuppdateUserTag : getDataSource()) {
            dataBinders.add(new UserCarouselViewBinder(snuppdateUserTag));
        }

        SectionType section = new Section<>(dataBinders);
        // setSingleSection clears every existing section, including a loading section if one is
        // present, before adding this one.
        setSingleSection(section);
        // The whole data set was swapped, so a full refresh is needed; otherwise the RecyclerView
        // keeps the old item count.
        notifyDataSetChanged();
    }

    public UserTagCarouselClickListener getUserTagCarouselClickListener() {
        return listener;
    }

    public void setUserTagCarouselClickListener(UserTagCarouselClickListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static inner class, so its click handler can reach the adapter's listener field.
     */
    final class UserCarouselViewBinder extends ModelDataBinder<SnuppdateUserTag, UserCarouselViewBinder.UserCarouselViewHolder> implements AnalyticsDescriptor {

        /**
         * Stays null until setParentDescriptor is called.
         */
        private AnalyticsDescriptor parentDescriptor;

        public UserCarouselViewBinder(SnuppdateUserTag model) {
            super(model);
        }

        @Override
        public final UserCarouselViewHolder newViewHolder(View itemView) {
            return new UserCarouselViewHolder(itemView);
        }

        @Override
        public final void bindViewHolder(UserCarouselViewHolder viewHolder) {
            viewHolder.imageView.setModel(getModel().getUser().getAvatar());

            viewHolder.username.setText(getModel().getUser().getDisplayName());

            Followers followers = getModel().getUser().getFollowers();
            // A user with no Followers object is shown as having zero followers.
            Long followersCount = followers == null ? Long.valueOf(0L) : followers.getTotalCount();

            String followerText = StringUtil.getFollowers(viewHolder.itemView.getResources(), followersCount);
            // Visibility is set on both branches because holders are recycled; a row hidden for
            // one user must be shown again for the next. INVISIBLE keeps the text's space, so the
            // card keeps its height.
            if (!StringUtil.isNullOrWhitespace(followerText)) {
                viewHolder.followersCount.setVisibility(View.VISIBLE);
                viewHolder.followersCount.setText(followerText);
            } else {
                viewHolder.followersCount.setVisibility(View.INVISIBLE);
            }

            viewHolder.itemView.setOnClickListener(v ->
                    listener.onUserTagClick(getModel(), v));
        }

        @Override
        @NotNull
        public final AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.PROFILE;
        }

        @Override
        public final long getDescriptorId() {
            return getModel().getModelId();
        }

        @Override
        @Nullable
        public final Base57Model getBase57Model() {
            return getModel().getUser();
        }

        @Nullable
        @Override
        public final AnalyticsDescriptor getParentDescriptor() {
            return this.parentDescriptor;
        }

        @Override
        public final void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
            this.parentDescriptor = parentDescriptor;
        }

        @Override
        public final int getLayoutRes() {
            // The base adapter uses this layout id as the view type. ModelDataBinder also adds it
            // to the model id to form the row id.
            return R.layout.card_trending_user;
        }

        @Nullable
        @Override
        public final AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Override
        public final int getViewItemId() {
            return -1;
        }

        final class UserCarouselViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_view) RoundImageView imageView;
            @BindView(R.id.username) TextView username;
            @BindView(R.id.followers_count) TextView followersCount;

            public UserCarouselViewHolder(View itemView) {
                super(itemView);
                // Fills the three @BindView fields from itemView; each must exist in
                // card_trending_user.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
