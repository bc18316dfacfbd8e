/*
 * Shows users as tappable rows for sharing. reloadData turns the data source into one binder per
 * user inside a single section, and each binder fills in an avatar and a display name and forwards
 * taps to the adapter's delegate. The delegate is read when a tap happens, so one set after
 * binding still gets clicks, and a null delegate makes taps do nothing.
 */
package com.valdato.snuppsdroid.share;

import android.view.View;
import android.widget.TextView;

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

public class ShareToUserAdapter extends ModelRecyclerViewAdapter<User> {

    private ShareToUserAdapterDelegate delegate;

    @Override
    public void reloadData() {
        // Rebuilds every binder and replaces the whole section, then notifyDataSetChanged redraws
        // all rows; call it after the data source changes.
        List<ModelDataBinder<User, ? extends RecyclerView.ViewHolder>> modelDataBinders = new ArrayList<>();
        for (User model : getDataSource()) {
            modelDataBinders.add(new UserCarouselViewBinder(model));
        }
        setSingleSection(new Section<ModelDataBinder<User, ? extends RecyclerView.ViewHolder>>(modelDataBinders));
        notifyDataSetChanged();
    }

    public ShareToUserAdapterDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ShareToUserAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * This is an inner (non-static) class so the click listener can reach the enclosing adapter's
     * delegate field.
     */
    final class UserCarouselViewBinder extends ModelDataBinder<User, UserCarouselViewBinder.UserCarouselViewHolder> {

        public UserCarouselViewBinder(User model) {
            super(model);
        }

        final class UserCarouselViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.avatar) RoundImageView avatar;
            @BindView(R.id.user_displayname) TextView userDisplayname;

            public UserCarouselViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the @BindView fields; both ids must exist in
                // layout_share_to_user, otherwise construction throws.
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public final UserCarouselViewHolder newViewHolder(View view) {
            return new UserCarouselViewHolder(view);
        }

        @Override
        public final void bindViewHolder(UserCarouselViewHolder viewHolder) {

            viewHolder.avatar.setModel(model.getAvatar());
            viewHolder.userDisplayname.setText(model.getDisplayName());

            // Each bind sets a new listener, replacing any left on a recycled row, so a tap
            // reports this binder's user and not an earlier one.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onShareToUser(model);
                    }
                }
            });

        }

        @Override
        public final int getLayoutRes() {
            return R.layout.layout_share_to_user;
        }
    }
    /**
     * Receives the user whose row was tapped.
     */
    public interface ShareToUserAdapterDelegate {
        void onShareToUser(User user);
    }
}
