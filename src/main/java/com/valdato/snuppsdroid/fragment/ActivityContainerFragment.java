/*
 * Hosts three paged screens under one toolbar: an activity feed, the user's notifications and
 * message threads. They live in a ViewPager tied to a TabLayout, and the toolbar shows the current
 * user's avatar and a title. The open page index is kept in pagePosition. It is taken from the
 * creation argument or saved state, updated by the page listener, written back on instance-state
 * save and reapplied in fillView. Bus events received between onStart and onStop refresh
 * notification, follow-request, thread and settings data, and drive badges on the second and third
 * tabs. Reselecting a tab posts a second-click event carrying the id of that page.
 */
package com.valdato.snuppsdroid.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ActivityRecyclerAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.tracker.ExtendedFragmentStatePagerAdapter;
import com.valdato.snuppsdroid.analytics.tracker.FragmentTracker;
import com.valdato.snuppsdroid.event.NewMessageEvent;
import com.valdato.snuppsdroid.event.NewNotificationEvent;
import com.valdato.snuppsdroid.event.NotificationLoadedEvent;
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.FollowRequests;
import com.valdato.snuppsdroid.model.Notifications;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.Stats;
import com.valdato.snuppsdroid.model.Threads;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationUserOfferViewBinder;
import com.valdato.snuppsdroid.presentation.common.AppBarLayoutContentHeightHandler;
import com.valdato.snuppsdroid.presentation.threads.ThreadsFragment;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.SlidingTabIds;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.widget.BadgeView;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.squareup.otto.Subscribe;

/**
 * The Stats model supplies the notification count shown on the second tab's badge.
 */
public class ActivityContainerFragment extends BaseModelFragment<Stats> {

