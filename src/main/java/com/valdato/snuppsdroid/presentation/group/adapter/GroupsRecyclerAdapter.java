/*
 * Builds and drives the sectioned group list. reloadData turns each data-source model into
 * sections: for a UserGroups model, a My Groups section of group cards plus an optional
 * recommended-groups carousel; for a UserInterestsGroups model, one carousel section per matched
 * interest. A long click on a card starts a drag through the drag-drop helper, which has this
 * adapter as its delegate and calls isDragDropAllowed and move on it; move reorders both the
 * cached UserGroups list and the section's binders. Carousel ids come from a tag-to-id map kept
 * for the adapter's lifetime, so reloads reuse them, and user actions are forwarded to the
 * EventListener.
 */
package com.valdato.snuppsdroid.presentation.group.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.LocaleUtil;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.helper.RecyclerViewDragDropHelper;
import com.valdato.snuppsdroid.listener.DragDropDelegate;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.model.UserInterestGroups;
import com.valdato.snuppsdroid.model.UserInterests;
import com.valdato.snuppsdroid.model.UserInterestsGroups;
import com.valdato.snuppsdroid.presentation.group.viewbinder.GroupCardViewBinder;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedGroupViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;
import com.valdato.snuppsdroid.viewBinder.SimpleClickableViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsRecyclerAdapter
        extends ModelRecyclerViewAdapter<Group>
        implements DragDropDelegate {

    /**
     * Tag given to the My Groups section when it is built, so drag checks can find that section
     * again after any reload.
     */
    private static final String MY_GROUPS_SECTION_TAG = "MY_GROUPS";
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final EventListener listener;
    @NonNull
    private final RecyclerViewDragDropHelper dragDropHelper;

    public enum HeaderSectionType {
        MY_GROUPS,
        RECOMMENDED_GROUPS,
        INTERESTS_GROUPS
    }

    /**
     * Caches one generated view id per section tag, for example "recommendedGroups" or an interest
     * id, for the life of the adapter.
     */
    private final Map<String, Integer> idsMap;

    public GroupsRecyclerAdapter(@NonNull final RecyclerView recyclerView,
                                 @NonNull final EventListener listener) {
        super();
        this.recyclerView = recyclerView;
        this.listener = listener;
        idsMap = new HashMap<>();

        // The helper is created before any data is set and gets this adapter as its delegate, so
        // every drag it runs is checked with isDragDropAllowed and applied with move.
        dragDropHelper = new RecyclerViewDragDropHelper(this, recyclerView);
        dragDropHelper.setDragDropDelegate(this);
    }

    @Override
    public boolean isDragDropAllowed(@NonNull final IndexPath from,
                                     @NonNull final IndexPath to) {
        // A drop on the same row, on a section header, or on a row outside the data is refused
        // before any section lookup.
        if (from.equals(to) || from.isSection() || to.isSection() || !isValidIndexPath(from)
                || !isValidIndexPath(to)) {
            return false;
        }
        // Looks up the section carrying the My Groups tag; only moves that start and end in that
        // section pass, so groups are never dragged into the recommended or interest carousels.
        final SectionType sectionType = getSectionForTag(MY_GROUPS_SECTION_TAG);
        final boolean fromIsMyGroup = from.getSection() == getSectionIndex(sectionType);
        final boolean toIsMyGroup = to.getSection() == getSectionIndex(sectionType);

        return fromIsMyGroup && toIsMyGroup;
    }

    @Override
    public boolean move(@NonNull final IndexPath from, @NonNull final IndexPath to) {
        // Keeps the dragged binder before the lists change; it is removed by identity and
        // reinserted below.
        final List<ViewDataBinder> sourceSection = getElementsForSection(from.getSection());
        final ViewDataBinder binder = sourceSection.get(from.getRow());

        final List<ViewDataBinder> targetSection = getElementsForSection(to.getSection());
        final ChangeModelList<Group> groups = UserGroups.get(User.getMe().getUserId()).getMyGroups();

        // Groups model list must always stay in sync with the change here so that
        // on data reloading, our previous order is kept in place.
        groups.move(groups.indexOf(binder.getModel()),
                groups.indexOf(targetSection.get(to.getRow()).getModel()));

        // Removing first and then inserting at the target row puts the binder exactly at
        // to.getRow(): with rows [A, B, C] in one section, moving row 0 to row 2 removes A to give
        // [B, C], then adds it at index 2, giving [B, C, A].
        sourceSection.remove(binder);
        targetSection.add(to.getRow(), binder);

        notifyRowMoved(from, to);

        return true;
    }

    /**
     * No per-step work is done while dragging; only the end of a drag is reported, through
     * onDragDropFinished.
     */
    @Override
    public void onDrag(@NonNull final IndexPath indexPath) {

    }

    @Override
    public void onDragDropFinished(@NonNull final IndexPath indexPath) {
        listener.onEndDrag();
    }

    @Override
    public void reloadData() {
        // Sections are appended in data-source order, so the position of each model in
        // getDataSource decides where its sections appear; models of any other type add nothing.
        final List<SectionType> sectionTypes = new ArrayList<>();
        for (final Model model : getDataSource()) {
            if (model instanceof UserInterestsGroups) {
                sectionTypes.addAll(createInterestsGroupsSection((UserInterestsGroups) model));
            } else if (model instanceof UserGroups) {
                final UserGroups userGroups = (UserGroups) model;
                sectionTypes.add(createMyGroupsSection(userGroups));

                final ChangeModelList<Group> recommendedGroups =
                        userGroups.getRecommendedGroups();
                // An empty recommended list adds no section at all, not an empty carousel under a
                // header.
                if (!recommendedGroups.isEmpty()) {
                    sectionTypes.add(createRecommendedGroupsSection(recommendedGroups));
                }
            }
        }

        // Replaces every section at once, so a full notifyDataSetChanged follows instead of
        // per-row updates.
        setDataSet(sectionTypes);

        notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        // Placeholder while data loads: one shimmer header and nine shimmer cards replace the
        // whole data set until reloadData runs.
        final List<ViewDataBinder> cardsBinders = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            cardsBinders.add(new ShimmerViewBinder(R.layout.group_card_loading_layout));
        }

        setSingleSection(new Section<>(new ShimmerViewBinder(
                        R.layout.my_groups_section_loading_layout),
                        cardsBinders));
        notifyDataSetChanged();
    }

    @NonNull
    private SectionType createRecommendedGroupsSection(final ChangeModelList<Group> models) {
        final List<ViewDataBinder> recommendedGroupsRow = new ArrayList<>();
        // One carousel row holds every recommended group, with the list size as its item count;
        // its id comes from the fixed tag "recommendedGroups", so the carousel keeps the same id
        // across reloads.
        final CarouselViewBinder<Group, RecommendedGroupViewBinder> cardsCarousel =
                new CarouselViewBinder<>(getSectionId("recommendedGroups"), models,
                        models.size(), AnalyticsViewName.RECOMMENDED_GROUPS,
                        RecommendedGroupViewBinder::new);
        cardsCarousel.setOnViewAllButtonClickListener(listener::onRecommendedGroupsViewAllButtonClicked);
        recommendedGroupsRow.add(cardsCarousel);

        // Only the top of this section gets the 24 dp spacing; the header itself is built with no
        // padding.
        final int verticalPadding = DisplayUtil.dpToPx(recyclerView.getContext(), 24);
        final SectionViewBinder sectionViewBinder =
                new SectionViewBinder(R.string.recommended_groups_title, SectionViewBinder.NO_PADDING);
        sectionViewBinder.setTopPadding(verticalPadding);

        return new Section<>(sectionViewBinder, recommendedGroupsRow);
    }

    @NonNull
    private List<Section> createInterestsGroupsSection(
            @NonNull final UserInterestsGroups userInterestsGroups) {
        final ArrayList<Section> interestSections = new ArrayList<>();

        final ChangeModelList<UserInterestGroups> interests =
                userInterestsGroups.getUserInterestGroups();

        final Context context = recyclerView.getContext();
        final int verticalPadding = DisplayUtil.dpToPx(context, 24);

        // Interest titles come from the current user's interests for the default locale's language
        // tag, so an interest group whose interest is missing from that set cannot be titled.
        final String currentUserId = User.getMe().getUserId();
        final String locale = LocaleUtil.getDefaultLocale(context).toLanguageTag();
        final UserInterests userInterests = UserInterests.get(currentUserId, locale);

        for (final UserInterestGroups interestsGroups : interests) {
            final List<ViewDataBinder> interestsRow = new ArrayList<>();
            final ChangeModelList<Group> models = interestsGroups.getGroups();

            final String interestId = interestsGroups.getInterestId();
            final Interest selectedInterest =
                    IterableUtil.find(userInterests.getInterests(),
                            interest -> interest.getInterestId().equals(interestId));

            // An interest group without a matching interest produces no section, so the returned
            // list can be shorter than the input, or empty.
            if (selectedInterest == null) {
                continue;
            }

            // Each carousel's id is keyed by its interest id, so the same interest keeps its id
            // across reloads; its view id is then set from the interest model.
            final CarouselViewBinder<Group, RecommendedGroupViewBinder> cardsCarousel =
                    new CarouselViewBinder<>(getSectionId(interestId), models, models.size(),
                            AnalyticsViewName.RECOMMENDED_GROUPS,
                            RecommendedGroupViewBinder::new);
            cardsCarousel.setViewId(selectedInterest.getModelId());
            // The lambda captures interestId so the listener knows which interest's View All was
            // tapped.
            cardsCarousel.setOnViewAllButtonClickListener(
                    (view, viewBinder) ->
                            listener.onTrendingGroupViewAllButtonClicked(view, viewBinder, interestId));
            interestsRow.add(cardsCarousel);

            final String interestTitle = selectedInterest.getTitle();
            final SectionViewBinder sectionViewBinder = new SectionViewBinder(interestTitle, SectionViewBinder.NO_PADDING);
            sectionViewBinder.setTopPadding(verticalPadding);
            // The header id comes from the interest id's hash, so it is the same on every reload
            // for that interest.
            sectionViewBinder.setViewId(interestId.hashCode());

            interestSections.add(new Section<>(sectionViewBinder, interestsRow));
        }

        return interestSections;
    }

    /**
     * Returns the id cached for tagId, or generates one with View.generateViewId and caches it;
     * the first call for a tag creates the id and every later call returns it unchanged.
     */
    private long getSectionId(@NonNull final String tagId) {
        if (idsMap.containsKey(tagId)) {
            return idsMap.get(tagId);
        } else {
            final int generatedId = View.generateViewId();
            idsMap.put(tagId, generatedId);
            return generatedId;
        }
    }

    @NonNull
    private SectionType createMyGroupsSection(@NonNull final UserGroups userGroups) {
        final ChangeModelList<Group> models = userGroups.getMyGroups();
        final SectionViewBinder sectionViewBinder;
        // With no groups the header is plain; otherwise it uses the header layout with a button
        // that opens group creation, so creation is reached from the header when groups exist and
        // from the create card when none do.
        if (models.isEmpty()) {
            sectionViewBinder = new SectionViewBinder(R.string.groups_my_title);
        } else {
            sectionViewBinder = new SectionViewBinder(R.layout.groups_section_header_layout,
                    R.string.groups_my_title, true, SectionViewBinder.DEFAULT_PADDING);
            sectionViewBinder.setOnSectionButtonClickListener(
                    (view, binder) -> listener.onCreateGroupButtonClicked(view));
        }

        // 10 dp above and below the header, unlike the 24 dp top-only spacing of the carousel
        // sections.
        final int verticalPadding = DisplayUtil.dpToPx(recyclerView.getContext(), 10);
        sectionViewBinder.setTopPadding(verticalPadding);
        sectionViewBinder.setBottomPadding(verticalPadding);

        // The tag lets isDragDropAllowed find this section's index after each reload.
        return new Section<>(sectionViewBinder,
                createMyGroupsViewBinders(models), MY_GROUPS_SECTION_TAG);
    }

    @NonNull
    private List<ViewDataBinder> createMyGroupsViewBinders(
            @NonNull final ChangeModelList<Group> groups) {
        // Showing the Create Group view binder if there are no Groups
        final List<ViewDataBinder> binders = new ArrayList<>();
        if (groups.isEmpty()) {
            final SimpleClickableViewBinder createGroupViewBinder =
                    new SimpleClickableViewBinder(R.layout.create_group_card_layout);
            createGroupViewBinder.setOnClickListener(
                    (view, binder) -> listener.onCreateGroupButtonClicked(view));
            binders.add(createGroupViewBinder);
        } else {
            // Each group gets its own card; a click goes straight to the listener and a long click
            // starts a drag of that card.
            for (final Group group : groups) {
                final GroupCardViewBinder groupViewBinder = new GroupCardViewBinder(group);
                groupViewBinder.setClickListener(listener::onGroupClicked);
                groupViewBinder.setLongClickListener(
                        (view, binder) -> onGroupLongClicked(view));
                binders.add(groupViewBinder);
            }
        }
        return binders;
    }

    /**
     * Maps the long-pressed card back to its view holder and hands it to the drag helper;
     * returning true marks the long click as handled.
     */
    private boolean onGroupLongClicked(final View view) {
        final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        dragDropHelper.onStartDrag(viewHolder);
        return true;
    }

    /**
     * Callbacks for user actions in the list; the adapter only forwards them and does no
     * navigation itself.
     */
    public interface EventListener {
        void onGroupClicked(View view, GroupCardViewBinder viewBinder);

        void onCreateGroupButtonClicked(View view);

        void onEndDrag();

        void onRecommendedGroupsViewAllButtonClicked(View view, ViewAllViewBinder viewBinder);

        void onTrendingGroupViewAllButtonClicked(View view, ViewAllViewBinder viewBinder, String interestId);
    }
}
