/*
 * Builds the rows of a people-invite list: an optional carousel of users already invited, followed
 * by every listed user other than the current one, each with an invite button. invitedUsers is the
 * state shared by the row binding, the carousel and the delegate. Inviting from a row adds to it
 * and removing from the carousel takes a user out of it. Both then call reloadData, which rebuilds
 * sections and headers from that list and the data source. Headers appear only while someone is
 * invited. The delegate, if set, hears of every invite and removal.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.decorator.CarouselDecorator;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.group.adapter.GroupsRecyclerAdapter;
import com.valdato.snuppsdroid.ui.InviteUserViewBinder;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupInvitePeopleAdapter extends ModelRecyclerViewAdapter<User> {

    /**
     * One id per header type, indexed by ordinal, so each header row keeps a stable view id. The
     * array is static, so all instances share it and it is refilled whenever an adapter is
     * constructed.
     */
    private static long[] sectionHeaderIds = new long[GroupsRecyclerAdapter.HeaderSectionType.values().length];

    /**
     * Users picked for invitation. It stays one list object for the adapter's lifetime;
     * getInvitedUsers hands it out and setInvitedUsers refills it in place.
     */
    private BaseChangeList<User> invitedUsers = new ChangeModelList<>();

    /**
     * May stay null; every callback checks it before use.
     */
    private GroupInviteDelegate delegate;

    public GroupInvitePeopleAdapter() {
        // Every new adapter hands out fresh ids to the section headers
        for (int i = 0; i < GroupsRecyclerAdapter.HeaderSectionType.values().length; i++) {
            sectionHeaderIds[i] = ModelObjectIds.getNewId();
        }
    }

    /**
     * Builds the section list from scratch. For example, with two invited users and five listed
     * users including the current one, it makes an INVITED header over one carousel row, then an
     * EVERYONE header over four user rows. With nobody invited it makes a single section with no
     * header.
     */
    @Override
    public void reloadData() {

        List<SectionType> sectionTypes = new ArrayList<>();

        // The carousel section exists only when someone is invited; its single row shows all
        // invited users.
        if (!invitedUsers.isEmpty()) {
            List<ViewDataBinder> carouselViewBinders = new ArrayList<>();
            carouselViewBinders.add(new InvitedCarouselViewBinder());
            sectionTypes.add(new Section(
                    new SectionHeaderViewBinder(HeaderSectionType.INVITED),
                    carouselViewBinders
            ));
        }

        List<ViewDataBinder> peopleViewBinders = new ArrayList<>();

        for (User user : getDataSource()) {
            // The current user is never offered for invitation.
            if (!user.isMe()) {
                peopleViewBinders.add(new InviteUserViewBinder(user));
            }
        }

        // Without an invited section the people section needs no header, so null is passed instead
        // of an EVERYONE header.
        sectionTypes.add(new Section<>(
                invitedUsers.isEmpty() ? null : new SectionHeaderViewBinder(HeaderSectionType.EVERYONE),
                peopleViewBinders
        ));

        setDataSet(sectionTypes);

        notifyDataSetChanged();
    }

    public void setDelegate(GroupInviteDelegate delegate) {
        this.delegate = delegate;
    }

    public BaseChangeList<User> getInvitedUsers() {
        return invitedUsers;
    }

    /**
     * Copies into the existing list rather than replacing it, so a list obtained earlier from
     * getInvitedUsers stays current. Rows are not rebuilt here, so reloadData must follow for the
     * change to show.
     */
    public void setInvitedUsers(List<User> invitedUsers) {
        this.invitedUsers.clear();
        this.invitedUsers.addAll(invitedUsers);
    }

    @Override
    public void onBindRowViewHolder(RecyclerView.ViewHolder holder, final IndexPath indexPath) {
        super.onBindRowViewHolder(holder, indexPath);

        ViewDataBinder viewBinder = getElementAtIndexPath(indexPath);

        if (viewBinder instanceof InviteUserViewBinder) {

            final InviteUserViewBinder inviteUserViewBinder = (InviteUserViewBinder) viewBinder;

            final InviteUserViewBinder.InviteUserViewHolder inviteUserViewHolder = (InviteUserViewBinder.InviteUserViewHolder) holder;

            // Holders are recycled, so any listener left from a previous uninvited user is removed
            // before the state is decided. Otherwise a row for an already-invited user could still
            // fire an invite.
            inviteUserViewHolder.userCardInviteButton.setOnClickListener(null);

            // Invited users show the INVITED state on a button that ignores clicks; everyone else
            // gets NOT_MEMBER and a live invite listener.
            if (invitedUsers.contains(inviteUserViewBinder.getModel())) {
                inviteUserViewHolder.userCardInviteButton.setInvitedState(GroupMemberType.INVITED);
                inviteUserViewHolder.userCardInviteButton.setClickable(false);
            } else {
                inviteUserViewHolder.userCardInviteButton.setInvitedState(GroupMemberType.NOT_MEMBER);
                inviteUserViewHolder.userCardInviteButton.setClickable(true);
                inviteUserViewHolder.userCardInviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the invite, tells the delegate and flips the button at once,
                        // then rebuilds. The carousel appears, along with both headers on the
                        // first invite, and this row rebinds as invited.
                        invitedUsers.add(inviteUserViewBinder.getModel());

                        if (delegate != null) {
                            delegate.onInviteUser(inviteUserViewBinder.getModel());
                        }

                        inviteUserViewHolder.userCardInviteButton.setInvitedState(GroupMemberType.INVITED);
                        reloadData();
                    }
                });
            }
        }
    }

    final class SectionHeaderViewBinder extends TypedDataBinder<HeaderSectionType, SectionHeaderViewBinder.SectionHeaderViewHolder> {

        public SectionHeaderViewBinder(HeaderSectionType model) {
            super(model);
        }

        /**
         * Ids come from the shared static array, so both header types keep a stable id as long as
         * no new adapter is constructed.
         */
        @Override
        public final long getViewId() {
            return sectionHeaderIds[getModel().ordinal()];
        }

        @Override
        public final SectionHeaderViewHolder newViewHolder(View view) {
            return new SectionHeaderViewHolder(view);
        }

        @Override
        public final void bindViewHolder(SectionHeaderViewHolder viewHolder) {

            int title = 0;

            // Maps the header type to its title string resource.
            switch (model) {
                case INVITED:
                    title = R.string.friends_invited_people_title;
                    break;
                case EVERYONE:
                    title = R.string.title_everyone;
                    break;
            }

            viewHolder.interestHeaderTitleTextView.setText(title);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.explore_interest_header_layout;
        }

        final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.interest_header_title)
            TextView interestHeaderTitleTextView;

            public SectionHeaderViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

    class InvitedCarouselViewBinder extends SimpleDataBinder<InvitedCarouselViewBinder.InvitedCarouselViewHolder> {
        /**
         * The layout resource doubles as the view id; there is at most one carousel row, so the id
         * stays unique and stable.
         */
        @Override
        public long getViewId() {
            return getLayoutRes();
        }

        @Override
        public InvitedCarouselViewHolder newViewHolder(View view) {
            InvitedCarouselViewHolder carouselViewHolder = new InvitedCarouselViewHolder(view);

            // Lays the invited users out in one horizontal row that is not reversed.
            carouselViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));

            int spaceSmallPx = view.getResources().getDimensionPixelSize(R.dimen.screen_padding_10dp);
            int spaceHalfPx = view.getResources().getDimensionPixelSize(R.dimen.screen_padding_half);

            // The decoration is added once, when the holder is created, so rebinding the same
            // holder does not stack extra spacing.
            carouselViewHolder.recyclerView.addItemDecoration(new CarouselDecorator(spaceSmallPx, spaceSmallPx, spaceHalfPx, spaceSmallPx));
            return carouselViewHolder;
        }

        @Override
        public void bindViewHolder(InvitedCarouselViewHolder holder) {

            // A fresh carousel adapter is made on every bind and given the same invitedUsers list
            // object, so it reflects the current invites.
            GroupInvitedCarouselAdapter groupInvitedCarouselAdapter = new GroupInvitedCarouselAdapter();
            groupInvitedCarouselAdapter.setDataSource(invitedUsers);
            groupInvitedCarouselAdapter.setDelegate(new GroupInvitedCarouselAdapter.InvitationCarouselDelegate() {
                @Override
                public void onRemove(User model) {
                    // Removing from the carousel updates the shared list, informs the delegate,
                    // then rebuilds. Removing the last invite drops the carousel section and both
                    // headers.
                    invitedUsers.remove(model);

                    if (delegate != null) {
                        delegate.onRemoveInvitation(model);
                    }

                    reloadData();
                }
            });

            holder.recyclerView.setAdapter(groupInvitedCarouselAdapter);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_invited_carousel;
        }

        class InvitedCarouselViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.recycler_view)
            BaseRecyclerView recyclerView;

            public InvitedCarouselViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Ordinals of these constants are used as indexes into sectionHeaderIds.
     */
    public enum HeaderSectionType {
        INVITED,
        EVERYONE
    }

    /**
     * Both callbacks run after invitedUsers has already changed and before the rows are rebuilt.
     */
    public interface GroupInviteDelegate {
        void onInviteUser(User model);
        void onRemoveInvitation(User model);
    }
}
