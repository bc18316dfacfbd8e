/*
 * Turns a list of Twitter contacts into two sections for a find-friends screen. Contacts that
 * already map to an app user become follow rows, and the rest become invite rows. reloadData must
 * run after the data source changes so the sections match it. The row and header binders are inner
 * classes whose listeners read the adapter's delegate at click time, routing follow, follow-all
 * and invite actions out of the adapter.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.model.Contact;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.UrlImageObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewholder.UserListViewBinder;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FindTwitterFriendsAdapter extends BaseInviteFriendsAdapter {

    /**
     * Optional. Each listener checks it for null when tapped, so setting it after rows are bound
     * still takes effect on the next tap.
     */
    private FindTwitterFriendsDelegate delegate;
    private final String SECTION_FRIENDS = "SECTION_FRIENDS";
    private final String SECTION_INVITE = "SECTION_INVITE";

    /**
     * Splits contacts by whether getUserId is set. For example, three contacts where only one has
     * a user id give a friends section with one row and an invite section with two. Both sections
     * are added every time, even when empty, with friends first, and then the whole list is
     * redrawn.
     */
    public void reloadData() {
        List<SectionType> sections = new ArrayList<>();
        List invitedSectionRows = new ArrayList<>();
        List twitterFriendSectionRows = new ArrayList<>();
        for (Contact contact : getDataSource()) {
            if (contact.getUserId() != null) {
                // Resolves the contact's user id to a User through the model lookup, and the row
                // is built around whatever that lookup returns.
                User user = User.get(contact.getUserId());
                twitterFriendSectionRows.add(new TwitterUserViewBinder(user));
            } else {
                invitedSectionRows.add(new TwitterInviteUserViewBinder(contact));
            }
        }
        sections.add(new Section<>(new FriendsOnValdatoSectionTitleViewBinder(BaseInviteFriendsAdapter.InviteType.TWITTER), twitterFriendSectionRows, SECTION_FRIENDS));
        sections.add(new Section<>(new InviteSectionViewBinder(BaseInviteFriendsAdapter.InviteType.TWITTER), invitedSectionRows, SECTION_INVITE));
        setDataSet(sections);
        notifyDataSetChanged();
    }

    public void setDelegate(FindTwitterFriendsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callbacks for the three user actions on this screen. onInviteUser is called only after the
     * contact has been marked invited.
     */
    public interface FindTwitterFriendsDelegate {
        void onInviteUser(Contact contact);
        void onFollowUser(FollowButton button, User user);
        void onFollowAll();
    }

    // region Twitter view binders

    class TwitterUserViewBinder extends UserListViewBinder {

        public TwitterUserViewBinder(User model) {
            super(model);
        }

        @Override
        public void bindViewHolder(UserListViewHolder viewHolder) {
            // The base binding runs first, so the changes below override anything it set on the
            // same views.
            super.bindViewHolder(viewHolder);
            viewHolder.unblockButton.setVisibility(View.GONE);
            viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(delegate != null) {
                        // The tapped view is cast to FollowButton and passed on together with this
                        // row's user.
                        delegate.onFollowUser((FollowButton) view, getModel());
                    }
                }
            });
        }
    }

    class TwitterInviteUserViewBinder extends ModelDataBinder<Contact, TwitterInviteUserViewBinder.InviteUserViewHolder> {

        public TwitterInviteUserViewBinder(Contact model) {
            super(model);
        }

        @Override
        public InviteUserViewHolder newViewHolder(@NonNull View itemView) {
            return new InviteUserViewHolder(itemView);
        }

        /**
         * Gives each Twitter screen name one id for as long as the stableIds map keeps it. The
         * first call for a name draws a fresh id from ModelObjectIds and stores it. Later calls
         * return the stored id, including calls from binders rebuilt by reloadData. Two contacts
         * with the same screen name therefore share an id.
         */
        @Override
        public long getViewId() {
            if (!stableIds.containsKey(getModel().getTwitterScreenName())) {
                long id = ModelObjectIds.getNewId();
                stableIds.put(getModel().getTwitterScreenName(), id);
            }

            return stableIds.get(getModel().getTwitterScreenName());
        }

        @Override
        public void bindViewHolder(@NonNull TwitterInviteUserViewBinder.InviteUserViewHolder viewHolder) {
            // Cleared before setChecked so that checking a reused toggle does not fire a listener
            // left over from an earlier row.
            viewHolder.userCardInviteButton.setOnCheckedChangeListener(null);
            viewHolder.userCardInviteButton.setChecked(getModel().isInvited());
            viewHolder.userCardName.setText(getModel().getTwitterName());
            viewHolder.userCardSubtitle.setText(getModel().getTwitterScreenName());
            UrlImageObject model = new UrlImageObject(getModel().getAvatarLink());
            viewHolder.userCardAvatar.setModel(model);

            if (getModel().isInvited()) {
                // Invited contacts keep a checked, non-clickable toggle, so an invite can't be
                // undone from the list.
                viewHolder.userCardInviteButton.setClickable(false);
            } else {
                // The listener is set only for contacts not yet invited. A recycled holder has its
                // previous listener cleared above.
                viewHolder.userCardInviteButton.setClickable(true);
                viewHolder.userCardInviteButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // With no delegate, the check change is ignored and the model stays
                        // uninvited. Only a change to checked has an effect: the model is marked
                        // invited before the delegate is told, so a later rebind shows the toggle
                        // as invited and locked.
                        if(delegate == null) return;
                        if(isChecked) {
                            getModel().setInvited(true);
                            delegate.onInviteUser(getModel());
                        }
                    }
                });
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.user_invite_card_layout;
        }

        class InviteUserViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.user_card_avatar)
            RoundImageView userCardAvatar;

            @BindView(R.id.user_card_name)
            TextView userCardName;

            @BindView(R.id.user_card_subtitle)
            TextView userCardSubtitle;

            @BindView(R.id.user_card_invite_button)
            ToggleButton userCardInviteButton;

            public InviteUserViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    class FriendsOnValdatoSectionTitleViewBinder extends FindInviteSectionTitleViewBinder {

        public FriendsOnValdatoSectionTitleViewBinder(InviteType inviteType) {
            super(inviteType);
        }

        /**
         * Adds a follow-all action to the shared section header and forwards taps to the
         * delegate's onFollowAll.
         */
        @Override
        public void bindViewHolder(@NonNull FindInviteSectionTitleViewHolder viewHolder) {
            super.bindViewHolder(viewHolder);

            viewHolder.followAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(delegate != null) {
                        delegate.onFollowAll();
                    }
                }
            });
        }
    }

    class InviteSectionViewBinder extends FindInviteSectionTitleViewBinder {

        public InviteSectionViewBinder(InviteType inviteType) {
            super(inviteType);
        }

        @Override
        public long getViewId() {
            // Uses the fixed key "invite" in stableIds, so the invite header keeps the same id
            // across reloads even though a new binder is built each time.
            if (!stableIds.containsKey("invite")) {
                long id = ModelObjectIds.getNewId();
                stableIds.put("invite", id);
            }

            return stableIds.get("invite");
        }

        @Override
        public void bindViewHolder(@NonNull FindInviteSectionTitleViewHolder viewHolder) {
            super.bindViewHolder(viewHolder);
            // The shared header layout has a follow-all button; this section hides it and replaces
            // the heading with the invite title.
            viewHolder.followAllButton.setVisibility(View.GONE);
            viewHolder.sectionHeader.setText(R.string.friends_invite_title);
        }
    }

    // endregion
}
