/*
 * Builds a contact list split into up to two sections. Contacts with a user id become user rows
 * with follow buttons, and the rest become invite rows. reloadData walks getDataSource once, sorts
 * each contact into one group, adds a section only for a group that is not empty, then replaces
 * the data set and refreshes the whole list. Row and header clicks go to the delegate set through
 * setDelegate. Each listener checks the delegate when the click happens, so a click made while no
 * delegate is set does nothing.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Contact;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewholder.ContactInviteUserViewBinder;
import com.valdato.snuppsdroid.viewholder.UserListViewBinder;
import com.valdato.snuppsdroid.widget.FollowButton;

import java.util.ArrayList;
import java.util.List;

public class FindContactFriendsAdapter extends BaseInviteFriendsAdapter {
    /**
     * Receives every click from this adapter's rows and headers and may be null; listeners read it
     * at click time, not at bind time.
     */
    private FindContactFriendsDelegate delegate;

    public interface FindContactFriendsDelegate {
        void onInviteUser(Contact contact);
        void onFollowUser(FollowButton followButton, User user);
        void onFollowAll();
        void onUserClick(User user);
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> friendsOnValdatoList = new ArrayList<>();
        List<ViewDataBinder> inviteList = new ArrayList<>();
        // Each contact goes into exactly one list, and each list keeps the data source order.
        // Example: A (userId 5), B (no id) and C (userId 9) give user rows [5, 9] and invite rows
        // [B].
        for (Contact contact : getDataSource()) {
            if (contact.getUserId() != null){
                // Resolves the stored user id to the User model that the row binds and reads
                // follow data from.
                friendsOnValdatoList.add(new ContactUserViewBinder(User.get(contact.getUserId())));
            } else{
                inviteList.add(new ContactInviteUserViewBinder(contact));
            }
        }
        List<SectionType> sections = new ArrayList<>();
        // An empty group gets no section, so an empty data source gives an empty data set, and a
        // list with only invites shows no follow-all header.
        if (!friendsOnValdatoList.isEmpty()) {
            sections.add(new Section<>(new FriendsOnValdatoSectionTitleViewBinder(InviteType.CONTACTS), friendsOnValdatoList));
        }
        if (!inviteList.isEmpty()) {
            sections.add(new Section<>(new InviteContactSectionTitleViewBinder(InviteType.CONTACTS), inviteList));
        }
        // The section list is replaced whole, and notifyDataSetChanged rebinds every row instead
        // of updating single items.
        setDataSet(sections);
        notifyDataSetChanged();
    }

    public void setDelegate(FindContactFriendsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBindRowViewHolder(RecyclerView.ViewHolder vh, IndexPath index, ViewDataBinder binder) {
        super.onBindRowViewHolder(vh, index, binder);
        if (binder instanceof ContactInviteUserViewBinder) {
            ContactInviteUserViewBinder inviteUserViewBinder = (ContactInviteUserViewBinder) binder;
            ContactInviteUserViewBinder.ContactInviteUserViewHolder viewHolder = (ContactInviteUserViewBinder.ContactInviteUserViewHolder) vh;
            Contact model = inviteUserViewBinder.getModel();
            // An invited contact's button is only made non-clickable, so it can't be toggled again
            // from this row.
            if (model.isInvited()) {
                viewHolder.userCardInviteButton.setClickable(false);
            } else {
                viewHolder.userCardInviteButton.setClickable(true);
                // Only checking the button acts; unchecking does nothing. The contact is marked
                // invited before the delegate is told. With no delegate set, the check returns
                // early and the contact stays uninvited.
                viewHolder.userCardInviteButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (delegate == null) {
                        return;
                    }
                    if (isChecked) {
                        model.setInvited(true);
                        delegate.onInviteUser(model);
                    }
                });
            }
        }
    }

    /**
     * Header for the section of contacts that have accounts: super binds the title, and this
     * binder sends follow-all clicks to the delegate.
     */
    class FriendsOnValdatoSectionTitleViewBinder extends FindInviteSectionTitleViewBinder{

        public FriendsOnValdatoSectionTitleViewBinder(InviteType inviteType) {
            super(inviteType);
        }

        @Override
        public void bindViewHolder(FindInviteSectionTitleViewHolder holder) {
            super.bindViewHolder(holder);
            holder.followAllButton.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onFollowAll();
                }
            });
        }
    }

    /**
     * Header for the invite section: it skips the superclass binding, hides the follow-all button
     * and sets its own title from the friends_invite_title string.
     */
    class InviteContactSectionTitleViewBinder extends FindInviteSectionTitleViewBinder{

        public InviteContactSectionTitleViewBinder(InviteType inviteType) {
            super(inviteType);
        }

        @Override
        public void bindViewHolder(FindInviteSectionTitleViewHolder holder) {
            holder.followAllButton.setVisibility(View.GONE);
            holder.sectionHeader.setText(holder.itemView.getContext().getString(R.string.friends_invite_title));
        }
    }

    /**
     * Row for a contact with a user account: it hides the unblock button, always shows the follow
     * button, and sends follow and row clicks to the delegate with the bound user.
     */
    class ContactUserViewBinder extends UserListViewBinder {
        public ContactUserViewBinder(User model) {
            super(model);
        }
        @Override
        public void bindViewHolder(UserListViewHolder holder) {
            super.bindViewHolder(holder);
            holder.unblockButton.setVisibility(View.GONE);

            // Both the follow record and its state are checked; a user without follow data shows
            // the button as not followed, as a new button does.
            if (getModel().getFollow() != null && getModel().getFollow().getFollowed() != null) {
                holder.followButton.setFollowState(getModel().getFollow().getFollowed());
            } else {
                holder.followButton.setFollowState(FollowedState.NOT_FOLLOWED);
            }
            holder.followButton.setVisibility(View.VISIBLE);

            // Passes the holder's follow button together with the user, so the delegate gets the
            // exact button that was tapped.
            holder.followButton.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onFollowUser(holder.followButton, getModel());
                }
            });

            holder.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onUserClick(getModel());
                }
            });
        }
    }
}
