/*
 * Fills one feed card for a single item from a FeedShareableModel and makes the binder the card's
 * analytics descriptor. bindViewHolder first pushes the avatar, image, wow state, counts and
 * caption into the holder. It then builds the header text, whose form depends on the appearance
 * value, and attaches a handler to every tappable part. Each handler is the matching
 * ViewHolderClickListener if one was set before binding; otherwise a built-in default opens a
 * screen or toggles the wow. A listener set after bindViewHolder only takes effect on the next
 * bind.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorFactory;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.item.ButtonDescriptorUtil;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModel;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.WowButton;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Adapter binder for one FeedShareableModel; as an AnalyticsDescriptor it reports itself as an
 * ITEM view, with the item as its model and the author's avatar as its only child.
 */
public class FeedSingleItemViewBinder extends TypedDataBinder<FeedShareableModel, FeedSingleItemViewHolder> implements AnalyticsDescriptor {

    /**
     * Appearance values chosen by the switch in bindViewHolder: FEED builds a news-event header,
     * SHARES a shares header and GROUP a group-post header; any other int leaves the header null.
     */
    public static final int FEED = 1;
    public static final int SHARES = 2;
    public static final int GROUP = 4;


    /**
     * Passed into the caption's linkify call so mentions in the title can be resolved to users.
     */
    @NonNull
    private final UsernameLookupListener usernameLookupListener;
    /**
     * Passed with mentionClickListener into the caption linkify call; both may stay null.
     */
    @Nullable
    private HashtagClickListener hashTagClickListener;

    @Nullable
    private MentionClickListener mentionClickListener;

    /**
     * Each ViewHolderClickListener field below replaces one built-in click behaviour;
     * bindViewHolder checks it for null when the card is bound, not when it is tapped.
     */
    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> wowClickListener;
    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> commentClickListener;
    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> shareButtonClickListener;
    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> itemClickListener;

    /**
     * Handlers for the bold spans in the header; when null, the private getters fall back to
     * opening the shelf, the profile or the group.
     */
    @Nullable
    private BoldClickableSpan.OnBoldClickListener onShelfSpanClickListener;
    @Nullable
    private BoldClickableSpan.OnBoldClickListener onUserSpanClickListener;
    @Nullable
    private BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener;

    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> userClickListener;

    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> wowCountClickListener;
    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> commentCountClickListener;
    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> shareCountClickListener;

    /**
     * The only action with no default: if it is null at bind time, the holder hides the manage
     * button.
     */
    @Nullable
    private ViewHolderClickListener<FeedSingleItemViewBinder> onManagePostClickListener;
    /**
     * Holds one of FEED, SHARES or GROUP and selects the header builder used in bindViewHolder.
     */
    private int feedSingleItemAppearance;

    /**
     * Set by the analytics framework through setParentDescriptor and returned unchanged by
     * getParentDescriptor.
     */
    @Nullable
    private AnalyticsDescriptor parentDescriptor;

    public FeedSingleItemViewBinder(@NonNull final FeedShareableModel model, @NonNull final UsernameLookupListener usernameLookupListener, @FeedSingleItemAppearance int feedSingleItemAppearance) {
        super(model);
        this.feedSingleItemAppearance = feedSingleItemAppearance;
        this.usernameLookupListener = usernameLookupListener;
    }

    /**
     * Shorthand for the FEED appearance.
     */
    public FeedSingleItemViewBinder(@NonNull final FeedShareableModel model, @NonNull final UsernameLookupListener usernameLookupListener) {
        this(model, usernameLookupListener, FEED);
    }

