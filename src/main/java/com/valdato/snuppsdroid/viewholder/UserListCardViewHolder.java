/*
 * Holds the views of a user card row and offers setters for its title, subtitle, avatar, follow
 * and unblock buttons, and a strip of up to four top-item thumbnails. Several setters change the
 * visibility of the same views, so the last call wins. For example, setFollowButtonState after
 * setUnblockButtonState(user) shows the follow button again. setTopItems and setAsProtectedUser
 * take turns over the thumbnails and the hint text.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.transitions.ImageLauncherAnimationStrategy;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public final class UserListCardViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.user_list_card_layout;

    /**
     * Three spaces separate the shelves text from the followers text.
     */
    private static final String SUBTITLE_SEPARATOR = "   ";

    @BindView(R.id.user_card_avatar) SuperImageView avatarImageView;
    @BindView(R.id.user_card_name) TextView titleTextView;
    @BindView(R.id.user_card_stats) TextView subtitleTextView;
    @BindView(R.id.user_card_follow_button) FollowButton followButton;
    @BindView(R.id.unblock_button) Button unblockButton;
    @BindView(R.id.privacy_indicator) ImageView privacyIndicator;
    @BindView(R.id.top_items_container) ConstraintLayout topItemsContainer;
    @BindView(R.id.protected_user_hint) TextView protectedUserHintTextView;

    @BindViews({R.id.top_item_1, R.id.top_item_2, R.id.top_item_3, R.id.top_item_4})
    SuperImageView[] topItemsViews;

    public UserListCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void setTitle(String title) {
        titleTextView.setText(title);
    }

    public final void setTitle(@StringRes int title) {
        titleTextView.setText(title);
    }

    public final void setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
        // A null or whitespace-only subtitle hides the view, so an empty stats line takes no
        // space.
        subtitleTextView.setVisibility(StringUtil.isNullOrWhitespace(subtitle) ? View.GONE : View.VISIBLE);
    }

    /**
     * Unlike the String overload, this one leaves visibility unchanged, so a subtitle hidden by an
     * earlier call stays hidden.
     */
    public final void setSubtitle(@StringRes int subtitleResource) {
        subtitleTextView.setText(subtitleResource);
    }

    public final void setSubtitle(@Nullable Long shelvesNumber, @Nullable Long followersNumber) {
        StringBuilder subtitle = new StringBuilder();
        Resources resources = itemView.getResources();
        subtitle.append(StringUtil.getShelves(resources, shelvesNumber));
        // The separator is added only when the shelves text is non-empty, so a card without
        // shelves text shows only the followers text. If both texts are empty, the String overload
        // hides the view.
        if (subtitle.length() > 0) {
            subtitle.append(SUBTITLE_SEPARATOR);
        }
        subtitle.append(StringUtil.getFollowers(resources, followersNumber));
        setSubtitle(subtitle.toString());
    }

    public final void setFollowButtonState(@Nullable User user) {
        if (user == null) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            followButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setFollowState(user.getFollow().getFollowed());
            // The button is shown only for a user other than the current one, and only while
            // someone is logged in.
            followButton.setVisibility(
                    user.isMe() || !ModelObject.restApiManager.isLoggedIn()
                            ? View.INVISIBLE
                            : View.VISIBLE
            );
        }
    }

    /**
     * A non-null user switches the card to blocked mode: the unblock button is shown and the
     * follow button, top items and subtitle are hidden. The null branch only restores the subtitle
     * and hides the unblock button. The follow button and top items come back only through their
     * own setters.
     */
    public final void setUnblockButtonState(@Nullable User user) {
        if (user == null) {
            unblockButton.setVisibility(View.GONE);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            unblockButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.INVISIBLE);
            topItemsContainer.setVisibility(View.GONE);
            subtitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Listener will be only set on Follow button, not whole Item View
     */
    public final void setFollowButtonClickListener(@Nullable View.OnClickListener clickListener) {
        followButton.setOnClickListener(clickListener);
    }

    public final void setUnblockButtonClickListener(@Nullable View.OnClickListener clickListener) {
        unblockButton.setOnClickListener(clickListener);
    }

    public final void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    /**
     * Avatar only click listener
     */
    public final void setAvatarClickListener(@Nullable View.OnClickListener clickListener) {
        avatarImageView.setOnClickListener(clickListener);
    }

    public final void setUserAvatar(@Nullable User user) {
        if (user == null) {
            avatarImageView.setModel(null);
        } else {
            avatarImageView.setModel(user.getAvatar());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The transition name is built from the user's string form, so each user's avatar
                // gets its own name. Transition names need API 21 or newer.
                avatarImageView.setTransitionName(ImageLauncherAnimationStrategy.createImageTransitionName(user.toString()));
            }
        }
    }

    public final void setTopItems(List<Item> items) {
        // Null and empty lists are treated the same and hide the whole strip.
        if (items == null || items.size() == 0) {
            topItemsContainer.setVisibility(View.GONE);
            return;
        }
        final int itemsSize = items.size();
        // All four slots are visited. Slots past the list end are cleared, and items beyond four
        // are ignored. For example, two items fill slots 1–2 and clear slots 3–4. Resetting alpha
        // undoes the dimming from setAsProtectedUser.
        for (int i = 0; i < topItemsViews.length; i++) {
            SuperImageView view = topItemsViews[i];
            view.setAlpha(1.0f);
            view.setModel(i < itemsSize ? items.get(i).getDefaultItemView().getView() : null);
        }
        protectedUserHintTextView.setVisibility(View.GONE);
        topItemsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clears all four slots and dims them to 40% opacity, then shows the protected-content hint
     * with the user's first name. The container is made visible in case an empty list hid it
     * earlier.
     */
    public final void setAsProtectedUser(@NonNull String firstName) {
        for (SuperImageView imageView : topItemsViews) {
            imageView.setModel(null);
            imageView.setAlpha(0.4f);
        }
        protectedUserHintTextView.setText(itemView.getResources()
            .getString(R.string.user_preview_protected_content_message, firstName)
        );
        protectedUserHintTextView.setVisibility(View.VISIBLE);
        topItemsContainer.setVisibility(View.VISIBLE);
    }
}
