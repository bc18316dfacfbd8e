/*
 * Shows the items that SearchItems.getMine returns for the current filter, with privacy type ALL,
 * in a recycler list. The view starts on the model for an empty query. While resumed, the fragment
 * listens on the bus for items-type filter events and installs a freshly reset model for each new
 * filter. On every refresh the adapter gets the model's items with any Item from the exclusion set
 * removed. The empty-state text follows the base class's emptyState flag. setExclusions must run
 * before the first refresh reaches getFilteredDataSource, because that method loops over the set
 * directly.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SnuppdateTagSearchRecyclerAdapter;
import com.valdato.snuppsdroid.event.NewFilterEvent;
import com.valdato.snuppsdroid.listener.SnuppdateSearchListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.SearchItems;
import com.valdato.snuppsdroid.model.SearchPrivacyType;
import com.squareup.otto.Subscribe;

import java.util.Set;

public class SnuppdateSearchItemsRecyclerFragment
      extends BaseRecyclerFragment<SearchItems, SnuppdateTagSearchRecyclerAdapter>
{
  private Unbinder unbinder;
  /**
   * Holds the last filter taken from a matching NewFilterEvent, and stays null until the first
   * such event arrives.
   */
  private String filter;

  @BindView(R.id.empty_state) TextView emptyStateTextView;

  /**
   * Lists the models to hide from the list; only the Item entries in it have any effect, and only
   * in getFilteredDataSource.
   */
  private Set<Model> exclusions;
  private SnuppdateSearchListener listener;

  public SnuppdateSearchListener getListener()
  {
    return listener;
  }

  /**
   * Pushes the listener to the adapter if it already exists; otherwise makeAdapter reads the
   * stored field, so the listener arrives whichever of the two happens first.
   */
  public void setListener(SnuppdateSearchListener listener)
  {
    this.listener = listener;
    if (adapter != null)
    {
      adapter.setListener(listener);
    }
  }

  public void setExclusions(Set<Model> exclusions)
  {
    this.exclusions = exclusions;
  }

  public static SnuppdateSearchItemsRecyclerFragment newInstance()
  {
    return new SnuppdateSearchItemsRecyclerFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_snuppdate_search_recycler, container, false);

    // start with the model for an empty query
    setModel(SearchItems.getMine("", SearchPrivacyType.ALL));

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    setHasOptionsMenu(false);
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();

    unbinder.unbind();
  }

  @Override
  public void onResume()
  {
    super.onResume();

    // Paired with the unregister in onPause, so changeFilter receives events only between onResume
    // and onPause.
    Bus.register(this);
  }

  @Override
  public void onPause()
  {
    super.onPause();

    Bus.unregister(this);
  }

  @Subscribe
  public void changeFilter(NewFilterEvent event)
  {
    // Both search fragments subscribe to the same event class, so this type check makes each event
    // change only the list it belongs to.
    if (event.getType() == SnuppdateTagSearchRecyclerAdapter.TagSearchType.SEARCH_ITEMS)
    {
      filter = event.getFilter();

      // switch to a freshly reset model for the new filter
      SearchItems searchModel = SearchItems.getMine(filter, SearchPrivacyType.ALL);
      // Clears the partial and stale markers on the chosen model before setModel installs it, so
      // the swap does not carry those flags over.
      searchModel.resetPartialAndStale();
      setModel(searchModel);
    }
  }

  @Override public void onRefresh(@Nullable Model model)
  {
    super.onRefresh(model);

    // Refreshes that arrive while the fragment is not resumed leave the adapter's current rows
    // untouched.
    if (isResumed())
    {
      // hand the filtered model items to the adapter
      adapter.setDataSource(getFilteredDataSource());
    }
  }

  @Override
  protected SnuppdateTagSearchRecyclerAdapter makeAdapter(Context context)
  {
    // The adapter is fixed to the items search type, the same type changeFilter accepts.
    SnuppdateTagSearchRecyclerAdapter adapter =
          new SnuppdateTagSearchRecyclerAdapter(SnuppdateTagSearchRecyclerAdapter.TagSearchType.SEARCH_ITEMS);
    adapter.setListener(listener);
    return adapter;
  }

  @Override
  protected BaseChangeList dataSource()
  {
    // Serves only as the initial list; the rows the user sees are set later by onRefresh through
    // getFilteredDataSource.
    return new BaseChangeList();
  }

  @Override
  protected CharSequence getFragmentTitle()
  {
    return null;
  }

  @Override
  protected RecyclerView.ItemDecoration getSpaceDecoration()
  {
    return null;
  }

  @Override
  protected int recyclerViewId()
  {
    return R.id.recycler_view;
  }

  @Override
  protected void setEmptyDataViewVisibility()
  {
    // Skips the update when the fragment is not resumed, which also keeps emptyStateTextView from
    // being used after onDestroyView has cleared it.
    if (!isResumed())
    {
      return;
    }

    if (!emptyState)
    {
      emptyStateTextView.setVisibility(View.GONE);
    }
    else
    {
      emptyStateTextView.setText(R.string.items_empty_title);
      emptyStateTextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Removes every Item found in exclusions from the list that getItems returns, then returns that
   * same list. For example, with items A, B, C and exclusions {B, some User}, the adapter receives
   * A, C, and the User is skipped because it is not an Item.
   */
  private BaseChangeList getFilteredDataSource()
  {
    ChangeModelList<Item> items = getModel().getItems();
    for (Model model : exclusions)
    {
      if (model instanceof Item)
      {
        items.remove(model);
      }
    }
    return items;
  }
}
