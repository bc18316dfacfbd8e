/*
 * Lists users for an existing group and lets the user invite them, open their profiles, or share
 * the group. The group is identified by PARAM_GROUP_ID, taken from the launching intent's extras.
 * Search text goes through onSeachChanged: empty text restores the FOLLOWING list, and any other
 * text goes to setSearchExpr, which builds a SearchUsersForGroup model for that query and points
 * the adapter at it. groupId is read in onCreateView and is then used by the adapter, analytics,
 * sharing and every search.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupMemberInvitePeopleAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupInvitations;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberCollection;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.SearchUserFilter;
import com.valdato.snuppsdroid.model.SearchUsersForGroup;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.group.viewbinder.InviteUserViewBinder;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GroupMemberInvitePeopleFragment extends BaseRecyclerFragment<GroupMemberCollection, GroupMemberInvitePeopleAdapter>
    implements GroupMemberInvitePeopleAdapter.GroupMemberInviteDelegate, Searchable {

    @BindView(R.id.toolbar_search)
    EditText toolbarSearch;
    @BindView(R.id.left_icon_search_bar)
    ImageView leftIconSearchBar;
    @BindView(R.id.right_icon_search_bar)
    ImageView rightIconSearchBar;
    @BindView(R.id.button_share_group)
    CardView actionShareGroup;
    @BindView(R.id.empty_state)
    TextView emptyStateTextView;

    /**
     * Bound in onViewCreated and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Stays null when the fragment has no arguments.
     */
    private String groupId;
    private String lastSearchExpr;

    public static GroupMemberInvitePeopleFragment newInstance(Intent intent) {
        GroupMemberInvitePeopleFragment f = new GroupMemberInvitePeopleFragment();
        // Copying the intent extras into the fragment arguments keeps PARAM_GROUP_ID available
        // when the fragment is recreated.
        f.setArguments(intent.getExtras());
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("PARAM_GROUP_ID");
            // A model is set only when the id passes this check; otherwise the fragment is left
            // without one.
            if (Contracts.ensureNonNull(groupId, "Parameter PARAM_GROUP_ID is required.")) {
                setModel(SearchUsersForGroup.get(groupId, SearchUserFilter.FOLLOWING));
            }
        }

        return inflater.inflate(R.layout.fragment_invite_group_members, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        leftIconSearchBar.setImageResource(R.drawable.icon_toolbar_searchinput);
        leftIconSearchBar.setVisibility(View.VISIBLE);
        rightIconSearchBar.setVisibility(View.GONE);
        toolbarSearch.setHint(R.string.search_people_input_hint);
        actionShareGroup.setVisibility(View.VISIBLE);

        // Analytics for this screen are recorded against the group that groupId names.
        enableAnalytics(AnalyticsViewName.GROUP_MEMBERS, Group.get(groupId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @OnTextChanged(value = R.id.toolbar_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSeachChanged(Editable text) {
        // The clear icon shows only while the field holds text.
        rightIconSearchBar.setVisibility(text.toString().isEmpty() ? View.GONE : View.VISIBLE);
        if (text.toString().isEmpty()) {
            // forget the last query so the same text typed again is searched anew
            lastSearchExpr = null;
            // Empty text never reaches setSearchExpr. It goes back to the FOLLOWING list for the
            // group instead of searching for an empty query.
            setModel(SearchUsersForGroup.get(groupId, SearchUserFilter.FOLLOWING));
            if (adapter != null) {
                adapter.setDataSource(getModel().getGroupMembers());
            }
        } else {
            setSearchExpr(text.toString());
        }
    }

    @OnClick(R.id.right_icon_search_bar)
    public void onClearSearch() {
        toolbarSearch.setText("");
    }

    @OnClick(R.id.button_share_group)
    public void onShareGroup() {
        ShareManager.share(getContext(), this, Group.get(groupId));
    }

    @Override
    public void setSearchExpr(@NotNull String searchExpr) {
        // Repeating the same non-empty query, for example "bo" applied twice, does not rebuild the
        // model.
        if (searchExpr.equals(lastSearchExpr)) {
            return;
        }

        lastSearchExpr = searchExpr;
        // Unlike the initial and cleared lists, this model is built from the query alone, with no
        // filter argument.
        GroupMemberCollection model = SearchUsersForGroup.get(groupId, lastSearchExpr);
        if (adapter != null) {
            adapter.setDataSource(model.getGroupMembers());
        }
        setModel(model);
    }

    @Override
    public void onInviteUser(View target, InviteUserViewBinder inviteUserViewBinder) {
        User user = inviteUserViewBinder.getModel();
        // The invitation request carries a one-element id list holding only this user.
        List<String> invites = new ArrayList<>();
        invites.add(user.getUserId());
        GroupMember member = GroupMember.get(user.getUserId(), groupId);
        // The member is marked INVITED before the request is sent, so the reload below shows the
        // row as invited without waiting for the reply.
        member.setMemberType(GroupMemberType.INVITED);
        GroupInvitations groupInvitations = GroupInvitations.getNew(groupId, invites);
        // On failure the invitations model has already set the member back to NOT_MEMBER; the
        // reload shows the row invitable again.
        groupInvitations.onInviteUser(member, new RestListener() {
            @Override
            public void onFailure(UpdateRecord updateRecord) {
                showErrorToast(R.string.error_default_message);
                adapter.reloadData();
            }

            @Override
            public void onSuccess(UpdateRecord updateRecord) {

            }
        });

        // Runs right after the request is started, not inside a callback.
        adapter.reloadData();
    }

    @Override
    public void onUserClick(View view, InviteUserViewBinder userView) {
        User user = userView.getModel();
        ActivityLauncher.launchProfile(getContext(), user);
        // Opening a profile is also recorded as an OPEN interaction on the PROFILE view.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, user);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.friends_invite_title);
    }

    @Override
    protected GroupMemberInvitePeopleAdapter makeAdapter(Context context) {
        // The adapter is built with the groupId read in onCreateView.
        GroupMemberInvitePeopleAdapter a = new GroupMemberInvitePeopleAdapter(groupId);
        a.setDelegate(this);
        return a;
    }

    @Override
    protected BaseChangeList dataSource() {
        return getModel().getGroupMembers();
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // 16 dp is converted to pixels for the current display.
        int verticalOffset = DisplayUtil.dpToPx(getContext(), 16);
        return new SectionAwareInsetDecoration(0, verticalOffset, verticalOffset);
    }

    @Override
    protected void setEmptyDataViewVisibility() {
        if (isResumed()) {
            // A null query appears as an empty string in the subtitle.
            emptyStateTextView.setText(getString(R.string.search_empty_subtitle, lastSearchExpr != null ? lastSearchExpr : ""));
        }
        super.setEmptyDataViewVisibility();
    }
}
