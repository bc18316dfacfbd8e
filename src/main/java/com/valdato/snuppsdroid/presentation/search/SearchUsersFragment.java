/*
 * Shows user search results in a recycler list. When the fragment is opened with a group id, it
 * first shows two carousels of that group's users, latest and trending, before any term is typed.
 * onViewCreated reads the group id from the arguments and builds the first model. performSearch
 * later swaps in a single search model for each new non-blank term. setModel pushes each model's
 * data source into the adapter, and setEmptyDataViewVisibility picks the empty-state texts by
 * whether group suggestions or search results are shown. Taps on user cards save the user to
 * search history, track analytics and open the profile.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.SearchTabSecondClickEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistoryProvider;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.SearchStuffModel;
import com.valdato.snuppsdroid.model.SearchUserFilter;
import com.valdato.snuppsdroid.model.SearchUsers;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.presentation.search.adapter.SearchRecyclerAdapter;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedUserViewBinder;
import com.valdato.snuppsdroid.viewBinder.UserListCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.squareup.otto.Subscribe;

/**
 * Both the view-binding fields and the adapter are used after onViewCreated, and the bindings are
 * cleared in onDestroyView.
 */
public class SearchUsersFragment extends BaseRecyclerFragment<ModelContainer, SearchRecyclerAdapter<User>> implements SearchableFragment {
  @BindView(R.id.search_empty_state_subtitle) TextView emptyStateSubtitleTextView;
  @BindView(R.id.search_empty_state_title) TextView emptyStateTitleTextView;
  @BindView(R.id.empty_state_container) ConstraintLayout emptyStateContainer;

  /**
   * Null when no group argument was given; it decides whether createModel builds carousels and
   * which empty state getViewType reports.
   */
  private String groupId;
  private Unbinder unbinder;
  /**
   * Last term applied, compared by performSearch to skip repeats; set to null when opening in
   * group mode.
   */
  private String searchTerm;
  private SearchHistoryProvider historyProvider;
  /**
   * Set only by createModel for a non-blank term, and the only model ever handed to infinite
   * scroll.
   */
  private SearchUsers searchResult;
  /**
   * Copies the intent extras into the fragment arguments so that onViewCreated can read the group
   * id from them.
   */
  public static SearchUsersFragment newInstance(final Intent intent) {
    final SearchUsersFragment fragment = new SearchUsersFragment();
    fragment.setArguments(intent.getExtras());

    return fragment;
  }

