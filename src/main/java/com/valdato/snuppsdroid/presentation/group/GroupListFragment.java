/*
 * Shows a scrollable list of groups whose source depends on a list type passed in the fragment
 * arguments: search results, recommendations, trending groups for an interest, groups for an
 * interest, or a user's own groups. onCreateView reads the arguments and calls one type-specific
 * setup method that sets the model and, for most types, an analytics name and a title resource.
 * dataSource later picks the matching change list from that model for the base recycler fragment.
 * Tapping a card opens the group, and tapping its join button changes membership and refreshes
 * that card when the request finishes, through a handler that holds only weak references.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCollection;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.InterestGroups;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.RecommendationGroups;
import com.valdato.snuppsdroid.model.SearchGroups;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.model.UserInterestGroups;
import com.valdato.snuppsdroid.presentation.group.adapter.GroupListAdapter;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.GroupResultCardViewBinder;

import java.lang.ref.WeakReference;

import org.apache.commons.text.WordUtils;

public class GroupListFragment extends BaseRecyclerFragment<GroupCollection, GroupListAdapter> implements
    GroupListAdapter.EventListener {

  /**
   * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView.
   */
  private Unbinder unbinder;

  /**
   * Read from the arguments before the type-specific setup runs, because the recommended setup and
   * dataSource both branch on whether it is null.
   */
  private String eventUri;
  /**
   * Selects the setup method, the adapter variant, the data source and the empty-state texts.
   */
  private Params.GroupListType type;

  /**
   * Stays null when no setup method sets it, which covers the default switch branch and user
   * groups without a user id; onViewCreated then skips analytics.
   */
  private AnalyticsViewName descriptorName;
  @StringRes
  private int fragmentTitleRes;
  @Nullable
  private String searchTerm;
  @BindView(R.id.empty_groups_list_message)
  TextView emptyStateSubtitleTextView;
  @BindView(R.id.empty_groups_list_title)
  TextView emptyStateTitleTextView;

  /**
   * Copies the launching intent's extras as the fragment arguments; an intent without extras
   * leaves the arguments null, which makes onCreateView throw.
   */
  public static GroupListFragment newInstance(Intent intent) {
    final GroupListFragment groupListFragment = new GroupListFragment();
    final Bundle args = intent.getExtras();
    groupListFragment.setArguments(args);
    return groupListFragment;
  }

  @Override
  public @Nullable
  View onCreateView(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = layoutInflater.inflate(R.layout.search_group_list_fragment, container, false);
    final Bundle args = getArguments();
    if ( null == args ) {
      throw new IllegalStateException("Args are required.");
    }
    eventUri = args.getString("PARAM_ACTIVITY_EVENT_URI", null);
    // The type is stored as its enum ordinal, so a missing key reads as 0 and selects the first
    // constant, while an ordinal outside the enum range throws.
    type = Params.GroupListType.values()[args.getInt("PARAM_GROUP_LIST_TYPE")];
    // Each branch sets the model before onViewCreated runs; an unlisted type leaves the model
    // unset and the view without analytics or a custom title.
    switch (type) {
      case GROUP_LIST_TYPE_SEARCH:
        createViewForSearchType( args );
        break;
      case GROUP_LIST_TYPE_RECOMMENDED:
      case GROUP_LIST_TYPE_RECOMMENDED_EXPLORE:
        createViewForRecommendedType( args );
        break;
      case GROUP_LIST_TYPE_TRENDING_EXPLORE:
        createViewForTrendingExplore( args );
        break;
      case GROUP_LIST_TYPE_INTERESTS:
        createViewForInterestType( args );
        break;
      case GROUP_LIST_TYPE_USER_GROUPS:
        createViewForUserGroups( args );
        break;
      default:
        break;
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The two empty-state text views are usable only from this point until the unbind call in
    // onDestroyView.
    unbinder = ButterKnife.bind(this, view);
    UiUtil.disableRecyclerViewChangeAnimation(recyclerView);
    if( null != descriptorName ) {
        enableAnalytics(descriptorName);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onGroupClicked(View v, GroupResultCardViewBinder binder) {
    // track analytics for opening a group from this screen
    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
    ActivityLauncher.launchGroup(getContext(), binder.getModel());
  }

  @Override
  public void onGroupJoinButtonClicked(View itemView, GroupResultCardViewBinder binder) {
    // Membership is looked up for the signed-in user and this group, and the change is routed
    // through that user's UserGroups; the handler records the card's adapter position now so the
    // right item is refreshed when the request completes.
    final String userId = User.getMe().getUserId();
    final Group group = binder.getModel();
    final GroupMember membership = GroupMember.get(userId, group.getGroupId());
    UserGroups.get(userId).onChangeMemberState(
        membership,
        group,
        new JoinGroupStateChangeHandler(recyclerView, adapter, itemView));
  }

  @Override
  public void onRefresh(Model model) {
    super.onRefresh(model);
    // The adapter may not exist yet when a refresh arrives, so reloading is skipped in that case.
    if ( null != adapter ) {
      adapter.reloadData();
    }
  }

  @Override
  public void setEmptyDataViewVisibility() {
    super.setEmptyDataViewVisibility();
    // The empty-state texts are only updated while the fragment is resumed; the base class
    // visibility change above still applies otherwise.
    if (!isResumed()) {
      return;
    }
    final I18n i18n = getI18n();
    // Every type other than user groups shows the search wording, with the search term, or an
    // empty string, inserted in the subtitle.
    if (type != Params.GroupListType.GROUP_LIST_TYPE_USER_GROUPS) {
      emptyStateTitleTextView.setText(i18n.searchEmptyTitle());
      emptyStateSubtitleTextView.setText(i18n.searchEmptySubtitle(null == this.searchTerm ? "" : this.searchTerm));
    } else {
      emptyStateTitleTextView.setText(i18n.userGroupsEmptyTitle());
      // For user groups the model is the UserGroups set in createViewForUserGroups, and the
      // subtitle addresses the viewer differently when the list is their own.
      User user = ((UserGroups) getModel()).getUser();
      emptyStateSubtitleTextView.setText(
          user.isMe() ? i18n.userGroupsOwnerEmptySubtitle() : i18n.userGroupsEmptySubtitle(user.getDisplayName()));
    }
  }

  @Override
  public CharSequence getFragmentTitle() {
    return getString(fragmentTitleRes == 0 ? R.string.groups_title: fragmentTitleRes );
  }

  @Override
  protected GroupListAdapter makeAdapter(final Context context) {
    return new GroupListAdapter(this, type);
  }

  @Override
  public BaseChangeList dataSource() {
    final BaseChangeList changeList;
    // Recommended lists launched from a news event take the final branch, as do search, trending
    // and recommended-explore lists, so each of those models is cast to GroupCollection there.
    if (type == Params.GroupListType.GROUP_LIST_TYPE_RECOMMENDED && eventUri == null) {
      changeList = ((UserGroups) getModel()).getRecommendedGroups();
    } else if (type == Params.GroupListType.GROUP_LIST_TYPE_INTERESTS) {
      changeList = ((UserInterestGroups) getModel()).getGroups();
    } else if (type == Params.GroupListType.GROUP_LIST_TYPE_USER_GROUPS) {
      changeList = ((UserGroups) getModel()).getMyGroups();
    } else {
      changeList = ((GroupCollection) getModel()).getGroups();
    }
    return changeList;
  }

  @Override
  public void fillView() {
    super.fillView();
    // Only the user-groups list replaces the toolbar title, using a title built from the group
    // count.
    if (type != Params.GroupListType.GROUP_LIST_TYPE_USER_GROUPS) {
      return;
    }
    final int numberOfGroups = ((UserGroups) getModel()).getMyGroups().size();
    final String formattedNumberOfGroups = StringUtil.getNumbers(getContext().getResources(), numberOfGroups );
    final String titleString = getI18n().userGroupCountTitle(numberOfGroups, formattedNumberOfGroups).toString();
    // The title is lowercased and then the first letter of each word capitalized, so for example
    // MY GROUPS becomes My Groups whatever casing the translation uses.
    getToolbar().setTitle(WordUtils.capitalize(titleString.toLowerCase()));
  }

  @Override
  public RecyclerView.ItemDecoration getSpaceDecoration() {
    // Item spacing uses 8 dp for two insets and 16 dp for the third, converted to pixels for the
    // current display.
    final int margin = DisplayUtil.dpToPx(getContext(), 8);
    final int widerMargin = DisplayUtil.dpToPx(getContext(), 16);
    return new SectionAwareInsetDecoration(margin, margin, widerMargin);
  }

  private void createViewForInterestType( final Bundle args ) {
    final String interestId = args.getString("PARAM_INTEREST_ID");
    final String userId = args.getString("PARAM_USER_ID", null);
    descriptorName = AnalyticsViewName.INTEREST_GROUPS;

    setModel(UserInterestGroups.get(userId, interestId));
  }

  private void createViewForRecommendedType( final Bundle args ) {
    final String userId = args.getString("PARAM_USER_ID", null);
    descriptorName = AnalyticsViewName.RECOMMENDED_GROUPS;

    // Only the two recommended types reach here: the plain one shows a news event's groups when an
    // event URI was passed and the user's recommendations otherwise, while the explore variant
    // uses the signed-in user's recommendations.
    if( type == Params.GroupListType.GROUP_LIST_TYPE_RECOMMENDED ){
      if (eventUri != null) {
        setModel(NewsEvent.getFromCache(eventUri));
      } else {
        setModel(UserGroups.get(userId));
      }
    } else if( type == Params.GroupListType.GROUP_LIST_TYPE_RECOMMENDED_EXPLORE ){
      setModel(RecommendationGroups.get(User.getMe().getUserId()));
    }

    fragmentTitleRes = R.string.recommended_groups_title;
  }

  private void createViewForTrendingExplore( final Bundle args ) {
    final String interestId = args.getString("PARAM_INTEREST_ID");
    InterestGroups groups = InterestGroups.get(interestId,SearchSortType.TRENDING);
    setModel(groups);
    descriptorName = AnalyticsViewName.TRENDING_GROUPS;
    fragmentTitleRes  = R.string.groups_trending_title;

  }

  private void createViewForUserGroups( @NonNull final Bundle args ) {
    final String userId = args.getString("PARAM_USER_ID");
    // Without a user id the method returns before setting the analytics name and title, so the
    // list gets no model, no analytics and the generic title.
    if ( Contracts.ensureNonNull(userId, "PARAM_USER_ID is required")) {
      setModel(UserGroups.get(userId));
    } else {
      return;
    }
    descriptorName = AnalyticsViewName.GROUPS;

    fragmentTitleRes  = R.string.groups_title;
  }

  /**
   * Sets the analytics name, the search query and the search model.
   */
  private void createViewForSearchType( final Bundle args ) {

    descriptorName = AnalyticsViewName.SEARCH_GROUPS_RESULT;
    searchTerm = args.getString("PARAM_SEARCH_QUERY");
    setModel(SearchGroups.get(searchTerm));

  }

  @Override
  public int recyclerViewId() {
    return R.id.groups_recycler_view;
  }

  /**
   * Refreshes the tapped card once the membership request ends, whether it succeeded or failed.
   * The recycler, adapter and card are held weakly so a slow request does not keep a destroyed
   * view hierarchy in memory; if any of them has been collected, the refresh is dropped.
   */
  final class JoinGroupStateChangeHandler implements RestListener {
    private final WeakReference<RecyclerView> recyclerReference;
    private final WeakReference<RecyclerView.Adapter> adapterReference;
    private final WeakReference<View> itemViewReference;
    private final int position;

    JoinGroupStateChangeHandler(RecyclerView recycler, RecyclerView.Adapter adapter, View itemView) {
      this.recyclerReference = new WeakReference<>(recycler);
      this.adapterReference = new WeakReference<>(adapter);
      this.itemViewReference = new WeakReference<>(itemView);
      this.position = recycler.getChildAdapterPosition(itemView);
    }

    @Override
    public final void onSuccess(UpdateRecord updateRecord) {
      notifyItemChanged();
    }

    @Override
    public final void onFailure(UpdateRecord updateRecord) {
      notifyItemChanged();
    }

    private void notifyItemChanged() {
      RecyclerView recycler = recyclerReference.get();
      RecyclerView.Adapter adapter = adapterReference.get();
      View itemView = itemViewReference.get();
      if (null == recycler || null == adapter || null == itemView) {
        return;
      }
      // The position is taken from the item view at click time, so it stays with the tapped item
      // even if the card view is recycled for another item in the meantime.
      if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
        return;
      }
      // Reaching here means the recorded position lies inside the current item count; NO_POSITION,
      // meaning the card was not bound at click time, and a position past a shrunken list both
      // return above without a refresh.
      adapter.notifyItemChanged(position);
    }
  }

}
