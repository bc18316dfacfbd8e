/*
 * Builds a one-section list of a group's members for one section type, picks a row binder for each
 * member from that type, and passes row and button taps to an optional delegate. reloadData
 * rebuilds the section from getDataSource() with a header and redraws everything.
 * onBindRowViewHolder runs after the base binding and adds role labels, request buttons or invite
 * state, depending on which binder backs the row. Listeners read the delegate when tapped, so
 * setDelegate can be called before or after binding.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.listener.GroupMemberListDelegate;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberListSectionType;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.ui.InviteUserViewBinder;
import com.valdato.snuppsdroid.widget.GroupMemberWithFollowViewBinder;
import com.valdato.snuppsdroid.widget.MemberRequestViewBinder;
import com.valdato.snuppsdroid.widget.SupertitleSectionHeaderViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberListDetailAdapter extends ModelRecyclerViewAdapter<GroupMember> {
    /**
     * Maps a header's model string to a view id. The map lives as long as the adapter, so the new
     * header made on each reload reuses the id given the first time.
     */
    private Map<String, Long> idMaps = new HashMap<>();
    private String groupId;
    private GroupMemberListDelegate delegate;
    private GroupMemberListSectionType type;

    public GroupMemberListDetailAdapter(String groupId, @NonNull GroupMemberListSectionType type) {
        this.groupId = groupId;
        this.type = type;
    }

    class SectionHeaderViewBinder extends SupertitleSectionHeaderViewBinder {
        public SectionHeaderViewBinder(GroupMemberListSectionType type) {
            super(type);
        }

        @Override
        public long getViewId() {
            // The first call for a given model string allocates a fresh id and later calls return
            // the stored one, so the id stays the same across reloads.
            if (!idMaps.containsKey(getModel().toString())) {
                long id = ModelObjectIds.getNewId();
                idMaps.put(getModel().toString(), id);
            }
            return idMaps.get(getModel().toString());
        }

        @Override
        public void bindViewHolder(SectionHeaderViewHolder holder) {
            super.bindViewHolder(holder);

            // Runs after the base binding so that this title style is the one applied last.
            holder.sectionHeader.setTextAppearance(holder.itemView.getContext(), R.style.FontTitle0_Emphasized);
        }
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        for (GroupMember member : getDataSource()) {
            // ADMINS and FRIENDS show member rows with follow, INVITATIONS shows invite rows and
            // both request types show request rows. Any type not listed adds no rows, so the
            // section holds only its header.
            switch (type) {
                case ADMINS:
                case FRIENDS:
                    dataBinders.add(new GroupMemberWithFollowViewBinder(member));
                    break;
                case INVITATIONS:
                    // This binder wraps the user rather than the member, so onBindRowViewHolder
                    // looks the member up again from the user id.
                    dataBinders.add(new InviteUserViewBinder(member.getUser()));
                    break;
                case GROUPS_REQUESTS:
                case REQUESTS:
                    dataBinders.add(new MemberRequestViewBinder(member));
            }
        }
        SectionHeaderViewBinder headerViewBinder = new SectionHeaderViewBinder(type);
        Section<ViewDataBinder> section = new Section<>(headerViewBinder, dataBinders);
        setSingleSection(section);
        notifyDataSetChanged();
    }

    public void setDelegate(GroupMemberListDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBindRowViewHolder(RecyclerView.ViewHolder vh, IndexPath indexPath) {
        // The base binding goes first; the steps below then overwrite or add to what it set.
        super.onBindRowViewHolder(vh, indexPath);
        ViewDataBinder viewDataBinder = getElementAtIndexPath(indexPath);
        if (viewDataBinder instanceof GroupMemberWithFollowViewBinder) {
            GroupMemberWithFollowViewBinder viewBinder = (GroupMemberWithFollowViewBinder) viewDataBinder;
            // This cast relies on that binder always producing a NonManagingMemberViewHolder.
            GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder viewHolder = (GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder) vh;
            // Only admins and owners get a role label. Other members keep whatever the base binder
            // wrote into userStats.
            if (viewBinder.getModel().getMemberType() == GroupMemberType.ADMIN) {
                viewHolder.userStats.setText(viewHolder.itemView.getResources().getString(R.string.group_admin_title));
            } else if (viewBinder.getModel().getMemberType() == GroupMemberType.OWNER) {
                viewHolder.userStats.setText(viewHolder.itemView.getResources().getString(R.string.group_owner_title));
            }
        }
        if (viewDataBinder instanceof MemberRequestViewBinder) {
            MemberRequestViewBinder viewBinder = (MemberRequestViewBinder) viewDataBinder;
            MemberRequestViewBinder.MemberRequestViewHolder viewHolder = (MemberRequestViewBinder.MemberRequestViewHolder) vh;
            // One listener serves both request buttons and dispatches on the tapped view's id. It
            // checks the delegate only when a tap happens.
            View.OnClickListener listener = v -> {
                if (delegate != null) {
                    switch (v.getId()) {
                        case R.id.request_affirmative:
                            delegate.onAcceptRequest(viewBinder.getModel());
                            break;
                        case R.id.request_negative:
                            delegate.onDeclineRequest(viewBinder.getModel());
                            break;
                    }
                }
            };
            viewHolder.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onGroupMemberClick(viewBinder.getModel());
                }
            });
            viewHolder.requestAffirmative.setOnClickListener(listener);
            viewHolder.requestNegative.setOnClickListener(listener);
        }
        if (viewDataBinder instanceof InviteUserViewBinder) {
            InviteUserViewBinder viewBinder = (InviteUserViewBinder) viewDataBinder;
            InviteUserViewBinder.InviteUserViewHolder viewHolder = (InviteUserViewBinder.InviteUserViewHolder) vh;
            // Fetches the GroupMember for this row's user in the adapter's groupId. Its member
            // type sets the invite button state, and that member is what a row tap reports.
            GroupMember groupMember = GroupMember.get(viewBinder.getModel().getUserId(), groupId);
            viewHolder.userCardInviteButton.setInvitedState(groupMember.getMemberType());
            // With the button not clickable, the row listener below is the only action this row
            // defines.
            viewHolder.userCardInviteButton.setClickable(false);
            viewHolder.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onGroupMemberClick(groupMember);
                }
            });
        }
    }
}
