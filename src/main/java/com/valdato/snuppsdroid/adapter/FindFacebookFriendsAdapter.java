/*
 * Builds a single-section list of friends found through Facebook. When the data source is not
 * empty, the list starts with an invite button row and a header, followed by a user row for each
 * contact that has a user id; contacts without one are left out. reloadData also recomputes
 * allFollowed, and the header reads it when it is bound to decide whether the follow-all button is
 * visible. Clicks from the button, header and rows go to the delegate set through setDelegate,
 * which is checked at each click.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Contact;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewholder.UserListViewBinder;
import com.valdato.snuppsdroid.widget.FollowButton;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FindFacebookFriendsAdapter extends BaseInviteFriendsAdapter {
    /**
     * Stays true unless some listed user has follow data marked NOT_FOLLOWED. It is reset at each
     * reload before the scan, and it must be final before notifyDataSetChanged because headers
     * read it when bound.
     */
    private boolean allFollowed = true;
    private FindFacebookFriendsDelegate delegate;

    public interface FindFacebookFriendsDelegate {
        void onInviteFacebookFriends();
        void onFollowUser(FollowButton followButton, User user);
        void onFollowAll();
        void onUserClick(User user);
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> list = new ArrayList<>();
        allFollowed = true;
        // With an empty data source no button or header is added, so the section has no rows at
        // all.
        if (getDataSource().size() > 0) {
            list.add(new ButtonInviteFriendsViewBinder(InviteType.FACEBOOK));
            list.add(new FacebookInviteSectionTitleViewBinder(InviteType.FACEBOOK));
        }
        // Example: three contacts, one without a user id, one followed and one NOT_FOLLOWED, give
        // the button, the header and two user rows, with allFollowed false. A user whose follow
        // data is null does not clear the flag.
        for (Contact contact : getDataSource()) {
            if (contact.getUserId() != null) {
                list.add(new FacebookUserViewBinder(User.get(contact.getUserId())));
                // the "follow all" button is shown only while some user is not followed yet
                if (User.get(contact.getUserId()).getFollow() != null && User.get(contact.getUserId()).getFollow().getFollowed() == FollowedState.NOT_FOLLOWED) {
                    allFollowed = false;
                }
            }
        }
        // The whole list is replaced as one section, and every row is rebound.
        setSingleSection(new Section<>(list));
        notifyDataSetChanged();
    }

    public void setDelegate(FindFacebookFriendsDelegate delegate) {
        this.delegate = delegate;
    }

    class ButtonInviteFriendsViewBinder extends ButtonViewBinder {

        public ButtonInviteFriendsViewBinder(InviteType inviteType) {
            super(inviteType);
        }

        /**
         * Builds a new listener on each call; it reaches the delegate only when clicked.
         */
        @Override
        public View.OnClickListener getOnClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onInviteFacebookFriends();
                    }
                }
            };
        }
    }

    class FacebookInviteSectionTitleViewBinder extends FindInviteSectionTitleViewBinder {

        public FacebookInviteSectionTitleViewBinder(InviteType inviteType) {
            super(inviteType);
        }

        @Override
        public void bindViewHolder(FindInviteSectionTitleViewHolder holder) {
            super.bindViewHolder(holder);
            // Uses the flag from the last reloadData, so the header shows the current state only
            // when it is bound after that reload.
            holder.followAllButton.setVisibility(allFollowed ? View.GONE : View.VISIBLE);
            holder.followAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onFollowAll();
                    }
                }
            });
        }
    }

    /**
     * User row that also describes itself to analytics as a profile view, identified by the user's
     * model id.
     */
    class FacebookUserViewBinder extends UserListViewBinder implements AnalyticsDescriptor {
        /**
         * Set by whatever code attaches this row to a parent descriptor; it stays null until
         * setParentDescriptor is called.
         */
        private AnalyticsDescriptor parentDescriptor;

        public FacebookUserViewBinder(User model) {
            super(model);
        }
        @Override
        public void bindViewHolder( final UserListViewHolder holder) {
            super.bindViewHolder(holder);
            holder.unblockButton.setVisibility(View.GONE);

            // Both the follow record and its state are null-checked here.
            if (getModel().getFollow() != null && getModel().getFollow().getFollowed() != null) {
                holder.followButton.setFollowState(getModel().getFollow().getFollowed());
            }
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        // The cast holds because this listener is set only on followButton.
                        delegate.onFollowUser((FollowButton) v, getModel());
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
            // A single user row reports no nested descriptors.
            return null;
        }

        @Override
        public int getViewItemId() {
            return -1;
        }


    }
}