    @Override
    public FeedSingleItemViewHolder newViewHolder(final View view) {
        return new FeedSingleItemViewHolder(view);
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return FeedSingleItemViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @Override
    public int getViewItemId() {
        // -1 is returned here; the stable identity comes from getViewId instead.
        return -1;
    }

    @Override
    public long getViewId() {
        // A plain sum of the layout id, event timestamp and item model id; for example 10 + 1000 +
        // 5 gives 1015. getDescriptorId also uses it as the analytics id.
        return getLayoutRes() + getModel().getTimestamp() + getModel().getItem().getModelId();
    }

    @Override
    public void bindViewHolder(final FeedSingleItemViewHolder holder) {
        // Content is set before any listener is attached, so the wow default handler further down
        // can refresh the counts already shown.
        final Item item = getModel().getItem();
        holder.setAvatar(item.getUser().getAvatar());

        holder.setItemImageView(item.getDefaultItemView().getView());
        holder.setWowed(item.getWows().getWowed());
        holder.setCountsPlaceHolder(item.getWows().getTotalCount(), item.getComments().getTotalCount(), item.getPostCount());
        holder.setTitle(item.getTitle(), usernameLookupListener, hashTagClickListener, mentionClickListener);

        final SpannableStringBuilder feedTitle;
        Context context = holder.itemView.getContext();

        BoldClickableSpan.OnBoldClickListener boldClickableSpanListener;

        // A shelf takes precedence over a group post for the header's bold span; when neither is
        // present, the header builders get a null span listener.
        if (getModel().getShelf() != null) {
            boldClickableSpanListener = getOnShelfSpanClickListener(holder);
        } else if (getModel().getGroupPost() != null) {
            boldClickableSpanListener = getOnGroupClickListener(holder);
        } else {
            boldClickableSpanListener = null;
        }

        // GROUP headers are built without span listeners, so the shelf or group choice above only
        // affects SHARES and FEED.
        switch (feedSingleItemAppearance) {
            case SHARES:
                feedTitle = FeedHeaderUtil.getSharesEventHeader(getModel(), getModel().getItem().getUser(), context, getOnUserClickListener(holder), boldClickableSpanListener);
                break;
            case GROUP:
                feedTitle = FeedHeaderUtil.getGroupPostEventTitleText(context, getModel().getItem().getUser(), getModel().getGroupPost());
                break;
            case FEED:
                feedTitle = FeedHeaderUtil.getNewsItemEventTitleText(getModel().getNewsFeedEventModel(), context, getOnUserClickListener(holder), boldClickableSpanListener);
                break;
            default:
                feedTitle = null;
                break;
        }
        holder.setFeedTitle(feedTitle, getModel().getTimestamp());

        final View.OnClickListener avatarClickListenerHolder;
        // The default avatar tap logs an OPEN on the profile before launching it.
        if (userClickListener != null) {
            avatarClickListenerHolder = view -> userClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            avatarClickListenerHolder = view -> {
                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, item.getUser());
                ActivityLauncher.launchProfile(view.getContext(), getModel().getItem().getUser());
            };
        }
        holder.setAvatarClickListener(avatarClickListenerHolder);

        // The caption, the whole card and the shop button share one item handler built by
        // getItemClickListener.
        holder.setTitleClickListener(getItemClickListener(holder));
        holder.setItemClickListener(getItemClickListener(holder));
        ButtonDescriptor buttonDescriptor = ButtonDescriptorUtil.getShopButtonDescriptor(context.getResources(), ItemListingModel.create(item, ItemListingModel.APPEARANCE_CARD));

        holder.setShopButtonDescriptor(buttonDescriptor);
        // When the descriptor is null the holder has already hidden the shop button; when it is
        // disabled, no shop listener is attached during this bind.
        if(buttonDescriptor == null || buttonDescriptor.enabled) {
            holder.setOnShopButtonClickListener(getItemClickListener(holder));
        }
        final View.OnClickListener wowButtonClickListenerHolder;
        if (wowClickListener != null) {
            wowButtonClickListenerHolder = view -> wowClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            // The default toggles the wow through ButtonUtil and logs WOW only if the item is now
            // wowed, so un-wowing is not tracked. It then redraws the counts, because the wow
            // total has changed.
            wowButtonClickListenerHolder = view -> {
                ButtonUtil.handleWowItemButtonClick((WowButton) view, getModel().getItem());
                if (item.getWows().getWowed()) {
                    DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, FeedSingleItemViewBinder.this);
                }

                holder.setCountsPlaceHolder(item.getWows().getTotalCount(), item.getComments().getTotalCount(), item.getPostCount());
            };
        }
        holder.setWowButtonClickListener(wowButtonClickListenerHolder);
        final View.OnClickListener commentButtonClickListenerHolder;
        if (commentClickListener != null) {
            commentButtonClickListenerHolder = view -> commentClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            // The default logs a COMMENT and opens the single-item screen with true, the same call
            // the comment-count tap makes.
            commentButtonClickListenerHolder = view -> {
                DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, FeedSingleItemViewBinder.this);
                ActivityLauncher.launchItemContainerSingle(holder.itemView.getContext(), getModel().getItem(), true);
            };
        }
        holder.setCommentButtonClickListener(commentButtonClickListenerHolder);
        final View.OnClickListener shareButtonClickListenerHolder;
        // The share button has no default: a null listener makes the holder hide the button.
        if (shareButtonClickListener != null) {
            shareButtonClickListenerHolder = view -> shareButtonClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            shareButtonClickListenerHolder = null;
        }
        holder.setShareButtonClickListener(shareButtonClickListenerHolder);

        final View.OnClickListener wowsCountClickListener;
        if (wowCountClickListener != null) {
            wowsCountClickListener = view -> wowCountClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            // The default opens the list of users who wowed the item.
            wowsCountClickListener = view -> ActivityLauncher.launchUserListItemWowers(holder.itemView.getContext(), getModel().getItem());
        }
        holder.setWowsCountClick(wowsCountClickListener);

        final View.OnClickListener commentsCountClickListener;
        if (commentCountClickListener != null) {
            commentsCountClickListener = view -> commentCountClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            // The default matches the comment button's default but logs nothing.
            commentsCountClickListener = view -> ActivityLauncher.launchItemContainerSingle(holder.itemView.getContext(), getModel().getItem(), true);
        }
        holder.setCommentsCountClick(commentsCountClickListener);

        final View.OnClickListener postsCountClickListener;
        if (shareCountClickListener != null) {
            postsCountClickListener = view -> shareCountClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            // The default opens the group post list filtered to shares of this item by its user id
            // and item id.
            postsCountClickListener = view -> ActivityLauncher.launchGroupPostList(holder.itemView.getContext(), GroupShareableType.ITEM, getModel().getItem().getUserId(), getModel().getItem().getItemId(), false);
        }
        holder.setPostsCountClick(postsCountClickListener);

        final View.OnClickListener manageButtonClickListener;
        if (onManagePostClickListener != null) {
            // When null, setManageButtonClickListener hides the manage button in the card header.
            manageButtonClickListener = view -> onManagePostClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            manageButtonClickListener = null;
        }
        holder.setManageButtonClickListener(manageButtonClickListener);
    }

    public void setHashTagClickListener(@Nullable final HashtagClickListener hashTagClickListener) {
        this.hashTagClickListener = hashTagClickListener;
    }

    public void setMentionClickListener(@Nullable final MentionClickListener mentionClickListener) {
        this.mentionClickListener = mentionClickListener;
    }

    public void setWowClickListener(@Nullable final ViewHolderClickListener<FeedSingleItemViewBinder> wowClickListener) {
        this.wowClickListener = wowClickListener;
    }

    public void setCommentClickListener(@Nullable final ViewHolderClickListener<FeedSingleItemViewBinder> commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setShareButtonClickListener(@Nullable final ViewHolderClickListener<FeedSingleItemViewBinder> shareButtonClickListener) {
        this.shareButtonClickListener = shareButtonClickListener;
    }


    public void setOnShelfSpanClickListener(@Nullable final BoldClickableSpan.OnBoldClickListener onShelfSpanClickListener) {
        this.onShelfSpanClickListener = onShelfSpanClickListener;
    }

    public void setOnUserSpanClickListener(@Nullable final BoldClickableSpan.OnBoldClickListener onUserSpanClickListener) {
        this.onUserSpanClickListener = onUserSpanClickListener;
    }

    public void setOnGroupSpanClickListener(@Nullable final BoldClickableSpan.OnBoldClickListener onGroupSpanClickListener) {
        this.onGroupSpanClickListener = onGroupSpanClickListener;
    }

    public void setItemClickListener(@Nullable final ViewHolderClickListener<FeedSingleItemViewBinder> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setUserClickListener(@Nullable final ViewHolderClickListener<FeedSingleItemViewBinder> userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setWowCountClickListener(@Nullable final ViewHolderClickListener<FeedSingleItemViewBinder> wowCountClickListener) {
        this.wowCountClickListener = wowCountClickListener;
    }

    public void setCommentCountClickListener(@Nullable final ViewHolderClickListener<FeedSingleItemViewBinder> commentCountClickListener) {
        this.commentCountClickListener = commentCountClickListener;
    }

    public void setShareCountClickListener(@Nullable final ViewHolderClickListener<FeedSingleItemViewBinder> shareCountClickListener) {
        this.shareCountClickListener = shareCountClickListener;
    }

    public void setOnManagePostClickListener(@Nullable ViewHolderClickListener<FeedSingleItemViewBinder> onManagePostClickListener) {
        this.onManagePostClickListener = onManagePostClickListener;
    }

    @Override
    @NonNull
    public AnalyticsViewName getDescriptorName() {
        // Analytics always files this card under ITEM, whatever the appearance value.
        return AnalyticsViewName.ITEM;
    }

    @Override
    public long getDescriptorId() {
        // Equal to getViewId, so analytics and the adapter identify the card by the same number.
        return this.getViewId();
    }

    @Override
    public Base57Model getBase57Model() {
        return getModel().getItem();
    }

    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // The avatar sub-descriptor belongs to the item's author, who is also the user whose
        // avatar is shown.
        User user = getModel().getItem().getUser();
        return new AnalyticsDescriptor[]{
                AnalyticsDescriptorFactory.createAvatarDescriptor(user.getUserId(), user)
        };
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return this.parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
        this.parentDescriptor = analyticsDescriptor;
    }

    @NonNull
    private View.OnClickListener getItemClickListener(final FeedSingleItemViewHolder holder) {
        final View.OnClickListener handler;
        if (itemClickListener != null) {
            handler = view -> itemClickListener.onClick(view, FeedSingleItemViewBinder.this);
        } else {
            // The default opens the single-item screen with false, where the comment paths pass
            // true.
            handler = view -> ActivityLauncher.launchItemContainerSingle(holder.itemView.getContext(), getModel().getItem(), false);
        }
        return handler;
    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getOnUserClickListener(final FeedSingleItemViewHolder holder) {
        final BoldClickableSpan.OnBoldClickListener handler;
        if (onUserSpanClickListener == null) {
            handler = () -> ActivityLauncher.launchProfile(holder.itemView.getContext(), getModel().getItem().getUser());
        } else {
            handler = onUserSpanClickListener;
        }
        return handler;
    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getOnShelfSpanClickListener(final FeedSingleItemViewHolder holder) {
        final BoldClickableSpan.OnBoldClickListener handler;
        if (onShelfSpanClickListener == null) {
            handler = () -> ActivityLauncher.launchShelf(holder.itemView.getContext(), getModel().getShelf());
        } else {
            handler = onShelfSpanClickListener;
        }
        return handler;
    }

    @NonNull
    private BoldClickableSpan.OnBoldClickListener getOnGroupClickListener(final FeedSingleItemViewHolder holder) {
        final BoldClickableSpan.OnBoldClickListener handler;
        if (onGroupSpanClickListener == null) {
            handler = () -> {
                // The group is looked up by id when the span is tapped, not when the card is
                // bound, and that same object is logged and launched.
                Group selectedGroup = Group.get(getModel().getGroupPost().getGroupId());

                DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.GROUP, selectedGroup);
                ActivityLauncher.launchGroup(holder.itemView.getContext(), selectedGroup);
            };
        } else {
            handler = onGroupSpanClickListener;
        }
        return handler;
    }


    /**
     * Limits the constructor's appearance argument to FEED, SHARES or GROUP for lint; it has
     * source retention, so nothing is enforced at runtime.
     */
    @IntDef({FEED, SHARES, GROUP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedSingleItemAppearance {
    }
}
