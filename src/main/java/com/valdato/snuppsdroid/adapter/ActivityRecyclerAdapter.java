/*
 * Builds the activity feed list. reloadData turns the data source into sections and hands them to
 * the base adapter: first one section for each non-empty UserOffers entry, then date sections that
 * group the events of the last ActivityEventCollection found. Each shown event becomes an
 * ActivityEventStripViewBinder. Its base class binds the avatar, the relative time and click
 * handling, and the strip binder adds a pluralised message, a row of up to five preview images and
 * a "+n" count. Clicks are forwarded to the ActivityEventClickListener held by the adapter.
 * onLoading shows placeholder shimmer rows instead.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.ActivityEventCollection;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserOffers;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationUserOfferViewBinder;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.transitions.ImageLauncherAnimationStrategy;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.text.DateFormats;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecyclerAdapter extends ModelRecyclerViewAdapter<ActivityEvent> {
    /**
     * Tags the offers section so it can be told apart from the date sections.
     */
    private static final String TAG_USER_OFFERS = "UserOffers";

    private Context context;
    /**
     * Read at click time by the event rows, but bound straight away by the offer binders created
     * in reloadData.
     */
    private ActivityEventClickListener listener;

    public ActivityRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void reloadData() {
        List<SectionType> sectionTypes = new ArrayList<>();
        ActivityEventCollection activityEventCollection = null;
        String lastClockDateText = null;
        Section lastClockDateSection = null;

        // Offer sections are appended in data-source order during this loop, so they always come
        // before every date section added below.
        for (Model model : getDataSource()) {
            if (model instanceof UserOffers) {
                UserOffers userOffers = (UserOffers) model;
                if (userOffers.getSize() > 0) {
                    sectionTypes.add(createUserOffersSection(userOffers));
                }
                continue;
            }
            if (model instanceof ActivityEventCollection) {
                // If the data source holds more than one collection, the last one wins.
                activityEventCollection = (ActivityEventCollection) model;
            }
        }

        if (activityEventCollection != null) {
            for (ActivityEvent activityEvent : activityEventCollection.getActivityEvents()) {
                ActivityEvent.ActivityEventType type = activityEvent.getType();
                // Events with no type are dropped entirely, with no row and no header.
                if (type == null) {
                    continue;
                }
                // These three types are skipped before any header is created, so a day that has
                // only such events gets no section.
                switch (type) {
                    case JOINED_GROUPS:
                    case WOWED_POSTS:
                    case COMMENTED_POSTS:
                        continue;
                    default:
                        break;
                }

                List<ActivityEventViewBinder> cellViewModels = new ArrayList<>();

                cellViewModels.add(new ActivityEventStripViewBinder(activityEvent));

                // The grouping key is formatted from getLocalTimestamp, as are the header text and
                // its view id in createDateSectionViewBinder.
                String clockDateText = DateTimeUtil.format(context, DateFormats.DAYS_AGO, activityEvent.getLocalTimestamp());
                // Grouping compares each event only with the one before it, so events must arrive
                // sorted by day. With DAYS_AGO texts A, A, B, A this yields three sections: two
                // rows under A, one under B, then a new A section.
                if (!clockDateText.equals(lastClockDateText)) {
                    SectionViewBinder dateSectionViewBinder = createDateSectionViewBinder(activityEvent);
                    // A new section takes this one-row list as its elements, and the following
                    // same-day events are appended into that section's elements.
                    lastClockDateSection = new Section<>(dateSectionViewBinder, cellViewModels);
                    sectionTypes.add(lastClockDateSection);
                } else {
                    //noinspection unchecked
                    lastClockDateSection.getElements().addAll(cellViewModels);
                }
                lastClockDateText = clockDateText;
            }
        }

        // The section list replaces the whole data set, so a full notifyDataSetChanged follows
        // rather than a finer-grained update.
        setDataSet(sectionTypes);
        notifyDataSetChanged();
    }

    public ActivityEventClickListener getActivityEventClickListener() {
        return listener;
    }

    public void setActivityEventClickListener(ActivityEventClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoading() {
        List activity = new ArrayList<>();
        // Four placeholder rows sit under one placeholder header, in a single section that
        // replaces any current content.
        for (int i = 0; i < 4; i++) {
            activity.add(new ShimmerViewBinder(R.layout.activities_activity_loading_layout));
        }

        Section section = new Section<>(new ShimmerViewBinder(R.layout.notifications_section_loading_layout), activity);

        setSingleSection(section);
        notifyDataSetChanged();
    }


    /*
     *  View Binders
     */
    public abstract class ActivityEventViewBinder extends ModelDataBinder<ActivityEvent, ActivityEventViewBinder.ActivityEventViewHolder> {

        public ActivityEventViewBinder(ActivityEvent model) {
            super(model);
        }

        @Override
        public ActivityEventViewHolder newViewHolder(View itemView) {
            return new ActivityEventViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(final ActivityEventViewHolder viewHolder) {
            // The event's user must be non-null, since its avatar is read directly.
            final User user = getModel().getUser();

            viewHolder.userImage.setModel(user.getAvatar());

            // setTransitionName exists only from Lollipop (API 21), so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.userImage.setTransitionName(ImageLauncherAnimationStrategy.createImageTransitionName(user.toString()));
            }

            // The row shows the TIME_AGO text of getTimestamp, while headers and grouping use
            // getLocalTimestamp.
            Long activityEventDate = getModel().getTimestamp();
            if (activityEventDate != null) {
                Context context = viewHolder.itemView.getContext();
                viewHolder.timeAgo.setText(DateTimeUtil.format(context, DateFormats.TIME_AGO, activityEventDate));
            } else {
                // Clearing the text matters because holders are recycled and would otherwise keep
                // the previous row's time.
                viewHolder.timeAgo.setText("");
            }

            viewHolder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when the click happens, so a listener set after
                    // binding still receives it; with no listener, clicks are ignored.
                    if (listener != null) {
                        listener.onUserClick(user.getUserId(), v);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActivityEvent(getModel());
                    }
                }
            });
        }

        public class ActivityEventViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.user_image)
            public BaseImageView userImage;

            @BindView(R.id.activity_text)
            public TextView userEvent;

            @BindView(R.id.time_text)
            public TextView timeAgo;

            /**
             * This view is optional and stays null if the layout lacks it. The strip binder uses
             * it unchecked, so its layout must provide it.
             */
            @BindView(R.id.image_strip)
            @Nullable
            LinearLayout imageStrip;

            @BindView(R.id.image_preview)
            @Nullable
            BaseImageView imagePreview;

            public ActivityEventViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }

    public final class DateHeaderViewBinder extends ModelDataBinder<ActivityEvent, DateHeaderViewBinder.DateHeaderViewHolder> {

        public DateHeaderViewBinder(ActivityEvent model) {
            super(model);
        }

        @Override
        public final DateHeaderViewHolder newViewHolder(View itemView) {
            return new DateHeaderViewHolder(itemView);
        }

        @Override
        public final void bindViewHolder(DateHeaderViewHolder viewHolder) {
            // Uses the same local timestamp and DAYS_AGO format that reloadData groups by.
            Long createdDate = getModel().getLocalTimestamp();
            if (createdDate != null) {
                Context context = viewHolder.itemView.getContext();
                viewHolder.dateText.setText(DateTimeUtil.format(context, DateFormats.DAYS_AGO, createdDate));
            }
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.notification_date_divider_layout;
        }

        public class DateHeaderViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.date_text) TextView dateText;

            public DateHeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public final class ActivityEventStripViewBinder extends ActivityEventViewBinder {

        public ActivityEventStripViewBinder(ActivityEvent model) {
            super(model);
        }

        @Override
        public final void bindViewHolder(ActivityEventViewHolder viewHolder) {
            // The base bind runs first to set the avatar, time and click handlers; the strip
            // binder then fills the message and the image strip.
            super.bindViewHolder(viewHolder);

            int stripCount;
            int stripLayoutRes = -1;
            int countLayoutRes = -1;

            int textQuantityResId = -1;

            // Picks the count and plural resource for each type. Any other type gets -1 for both,
            // which leaves the message empty.
            switch (getModel().getType()) {
                case WOWED_ITEMS:
                    stripCount = getModel().getItems().size();
                    textQuantityResId = R.plurals.activity_wowed_item_message;
                    break;

                case COMMENTED_ITEMS:
                    stripCount = getModel().getItems().size();
                    textQuantityResId = R.plurals.activity_commented_item_message;
                    break;

                case WOWED_SNUPPDATES:
                    stripCount = getModel().getSnuppdates().size();
                    textQuantityResId = R.plurals.activity_wowed_snuppdate_message;
                    break;

                case COMMENTED_SNUPPDATES:
                    stripCount = getModel().getSnuppdates().size();
                    textQuantityResId = R.plurals.activity_commented_snuppdate_message;
                    break;

                case WATCHED_SHELVES:
                    stripCount = getModel().getShelves().size();
                    textQuantityResId = R.plurals.activity_watched_shelf_message;
                    break;

                case FOLLOWED_USERS:
                    stripCount = getModel().getUsers().size();
                    textQuantityResId = R.plurals.activity_followed_user_message;
                    break;

                default:
                    stripCount = -1;
                    textQuantityResId = -1;
            }

            // Event message
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (stripCount != -1 && textQuantityResId != -1) {
                final User user = getModel().getUser();
                // getQuantityString chooses the plural form for stripCount, and String.format then
                // fills it with the display name and the count, in that order. For example,
                // FOLLOWED_USERS with three users selects the plural form for 3.
                final String message = String.format(viewHolder.itemView.getContext().getResources()
                                .getQuantityString(textQuantityResId, stripCount),
                        user.getDisplayName(), stripCount);

                builder.append(message);
                // The medium typeface covers the first displayName.length() characters, so it sets
                // the name apart only when the plural text begins with the name.
                builder.setSpan(new CustomTypefaceSpan(Typeface.create("sans-serif-medium", Typeface.NORMAL)), 0, user.getDisplayName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // The text is set even when the builder is empty, which clears any message left on a
            // recycled holder.
            viewHolder.userEvent.setText(builder);

            // Recycled holders still carry the previous event's strip views, so these are removed
            // before new ones are added.
            viewHolder.imageStrip.removeAllViews();

            // Square cells are used for items and snuppdates, a four-image quad for shelves, and
            // round cells for users; each has a matching count layout.
            switch (getModel().getType()) {
                case WOWED_ITEMS:
                case COMMENTED_ITEMS:
                case WOWED_SNUPPDATES:
                case COMMENTED_SNUPPDATES:
                    stripLayoutRes = R.layout.activity_strip_square;
                    countLayoutRes = R.layout.activity_strip_count_square;
                    break;

                case WATCHED_SHELVES:
                    stripLayoutRes = R.layout.activity_strip_quad;
                    countLayoutRes = R.layout.activity_strip_count_square;
                    break;

                case FOLLOWED_USERS:
                    stripLayoutRes = R.layout.activity_strip_round;
                    countLayoutRes = R.layout.activity_strip_count_round;
                    break;
            }

            int actualStripCount = getStripCount();

            LayoutInflater inflater = LayoutInflater.from(viewHolder.itemView.getContext());
            // For example, eight followed users give five previews, followed by a count view
            // reading "+3".
            int stripCountMax = Math.min(5, actualStripCount); // Set max image preview to 5
            for (int i = 0; i < stripCountMax; i++) {
                // The view is inflated with attachToRoot false, so it is added to the strip
                // explicitly below.
                View stripView = inflater.inflate(stripLayoutRes, viewHolder.imageStrip, false);

                switch (getModel().getType()) {
                    case WOWED_ITEMS:
                    case COMMENTED_ITEMS:
                        BaseImageView imageObject = (BaseImageView) stripView;
                        imageObject.setModel(getModel().getItems().get(i).getBaseImageObject());
                        break;

                    case WOWED_SNUPPDATES:
                    case COMMENTED_SNUPPDATES:
                        BaseImageView snuppdateView = (BaseImageView) stripView;
                        snuppdateView.setModel(getModel().getSnuppdates().get(i).getView());
                        break;

                    case WATCHED_SHELVES:
                        int[] imageViewIds = new int[]{R.id.imageViewTL, R.id.imageViewTR, R.id.imageViewBL, R.id.imageViewBR};
                        // Fills up to four corners from the shelf's first items; a shelf with
                        // fewer items leaves the remaining corners unset.
                        for (int j = 0; j < Math.min(4, getModel().getShelves().get(i).getItems().size()); j++) {
                            BaseImageView shelfView = (BaseImageView) stripView.findViewById(imageViewIds[j]);
                            shelfView.setModel(getModel().getShelves().get(i).getItems().get(j).getBaseImageObject());
                        }
                        break;

                    case FOLLOWED_USERS:
                        BaseImageView followedUser = (BaseImageView) stripView;
                        followedUser.setModel(getModel().getUsers().get(i).getAvatar());
                        break;
                }

                if (stripView != null) {
                    viewHolder.imageStrip.addView(stripView);
                }
            }

            // Add count
            if (stripCountMax < actualStripCount) {
                // The count view appears only when previews were cut off, and diff is the number
                // of hidden entries.
                int diff = actualStripCount - stripCountMax;

                View countView = inflater.inflate(countLayoutRes, viewHolder.imageStrip, false);
                if (countView != null) {
                    TextView countTextView = (TextView) countView.findViewById(R.id.count_text);
                    if (countTextView != null) {
                        countTextView.setText("+" + diff);
                    }
                    viewHolder.imageStrip.addView(countView);
                }
            }
        }

        /**
         * Returns the same per-type sizes as the message switch; any other type gives 0, which
         * means no previews and no count.
         */
        private int getStripCount() {
            switch (getModel().getType()) {
                case WOWED_ITEMS:
                case COMMENTED_ITEMS:
                    return getModel().getItems().size();

                case WOWED_SNUPPDATES:
                case COMMENTED_SNUPPDATES:
                    return getModel().getSnuppdates().size();

                case WATCHED_SHELVES:
                    return getModel().getShelves().size();

                case FOLLOWED_USERS:
                    return getModel().getUsers().size();
            }

            return 0;
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.activity_strip_layout;
        }
    }


    /*
     *  Interfaces
     */
    public interface ActivityEventClickListener {
        /**
         * Receives the tapped user's id and the tapped avatar view.
         */
        void onUserClick(String user, View view);

        void onActivityEvent(ActivityEvent event);

        /**
         * Used by both the whole-notification click and the item click of an offer row.
         */
        void onOfferItemClick(View view, NotificationUserOfferViewBinder notificationUserOfferViewBinder);

        /**
         * Used by both the header button and the header click of the offers section.
         */
        void onOfferViewAllClick(View view, SectionViewBinder sectionViewBinder);
    }

    /**
     * The header text uses the same DAYS_AGO format as the grouping key, and the view id is the
     * local timestamp of the section's first event.
     */
    @NonNull
    private SectionViewBinder createDateSectionViewBinder(ActivityEvent activityEvent) {
        String clockDateText = DateTimeUtil.format(context, DateFormats.DAYS_AGO, activityEvent.getLocalTimestamp());
        SectionViewBinder dateSectionViewBinder = new SectionViewBinder(clockDateText);
        dateSectionViewBinder.setViewId(activityEvent.getLocalTimestamp());
        return dateSectionViewBinder;
    }

    @NonNull
    private NotificationUserOfferViewBinder createNotificationUserOfferViewBinder(Offer offer) {
        NotificationUserOfferViewBinder notificationUserOfferViewBinder = new
                NotificationUserOfferViewBinder(offer);

        // A method reference evaluates listener immediately, so setActivityEventClickListener must
        // be called before reloadData whenever offers are present.
        notificationUserOfferViewBinder.setOnNotificationClickListener(listener::onOfferItemClick);
        notificationUserOfferViewBinder.setOnItemClickListener(listener::onOfferItemClick);
        return notificationUserOfferViewBinder;
    }

    private SectionType createUserOffersSection(UserOffers userOffers) {
        List<NotificationUserOfferViewBinder> modelDataBinders = new ArrayList<>();
        int sizeOfferList = userOffers.getSize();
        // At most three offers become rows. For example, five offers give three rows with true
        // passed to the header, and two offers give two rows with false.
        int minSize = Math.min(3, sizeOfferList);
        for (int i = 0; i < minSize; i++) {
            modelDataBinders.add(createNotificationUserOfferViewBinder(userOffers.getOffers().get(i)));
        }
        String headerTitle = context.getResources().getString(R.string.notification_offers_section_title);
        SectionViewBinder sectionViewBinder = new SectionViewBinder(R.layout.notification_requests_header_layout, headerTitle,
                sizeOfferList > 3);
        sectionViewBinder.setOnSectionButtonClickListener(listener::onOfferViewAllClick);
        sectionViewBinder.setOnClickListener(listener::onOfferViewAllClick);
        // The header's view id comes from the UserOffers model id, which keeps it apart from the
        // timestamp-based ids of the date headers.
        sectionViewBinder.setViewId(userOffers.getModelId());

        return new Section<>(sectionViewBinder, modelDataBinders, TAG_USER_OFFERS);
    }
}
