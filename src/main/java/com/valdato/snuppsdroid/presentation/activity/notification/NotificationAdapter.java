/*
 * Builds the sectioned rows of a notifications list from a mixed data source of follow-request
 * batches, group join-request batches and a notifications batch, and routes every row and header
 * click to one EventListener given at construction. reloadData walks getDataSource, adding a
 * capped request section for each non-empty request batch in the order those batches appear. It
 * then appends date-grouped sections built from the last Notifications model found, and finally
 * replaces the data set and redraws. onLoading swaps in shimmer placeholders instead. The private
 * create helpers pick a binder by notification type, and for group posts by post type and bare
 * flag, then wire the listener's method references onto it.
 */
package com.valdato.snuppsdroid.presentation.activity.notification;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.FollowRequest;
import com.valdato.snuppsdroid.model.FollowRequests;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupsRequests;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.Notifications;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationFollowRequestViewBinder;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationFollowStatusViewBinder;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationGroupInviteViewBinder;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationGroupRequestViewBinder;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationQuadImageViewBinder;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationSingleImageViewBinder;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;
import com.valdato.text.DateFormats;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends ModelRecyclerViewAdapter<Notification> {

    /**
     * Tags passed only to the two request sections; date and loading sections are built without a
     * tag, so these strings tell the request sections apart from the rest.
     */
    private static final String TAG_FOLLOW_REQUEST = "FollowRequest";
    private static final String TAG_GROUP_REQUEST = "GroupRequest";
    /**
     * Used for the date titles and for plural resources in the request headers; it is assigned
     * only in the constructor.
     */
    private Context context;
    /**
     * Receives every click wired by this adapter; each binder gets method references to it rather
     * than its own handler.
     */
    private final EventListener listener;

    public NotificationAdapter(Context context, @NonNull EventListener listener) {

        this.context = context;
        this.listener = listener;
    }

    /**
     * Rebuilds the whole list on each call, so it must be called again whenever the data source
     * changes.
     */
    @Override
    public void reloadData() {

        List<SectionType> sections = new ArrayList<>();

        // Starts as null so the first typed notification always opens a new section, since a title
        // string never equals null.
        String lastSectionTitle = null;
        // Only dereferenced in the else branch, which can run only after an earlier iteration set
        // lastSectionTitle, and by then a section has always been created.
        Section section = null;
        // If the data source holds several Notifications models, each one overwrites the last, so
        // only the final one is shown.
        Notifications notifications = null;

        for (Model model : getDataSource()) {

            if (model instanceof FollowRequests) {

                FollowRequests requests = (FollowRequests) model;
                // Empty batches add nothing, so no header appears for zero requests.
                if (requests.getSize() > 0) {
                    sections.add(createFollowRequestSection(requests));
                }
            } else if (model instanceof GroupsRequests) {

                GroupsRequests requests = (GroupsRequests) model;
                if (requests.getSize() > 0) {
                    sections.add(createJoinGroupsRequestSection(requests));
                }
            } else if (model instanceof Notifications) {
                notifications = (Notifications) model;
            }
        }

        // Null when the data source had no Notifications model, in which case the list holds only
        // request sections.
        if (notifications != null) {

            // Consecutive notifications with the same date title share one section
            for (Notification notification : notifications.getNotifications()) {

                // Holds at most one binder; when a new section is opened this list becomes its
                // element list.
                List<ViewDataBinder> elements = new ArrayList<>();

                // Notifications without a type are skipped and leave lastSectionTitle untouched,
                // so typed neighbours on either side with the same title still merge into one
                // section.
                if (notification.getNotificationType() != null) {

                    elements.add(createNotificationViewBinder(notification));

                    // Only adjacent titles merge: titles A, A, B give two sections with two rows
                    // and one row, but A, B, A give three sections. This is why the notifications
                    // are expected to arrive in time order.
                    String sectionTitle = DateTimeUtil.format(context, DateFormats.DAYS_AGO, notification.getLocalTimestamp());
                    if (!sectionTitle.equals(lastSectionTitle)) {

                        // The title is compared using getLocalTimestamp, the same value the header
                        // text and view id come from.
                        SectionViewBinder sectionViewBinder = createDateSectionViewBinder(notification);
                        section = new Section(sectionViewBinder, elements);

                        sections.add(section);
                    } else {
                        // Adds the row to the most recently opened section, which is the one for
                        // the previous typed notification.
                        section.getElements().addAll(elements);
                    }

                    lastSectionTitle = sectionTitle;
                }
            }
        }

        // Replaces every section at once, including any shimmer placeholders set by onLoading.
        setDataSet(sections);

        // A full redraw with no per-row change events, so rows are not animated in or out.
        notifyDataSetChanged();
    }

    /**
     * Shows two placeholder sections of three shimmer rows each, eight views in all counting the
     * headers. The real data replaces them at the next reloadData.
     */
    @Override
    public void onLoading() {

        List<SectionType> sections = new ArrayList<>();

        for (int i = 0; i < 2; i++) {

            List<ViewDataBinder> elements = new ArrayList<>();

            for (int j = 0; j < 3; j++) {

                ViewDataBinder viewDataBinder = new ShimmerViewBinder(R.layout.notifications_notification_loading_layout);
                elements.add(viewDataBinder);
            }

            Section section = new Section(new ShimmerViewBinder(R.layout.notifications_section_loading_layout), elements);
            sections.add(section);
        }

        setDataSet(sections);

        notifyDataSetChanged();
    }

    @NonNull
    private SectionViewBinder createDateSectionViewBinder(Notification notification) {
        String title = DateTimeUtil.format(context, DateFormats.DAYS_AGO, notification.getLocalTimestamp());

        SectionViewBinder sectionViewBinder = new SectionViewBinder(title);
        sectionViewBinder.setViewId(notification.getLocalTimestamp());
        return sectionViewBinder;
    }

    /**
     * Maps each notification type to a binder family. Types not listed fall to the default
     * single-image binder, which gets no listeners from this adapter. The caller must pass a
     * notification whose type is non-null, because a switch on a null enum throws.
     */
    private ViewDataBinder createNotificationViewBinder(Notification notification) {

        switch (notification.getNotificationType()) {

            case NEW_GROUP_POST:
            case WOWED_POST:
            case LIKED_POST_COMMENT:
            case MENTION_POST_COMMENT:
            case NEW_POST_COMMENT:
            case ALSO_POST_COMMENTED:
            case MENTION_POST_TEXT:

                // Group-post types are routed again by the post's own type in
                // createGroupPostViewDataBinder.
                return createGroupPostViewDataBinder(notification);

            case WOWED_ITEM:
            case LIKED_ITEM_COMMENT:
            case MENTION_ITEM_COMMENT:
            case NEW_ITEM_COMMENT:
            case ALSO_ITEM_COMMENTED:

            // Shop listing and listing offer types fall through to share the item binder with item
            // reactions.
            case SHOP_LISTING:
            case SHOP_LISTING_ERROR:

            case LISTING_NEW_OFFER:
            case LISTING_INCREASED_OFFER:
            case LISTING_WITHDRAWN_OFFER:
            case LISTING_REJECTED_OFFER:
            case LISTING_ACCEPTED_OFFER:
            case LISTING_SOLD:
            case LISTING_ENDED:
            case LISTING_SOLD_TO_YOU:

                return createItemViewDataBinder(notification);

            case WOWED_SNUPPDATE:
            case LIKED_SNUPPDATE_COMMENT:
            case MENTION_SNUPPDATE_COMMENT:
            case NEW_SNUPPDATE_COMMENT:
            case ALSO_SNUPPDATE_COMMENTED:
            case TAGGED_IN_SNUPPDATE:

                return createSnuppdateViewDataBinder(notification);

            case EXPORT_PDF:
            case EXPORT_CSV:
            case EXPORT_ZIP:
            case WELCOME:
            case GENERAL_MESSAGE:
            case GENERAL_MESSAGE_PUSH:

                return createGeneralViewDataBinder(notification);

            case NEW_GROUP_ADMIN:
            case NEW_GROUP_OWNER:
            case NEW_GROUP_MEMBER:
            case NEW_GROUP_MEMBER_ACCEPTANCE:

                return createGroupViewDataBinder(notification);

            case WATCHED_SHELF:

                return createShelfViewDataBinder(notification);

            case NEW_GROUP_MEMBER_INVITED:
            case NEW_GROUP_MEMBER_REQUEST:
            case NEW_GROUP_MEMBER_APPROVED:

                return createGroupInviteViewDataBinder(notification);

            // Follow-status rows send both the user tap and the row tap to onUserClick.
            case NEW_FOLLOWER:
            case NEW_INVITED_USER:
            case NEW_FACEBOOK_FRIEND:
            case NEW_FOLLOW_ACCEPTANCE:

                return createFollowStatusViewDataBinder(notification);

            default:
                return new NotificationSingleImageViewBinder(notification);
        }
    }

    @NonNull
    private ViewDataBinder createGroupPostViewDataBinder(Notification notification) {

        GroupPost groupPost = notification.getPost();
        switch (groupPost.getGroupPostType()) {

            case NEW_ITEM_POST:
                if (groupPost.getBared()) {
                    return createItemViewDataBinder(notification);
                }
                return createNonBareGroupPostViewDataBinder(notification);

            case NEW_SNUPPDATE_POST:
                if (groupPost.getBared()) {
                    return createSnuppdateViewDataBinder(notification);
                }
                return createNonBareGroupPostViewDataBinder(notification);

            case NEW_SHELF_POST:
                if (groupPost.getBared()) {
                    return createShelfViewDataBinder(notification);
                }
                return createNonBareGroupPostViewDataBinder(notification);

            case NEW_TEXT_POST:
                return createNonBareGroupPostViewDataBinder(notification);
        }
        return new NotificationSingleImageViewBinder(notification);
    }

    @NonNull
    private ViewDataBinder createNonBareGroupPostViewDataBinder(Notification notification) {

        NotificationSingleImageViewBinder viewDataBinder = new NotificationSingleImageViewBinder(notification);
        viewDataBinder.setOnUserClickListener(listener::onUserClick);
        viewDataBinder.setOnNotificationClickListener(listener::onNotificationGroupPostClick);
        viewDataBinder.setOnNotificationImageClickListener(listener::onNotificationGroupPostClick);
        return viewDataBinder;
    }

    @NonNull
    private ViewDataBinder createGroupInviteViewDataBinder(Notification notification) {

        NotificationGroupInviteViewBinder viewBinder = new NotificationGroupInviteViewBinder(notification);
        viewBinder.setOnUserClickListener(listener::onUserClick);
        viewBinder.setOnNotificationClickListener(listener::onNotificationGroupClick);
        viewBinder.setOnAcceptClickListener(listener::onAcceptGroupInvite);
        viewBinder.setOnDeclineClickListener(listener::onDeclineGroupInvite);
        return viewBinder;
    }

    @NonNull
    private ViewDataBinder createFollowStatusViewDataBinder(Notification notification) {

        NotificationFollowStatusViewBinder followStatusViewBinder = new NotificationFollowStatusViewBinder(notification);
        followStatusViewBinder.setOnUserClickListener(listener::onUserClick);
        followStatusViewBinder.setOnNotificationClickListener(listener::onUserClick);
        followStatusViewBinder.setOnNotificationFollowClickListener(listener::onNotificationFollowClick);
        return followStatusViewBinder;
    }

    @NonNull
    private ViewDataBinder createShelfViewDataBinder(Notification notification) {

        NotificationQuadImageViewBinder quadImageViewBinder = new NotificationQuadImageViewBinder(notification);
        quadImageViewBinder.setOnUserClickListener(listener::onUserClick);
        quadImageViewBinder.setOnNotificationClickListener(listener::onNotificationShelfClick);
        quadImageViewBinder.setOnNotificationImageClickListener(listener::onNotificationShelfClick);
        return quadImageViewBinder;
    }

    @NonNull
    private ViewDataBinder createGroupViewDataBinder(Notification notification) {

        NotificationSingleImageViewBinder singleImageNotificationVDB = new NotificationSingleImageViewBinder(notification);
        singleImageNotificationVDB.setOnUserClickListener(listener::onUserClick);
        singleImageNotificationVDB.setOnNotificationClickListener(listener::onNotificationGroupClick);
        return singleImageNotificationVDB;
    }

    @NonNull
    private ViewDataBinder createGeneralViewDataBinder(Notification notification) {

        NotificationSingleImageViewBinder singleImageNotificationVDB = new NotificationSingleImageViewBinder(notification);
        singleImageNotificationVDB.setOnNotificationClickListener(listener::onNotificationGeneralClick);
        return singleImageNotificationVDB;
    }

    @NonNull
    private ViewDataBinder createSnuppdateViewDataBinder(Notification notification) {

        NotificationSingleImageViewBinder singleImageNotificationVDB = new NotificationSingleImageViewBinder(notification);
        singleImageNotificationVDB.setOnUserClickListener(listener::onUserClick);
        singleImageNotificationVDB.setOnNotificationClickListener(listener::onNotificationSnuppdateClick);
        singleImageNotificationVDB.setOnNotificationImageClickListener(listener::onNotificationSnuppdateClick);
        return singleImageNotificationVDB;
    }

    @NonNull
    private ViewDataBinder createItemViewDataBinder(Notification notification) {

        NotificationSingleImageViewBinder singleImageNotificationVDB = new NotificationSingleImageViewBinder(notification);
        singleImageNotificationVDB.setOnUserClickListener(listener::onUserClick);
        singleImageNotificationVDB.setOnNotificationClickListener(listener::onNotificationItemClick);
        singleImageNotificationVDB.setOnNotificationImageClickListener(listener::onNotificationItemClick);
        return singleImageNotificationVDB;
    }

    /**
     * Shows at most the first three requests but titles the header with the full count. For
     * example, five requests give three rows, a title formatted with 5, and a third constructor
     * flag of true. Two requests give two rows and the flag false, so the flag is true only when
     * rows were left out.
     */
    private SectionType createFollowRequestSection(FollowRequests requests) {

        List<ViewDataBinder> elements = new ArrayList<>();

        int total = requests.getSize();

        int max = Math.min(3, total);
        for (int i = 0; i < max; i++) {

            NotificationFollowRequestViewBinder viewBinder = createNotificationFollowRequestViewBinder(requests.getFollowRequests().get(i));
            elements.add(viewBinder);
        }

        // getQuantityString picks the plural form for total, and String.format then fills in the
        // same number.
        String title = String.format(context.getResources().getQuantityString(
                R.plurals.user_follow_request_count_title,
                total), total);

        SectionViewBinder sectionViewBinder = new SectionViewBinder(R.layout.notification_requests_header_layout, title, total > 3);
        // Both the header button and a tap on the header itself open the full request list.
        sectionViewBinder.setOnSectionButtonClickListener(listener::onFollowRequestsViewAllClick);
        sectionViewBinder.setOnClickListener(listener::onFollowRequestsViewAllClick);
        // The view id comes from the batch's model id rather than a timestamp, unlike the date
        // sections.
        sectionViewBinder.setViewId(requests.getModelId());

        return new Section(sectionViewBinder, elements, TAG_FOLLOW_REQUEST);
    }

    @NonNull
    private NotificationFollowRequestViewBinder createNotificationFollowRequestViewBinder(FollowRequest followRequests) {

        NotificationFollowRequestViewBinder interestRequestsVDB = new NotificationFollowRequestViewBinder(followRequests);
        interestRequestsVDB.setOnAcceptClickListener(listener::onAcceptFollowRequest);
        interestRequestsVDB.setOnDeclineClickListener(listener::onDeclineFollowRequest);
        interestRequestsVDB.setOnUserClickListener(listener::onFollowRequestUserClick);
        interestRequestsVDB.setOnNotificationClickListener(listener::onFollowRequestUserClick);
        return interestRequestsVDB;
    }

    /**
     * Uses the same cap-of-three rule and view-all flag as the follow-request section, with its
     * own plural title.
     */
    private SectionType createJoinGroupsRequestSection(GroupsRequests requests) {

        List<ViewDataBinder> elements = new ArrayList<>();

        int total = requests.getSize();
        for (int i = 0; i < Math.min(3, requests.getSize()); i++) {
            elements.add(createNotificationGroupRequestViewBinder(requests, i));
        }
        String title = String.format(context.getResources().getQuantityString(
                R.plurals.join_requests_count_title, total), total);

        SectionViewBinder sectionViewBinder = new SectionViewBinder(R.layout.notification_requests_header_layout, title, total > 3);
        sectionViewBinder.setOnSectionButtonClickListener(listener::onGroupRequestsViewAllClick);
        sectionViewBinder.setOnClickListener(listener::onGroupRequestsViewAllClick);
        sectionViewBinder.setViewId(requests.getModelId());

        return new Section(sectionViewBinder, elements, TAG_GROUP_REQUEST);
    }

    @NonNull
    private NotificationGroupRequestViewBinder createNotificationGroupRequestViewBinder(GroupsRequests requests, int position) {
        NotificationGroupRequestViewBinder groupInviteVDB = new NotificationGroupRequestViewBinder(requests.getGroupMembers().get(position));
        groupInviteVDB.setOnAcceptClickListener(listener::onAcceptJoinGroupRequest);
        groupInviteVDB.setOnDeclineClickListener(listener::onDeclineJoinGroupRequest);
        groupInviteVDB.setOnUserClickListener(listener::onJoinRequestUserClick);
        groupInviteVDB.setOnNotificationClickListener(listener::onJoinRequestUserClick);
        return groupInviteVDB;
    }

    /**
     * Each callback receives the tapped view and the binder that owns it. The two view-all
     * callbacks receive the section header binder instead of a row binder.
     */
    public interface EventListener {

        void onUserClick(View view, ViewDataBinder viewDataBinder);

        void onNotificationItemClick(View view, ViewDataBinder viewDataBinder);

        void onNotificationSnuppdateClick(View view, ViewDataBinder viewDataBinder);

        void onNotificationShelfClick(View view, ViewDataBinder viewDataBinder);

        void onNotificationGeneralClick(View view, ViewDataBinder viewDataBinder);

        void onNotificationGroupClick(View view, ViewDataBinder viewDataBinder);

        void onNotificationGroupPostClick(View view, ViewDataBinder viewDataBinder);

        void onNotificationFollowClick(View view, ViewDataBinder viewDataBinder);

        void onFollowRequestsViewAllClick(View view, SectionViewBinder sectionViewBinder);

        void onAcceptFollowRequest(View view, ViewDataBinder viewDataBinder);

        void onDeclineFollowRequest(View view, ViewDataBinder viewDataBinder);

        void onFollowRequestUserClick(View view, ViewDataBinder viewDataBinder);

        void onGroupRequestsViewAllClick(View view, SectionViewBinder sectionViewBinder);

        void onAcceptJoinGroupRequest(View view, ViewDataBinder viewDataBinder);

        void onDeclineJoinGroupRequest(View view, ViewDataBinder viewDataBinder);

        void onJoinRequestUserClick(View view, ViewDataBinder viewDataBinder);

        void onAcceptGroupInvite(View view, ViewDataBinder viewDataBinder);

        void onDeclineGroupInvite(View view, ViewDataBinder viewDataBinder);
    }
}
