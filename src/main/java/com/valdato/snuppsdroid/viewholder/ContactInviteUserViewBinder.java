/*
 * Shows one Contact as an invite card row. newViewHolder wraps the row view in a holder whose
 * fields ButterKnife fills. bindViewHolder then copies the contact's avatar, display name, email
 * and invited flag into that holder. getLayoutRes names the row layout the holder expects.
 */
package com.valdato.snuppsdroid.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Contact;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class ContactInviteUserViewBinder
        extends ModelDataBinder<Contact, ContactInviteUserViewBinder.ContactInviteUserViewHolder> {
    public ContactInviteUserViewBinder(Contact model) {
        super(model);
    }
    @Override
    public ContactInviteUserViewHolder newViewHolder(View view) {
        return new ContactInviteUserViewHolder(view);
    }
    @Override
    public void bindViewHolder(ContactInviteUserViewHolder vh) {
        // The avatar source is chosen in a fixed order: a user id wins, then a content URI, then
        // the placeholder drawable. A contact with both an id and a URI gets the user's avatar and
        // the URI is ignored. Every branch sets an image, so a recycled row never keeps the
        // previous contact's picture.
        String uid = getModel().getUserId();
        String avataruri = getModel().getAvatarContentUri();
        if (uid != null) {
            User user = User.get(uid);
            vh.userCardAvatar.setModel(user.getAvatar());
        } else if (avataruri != null) {
            vh.userCardAvatar.setImageURI(Uri.parse(avataruri));
        } else {
            vh.userCardAvatar.setImageResource(R.drawable.icon_accessory_placeholder_avatar40);
        }
        vh.userCardName.setText(getModel().getDisplayName());
        vh.userCardSubtitle.setText(getModel().getEmail());
        // Set from the model on every bind so recycled rows show this contact's invite state. The
        // previous row's listener is cleared first, so setChecked does not report to it.
        vh.userCardInviteButton.setOnCheckedChangeListener(null);
        vh.userCardInviteButton.setChecked(getModel().isInvited());

    }
    @Override
    public int getLayoutRes() {
        // newViewHolder's ButterKnife lookups assume this layout contains every id bound in the
        // holder below.
        return R.layout.user_invite_card_layout;
    }

    /**
     * User Card View Holder
     *
     */
    public class ContactInviteUserViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor and are non-null only
         * after it returns.
         */
        @BindView(R.id.user_card_avatar)
        RoundImageView userCardAvatar;
        @BindView(R.id.user_card_name)
        public TextView userCardName;
        @BindView(R.id.user_card_subtitle)
        public TextView userCardSubtitle;
        @BindView(R.id.user_card_invite_button)
        public ToggleButton userCardInviteButton;
        @BindView(R.id.user_card_follow_button)
        public FollowButton followButton;
        @BindView(R.id.user_card_layout)
        LinearLayout userCardLayout;

        /**
         * Binding in the constructor lets each recycled holder reuse the lookups, so
         * bindViewHolder only sets content.
         */
        public ContactInviteUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
