/*
 * Binds a shareable feed event that carries a shelf into a shelf card and describes that card for
 * analytics. The title appearance chosen at construction selects which FeedHeaderUtil builder
 * makes the header text. For each tappable view, an optional ViewHolderClickListener, when set,
 * replaces a default action that tracks the interaction and launches a screen; the callback
 * receives this binder. Listeners are read in bindViewHolder, so setters must run before binding
 * to take effect. As a descriptor it is always named SHELF, with the shelf as its model and no
 * children.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.ui.BoldClickableSpan.OnBoldClickListener;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedShelfViewBinder extends TypedDataBinder<FeedShareableModel, FeedShelfViewHolder>
        implements AnalyticsDescriptor {

    /**
     * Only one of these is used at a time; any value other than these three matches no case in
     * bindViewHolder and leaves the header null.
     */
    public final static int FEED = 1;
    public final static int SHARES = 2;
    public final static int GROUP = 4;

    private final UsernameLookupListener usernameLookupListener;
    /**
     * Optional overrides; each one that is set replaces the default click behavior of its view
     * with a callback that receives this binder.
     */
    private ViewHolderClickListener<FeedShelfViewBinder> shelfClickListener;
    private ViewHolderClickListener<FeedShelfViewBinder> avatarClickListener;
    private ViewHolderClickListener<FeedShelfViewBinder> watchClickListener;
    private ViewHolderClickListener<FeedShelfViewBinder> watchCountClickListener;
    private ViewHolderClickListener<FeedShelfViewBinder> shareButtonClickListener;
    private ViewHolderClickListener<FeedShelfViewBinder> onManagePostClickListener;

    /**
     * Defaults to FEED through the two-argument constructor.
     */
    private  int titleAppearance;

    private AnalyticsDescriptor parentDescriptor;

    //  Click listeners associated with feed title
    private MentionClickListener mentionClickListener;
    private HashtagClickListener hashTagClickListener;
    private OnBoldClickListener onUserSpanClickListener;
    private OnBoldClickListener onGroupSpanClickListener;

    @IntDef({FEED, SHARES, GROUP})
    public @interface TitleAppearance {}

    public FeedShelfViewBinder(FeedShareableModel data, UsernameLookupListener usernameLookupListener) {
        this(data, usernameLookupListener, FEED);
    }

    public FeedShelfViewBinder(FeedShareableModel data, UsernameLookupListener usernameLookupListener, @TitleAppearance int titleAppearance) {
        super(data);
        this.usernameLookupListener = usernameLookupListener;
        this.titleAppearance = titleAppearance;
    }

    @Override
    public FeedShelfViewHolder newViewHolder(View view) {
        return new FeedShelfViewHolder(view);
    }

    @Override
    public long getViewId() {
        // Sum of the layout id, the event timestamp and the shelf's model id; for a timestamp of
        // 1000 and model id 5 the result is the layout id plus 1005.
        return getLayoutRes() + getModel().getTimestamp() + getModel().getShelf().getModelId();
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    public void bindViewHolder(FeedShelfViewHolder viewHolder) {
        FeedShareableModel feedShelfEvent = getModel();
        Shelf shelf = feedShelfEvent.getShelf();

        // The group is looked up, and its span listener built, only when the event carries a group
        // post; otherwise both stay null for the header builders.
        GroupPost groupPost = feedShelfEvent.getGroupPost();
        Group group = null;
        BoldClickableSpan.OnBoldClickListener groupSpanOnClick = null;

        Context context = viewHolder.itemView.getContext();
        viewHolder.itemView.getResources();

        if (groupPost != null) {
            group = Group.get(groupPost.getGroupId());
            groupSpanOnClick = getGroupClickListener(context, group);
        }

        viewHolder.setAvatar(shelf.getUser().getAvatar());

        SpannableStringBuilder feedHeader = null;
         // No default branch, so an unlisted appearance passes a null header to setFeedTitle.
         switch(titleAppearance) {
             case FEED:
                 feedHeader = FeedHeaderUtil.getFeedShelfEventHeaderText(context,
                         feedShelfEvent,
                         group,
                         onUserSpanClickListener,
                         groupSpanOnClick);
                 break;
             case SHARES:
                 feedHeader = FeedHeaderUtil.getSharesEventHeader(getModel(),
                         getModel().getShelf().getUser(),
                         context,
                         onUserSpanClickListener,
                         groupSpanOnClick);
                 break;
             case GROUP:
                 // The group-post title takes the post itself rather than the resolved group and
                 // gets no span click listeners.
                 feedHeader = FeedHeaderUtil.getGroupPostEventTitleText(context, getModel().getShelf().getUser(), getModel().getGroupPost());
                 break;
         }


        viewHolder.setFeedTitle(feedHeader,
                feedShelfEvent.getTimestamp());
        viewHolder.setShelfImages(shelf);
        viewHolder.setTitle(shelf.getName(),
                usernameLookupListener,
                hashTagClickListener,
                mentionClickListener);
        viewHolder.setPrivacy(shelf.getPrivacyPublic());
        viewHolder.setWatched(shelf.getShelfWatch().getWatched());
        // The count is the size of the shelf's items list.
        viewHolder.setItemCount(shelf.getItems().size());
        viewHolder.setWatchingCount(shelf.getShelfWatchers().getTotalCount());

        // set the click listeners
        viewHolder.setAvatarClickListener(getUserClickListener(context, shelf));
        // Shelf card, title and item count all open the shelf, but each receives its own listener
        // instance.
        viewHolder.setOnShelfClickListener(getShelfClickListener(context, shelf));
        viewHolder.setTitleClickListener(getShelfClickListener(context, shelf));
        viewHolder.setItemCountClickListener(getShelfClickListener(context, shelf));
        viewHolder.setWatchingCountClickListener(getWatchCountClickListener(context, shelf));
        // Precondition: the item view's context must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        viewHolder.setOnWatchClickListener(getWatchClickListener((BaseActivity) context, viewHolder, shelf));
        viewHolder.setShareButtonClickListener(getShareButtonClickListener());

        // Null when no manage callback is set, which clears any listener left on a recycled
        // holder.
        View.OnClickListener manageButtonListener;
        if (onManagePostClickListener != null) {
            manageButtonListener = v -> onManagePostClickListener.onClick(v,
                    FeedShelfViewBinder.this);
        } else {
            manageButtonListener = null;
        }
        viewHolder.setManageButtonClickListener(manageButtonListener);
    }

    public void setShelfClickListener(ViewHolderClickListener<FeedShelfViewBinder> shelfClickListener) {
        this.shelfClickListener = shelfClickListener;
    }

    public void setWatchClickListener(ViewHolderClickListener<FeedShelfViewBinder> watchClickListener) {
        this.watchClickListener = watchClickListener;
    }

    public void setOnUserSpanClickListener(OnBoldClickListener onUserSpanClickListener) {
        this.onUserSpanClickListener = onUserSpanClickListener;
    }

    public void setHashTagClickListener(HashtagClickListener hashTagClickListener) {
        this.hashTagClickListener = hashTagClickListener;
    }

    public void setMentionClickListener(MentionClickListener mentionClickListener) {
        this.mentionClickListener = mentionClickListener;
    }

    public void setOnGroupSpanClickListener(OnBoldClickListener onGroupSpanClickListener) {
        this.onGroupSpanClickListener = onGroupSpanClickListener;
    }

    @Override
    @NonNull
    public AnalyticsViewName getDescriptorName() {
        // Descriptor id is the view id, and the base model is the shelf, not the feed event.
        return AnalyticsViewName.SHELF;
    }

    @Override
    public long getDescriptorId() {
        return getViewId();
    }

    @Override
    public Base57Model getBase57Model() {
        return getModel().getShelf();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }


    public void setOnManagePostClickListener(ViewHolderClickListener<FeedShelfViewBinder> onManagePostClickListener) {
        this.onManagePostClickListener = onManagePostClickListener;
    }

    @Nullable
    private View.OnClickListener getShareButtonClickListener() {
        // Null when no share callback is set, which removes a listener left from an earlier
        // binding.
        View.OnClickListener onClickListener = null;
        if (shareButtonClickListener != null) {
            onClickListener = v -> shareButtonClickListener.onClick(v, FeedShelfViewBinder.this);
        }
        return onClickListener;
    }

    public void setShareButtonClickListener(ViewHolderClickListener<FeedShelfViewBinder> shareButtonClickListener) {
        this.shareButtonClickListener = shareButtonClickListener;
    }


    @NonNull
    private View.OnClickListener getWatchClickListener(BaseActivity activity, FeedShelfViewHolder viewHolder, Shelf shelf) {
        // The external callback is used only for other users' public shelves; own shelves, private
        // shelves or a missing callback fall back to handling the watch in place.
        if(shelf.isMine() || !shelf.getPrivacyPublic() || watchClickListener == null) {
            return v -> {
                // The watch state is read when the click happens and before the button handler
                // runs, so WATCH is tracked only when the shelf is not already watched.
                if(!shelf.getShelfWatch().getWatched()) {
                    DeepAnalytics.getInstance().trackInteraction(InteractionType.WATCH, FeedShelfViewBinder.this);
                }
                ButtonUtil.handleWatchShelfButtonClick(activity, viewHolder.watchButton, shelf, true);
                // After the handler, the count label is refreshed from the shelf's watchers total.
                viewHolder.setWatchingCount(shelf.getShelfWatchers().getTotalCount());
            };
        }else {
            return v -> watchClickListener.onClick(v, FeedShelfViewBinder.this);
        }
    }

    @NonNull
    private View.OnClickListener getWatchCountClickListener(Context context, Shelf shelf) {
        if (watchCountClickListener != null) {
            return v -> watchCountClickListener.onClick(v, FeedShelfViewBinder.this);
        } else {
            // By default, tapping the watcher count opens the list of users watching this shelf.
            return v -> ActivityLauncher.launchUserListWatching(context, shelf);
        }
    }

    @NonNull
    private View.OnClickListener getShelfClickListener(Context context, Shelf shelf) {
        if (shelfClickListener != null) {
            return v -> shelfClickListener.onClick(v, FeedShelfViewBinder.this);
        } else {
            return v -> {
                // The OPEN interaction is recorded against this binder, so it carries the shelf
                // descriptor.
                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, FeedShelfViewBinder.this);
                ActivityLauncher.launchShelf(context, shelf);
            };
        }
    }

    @NonNull
    private View.OnClickListener getUserClickListener(Context context, Shelf shelf) {
        if (avatarClickListener != null) {
            return v -> avatarClickListener.onClick(v, FeedShelfViewBinder.this);
        } else {
            return v -> {
                // Tracked as a PROFILE open for the shelf's owner, not against this binder.
                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, shelf.getUser());
                ActivityLauncher.launchProfile(context, shelf.getUser());
            };
        }
    }

    @NonNull
    private OnBoldClickListener getGroupClickListener(Context context, Group group) {
        // A custom group listener is returned as it is; the default captures the group resolved
        // from the post's group id.
        if (onGroupSpanClickListener != null) {
            return onGroupSpanClickListener;
        } else {
            return () -> {
                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.GROUP, group);
                ActivityLauncher.launchGroup(context, group);
            };
        }
    }

    @Override
    public int getLayoutRes() {
        // This layout id also feeds into getViewId.
        return R.layout.news_shelf_layout;
    }
}
