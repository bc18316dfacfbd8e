/*
 * Turns a list of groups into card rows for a sectioned recycler list, and shows shimmer
 * placeholders while loading. reloadData reads the inherited data source and replaces the whole
 * data set. The list type fixed at construction decides the layout: one flat section of cards, or,
 * for the current user's own groups, a split into groups they manage and groups they only belong
 * to. Every card's click and join handlers come from createViewBinder, which forwards them to the
 * single EventListener given to the constructor.
 */
package com.valdato.snuppsdroid.presentation.group.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.viewBinder.GroupResultCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends ModelRecyclerViewAdapter<Group> {
    /**
     * Fixed for the adapter's lifetime: only GROUP_LIST_TYPE_USER_GROUPS selects the role split,
     * and every other value gets the flat list.
     */
    @NonNull
    private final Params.GroupListType listType;
    /**
     * The method references in createViewBinder are taken on this object while cards are built, so
     * it must be non-null before the first reloadData with any groups.
     */
    private final EventListener listener;

    public GroupListAdapter(EventListener listener, @NonNull Params.GroupListType listType) {
        this.listener = listener;
        this.listType = listType;
    }

    @Override
    public void reloadData() {
        BaseChangeList<Group> dataSource = getDataSource();
        setDataSet(listType != Params.GroupListType.GROUP_LIST_TYPE_USER_GROUPS ? createSections(dataSource) : createUserGroupsSections(dataSource));
        notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();
        // The placeholder count is read from the shared Configuration on each call, and this
        // single shimmer section replaces whatever was shown until reloadData runs.
        for (int i = 0; i < Configuration.getInstance().getLoadingPlaceholdersCount(); i++) {
            viewDataBinders.add(new ShimmerViewBinder(R.layout.group_result_card_loading_layout));
        }
        setSingleSection(new Section<>(viewDataBinders));
        notifyDataSetChanged();
    }

    private List<SectionType> createUserGroupsSections(BaseChangeList<Group> dataSource) {
        List<SectionType> sectionList = new ArrayList<>();
        List<ViewDataBinder> gmList = new ArrayList<>();
        List<ViewDataBinder> mList = new ArrayList<>();

        String userId = User.getMe().getUserId();
        for(Group g: dataSource) {
            // Non-public groups are skipped, so they appear in neither section.
            if(g.getPrivacyPublic()) {
                GroupMember gm = GroupMember.get(userId, g.getGroupId());

                GroupMemberType gmt = gm.getMemberType();
                GroupResultCardViewBinder card = createViewBinder(g);
                // Owners and admins go to the managed list, and every other member type goes to
                // the plain member list.
                if (gmt == GroupMemberType.ADMIN || gmt == GroupMemberType.OWNER) {
                    gmList.add(card);
                } else {
                    mList.add(card);
                }
            }
        }

        // Headers appear only when both lists have cards. For example, 2 managed and 0 joined
        // gives one headerless section of 2 cards, while 2 and 3 gives an admin-titled section
        // followed by a member-titled one. With no public groups at all, one empty section is
        // still added.
        if(gmList.isEmpty()) {
            sectionList.add(new Section<>(mList));
        } else if(mList.isEmpty()) {
            sectionList.add(new Section<>(gmList));
        } else {
            sectionList.add(new Section<>(new SectionViewBinder(R.string.group_admin_short_title), gmList));
            sectionList.add(new Section<>(new SectionViewBinder(R.string.member_title), mList));
        }

        return sectionList;
    }

    private List<SectionType> createSections(@NonNull BaseChangeList<Group> dataSource) {
        List<ViewDataBinder> cards = new ArrayList<>();
        for (Group group : dataSource) {
            cards.add(createViewBinder(group));
        }
        List<SectionType> sectionList = new ArrayList<>();
        sectionList.add(new Section<>(cards));
        return sectionList;
    }

    @NonNull
    private GroupResultCardViewBinder createViewBinder(@NonNull Group group) {
        GroupResultCardViewBinder viewBinder = new GroupResultCardViewBinder(group);
        viewBinder.setOnClickListener(listener::onGroupClicked);
        viewBinder.setOnJoinButtonClickListener(listener::onGroupJoinButtonClicked);
        return viewBinder;
    }

    public interface EventListener {
        void onGroupClicked(View view, GroupResultCardViewBinder viewBinder);

        void onGroupJoinButtonClicked(View view, GroupResultCardViewBinder viewBinder);
    }

}
