/*
 * Lists users matching a people-search filter in a recycler, with the rows held by a
 * UsersLookupProvider rather than by a model. The provider's user list is the data source. While
 * the fragment is resumed, people-type filter events arrive over the bus and go straight to the
 * provider. fillView starts the provider with a null query. setExclusions passes only the User
 * entries of the given set on to the provider. The listener reaches the adapter either when it is
 * set or when the adapter is built.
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
import com.valdato.snuppsdroid.helper.UsersLookupProvider;
import com.valdato.snuppsdroid.listener.SnuppdateSearchListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserCollection;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class SnuppdateSearchUsersRecyclerFragment
      extends BaseRecyclerFragment<UserCollection, SnuppdateTagSearchRecyclerAdapter>
{
  private Unbinder unbinder;

  @BindView(R.id.empty_state) TextView emptyStateTextView;

  /**
   * Built with false for its single constructor flag; it holds the user list and the excluded
   * users, and receives every query through filterWithQuery.
   */
  private UsersLookupProvider provider = new UsersLookupProvider(false);

  private SnuppdateSearchListener listener;

  public static SnuppdateSearchUsersRecyclerFragment newInstance()
  {
    return new SnuppdateSearchUsersRecyclerFragment();
  }

  public SnuppdateSearchListener getListener()
  {
    return listener;
  }

  public void setListener(SnuppdateSearchListener listener)
  {
    this.listener = listener;
    if (adapter != null)
    {
      adapter.setListener(listener);
    }
  }

  /**
   * Keeps only User entries, in the order the incoming HashSet yields them. For example, {User a,
   * Item x, User b} becomes [a, b] in that set's iteration order. The new set is sized to the
   * input count as an upper bound.
   */
  public void setExclusions(HashSet<Model> exclusions)
  {
    LinkedHashSet<User> excludedUsers = new LinkedHashSet<>(exclusions.size());
    for (Model model: exclusions)
    {
      if (model instanceof User)
      {
        excludedUsers.add((User) model);
      }
    }
    provider.setExcludedUsers(excludedUsers);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_snuppdate_search_recycler, container, false);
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

    // Registration lasts only from onResume to onPause, so changeFilter runs only in that window.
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
    if (event.getType() == SnuppdateTagSearchRecyclerAdapter.TagSearchType.SEARCH_PEOPLE)
    {
      // The query goes to the provider; unlike the items fragment, no new model is made or
      // installed.
      provider.filterWithQuery(event.getFilter());
    }
  }

  @Override
  protected void fillView()
  {
    super.fillView();

    // Runs after the base fillView has filled the view, sending the provider a null query before
    // any filter event has set one.
    provider.filterWithQuery(null);
  }

  @Override
  protected SnuppdateTagSearchRecyclerAdapter makeAdapter(Context context)
  {
    SnuppdateTagSearchRecyclerAdapter adapter =
          new SnuppdateTagSearchRecyclerAdapter(SnuppdateTagSearchRecyclerAdapter.TagSearchType.SEARCH_PEOPLE);
    adapter.setListener(listener);
    return adapter;
  }

  @Override
  protected BaseChangeList dataSource()
  {
    // The adapter's rows come from the provider's user list rather than from a model's items.
    return provider.getUsers();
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
    // Updates the empty-state text only while resumed, the same as in the items fragment, but with
    // a users message.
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
      emptyStateTextView.setText(R.string.user_following_owner_empty_subtitle);
      emptyStateTextView.setVisibility(View.VISIBLE);
    }
  }
}
