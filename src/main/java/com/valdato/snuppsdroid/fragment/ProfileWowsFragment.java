/*
 * Lists the items and snuppdates a given user has wowed, in a grid with pull-to-refresh. The
 * PARAM_USER_ID argument selects the UserWows model, and that model's change list feeds a
 * ProfileWowsRecyclerAdapter. The fragment is the adapter's delegate: it opens screens, toggles
 * wows and records analytics for taps. While resumed it listens on the Bus, so a second tap on the
 * wows tab scrolls to the top. It also describes itself to analytics as the WOWS view, and its
 * parent descriptor is set from outside.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ProfileWowsRecyclerAdapter;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveGridLayoutManager;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserWow;
import com.valdato.snuppsdroid.model.UserWows;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.SlidingTabIds;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.WowedStuffViewBinder;
import com.valdato.snuppsdroid.widget.WowButton;
import com.squareup.otto.Subscribe;

import org.apache.commons.text.WordUtils;
import org.jetbrains.annotations.NotNull;

public class ProfileWowsFragment extends BaseRecyclerFragment<UserWows, ProfileWowsRecyclerAdapter>
        implements ProfileWowsRecyclerAdapter.WowsListEventListener, AnalyticsDescriptor {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onCreateView and read later by refresh and by the empty-state text.
     */
    private String userId;
    private Unbinder unbinder;

    private AnalyticsDescriptor parentDescriptor;

    public ProfileWowsFragment() {
    }

    public static ProfileWowsFragment newInstance(Intent intent) {
        final ProfileWowsFragment fragment = new ProfileWowsFragment();
        fragment.setArguments(intent.getExtras());
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.profile_content_fragment, container, false);

        // Without arguments there is no user id, so the fragment fails at once instead of loading
        // a model for a null id.
        if (getArguments() == null) {
            throw new IllegalStateException("Arguments is required");
        }

        userId = getArguments().getString("PARAM_USER_ID");
        // The model is set before the view exists; the layout is bound later, in onViewCreated.
        setModel(UserWows.get(userId));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(false);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration lasts only from onResume to onPause, so tab events reach this fragment only
        // while it is resumed.
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        Bus.unregister(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        ButtonUtil.invalidateUser(getActivity(), User.get(userId));
    }

    @Subscribe
    public void onSecondTabClick(SlidingTabSecondClickEvent e) {
        // Other tab ids are ignored, so a second tap on another tab does not scroll this list.
        if (e.getId() == SlidingTabIds.PROFILE_WOWS) {
            UiUtil.recyclerViewScrollToTop(recyclerView);
        }
    }

    //region BaseRecyclerFragment

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected BaseChangeList dataSource() {
        return model.getUserWows();
    }

    @Override
    protected ProfileWowsRecyclerAdapter makeAdapter(Context context) {
        final ProfileWowsRecyclerAdapter adapter = new ProfileWowsRecyclerAdapter();

        adapter.setDelegate(this);

        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
        return new ResponsiveGridLayoutManager(recyclerView);
    }

    @Override
    protected CardPaddingDecorator getSpaceDecoration() {
        // The same half-screen padding is passed for both spacing values of the card decorator.
        int defaultSpace = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
        return new CardPaddingDecorator(defaultSpace, defaultSpace, true);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        final Resources res = getResources();

        // Without a total count the title is the plain wows title. With one, it is the plural
        // string for that count, formatted by StringUtil.getNumbers with each word capitalised; a
        // count of 1, for example, picks the singular form.
        if (getModel().getTotalCount() == null) {
            return res.getString(R.string.wows_title);
        } else {
            final int totalCount = getModel().getTotalCount().intValue();
            return WordUtils.capitalize(res.getQuantityString(R.plurals.wow_count_title,
                    totalCount, StringUtil.getNumbers(res, totalCount)));
        }
    }

    @Override
    protected void setEmptyDataViewVisibility() {
        // The empty texts live inside the view, so nothing is done once the view is gone.
        if (getView() == null) {
            return;
        }

        final TextView emptyTitleText = getView().findViewById(R.id.empty_title);
        final TextView emptyMessageText = getView().findViewById(R.id.empty_message);

        emptyTitleText.setText(getString(R.string.wows_empty_title));

        // The owner sees a message of their own; for anyone else the subtitle is filled with that
        // user's name.
        if (User.get(userId).isMe()) {
            emptyMessageText.setText(getString(R.string.user_wows_owner_empty_subtitle));
        } else {
            emptyMessageText.setText(getString(R.string.user_wows_empty_subtitle,
                    User.get(userId).getUserName()));
        }

        // The texts are set before the base class handles visibility, so the empty view never
        // shows stale text.
        super.setEmptyDataViewVisibility();
    }

    @Override
    protected void fillView() {
        super.fillView();

        // The title depends on the model's total count, so it is refreshed on every fill.
        updateFragmentTitle();
    }

    public void setSwipeRefreshLayoutEnabled(boolean enabled) {
        // The layout field is null before binding and after unbind, so the call is ignored then.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    //endregion

    //region ProfileWowsRecyclerAdapter.WowsListEventListener

    @Override
    public void onWowedStuffClick(View view, WowedStuffViewBinder binder) {
        // OPEN is tracked for every tap, even when the wow's type matches no case below.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);

        final UserWow wow = binder.getModel();

        switch (wow.getType()) {
            case USER_WOW_TYPE_SNUPPDATE: {
                // The last argument is false here, while onCommentButtonClick passes true for
                // items.
                ActivityLauncher.launchSnuppdate(getActivity(), (Snuppdate) wow.getModel(), false);
                break;
            }
            case USER_WOW_TYPE_ITEM: {
                ActivityLauncher.launchItemContainerSingle(getActivity(), (Item) wow.getModel(), false);
                break;
            }
            default: break;
        }
    }

    @Override
    public void onWowButtonClick(WowButton wowButton, WowedStuffViewBinder binder) {
        final UserWow wow = binder.getModel();
        // Stays false for types with no case below, so nothing is tracked for them.
        boolean wowed = false;

        switch (wow.getType()) {
            case USER_WOW_TYPE_ITEM: {
                final Item item = (Item) wow.getModel();
                // The wowed state is read before the click handler runs. A WOW is tracked only
                // when this state was false, as the click then wows.
                wowed = !item.getWows().getWowed();
                ButtonUtil.handleWowItemButtonClick(wowButton, item);
                break;
            }
            case USER_WOW_TYPE_SNUPPDATE: {
                final Snuppdate snuppdate = (Snuppdate) wow.getModel();
                wowed = !snuppdate.getWows().getWowed();
                ButtonUtil.handleWowSnuppdateButtonClick(wowButton, snuppdate);
                break;
            }
            default: break;
        }

        // Example: tapping an item that is not yet wowed sets wowed to true and logs a WOW, while
        // tapping an already wowed item logs nothing.
        if (wowed) {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, binder);
        }
    }

    @Override
    public void onCommentButtonClick(WowedStuffViewBinder binder) {
        // COMMENT is tracked before the type check, so it is logged even for types that open
        // nothing.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, binder);

        final UserWow wow = binder.getModel();

        switch (wow.getType()) {
            case USER_WOW_TYPE_SNUPPDATE: {
                final Snuppdate snuppdate = (Snuppdate) wow.getModel();
                ActivityLauncher.launchSnuppdateContainerNoItem(getActivity(), snuppdate);
                break;
            }
            case USER_WOW_TYPE_ITEM: {
                final Item item = (Item) wow.getModel();
                // Passing true here, against false in onWowedStuffClick, is the only difference
                // between opening an item to comment and opening it to view.
                ActivityLauncher.launchItemContainerSingle(getActivity(), item, true);
                break;
            }
            default: break;
        }
    }

    //endregion

    //region AnalyticsDescriptor

    @Override
    @NotNull
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.WOWS;
    }

    @Override
    @Nullable
    public Base57Model getBase57Model() {
        // No Base57Model describes this view.
        return null;
    }

    @Override
    public long getDescriptorId() {
        // The id comes from the UserWows model, so this is valid only after onCreateView has set
        // it.
        return getModel().getModelId();
    }

    @Override
    public int getViewItemId() {
        // The recycler view's resource id also serves as the view item id.
        return this.recyclerViewId();
    }

    @Override
    @Nullable
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
        this.parentDescriptor = analyticsDescriptor;
    }

    @Override
    @Nullable
    public AnalyticsDescriptor[] getSubDescriptors() {
        // This view has no child descriptors.
        return null;
    }

    //endregion
}
