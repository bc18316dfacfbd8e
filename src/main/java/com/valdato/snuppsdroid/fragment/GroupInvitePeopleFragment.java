/*
 * Shows a searchable list of users to pick as invitees while a group is being created, and hands
 * each pick to a CreateGroupDelegate that holds the invitation list. Each edit of the search field
 * goes through onSeachChanged to setSearchExpr, which swaps in a new SearchUsers model and points
 * the adapter at its users. Invite and remove taps from the adapter are passed to the delegate,
 * and checkCompleteness then tells the delegate whether the adapter holds any invited user. While
 * resumed, the fragment listens on the Bus for GroupCreatedEvent and either opens the
 * group-created screen and finishes the activity, or shows the error card.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.valdato.StringUtil;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupInvitePeopleAdapter;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.GroupCreatedEvent;
import com.valdato.snuppsdroid.listener.CreateGroupDelegate;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.LocalGroupCoverImageObject;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.SearchUserFilter;
import com.valdato.snuppsdroid.model.SearchUsers;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserCollection;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The model is a UserCollection from SearchUsers, and the adapter reports invite and remove taps
 * back through GroupInviteDelegate.
 */
public class GroupInvitePeopleFragment extends BaseRecyclerFragment<UserCollection, GroupInvitePeopleAdapter>
        implements GroupInvitePeopleAdapter.GroupInviteDelegate, Searchable {

    @BindView(R.id.toolbar_search)
    EditText toolbarSearch;
    @BindView(R.id.left_icon_search_bar)
    ImageView leftIconSearchBar;
    @BindView(R.id.right_icon_search_bar)
    ImageView rightIconSearchBar;
    @BindView(R.id.empty_state)
    TextView emptyStateSubtitleTextView;
    @BindView(R.id.empty_users_list_title)
    TextView emptyStateTitleTextView;
    @BindView(R.id.invite_error_layout)
    CardView inviteErrorLayout;

    /**
     * Holds the binding from onViewCreated, and onDestroyView releases it, so the view fields are
     * valid only while a view exists.
     */
    Unbinder unbinder;

    /**
     * Every use is null-checked, so without a delegate no invitation is recorded and no proceed
     * state is reported.
     */
    private CreateGroupDelegate delegate;
    /**
     * Holds the last query that was applied. It stays null until the first text change and serves
     * both to skip repeated queries and to decide the empty state.
     */
    private String lastSearchExpr;

    /**
     * The id list the delegate returns at view creation; onResume turns it back into User objects.
     */
    private List<String> invitedIds;

    public static GroupInvitePeopleFragment newInstance() {
        return new GroupInvitePeopleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null query, the first list shows followed users in alphabetical order before
        // anything is typed.
        setModel(SearchUsers.get(null, SearchUserFilter.FOLLOWING, SearchSortType.ALPHABETIC));
        return inflater.inflate(R.layout.fragment_invite_group_members_embedded, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        leftIconSearchBar.setImageResource(R.drawable.icon_toolbar_searchinput);
        leftIconSearchBar.setVisibility(View.VISIBLE);
        rightIconSearchBar.setVisibility(View.GONE);
        toolbarSearch.setHint(R.string.search_people_input_hint);

        // The ids are read only if setDelegate ran before the view was created; otherwise
        // invitedIds stays null and onResume skips restoring invitees.
        if (delegate != null) {
            invitedIds = delegate.getInvitationUserIds();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reports the starting proceed state to the delegate once the activity exists.
        checkCompleteness();
    }

    @OnTextChanged(value = R.id.toolbar_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSeachChanged(Editable text) {
        // The clear icon shows only while the field holds text.
        rightIconSearchBar.setVisibility(text.toString().isEmpty() ? View.GONE : View.VISIBLE);
        setSearchExpr(text.toString());
    }

    @OnClick(R.id.right_icon_search_bar)
    public void onClearSearch() {
        toolbarSearch.setText("");
    }

    @Override
    public void setSearchExpr(@NotNull String searchExpr) {
        // Because lastSearchExpr starts as null, the first call always runs. A blank query such as
        // "  " selects FOLLOWING, while "ann" selects ALL, and both are sorted alphabetically.
        if (searchExpr.equals(lastSearchExpr)) {
            return;
        }

        lastSearchExpr = searchExpr;
        UserCollection model = SearchUsers.get(searchExpr, StringUtil.isNullOrWhitespace(searchExpr) ? SearchUserFilter.FOLLOWING : SearchUserFilter.ALL, SearchSortType.ALPHABETIC);
        // Before the adapter exists, only the model is replaced, and dataSource() later supplies
        // its users.
        if (adapter != null) {
            adapter.setDataSource(model.getUsers());
        }
        setModel(model);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering on resume and unregistering on pause limits Bus delivery to the resumed
        // period.
        Bus.register(this);

        // Rebuilds User objects for the delegate's ids so earlier selections show as invited, then
        // reports the proceed state again.
        if (invitedIds != null) {
            List<User> invitations = new ArrayList<>();
            for (String id : invitedIds) {
                invitations.add(User.get(id));
            }
            adapter.setInvitedUsers(invitations);
            adapter.reloadData();
            checkCompleteness();
        }
    }

    @Override
    protected GroupInvitePeopleAdapter makeAdapter(Context context) {
        GroupInvitePeopleAdapter a = new GroupInvitePeopleAdapter();
        a.setDelegate(this);
        return a;
    }

    @Override
    protected BaseChangeList dataSource() {
        return getModel().getUsers();
    }

    @Override
    public void onPause() {
        super.onPause();

        Bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public boolean onEmptyDataCheck(int adapterItemsCount) {
        // With no query or a blank one, the empty state is never shown and the inherited flag is
        // cleared. Only a real query lets the base class decide from the item count.
        if (StringUtil.isNullOrWhitespace(lastSearchExpr)) {
            emptyState = false;
            return false;
        }

        return super.onEmptyDataCheck(adapterItemsCount);
    }

    @Override
    public void onInviteUser(User user) {
        if (delegate != null) {
            delegate.addInvitation(user);
        }
        checkCompleteness();
    }

    @Override
    public void onRemoveInvitation(User user) {
        if (delegate != null) {
            delegate.removeInvitation(user);
        }
        checkCompleteness();
    }

    @Subscribe
    public void onCreatedEvent(GroupCreatedEvent event) {
        // Events that arrive while the fragment is not resumed are ignored.
        if (!isResumed()) return;

        switch (event.getState()) {
            case INVITE_SUCCESS:
                inviteErrorLayout.setVisibility(View.GONE);
                String groupId = null;
                LocalGroupCoverImageObject coverImage = null;
                if (delegate != null) {
                    // The delegate's cover is cast to LocalGroupCoverImageObject. Its local image
                    // id, or null when there is no cover, is passed to the launcher.
                    coverImage = (LocalGroupCoverImageObject) delegate.getGroupCover();
                    groupId = delegate.getGroup().getGroupId();
                }
                ActivityLauncher.launchGroupCreated(getActivity(), event.getState(), groupId, coverImage != null ? coverImage.getLocalImageId() : null);
                // Launches the next screen first, then closes the hosting activity.
                getActivity().finish();
                break;
            case INVITE_FAIL:
                // The error card stays visible until an INVITE_SUCCESS hides it. Any other state
                // is ignored.
                inviteErrorLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setDelegate(CreateGroupDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        int verticalOffset = DisplayUtil.dpToPx(getContext(), 16);
        return new SectionAwareInsetDecoration(0, verticalOffset);
    }

    @Override
    protected void setEmptyDataViewVisibility() {
        if (isResumed()) {
            // The subtitle is filled with the current query, but only while resumed.
            emptyStateSubtitleTextView.setText(getString(R.string.search_empty_subtitle, lastSearchExpr));
        }
        super.setEmptyDataViewVisibility();
    }

    private boolean canProceed() {
        // Reads the adapter's invited users, so the adapter must already exist when this is
        // called.
        return adapter.getInvitedUsers().size() > 0;
    }

    private void checkCompleteness() {
        if (delegate != null) {
            // Does nothing without a delegate.
            delegate.onReadyForProceed(canProceed());
        }
    }

}
