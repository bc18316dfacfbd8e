/*
 * Shows the user's activity feed and their offers together in one recycler list. Each time the
 * view is created, it loads both models, wraps them in a ModelContainer, and the container's data
 * source feeds the adapter. Only the activity feed is paged by infinite scroll. Between resume and
 * pause it listens on the bus for a second click on its tab and scrolls back to the top. When it
 * becomes visible it reports a screen view. Row clicks go through a lazily created listener that
 * opens the matching screen through ActivityLauncher.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ActivityRecyclerAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.ActivityFeed;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserOffers;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationUserOfferViewBinder;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.SlidingTabIds;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.squareup.otto.Subscribe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ActivityFragment extends BaseRecyclerFragment<ModelContainer, ActivityRecyclerAdapter> implements AnalyticsDescriptor {

    /**
     * Both models stay null until onCreateView assigns them, so code that reads them must run
     * after the view is created.
     */
    private UserOffers userOffers;
    private ActivityFeed activityFeed;

    public static ActivityFragment newInstance() {
        ActivityFragment fragment = new ActivityFragment();
        // Starts hidden, so the screen tracking in setUserVisibleHint runs only when the fragment
        // is later set to visible.
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The offers are loaded for the signed-in user, so User.getMe() must already return that
        // user when the view is built.
        userOffers = UserOffers.get(User.getMe().getUserId());
        activityFeed = ActivityFeed.get();
        // The model container is rebuilt on every view creation, so a recreated view reloads both
        // sources.
        setModel(new ModelContainer(activityFeed, userOffers));

        return inflater.inflate(R.layout.activity_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so bus events reach this fragment
        // only while it is resumed.
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Subscribe
    public void onSecondTabClick(SlidingTabSecondClickEvent event) {
        // Second clicks on other tabs are ignored; only the activity-following tab scrolls this
        // list.
        if( event.getId() == SlidingTabIds.ACTIVITY_FOLLOWING){
            UiUtil.recyclerViewScrollToTop(recyclerView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Tracking runs on every change to visible, not just the first. It reports the
            // ACTIVITY view name, while getDescriptorName returns FOLLOWING.
            onFragmentSelected();
        }
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.FOLLOWING;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return null;
    }

    @Override
    public long getDescriptorId() {
        return 1;
    }

    @Override
    public int getViewItemId() {
        return recyclerViewId();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        // Stays null until setParentDescriptor is called.
        return parentDescriptor;
    }

    private AnalyticsDescriptor parentDescriptor;

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected void registerModelForInfiniteScroll(Model model) {
        // The model passed in is ignored and the activity feed is registered instead, so scrolling
        // to the end loads more feed events but never more offers.
        super.registerModelForInfiniteScroll(activityFeed);
    }

    @Override
    protected ActivityRecyclerAdapter makeAdapter(Context context) {
        ActivityRecyclerAdapter adapter = new ActivityRecyclerAdapter(context);
        adapter.setActivityEventClickListener(getActivityEventClickListener());
        return adapter;
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // Converts 16 dp to pixels for the current screen density, for example 32 px at density 2.
        // The same value is reused for the left and right section padding.
        int spaceSides = DisplayUtil.dpToPx(getContext(), 16);
        SectionAwareInsetDecoration spaceDecoration = new SectionAwareInsetDecoration(0, spaceSides);
        // Sections get 16 dp padding on the left and right, 20 dp on top and none at the bottom.
        spaceDecoration.setSectionPadding(new Rect(spaceSides,
                DisplayUtil.dpToPx(getContext(), 20),
                spaceSides,
                0));
        return spaceDecoration;
    }

    @Override
    protected BaseChangeList dataSource() {
        // model is the ModelContainer set in onCreateView, so the list shows feed events and
        // offers from that one source.
        return model.toDataSource();
    }

    private void onFragmentSelected() {

        EventUtil.trackScreen(getContext(), AnalyticsViewName.ACTIVITY.getValue());
    }

    private ActivityRecyclerAdapter.ActivityEventClickListener activityEventClickListener;

    private ActivityRecyclerAdapter.ActivityEventClickListener getActivityEventClickListener() {
        // Built once and then reused. If null is passed to setActivityEventClickListener, the next
        // call here rebuilds this default listener.
        if (activityEventClickListener == null) {
            activityEventClickListener = new ActivityRecyclerAdapter.ActivityEventClickListener() {
                @Override
                public void onUserClick(String userUri, View v) {
                    ActivityLauncher.launchProfile(getActivity(), User.get(userUri));
                }

                @Override
                public void onActivityEvent(ActivityEvent activityEvent) {
                    // The event is cached before any screen is launched, whatever its type.
                    activityEvent.cacheIt();
                    // Event types not listed here fall through, and the click does nothing.
                    switch (activityEvent.getType()) {
                        case WOWED_ITEMS:
                        case COMMENTED_ITEMS:
                            ActivityEvent.getFromCache(activityEvent.getUri());
                            ActivityLauncher.launchItemsList(getActivity(), activityEvent.getUri());
                            break;
                        case WOWED_SNUPPDATES:
                        case COMMENTED_SNUPPDATES:
                            ActivityLauncher.launchSnuppdateList(getActivity(), activityEvent.getUri());
                            break;
                        case WATCHED_SHELVES:
                            ActivityLauncher.launchShelfListActivityWatched(getActivity(), activityEvent.getUri());
                            break;
                        case FOLLOWED_USERS:
                            // Followed-user events pass the event's user as well as its uri.
                            ActivityLauncher.launchUserList(getActivity(), activityEvent.getUser(), activityEvent.getUri());
                            break;
                    }
                }

                @Override
                public void onOfferItemClick(View view, NotificationUserOfferViewBinder notificationUserOfferViewBinder) {
                    Offer model = notificationUserOfferViewBinder.getModel();
                    // Opens the single item view for the offer's item, using the fragment context
                    // rather than the activity.
                    ActivityLauncher.launchItemContainerSingle(getContext(), model.getItem(), false);
                }

                @Override
                public void onOfferViewAllClick(View viewAll, SectionViewBinder sectionViewBinder) {
                    ActivityLauncher.launchMyOffersList(getActivity());
                }
            };
        }
        return activityEventClickListener;
    }

    public void setActivityEventClickListener(ActivityRecyclerAdapter.ActivityEventClickListener activityEventClickListener) {
        this.activityEventClickListener = activityEventClickListener;
        // If the adapter already exists, it gets the new listener right away. Otherwise
        // makeAdapter picks it up when the adapter is built. A null argument gives the adapter the
        // rebuilt default listener.
        if (adapter != null) {
            adapter.setActivityEventClickListener(getActivityEventClickListener());
        }
    }
}
