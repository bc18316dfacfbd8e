/*
 * Shows up to three user avatars for a group card. reloadData builds one binder per shown user and
 * installs them as a single section. Each binder then sets its holder's image from the user's
 * avatar.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupCardAvatarAdapter extends ModelRecyclerViewAdapter<User> {

    public void reloadData() {
        List<ModelDataBinder<?,?>> avatarSectionRows = new ArrayList<>();
        // Caps the row count at three. Five users show the first three, two users show both, and
        // an empty list gives an empty section.
        for(int i = 0; i < Math.min(3, getDataSource().size()); i++) {
            avatarSectionRows.add(new AvatarViewBinder(getDataSource().get(i)));
        }

        setSingleSection(new Section<>(avatarSectionRows));
        // Redraws the whole list after the section is swapped in.
        notifyDataSetChanged();
    }

    final class AvatarViewBinder extends ModelDataBinder<User, AvatarViewHolder> {
        public AvatarViewBinder(@NonNull User model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.layout_group_card_avatar;
        }

        @Override
        public final AvatarViewHolder newViewHolder(@NonNull View itemView) {
            return new AvatarViewHolder(itemView);
        }

        @Override
        public final void bindViewHolder(@NonNull AvatarViewHolder viewHolder) {
            final User user = model;
            viewHolder.avatar.setModel(user.getAvatar());
        }

    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Nullable because the binding lookup for this id is optional and leaves the field null
         * when the layout lacks the view.
         */
        @BindView(R.id.avatar)
        @Nullable
        RoundImageView avatar;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
