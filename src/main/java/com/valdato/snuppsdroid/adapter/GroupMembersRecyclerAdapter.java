/*
 * Turns a map of group member lists into sections for a recycler view and sends every tap to a
 * listener set by the caller. setDataSource copies the non-null lists into an EnumMap and calls
 * reloadData. reloadData rebuilds the sections: the two action rows first, then one section per
 * non-empty list. onBindRowViewHolder wires row clicks by binder type each time a row is bound.
 * The stableIds map gives header and action rows ids that stay the same over rebuilds. The
 * listener is read when a click happens, so it can be set or replaced after the rows exist.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.listener.GroupMemberListDelegate;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberCollection;
import com.valdato.snuppsdroid.model.GroupMemberListSectionType;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.ui.InviteUserViewBinder;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.viewBinder.LoadMoreViewBinder;
import com.valdato.snuppsdroid.widget.GroupMemberViewBinder;
import com.valdato.snuppsdroid.widget.GroupMemberWithFollowViewBinder;
import com.valdato.snuppsdroid.widget.MemberRequestViewBinder;
import com.valdato.snuppsdroid.widget.SupertitleSectionHeaderViewBinder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overview of a group's members: a search row and an invite row, then one section per list the
 * user may see, in GroupMemberListSectionType order. The invitations, requests, friends and admins
 * sections show a short preview with a "show all" row that opens the section on its own; the
 * members section shows every loaded member and pages with the list.
 */
public class GroupMembersRecyclerAdapter extends BaseRecyclerViewAdapter {

    /** Rows shown per section before "show all". */
    private static final int PREVIEW_COUNT = 3;

    /**
     * Used only to look up an invited user's membership in this group when an invitation row is
     * bound.
     */
    private final String groupId;
    /**
     * May be null; every click handler checks it at click time and does nothing while it is unset.
     */
    private GroupMemberListDelegate delegate;
    /**
     * Replaced as a whole by setDataSource, never changed in place; its keys keep enum order,
     * which sets the section order.
     */
    private Map<GroupMemberListSectionType, GroupMemberCollection> dataSource = new EnumMap<>(GroupMemberListSectionType.class);
    /**
     * A row id per header and action row, made on first use. Stable ids stay off, since a member
     * can appear in several sections.
     */
    private final Map<String, Long> stableIds = new HashMap<>();

    public GroupMembersRecyclerAdapter(String groupId) {
        this.groupId = groupId;
    }

