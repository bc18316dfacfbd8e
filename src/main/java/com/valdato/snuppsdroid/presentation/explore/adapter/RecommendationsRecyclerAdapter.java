/*
 * Turns recommendation models into sections, each made of a titled header and one carousel. Empty
 * lists and unknown model types yield no section. Sections are kept in a fixed order whatever
 * order the data source uses: users 0, items 1, shelves 2, snuppdates 3, groups 4. Each category's
 * create method fills a SectionDescriptor, createSections places it by order, and toSection turns
 * it into the adapter's Section. View-all taps in each carousel go to a separate listener
 * callback. onLoading shows five shimmer placeholders instead.
 */
package com.valdato.snuppsdroid.presentation.explore.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RecommendationGroups;
import com.valdato.snuppsdroid.model.RecommendationItems;
import com.valdato.snuppsdroid.model.RecommendationShelves;
import com.valdato.snuppsdroid.model.RecommendationSnuppdates;
import com.valdato.snuppsdroid.model.RecommendationUsers;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedGroupViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedShelfViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedSnuppdateViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedUserViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsRecyclerAdapter extends ModelRecyclerViewAdapter<Model> {
    /**
     * Receives the view-all taps of every carousel, with each category wired to its own callback.
     */
    @NonNull
    private final EventListener listener;

    public interface EventListener {
        void onViewAllRecommendedUsersClicked(View view, ViewDataBinder viewBinder);
        void onViewAllRecommendedItemsClicked(View view, ViewDataBinder viewBinder);
        void onViewAllRecommendedShelvesClicked(View view, ViewDataBinder viewBinder);
        void onViewAllRecommendedGroupsClicked(View view, ViewDataBinder viewBinder);
        void onViewAllRecommendedSnuppdatesClicked(View view, ViewDataBinder viewBinder);
    }

    public RecommendationsRecyclerAdapter(@NonNull EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void reloadData() {
        setDataSet(createSections(getDataSource()));
        notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        List<ViewDataBinder> viewBinders = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            viewBinders.add(new ShimmerViewBinder(R.layout.carousel_loading_layout));
        }
        Section<ViewDataBinder> section = new Section<>(viewBinders);
        setSingleSection(section);
        notifyDataSetChanged();
    }

    @Nullable
    private SectionDescriptor createRecommendedUsersDescriptor(@NonNull RecommendationUsers data) {
        if (data.getUsers().size() == 0) {
            return null;
        }

        long id = data.getModelId();
        SectionDescriptor result = new SectionDescriptor(id, data.getClass().getSimpleName(), 0);

        result.dataBinder = new CarouselViewBinder<>(id, data.getUsers(), data.getTotalCount(),
                AnalyticsViewName.RECOMMENDED_PROFILES, RecommendedUserViewBinder::new);
        result.dataBinder.setOnViewAllButtonClickListener(listener::onViewAllRecommendedUsersClicked);
        result.sectionBinder = new SectionViewBinder(R.string.recommended_users_title, SectionViewBinder.NO_PADDING);

        return result;
    }

    @Nullable
    private SectionDescriptor createRecommendedGroupsDescriptor(@NonNull RecommendationGroups data) {
        if (data.getGroups().size() == 0) {
            return null;
        }

        long id = data.getModelId();
        SectionDescriptor result = new SectionDescriptor(id, data.getClass().getSimpleName(), 4);

        result.dataBinder = new CarouselViewBinder<>(id, data.getGroups(), data.getTotalCount(),
                AnalyticsViewName.RECOMMENDED_GROUPS, RecommendedGroupViewBinder::new);
        result.dataBinder.setOnViewAllButtonClickListener(listener::onViewAllRecommendedGroupsClicked);
        result.sectionBinder = new SectionViewBinder(R.string.recommended_groups_title, SectionViewBinder.NO_PADDING);

        return result;
    }

    @Nullable
    private SectionDescriptor createRecommendedItemsDescriptor(@NonNull RecommendationItems data) {
        if (data.getItems().size() == 0) {
            return null;
        }

        long id = data.getModelId();
        SectionDescriptor result = new SectionDescriptor(id, data.getClass().getSimpleName(), 1);

        result.dataBinder = new CarouselViewBinder<>(id, data.getItems(), data.getTotalCount(),
                AnalyticsViewName.RECOMMENDED_ITEMS, RecommendedItemViewBinder::new);
        result.dataBinder.setOnViewAllButtonClickListener(listener::onViewAllRecommendedItemsClicked);
        result.sectionBinder = new SectionViewBinder(R.string.recommended_items_title, SectionViewBinder.NO_PADDING);

        return result;
    }

    @Nullable
    private SectionDescriptor createRecommendedShelvesDescriptor(@NonNull RecommendationShelves data) {
        if (data.getShelves().size() == 0) {
            return null;
        }

        long id = data.getModelId();
        SectionDescriptor result = new SectionDescriptor(id, data.getClass().getSimpleName(), 2);

        result.dataBinder = new CarouselViewBinder<>(id, data.getShelves(), data.getTotalCount(),
                AnalyticsViewName.RECOMMENDED_SHELVES, RecommendedShelfViewBinder::new);
        result.dataBinder.setOnViewAllButtonClickListener(listener::onViewAllRecommendedShelvesClicked);
        result.sectionBinder = new SectionViewBinder(R.string.recommended_shelves_title, SectionViewBinder.NO_PADDING);

        return result;
    }

    @Nullable
    private SectionDescriptor createRecommendedSnuppdatesDescriptor(@NonNull RecommendationSnuppdates data) {
        if (data.getSnuppdates().size() == 0) {
            return null;
        }

        long id = data.getModelId();
        SectionDescriptor result = new SectionDescriptor(id, data.getClass().getSimpleName(), 3);

        result.dataBinder = new CarouselViewBinder<>(id, data.getSnuppdates(), data.getTotalCount(),
                AnalyticsViewName.RECOMMENDED_SNUPPDATES, RecommendedSnuppdateViewBinder::new);
        result.dataBinder.setOnViewAllButtonClickListener(listener::onViewAllRecommendedSnuppdatesClicked);
        result.sectionBinder = new SectionViewBinder(R.string.recommended_snuppdates_title, SectionViewBinder.NO_PADDING);

        return result;
    }

    @Nullable
    private SectionDescriptor createSection(Model data) {
        if (data instanceof RecommendationUsers) {
            return createRecommendedUsersDescriptor((RecommendationUsers) data);
        } else if (data instanceof RecommendationGroups) {
            return createRecommendedGroupsDescriptor((RecommendationGroups) data);
        } else if (data instanceof RecommendationItems) {
            return createRecommendedItemsDescriptor((RecommendationItems) data);
        } else if (data instanceof RecommendationShelves) {
            return createRecommendedShelvesDescriptor((RecommendationShelves) data);
        } else if (data instanceof RecommendationSnuppdates) {
            return createRecommendedSnuppdatesDescriptor((RecommendationSnuppdates) data);
        }

        return null;
    }

    /**
     * Keeps orders parallel to sections so that each new section can be placed by a linear scan.
     * For example, input groups(4), users(0), items(1) gives orders [4], then [0, 4], then [0, 1,
     * 4]. Two models with the same order stay in input order, because the scan moves past equal
     * values.
     */
    private List<SectionType> createSections(List<Model> dataSource) {
        List<SectionType> sections = new ArrayList<>();
        List<Integer> orders = new ArrayList<>();
        for (Model model : dataSource) {
            SectionDescriptor descriptor = createSection(model);
            if (descriptor == null) {
                continue;
            }

            // Inserts after every section of lower or equal order, so sections keep the
            // fixed display order whatever the input order.
            int insertAt = 0;
            while (insertAt < orders.size() && orders.get(insertAt) <= descriptor.order) insertAt++;
            // Both lists must be inserted at the same index, or an order would no longer match its
            // section.
            orders.add(insertAt, descriptor.order);
            sections.add(insertAt, descriptor.toSection());
        }
        return sections;
    }

    /**
     * Holds one category's pending section. Every create method sets dataBinder and sectionBinder
     * before toSection runs, and toSection reads both without null checks. The order field is used
     * only by createSections for placement.
     */
    class SectionDescriptor {
        private final long id;
        private final String tag;
        CarouselViewBinder dataBinder;
        SectionViewBinder sectionBinder;
        int order;

        SectionDescriptor(long id, String tag, int order) {
            this.id = id;
            this.tag = tag;
            this.order = order;
        }

        /**
         * Wraps the carousel as the section's only row under the header binder, gives both binders
         * view ids derived from the model id, and sets the descriptor's tag on the section.
         */
        SectionType toSection() {
            List<ViewDataBinder> binders = new ArrayList<>();
            binders.add(dataBinder);
            // offset keeps the header's view id apart from the carousel's
            sectionBinder.setViewId(id + 2131427785L);
            dataBinder.setViewId(id);
            Section<ViewDataBinder> section = new Section<>(sectionBinder, binders);
            section.setSectionTag(tag);
            return section;
        }
    }
}
