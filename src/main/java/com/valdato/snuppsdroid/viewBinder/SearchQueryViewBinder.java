/*
 * Turns one saved search-history entry into a row of a recent-searches list. The entry's type
 * picks both the layout in getLayoutRes and the branch in bindViewHolder: SHELF gets a four-image
 * cell, ITEM, USER, GROUP and SNUPPDATE a single-image cell, and QUERY a text-only cell. For the
 * typed entries, bindViewHolder decodes the stored object with toModel(), casts it to the matching
 * model class and copies a title, subtitle and image into the holder. The view id is the key
 * handed to the constructor, and a click is routed back with this binder as argument.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.RecentSearchViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

/**
 * Binds a search history entry ({@link SearchHistory}) to {@link RecentSearchViewHolder}.
 * The layout and the bound content depend on the type of the search history entry.
 */
public class SearchQueryViewBinder extends TypedDataBinder<SearchHistory, RecentSearchViewHolder> {

    /**
     * Optional; read when the row is clicked, not when it is bound, but only rows bound while it
     * was non-null get a click handler.
     */
    private ViewHolderClickListener<SearchQueryViewBinder> onSearchHistoryClickListener;

    /**
     * Caller-chosen id returned unchanged by getViewId, so the caller decides how rows are told
     * apart.
     */
    private final long key;

    public SearchQueryViewBinder(SearchHistory model, long key) {
        super(model);
        this.key = key;
    }

    @Override
    public RecentSearchViewHolder newViewHolder(View itemView) {
        return new RecentSearchViewHolder(itemView);
    }

    @Override @LayoutRes
    public int getLayoutRes() {
        switch (getModel().getType()) {
            case SHELF:
                return R.layout.search_recent_cell_quad_image_layout;
            case ITEM:
            case USER:
            case GROUP:
            case SNUPPDATE:
                return R.layout.search_recent_cell_single_image_layout;
            case QUERY:
                return R.layout.search_recent_cell_search_term_layout;
        }

        // Reached only when the type matches none of the cases above.
        return 0;
    }

    @Override
    public long getViewId() {
        return key;
    }

    @Override
    public void bindViewHolder(RecentSearchViewHolder viewHolder) {

        // These empty defaults are what the holder receives when toModel() returns null, and
        // subtitle stays empty for QUERY entries.
        String title = "";
        String subtitle = "";
        final SearchHistory model = getModel();

        switch (getModel().getType()) {
            case SHELF:
                final Shelf shelf = (Shelf) model.toModel();
                if (shelf != null) {
                    title = shelf.getName();
                    subtitle = shelf.getUser().getDisplayName();
                    viewHolder.setQuadImages(shelf.getItems());
                }
                break;
            case ITEM:
                final Item item = (Item) model.toModel();
                if (item != null) {
                    title = item.getTitle();
                    subtitle = item.getUser().getDisplayName();
                    viewHolder.setImage(item.getDefaultItemView().getView(), false);
                    viewHolder.setImagePlaceholder(R.drawable.image_placeholder);
                }
                break;
            case USER:
                final User user = (User) model.toModel();
                if (user != null) {
                    title = user.getDisplayName();
                    subtitle = user.getUserName();
                    viewHolder.setImage(user.getAvatar(), true);
                    viewHolder.setImagePlaceholder(R.drawable.icon_accessory_placeholder_avatar40);
                }
                break;
            case GROUP:
                final Group group = (Group) model.toModel();
                if (group != null) {
                    title = group.getTitle();

                    final GroupMember groupMember = group.getGroupMember();
                    if (groupMember != null) {
                        // A missing member count is shown as zero members, e.g. null becomes 0L
                        // before StringUtil formats it; with no GroupMember at all the subtitle
                        // stays empty.
                        long membersCount =  groupMember.getMembersCount() == null ? 0L : groupMember.getMembersCount();
                        subtitle = StringUtil.getMembersCount(viewHolder.itemView.getResources(), membersCount);
                    }
                    // The cover is resolved from the group and cover ids rather than from a stored
                    // image object.
                    viewHolder.setImage(GroupCover.get(group.getGroupId(), group.getCoverId()), false);
                    viewHolder.setImagePlaceholder(R.drawable.image_placeholder);
                }
                break;
            case SNUPPDATE:
                final Snuppdate snuppdate = (Snuppdate) model.toModel();
                if (snuppdate != null) {
                    title = snuppdate.getCaption();
                    subtitle = snuppdate.getUser().getDisplayName();
                    viewHolder.setImage(snuppdate.getView(), false);
                    viewHolder.setImagePlaceholder(R.drawable.image_placeholder);
                }
                break;
            case QUERY:
                // Plain search terms have no decoded model; only the stored text is shown.
                title = model.getSearchTerm();
                break;
        }

        viewHolder.setTitle(title);
        viewHolder.setSubtitle(subtitle);
        // Passes null instead of a forwarding lambda when no listener is set.
        viewHolder.setOnClickListener(onSearchHistoryClickListener != null ? v -> onSearchHistoryClickListener.onClick(v, this) : null);
    }

    public void setOnSearchHistoryClickListener(ViewHolderClickListener<SearchQueryViewBinder> onSearchHistoryClickListener) {
        this.onSearchHistoryClickListener = onSearchHistoryClickListener;
    }
}
