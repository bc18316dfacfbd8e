/*
 * Binds a User model to a user card row through ModelDataBinder. getLayoutRes names the layout,
 * newViewHolder wraps the inflated view, and bindViewHolder fills the avatar, its transition name,
 * the display name and a shelves/followers line. The follow and unblock buttons are bound in the
 * holder but not set here.
 */
package com.valdato.snuppsdroid.viewholder;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.transitions.ImageLauncherAnimationStrategy;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public abstract class UserListViewBinder extends ModelDataBinder<User, UserListViewBinder.UserListViewHolder> {

    public UserListViewBinder(User model) {
        super(model);
    }

    @Override
    public UserListViewHolder newViewHolder(View view) {
        return new UserListViewHolder(view);
    }

    @Override
    public void bindViewHolder(UserListViewHolder viewHolder) {
        // The model is used without a null check, and so are the objects returned by getShelves
        // and getFollowers, so all three must be non-null.
        User model = this.model;
        viewHolder.avatar.setModel(model.getAvatar());
        // Transition names need API 21 or newer. The name comes from the user's string form, the
        // same way UserListCardViewHolder.setUserAvatar builds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.avatar.setTransitionName(ImageLauncherAnimationStrategy.createImageTransitionName(model.toString()));
        }
        viewHolder.userDisplayName.setText(model.getDisplayName());

        StringBuilder subtitle = new StringBuilder();
        Long shelvesNumber = model.getShelves().getTotalCount();
        Long followersNumber = model.getFollowers().getTotalCount();
        subtitle.append(StringUtil.getShelves(viewHolder.itemView.getResources(), shelvesNumber));
        // The separator appears only when the shelves text is non-empty. Unlike
        // UserListCardViewHolder, the stats view is not hidden when the whole line is empty.
        if (subtitle.length() > 0) {
            subtitle.append("   ");
        }
        subtitle.append(StringUtil.getFollowers(viewHolder.itemView.getResources(), followersNumber));
        viewHolder.userStats.setText(subtitle.toString());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.user_list_card_layout;
    }

    /**
     * The fields are public so bindViewHolder can set them directly, and they are filled when
     * ButterKnife.bind runs in the constructor.
     */
    public static class UserListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_card_avatar) public SuperImageView avatar;
        @BindView(R.id.user_card_name) public TextView userDisplayName;
        @BindView(R.id.user_card_stats) public TextView userStats;
        @BindView(R.id.user_card_follow_button) public FollowButton followButton;
        @BindView(R.id.unblock_button) public Button unblockButton;

        public UserListViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
