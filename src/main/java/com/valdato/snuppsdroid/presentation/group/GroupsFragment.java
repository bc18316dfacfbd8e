/*
 * Shows the signed-in user's groups screen: a three-column grid of group cards under an avatar and
 * a search bar. onCreateView binds the views, loads the current user, their groups, their
 * interests in the device locale and their interest groups, and wraps them in one ModelContainer;
 * dataSource turns that container into the list the base recycler fragment shows. Card and button
 * callbacks from GroupsRecyclerAdapter come back here and open other screens through
 * ActivityLauncher. Bus events are received only between onResume and onPause, and the view
 * bindings live from onCreateView until onDestroyView.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.HomeActivity;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveSpanSizeLookup;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.ui.GenericRestListener;
import com.valdato.snuppsdroid.listener.EndDragDropListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.model.UserInterests;
import com.valdato.snuppsdroid.model.UserInterestsGroups;
import com.valdato.snuppsdroid.presentation.group.adapter.GroupsRecyclerAdapter;
import com.valdato.snuppsdroid.presentation.group.viewbinder.GroupCardViewBinder;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.SearchBarLayout;
import com.squareup.otto.Subscribe;

public class GroupsFragment extends BaseRecyclerFragment<ModelContainer, GroupsRecyclerAdapter>
		implements EndDragDropListener, GroupsRecyclerAdapter.EventListener {

	@BindView(R.id.user_avatar)
	RoundImageView userAvatar;
	@BindView(R.id.search_bar)
	SearchBarLayout searchBar;

	/**
	 * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
	 * views are not held after the view is destroyed.
	 */
	private Unbinder unbinder;
	private User currentUser;
	/**
	 * Kept apart from the model container so onEndDrag can save this same instance after a drag.
	 */
	private UserGroups userGroups;

	public static GroupsFragment newInstance() {
		GroupsFragment fragment = new GroupsFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.groups_fragment_layout, container, false);

		// Must run before initializeView, which reads userAvatar and searchBar; before binding
		// both are null.
		unbinder = ButterKnife.bind(this, view);

		this.currentUser = User.getMe();
		String userId = currentUser.getUserId();
		this.userGroups = UserGroups.get(userId);
		// The locale's language tag picks which language the user's interests are loaded in.
		String localeTag = LocaleUtil.getDefaultLocale(view.getContext()).toLanguageTag();
		setModel(new ModelContainer(currentUser, userGroups,
				UserInterests.get(userId, localeTag), UserInterestsGroups.get(userId)));

		initializeView(this.currentUser);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		enableAnalytics(AnalyticsViewName.GROUPS);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Paired with the unregister in onPause, so tab events are handled only while the fragment
		// is resumed.
		Bus.register(this);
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

	/**
	 * After a drag ends, the user's groups are saved through a GenericRestListener and the adapter
	 * is reloaded so the list follows the model.
	 */
	@Override
	public void onEndDrag() {
		userGroups.save(new GenericRestListener());
		adapter.reloadData();
	}

	@Override
	public void onGroupClicked(View view, GroupCardViewBinder groupCardViewBinder) {
		DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, groupCardViewBinder);
		ActivityLauncher.launchGroup(getActivity(), groupCardViewBinder.getModel());
	}

	@Override
	public void onCreateGroupButtonClicked(View view) {
		ActivityLauncher.launchCreateGroup(getContext());
	}

	@Override
	public void onRecommendedGroupsViewAllButtonClicked(View view, ViewAllViewBinder viewAllViewBinder) {
		ActivityLauncher.launchUserGroupListRecommend(view.getContext(), currentUser.getUserId());
	}

	@Override
	public void onTrendingGroupViewAllButtonClicked(View view, ViewAllViewBinder viewAllViewBinder, String modelId) {
		ActivityLauncher.launchGroupListInterests(view.getContext(), currentUser.getUserId(), modelId);
	}

	/**
	 * A second tap on a home tab scrolls this list to the top only when that tab is the groups
	 * tab; events for other tabs are ignored.
	 */
	@Subscribe
	public void onSecondTabClick(SlidingTabSecondClickEvent event) {
		if (event.getId() == HomeActivity.Tab.GROUPS.getId()) {
			UiUtil.recyclerViewScrollToTop(recyclerView);
		}
	}

	/**
	 * Analytics records the user loaded in onCreateView, while the profile opened is the one
	 * User.getMe() returns at click time.
	 */
	@OnClick(R.id.user_avatar)
	void onUserAvatarClicked() {
		DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, currentUser);
		ActivityLauncher.launchProfile(getActivity(), User.getMe());
	}

	/**
	 * Passing this fragment as the adapter's listener is what routes group card and button clicks
	 * back to the callbacks above.
	 */
	@Override
	protected GroupsRecyclerAdapter makeAdapter(Context context) {
		return new GroupsRecyclerAdapter(recyclerView, this);
	}

	@Override
	public BaseChangeList dataSource() {
		return getModel().toDataSource();
	}

	@Override
	public CharSequence getFragmentTitle() {
		return null;
	}

	@Override
	public int recyclerViewId() {
		return R.id.explore_recycler_view;
	}

	/**
	 * Side margins of 16 dp and vertical spacing of 8 dp are converted to pixels for the current
	 * context before the decoration is built.
	 */
	@Override
	public RecyclerView.ItemDecoration getSpaceDecoration() {
		Context context = getContext();
		int margin = DisplayUtil.dpToPx(context, 16);
		int verticalSpacing = DisplayUtil.dpToPx(context, 8);

		SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(verticalSpacing, margin, margin);
		decoration.setAdjustElementWidth(true);
		return decoration;
	}

	/**
	 * The grid has 3 columns and the span size lookup is built with the same 3; the two counts
	 * must stay equal so item spans match the grid's column count.
	 */
	@Override
	public RecyclerView.LayoutManager makeLayoutManager(Context context) {
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
		ResponsiveSpanSizeLookup spanSizeLookup = new ResponsiveSpanSizeLookup(recyclerView, 3);
		layoutManager.setSpanSizeLookup(spanSizeLookup);

		return layoutManager;
	}

	/**
	 * Needs the ButterKnife fields already bound; onCreateView calls it only after
	 * ButterKnife.bind.
	 */
	private void initializeView(@NonNull User user) {
		userAvatar.setModel(user.getAvatar());

		searchBar.setOnSearchBoxClickedListener(this::onSearchBarClicked);
	}

	private void onSearchBarClicked(View view) {
		ActivityLauncher.launchSearchActivity(getContext(), SearchType.GROUPS, "groups_search");
	}


}
