/*
 * Shows one recycler list built from three shared models (notifications, follow requests and group
 * join requests) wrapped in a ModelContainer, whose toDataSource result feeds the
 * NotificationAdapter. Row taps come back through the adapter's listener callbacks. Most of them
 * open a profile, item, post, snuppdate, shelf, group or link. The accept and decline buttons
 * change membership or follow state, save it and, for the request lists, notify that model's
 * refresh listeners. A NotificationLoadedEvent is posted on the bus when the tab is shown with a
 * model set, and on the first fillView after construction or after each onRefresh. Bus
 * registration lasts from onResume to onPause, so the tab-reclick handler only runs while resumed.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.NotificationLoadedEvent;
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.FollowRequest;
import com.valdato.snuppsdroid.model.FollowRequests;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.GroupsRequests;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.NotificationActionType;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.model.Notifications;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.activity.notification.NotificationAdapter;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.SlidingTabIds;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.ValdatoDeepLinkUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.squareup.otto.Subscribe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NotificationsFragment
    extends BaseRecyclerFragment<ModelContainer, NotificationAdapter>
    implements AnalyticsDescriptor, NotificationAdapter.EventListener {

  /**
   * The three models are fetched with get() in onCreateView and kept so the accept and decline
   * handlers can reach them; they are null until the first onCreateView.
   */
  private FollowRequests followRequests;
  private GroupsRequests groupsRequests;
  private Notifications notifications;
  private AnalyticsDescriptor parentDescriptor;
  /**
   * Limits the fillView broadcast to once per load. It starts false only at construction, so
   * recreating the view does not reset it; onRefresh does.
   */
  private boolean isNotificationLoaded = false;

  public static NotificationsFragment newInstance() {
    NotificationsFragment fragment = new NotificationsFragment();
    // With a false hint the override below skips onFragmentSelected, so nothing is tracked or
    // posted until the hint is later set to true.
    fragment.setUserVisibleHint(false);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    followRequests = FollowRequests.get();
    groupsRequests = GroupsRequests.get();
    notifications = Notifications.get();
    // The container is rebuilt on every view creation from whatever the three get() calls return
    // at that moment; dataSource() reads it back.
    setModel(new ModelContainer(notifications, followRequests, groupsRequests));
    return inflater.inflate(R.layout.notification_fragment, container, false);
  }

  @Subscribe
  public void onSecondTabClick(SlidingTabSecondClickEvent event) {
    // A repeated tap on this tab scrolls the list to the top; events for any other tab id are
    // ignored.
    if (event.getId() == SlidingTabIds.ACTIVITY_YOU) {
      UiUtil.recyclerViewScrollToTop(recyclerView);
    }
  }

  @NotNull
  @Override public AnalyticsViewName getDescriptorName() {
    return AnalyticsViewName.NOTIFICATIONS;
  }

  @Override public int getViewItemId() {
    return recyclerViewId();
  }

  @Nullable @Override public AnalyticsDescriptor getParentDescriptor() {
    return parentDescriptor;
  }

  @Override public void setParentDescriptor(@NotNull AnalyticsDescriptor parent) {
    this.parentDescriptor = parent;
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    // Clearing the flag lets the next fillView post NotificationLoadedEvent again.
    isNotificationLoaded = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Pairs with the unregister in onPause, so @Subscribe methods receive events only while the
    // fragment is resumed.
    Bus.register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    Bus.unregister(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Only a true hint counts as selection; hiding the tab does nothing here.
    if (isVisibleToUser) {
      onFragmentSelected();
    }
  }

  @Override
  public void onUserClick(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();

    // A notification with more than one user opens a user list. With exactly one or zero users it
    // falls through to opening a single profile.
    if (notification.getUsers().size() > 1) {
      ActivityLauncher.launchUserListNotification(getActivity(), notification);
    } else {
      // For listing notifications the profile depends on the offer. If the offerer is the current
      // user (isMe), the item's user opens; otherwise the offerer opens. With no offer the item's
      // user opens, and with neither offer nor item, launchProfile receives null.
      if (notification.getActionType() == NotificationActionType.LISTING_NOTIFICATION_ACTION) {
        Offer offer = notification.getOffer();
        Item item = notification.getItem();
        User user = null;

        if (offer != null) {
          user = offer.getOfferer().isMe() ? item.getUser() : offer.getOfferer();
        } else if (item != null) {
          user = item.getUser();
        }

        ActivityLauncher.launchProfile(getActivity(), user);
      } else {
        User user = notification.getUser();
        user.resetPartialAndStale();
        ActivityLauncher.launchProfile(getActivity(), user);
      }
    }
  }

  @Override
  public void onFollowRequestUserClick(View view, ViewDataBinder binder) {
    FollowRequest followRequest = (FollowRequest) binder.getModel();
    ActivityLauncher.launchProfile(getActivity(), followRequest.getUser());
  }

  @Override
  public void onJoinRequestUserClick(View view, ViewDataBinder binder) {
    GroupMember groupMember = (GroupMember) binder.getModel();
    ActivityLauncher.launchProfile(getActivity(), groupMember.getUser());
  }

  @Override
  public void onNotificationItemClick(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();
    Item item = notification.getItem();

    // Notifications without an item may point at a group post instead. With neither, only an error
    // carrying the notification id is logged and nothing opens.
    if (item == null) {
      GroupPost groupPost = notification.getPost();

      if (groupPost == null) {
        LogUtil.error("Unexpected Notification: id: " + notification.getNotificationId());
        return;
      }

      ActivityLauncher.launchPost(getContext(), groupPost, false, false);
      return;
    }

    Offer offer = notification.getOffer();

    // The path depends on the offer and type. No offer opens the item. An accepted offer opens the
    // listing thread with the item owner's id. A sold listing opens nothing. Any other offer type
    // first resets the item and its comments, then opens the item.
    if (offer == null) {
      ActivityLauncher.launchItemContainerSingle(getActivity(), item, false);
    } else {
      String listingId = offer.getListingId();

      if (notification.getNotificationType() == NotificationType.LISTING_ACCEPTED_OFFER) {
        ActivityLauncher.launchThreadListing(getContext(), item.getOwner().getUserId(), listingId);
      } else if (notification.getNotificationType() != NotificationType.LISTING_SOLD) {
        item.resetPartialAndStale();
        item.getComments().resetPartialAndStale();
        ActivityLauncher.launchItemContainerSingle(getActivity(), item, false);
      }
    }
  }

  @Override
  public void onNotificationSnuppdateClick(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();
    Snuppdate snuppdate = notification.getSnuppdate();

    // Uses the same fallback as item clicks: a missing snuppdate falls back to the notification's
    // group post, and with neither, only an error is logged.
    if (snuppdate == null) {
      GroupPost groupPost = notification.getPost();

      if (groupPost == null) {
        LogUtil.error("Unexpected Notification: id: " + notification.getNotificationId());
        return;
      }

      ActivityLauncher.launchPost(getContext(), groupPost, false, false);
      return;
    }

    snuppdate.resetPartialAndStale();
    ActivityLauncher.launchSnuppdate(getActivity(), snuppdate, false);
  }

  @Override
  public void onNotificationShelfClick(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();
    Shelf shelf = notification.getShelf();

    // Without a direct shelf, the shelf is taken from the group post's shareable model. A missing
    // post, or a shareable that is not a Shelf, goes to Contracts.throwOnDebug and then returns
    // without opening anything.
    if (null == shelf) {
      GroupPost groupPost = notification.getPost();

      if (null == groupPost) {
        Contracts.throwOnDebug(IllegalStateException.class, "Unable to find shelf.");
        return;
      }

      GroupShareable groupShareable = groupPost.getGroupShareableModel();

      if (null == groupShareable || !(groupShareable instanceof Shelf)) {
        Contracts.throwOnDebug(IllegalStateException.class, "Expected shelf, received {0}.", groupShareable);
        return;
      }

      shelf = (Shelf)groupShareable;
    }

    shelf.resetPartialAndStale();
    ActivityLauncher.launchShelf(getActivity(), shelf);
  }

  @Override
  public void onNotificationGroupClick(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();
    Group group = notification.getGroup();
    group.resetPartialAndStale();
    ActivityLauncher.launchGroup(getActivity(), group);
  }

  @Override
  public void onNotificationGeneralClick(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();

    // Welcome notifications always open profile editing and ignore any target. Otherwise a
    // non-empty app URI wins and goes to the deep-link launcher, and failing that a non-empty web
    // target opens in an ACTION_VIEW intent. With both targets null or empty, nothing happens.
    if (notification.getNotificationType() == NotificationType.WELCOME) {
      ActivityLauncher.launchEditProfile(getActivity(), this);
      return;
    }

    String uri = notification.getTargetURI();
    String web = notification.getTargetWeb();

    if (uri != null && !uri.isEmpty()) {
      Uri asUri = Uri.parse(uri);
      // The cast requires the hosting context to be an Activity; any other context throws
      // ClassCastException.
      Activity activity = (Activity) getContext();
      ValdatoDeepLinkUtil.launchUri(activity, asUri);
    } else if (web != null && !web.isEmpty()) {
      Intent intent = new Intent(Intent.ACTION_VIEW);

      if (!web.startsWith("http://") && !web.startsWith("https://")) {
        web = "https://www.app.example" + web;
      }

      intent.setData(Uri.parse(web));
      getContext().startActivity(intent);
    }
  }

  @Override
  public void onNotificationGroupPostClick(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();
    GroupPost groupPost = notification.getPost();
    // The reset comes before the type check, so a post whose type is null is still reset but not
    // opened.
    groupPost.resetPartialAndStale();

    if (groupPost.getGroupPostType() == null) {
      return;
    }

    ActivityLauncher.launchPost(getActivity(), groupPost, false, false, false);
  }

  @Override
  public void onAcceptGroupInvite(View v, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();
    Group group = notification.getGroup();

    // Accept and decline differ only in the member type written. The membership for the current
    // user and this group is fetched, changed and saved with a null listener, and no refresh is
    // dispatched here.
    GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), group.getGroupId());
    groupMember.setMemberType(GroupMemberType.MEMBER);
    groupMember.save(null);
  }

  @Override
  public void onDeclineGroupInvite(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();
    Group group = notification.getGroup();

    GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), group.getGroupId());
    groupMember.setMemberType(GroupMemberType.NOT_MEMBER);
    groupMember.save(null);
  }

  @Override
  public void onAcceptFollowRequest(View view, ViewDataBinder binder) {
    FollowRequest model = (FollowRequest) binder.getModel();
    User user = model.getUser();
    // Sets the user's following state and saves it with no listener. The request is then removed
    // from the local list and refresh listeners are notified at once, without waiting for the
    // save.
    user.getFollowing().setFollowedAndUpdateModels(FollowedState.FOLLOWED);
    user.getFollowing().save(null);

    followRequests.getFollowRequests().remove(model);
    followRequests.dispatchToRefreshListeners();
  }

  @Override
  public void onDeclineFollowRequest(View view, ViewDataBinder binder) {
    FollowRequest model = (FollowRequest) binder.getModel();
    User user = model.getUser();
    user.getFollowing().setFollowedAndUpdateModels(FollowedState.NOT_FOLLOWED);
    user.getFollowing().save(null);

    followRequests.getFollowRequests().remove(model);
    followRequests.dispatchToRefreshListeners();
  }

  @Override
  public void onAcceptJoinGroupRequest(View view, ViewDataBinder binder) {
    GroupMember model = (GroupMember) binder.getModel();
    // Join requests go through the requests model's own accept and decline with a null listener,
    // followed immediately by a refresh dispatch.
    groupsRequests.onAcceptRequest(model, null);
    groupsRequests.dispatchToRefreshListeners();
  }

  @Override
  public void onDeclineJoinGroupRequest(View view, ViewDataBinder binder) {
    GroupMember model = (GroupMember) binder.getModel();
    groupsRequests.onDeclineRequest(model, null);
    groupsRequests.dispatchToRefreshListeners();
  }

  @Override
  public void onGroupRequestsViewAllClick(View v, SectionViewBinder binder) {
    ActivityLauncher.launchGroupsRequests(getContext());
  }

  @Override
  public void onFollowRequestsViewAllClick(View v, SectionViewBinder binder) {
    ActivityLauncher.launchFollowRequests(getActivity());
  }

  @Override
  public void onNotificationFollowClick(View view, ViewDataBinder binder) {
    Notification notification = (Notification) binder.getModel();
    User user = notification.getUser();
    // After the follow button handler updates the user, reloadData rebinds the adapter so the list
    // reflects the change.
    ButtonUtil.handleFollowUserButtonClick((FollowButton) view, user);
    adapter.reloadData();
  }

  @Override
  protected NotificationAdapter makeAdapter(Context context) {
    return new NotificationAdapter(context, this);
  }

  @Override
  protected RecyclerView.ItemDecoration getSpaceDecoration() {
    // Section headers get 16dp left and right padding and 20dp above, with none below.
    int padding16 = DisplayUtil.dpToPx(getContext(), 16);
    SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(0, padding16);
    decoration.setSectionPadding(
        new Rect(padding16, DisplayUtil.dpToPx(getContext(), 20), padding16, 0));
    return decoration;
  }

  @Override
  protected BaseChangeList dataSource() {
    return getModel().toDataSource();
  }

  @Override
  protected void registerModelForInfiniteScroll(Model model) {
    // Always registers the notifications model, whatever model the caller passes in.
    super.registerModelForInfiniteScroll(this.notifications);
  }

  @Override
  protected void fillView() {
    super.fillView();

    // The first fill after construction or after onRefresh posts the event once; later fills skip
    // it until the flag is cleared again.
    if (!isNotificationLoaded) {
      notifyNotificationRefreshed();
      isNotificationLoaded = true;
    }
  }

  private void onFragmentSelected() {
    // The screen is tracked every time the tab is shown. The event is posted only once a model
    // exists, because the visibility hint can arrive before onCreateView has set it.
    EventUtil.trackScreen(getContext(), AnalyticsViewName.NOTIFICATIONS.getValue());

    if (getModel() != null) {
      notifyNotificationRefreshed();
    }
  }

  private void notifyNotificationRefreshed() {
    Bus.post(new NotificationLoadedEvent());
  }

  @Override
  protected int recyclerViewId() {
    return R.id.recycler_view;
  }

  @Nullable @Override protected CharSequence getFragmentTitle() {
    return null;
  }

  @Override
  public long getDescriptorId() {
    return 2;
  }

  @Override
  @Nullable
  public AnalyticsDescriptor[] getSubDescriptors() {
    return null;
  }

  @Nullable @Override public Base57Model getBase57Model() {
    return null;
  }
}
