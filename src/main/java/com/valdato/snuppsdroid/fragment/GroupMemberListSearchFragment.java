/*
 * Shows a searchable list of one group's members and opens a member's profile when a row is
 * tapped. The group id comes from the arguments; onCreateView loads the initial member model and
 * binds the views. Each edit of the search field goes through onSearchTermChanged to
 * setSearchExpr. That method runs a SearchGroupMembers query and swaps both the model and the
 * adapter's data. lastSearchExpr is shared between setSearchExpr and setEmptyDataViewVisibility,
 * so the empty-state message always refers to the query last applied. The back icon finishes the
 * host activity.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.valdato.StringUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupMemberSearchAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMemberCollection;
import com.valdato.snuppsdroid.model.SearchGroupMembers;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;

import org.jetbrains.annotations.NotNull;

public class GroupMemberListSearchFragment extends BaseRecyclerFragment<GroupMemberCollection, GroupMemberSearchAdapter> implements Searchable {

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null again by unbind in onDestroyView,
     * so it is only usable while the view exists.
     */
    @BindView(R.id.empty_search_message) TextView emptyStateMessageTextView;

    /**
     * Read from the "PARAM_GROUP_ID" argument; stays null when no arguments were set, and is then
     * passed on as null to the queries, the adapter and analytics.
     */
    private String groupId;

    @BindView(R.id.toolbar_search) EditText toolbarSearch;
    @BindView(R.id.left_icon_search_bar) ImageView leftIconSearchBar;
    @BindView(R.id.right_icon_search_bar) ImageView rightIconSearchBar;

    Unbinder unbinder;
    /**
     * Query last applied by setSearchExpr. It starts as null, so even an empty first query is not
     * skipped, since "".equals(null) is false.
     */
    private String lastSearchExpr;

    public GroupMemberListSearchFragment() {
        super();
    }

    /**
     * The intent extras become the fragment arguments, so the intent must carry "PARAM_GROUP_ID"
     * for onCreateView to find the group.
     */
    public static GroupMemberListSearchFragment newInstance(Intent intent) {
        GroupMemberListSearchFragment fragment = new GroupMemberListSearchFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The model is set before the layout is inflated, so it is already in place once the view
        // exists.
        if (arguments != null) {
            groupId = arguments.getString("PARAM_GROUP_ID");
            setModel(SearchGroupMembers.getMembers(groupId));
        }
        View root = inflater.inflate(R.layout.search_fragment, container, false);
        // Binding also attaches the search-field watcher and the icon click listeners; the
        // returned Unbinder must be released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clear icon starts hidden and is shown again by onSearchTermChanged only once text is
        // present.
        rightIconSearchBar.setVisibility(View.GONE);
        leftIconSearchBar.setImageResource(R.drawable.icon_toolbar_back);
        toolbarSearch.setHint(R.string.members_search_input_hint);
        // Depends on groupId having been read in onCreateView, which runs before this method.
        enableAnalytics(AnalyticsViewName.SEARCH_GROUP_MEMBERS_RESULT, Group.get(groupId));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound fields and listeners; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override protected int recyclerViewId() {
        return R.id.search_recycler_view;
    }

    @Override protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // 16 dp is converted to pixels for the current screen density before it reaches the
        // decoration.
        return new SectionAwareInsetDecoration(0, DisplayUtil.dpToPx(getContext(), 16));
    }

    @Override public void setSearchExpr(@NotNull String searchExpr) {
        // Repeated text is ignored, so re-setting "ann" after "ann" does no second query; an empty
        // string is queried like any other text.
        if (searchExpr.equals(lastSearchExpr)) {
            return;
        }
        lastSearchExpr = searchExpr;

        GroupMemberCollection searchResults = SearchGroupMembers.get(groupId, searchExpr);
        setModel(searchResults);
        // The adapter is null until makeAdapter has run, so early queries only replace the model
        // and dataSource() picks up the new list later.
        if (adapter != null) {
            adapter.setDataSource(searchResults.getGroupMembers());
        }
    }

    @OnTextChanged(value = R.id.toolbar_search, callback =  OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchTermChanged(Editable editable) {
        // The clear icon is visible only for non-empty text, e.g. GONE for "" and VISIBLE for "a".
        rightIconSearchBar.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
        setSearchExpr(editable.toString());
    }

    @OnClick(R.id.right_icon_search_bar)
    public void onClearClick() {
        // Setting empty text fires the text watcher, which hides the clear icon and applies ""
        // through setSearchExpr.
        toolbarSearch.setText("");
    }

    @OnClick(R.id.left_icon_search_bar)
    public void onBackClick() {
        getActivity().finish();
    }

    @Override protected GroupMemberSearchAdapter makeAdapter(Context context) {
        // The adapter gets the same group id as the queries, plus a delegate that opens profiles.
        GroupMemberSearchAdapter groupMemberSearchAdapter = new GroupMemberSearchAdapter(groupId);
        groupMemberSearchAdapter.setGroupMemberSearchDelegate(getGroupMemberSearchDelegate());
        return groupMemberSearchAdapter;
    }

    @Override protected BaseChangeList dataSource() {
        // Returns the list of whichever model was set last, which is the search result once a
        // query has run.
        return getModel().getGroupMembers();
    }

    @Override protected CharSequence getFragmentTitle() {
        return getString(R.string.members_title);
    }

    public GroupMemberSearchAdapter.GroupMemberSearchDelegate getGroupMemberSearchDelegate() {
        // The context is read when the row is tapped, not when the delegate is created.
        return item -> ActivityLauncher.launchProfile(getContext(), item.getUser());
    }

    @Override protected void setEmptyDataViewVisibility() {

        // The message is changed only while resumed; in every case the base class logic runs
        // afterwards.
        if (isResumed()) {
            Context context = emptyStateMessageTextView.getContext();
            // A null, empty or whitespace-only query hides the message; a query such as "zz" shows
            // the localized "no results" subtitle built from "zz".
            if (StringUtil.isNullOrWhitespace(lastSearchExpr)) {
                emptyStateMessageTextView.setVisibility(View.GONE);
            } else {
                emptyStateMessageTextView.setVisibility(View.VISIBLE);
                emptyStateMessageTextView.setText(I18n.searchEmptySubtitle(context, lastSearchExpr));
            }
        }
        super.setEmptyDataViewVisibility();
    }
}
