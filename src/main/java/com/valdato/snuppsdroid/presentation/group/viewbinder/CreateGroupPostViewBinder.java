/*
 * Binds the header row of a group post list for one GroupMember: it wires an optional click
 * listener and shows the share icons only when the member may post in the group looked up by the
 * member's group id.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public class CreateGroupPostViewBinder
        extends ModelDataBinder<GroupMember, CreateGroupPostViewHolder> {

    @Nullable
    private ViewHolderClickListener<CreateGroupPostViewBinder> clickListener;

    public CreateGroupPostViewBinder(final GroupMember model) {
        super(model);
    }

    @NonNull
    @Override
    public CreateGroupPostViewHolder newViewHolder(@NonNull final View v) {
        return new CreateGroupPostViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_post_group_header;
    }

    /**
     * The layout resource doubles as the view id, so every instance of this binder has the same
     * id.
     */
    @Override
    public long getViewId() {
        return getLayoutRes();
    }

    @Override
    public void bindViewHolder(@NonNull final CreateGroupPostViewHolder holder) {
        holder.setOnClickListener(clickListener != null
                ? v -> clickListener.onClick(v, CreateGroupPostViewBinder.this) : null);
        // The permission check runs on every bind, so the icons follow the member's and group's
        // state at bind time.
        holder.shareIcons.setVisibility(
                GroupPermissionUtil.canPostContent(getModel(), Group.get(getModel().getGroupId()))
                        ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(@Nullable final ViewHolderClickListener<CreateGroupPostViewBinder> clickListener) {
        this.clickListener = clickListener;
    }
}
