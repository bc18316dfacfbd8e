/*
 * Lets the user choose one member of a group and returns that member's user id to the calling
 * activity. onViewCreated reads the group id and loads the full member list. Typing in the search
 * field either filters the list through setSearchExpr or, when the field is empty, restores the
 * full list. The adapter reports picks through onSelected and onRemoved, which store the member
 * and switch the Done button on or off. onDone returns RESULT_OK with "PARAM_USER_ID" and
 * finishes; a back press returns RESULT_CANCELED.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupMembersAbdicationAdapter;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberCollection;
import com.valdato.snuppsdroid.model.GroupMembers;
import com.valdato.snuppsdroid.model.SearchGroupMembers;

import org.jetbrains.annotations.NotNull;

public class GroupOwnerAbdictionFragment extends BaseRecyclerFragment<GroupMemberCollection, GroupMembersAbdicationAdapter> implements GroupMembersAbdicationAdapter.SelectElectorDelegate,
        Searchable {

    @BindView(R.id.left_icon_search_bar)
    ImageView leftIconSearchBar;
    @BindView(R.id.toolbar_search)
    EditText toolbarSearch;
    @BindView(R.id.right_icon_search_bar)
    ImageView rightIconSearchBar;
    @BindView(R.id.action_done)
    Button actionDone;
    /**
     * Read from the "PARAM_GROUP_ID" argument in onViewCreated; it stays null without arguments.
     */
    private String groupId;
    /**
     * Current pick from the adapter: set by onSelected, cleared by onRemoved, and read by onDone.
     */
    private GroupMember selectedMember;
    /**
     * Reset to null whenever the field is emptied, so text typed again after clearing is always
     * queried.
     */
    private String lastSearchExpr;
    private Unbinder unbinder;

    /**
     * The intent extras become the arguments, so the caller's intent must include
     * "PARAM_GROUP_ID".
     */
    public static GroupOwnerAbdictionFragment newInstance(Intent intent) {
        GroupOwnerAbdictionFragment fragment = new GroupOwnerAbdictionFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and binds; the model is set later, in onViewCreated.
        View root = inflater.inflate(R.layout.select_new_owner_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The left icon shows a search glyph and has no click binding; the clear icon is hidden
        // until text is typed.
        leftIconSearchBar.setImageResource(R.drawable.icon_toolbar_searchinput);
        leftIconSearchBar.setVisibility(View.VISIBLE);
        rightIconSearchBar.setVisibility(View.GONE);
        toolbarSearch.setHint(R.string.members_search_input_hint);
        // The arguments are read after super.onViewCreated, so groupId and the full member model
        // are set only once that call returns.
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupId = arguments.getString("PARAM_GROUP_ID");
            setModel(GroupMembers.get(groupId));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // The result is set before delegating, so the caller receives RESULT_CANCELED no matter
        // how the base class handles the press.
        getActivity().setResult(Activity.RESULT_CANCELED);
        return super.onBackPressed();
    }

    @Override
    public void setSearchExpr(@NotNull String searchExpr) {

        // Unchanged text is skipped; onSeachChanged never passes an empty string here.
        if (searchExpr.equals(lastSearchExpr)) {
            return;
        }
        lastSearchExpr = searchExpr;

        GroupMemberCollection searchResults = SearchGroupMembers.get(groupId, searchExpr);
        // Here the adapter gets the new list before the model is replaced; the adapter is null
        // until makeAdapter has run.
        if (adapter != null) {
            adapter.setDataSource(searchResults.getGroupMembers());
        }
        setModel(searchResults);
    }

    @OnTextChanged(value = R.id.toolbar_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSeachChanged(Editable editable) {
        // The clear icon is VISIBLE only for non-empty text.
        rightIconSearchBar.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
        // An empty query skips setSearchExpr and reloads the full list, and forgets the last
        // query so the same text typed again is searched anew.
        if (editable.toString().isEmpty()) {
            lastSearchExpr = null;
            // An empty query goes back to the full member list.
            setModel(GroupMembers.get(groupId));
            // Without an adapter yet, only the model changes, and dataSource() later supplies the
            // full list.
            if (adapter != null) {
                adapter.setDataSource(getModel().getGroupMembers());
            }
        } else {
            setSearchExpr(editable.toString());
        }

    }

    @OnClick(R.id.right_icon_search_bar)
    public void onClearSearch() {
        // Emptying the field fires onSeachChanged, which restores the full member list.
        toolbarSearch.setText("");
    }


    @Override
    protected GroupMembersAbdicationAdapter makeAdapter(Context context) {
        GroupMembersAbdicationAdapter groupMembersAbdicationAdapter = new GroupMembersAbdicationAdapter();
        // The fragment is the delegate, so picks in the adapter reach onSelected and onRemoved.
        groupMembersAbdicationAdapter.setDelegate(this);
        return groupMembersAbdicationAdapter;
    }

    @Override
    protected BaseChangeList dataSource() {
        return getModel().getGroupMembers();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        // A null title and a null decoration mean the base class receives nothing for either.
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        return null;
    }

    @Override
    protected int getLeftNavIcon() {
        // A close icon replaces the default navigation icon for this screen.
        return R.drawable.icon_toolbar_closeorange;
    }

    @OnClick(R.id.action_done)
    public void onDone() {
        final Intent result = new Intent();
        result.putExtra("PARAM_USER_ID", selectedMember.getUserId());
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    protected int recyclerViewId() {
        return R.id.users_recycler_view;
    }

    @Override
    public void onSelected(GroupMember member) {
        // Done is enabled only while a member is held; onRemoved clears the member and disables
        // the button again.
        selectedMember = member;
        actionDone.setEnabled(true);
    }

    @Override
    public void onRemoved(GroupMember member) {
        selectedMember = null;
        actionDone.setEnabled(false);
    }
}
