/*
 * Holds the views of a protected-status message card and exposes the setters that
 * ProtectedStatusViewBinder calls in turn while binding. ButterKnife fills the fields in the
 * constructor from either the sender or the receiver layout. The card avatar is the only optional
 * view, so its two setters do nothing when the inflated layout lacks it.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class ProtectedStatusViewHolder extends RecyclerView.ViewHolder {
    /**
     * ProtectedStatusViewBinder.getLayoutRes returns one of these two constants, depending on the
     * message direction.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_SENDER = R.layout.message_protected_sender_card_layout;
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RECEIVER = R.layout.message_protected_receiver_card_layout;
    /**
     * Marked nullable because the binding looks it up as optional and leaves it null when the
     * layout has no such id.
     */
    @Nullable
    @BindView(R.id.message_card_avatar)
    SuperImageView messageCardAvatar;

    @BindView(R.id.message_protected_title)
    TextView messageTitle;

    @BindView(R.id.imageView)
    SuperImageView imageView;

    @BindView(R.id.display_name_text)
    TextView displayNameText;

    @BindView(R.id.username_text)
    TextView usernameText;

    @BindView(R.id.follow_button)
    FollowButton followButton;

    public ProtectedStatusViewHolder(View itemView) {
        super(itemView);
        // Has to run before any setter, since every field starts null. A required view missing
        // from the layout makes this call throw.
        ButterKnife.bind(this, itemView);
    }

    public void setDisplayName(String displayName) {
        displayNameText.setText(displayName);
    }

    public void setUsername(String username) {
        usernameText.setText(username);
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle.setText(messageTitle);
    }

    public void setMessageAvatar(AvatarImageObject avatar) {
        imageView.setModel(avatar);
    }

    public void setFollowButton(FollowedState followed) {
        this.followButton.setFollowState(followed);
    }

    public void setFollowClickListener(View.OnClickListener followClickListener) {
        this.followButton.setOnClickListener(followClickListener);
    }

    public void setAvatar(AvatarImageObject avatar) {
        // A null avatar returns early and leaves the previous image model in place, although the
        // binder may still make the view visible.
        if (messageCardAvatar == null || avatar == null) {
            return;
        }
        messageCardAvatar.setModel(avatar);
    }

    public void setAuthorAvatarVisibility(int visible) {
        // Takes a View visibility constant such as VISIBLE or GONE and passes it straight through.
        if (messageCardAvatar == null) {
            return;
        }

        messageCardAvatar.setVisibility(visible);
    }
}