    public void setOnGroupMemberClickListener(GroupMemberListDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDataSource(Map<GroupMemberListSectionType, GroupMemberCollection> dataSource) {
        // The caller's map entries are copied into a new map, so later changes to that map don't
        // reach the adapter until setDataSource is called again.
        this.dataSource = new EnumMap<>(GroupMemberListSectionType.class);
        // A null map clears every member section, leaving only the search and invite rows after
        // the reload.
        if (dataSource != null) {
            for (Map.Entry<GroupMemberListSectionType, GroupMemberCollection> entry : dataSource.entrySet()) {
                // A section without a model (no arguments) is left out.
                if (entry.getValue() != null) {
                    this.dataSource.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Rebuilds the rows at once, so the new data shows without another call.
        reloadData();
    }

    @Override
    public void reloadData() {
        List<SectionType> sections = new ArrayList<>();

        // The action rows form the first section, built without a header.
        List<ViewDataBinder> actions = new ArrayList<>();
        actions.add(new ActionViewBinder(ActionType.SEARCH));
        actions.add(new ActionViewBinder(ActionType.INVITE));
        sections.add(new Section<>(actions));

        // EnumMap iterates in declaration order, which is the display order.
        for (Map.Entry<GroupMemberListSectionType, GroupMemberCollection> entry : dataSource.entrySet()) {
            final GroupMemberListSectionType type = entry.getKey();
            // A null or empty list is skipped, so its section gets no header either.
            final List<GroupMember> members = entry.getValue().getGroupMembers();
            if (members == null || members.isEmpty()) {
                continue;
            }
            // Only MEMBERS is shown in full. For example, FRIENDS with 5 members gives 3 rows plus
            // a "show all" row, FRIENDS with 2 gives 2 rows, and MEMBERS with 40 gives all 40
            // rows.
            final boolean preview = type != GroupMemberListSectionType.MEMBERS;
            final int count = preview ? Math.min(PREVIEW_COUNT, members.size()) : members.size();

            List<ViewDataBinder> rows = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                rows.add(createMemberViewBinder(type, members.get(i)));
            }
            // The "show all" row appears only when rows are hidden, so a preview section with
            // exactly 3 members has none.
            if (preview && members.size() > PREVIEW_COUNT) {
                rows.add(createShowAllViewBinder(type));
            }
            sections.add(new Section<>(new SectionHeaderViewBinder(type), rows));
        }

        setDataSet(sections);
        // The whole section list was rebuilt, so a full change notice is sent rather than per-item
        // ones.
        notifyDataSetChanged();
    }

    @Override
    protected void onBindRowViewHolder(RecyclerView.ViewHolder vh, IndexPath indexPath, ViewDataBinder viewDataBinder) {
        // The base binding runs first, and the listeners are set on top of it.
        super.onBindRowViewHolder(vh, indexPath, viewDataBinder);

        if (viewDataBinder instanceof MemberRequestViewBinder) {
            final GroupMember member = ((MemberRequestViewBinder) viewDataBinder).getModel();
            final MemberRequestViewBinder.MemberRequestViewHolder holder = (MemberRequestViewBinder.MemberRequestViewHolder) vh;
            // Holders are recycled, so every bind replaces the previous listeners, and each click
            // reports the member of the row now shown.
            holder.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onGroupMemberClick(member);
                }
            });
            holder.requestAffirmative.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onAcceptRequest(member);
                }
            });
            holder.requestNegative.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onDeclineRequest(member);
                }
            });
        } else if (viewDataBinder instanceof InviteUserViewBinder) {
            final InviteUserViewBinder.InviteUserViewHolder holder = (InviteUserViewBinder.InviteUserViewHolder) vh;
            // Invited users are shown with their invitation state, which can't be changed here.
            final GroupMember member = GroupMember.get(((InviteUserViewBinder) viewDataBinder).getModel().getUserId(), groupId);
            holder.userCardInviteButton.setInvitedState(member.getMemberType());
            // The button only shows the state; a tap on the row still goes to onGroupMemberClick.
            holder.userCardInviteButton.setClickable(false);
            holder.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onGroupMemberClick(member);
                }
            });
        } else if (viewDataBinder instanceof GroupMemberWithFollowViewBinder) {
            final GroupMemberWithFollowViewBinder binder = (GroupMemberWithFollowViewBinder) viewDataBinder;
            final GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder holder =
                    (GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder) vh;
            // Admins and the owner are labelled with their role instead of their stats.
            if (binder.getModel().getMemberType() == GroupMemberType.ADMIN) {
                holder.userStats.setText(holder.itemView.getResources().getString(R.string.group_admin_title));
            } else if (binder.getModel().getMemberType() == GroupMemberType.OWNER) {
                holder.userStats.setText(holder.itemView.getResources().getString(R.string.group_owner_title));
            }
            holder.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onGroupMemberClick(binder.getModel());
                }
            });
        } else if (viewDataBinder instanceof GroupMemberViewBinder) {
            final GroupMember member = ((GroupMemberViewBinder) viewDataBinder).getModel();
            vh.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onGroupMemberClick(member);
                }
            });
        }
    }

    /**
     * Chooses the row binder for a section. Invitation rows wrap the member's user, both request
     * types get accept and decline rows, friends and admins get rows with a follow button, and
     * MEMBERS or any other type gets the plain member row.
     */
    private ViewDataBinder createMemberViewBinder(GroupMemberListSectionType type, GroupMember member) {
        switch (type) {
            case INVITATIONS:
                return new InviteUserViewBinder(member.getUser());
            case REQUESTS:
            case GROUPS_REQUESTS:
                return new MemberRequestViewBinder(member);
            case FRIENDS:
            case ADMINS:
                return new GroupMemberWithFollowViewBinder(member);
            case MEMBERS:
            default:
                return new GroupMemberViewBinder(member);
        }
    }

    /**
     * Builds the "show all" row for a preview section. FRIENDS and any type not listed use the
     * friends title. A tap passes the section type to the listener, which opens that section on
     * its own.
     */
    private LoadMoreViewBinder createShowAllViewBinder(GroupMemberListSectionType type) {
        @StringRes final int title;
        switch (type) {
            case INVITATIONS:
                title = R.string.invitations_show_all_action;
                break;
            case REQUESTS:
            case GROUPS_REQUESTS:
                title = R.string.join_requests_show_all_action;
                break;
            case ADMINS:
                title = R.string.group_members_admins_show_all_action;
                break;
            case FRIENDS:
            default:
                title = R.string.friends_show_all_action;
                break;
        }
        final LoadMoreViewBinder binder = new LoadMoreViewBinder(title);
        binder.setOnClickListener((view, viewBinder) -> {
            if (delegate != null) {
                delegate.onLoadMoreContent(type);
            }
        });
        return binder;
    }

    /**
     * Ids are made once per key and kept for the life of the adapter. For example,
     * "header_FRIENDS" gets the same id on every reloadData, even though a new header binder is
     * built each time.
     */
    private long stableId(String key) {
        Long id = stableIds.get(key);
        if (id == null) {
            id = ModelObjectIds.getNewId();
            stableIds.put(key, id);
        }
        return id;
    }

    /**
     * The header's model is the section type, and its view id comes from that type's name.
     */
    final class SectionHeaderViewBinder extends SupertitleSectionHeaderViewBinder {
        SectionHeaderViewBinder(GroupMemberListSectionType type) {
            super(type);
        }

        @Override
        public long getViewId() {
            return stableId("header_" + getModel().name());
        }
    }

    private enum ActionType {
        SEARCH, INVITE
    }

    /**
     * Search or invite row at the top of the list.
     */
    final class ActionViewBinder extends SimpleDataBinder<ActionViewBinder.ActionViewHolder> {
        private final ActionType type;

        ActionViewBinder(@NonNull ActionType type) {
            this.type = type;
        }

        @Override
        public long getViewId() {
            // The "action_" prefix keeps these keys apart from the "header_" keys, so an action
            // row and a header can't share an id.
            return stableId("action_" + type.name());
        }

        @Override
        public ActionViewHolder newViewHolder(View view) {
            return new ActionViewHolder(view);
        }

        @Override
        public void bindViewHolder(ActionViewHolder holder) {
            // Both action rows use the same layout and differ only in title, icon and click
            // target.
            if (type == ActionType.SEARCH) {
                holder.button.setTitle(R.string.members_search_input_hint);
                holder.button.setIconView(R.drawable.icon_toolbar_searchinput);
            } else {
                holder.button.setTitle(R.string.friends_invite_action);
                holder.button.setIconView(R.drawable.icon_accessory_contacts_invite);
            }
            // Set on every bind, so a recycled holder always acts for the row it now shows.
            holder.button.setOnClickListener(v -> {
                if (delegate == null) {
                    return;
                }
                if (type == ActionType.SEARCH) {
                    delegate.onSearchClicked();
                } else {
                    delegate.onInviteFriend();
                }
            });
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_cell_invite_button;
        }

        final class ActionViewHolder extends RecyclerView.ViewHolder {
            final TitledImageButton button;

            ActionViewHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.section_button);
            }
        }
    }
}
