/*
 * Lists a group's members in one section with no header, leaving out the current user. Admins and
 * owners are labelled in the stats line, and a row tap is reported to an optional delegate.
 * reloadData filters the members, replaces the section and redraws. onBindRowViewHolder adds the
 * label and the tap handler after the base binding.
 */
package com.valdato.snuppsdroid.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.widget.GroupMemberWithFollowViewBinder;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSearchAdapter extends ModelRecyclerViewAdapter<GroupMember> {
    public interface GroupMemberSearchDelegate {
        void onMemberClicked(GroupMember member);
    }

    private String groupId;
    private GroupMemberSearchDelegate delegate;

    public GroupMemberSearchAdapter(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        for (GroupMember member : getDataSource()) {
            // Skips the current user, so the row count can be one less than the data source size.
            if (!member.getUser().isMe()) {
                dataBinders.add(new GroupMemberWithFollowViewBinder(member));
            }
        }
        Section<ViewDataBinder> section = new Section<>(dataBinders);
        setSingleSection(section);
        notifyDataSetChanged();
    }

    public GroupMemberSearchDelegate getGroupMemberSearchDelegate() {
        return delegate;
    }

    public void setGroupMemberSearchDelegate(GroupMemberSearchDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBindRowViewHolder(RecyclerView.ViewHolder vh, IndexPath indexPath) {
        super.onBindRowViewHolder(vh, indexPath);
        ViewDataBinder viewDataBinder = getElementAtIndexPath(indexPath);
        if (viewDataBinder instanceof GroupMemberWithFollowViewBinder) {
            GroupMemberWithFollowViewBinder viewBinder = (GroupMemberWithFollowViewBinder) viewDataBinder;
            GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder viewHolder = (GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder) vh;
            // Only ADMIN and OWNER change the stats text. Other members keep the base binder's
            // text.
            if (viewBinder.getModel().getMemberType() == GroupMemberType.ADMIN) {
                viewHolder.userStats.setText(viewHolder.itemView.getResources().getString(R.string.group_admin_title));
            } else if (viewBinder.getModel().getMemberType() == GroupMemberType.OWNER) {
                viewHolder.userStats.setText(viewHolder.itemView.getResources().getString(R.string.group_owner_title));
            }
            // The listener is set again on every bind, so a recycled view reports the member of
            // the row it now shows. The delegate is read at tap time.
            viewHolder.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onMemberClicked(viewBinder.getModel());
                }
            });
        }
    }
}
