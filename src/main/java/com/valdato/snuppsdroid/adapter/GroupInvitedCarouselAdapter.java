/*
 * Shows each user of its data source as a round avatar with a remove button, in one section with
 * one row per user and no filtering. Clicking the avatar or the remove button reports that user to
 * the delegate. The adapter never changes its own data; removing the user and rebuilding is left
 * to the delegate.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupInvitedCarouselAdapter extends ModelRecyclerViewAdapter<User> {

    /**
     * May be null, in which case taps do nothing.
     */
    private InvitationCarouselDelegate delegate;

    @Override
    public void reloadData() {
        List<ViewDataBinder> itemsList = new ArrayList<>();

        for (User user : getDataSource()) {
            itemsList.add(new InvitedViewBinder(user));
        }

        // Replaces any previous rows with the new single section, then a full refresh redraws
        // them.
        setSingleSection(new Section<>(itemsList));

        notifyDataSetChanged();
    }

    public void setDelegate(InvitationCarouselDelegate delegate) {
        this.delegate = delegate;
    }

    class InvitedViewBinder extends ModelDataBinder<User, InvitedViewBinder.InvitedViewHolder> {

        public InvitedViewBinder(User model) {
            super(model);
        }

        @Override
        public InvitedViewHolder newViewHolder(View view) {
            return new InvitedViewHolder(view);
        }

        @Override
        public void bindViewHolder(InvitedViewHolder viewHolder) {
            viewHolder.avatar.setModel(getModel().getAvatar());

            // One listener serves both views, so tapping the avatar reports the same removal as
            // the remove button.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onRemove(getModel());
                    }
                }
            };
            viewHolder.avatar.setOnClickListener(onClickListener);
            viewHolder.actionRemove.setOnClickListener(onClickListener);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.user_invited_round_layout;
        }

        class InvitedViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.action_remove)
            ImageButton actionRemove;

            @BindView(R.id.avatar)
            RoundImageView avatar;

            public InvitedViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface InvitationCarouselDelegate {
        void onRemove(User model);
    }
}
