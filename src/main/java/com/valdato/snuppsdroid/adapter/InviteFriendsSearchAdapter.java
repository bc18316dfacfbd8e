/*
 * Lists user search results in one section below a header whose title and follow-all button are
 * hidden, drawing dividers between rows. reloadData turns each User into a SearchViewBinder and
 * replaces the single section, and the divider callbacks pick the inset per row. Row and
 * follow-button clicks go to the delegate, which is read at click time.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewholder.UserListViewBinder;
import com.valdato.snuppsdroid.widget.FollowButton;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter for invite friend screen to handle dynamic search request
 */

@SuppressWarnings("serial")
public class InviteFriendsSearchAdapter
        extends ModelRecyclerViewAdapter<User> implements TableViewDecorator.ItemDecorationDelegate {
    /**
     * May be null; clicks are then ignored.
     */
    private FindInviteFriendsAdapter.FindInviteClickDelegate delegate;

    @Override
    public void reloadData() {
        // Built from scratch each time, so a new search result fully replaces the previous rows.
        List<ViewDataBinder> viewBinders = new ArrayList<>();
        for (User user : getDataSource()) {
            viewBinders.add(new SearchViewBinder(user));
        }
        setSingleSection(new Section<>(new FindInviteSectionTitleViewBinder(), viewBinders));
        notifyDataSetChanged();
    }

    @Override
    public boolean shouldAddLineDivider(IndexPath index) {
        // Every row gets a line divider; section dividers are never drawn.
        return true;
    }

    @Override
    public boolean shouldAddSectionDivider(IndexPath index) {
        return false;
    }

    @Override
    public int dividerLeftOffset(Context context, IndexPath indexPath) {
        // Section positions and the last element in section 0 get no inset, user rows get the left
        // margin dimension, and anything else gets 0; with three users, rows one and two are inset
        // and row three spans the full width.
        ViewDataBinder element = getElementAtIndexPath(indexPath);
        // The last element is matched with equals, and a null element skips that check.
        if (indexPath.isSection() || (element != null && element.equals(getLastElementInSection(0)))) {
            return 0;
        }
        if (element instanceof SearchViewBinder) { //compute dimension only if needed
            return context.getResources().getDimensionPixelSize(R.dimen.divider_left_margin_58);
        }
        return 0;
    }

    public void setDelegate(FindInviteFriendsAdapter.FindInviteClickDelegate delegate) {
        this.delegate = delegate;
    }

    public class FindInviteSectionTitleViewBinder extends SimpleDataBinder<FindInviteSectionTitleViewBinder.FindInviteSectionTitleViewHolder> {
        @Override
        public FindInviteSectionTitleViewHolder newViewHolder(View view) {
            return new FindInviteSectionTitleViewHolder(view);
        }

        @Override
        public long getViewId() {
            // Uses the layout resource id as the view id, so every header instance reports the
            // same id.
            return getLayoutRes();
        }

        @Override
        public void bindViewHolder(FindInviteSectionTitleViewHolder viewHolder) {
            // Both the title and the follow-all button are hidden, so the header only contributes
            // its spacing.
            viewHolder.followAllButton.setVisibility(View.GONE);
            viewHolder.sectionHeader.setVisibility(View.GONE);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_spaced_section_header;
        }

        @SuppressWarnings("unused")
        class FindInviteSectionTitleViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.section_header)
            TextView sectionHeader;

            @BindView(R.id.section_header_right_button)
            Button followAllButton;

            public FindInviteSectionTitleViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public class SearchViewBinder extends UserListViewBinder {
        public SearchViewBinder(User user) {
            super(user);
        }

        @Override
        public void bindViewHolder(UserListViewBinder.UserListViewHolder holder) {
            // Base binding first, then the unblock button is hidden and the follow button shown,
            // since this row only offers following.
            super.bindViewHolder(holder);
            holder.unblockButton.setVisibility(View.GONE);
            // getFollow() must be non-null; when only the followed flag is null, setFollowState is
            // not called and the button keeps whatever state it had.
            if (getModel().getFollow().getFollowed() != null) {
                holder.followButton.setFollowState(getModel().getFollow().getFollowed());
            }
            holder.followButton.setVisibility(View.VISIBLE);
            // Anonymous listeners read getModel() and the delegate when clicked, so they act on
            // this binder's user and the current delegate.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate != null) {
                        delegate.onUserClick(getModel());
                    }
                }
            });
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate != null) {
                        // The clicked view is cast to FollowButton so the delegate can update that
                        // button directly.
                        delegate.onFollowClick((FollowButton) view, getModel());
                    }
                }
            });
        }
    }
}
