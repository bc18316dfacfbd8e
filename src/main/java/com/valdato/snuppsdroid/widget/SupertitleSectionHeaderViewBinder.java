/*
 * Renders a section header row for a grouped member list. The model's enum value picks a string
 * resource, and that string fills the header TextView of the header layout. newViewHolder wraps
 * the inflated row in a holder whose constructor binds its TextView, so bindViewHolder can set the
 * text straight away. The class is abstract, so concrete subclasses supply whatever
 * TypedDataBinder still requires.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.model.GroupMemberListSectionType;

/**
 * A section header is a {@link TypedDataBinder} rendering a {@link GroupMemberListSectionType}.
 */
public abstract class SupertitleSectionHeaderViewBinder extends TypedDataBinder<GroupMemberListSectionType, SupertitleSectionHeaderViewBinder.SectionHeaderViewHolder> {

    public SupertitleSectionHeaderViewBinder(GroupMemberListSectionType model) {
        super(model);
    }

    @Override
    public SectionHeaderViewHolder newViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(SectionHeaderViewHolder viewHolder) {
        // The -1 stays only when the model matches none of the cases below.
        int listHeaderResId = -1;
        switch (getModel()) {
            case INVITATIONS:
                listHeaderResId = R.string.invitations_pending_title;
                break;
            // Both request kinds share the same join-requests title.
            case REQUESTS:
            case GROUPS_REQUESTS:
                listHeaderResId = R.string.join_requests_title;
                break;
            case ADMINS:
                listHeaderResId = R.string.group_members_admins_title;
                break;
            case FRIENDS:
                listHeaderResId = R.string.friends_title;
                break;
            case MEMBERS:
                listHeaderResId = R.string.members_others_title;
                break;
        }
        // The string is resolved through the row view's resources, so it follows that view's
        // configuration and locale.
        viewHolder.sectionHeader.setText(viewHolder.itemView.getResources().getString(listHeaderResId));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.explore_interest_header_layout;
    }

    /**
     * An inner class, so each holder keeps a reference to the binder that created it.
     */
    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.interest_header_title)
        public TextView sectionHeader;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            // Fills sectionHeader from the view annotated above, which the holder's companion
            // binding class performs.
            ButterKnife.bind(this, itemView);
        }
    }
}
