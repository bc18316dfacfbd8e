/*
 * Shows a group's members, leaving out the current user, as rows from which one member can be
 * picked. The pick is kept in selectedElector. Tapping a row toggles it, tells the delegate and
 * redraws every row, so check boxes stay in step. reloadData builds one headerless section of
 * MemberViewBinder rows. Each row's holder gets its views from ButterKnife.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupMembersAbdicationAdapter extends ModelRecyclerViewAdapter<GroupMember> {
    /**
     * Treated as a single choice: a selecting tap clears the set before adding, so afterwards it
     * holds one member. The setter stores the given set itself, so taps also change the caller's
     * set.
     */
    private HashSet<GroupMember> selectedElector = new HashSet<>();
    private SelectElectorDelegate delegate;

    public void setDelegate(SelectElectorDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSelectedElector(HashSet<GroupMember> selectedElector) {
        this.selectedElector = selectedElector;
    }

    public interface SelectElectorDelegate {
        void onRemoved(GroupMember groupMember);

        void onSelected(GroupMember groupMember);
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();
        for (GroupMember member : getDataSource()) {
            // The current user is never offered as a choice.
            if (!member.getUser().isMe()) {
                viewDataBinders.add(new MemberViewBinder(member));
            }
        }
        Section<ViewDataBinder> section = new Section<>(viewDataBinders);
        setSingleSection(section);
        notifyDataSetChanged();
    }

    public class MemberViewBinder extends ModelDataBinder<GroupMember, MemberViewBinder.MemberViewHolder> {
        public MemberViewBinder(GroupMember member) {
            super(member);
        }

        @Override
        public MemberViewHolder newViewHolder(View itemView) {
            return new MemberViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(MemberViewHolder viewHolder) {
            viewHolder.avatar.setModel(getModel().getUser().getAvatar());
            viewHolder.userDisplayName.setText(getModel().getDisplayName());
            viewHolder.userStats.setText(getModel().getUserName());
            // The check box ignores taps; only the row toggles selection. The box is shown only
            // for the selected member, so a visible box is always checked.
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkBox.setChecked(selectedElector.contains(getModel()));
            if (!selectedElector.contains(getModel())) {
                viewHolder.checkBox.setVisibility(View.GONE);
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }
            viewHolder.itemView.setOnClickListener(v -> {
                // With no delegate, taps change nothing, not even the selection.
                if (delegate == null) {
                    return;
                }

                // Example: A is selected and B is tapped, so the set is cleared, B is added and
                // onSelected(B) fires; no onRemoved(A) is sent. Tapping B again removes it and
                // fires onRemoved(B).
                if (selectedElector.contains(getModel())) {
                    selectedElector.remove(getModel());
                    delegate.onRemoved(getModel());
                } else {
                    selectedElector.clear();
                    selectedElector.add(getModel());
                    delegate.onSelected(getModel());
                }
                // Redraws all rows so the previously selected row hides its check box.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getLayoutRes() {
            return R.layout.member_list_card_layout;
        }

        /**
         * Views are filled by ButterKnife.bind in the constructor. checkBox is package-visible,
         * unlike the other fields.
         */
        public class MemberViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.user_card_avatar)
            public RoundImageView avatar;
            @BindView(R.id.user_card_name)
            public TextView userDisplayName;
            @BindView(R.id.user_card_stats)
            public TextView userStats;
            @BindView(R.id.check_box)
            AppCompatCheckBox checkBox;

            public MemberViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
