/*
 * Builds the trending-interests explore list as a series of titled carousel sections, with one
 * section for each non-empty interest model in the data source. reloadData passes getDataSource()
 * to createSections. For each model, createSection picks a title, an analytics name, a per-element
 * binder factory and a fixed order by runtime type. createDescriptor then wraps the model's
 * content in a CarouselViewBinder and sends "view all" clicks to the listener. viewBinderFactory
 * attaches item, shelf and snuppdate click callbacks to each element binder. onLoading swaps
 * everything for five shimmer placeholders until the next reload.
 */
package com.valdato.snuppsdroid.presentation.explore.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.model.InterestGroups;
import com.valdato.snuppsdroid.model.InterestItems;
import com.valdato.snuppsdroid.model.InterestPosts;
import com.valdato.snuppsdroid.model.InterestShelves;
import com.valdato.snuppsdroid.model.InterestSnuppdates;
import com.valdato.snuppsdroid.model.InterestUsers;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedGroupViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedPostViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedShelfViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedSnuppdateViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedUserViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public class TrendingInterestsRecyclerAdapter extends ModelRecyclerViewAdapter<Model> {
    /**
     * Receives every click event raised by the sections; it must be non-null because the lambdas
     * call it without a check.
     */
    @NonNull private final EventListener listener;

    /**
     * "View all" clicks get the whole paginated model of their section. Element clicks get the
     * binder that was tapped.
     */
    public interface EventListener {
        void onViewAllButtonClicked(View view, Model model);

        void onTrendingItemClicked(View view, RecommendedItemViewBinder binder);
        void onTrendingShelfClicked(View view, RecommendedShelfViewBinder binder);
        void onTrendingSnuppdateClicked(View view, RecommendedSnuppdateViewBinder binder);
    }

    public TrendingInterestsRecyclerAdapter(@NonNull EventListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the whole data set from the current data source and signals a full change, so no
     * diffing is done and every visible row is rebound.
     */
    @Override public void reloadData() {
        setDataSet(createSections(getDataSource()));
        notifyDataSetChanged();
    }

    /**
     * Replaces the data set with one section of five shimmer rows using the carousel loading
     * layout. The real sections come back only when reloadData runs.
     */
    @Override public void onLoading() {
        List sectionItems = new ArrayList<>();
        for(int index = 0; index < 5; index++) {
            sectionItems.add(new ShimmerViewBinder(R.layout.carousel_loading_layout));
        }
        setSingleSection(new Section<>(sectionItems));
        notifyDataSetChanged();
    }

    /**
     * Returns null for a model with no content, so an empty category produces no section at all.
     * The section tag is the model's class simple name, for example "InterestItems".
     */
    @Nullable private <M extends Model, VB extends ModelDataBinder> SectionDescriptor createDescriptor(
            int order, PaginatedSearchModel model, @StringRes int title, AnalyticsViewName viewName,
            Function<M, VB> modelDataBinderFactory
    ) {
        // getContent() is read without a null check, so the model must always return a list, even
        // an empty one.
        if(model.getContent().size() == 0) return null;

        SectionDescriptor descriptor =
                new SectionDescriptor(model.getModelId(), model.getClass().getSimpleName(), order);
        descriptor.dataBinder = new CarouselViewBinder<>(
                model.getModelId(), model.getContent(), model.getTotalCount(), viewName,
                viewBinderFactory(modelDataBinderFactory)
        );
        // The lambda captures this section's model, so the listener gets the paginated model
        // rather than the carousel binder.
        descriptor.dataBinder.setOnViewAllButtonClickListener((view, binder) ->
                listener.onViewAllButtonClicked(view, model));
        descriptor.sectionBinder = new SectionViewBinder(title, SectionViewBinder.NO_PADDING);

        return descriptor;
    }

    @NonNull private
    <M extends Model, VB extends ModelDataBinder> Function<M, VB> viewBinderFactory(Function<M, VB> binderFactory) {
        // Each binder the factory makes gets a click listener chosen by the element's runtime
        // type. The casts rely on createSection pairing Item with RecommendedItemViewBinder, Shelf
        // with RecommendedShelfViewBinder and Snuppdate with RecommendedSnuppdateViewBinder.
        // Users, posts and groups get no click listener here.
        return (model) -> {
            VB dataBinder = binderFactory.apply(model);
            if(model instanceof Item) {
                ((RecommendedItemViewBinder) dataBinder).setOnClickListener(listener::onTrendingItemClicked);
            } else if(model instanceof Shelf) {
                ((RecommendedShelfViewBinder) dataBinder).setClickListener(listener::onTrendingShelfClicked);
            } else if(model instanceof Snuppdate) {
                ((RecommendedSnuppdateViewBinder) dataBinder).setOnClickListener(listener::onTrendingSnuppdateClicked);
            }
            return dataBinder;
        };
    }

    /**
     * Maps each interest type to its display order: users 0, items 1, shelves 2, posts 3,
     * snuppdates 4, groups 5. Any other model type returns null and is skipped.
     */
    @Nullable private SectionDescriptor createSection(Model model) {
        SectionDescriptor descriptor = null;
        if(model instanceof InterestUsers) {
            descriptor = createDescriptor(0, (InterestUsers) model, R.string.users_trending_title,
                    AnalyticsViewName.TRENDING_PROFILES, RecommendedUserViewBinder::new
            );
        } else if(model instanceof InterestItems) {
            descriptor = createDescriptor(1, (InterestItems) model, R.string.items_trending_title,
                    AnalyticsViewName.TRENDING_ITEMS, item -> new RecommendedItemViewBinder((Item) item)
            );
        } else if(model instanceof InterestShelves) {
            descriptor = createDescriptor(2, (InterestShelves) model, R.string.shelves_trending_title,
                    AnalyticsViewName.TRENDING_SHELVES, shelf -> new RecommendedShelfViewBinder((Shelf) shelf)
            );
        } else if (model instanceof InterestPosts) {
            descriptor = createDescriptor(3, (InterestPosts) model, R.string.posts_trending_title,
                    AnalyticsViewName.TRENDING_POSTS, RecommendedPostViewBinder::new
            );
        } else if(model instanceof InterestSnuppdates) {
            descriptor = createDescriptor(4, (InterestSnuppdates) model, R.string.snuppdates_trending_title,
                    AnalyticsViewName.TRENDING_SNUPPDATES, snuppdate -> new RecommendedSnuppdateViewBinder((Snuppdate) snuppdate)
            );
        } else if(model instanceof InterestGroups) {
            descriptor = createDescriptor(5, (InterestGroups) model, R.string.groups_trending_title,
                    AnalyticsViewName.TRENDING_GROUPS, RecommendedGroupViewBinder::new
            );
        }

        return descriptor;
    }

    /**
     * Worked example: the input groups(5), users(0), items(1) gives the orders [5], then [0,5],
     * then [0,1,5]. Because the comparison is <=, two sections with the same order keep their
     * input order.
     */
    private List<SectionType> createSections(List<Model> dataSource) {
        List<SectionType> newDataSet = new ArrayList<>();
        List<Integer> orders = new ArrayList<>();
        for(Model model : dataSource) {
            SectionDescriptor descriptor = createSection(model);
            if(descriptor != null) {
                // Inserts after every section of lower or equal order, so sections keep the
                // fixed display order whatever the input order.
                int index = 0;
                while(index < orders.size() && orders.get(index) <= descriptor.order) index++;
                // orders mirrors newDataSet index for index, so both lists must take the insert at
                // the same position.
                orders.add(index, descriptor.order);
                newDataSet.add(
                        index,
                        descriptor.toSection()
                );
            }
        }

        return newDataSet;
    }

    // Data Models

    class SectionDescriptor {
        /**
         * The paginated model's id. It becomes the carousel's view id, and the header's view id
         * after the offset is added.
         */
        private final long id;
        private final String tag;
        /**
         * Set by createDescriptor after construction. toSection needs both binders to be non-null.
         */
        CarouselViewBinder dataBinder;
        SectionViewBinder sectionBinder;

        int order;

        SectionDescriptor(long id, String tag, int order) {
            this.id = id;
            this.tag = tag;
            this.order = order;
        }

        /**
         * Produces a section with the header binder and exactly one carousel binder. It also
         * assigns both view ids, so calling it again just reapplies the same ids.
         */
        SectionType toSection() {
            List binders = new ArrayList<>();
            binders.add(dataBinder);
            // Offset keeps the header's view id apart from the carousel's
            sectionBinder.setViewId(id + 2131427785L);
            dataBinder.setViewId(id);
            Section<?> section = new Section<>(sectionBinder, binders);
            section.setSectionTag(tag);
            return section;
        }
    }
}
