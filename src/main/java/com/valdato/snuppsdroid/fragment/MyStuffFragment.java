/*
 * Shows the signed-in user's home list: a header with avatar and search bar, a recycler of
 * unshelved items, snuppdates and shelves, a welcome nagger for users with no items, and a
 * floating add button. onViewCreated builds a ModelContainer from per-user models and binds the
 * views. onResume registers on the event bus and may open a delayed create-shelf sheet, which
 * onPause cancels and re-arms. onRefresh picks one of three paths: create template shelves from
 * the user's interests, load shelves that were not ready at start, or run the base refresh. The
 * shelves field stays null until shelves are known to be loaded, and several methods check it
 * before using it.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.HomeActivity;
import com.valdato.snuppsdroid.adapter.MyStuffRecyclerAdapter;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveGridLayoutManager;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.dialog.AddSelectorDialog;
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent;
import com.valdato.snuppsdroid.infrastructure.SortDirection;
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences;
import com.valdato.snuppsdroid.infrastructure.ui.AutoExpandAppBarLayoutListener;
import com.valdato.snuppsdroid.infrastructure.ui.DisableWhileScrollingListener;
import com.valdato.snuppsdroid.infrastructure.ui.GenericRestListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ItemsUnshelved;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.MyStuffSortType;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.model.TemplateShelves;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserInterests;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.presentation.shelf.CreateShelfBottomSheet;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.CreateShelfCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.SnuppdatesCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.UnshelvedItemsViewBinder;
import com.valdato.snuppsdroid.widget.Nagger;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.SearchBarLayout;
import com.valdato.snuppsdroid.widget.SearchBarSortOption;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

public final class MyStuffFragment
        extends BaseRecyclerFragment<ModelContainer, MyStuffRecyclerAdapter>
        implements MyStuffRecyclerAdapter.MyStuffEventListener{

    // arguments
    private static final String PARAM_CREATE_SHELF = "PARAM_CREATE_SHELF";

    /**
     * The flag travels in the arguments bundle. onViewCreated reads it and onResume consumes it,
     * so the create-shelf sheet opens once after the view appears.
     */
    public static MyStuffFragment newInstance(boolean launchCreateShelf) {
        MyStuffFragment fragment = new MyStuffFragment();
        final Bundle args = new Bundle();
        args.putBoolean(PARAM_CREATE_SHELF, launchCreateShelf);
        fragment.setArguments(args);
        return fragment;
    }

    // views
    @BindView(R.id.header_container) AppBarLayout headerContainer;
    @BindView(R.id.user_avatar) RoundImageView userAvatar;
    @BindView(R.id.search_bar) SearchBarLayout searchBar;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.add_selector) FloatingActionButton addSelectorButton;
    @BindView(R.id.welcome_nagger) Nagger welcomeNagger;
    private Unbinder unbinder;

    // models
    private User currentUser;
    /**
     * This is null until the user's shelves are loaded, either at view creation or through
     * refreshUserShelves. onRefresh uses null to decide it must load them, and the nagger and
     * shelf-created paths skip work while it is null.
     */
    @Nullable
    private Shelves shelves;
    private ItemsUnshelved unshelvedItems;

    // fields
    private SearchBarSortOption<MyStuffSortType> selectedSortOption;
    /**
     * This is set from the arguments and cleared by onResume once the sheet is scheduled. onPause
     * sets it back to true if the scheduled launch had not run yet.
     */
    private boolean isLaunchCreateShelf = false;
    /**
     * This is non-null only while a delayed launch is posted on the root view. onPause uses it to
     * cancel that launch.
     */
    @Nullable
    private Runnable pendingCreateShelfLaunch;

    // #########################################
    // # Lifecycle
    // #########################################

    @Nullable
    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_stuff_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the key is absent, the current value (false) is kept.
            isLaunchCreateShelf = bundle.getBoolean(PARAM_CREATE_SHELF, isLaunchCreateShelf);
        }

        // models
        currentUser = User.getMe();
        final String userId = currentUser.getUserId();
        unshelvedItems = ItemsUnshelved.get(userId);
        // The shelves join the container only when already loaded. Otherwise shelves stays null
        // and the next onRefresh fetches them through refreshUserShelves.
        final Shelves newShelves = Shelves.get(userId);
        final Snuppdates userSnuppdates = Snuppdates.get(userId);
        final ModelContainer container =
                new ModelContainer(currentUser, unshelvedItems, userSnuppdates);

        if (newShelves.isLoaded()) {
            shelves = newShelves;
            container.add(newShelves);
        }

        setModel(container);

        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // This also sets the default MANUAL sort option that makeAdapter reads.
        initializeView();

        enableAnalytics(AnalyticsViewName.MY_STUFF);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Bus events are received only between onResume and onPause, where the registration is
        // undone.
        Bus.register(this);

        showAddSelector();

        if (isLaunchCreateShelf) {
            final View rootView = getView();
            // With no root view the sheet opens immediately. Otherwise it is posted to run 1000 ms
            // later on that view.
            if (rootView == null) {
                launchCreateShelfDialog();
            }
            else {
                pendingCreateShelfLaunch = () -> {
                    // The runnable clears its own reference first, so an onPause after it ran does
                    // not re-arm another launch.
                    pendingCreateShelfLaunch = null;
                    launchCreateShelfDialog();
                };
                rootView.postDelayed(pendingCreateShelfLaunch, 1000);
            }
            // The flag is cleared so later resumes do not reopen the sheet, unless onPause
            // restores it because the launch never ran.
            isLaunchCreateShelf = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Bus.unregister(this);

        // A create-shelf sheet still waiting to open is cancelled and retried on the next resume.
        if (pendingCreateShelfLaunch != null) {
            final View rootView = getView();
            if (rootView != null) {
                rootView.removeCallbacks(pendingCreateShelfLaunch);
            }
            pendingCreateShelfLaunch = null;
            isLaunchCreateShelf = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This nulls the bound views. The unbinder throws if it is asked to unbind twice.
        unbinder.unbind();
    }

    // #########################################
    // # Event Bus
    // #########################################

    /**
     * Scrolls the list back to the top when the "MyStuff" tab is clicked again.
     */
    @Subscribe
    public void onSecondTabClick(SlidingTabSecondClickEvent event) {
        // Second clicks on any other tab are ignored.
        if (event.getId() == HomeActivity.Tab.MY_STUFF.getId())
            UiUtil.recyclerViewScrollToTop(recyclerView);
    }

    @OnClick(R.id.add_selector)
    public void onAddSelectorClicked(final View view) {

        // Clicks arriving while the fragment is not resumed are dropped, so the dialog is never
        // shown on a paused fragment.
        if (!isResumed()) return;

        final AddSelectorDialog dialog = new AddSelectorDialog();

        dialog.setOptionClickListener(this::onSelectorOptionSelected);
        dialog.show(getFragmentManager(), dialog.getClass().getName());

        // The button is hidden at once while the dialog is up. Only the CANCEL option brings it
        // back; after other options it returns on the next onResume.
        hideAddSelector(false);
    }

    /**
     * MyStuffRecyclerAdapter.MyStuffEventListener
     */
    public void onUnshelvedItemsClicked(final View view, final UnshelvedItemsViewBinder viewBinder) {
        final Context context = view.getContext();
        ActivityLauncher.launchItemsListUnshelved(context);
    }

    /**
     * MyStuffRecyclerAdapter.MyStuffEventListener
     */
    public void onShelfClicked(final View view, final ShelfCardViewBinder viewBinder) {
        // The open interaction is tracked before the shelf screen is launched.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);

        final Context context = view.getContext();
        final Shelf shelf = viewBinder.getModel();
        ActivityLauncher.launchShelfContainerShelves(context, shelf, false);
    }

    /**
     * MyStuffRecyclerAdapter.MyStuffEventListener
     */
    public void onSnuppdatesClicked(final View view, final SnuppdatesCardViewBinder viewBinder) {
        ActivityLauncher.launchUserSnuppdateList(getContext(), currentUser.getUserId());
    }

    /**
     * MyStuffRecyclerAdapter.MyStuffEventListener
     */
    public void onCreateShelf(final View view, final CreateShelfCardViewBinder viewBinder) {
        launchCreateShelfDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored entirely, including the unshelved-items refresh below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case Params.REQUEST_CAMERA_COMPLETE: {
                // Unshelved items are reset and refreshed before the intent is checked, so they
                // reload even when no data comes back.
                unshelvedItems.resetPartialAndStale();
                unshelvedItems.refresh();
                if (data == null) return;
                // When the camera flow returns a shelf id, that shelf is opened straight away.
                String selectedShelfId = data.getStringExtra("PARAM_SHELF_ID");
                if (selectedShelfId != null) {
                    Shelf shelf = Shelf.get(currentUser.getUserId(), selectedShelfId);
                    ActivityLauncher.launchShelfContainerShelves(getContext(), shelf, false);
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh(Model model) {
        // Refreshes requested while the fragment is not resumed are dropped.
        if (!isResumed()) return;
        // A per-user preference flag takes priority. For example, a user with the flag set
        // triggers an interests refresh, then onRefreshSuccess saves template shelves, then
        // onSuccess clears the flag and loads shelves. Without the flag, unloaded shelves are
        // fetched directly, and only loaded shelves go through the base refresh.
        if (shouldCreateTemplateShelves()) {
            UserInterests.get(currentUser.getUserId())
                    .refreshAssured(new UserInterestsRefreshListener(this));
        }
        else if (shelves == null) {
            refreshUserShelves();
        }
        else {
            super.onRefresh(model);
        }
    }

    /**
     * This handles both the interests refresh and the template-shelf save, chaining one into the
     * other. It holds the fragment weakly so pending callbacks do not keep it alive, and every
     * success callback does nothing once the fragment is gone or no longer resumed. Failures only
     * log, and the preference flag stays set, so the next onRefresh tries again.
     */
    static class UserInterestsRefreshListener implements RestListener, RefreshAssuredListener {

        private final WeakReference<MyStuffFragment> parentReference;

        UserInterestsRefreshListener(MyStuffFragment parent) {
            this.parentReference = new WeakReference<>(parent);
        }

        // #########################################
        // # Save RestListener
        // #########################################

        @Override
        public void onSuccess(UpdateRecord record) {
            final MyStuffFragment parent = parentReference.get();
            if (parent == null || !parent.isResumed()) {
                return;
            }
            refreshUserShelves(parent);
        }

        @Override
        public void onFailure(UpdateRecord record) {
            LogUtil.error("Unable to save template shelves.");
        }

        // #########################################
        // # Refresh RefreshAssuredListener
        // #########################################

        @Override
        public void onRefreshSuccess(RestAPIRecord data) {
            final MyStuffFragment parent = parentReference.get();
            if (parent == null || !parent.isResumed()) {
                return;
            }
            createTemplateShelves(parent);
        }

        @Override
        public void onRefreshFailure(RestResponse response) {
            LogUtil.error("Unable to refresh user interests.");
        }

        // #########################################
        // # Helpers
        // #########################################

        private void refreshUserShelves(@NonNull MyStuffFragment parent) {
            // The flag is removed only after the save succeeded, so template shelves are not
            // created a second time.
            new UserSharedPreferences(parent.getContext(), parent.currentUser)
                    .remove("CREATE_TEMPLATE_SHELVES");
            parent.refreshUserShelves();
        }

        private void createTemplateShelves(@NonNull MyStuffFragment parent) {
            final User currentUser = parent.currentUser;
            UserInterests interests =
                    UserInterests.get(currentUser.getUserId());
            // Passing this listener routes the save result back into onSuccess or onFailure above.
            TemplateShelves.create(parent.getContext(), interests.getInterests()).save(this);
        }
    }

    // #########################################
    // # View
    // #########################################

    @OnClick(R.id.user_avatar)
    final void onUserAvatarClicked() {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, currentUser);
        ActivityLauncher.launchProfile(getActivity(), User.getMe());
    }

    // #########################################
    // # Recycler View
    // # START
    // #########################################

    @Override
    protected final int recyclerViewId() {
        // This id tells the base class which view in the layout is the list.
        return R.id.recycler_view;
    }

    @Override
    protected final BaseChangeList dataSource() {
        // The list rows come from the current ModelContainer, which refreshUserShelves replaces
        // once shelves load.
        return getModel().toDataSource();
    }

    @Override
    protected final RecyclerView.ItemDecoration getSpaceDecoration() {
        // The same 16 dp gap, converted to pixels, is used for both vertical insets.
        final int verticalSpaceHeight = DisplayUtil.dpToPx(getContext(), 16);
        return new SectionAwareInsetDecoration(0, verticalSpaceHeight, verticalSpaceHeight);
    }

    @Override
    protected final RecyclerView.LayoutManager makeLayoutManager(Context context) {
        return new ResponsiveGridLayoutManager(recyclerView, UnshelvedItemsViewBinder.class );
    }

    @Override
    protected final void fillView() {
        super.fillView();

        // The adapter is reloaded before the nagger check, so both reflect the same model state.
        adapter.reloadData();
        updateWelcomeNaggerVisibility();
    }

    @Override
    protected final MyStuffRecyclerAdapter makeAdapter(Context context) {
        // The fragment serves as the adapter's MyStuffEventListener, receiving the card click
        // callbacks below.
        final MyStuffRecyclerAdapter recyclerAdapter = new MyStuffRecyclerAdapter(this, recyclerView);

        recyclerAdapter.setEndDragDropListener(this::onDragShelfEnded);
        recyclerAdapter.setOnDragListener(this::onDragShelfStarted);
        // Drag-drop is allowed only under MANUAL sort. selectedSortOption must already be set by
        // initializeView, or this line fails on null.
        recyclerAdapter.setDragDropAllowed(selectedSortOption.is(MyStuffSortType.MANUAL));
        return recyclerAdapter;
    }

    // #########################################
    // # Recycler View
    // # END
    // #########################################

    // #########################################
    // # Inner Views
    // #########################################

    private void refreshUserShelves() {
        // Shelves are taken and installed whether or not they are loaded yet, and the adapter is
        // pointed at the new container's data source.
        final String userId = currentUser.getUserId();
        shelves = Shelves.get(userId);
        final Snuppdates userSnuppdates = Snuppdates.get(userId);
        setModel(
                new ModelContainer(currentUser, unshelvedItems, userSnuppdates, shelves));
        adapter.setDataSource(dataSource());
    }

    private boolean shouldCreateTemplateShelves() {
        // The flag is stored per user and defaults to false when it was never written.
        return new UserSharedPreferences(getContext(), this.currentUser)
                .getBoolean("CREATE_TEMPLATE_SHELVES", false);
    }

    private void updateWelcomeNaggerVisibility() {

        Shelves userShelves = shelves;
        ItemsUnshelved unshelvedItems = this.unshelvedItems;

        // Nothing changes while data is partial, so the nagger doesn't flash before the data has
        // loaded; shelves stay null until they have loaded.
        if (userShelves == null || userShelves.isPartial() || unshelvedItems.isPartial()) return;

        // The welcome nagger is hidden as soon as there is any unshelved item or any shelf with at
        // least one item. For example, 0 unshelved items and two empty shelves show the nagger and
        // hide the search bar.
        if (unshelvedItems.getSize() > 0 || IterableUtil.any(
                                        userShelves.getShelves(),
                                        shelf -> shelf.getItems().size() > 0)) {

            welcomeNagger.setVisibility(View.GONE);
            searchBar.setVisibility(View.VISIBLE);
        }
        else {
            // The title string is formatted with the user's given name, falling back to the user
            // name.
            String titlePattern = getResources().getString(
                    R.string.shelves_welcome_alert_title,
                    currentUser.getGivenNameOrUserName());

            welcomeNagger.setTitle(titlePattern);
            welcomeNagger.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
        }
    }

    /**
     * While a shelf is dragged, the add button slides out and is disabled.
     */
    private void onDragShelfStarted() {
        hideAddSelector(true);
    }

    /**
     * When a drag ends, the new shelf order is saved, the add button slides back in, and the list
     * is reloaded.
     */
    private void onDragShelfEnded() {
        shelves.save(new GenericRestListener(this));
        showAddSelector();
        adapter.reloadData();
    }

    /**
     * Two options are built, MANUAL and TITLE ascending, and only the one matching the current
     * selection is marked selected. MANUAL is assumed when nothing is selected yet.
     */
    private SearchBarSortOption[] getSearchBarSortOptions() {
        final MyStuffSortType selectedValue = this.selectedSortOption != null
                ? this.selectedSortOption.getValue()
                : MyStuffSortType.MANUAL;
        return new SearchBarSortOption[] {
                new SearchBarSortOption<>(
                        R.string.sort_manual_title, MyStuffSortType.MANUAL, SortDirection.NONE,
                        selectedValue == MyStuffSortType.MANUAL),
                new SearchBarSortOption<>(
                        R.string.sort_title_title, MyStuffSortType.TITLE, SortDirection.ASCENDING,
                        selectedValue == MyStuffSortType.TITLE),
                null,
        };
    }

    /**
     * Each option chosen in the add dialog leads to its launcher. CANCEL re-shows the add button
     * that onAddSelectorClicked hid.
     */
    private void onSelectorOptionSelected(AddSelectorDialog.OptionType type) {
        switch (type) {
            case ADD_ITEM:
                ActivityLauncher.launchAddItem(getActivity(), this, null);
                return;
            case ADD_MULTIPLE_ITEM:
                return;
            case CAPTURE_SNUPPDATE:
                ActivityLauncher.launchSnuppdateCapture(this, getActivity());
                break;
            case CREATE_SHELF:
                launchCreateShelfDialog();
                break;
            case CANCEL:
                showAddSelector();
                break;
        }
    }

    /**
     * The sheet is shown in the child fragment manager, and a created shelf is passed to
     * onShelfCreated.
     */
    private void launchCreateShelfDialog() {
        final CreateShelfBottomSheet dialog = CreateShelfBottomSheet.newInstance();
        dialog.setDoneConsumer(this::onShelfCreated);
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    /**
     * A shelf created before shelves have loaded is not added to the local list. It appears once
     * shelves are fetched.
     */
    private void onShelfCreated(Shelf shelf) {
        if (shelves == null) {
            return;
        }
        shelves.add(shelf);
        adapter.reloadData();
    }

    /**
     * This runs right after binding in onViewCreated, so all bound views are present here.
     */
    private void initializeView() {

        userAvatar.setModel(currentUser.getAvatar());

        // Scrolling the list can expand the app bar and disable the add button while the list
        // moves.
        recyclerView.addOnScrollListener(new AutoExpandAppBarLayoutListener(headerContainer));
        recyclerView.addOnScrollListener(new DisableWhileScrollingListener(addSelectorButton));

        searchBar.setOnSearchBoxClickedListener(this::onSearchBarClicked);

        // default sort option
        selectedSortOption = new SearchBarSortOption<>(
                R.string.sort_manual_title, MyStuffSortType.MANUAL, SortDirection.NONE, true);
    }

    /**
     * This stores the new sort and turns drag-drop on only for MANUAL, keeping the adapter in line
     * with makeAdapter's rule.
     */
    @SuppressWarnings("unused")
    private void onSortOptionChanged(SearchBarSortOption<MyStuffSortType> searchBarSortOption) {

        this.selectedSortOption = searchBarSortOption;

        adapter.setDragDropAllowed(this.selectedSortOption.is(MyStuffSortType.MANUAL));

        trackSortOptionClickEvents(searchBarSortOption);
    }

    private void onSearchBarClicked(View view) {
        ActivityLauncher.launchSearchActivity(view.getContext(), SearchType.MY_STUFF, null);
    }

    /**
     * Without animation the button is hidden at once. With animation it is disabled first, so it
     * cannot be clicked mid-slide, and it is set to GONE only when the slide ends.
     */
    private void hideAddSelector(boolean animate) {
        if (!animate) {
            addSelectorButton.setVisibility(View.GONE);
            return;
        }

        addSelectorButton.setEnabled(false);

        final Animation animation =
                AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);

        // Fill-after keeps the button in its slid-out position once the animation stops.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                addSelectorButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        addSelectorButton.startAnimation(animation);
    }

    private void showAddSelector() {

        // This returns early when the views are not bound, such as after onDestroyView has unbound
        // them.
        if (addSelectorButton == null) return;

        final Animation animation =
                AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);

        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button becomes visible as the slide starts but is enabled only at the end,
                // so it cannot be clicked while moving.
                addSelectorButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addSelectorButton.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        addSelectorButton.startAnimation(animation);
    }


    private void trackSortOptionClickEvents(SearchBarSortOption<MyStuffSortType> searchBarSortOption) {
    }
}
