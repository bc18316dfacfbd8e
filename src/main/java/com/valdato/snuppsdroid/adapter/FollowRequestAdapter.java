/*
 * Shows pending follow requests as a single list section in which each row offers accept and
 * decline. A tap changes the requesting user's follow state locally and saves it through a
 * RestListener. On success it updates the row's buttons and rebuilds every row from the data
 * source; a failed save puts the state back to pending. Taps on the avatar or row go to an
 * optional OnFollowRequestClickListener, which is read when a row is bound.
 */
package com.valdato.snuppsdroid.adapter;

import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Follow;
import com.valdato.snuppsdroid.model.FollowRequest;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.transitions.ImageLauncherAnimationStrategy;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowRequestAdapter extends ModelRecyclerViewAdapter<FollowRequest> {

    private OnFollowRequestClickListener onFollowRequestClickListener;

    /**
     * Wraps each FollowRequest in its own binder, in data source order, and installs them as one
     * section before redrawing the whole list. An empty data source gives an empty section.
     */
    public void reloadData() {
        List<ModelDataBinder<?,?>> followerSectionRows = new ArrayList<>();
        for(FollowRequest follower : getDataSource()) {
            followerSectionRows.add(new FollowRequestViewBinder(follower));
        }

        setSingleSection(new Section<>(followerSectionRows));
        notifyDataSetChanged();
    }

    /**
     * Runs after a successful accept or decline. Whether the handled request leaves the list
     * depends on what getDataSource returns at that moment.
     */
    private void onAcceptOrDecline() {
        reloadData();
    }

    final class FollowRequestViewBinder extends ModelDataBinder<FollowRequest, FollowRequestViewBinder.FollowRequestViewHolder> {
        public FollowRequestViewBinder(@NonNull FollowRequest model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.notification_request_layout;
        }

        @Override
        public final FollowRequestViewHolder newViewHolder(@NonNull View itemView) {
            return new FollowRequestViewHolder(itemView);
        }

        @Override
        public final void bindViewHolder(@NonNull FollowRequestViewHolder viewHolder) {
            // Reads the request's user once for the avatar, name and stats, while the click
            // handlers below look the user up again at tap time.
            final User user = model.getUser();
            viewHolder.userImage.setModel(user.getAvatar());

            // setTransitionName exists only from API 21, so older devices skip this step. The name
            // comes from ImageLauncherAnimationStrategy applied to the user's toString.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.userImage.setTransitionName(ImageLauncherAnimationStrategy.createImageTransitionName(user.toString()));
            }

            // Avatar and row click handlers are attached only if a listener is set when the row is
            // bound. Setting one later affects only rows bound afterwards.
            if(onFollowRequestClickListener != null) {
                viewHolder.userImage.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        onFollowRequestClickListener.onUserClick(model.getUser().getUserId(), view);
                    }
                });

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onFollowRequestClickListener.onUserClick(model.getUser().getUserId(), view);
                    }
                });
            }

            viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    User user = model.getUser();
                    // The FOLLOW_REQUESTED check makes repeat taps harmless. After the first tap
                    // the state is already FOLLOWED, so further taps do nothing until a failed
                    // save puts it back.
                    if(user.getFollowing().getFollowed() == FollowedState.FOLLOW_REQUESTED) {
                        // The local state changes before the save and goes back to pending if the
                        // save fails.
                        user.getFollowing().setFollowedAndUpdateModels(FollowedState.FOLLOWED);
                        user.getFollowing().save(new RestListener() {
                            @Override
                            public void onSuccess(UpdateRecord updateRecord) {
                                // Passing FOLLOWED hides the button row, unless the follow is
                                // partial, before the list is rebuilt.
                                postButton(viewHolder, FollowedState.FOLLOWED);

                                onAcceptOrDecline();
                            }

                            @Override
                            public void onFailure(UpdateRecord updateRecord) {
                                // Only the model goes back to pending. postButton is not called,
                                // so the row's views keep what they showed.
                                user.getFollowing().setFollowedAndUpdateModels(FollowedState.FOLLOW_REQUESTED);
                            }
                        });
                    }
                }
            });

            viewHolder.declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    User user = model.getUser();
                    // Declining follows the same rule as accepting: only a pending request reacts,
                    // and the state is set locally before the save and put back on failure.
                    if(user.getFollowing().getFollowed() == FollowedState.FOLLOW_REQUESTED) {
                        user.getFollowing().setFollowedAndUpdateModels(FollowedState.NOT_FOLLOWED);
                        user.getFollowing().save(new RestListener() {
                            @Override
                            public void onSuccess(UpdateRecord updateRecord) {
                                // Passing NOT_FOLLOWED likewise hides the button row before the
                                // rebuild.
                                postButton(viewHolder, FollowedState.NOT_FOLLOWED);

                                onAcceptOrDecline();
                            }

                            @Override
                            public void onFailure(UpdateRecord updateRecord) {
                                user.getFollowing().setFollowedAndUpdateModels(FollowedState.FOLLOW_REQUESTED);
                            }
                        });
                    }
                }
            });

            viewHolder.userText.setText(user.getDisplayName());
            // The initial buttons and stats come from the follow's current state, so a request
            // that is no longer pending shows no buttons.
            postButton(viewHolder, user.getFollowing().getFollowed());
        }

        /**
         * Sets the accept/decline row's visibility from state, but the stats text from the
         * follow's current state. With a partial follow it only clears the stats and leaves
         * visibility untouched. For a pending request it writes the shelves text, then three
         * spaces, then the followers text; with 4 shelves and 10 followers, the two StringUtil
         * strings are joined by those spaces. If the shelves text is empty, the spaces are skipped
         * and only the followers text appears.
         */
        private void postButton(FollowRequestViewHolder viewHolder, FollowedState state) {
            User user = model.getUser();
            Follow follow = user.getFollowing();
            if(viewHolder.requestDeclineButtons == null || follow.isPartial()) {
                viewHolder.userStats.setText(null);
                return;
            }

            viewHolder.requestDeclineButtons.setVisibility(state == FollowedState.FOLLOW_REQUESTED ? View.VISIBLE : View.GONE);

            if(follow.getFollowed() == FollowedState.FOLLOW_REQUESTED) {
                StringBuilder builder = new StringBuilder();
                final Long shelvesCount = user.getShelves().getTotalCount();
                final Long followerCount = user.getFollowers().getTotalCount();

                builder.append(StringUtil.getShelves(viewHolder.itemView.getResources(), shelvesCount));
                if (builder.length() > 0) {
                    builder.append("   ");
                }

                builder.append(StringUtil.getFollowers(viewHolder.itemView.getResources(), followerCount));

                viewHolder.userStats.setText(builder.toString());
            } else {
                viewHolder.userStats.setText(null);
            }
        }
        
        /**
         * The annotated fields are filled by ButterKnife.bind from itemView, through the matching
         * view binding class.
         */
        final class FollowRequestViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.user_card_avatar)                RoundImageView  userImage;
            @BindView(R.id.user_card_name)                  TextView        userText;
            @BindView(R.id.user_card_stats)                 TextView        userStats;
            @BindView(R.id.request_affirmative)             ImageButton     acceptButton;
            @BindView(R.id.request_negative)                ImageButton     declineButton;
            @BindView(R.id.request_decline_buttons)         LinearLayout    requestDeclineButtons;
            @BindView(R.id.event_container)                 LinearLayout    eventContainer;
            @BindView(R.id.user_card_layout)                LinearLayout    userCardLayout;

            public FollowRequestViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public OnFollowRequestClickListener getOnFollowRequestClickListener() {
        return onFollowRequestClickListener;
    }

    public void setOnFollowRequestClickListener(OnFollowRequestClickListener onFollowRequestClickListener) {
        this.onFollowRequestClickListener = onFollowRequestClickListener;
    }

    /**
     * Receives the requesting user's id and the tapped view. That view is either the avatar, which
     * carries the transition name set in bindViewHolder, or the whole row.
     */
    public interface OnFollowRequestClickListener {
        void onUserClick(String userId, View view);
    }
}
