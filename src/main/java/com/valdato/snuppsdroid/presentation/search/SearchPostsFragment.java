/*
 * Shows post search results in a recycler list and handles the actions offered on each card. The
 * optional group id and preselected term come from the launching intent's extras. With a group and
 * no term, the model holds two queries, latest and trending. A term instead builds one query,
 * which is kept in searchResult for paging and for the refresh after a delete. performSearch and
 * setModel replace the model, and fillView pushes its data source into the adapter. Manage actions
 * go through GroupPostActionManager and come back to pin, delete and remove-member handlers, which
 * change the models at once and roll back on failure.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.SearchTabSecondClickEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.GroupPinnedPosts;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.SearchGroupPosts;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSingleItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.group.GroupPostActionManager;
import com.valdato.snuppsdroid.presentation.search.adapter.SearchPostsRecyclerAdapter;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;
import com.squareup.otto.Subscribe;

import org.json.JSONException;

/**
 * Acts as the adapter's card listener and as the handler for the manage actions it opens.
 */
public class SearchPostsFragment
    extends BaseRecyclerFragment<ModelContainer, SearchPostsRecyclerAdapter>
    implements
    GroupPostActionManager.EventHandler,
    SearchableFragment,
    SearchPostsRecyclerAdapter.EventListener
{

  /**
   * Bound in onViewCreated and set to null by unbind in onDestroyView, so these views can only be
   * used between those two calls.
   */
  @BindView(R.id.empty_state_container)
  ConstraintLayout emptyStateContainer;
  @BindView(R.id.search_empty_state_subtitle)
  TextView emptyStateSubtitleTextView;
  @BindView(R.id.search_empty_state_title)
  TextView emptyStateTitleTextView;

  private Unbinder unbinder;
  /**
   * The last term accepted by performSearch; it stays null while a group is browsed without a
   * term, and it is passed to the view-all screens.
   */
  private String searchTerm;
  /**
   * Set only by the term branch of createModel and never cleared here, so paging and the delete
   * refresh use the most recent term query.
   */
  private SearchGroupPosts searchResult;
  /**
   * When non-null, a blank term shows the group's latest and trending lists instead of an empty
   * model.
   */
  private String groupId;
  /**
   * Only checked for null: when it is set, each onResume runs a search with preSelectedSearchTerm.
   */
  private SearchType preSelectedType;
  private String preSelectedSearchTerm;

  /**
   * Every intent extra becomes an argument, so the SearchParams keys read in onViewCreated must
   * arrive as extras.
   */
  public static SearchPostsFragment newInstance(Intent intent)
  {
    SearchPostsFragment fragment = new SearchPostsFragment();
    fragment.setArguments(intent.getExtras());
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.search_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before initializeView, which writes to the bound subtitle view.
    unbinder = ButterKnife.bind(this, view);
    final Bundle arguments = getArguments();

    if (arguments != null) {
      preSelectedType = (SearchType) arguments.getSerializable(SearchParams.PARAM_SEARCH_SELECTED_TYPE);
      preSelectedSearchTerm = arguments.getString(SearchParams.PARAM_SEARCH_TERM);
      groupId = arguments.getString(SearchParams.PARAM_GROUP_ID, null);
    }

    // Inside a group, the latest and trending lists load at once without waiting for a term;
    // searchTerm stays null, so the first real term counts as new.
    if (groupId != null) {
      searchTerm = null;
      setModel(createModel(null, groupId));
    }
    initializeView();
    enableAnalytics(view, groupId);
  }

  @Override
  public void performSearch(@Nullable final String searchTerm)
  {
    // Repeated terms are dropped, so the search that onResume runs each time does not reload the
    // same results.
    if (StringUtil.equals(this.searchTerm, searchTerm)) {
      return;
    }
    this.searchTerm = searchTerm;
    // The old results are cleared first; setModel only refills the list once the new model is not
    // stale.
    adapter.setDataSource(new ChangeModelList<>());
    // For a blank term with no group, createModel returns null, and setModel then fills the
    // adapter with an empty list.
    setModel(createModel(searchTerm, groupId));
  }

  @Override
  public void onRemoveGroupMemberButtonClicked(@NonNull Context context, @NonNull GroupPost post)
  {
    // Uses the post author's id and the post's group; the membership change is rolled back if the
    // save fails.
    onRemoveMemberConfirmationButtonClicked(post.getUser().getUserId(), post.getGroupId());
    EventUtil.trackEvent(getContext(), "Selected Remove Member");
  }

  @Override
  public void onPinUnpinPostButtonClicked(@NonNull Context context, @NonNull GroupPost post)
  {
    onPinPost(post);
    // onPinPost has already toggled the pinned state
    EventUtil.trackEvent(getContext(), post.isPinned() ? "Selected Pin Post" : "Selected Unpin Post");
  }

  @Override
  public void onDeletePostButtonClicked(@NonNull Context context, @NonNull GroupPost post)
  {
    onDeletePost(post);
    EventUtil.trackEvent(getContext(), "Selected Delete Post");
  }

  @Override
  public void setModel(ModelContainer model)
  {
    super.setModel(model);

    // A stale model is not shown until it reloads, but a null model still goes through fillView so
    // the list is cleared; nothing is filled while there is no adapter.
    if (adapter != null && (model == null || !model.isStale())) {
      fillView();
    }
  }

  @Override
  public void onRefresh()
  {
    super.onRefresh();
    // Refills after the base refresh so the adapter takes the model's current data source.
    fillView();
  }

  @Override
  public ResourceString getSearchBarHintTextResource()
  {
    return ResourceString.of(R.string.search_valdato_input_hint);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // The ButterKnife binding throws if it is unbound twice, so this must pair with the single
    // bind in onViewCreated.
    unbinder.unbind();
  }

  @Override
  public void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder viewBinder)
  {
    // Each share handler reads the content behind its card and does nothing when that content is
    // absent.
    final GroupPost groupPost = viewBinder.getModel().getGroupPost();
    if (groupPost == null) {
      return;
    }
    ShareManager.share(view.getContext(), this, groupPost);
  }

  @Override
  public void onItemHashTagClicked(String hashTag)
  {
    // A hashtag starts a new search across all types instead of filtering this list.
    ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ALL, hashTag);
  }

  @Override
  public void onItemMentionLinkClicked(String displayNameUser)
  {
    // A mention carries a display name, which User.get turns into the profile to open.
    ActivityLauncher.launchProfile(getActivity(), User.get(displayNameUser));
  }

  @Override
  public void onItemShareButtonClicked(View view, FeedSingleItemViewBinder viewBinder)
  {
    final Item item = viewBinder.getModel().getItem();
    if (item == null) {
      return;
    }
    ShareManager.share(view.getContext(), this, item);
  }

  @Override
  public void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder viewBinder)
  {
    final GroupPost groupPost = viewBinder.getModel().getGroupPost();
    if (groupPost == null) {
      return;
    }
    ShareManager.share(view.getContext(), this, groupPost);
  }

  @Override
  public void onShelfShareButtonClicked(View view, FeedShelfViewBinder viewBinder)
  {
    final Shelf shelf = viewBinder.getModel().getShelf();
    if (shelf == null) {
      return;
    }
    ShareManager.share(view.getContext(), this, shelf);
  }

  @Override
  public void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder viewBinder)
  {
    final GroupPost groupPost = viewBinder.getModel().getGroupPost();
    if (groupPost == null) {
      return;
    }
    ShareManager.share(view.getContext(), this, groupPost);
  }

  @Override
  public void onSnuppdateTagClicked(SnuppdateBubble view, SnuppdateTag tag)
  {
    // Only Item and User models open a screen; a tag on any other model does nothing.
    final Model model = view.getModel();
    if (model instanceof Item) {
      Item item = (Item) model;
      ActivityLauncher.launchItemContainerSingle(getActivity(), item, false);

    } else if (model instanceof User) {
      User user = (User) model;
      ActivityLauncher.launchProfile(getActivity(), user);
    }
  }

  @Override
  public void onSnuppdateShareButtonClicked(View view, FeedSnuppdateViewBinder viewBinder)
  {
    final Snuppdate snuppdate = viewBinder.getModel().getSnuppdate();
    if (snuppdate == null) {
      return;
    }
    ShareManager.share(view.getContext(), this, snuppdate);
  }

  @Override
  public void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder viewBinder)
  {
    final GroupPost groupPost = viewBinder.getModel().getGroupPost();
    if (groupPost == null) {
      return;
    }
    ShareManager.share(view.getContext(), this, groupPost);
  }

  @Override
  public void onTrendingViewAllButtonClicked(View view, ViewAllViewBinder viewBinder)
  {
    // Passes the current groupId and searchTerm; the term is null while a group is browsed without
    // a search.
    ActivityLauncher.launchGroupPostListSearchGroup(view.getContext(), groupId, searchTerm, Params.GroupPostListType.GROUP_POST_LIST_TYPE_TRENDING_GROUP_SEARCH);
  }

  @Override
  public void onRecentViewAllButtonClicked(View view, ViewAllViewBinder viewBinder)
  {
    ActivityLauncher.launchGroupPostListSearchGroup(view.getContext(), groupId, searchTerm, Params.GroupPostListType.GROUP_POST_LIST_TYPE_RECENT_GROUP_SEARCH);
  }

  @Override
  public void onManageBareItemClicked(View view, FeedSingleItemViewBinder viewBinder)
  {
    // All manage callbacks funnel into onManageButtonClicked, which only acts when the card holds
    // a group post.
    onManageButtonClicked(view.getContext(), viewBinder.getModel());
  }

  @Override
  public void onManageBareShelfClicked(View view, FeedShelfViewBinder viewBinder)
  {
    onManageButtonClicked(view.getContext(), viewBinder.getModel());
  }

  @Override
  public void onManageBareSnuppdateClicked(View view, FeedSnuppdateViewBinder viewBinder)
  {
    onManageButtonClicked(view.getContext(), viewBinder.getModel());
  }

  @Override
  public void onManageTextPostClicked(View view, FeedGroupPostTextViewBinder viewBinder)
  {
    onManageButtonClicked(view.getContext(), viewBinder.getModel());
  }

  @Override
  public void onManageItemClicked(View view, FeedGroupPostItemViewBinder viewBinder)
  {
    onManageButtonClicked(view.getContext(), viewBinder.getModel());
  }

  @Override
  public void onManageShelfClicked(View view, FeedGroupPostShelfViewBinder viewBinder)
  {
    onManageButtonClicked(view.getContext(), viewBinder.getModel());
  }

  @Override
  public void onManageSnuppdateClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder)
  {
    onManageButtonClicked(view.getContext(), viewBinder.getModel());
  }

  @Override
  public void onItemPostClicked(View view, FeedGroupPostItemViewBinder viewBinder)
  {
    // The open interaction is recorded before the post screen is launched.
    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
    ActivityLauncher.launchPost(getContext(), viewBinder.getModel().getGroupPost(), false, false);
  }

  @Override
  public void onShelfPostClicked(View view, FeedGroupPostShelfViewBinder viewBinder)
  {
    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
    ActivityLauncher.launchPost(getContext(), viewBinder.getModel().getGroupPost(), false, false);
  }

  @Override
  public void onSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder)
  {
    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
    ActivityLauncher.launchPost(getContext(), viewBinder.getModel().getGroupPost(), false, false);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The bus is registered even without a preselected type, so tapping the tab a second time
    // still scrolls this list.
    Bus.register(this);
    if (preSelectedType == null) {
      return;
    }
    // The preselected term is searched again on every resume, but performSearch drops it while it
    // equals the current term.
    performSearch(preSelectedSearchTerm);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Bus.unregister(this);
  }

  @Subscribe
  public void onSecondTabClick(SearchTabSecondClickEvent event)
  {
    // Events that arrive while the fragment is not resumed are ignored.
    if (event == null || !isResumed()) return;
    // Scrolls only when the tapped tab's search type maps to this fragment class.
    if (event.getSearchType().getSearchFragment().equals(this.getClass())) {
      UiUtil.recyclerViewScrollToTop(recyclerView);
    }
  }

  @Override
  public CharSequence getFragmentTitle()
  {
    return null;
  }

  @Override
  public int recyclerViewId()
  {
    return R.id.search_results_recycler_view;
  }

  @Override
  public void registerModelForInfiniteScroll(Model model)
  {
    // Ignores the model passed in and always registers searchResult, which is null before any term
    // search.
    super.registerModelForInfiniteScroll(searchResult);
  }

  @Override
  protected SearchPostsRecyclerAdapter makeAdapter(Context context)
  {
    // The fragment is the listener for every card callback the adapter raises.
    return new SearchPostsRecyclerAdapter(this);
  }

  @Override
  public BaseChangeList dataSource()
  {
    final ModelContainer model = getModel();
    // Null when no model is set.
    return model != null ? model.toDataSource() : null;
  }

  @Override
  public void fillView()
  {
    super.fillView();
    ModelContainer model = getModel();
    ChangeModelList posts;

    if (model != null) {
      // Each fill takes a fresh data source from the current model.
      posts = model.toDataSource();

    } else {
      // use an empty list to clear the adapter
      posts = new ChangeModelList<>();
    }
    adapter.setDataSource(posts);
  }

  @Override
  public RecyclerView.ItemDecoration getSpaceDecoration()
  {
    final int space = DisplayUtil.dpToPx(getContext(), 9);
    // The same 9dp value is passed for all three insets.
    return new SectionAwareInsetDecoration(space, space, space);
  }

  @Override
  public void setEmptyDataViewVisibility()
  {
    // The base visibility runs first; the steps below only adjust the bound empty-state views.
    super.setEmptyDataViewVisibility();

    // The bound views are only touched while the fragment is resumed.
    if (!isResumed()) return;

    // While loading, the empty state stays hidden so it does not show before results arrive.
    if (isLoading()) {
      emptyStateContainer.setVisibility(View.GONE);
      return;
    }

    final I18n i18n = getI18n();
    switch (getViewType()) {
      case SEARCH_RESULT:
        emptyStateSubtitleTextView.setText(i18n.searchEmptySubtitle(searchTerm));
        emptyStateTitleTextView.setText(i18n.searchEmptyTitle());

        // A blank term means no search has run, so the empty state is hidden whatever the base
        // class set.
        if (StringUtil.isNullOrWhitespace(searchTerm)) {
          emptyStateContainer.setVisibility(View.GONE);
        }
        break;
      case GROUP_SUGGESTED_RESULT:
        emptyStateSubtitleTextView.setText(i18n.groupDiscoverPostsEmptySubtitle());
        emptyStateTitleTextView.setText(i18n.groupPostsEmptyTitle());

        // Visibility follows whether Utils.isModelEmpty reports the browse model as empty.
        emptyStateContainer.setVisibility(UiUtil.toVisibility(Utils.isModelEmpty(getModel())));
        break;
    }
  }

  private void onManageButtonClicked(@NonNull Context context, FeedShareableModel feedShareableModel)
  {
    final GroupPost groupPost = feedShareableModel.getGroupPost();
    if (groupPost != null) {
      // This fragment is passed as the EventHandler, so the pin, delete and remove-member
      // callbacks above are called back here.
      GroupPostActionManager.openManagePost(context, groupPost, this);
    }
  }

  private void initializeView()
  {

    final I18n i18n = getI18n();

    // Prefills the group subtitle; setEmptyDataViewVisibility later sets the text for each view
    // type.
    emptyStateSubtitleTextView.setText(i18n.groupDiscoverPostsEmptySubtitle());

    // With no item animator, reloadData and data source swaps redraw without change animations.
    recyclerView.setItemAnimator(null);
  }

  @NonNull
  private SearchResultViewType getViewType()
  {
    final ModelContainer model = getModel();
    // A term search builds a container from one query and group browsing from two. The suggested
    // layout is used only when there is a group and the model's size is not 1.
    if (groupId != null && model != null && model.size() != 1) {
      return SearchResultViewType.GROUP_SUGGESTED_RESULT;
    }
    else {
      return SearchResultViewType.SEARCH_RESULT;
    }
  }

  private void enableAnalytics(@NonNull View view, @Nullable String groupId)
  {
    // The descriptor gets a fresh id and the recycler view's id; inside a group it is nested under
    // a GROUP_SEARCH parent for that group.
    final AnalyticsDescriptorObject analyticsObject = new AnalyticsDescriptorObject(AnalyticsViewName.SEARCH_POSTS_RESULT,
                                                                                    ModelObjectIds.getNewId(), recyclerViewId(), null);
    if (groupId != null) {
      Group group = Group.get(groupId);
      analyticsObject.setParentDescriptor(new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH, group.getModelId(), view.getId(),
                                                                        group));
    }
    enableAnalytics(analyticsObject);
  }

  @CheckResult
  private ModelContainer createModel(@Nullable String searchTerm, @Nullable String groupId)
  {
    // For example, with groupId "g" and term " " this branch builds a latest query and a trending
    // query, both with a null term. Any non-blank term goes to the next branch, which builds one
    // unsorted query scoped by groupId, even when groupId is null. A blank term with no group
    // gives a null model.
    if (groupId != null && StringUtil.isNullOrWhitespace(searchTerm)) {
      final SearchGroupPosts latestPostSearchResult = SearchGroupPosts.get(null, groupId, SearchSortType.LATEST);
      final SearchGroupPosts trendingPostSearchResult = SearchGroupPosts.get(null, groupId, SearchSortType.TRENDING);
      return new ModelContainer(latestPostSearchResult, trendingPostSearchResult);
    }
    else if (!StringUtil.isNullOrWhitespace(searchTerm)) {
      searchResult = SearchGroupPosts.get(searchTerm, groupId, SearchSortType.NONE);
      return new ModelContainer(searchResult);
    }
    else {
      return null;
    }
  }

  private void onDeletePost(GroupPost groupPost)
  {
    // The delete runs with no listener; the term query is then reset and refreshed so it loads
    // again without the removed post.
    groupPost.delete(null);
    if (searchResult != null) {
      searchResult.resetPartialAndStale();
      searchResult.refresh();
    }
  }

  private void onRemoveMemberConfirmationButtonClicked(String userId, String groupId)
  {
    // The old type is saved before the membership is removed at once, so onFailure can restore it;
    // success needs no further step.
    final GroupMember member = GroupMember.get(userId, groupId);
    final GroupMemberType memberType = member.getMemberType();
    member.setMemberType(GroupMemberType.NOT_MEMBER);
    member.save(new RestListener()
    {
      @Override
      public void onSuccess(UpdateRecord updateRecord)
      {
      }

      @Override
      public void onFailure(UpdateRecord updateRecord)
      {
        // A failed request puts the membership back.
        member.setMemberType(memberType);
        showErrorToast(R.string.error_default_message);
      }
    });
  }

  private void onPinPost(GroupPost post)
  {
    // The flag is toggled first so the list shows the new state before the request finishes;
    // pinned holds that target state for the listener.
    post.setPinned(!post.isPinned());
    final boolean pinned = post.isPinned();
    // The pinned list is looked up by the fragment's groupId, not by the post's own group.
    final GroupPinnedPosts pinnedPosts = GroupPinnedPosts.get(groupId);
    final RestListener listener = new RestListener()
    {
      @Override
      public void onSuccess(UpdateRecord updateRecord)
      {
        // When the fragment is not resumed, the UI steps are skipped, but in onFailure the flag is
        // still restored first.
        if (!isResumed()) return;
        showTickedToast(pinned ? R.string.group_post_pinned_title : R.string.group_post_unpinned_title);
      }

      @Override
      public void onFailure(UpdateRecord updateRecord)
      {
        // A failed request puts the flag back.
        post.setPinned(!pinned);
        if (!isResumed()) return;
        adapter.reloadData();
        onPinError(updateRecord);
      }
    };

    // The target state decides whether the post is added to or removed from the pinned list.
    if (pinned) {
      pinnedPosts.addContent(post, listener);
    }
    else {
      pinnedPosts.removeContent(post, listener);
    }

    // Redraws at once with the toggled flag, before the server answers.
    adapter.reloadData();
  }

  private void onPinError(UpdateRecord updateRecord)
  {
    final RestResponse response = updateRecord.getResponse();

    // Only a 400 response whose body names TOO_MANY_PINNED_POSTS shows the limit dialog, using
    // errors.TOO_MANY_PINNED_POSTS.max from its JSON; a parse failure or any other response shows
    // the generic error toast.
    if (response.getStatusCode() == 400 && response.getBody() != null && response.getBody().contains("TOO_MANY_PINNED_POSTS")) {
      try {
        showPostPinLimitReachedView(JsonUtil.jsonInteger(response.getJson().getJSONObject("errors").getJSONObject("TOO_MANY_PINNED_POSTS"), "max"));
      }
      catch (JSONException e) {
        showErrorToast(R.string.error_default_message);
      }
    }
    else {
      showErrorToast(R.string.error_default_message);
    }
  }

  private void showPostPinLimitReachedView(int maxPosts)
  {
    // The dialog cannot be cancelled by the back button or an outside tap; only OK closes it.
    new MaterialDialog.Builder(getContext())
        .title(R.string.group_post_pin_limit_failure_alert_title)
        .content(getString(R.string.group_post_pin_limit_failure_alert_message, maxPosts))
        .cancelable(false)
        .positiveText(R.string.action_ok)
        .onPositive((dialog, which) -> dialog.dismiss())
        .show();
  }
}
