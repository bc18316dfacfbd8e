/*
 * Shows search results among the current user's own items in a two-column grid, plus a tappable
 * total item count. The host calls performSearch with each term. A changed term that is not blank
 * builds a SearchItems model, and setModel passes it to the base class, while fillView points the
 * adapter at the model's item list. The total count is requested once per view creation and
 * applied only while the fragment is resumed. setEmptyDataViewVisibility shows the count row when
 * no term is set and hides it during a search.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Items;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.SearchItems;
import com.valdato.snuppsdroid.model.SearchPrivacyType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.presentation.search.adapter.SearchGenericRecyclerAdapter;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;
import com.valdato.snuppsdroid.widget.WowButton;

public class SearchMyStuffFragment extends BaseRecyclerFragment<SearchItems, SearchGenericRecyclerAdapter<Item>> implements SearchableFragment {

  @BindView(R.id.items_count)
  TextView itemsCountTextView;

  @BindView(R.id.empty_state_container)
  ConstraintLayout emptyStateContainer;

  @BindView(R.id.search_empty_state_subtitle)
  TextView emptyStateSubtitleTextView;

  @BindView(R.id.items_count_title)
  TextView itemsCountTitleTextView;

  @BindView(R.id.separator)
  View separatorView;

  private Unbinder unbinder;

  private String searchTerm;

  /**
   * Copies the launching intent's extras into the fragment arguments; getExtras returns null when
   * the intent has none, which leaves the fragment without arguments.
   */
  public static SearchMyStuffFragment newInstance(Intent intent) {
    SearchMyStuffFragment fragment = new SearchMyStuffFragment();
    Bundle intentArguments = intent.getExtras();
    fragment.setArguments(intentArguments);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.search_my_stuff_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before requestItemsCount, because its callback and the visibility helpers
    // write to the bound fields.
    unbinder = ButterKnife.bind(this, view);
    requestItemsCount();

    enableAnalytics(new AnalyticsDescriptorObject(
        AnalyticsViewName.SEARCH_ITEMS_RESULT,
        ModelObjectIds.getNewId(),
        recyclerViewId(),
        null));
  }

  @Override
  public CharSequence getFragmentTitle() {
    return null;
  }

  @Override
  public void performSearch(@Nullable String searchTerm) {
    // Searching for the current term again returns early, so the shown results are kept instead of
    // being cleared and requested again.
    if(StringUtil.equals(this.searchTerm, searchTerm)) {
      return;
    }

    this.searchTerm = searchTerm;
    setEmptySubtitleText(this.searchTerm);
    // Empties the grid before the new model is set, so results for the previous term never stay on
    // screen under the new one.
    adapter.setDataSource(new ChangeModelList<>());

    // A term that StringUtil.isNullOrWhitespace rejects, such as "  ", sets a null model instead
    // of starting a search.
    if (!StringUtil.isNullOrWhitespace(searchTerm)) {
      setModel(SearchItems.getMine(searchTerm, SearchPrivacyType.ALL));
    } else {
      setModel(null);
    }
  }

  @Override
  public void setModel(SearchItems model){
    super.setModel(model);
    // fillView runs only for a non-null model that is not stale; otherwise only the base class
    // handles the model here.
    if (model == null || model.isStale()) {
      return;
    }
    fillView();
  }

  @Override
  public ResourceString getSearchBarHintTextResource() {
    return ResourceString.of(R.string.search_my_stuff_input_hint);
  }

  @OnClick({ R.id.items_count_title, R.id.items_count })
  public void onAllItemsClick() {
    ActivityLauncher.launchItemsListAll(getActivity());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  protected SearchGenericRecyclerAdapter<Item> makeAdapter(Context context) {
    // Each Item gets its own ItemCardViewBinder, wired to this fragment's click handlers.
    return new SearchGenericRecyclerAdapter<Item>(R.layout.item_card_loading_layout, item -> itemViewBinderCreator(item));
  }

  @Override
  public BaseChangeList dataSource() {
    // Returns null until performSearch has set a model with a usable term.
    SearchItems model = this.getModel();

    if (model != null) {
      return model.getItems();
    }
    return null;
  }

  @Override
  public void fillView() {
    super.fillView();
    SearchItems model = this.getModel();
    // The null check covers the state after a blank term, when there is no list to show.
    if (model != null) {
        adapter.setDataSource(model.getItems());
    }
  }

  @Override
  public RecyclerView.ItemDecoration getSpaceDecoration() {
    int padding = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
    return new CardPaddingDecorator(padding, padding,true);
  }

  @Override
  public RecyclerView.LayoutManager makeLayoutManager(Context context) {
    // Two columns, scrolling vertically.
    return new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
  }

  @Override
  public void setEmptyDataViewVisibility() {
    super.setEmptyDataViewVisibility();
    // When not resumed, only the base update runs, and the count row and empty state are left
    // unchanged.
    if (!isResumed()) {
        return;
    }

    // With a term, the count row is hidden. Without one, the empty state is hidden and the count
    // row is shown.
    if (!StringUtil.isNullOrWhitespace(searchTerm)) {
      setItemsCountVisibility(View.GONE);
    } else {
      emptyStateContainer.setVisibility(View.GONE);
      setItemsCountVisibility(View.VISIBLE);
    }
  }

  private void onItemClicked(View view, ItemCardViewBinder viewBinder) {
    // The last argument is false here and true in onItemCommentsButtonClicked; that flag is the
    // only difference between the two launches.
    ActivityLauncher.launchItemContainerSearchMyItems(getActivity(), viewBinder.getModel(), searchTerm, false);
  }

  private void onItemWowButtonClicked(View view, ItemCardViewBinder viewBinder) {
    // Rebinds every card after ButtonUtil has handled the wow click on the model.
    ButtonUtil.handleWowItemButtonClick((WowButton)view, viewBinder.getModel());
    adapter.notifyDataSetChanged();
  }

  private void onItemCommentsButtonClicked(View view, ItemCardViewBinder viewBinder) {
    ActivityLauncher.launchItemContainerSearchMyItems(getActivity(), viewBinder.getModel(), searchTerm, true);
  }

  @NonNull
  private ItemCardViewBinder itemViewBinderCreator(Item model) {
    ItemCardViewBinder itemViewBinder = new ItemCardViewBinder(model, false, true);
    itemViewBinder.setOnClickListener((view, binder) -> onItemClicked(view, binder));
    itemViewBinder.setOnWowButtonClickListener((view, binder) -> onItemWowButtonClicked(view, binder));
    itemViewBinder.setOnCommentsClickListener((view, binder) -> onItemCommentsButtonClicked(view, binder));
    return itemViewBinder;
  }

  private void setItemsCountVisibility(int visibility){
    itemsCountTitleTextView.setVisibility(visibility);
    itemsCountTextView.setVisibility(visibility);
    separatorView.setVisibility(visibility);
  }

  private void requestItemsCount() {
    // The callbacks read the total from this same items object after the refresh.
    Items items = Items.get(User.getMe().getUserId());
    items.refreshAssuredSkipAggregation(new RefreshAssuredListener() {
      @Override
      public void onRefreshSuccess(RestAPIRecord model) {
        setItemsCount(items.getTotalCount());
      }

      @Override
      public void onRefreshFailure(RestResponse restResponse) {
        // Passing null hides the count text instead of showing a stale or empty value.
        setItemsCount(null);
        LogUtil.error("Unable to retrieve items count.");
      }
    });
  }

  private void setItemsCount(@Nullable Long itemsCount) {
    // The refresh may finish after the fragment has left the resumed state; the result is then
    // dropped.
    if (!isResumed()) {
      return;
    }

    if (itemsCount == null) {
      itemsCountTextView.setVisibility(View.GONE);
      return;
    }
    itemsCountTextView.setText(StringUtil.getItems(getResources(), itemsCount));
    // The count text is shown only when the title is visible. For example, a count that arrives
    // while a term is set stays hidden, because the title was set to GONE.
    if (itemsCountTitleTextView.getVisibility() == View.VISIBLE) {
      itemsCountTextView.setVisibility(View.VISIBLE);
    }
  }

  private void setEmptySubtitleText(@Nullable String searchTerm) {
    // The term, which may be null, is formatted into search_empty_subtitle.
    emptyStateSubtitleTextView.setText(getString(R.string.search_empty_subtitle, searchTerm));
  }

  @Override
  public int recyclerViewId() { return R.id.search_results_recycler_view;}
}
