/*
 * Builds a sectioned list for choosing a group to post to: a text-input row first, then a section
 * of joined groups (or private groups when sharing privately) and, outside private sharing, a
 * section of official recommended groups. reloadData reads the current user's UserGroups and
 * rebuilds every binder. Tapping a group row stores its id in selectedGroupId, tells the delegate,
 * and reloads, so every row rebinds its check box and selected state. The input row saves typed
 * text in groupText so it can be restored on rebind. The inner binder classes share the adapter's
 * delegate, groupText, selectedGroupId and idMaps.
 */
package com.valdato.snuppsdroid.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelectGroupAdapter extends ModelRecyclerViewAdapter<Group> {

    /**
     * Stable row ids for section headers, keyed by the header type's name. The map lives as long
     * as the adapter, so ids stay the same across reloads even though reloadData creates new
     * header binders.
     */
    private Map<String, Long> idMaps = new HashMap<>();

    /**
     * Tag of the section that holds the text-input row; isDataSetEmpty looks the section up by
     * this tag.
     */
    private static final String SECTION_INPUT = "SECTION_INPUT";

    /**
     * Text typed in the input row, kept here so it can be put back when the row is rebound. It
     * starts empty and is only updated while a delegate is set.
     */
    private String groupText = "";
    /**
     * Id of the group shown as checked; null means no group is checked. A row tap changes it.
     */
    private String selectedGroupId;
    private GroupSelectionDelegate delegate;
    /**
     * When true, reloadData lists the user's private groups and builds no recommended section.
     */
    private boolean isPrivateShare = false;

    public SelectGroupAdapter(String selectedGroupId, boolean privateShare) {
        this.selectedGroupId = selectedGroupId;
        isPrivateShare = privateShare;
    }

    @Override
    public void reloadData() {
        List<SectionType> sectionTypeList = new ArrayList<>();
        List myGroups = new ArrayList<>();
        List recommendedGroups = new ArrayList<>();

        // Group lists are read again from the current user's UserGroups on every reload.
        UserGroups userGroups = UserGroups.get(User.getMe().getUserId());

        if(!this.isPrivateShare) {
            for (Group item : userGroups.getMyGroups()) {
                GroupViewBinder viewBinder = new GroupViewBinder(item);
                myGroups.add(viewBinder);
            }

            for (Group item : userGroups.getRecommendedGroups()) {
                // Only official groups from the recommended list are shown.
                if (item.getOfficial()) {
                    GroupViewBinder viewBinder = new GroupViewBinder(item);
                    recommendedGroups.add(viewBinder);
                }
            }
        } else {
            for (Group item : userGroups.getPrivateGroups()) {
                GroupViewBinder privateViewBinder = new GroupViewBinder(item);
                myGroups.add(privateViewBinder);
            }
        }

        // The input section is always added first, so the text row sits at the top even when there
        // are no groups.
        List editTextGroup = new ArrayList<>();
        GroupNewTextViewBinder newTextInput = new GroupNewTextViewBinder();
        editTextGroup.add(newTextInput);
        Section inputSection = new Section(editTextGroup, SECTION_INPUT);
        sectionTypeList.add(inputSection);

        // A section is added only when it has rows, so an empty list never shows a bare header. In
        // private-share mode the private groups appear under the JOINED header.
        if (!myGroups.isEmpty()) {
            sectionTypeList.add(new Section(new SectionHeaderViewBinder(GroupHeaderType.JOINED), myGroups));
        }

        if (!recommendedGroups.isEmpty()) {
            sectionTypeList.add(new Section(new SectionHeaderViewBinder(GroupHeaderType.RECOMMENDED), recommendedGroups));
        }

        // Replaces the whole data set and refreshes every row; row taps rely on this to redraw
        // check marks.
        setDataSet(sectionTypeList);
        notifyDataSetChanged();
    }

    @Override
    public boolean isDataSetEmpty() {
        // The input section alone counts as empty. For example, private sharing with no private
        // groups yields one section, tagged SECTION_INPUT, so this returns true although a text
        // row is shown.
        if(getSectionCount() == 1 && getSectionForTag(SECTION_INPUT) != null) {
            return true;
        }

        return super.isDataSetEmpty();
    }

    public String getGroupText() {
        return this.groupText;
    }

    /**
     * Stores text without notifying the delegate or touching the EditText; the next bind of the
     * input row shows it.
     */
    public void setGroupText(@NonNull String text) {
        this.groupText = text;
    }

    public void setDelegate(GroupSelectionDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callbacks to the owner: onGroupSelected on a row tap, before the list reloads, and
     * onGroupTextChanged after each edit of the input row.
     */
    public interface GroupSelectionDelegate {

        void onGroupSelected(Group group);
        void onGroupTextChanged(String text);
    }

    /**
     * Binder for the single text-input row; as an inner class it reads and writes the adapter's
     * groupText and delegate.
     */
    public class GroupNewTextViewBinder extends SimpleDataBinder<GroupNewTextViewBinder.GroupNewTextViewHolder> {


        @Override
        public GroupNewTextViewHolder newViewHolder(View itemView) {
            return new GroupNewTextViewHolder(itemView);
        }

        @Override
        public long getViewId() {
            // Uses the layout resource id as the row id, which stays the same across reloads since
            // there is only one input row.
            return getLayoutRes();
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_post_to_group_text;
        }

        @Override
        public void bindViewHolder(final GroupNewTextViewHolder viewHolder) {

            // Detaching the old watcher before setText means restoring saved text does not call
            // back into the delegate, and a recycled holder never fires two watchers.
            if (viewHolder.textWatcher != null) {
                viewHolder.groupText.removeTextChangedListener(viewHolder.textWatcher);
            }

            // Restore previously entered text
            if (groupText != null && !groupText.isEmpty()) {
                viewHolder.groupText.setText(groupText);
            }

            // A new watcher is added on each bind; the holder's earlier one is removed first.
            viewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Without a delegate the edit is not saved into groupText either, so it will
                    // not be restored on rebind.
                    if (delegate != null) {
                        // Reads the EditText itself and saves the value before notifying, so the
                        // delegate and getGroupText see the same text.
                        setGroupText(viewHolder.groupText.getText().toString());

                        delegate.onGroupTextChanged(groupText);
                    }
                }
            };
            viewHolder.groupText.addTextChangedListener(viewHolder.textWatcher);
        }

        public class GroupNewTextViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.group_text) EditText groupText;
            /**
             * Watcher now attached to groupText, kept so the next bind can remove it; null until
             * the first bind.
             */
            TextWatcher textWatcher;

            public GroupNewTextViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Binder for one group row; it holds its Group model and also describes the row for analytics.
     */
    public class GroupViewBinder extends ModelDataBinder<Group, GroupViewBinder.GroupViewHolder> implements AnalyticsDescriptor {

        /**
         * Set when this row is attached to an analytics tree; null until then.
         */
        private AnalyticsDescriptor parentDescriptor;

        public GroupViewBinder(Group group) {
            super(group);
        }

        @Override
        public GroupViewHolder newViewHolder(View itemView) {
            return new GroupViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(GroupViewHolder holder) {
            // Load group image
            holder.groupCoverView.setModel(GroupCover.get(this.getModel().getGroupId(), this.getModel().getCoverId()));
            // The privacy indicator shows only for groups that are not public. Both outcomes set
            // visibility, so a recycled row is always correct.
            holder.privacyIndicator.setVisibility(this.getModel().getPrivacyPublic() ? View.GONE : View.VISIBLE);

            // A null title is shown as empty text instead of leaving a recycled row's old title.
            String groupTitle = this.getModel().getTitle() == null ? "" : this.getModel().getTitle();
            holder.title.setText(groupTitle);

            // The member count comes from the current user's membership record for this group.
            GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), this.getModel().getGroupId());
            Long groupMemberCount = groupMember.getMembersCount();
            // The subtitle shows only a positive count; otherwise it is cleared, so a recycled row
            // never keeps a previous group's subtitle.
            if (groupMemberCount != null && groupMemberCount > 0) {
                holder.subtitle.setText(StringUtil.getMembersCount(holder.itemView.getResources(), groupMemberCount));
            } else {
                holder.subtitle.setText("");
            }

            // The listener is set on each bind and uses this binder's model, so a recycled view
            // always selects the group it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(delegate != null) {
                        delegate.onGroupSelected(getModel());
                    }
                    // Selection is stored before reloadData rebuilds all rows. For example, with
                    // group A selected, tapping B sets selectedGroupId to B's id, and after the
                    // reload only B's check box is visible and checked.
                    selectedGroupId = getModel().getGroupId();
                    reloadData();
                }
            });

            // The check box is only a marker: it is reset to hidden and not clickable, so taps
            // reach the row's listener, and it is shown again only for the selected group.
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setClickable(false);
            if(selectedGroupId != null) {
                holder.checkBox.setVisibility(getModel().getGroupId().equals(selectedGroupId) ? View.VISIBLE : View.GONE);
                holder.checkBox.setChecked(getModel().getGroupId().equals(selectedGroupId));
                holder.container.setSelected(getModel().getGroupId().equals(selectedGroupId));
            } else {
                holder.checkBox.setChecked(false);
                holder.container.setSelected(false);
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_select_group;
        }

        @Override
        public int getViewItemId() {
            return -1;
        }

        @NotNull
        @Override
        public AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.GROUP;
        }

        @Override
        public long getDescriptorId() {
            // The analytics id is the row's view id from the base binder.
            return getViewId();
        }

        @Nullable
        @Override
        public Base57Model getBase57Model() {
            // The bound Group itself serves as the analytics model.
            return this.getModel();
        }

        @Nullable
        @Override
        public AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public void setParentDescriptor(@NotNull AnalyticsDescriptor descriptor) {
            parentDescriptor = descriptor;
        }

        public class GroupViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.interest_icon)
            BaseImageView groupCoverView;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.subtitle)
            TextView subtitle;

            @BindView(R.id.container)
            View container;

            @BindView(R.id.check_box)
            AppCompatCheckBox checkBox;

            @BindView(R.id.privacy_indicator)
            ImageView privacyIndicator;

            public GroupViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Kind of section header; its name is the key into idMaps and it picks the title text.
     */
    enum GroupHeaderType {
        JOINED,
        RECOMMENDED
    }

    /**
     * Binder for a section title row; its model is the header type, not a group.
     */
    public class SectionHeaderViewBinder extends TypedDataBinder<GroupHeaderType, SectionHeaderViewBinder.SectionHeaderViewHolder> {

        public SectionHeaderViewBinder(GroupHeaderType model) {
            super(model);
        }


        @Override
        public SectionHeaderViewHolder newViewHolder(View itemView) {
            return new SectionHeaderViewHolder(itemView);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_spaced_section_header;
        }

        @Override
        public long getViewId() {
            // Ids are created lazily, once per header type. The first JOINED header gets a new id
            // from ModelObjectIds, and JOINED headers built on later reloads get the same id back.
            if (!idMaps.containsKey(this.getModel().toString())) {
                long id = ModelObjectIds.getNewId();
                idMaps.put(this.getModel().toString(), id);
            }
            return idMaps.get(this.getModel().toString());
        }

        @Override
        public void bindViewHolder(SectionHeaderViewHolder holder) {
            // The header's right button is hidden for both header kinds.
            holder.sectionHeaderRightButton.setVisibility(View.GONE);
            // Each header kind maps to its own title string resource.
            switch (getModel()) {
                case JOINED:
                    holder.sectionHeader.setText(holder.itemView.getResources().getString(R.string.groups_your_title));
                    break;
                case RECOMMENDED:
                    holder.sectionHeader.setText(holder.itemView.getResources().getString(R.string.group_join_and_share_title));
                    break;
            }
        }

        public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.section_header)
            TextView sectionHeader;

            @BindView(R.id.section_header_right_button)
            Button sectionHeaderRightButton;

            public SectionHeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