  @Nullable @Override public View onCreateView(@NonNull final LayoutInflater inflater,
    final ViewGroup container, final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.search_layout, container, false);
  }

  @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final Context context = view.getContext();
    unbinder = ButterKnife.bind(this, view);
    // A new history store is made per view for the current user; saveToRecentSearch writes to it
    // when a card or avatar is tapped.
    historyProvider = new SearchHistoryProvider(context, User.getMe(), "general_search");
    final Bundle args = getArguments();
    if (args != null) {
      groupId = args.getString(SearchParams.PARAM_GROUP_ID, null);
    }

    // In group mode the first model has no term, so createModel returns the latest and trending
    // pair; without a group no model is set until performSearch runs.
    if (groupId != null) {
      searchTerm = null;
      setModel(createModel(null, groupId));
    }

    // These steps use the bound views and the recycler view, so they come after ButterKnife.bind
    // and the superclass setup.
    initializeView();
    enableAnalytics(view, groupId);
  }

  @Override
  public void performSearch(@Nullable final String searchTerm) {
    // A repeated term or a call while not resumed is dropped without updating searchTerm, so the
    // same term sent again after resuming still runs.
    if (StringUtil.equals(this.searchTerm, searchTerm) || !isResumed()) {
      return;
    }

    this.searchTerm = searchTerm;
    // The old rows are cleared at once; a blank term without a group then sets a null model, which
    // leaves the list empty.
    adapter.setDataSource(new ChangeModelList<>());
    setModel(createModel(searchTerm, groupId));
  }

  @Override
  public void setModel(final ModelContainer newModel) {
    super.setModel(newModel);
    // A stale model is not pushed to the adapter, while a null model still reaches fillView and
    // empties the list.
    if (adapter != null && (newModel == null || !newModel.isStale())) {
      fillView();
    }
  }

  @Override public ResourceString getSearchBarHintTextResource() {
    return ResourceString.of(R.string.search_people_input_hint);
  }

  @Override public CharSequence getFragmentTitle() {
    return null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onResume() {
    super.onResume();
    // TODO: maybe there is a way to override a parents onResume to always register in Bus.
    Bus.register(this);
  }

  @Override public void onPause() {
    super.onPause();
    // Unregistering here pairs with the registration in onResume, so onSecondTabClick is only
    // delivered while the fragment is resumed.
    Bus.unregister(this);
  }

  @Subscribe
  public void onSecondTabClick(final SearchTabSecondClickEvent event) {
    if (event == null || !isResumed()) {
      return;
    }

    // Only the tab whose search type maps to this fragment class scrolls back to the top; other
    // search tabs ignore the event.
    if (event.getSearchType().getSearchFragment().equals(getClass())) {
      UiUtil.recyclerViewScrollToTop(recyclerView);
    }
  }

  @Override protected SearchRecyclerAdapter<User> makeAdapter(final Context context) {
    final SearchUsersFragment currentInstance = this;

    // Placeholder rows use the loading layout, plain results become user cards, and each search
    // model becomes a carousel.
    return new SearchRecyclerAdapter<>(R.layout.user_list_card_loading_layout, currentInstance::userViewBinderCreator, currentInstance::carouselCreator);
  }

  @Override public int recyclerViewId() {
    return R.id.search_results_recycler_view;
  }

  @Override public BaseChangeList dataSource() {
    final ModelContainer model = getModel();
    return model != null ? model.toDataSource() : null;
  }

  @Override public void fillView() {
    super.fillView();

    final ModelContainer model = getModel();
    // A missing model becomes an empty list so that the adapter is never given null here.
    final ChangeModelList<Model> dataSource = model != null ? model.toDataSource() : new ChangeModelList<>();
    adapter.setDataSource(dataSource);
  }

  @Override public RecyclerView.ItemDecoration getSpaceDecoration() {
    // Nine dp are converted to pixels once and used for all three insets.
    final int spaceSize = DisplayUtil.dpToPx(getContext(), 9);

    return new SectionAwareInsetDecoration(spaceSize, spaceSize, spaceSize);
  }

  @Override
  public void setEmptyDataViewVisibility() {
    super.setEmptyDataViewVisibility();
    if (!isResumed()) {
      return;
    }

    if (isLoading()) {
      // The empty state stays hidden while loading, so no empty message shows before the results
      // arrive.
      emptyStateContainer.setVisibility(View.GONE);
      return;
    }

    final I18n i18n = getI18n();

    final SearchResultViewType viewType = getViewType();
    switch (viewType) {
      case GROUP_SUGGESTED_RESULT:
        emptyStateSubtitleTextView.setText(i18n.groupDiscoverUsersEmptySubtitle());
        emptyStateTitleTextView.setText(i18n.membersEmptyTitle());

        // The container is visible only when every carousel in the model has no content.
        emptyStateContainer.setVisibility(UiUtil.toVisibility(Utils.isModelEmpty(getModel())));
        break;
      case SEARCH_RESULT:
        emptyStateSubtitleTextView.setText(i18n.searchEmptySubtitle(searchTerm));
        emptyStateTitleTextView.setText(i18n.searchEmptyTitle());
        // For a non-blank term the container's visibility is left as the superclass set it; only a
        // blank term hides it here.
        if (StringUtil.isNullOrWhitespace(searchTerm)) {
          emptyStateContainer.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Override
  public void registerModelForInfiniteScroll(Model model) {
    // The argument is ignored; searchResult is passed instead, and it is null until a non-blank
    // search has run.
    super.registerModelForInfiniteScroll(searchResult);
  }

  private void initializeView() {
    final I18n i18n = getI18n();
    // This subtitle is only an initial value; setEmptyDataViewVisibility overwrites it once
    // loading ends.
    emptyStateSubtitleTextView.setText(i18n.groupDiscoverUsersEmptySubtitle());

    // Disable animation for dynamic items
    recyclerView.setItemAnimator(null);
  }

  @NonNull
  private SearchResultViewType getViewType() {
    final ModelContainer model = getModel();
    // In group mode the carousel model holds two entries (latest and trending), while a term
    // search holds one, so a size of 1 means search results. A null model falls through to
    // SEARCH_RESULT.
    if (groupId != null && model != null && model.size() != 1) {
      return SearchResultViewType.GROUP_SUGGESTED_RESULT;
    }

    //we get empty state ViewType further on with the search term
    return SearchResultViewType.SEARCH_RESULT;
  }

  private void enableAnalytics(@NonNull final View view, @Nullable final String groupId) {
    // The descriptor covers the profile results in this recycler view; in group mode it is given a
    // parent descriptor built from the group and the root view.
    final AnalyticsDescriptorObject descriptor = new AnalyticsDescriptorObject(AnalyticsViewName.SEARCH_PROFILES_RESULT, ModelObjectIds.getNewId(), recyclerViewId(), null);
    if (groupId != null) {
      final Group group = Group.get(groupId);
      final AnalyticsDescriptorObject parentDescriptor = new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH, group.getModelId(), view.getId(), group);
      descriptor.setParentDescriptor(parentDescriptor);
    }

    enableAnalytics(descriptor);
  }

  @CheckResult
  @Nullable
  private ModelContainer createModel(@Nullable final String searchTerm, @Nullable final String groupId) {
    // With a group and a blank term, two queries are built for the same term, one sorted LATEST
    // and one TRENDING; searchResult is not touched in this branch.
    if (groupId != null && StringUtil.isNullOrWhitespace(searchTerm)) {
      final SearchUsers latesGroupUsers = SearchUsers.get(searchTerm, SearchUserFilter.ALL, groupId, SearchSortType.LATEST);
      final SearchUsers trendingGroupUsers = SearchUsers.get(searchTerm, SearchUserFilter.ALL, groupId, SearchSortType.TRENDING);
      return new ModelContainer(latesGroupUsers, trendingGroupUsers);
    }

    if (!StringUtil.isNullOrWhitespace(searchTerm)) {
      // A non-blank term gives a single unsorted query, scoped to the group when groupId is set,
      // and it is kept for infinite scroll.
      searchResult = SearchUsers.get(searchTerm, SearchUserFilter.ALL, groupId, SearchSortType.NONE);
      return new ModelContainer(searchResult);
    }
    // A blank term without a group yields no model, which fillView shows as an empty list.
    return null;
  }

  private void onUserListCardClicked(final View view, final UserListCardViewBinder binder) {
    onUserClicked(view, binder);
  }

  // TODO: Move click handling to the click processor which has information about the view binder that has been clicked
  private void onFollowButtonClicked(final View view, final UserListCardViewBinder binder) {
    final User user = binder.getModel();
    // The state is read before the toggle, so a tap on a user not yet followed is what gets
    // tracked.
    if (user.getFollow().getFollowed() == FollowedState.NOT_FOLLOWED) {
      DeepAnalytics.getInstance().trackInteraction(InteractionType.FOLLOW, binder);
    }

    // The follow object's refresh listeners are notified after the toggle, so they see the new
    // state.
    ButtonUtil.handleFollowUserButtonClick((FollowButton) view, user);
    user.getFollow().dispatchToRefreshListeners();
  }

  private void onUserClicked(final View view, final UserListCardViewBinder binder) {
    // The keyboard is hidden and the user saved to history before the profile opens, so both
    // happen on every card or avatar tap.
    KeyboardUtil.hideKeyboard(getActivity());
    saveToRecentSearch(binder.getModel());

    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
    ActivityLauncher.launchProfile(getActivity(), binder.getModel());
  }

  @NonNull
  private UserListCardViewBinder userViewBinderCreator(final User user) {
    // Each user row gets its own binder, with the card, the avatar and the follow button each
    // wired to a handler here.
    final UserListCardViewBinder binder = new UserListCardViewBinder(user, false);

    final SearchUsersFragment currentInstance = this;

    // TODO: Move click handling to the click processor which has information about the view binder that has been clicked (onCardClicked can be implemented it)
    binder.setOnClickListener(currentInstance::onUserListCardClicked);

    // TODO: Used for trending users in search. Remove if a separate view binder is added for trending users
    binder.setOnAvatarClickListener(currentInstance::onUserClicked);

    // TODO: Used for trending users in search. Remove if a separate view binder is added for trending users
    binder.setOnFollowButtonClickListener(currentInstance::onFollowButtonClicked);

    return binder;
  }

  private CarouselViewBinder<User, RecommendedUserViewBinder> carouselCreator(final SearchStuffModel<User> model) {
    final SearchUsers users = (SearchUsers) model;
    // The carousel id is derived from the recycler id and this model's id, and it shows the users
    // with their total count. The NONE analytics name is replaced just below.
    final CarouselViewBinder<User, RecommendedUserViewBinder> carousel = new CarouselViewBinder<>(recyclerViewId() + users.getModelId(), users.getUsers(),
        users.getTotalCount(), AnalyticsViewName.NONE, RecommendedUserViewBinder::new);

    // Any sort type other than TRENDING, such as LATEST, is treated as the recent carousel.
    if (users.getSortType() == SearchSortType.TRENDING) {
      carousel.setAnalyticsViewName(AnalyticsViewName.GROUP_TRENDING_PROFILES);
      carousel.setOnViewAllButtonClickListener((ViewHolderClickListener<ViewAllViewBinder>) this::onTrendingViewAllButtonClicked);
    } else {
      carousel.setAnalyticsViewName(AnalyticsViewName.GROUP_RECENT_PROFILES);
      carousel.setOnViewAllButtonClickListener((ViewHolderClickListener<ViewAllViewBinder>) this::onRecentViewAllButtonClicked);
    }

    return carousel;
  }

  @SuppressWarnings("unused")
  private void onRecentViewAllButtonClicked(final View view, final ViewAllViewBinder binder) {
    // In group mode searchTerm is usually null here, because the carousels only appear for a blank
    // term.
    ActivityLauncher.launchUserListSearchGroup(view.getContext(), groupId, searchTerm, Params.UserListType.USER_LIST_TYPE_RECENT_GROUP_SEARCH);
  }

  @SuppressWarnings("unused")
  private void onTrendingViewAllButtonClicked(final View view, final ViewAllViewBinder binder) {
    ActivityLauncher.launchUserListSearchGroup(view.getContext(), groupId, searchTerm, Params.UserListType.USER_LIST_TYPE_TRENDING_GROUP_SEARCH);
  }

  private void saveToRecentSearch(final User selectedUser) {
    // Each tapped user is added as a history entry built from that user.
    historyProvider.add(SearchHistory.create(selectedUser));
  }
}
