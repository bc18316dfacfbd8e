/*
 * Runs the bottom-navigation home screen: it swaps one fragment per tab into the container and
 * keeps a badge on the Activity tab in step with the current user's stats. At startup the tab
 * comes from the launch intent or from the saved per-user preference. The activity then selects
 * that tab, installs the selection listener and loads the tab's fragment. Later selections go
 * through onSelectedTabChanged into the private switchTab, which records and saves the tab,
 * refreshes the badge and replaces the fragment under a back-stack tag equal to the tab's name.
 * Back presses read that tag to restore the previous tab, and Otto bus events and Stats callbacks
 * both end in badge updates.
 */
package com.valdato.snuppsdroid.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.ScreenEventTrackable;
import com.valdato.snuppsdroid.event.NewMessageEvent;
import com.valdato.snuppsdroid.event.NewNotificationEvent;
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent;
import com.valdato.snuppsdroid.event.ThreadActionedEvent;
import com.valdato.snuppsdroid.fragment.ActivityContainerFragment;
import com.valdato.snuppsdroid.fragment.BaseModelFragment;
import com.valdato.snuppsdroid.fragment.MyStuffFragment;
import com.valdato.snuppsdroid.helper.NaggerHelper;
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences;
import com.valdato.snuppsdroid.model.FollowRequests;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Notifications;
import com.valdato.snuppsdroid.model.RefreshListener;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Stats;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.explore.ExploreFragment;
import com.valdato.snuppsdroid.presentation.feed.NewsFragment;
import com.valdato.snuppsdroid.presentation.group.GroupsFragment;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BadgeView;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class HomeActivity extends BaseActivity implements ScreenEventTrackable, RefreshListener {
    /**
     * Preference key holding the enum name of the last tab loaded; getUserPreferredTab turns it
     * back into a Tab with Tab.valueOf.
     */
    private static final String SELECTED_TAB_PREFERENCES_KEY = "SELECTED_TAB";

    /**
     * Tab whose fragment switchTab last loaded; updateNotificationBadge keeps the badge hidden
     * while this is ACTIVITY.
     */
    private Tab currentTab;
    /**
     * Pending options read when the next MY_STUFF or ACTIVITY fragment is built; -1 for
     * initialActivityTab means no sub-tab was requested.
     */
    private boolean isLaunchCreateShelf;
    private int initialActivityTab = -1;
    /**
     * Gate for fragment commits: initializeView and onResumeFragments set it to true and onPause
     * sets it to false, so switchTab does nothing while the activity is paused.
     */
    private boolean allowFragmentTransaction = false;
    /**
     * Current user's Stats; it supplies the notification and unactioned-thread counts for the
     * badge and calls onRefresh while this activity is registered as its listener.
     */
    private Stats model;
    /**
     * Created lazily in getUserPreferredTab; saveAsUserPreferredTab uses it and relies on that
     * having run first.
     */
    @Nullable
    private UserSharedPreferences preferences;
    private BadgeView notificationBadge;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;

    @Override
    public void onStart() {
        super.onStart();

        // Registration is tied to onStart/onStop, so the @Subscribe handlers receive bus events
        // only while the activity is started.
        Bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        Bus.unregister(this);
    }

    @Override
    public void onRefresh(Model sender) {
        updateNotificationBadge();
    }

    @Subscribe
    public void onThreadActionedEvent(@NonNull ThreadActionedEvent event) {
        updateNotificationBadge();
    }

    @Override
    public String getScreenName() {

        // The name comes from the navigation view's selected item, not from currentTab; an id with
        // no case here throws.
        switch (bottomNavigation.getSelectedItemId()) {
            case R.id.tab_activity:
                return "Activity";
            case R.id.tab_explore:
                return "Explore";
            case R.id.tab_feed:
                return "Feed";
            case R.id.tab_my_stuff:
                return "My Stuff";
            case R.id.tab_groups:
                return "Groups";
            default:
                throw new IllegalStateException(String.format(Locale.US, "Unable to find any screen names for tab id '%s'.", bottomNavigation.getSelectedItemId()));
        }
    }
    @Subscribe
    public void onNewNotificationEvent(@NonNull NewNotificationEvent event) {
        // Both new notifications and new messages lead to refreshStats, which refreshes the Stats
        // model this activity listens to.
        refreshStats();
    }

    /**
     * Override the behaviour when the back button is pressed.
     * If the fragment back-stack holds a previous tab, it is restored;
     * otherwise the activity is finished.
     */
    @Override
    public void onBackPressed() {
        // Any exception while restoring a tab is logged, not rethrown, so a failed restore leaves
        // the activity open.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int fragmentBackStackCount = fragmentManager.getBackStackEntryCount();
            // The first tab loaded in initializeView is itself put on the back stack, so one entry
            // means only the current tab exists and there is nothing earlier to return to.
            if (fragmentBackStackCount <= 1) {
                finish();
            } else {
                // The entry below the top is read before popping, because its name is the tab to
                // restore.
                FragmentManager.BackStackEntry prefFragmentEntry =
                        fragmentManager.getBackStackEntryAt(fragmentBackStackCount - 2);
                // Going to remove the top fragment in the back-stack
                fragmentManager.popBackStackImmediate();
                // Back-stack names are Tab names set in applyFragmentTransition, so valueOf maps
                // them back to a tab.
                Tab prevTab = Tab.valueOf(prefFragmentEntry.getName());
                // Turn off the listener temporarily
                bottomNavigation.setOnNavigationItemSelectedListener(null);
                // With the listener detached, this selection does not pass through
                // onSelectedTabChanged, which would push a new back-stack entry. switchTab with
                // false then loads the tab without adding one.
                bottomNavigation.setSelectedItemId(prevTab.getId());
                switchTab(prevTab, false);
                // turn the event back on again
                bottomNavigation.setOnNavigationItemSelectedListener(item -> onSelectedTabChanged(item));
            }
        } catch (Exception ex) {
            LogUtil.error("Unhandled exception while pressing back button.", ex);
        }
    }

    /***
     * Used to switch tabs from within fragments/activities
     * It's better to use this method if it's an option as it handles saving the fragments
     * in the back-stack.
     * @param tab The tab to switch to.
     * @param extras A bundle with extras, currently the only extras used are:
     *               PARAM_CREATE_SHELF to trigger a create shelf dialog
     *               PARAM_ACTIVITY_TAB for the activity sliding tabs selected position.
     */
    public void switchTab(@NonNull Tab tab, @Nullable Bundle extras) {

        // Extras replace the pending options only when given; with null extras the previous values
        // stay. Only the selection changes here, and the fragment is loaded by the selection
        // listener. For example, passing ACTIVITY with PARAM_ACTIVITY_TAB set to 2 makes that
        // listener build ActivityContainerFragment.newInstance(2).
        if (extras != null) {
            isLaunchCreateShelf = extras.getBoolean("PARAM_CREATE_SHELF", false);
            initialActivityTab = extras.getInt("PARAM_ACTIVITY_TAB", -1);
        }

        bottomNavigation.setSelectedItemId(tab.getId());
    }

    @Subscribe
    public void onNewMessageEvent(@NonNull NewMessageEvent event) {
        refreshStats();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come before initializeView, which uses the bound views. Stats are
        // attached afterwards, so model is still null during initializeView's switchTab and the
        // badge update there returns early.
        super.onCreate(savedInstanceState);

        NaggerHelper.getInstance(getValdatoApplication()).timeUsingThisVersion();

        ButterKnife.bind(this);

        initializeView();
        attachStatsChangeListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is added here and removed in onPause, so Stats refreshes only update the
        // badge while the activity is resumed.
        if (model != null) {
            model.addListener(this);
        }

        NaggerHelper.getInstance(getValdatoApplication()).timeUsingThisVersion();

        updateNotificationBadge();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Once paused, the activity's state may be saved, and committing a fragment transaction
        // after that throws; switchTab stays a no-op until onResumeFragments.
        allowFragmentTransaction = false;

        if (model != null) {
            model.removeListener(this);
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        allowFragmentTransaction = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled: results from adding, capturing or creating a shelf
        // open the new-content flow, and a report shows a confirmation toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Params.REQUEST_ADD_SNUPPDATE:
                case Params.REQUEST_CAMERA_COMPLETE:
                case Params.REQUEST_CREATE_SHELF:
                    onNewStuffCreated(data);
                    break;
                case Params.REQUEST_REPORT:
                    showTickedToast(R.string.title_reported);
                    break;
            }
        }
    }

    private void refreshStats() {

        // Nothing is refreshed while the Activity tab is selected; the badge stays hidden on that
        // tab anyway.
        if (bottomNavigation.getSelectedItemId() == Tab.ACTIVITY.getId()) {
            return;
        }

        if (model != null) {
            model.refresh();
        }

        Notifications notifications = Notifications.get();
        notifications.refresh();

        FollowRequests followRequests = FollowRequests.get();
        followRequests.refresh();

        User.getMe().getSettings().refresh();
    }

    private void initializeView() {
        allowFragmentTransaction = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Turns off the AppBar, Toolbar and BottomNav transparent overlay
            coordinatorLayout.setFitsSystemWindows(true);
        }

        // The saved tab is the default, and MY_STUFF is used when nothing is saved.
        Tab selectedTab = getUserPreferredTab();

        Intent localLaunchIntent = getIntent();

        if (localLaunchIntent != null) {
            // A tab passed by ActivityLauncher overrides the saved tab, for the selection and the
            // fragment loaded below.
            Tab requestedTab = (Tab) localLaunchIntent.getSerializableExtra("PARAM_HOME_TAB");
            if (requestedTab != null) {
                selectedTab = requestedTab;
            }
            // These extras are read whenever an intent exists, so missing extras reset the options
            // to false and -1.
            isLaunchCreateShelf = localLaunchIntent.getBooleanExtra("PARAM_CREATE_SHELF", false);
            initialActivityTab = localLaunchIntent.getIntExtra("PARAM_ACTIVITY_TAB", -1);
        }

        // The selection is set before the listener is installed so that it does not fire
        // onSelectedTabChanged. switchTab then loads the fragment and adds the first back-stack
        // entry.
        bottomNavigation.setSelectedItemId(selectedTab.getId());
        bottomNavigation.setOnNavigationItemSelectedListener(item -> onSelectedTabChanged(item));

        switchTab(selectedTab, true);

        // The badge is anchored to the Activity tab's menu item view, which has the same id as
        // that tab.
        View activityTab = findViewById(Tab.ACTIVITY.getId());
        // Create the notification badge that tracks notification activity
        notificationBadge = new BadgeView(this);
        notificationBadge.setTargetView(activityTab);
        notificationBadge.setMargin(0, 4, 14, 0);
    }

    private void attachStatsChangeListener() {
        // Removing the listener before reassigning avoids leaving this activity registered on an
        // earlier Stats object.
        if (model != null) {
            model.removeListener(this);
        }

        model = User.getMe().getStats();

        model.addListener(this);

        // A refresh is requested only when the Stats report themselves stale; otherwise the cached
        // counts are used.
        if (model.isStale()) {
            model.refresh();
        }
    }

    private boolean onSelectedTabChanged(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // The listener runs before the selection changes, so an id equal to the current selection
        // means the shown tab was tapped again. Returning true lets the navigation view mark the
        // item as selected.
        if (bottomNavigation.getSelectedItemId() == itemId) {
            // User is re-selecting the current tab, lets fire off the specific sliding tab event.
            Bus.post(new SlidingTabSecondClickEvent(itemId));
            return true;
        }

        // withId returns NONE for an unknown id, and switchTab's default case throws on NONE.
        Tab tab = Tab.withId(itemId);
        switchTab(tab, true);
        return true;
    }

    @NonNull
    private Tab getUserPreferredTab() {
        String tabName;

        if (preferences == null) {
            preferences = new UserSharedPreferences(getApplicationContext(), User.getMe());
        }

        // A missing preference yields the same MY_STUFF result as an empty or whitespace-only one.
        tabName = preferences.getString(SELECTED_TAB_PREFERENCES_KEY);

        if (StringUtil.isNullOrWhitespace(tabName)) {
            return Tab.MY_STUFF;
        }

        // valueOf throws IllegalArgumentException if the stored string is not a Tab name.
        return Tab.valueOf(tabName);
    }

    private void switchTab(Tab tab, boolean addToBackStack) {
        // When commits are not allowed, the call returns without changing currentTab, the saved
        // tab or the fragment, even though the navigation selection may already show the new tab.
        if (!allowFragmentTransaction) {
            return;
        }
        // The badge is made visible first; the ACTIVITY case hides it, and updateNotificationBadge
        // below sets the final state from the counts and currentTab.
        setNotificationBadgeVisibility(View.VISIBLE);
        BaseModelFragment fragment;

        switch (tab) {
            case FEED:
                fragment = NewsFragment.Companion.newInstance();
                EventUtil.trackScreen(this, AnalyticsViewName.FEED);
                break;
            case EXPLORE:
                fragment = ExploreFragment.newInstance();
                EventUtil.trackScreen(this, AnalyticsViewName.EXPLORE);
                break;
            case ACTIVITY:// hide this notification view is now seen activity
                setNotificationBadgeVisibility(View.INVISIBLE);
                fragment = ActivityContainerFragment.newInstance(initialActivityTab);
                EventUtil.trackScreen(this, AnalyticsViewName.ACTIVITY);
                break;
            case MY_STUFF:
                fragment = MyStuffFragment.newInstance(isLaunchCreateShelf);
                EventUtil.trackScreen(this, AnalyticsViewName.MY_STUFF);
                break;
            case GROUPS:
                fragment = GroupsFragment.newInstance();
                EventUtil.trackScreen(this, AnalyticsViewName.GROUPS);
                break;
            default:
                throw new IllegalStateException("Trying to navigate to a tab that doesn't exist.");
        }

        // currentTab must be set before updateNotificationBadge, which checks it to decide whether
        // the badge is shown.
        currentTab = tab;

        saveAsUserPreferredTab(tab);

        // Lets update the badge after the activity tab is pressed and load the fragment
        updateNotificationBadge();

        applyFragmentTransition(fragment, tab, addToBackStack);
    }

    private void setNotificationBadgeVisibility(int visibility) {
        if (notificationBadge != null) {
            notificationBadge.setVisibility(visibility);
        }
    }

    private void saveAsUserPreferredTab(@NonNull Tab tab) {
        preferences.put(SELECTED_TAB_PREFERENCES_KEY, tab.toString());
    }

    /**
     * If a fragment tagged with this tab's name still exists in the manager, it is reused, and the
     * newly built fragment only contributes its arguments. The merge happens only when both
     * bundles exist. For example, returning to MY_STUFF with isLaunchCreateShelf true copies the
     * new arguments onto the existing MyStuffFragment.
     */
    private void applyFragmentTransition(Fragment fragment, Tab tab, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);

        String tabName = tab.toString();

        Fragment cachedFragment = fragmentManager.findFragmentByTag(tabName);

        if (cachedFragment != null) {
            Bundle cachedFragmentArgs = cachedFragment.getArguments();
            Bundle newFragmentArgs = fragment.getArguments();

            if (cachedFragmentArgs != null && newFragmentArgs != null) {
                cachedFragmentArgs.putAll(newFragmentArgs);
            }

            fragmentTransaction.replace(R.id.container, cachedFragment, tabName);
        } else {
            fragmentTransaction.replace(R.id.container, fragment, tabName);
        }

        if (addToBackStack) {
            // Using the tab name as the back-stack name is what lets onBackPressed recover the
            // Tab.
            fragmentTransaction.addToBackStack(tabName);
        }

        fragmentTransaction.commit();
    }

    /**
     * Example with 2 notifications and 3 unactioned threads: the badge shows 5. With 0 and 3 it
     * shows a single space, which marks activity without a number. With 0 and 0 the text is
     * cleared and the badge is set to GONE.
     */
    private void updateNotificationBadge() {
        if(model == null) {
            return;
        }

        long notificationCount = model.getNotificationCountOrDefault();
        long actionCount = model.getUnactionedThreadCountOrDefault();

        if (notificationCount == 0 && actionCount == 0) {
            notificationBadge.setText(null);
            setNotificationBadgeVisibility(View.GONE);
            return;
        }

        if (notificationCount == 0) {
            notificationBadge.setText(" ");
        }else {
            notificationBadge.setBadgeCount(notificationCount + actionCount);
        }
        // Only show if the activity tab is not selected
        setNotificationBadgeVisibility(currentTab != Tab.ACTIVITY ? View.VISIBLE : View.GONE);
    }

    private boolean canUpdateNotificationBadge() {
        return bottomNavigation.getSelectedItemId() != Tab.ACTIVITY.getId();
    }

    private void onNewStuffCreated(@Nullable Intent intent) {
        if (intent != null) {
            // A returned shelf id opens that shelf of the current user; no id opens the list of
            // unshelved items. With no result data at all, a toast is shown instead.
            String shelfId = intent.getStringExtra("PARAM_SHELF_ID");

            // if shelfId is null, launch unshelved view
            if (shelfId == null) {
                ActivityLauncher.launchItemsListUnshelved(this);
            } else {
                ActivityLauncher.launchShelf(this, Shelf.get(User.getMe().getUserId(), shelfId));
            }
        } else {
            showPostedToast();
        }
    }

    /**
     * The toast uses a custom inflated layout, centred vertically, with the long duration.
     */
    private void showPostedToast() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.toast_posted_layout, null);
        TextView title = layout.findViewById(R.id.title_posted);
        title.setText(R.string.title_added);

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public boolean hasWhiteToolbar() {
        return true;
    }

    /**
     * Each tab is tied to a bottom-navigation menu item id. NONE uses -1, which matches no item
     * and serves as the fallback of withId. Constant names are stored in preferences and used as
     * fragment tags, so renaming a constant makes saved values fail in valueOf.
     */
    public enum Tab {
        NONE(-1),
        FEED(R.id.tab_feed),
        EXPLORE(R.id.tab_explore),
        ACTIVITY(R.id.tab_activity),
        MY_STUFF(R.id.tab_my_stuff),
        GROUPS(R.id.tab_groups);

        private final int id;

        Tab(@IdRes int id) {
            this.id = id;
        }

        /**
         * Linear search over all constants; an id matching none returns NONE rather than null.
         */
        public static Tab withId(@IdRes int id) {
            for (Tab tab : Tab.values()) {
                if (tab.getId() == id) {
                    return tab;
                }
            }

            return Tab.NONE;
        }

        @IdRes
        public final int getId() {
            return id;
        }
    }
}