    /**
     * One key serves both the creation arguments and the saved instance state for the page index.
     */
    private static final String PARAM_ACTIVITY_TAB = "PARAM_ACTIVITY_TAB";

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.title_toolbar)
    TextView titleToolbar;
    @BindView(R.id.user_avatar)
    RoundImageView userAvatar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    /**
     * Each listener is created lazily by its getter and then reused, so a recreated view is given
     * the same instance.
     */
    private TabLayout.OnTabSelectedListener tabClickListener;
    private ViewPager.SimpleOnPageChangeListener pageListener;
    private ActivityRecyclerAdapter.ActivityEventClickListener activityEventClickListener;

    private BadgeView notificationBadgeView;
    private BadgeView messageBadgeView;
    /**
     * Recomputed from the thread list by calculateMessageCount each time the message badge is
     * refreshed.
     */
    private int messageCount;
    private PagerAdapter pagerAdapter;
    /**
     * A value of -1 means not yet chosen. The field outlives the fragment's view, so a recreated
     * view reopens on the last page seen.
     */
    Integer pagePosition = -1;
    private Unbinder unbinder;
    private FragmentTracker fragmentTracker;

    /**
     * The position is a page index from 0 to 2; any value that reaches onCreateView as -1 falls
     * back to page 1.
     */
    public static ActivityContainerFragment newInstance(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt(PARAM_ACTIVITY_TAB, position);
        ActivityContainerFragment fragment = new ActivityContainerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments are read only while no page is known yet, so a later view re-creation keeps
        // the page the user swiped to.
        if (pagePosition == -1) {
            pagePosition = arguments != null ? arguments.getInt(PARAM_ACTIVITY_TAB, -1) : -1;
            // -1 means no tab was chosen, so the fragment opens on the second tab.
            if (pagePosition == -1) pagePosition = 1;
        }

        // Saved state wins over the argument; for example, a saved 2 reopens the messages page. It
        // is read with get and a cast, so a missing key yields null and leaves pagePosition as it
        // is.
        if (savedInstanceState != null) {
            Integer pagePositionSaved = (Integer) savedInstanceState.get(PARAM_ACTIVITY_TAB);
            if (pagePositionSaved != null) {
                pagePosition = pagePositionSaved;
            }
        }

        // The model is set before inflation, and only when a current user exists.
        if (User.getMe() != null) {
            setModel(User.getMe().getStats());
        }
        return inflater.inflate(R.layout.activity_container_layout, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the read in onCreateView so the open page survives recreation.
        outState.putInt(PARAM_ACTIVITY_TAB, pagePosition);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede every step below, since each one touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupTitleAvatar();
        setupViewPager();
        // Called after the adapter is set, so tabs are built from the adapter's three page titles.
        tabLayout.setupWithViewPager(viewPager);

        ValdatoTheme.applyTabLayoutTheme(tabLayout);
        tabLayout.addOnTabSelectedListener(getTabClickListener());

        // Attaches a handler, built for a view with bottom navigation, that receives the app bar's
        // offset changes together with the pager.
        appBarLayout.addOnOffsetChangedListener(AppBarLayoutContentHeightHandler.forViewWithBottomNavigation(viewPager));

        // Must follow setupWithViewPager, because the badges attach to the custom views of tabs 1
        // and 2.
        setupBadgeViews();

        // Guarded inside so the tracker and its lifecycle listener are added only once, even when
        // the view is recreated.
        enableAnalytics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the avatar click listener set up by ButterKnife.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds the single cached listener to the pager that the current view owns.
        viewPager.addOnPageChangeListener(getPageListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are active only from onStart to onStop, so events posted while the
        // fragment is stopped are not handled here.
        Bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Bus.unregister(this);
    }

    @OnClick(R.id.user_avatar)
    public void onUserAvatarClick() {
        ActivityLauncher.launchProfile(getContext(), User.getMe());
    }

    /**
     * The badge is redrawn only when the fragment is resumed, but the notification, follow-request
     * and settings data are refreshed in every case.
     */
    @Subscribe
    public void onNewNotificationEvent(NewNotificationEvent event) {
        if (isResumed())
            updateTabBadge();
        Notifications.get().refresh();
        FollowRequests.get().refresh();
        User.getMe().getSettings().refresh();
    }

    /**
     * The message dot is redrawn only when resumed; the threads and settings are refreshed
     * regardless.
     */
    @Subscribe
    public void onNewMessageEvent(NewMessageEvent event) {
        if (isResumed())
            showMessageIndicator();
        Threads.get().refresh();
        User.getMe().getSettings().refresh();
    }

    /**
     * Acts only while the notifications page (index 1) is open. It clears the stored
     * notifications, zeroes the model's count and redraws both badges.
     */
    @Subscribe
    public void onNotificationLoaded(NotificationLoadedEvent event) {
        if (pagePosition == 1) {
            Notifications.get().clear(getApplication());
            model.setNotificationCount(0L);
            updateTabBadge();
            showMessageIndicator();
        }
    }

    /**
     * Relays a second click on this screen's bottom tab to the open page by mapping page 0, 1 or 2
     * to its id; any other index posts -1. The app bar is expanded for every second-click event,
     * whatever its id.
     */
    @Subscribe
    public void onSecondTabClick(SlidingTabSecondClickEvent event) {
        if (event.getId() == R.id.tab_activity) {
            int secondClickId = -1;
            switch (pagePosition) {
                case 0:
                    secondClickId = SlidingTabIds.ACTIVITY_FOLLOWING;
                    break;
                case 1:
                    secondClickId = SlidingTabIds.ACTIVITY_YOU;
                    break;
                case 2:
                    secondClickId = SlidingTabIds.ACTIVITY_MESSAGES;
                    break;
            }
            Bus.post(new SlidingTabSecondClickEvent(secondClickId));
        }
        appBarLayout.setExpanded(true, true);
    }

    /**
     * Redraws both badges, then moves the pager and tab strip to the remembered page.
     */
    @Override
    protected void fillView() {
        super.fillView();
        showMessageIndicator();
        updateTabBadge();
        if (pagePosition != -1) {
            viewPager.setCurrentItem(pagePosition);
            tabLayout.getTabAt(pagePosition).select();
        }
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getActivity().getString(R.string.activity_title);
    }

    /**
     * The message badge sits on tab 2's custom view, which is cast to a FrameLayout. Its
     * visibility is toggled, while the notification badge on tab 1 shows a count.
     */
    private void setupBadgeViews() {
        messageBadgeView = new BadgeView(getContext());
        messageBadgeView.setText(null);
        View customView = tabLayout.getTabAt(2).getCustomView();
        FrameLayout badgeLayout = (FrameLayout) customView;
        messageBadgeView.setMargin(0, 0, 6, 0);
        messageBadgeView.setTargetView(badgeLayout);

        notificationBadgeView = new BadgeView(getContext());
        notificationBadgeView.setMargin(0, 0, 6, 0);
        notificationBadgeView.setTargetView(tabLayout.getTabAt(1).getCustomView());
    }

    private ViewPager.OnPageChangeListener getPageListener() {
        if (pageListener == null) {
            pageListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps pagePosition in step with swipes and tab taps, which fillView,
                    // onSaveInstanceState and the event handlers rely on.
                    pagePosition = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            };
        }
        return pageListener;
    }

    private void setupTitleAvatar() {
        userAvatar.setModel(User.getMe().getAvatar());
        titleToolbar.setText(getFragmentTitle());
    }

    /**
     * Counts threads that have a default message which is either never actioned or was created
     * after the actioned time. For example, a message created at 200 and actioned at 150 counts,
     * one actioned at 250 does not, and one with no actioned time counts.
     */
    private void calculateMessageCount() {
        messageCount = 0;
        for (com.valdato.snuppsdroid.model.Thread thread : Threads.get().getThreads()) {
            if (thread.getDefaultMessage() != null &&
                    ((thread.getActioned() != null && thread.getDefaultMessage().getCreated() > thread.getActioned()) || thread.getActioned() == null)) {
                ++messageCount;
            }
        }

    }

    /**
     * The message badge is shown whenever at least one thread is counted; it shows no number.
     */
    private void showMessageIndicator() {
        calculateMessageCount();
        boolean show = messageCount > 0;
        messageBadgeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateTabBadge() {
        // A missing count is treated as zero, which hides the badge.
        Long badgeCount = model.getNotificationCount();
        if (badgeCount == null) {
            badgeCount = 0L;
        }
        if (badgeCount > 0) {
            notificationBadgeView.setBadgeCount(badgeCount);
            notificationBadgeView.showBadge();
        } else {
            notificationBadgeView.setHideBadge();
        }
    }

    private void setupViewPager() {
        // A limit of FRAGMENT_COUNT - 1 = 2 keeps all three pages alive while any one of them is
        // shown.
        viewPager.setOffscreenPageLimit(PagerAdapter.FRAGMENT_COUNT - 1);
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * This listener is handed only to page 0's ActivityFragment in PagerAdapter.getItem.
     */
    private ActivityRecyclerAdapter.ActivityEventClickListener getActivityEventClickListener() {
        if (activityEventClickListener == null) {
            activityEventClickListener = new ActivityRecyclerAdapter.ActivityEventClickListener() {
                @Override
                public void onUserClick(String uri, View view) {
                    ActivityLauncher.launchProfile(getActivity(), User.get(uri));
                }

                @Override
                public void onActivityEvent(ActivityEvent activityEvent) {
                    // The event is cached first, so the list screens opened by its uri below can
                    // find it.
                    activityEvent.cacheIt();
                    // An event with exactly one target opens that target directly; otherwise a
                    // list keyed by the event's uri is opened. Types not listed here do nothing.
                    switch (activityEvent.getType()) {
                        case WOWED_ITEMS:
                        case COMMENTED_ITEMS:
                            if (activityEvent.getItems().size() == 1)
                                ActivityLauncher.launchItemContainerSingle(getContext(), activityEvent.getItems().get(0), false);
                            else {
                                ActivityEvent.getFromCache(activityEvent.getUri());
                                ActivityLauncher.launchItemsList(getActivity(), activityEvent.getUri());
                            }
                            break;
                        case WOWED_SNUPPDATES:
                        case COMMENTED_SNUPPDATES:
                            if (activityEvent.getSnuppdates().size() == 1)
                                ActivityLauncher.launchSnuppdate(getContext(), activityEvent.getSnuppdates().get(0), false);
                            else {
                                ActivityLauncher.launchSnuppdateList(getActivity(), activityEvent.getUri());
                            }
                            break;
                        // Here a single follow opens the profile from getUser, and the list screen
                        // also receives that user along with the uri.
                        case FOLLOWED_USERS:
                            if (activityEvent.getUsers().size() == 1)
                                ActivityLauncher.launchProfile(getContext(), activityEvent.getUser());
                            else
                                ActivityLauncher.launchUserList(getActivity(), activityEvent.getUser(), activityEvent.getUri());
                            break;
                        case WATCHED_SHELVES:
                            if (activityEvent.getShelves().size() == 1)
                                ActivityLauncher.launchShelf(getContext(), activityEvent.getShelves().get(0));
                            else
                                ActivityLauncher.launchShelfListActivityWatched(getActivity(), activityEvent.getUri());
                            break;
                    }
                }

                @Override
                public void onOfferItemClick(View view, NotificationUserOfferViewBinder viewBinder) {
                    Offer offer = viewBinder.getModel();
                    ActivityLauncher.launchItemContainerSingle(getContext(), offer.getItem(), false);
                }

                @Override
                public void onOfferViewAllClick(View view, SectionViewBinder viewBinder) {
                    ActivityLauncher.launchMyOffersList(getActivity());
                }
            };
        }
        return activityEventClickListener;
    }

    /**
     * On API level 21 and below, the tab's custom view is tinted on select and on unselect. A
     * reselect posts a second-click event so the page can react.
     */
    private TabLayout.OnTabSelectedListener getTabClickListener() {
        if (tabClickListener == null) {
            tabClickListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (Build.VERSION.SDK_INT <= 21) {
                        UiUtil.setBackgroundTintColor(tab.getCustomView(), R.color.colorTint);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (Build.VERSION.SDK_INT <= 21) {
                        UiUtil.setBackgroundTintColor(tab.getCustomView(), R.color.colorActionTranslucent);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Positions outside 0 to 2 post -1.
                    int itemPosition = -1;
                    switch (tab.getPosition()) {
                        case 0:
                            itemPosition = SlidingTabIds.ACTIVITY_FOLLOWING;
                            break;
                        case 1:
                            itemPosition = SlidingTabIds.ACTIVITY_YOU;
                            break;
                        case 2:
                            itemPosition = SlidingTabIds.ACTIVITY_MESSAGES;
                            break;
                    }
                    Bus.post(new SlidingTabSecondClickEvent(itemPosition));
                }
            };
        }
        return tabClickListener;
    }

    private void enableAnalytics() {
        if (fragmentTracker != null)
            return;

        // The tracker is described by the ACTIVITY view name, a fixed numeric id and the pager's
        // view id.
        int analyticsShelfViewPagerId = R.id.viewpager;

        AnalyticsDescriptorObject descriptorObject = new AnalyticsDescriptorObject(AnalyticsViewName.ACTIVITY, 2131427359L, analyticsShelfViewPagerId, null);

        fragmentTracker = new FragmentTracker(descriptorObject);

        addFragmentLifeCycleListener(fragmentTracker);
    }

    /**
     * An inner class, so it can reach the outer fragment's resources and its event click listener.
     */
    class PagerAdapter extends ExtendedFragmentStatePagerAdapter {

        private static final int FRAGMENT_COUNT = 3;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseRecyclerFragment fragment;
            switch (position) {
                case 0:
                    fragment = ActivityFragment.newInstance();
                    ((ActivityFragment) fragment).setActivityEventClickListener(getActivityEventClickListener());
                    break;
                case 1:
                    fragment = NotificationsFragment.newInstance();
                    break;
                case 2:
                    fragment = ThreadsFragment.newInstance();
                    break;
                default:
                    throw new IllegalStateException();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.user_following_title);
                case 1:
                    return getResources().getString(R.string.title_me);
                case 2:
                    return getResources().getString(R.string.messages_title);
            }
            // Positions outside 0 to 2 get an empty title.
            return "";
        }

        @Override
        public int getCount() {
            return FRAGMENT_COUNT;
        }
    }
}
