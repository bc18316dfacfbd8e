/*
 * Shows users as one section of cards, one card per user, in data-source order, with no filtering.
 * The showBlock flag is fixed at construction. It is passed to every card and also decides whether
 * the section gets the blocked-users header. Each card's four click targets are forwarded to the
 * single EventListener the caller supplies.
 */
package com.valdato.snuppsdroid.presentation.user.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.UserListCardViewBinder;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends ModelRecyclerViewAdapter<User> {
    private final boolean showBlock;
    private EventListener listener;

    public UserListAdapter(@NonNull EventListener listener, boolean showBlock) {
        this.listener = listener;
        this.showBlock = showBlock;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> dataBinderList = new ArrayList<>();
        // Card order matches data-source order. An empty data source yields a section with no
        // cards, plus the header if showBlock is set.
        for (User dataSource : getDataSource()) {
            dataBinderList.add(createViewBinder(dataSource));
        }

        Section<ViewDataBinder> section = new Section<>(dataBinderList);
        if (showBlock) {
            // Header shown only when showBlock is set.
            section.setHeader(new SectionViewBinder(R.layout.small_section_header_layout, R.string
                    .users_blocked_subtitle, false, SectionViewBinder.DEFAULT_PADDING));
        }

        // Replaces any earlier section. The full notify redraws every row instead of diffing.
        setSingleSection(section);
        notifyDataSetChanged();
    }

    @NonNull
    private UserListCardViewBinder createViewBinder(User user) {
        UserListCardViewBinder viewBinder = new UserListCardViewBinder(user, showBlock);
        viewBinder.setOnClickListener(listener::onUserListCardClicked);
        viewBinder.setOnAvatarClickListener(listener::onUserClicked);
        viewBinder.setOnUnblockButtonClickListener(listener::onUnblockButtonClicked);
        viewBinder.setOnFollowButtonClickListener(listener::onFollowButtonClicked);
        return viewBinder;
    }

    public interface EventListener {
        void onUserListCardClicked(View view, UserListCardViewBinder viewBinder);

        void onUserClicked(View view, UserListCardViewBinder viewBinder);

        void onUnblockButtonClicked(View view, UserListCardViewBinder viewBinder);

        void onFollowButtonClicked(View view, UserListCardViewBinder viewBinder);
    }
}
