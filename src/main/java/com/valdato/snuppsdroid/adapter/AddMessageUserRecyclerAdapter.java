/*
 * Shows a list of users as one section of rows and reports a row tap, with that user's id and the
 * tapped view, to a listener set from outside. reloadData builds one binder per user in data
 * source order and replaces the whole section, so it has to run again after the data source
 * changes. Every row gets a line divider inset by a fixed dimension, and no section dividers are
 * drawn.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewholder.UserListViewBinder;

import java.util.ArrayList;
import java.util.List;

public class AddMessageUserRecyclerAdapter extends ModelRecyclerViewAdapter<User> implements TableViewDecorator.ItemDecorationDelegate {
    private OnUserClickListener userClickListener;

    public interface OnUserClickListener {
        void onUserClick(String userId, View anchorView);
    }

    public OnUserClickListener getUserClickListener() {
        return userClickListener;
    }

    public void setUserClickListener(OnUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    @Override
    public void reloadData() {
        List dataBinders = new ArrayList<>();
        for (User user : getDataSource()) {
            dataBinders.add(new UserViewBinder(user));
        }

        // Swapping in a whole new section and then notifying a full data change redraws every row,
        // with no per-item diffing.
        setSingleSection(new Section<>(dataBinders));
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftOffset(Context context, IndexPath indexPath) {
        return context.getResources().getDimensionPixelSize(R.dimen.divider_left_margin_58);
    }

    @Override
    public boolean shouldAddLineDivider(IndexPath indexPath) {
        return true;
    }

    @Override
    public boolean shouldAddSectionDivider(IndexPath indexPath) {
        return false;
    }

    final class UserViewBinder extends UserListViewBinder {
        public UserViewBinder(User user) {
            super(user);
        }

        @Override
        public final void bindViewHolder(final UserListViewHolder viewHolder) {
            super.bindViewHolder(viewHolder);

            final User user = this.model;

            // The shared user row layout carries a follow button, and it is hidden in every row of
            // this list.
            viewHolder.followButton.setVisibility(View.GONE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read when the tap happens, not when the row is bound,
                    // so a listener set after binding still receives taps; it must be set before
                    // any row is tapped.
                    userClickListener.onUserClick(user.getUserId(), view);
                }
            });
        }
    }
}
