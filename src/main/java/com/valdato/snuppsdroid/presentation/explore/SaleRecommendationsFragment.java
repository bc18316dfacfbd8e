/*
 * Shows for-sale item recommendations near a location in a responsive grid, and lets the user
 * change that location with a floating filter button. After the view is created, the fragment asks
 * LocationManager for the last known location. Both success and failure end in
 * onCurrentLocationChanged, which stores the new location in the view model, updates the button
 * subtitle and reloads the items. A location picked in the bottom sheet returns through
 * onActivityResult and takes the same path, or waits in newLocation until onResume if no context
 * is available. The view model is the shared state that dataSource, setModel and the click
 * handlers read.
 */
package com.valdato.snuppsdroid.presentation.explore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveGridLayoutManager;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.RecommendationItems;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.explore.adapter.SaleRecommendationsRecyclerAdapter;
import com.valdato.snuppsdroid.presentation.explore.viewbinder.LocationPickerViewBinder;
import com.valdato.snuppsdroid.presentation.explore.viewmodel.SaleRecommendationsViewModel;
import com.valdato.snuppsdroid.presentation.infrastructure.location.LocationManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;
import com.valdato.snuppsdroid.widget.FloatingActionButton;
import com.valdato.snuppsdroid.widget.LocationPickerBottomSheetDialog;
import com.valdato.snuppsdroid.widget.WowButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SaleRecommendationsFragment extends BaseRecyclerFragment<ModelContainer, SaleRecommendationsRecyclerAdapter>
        implements SaleRecommendationsRecyclerAdapter.EventListener {

    /**
     * Passed to the location picker as the radius it opens with.
     */
    public static final int DEFAULT_RADIUS = 200000;

    @BindView(R.id.filter_button)
    FloatingActionButton filterButton;

    private Unbinder unbinder;

    private SaleRecommendationsViewModel viewModel;

    /**
     * Holds a picker result that arrived while getContext() was null; onResume applies it and then
     * clears it.
     */
    @Nullable
    private Location newLocation;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sale_recommendations_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();
        User user = User.getMe();

        // The view model must exist before requestCurrentLocation runs, because that request reads
        // the current user from it and its callback writes the location into it.
        viewModel = new SaleRecommendationsViewModel(user, null);

        // Binding fills filterButton and wires its click; the returned unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        initializeView();
        // The subscription is handed to composeDisposable rather than dropped, as the @CheckResult
        // on requestCurrentLocation asks.
        composeDisposable(requestCurrentLocation(context));

        enableAnalytics(new AnalyticsDescriptorObject(
                AnalyticsViewName.EXPLORE_FOR_SALE,
                2131427763L + user.getModelId(),
                recyclerViewId(), null));
    }

    @Override
    protected SaleRecommendationsRecyclerAdapter makeAdapter(Context context) {
        return new SaleRecommendationsRecyclerAdapter(this);
    }

    @Override
    public BaseChangeList dataSource() {
        return viewModel.toDataSource();
    }

    @Override
    public void setModel(ModelContainer container) {
        // Once the base class stores the container, the view model's current item list is
        // registered for infinite scroll, so each list set by refreshForSaleItemsRecommendations
        // becomes the one that is paged.
        super.setModel(container);

        registerModelForInfiniteScroll(viewModel.getRecommendationItems());
    }

    @OnClick(R.id.filter_button)
    public void onFilterButtonClicked(View v) {
        Context context = getContext();

        // The picker opens at the current location with DEFAULT_RADIUS, and its choice comes back
        // through onActivityResult under REQUEST_LOCATION_PICKER.
        LocationPickerBottomSheetDialog.show(this, viewModel.getCurrentLocation().getLocation(), DEFAULT_RADIUS);

        EventUtil.trackEvent(context, "Selected Explore For Sale Set Location");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Screen tracking fires only when the page becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            EventUtil.trackScreen(getContext(), AnalyticsViewName.EXPLORE_FOR_SALE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinds with the view, so filterButton is cleared as soon as the view is gone.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onItemClicked(View view, ItemCardViewBinder viewBinder) {
        Item item = viewBinder.getModel();
        Location currentLocation = viewModel.getCurrentLocation().getLocation();

        // Clicks do nothing until a location is known, because the item screen is launched with
        // that location.
        if (currentLocation != null) {
            ActivityLauncher.launchItemContainerSaleRecommendations(getActivity(), item.getUser(), item, currentLocation, false);
        }
    }

    @Override
    public void onItemCommentsButtonClicked(View view, ItemCardViewBinder viewBinder) {
        Item item = viewBinder.getModel();
        Location currentLocation = viewModel.getCurrentLocation().getLocation();

        // Same as onItemClicked, except that true is passed as the last argument instead of false.
        if (currentLocation != null) {
            ActivityLauncher.launchItemContainerSaleRecommendations(getActivity(), item.getUser(), item, currentLocation, true);
        }
    }

    @Override
    public void onItemWowButtonClicked(View view, ItemCardViewBinder viewBinder) {
        WowButton wowButton = (WowButton) view;
        Item item = viewBinder.getModel();
        ButtonUtil.handleWowItemButtonClick(wowButton, item);
        // After the item's wow state is handled, the whole recommendations section is marked as
        // changed so its cards redraw.
        adapter.notifySectionChanged("RECOMMENDATIONS_SECTION");
    }

    @Override
    public void onResume() {
        super.onResume();

        /* Update screen if a new location was picked while the fragment had no context */
        if (newLocation != null) {
            onCurrentLocationChanged(getContext(), newLocation);

            // Cleared so the same location is not applied again on a later resume.
            newLocation = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that were cancelled or not OK are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Intent intent = data;
        Bundle extras = intent.getExtras();

        // A result with no extras carries no location, so nothing changes.
        if (extras == null) {
            return;
        }

        // Only the location picker's result is handled; any other code is ignored.
        if (requestCode == LocationPickerBottomSheetDialog.REQUEST_LOCATION_PICKER) {
            Context context = getContext();
            Location location = LocationUtil.fromBundle(extras);

            // Without a context the location cannot be applied yet, so it is parked in newLocation
            // for onResume.
            if (context != null) {
                onCurrentLocationChanged(context, location);

                newLocation = null;
            } else {
                newLocation = location;
            }
        }
    }

    /**
     * Title of the page
     *
     * @return page title
     */
    @Override
    public CharSequence getFragmentTitle() {
        return getResources().getString(R.string.title_for_sale);
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        Context context = getContext();

        // The same 9 dp value, converted to pixels, is passed as both padding arguments of the
        // decoration.
        int innerPadding = DisplayUtil.dpToPx(context, 9);

        SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(
                innerPadding,
                innerPadding);
        decoration.setAdjustElementWidth(true);
        return decoration;
    }

    @Override
    public RecyclerView.LayoutManager makeLayoutManager(Context context) {
        return new ResponsiveGridLayoutManager(
                recyclerView,
                LocationPickerViewBinder.class);
    }

    @CheckResult
    @NonNull
    private Disposable requestCurrentLocation(@NonNull Context context) {
        // Results are delivered on the main thread so the callbacks can update views and the
        // adapter; success and failure both lead to onCurrentLocationChanged.
        return LocationManager.getLastKnownLocation(context, viewModel.getCurrentUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        location -> onCurrentLocationChanged(context, location),
                        throwable -> onRequestCurrentLocationFailed(context, throwable));
    }

    private void onRequestCurrentLocationFailed(@NonNull Context context, @NonNull Throwable throwable) {
        LogUtil.error("Unable to get last known location.", throwable);
        showErrorToast(R.string.error_default_message);

        // Passing null makes onCurrentLocationChanged fall back to the default location, so the
        // list still loads after the error toast.
        onCurrentLocationChanged(context, null);
    }

    private void onCurrentLocationChanged(@NonNull Context context, @Nullable Location location) {
        if (location == null) {
            location = LocationUtil.getDefaultLocation(context.getResources());
        }

        // If the picker returns the location already shown, equals matches and the method returns
        // before reloading anything; while no location has been set yet (null), it goes ahead.
        Location oldLocation = viewModel.getCurrentLocation().getLocation();

        if (oldLocation != null) {
            if (oldLocation.equals(location)) {
                return;
            }
        }

        viewModel.setCurrentLocation(context, location);
        // filterButton is null once onDestroyView has unbound it, so a late location callback only
        // skips the subtitle update.
        if (filterButton != null) {
            filterButton.setSubtitleText(LocationUtil.getDisplayName(location));
        }

        refreshForSaleItemsRecommendations(location);
    }

    private void refreshForSaleItemsRecommendations(@NonNull Location location) {
        String userId = viewModel.getCurrentUserId();
        // Items are fetched for the current user id at the new location.
        RecommendationItems itemsRecommendation = RecommendationItems.get(userId, location);

        viewModel.setRecommendationItems(itemsRecommendation);

        // setModel registers the new item list for infinite scroll again, and the adapter then
        // receives the fresh data source built from the same view model.
        setModel(viewModel.toModelContainer());
        adapter.setDataSource(viewModel.toDataSource());
    }

    private void initializeView() {
        recyclerView.setItemAnimator(null);
    }

    @Override
    public int recyclerViewId() {
        return R.id.recycler_view;
    }
}
