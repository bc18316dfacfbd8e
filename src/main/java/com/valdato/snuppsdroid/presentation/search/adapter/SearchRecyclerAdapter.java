/*
 * Generic search adapter that turns SearchStuffModel results into list rows. When the data source
 * holds exactly one result, its items become one flat section through viewBinderCreator. When it
 * holds several, each result that has content becomes a titled section holding a single carousel
 * built by carouselCreator, which is needed only in this case. While loading, it shows a
 * configurable number of shimmer rows.
 */
package com.valdato.snuppsdroid.presentation.search.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.collection.IterableUtil;
import com.valdato.function.Function;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.SearchItems;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.SearchStuffModel;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public final class SearchRecyclerAdapter<M extends ModelObject>
        extends ModelRecyclerViewAdapter<Model> {

    private final int shimmerCount;

    @LayoutRes
    private final int shimmerLayoutResource;

    @NonNull
    private final Function<M, ? extends ViewDataBinder> viewBinderCreator;

    /**
     * May be null only if the data source never holds more than one result; with several results
     * and no creator, reloadData ends up showing an empty list.
     */
    @Nullable
    private final Function<SearchStuffModel<M>, ? extends CarouselViewBinder<M, ? extends ViewDataBinder>> carouselCreator;

    public SearchRecyclerAdapter(
            @LayoutRes int shimmerLayoutResource,
            @NonNull Function<M, ? extends ViewDataBinder> viewBinderCreator,
            @Nullable Function<SearchStuffModel<M>, ? extends CarouselViewBinder<M, ? extends ViewDataBinder>> carouselCreator) {
        this(
                shimmerLayoutResource,
                Configuration.getInstance().getLoadingPlaceholdersCount(),
                viewBinderCreator,
                carouselCreator);
    }

    public SearchRecyclerAdapter(
            @LayoutRes int shimmerLayoutResource,
            int shimmerCount,
            @NonNull Function<M, ? extends ViewDataBinder> viewBinderCreator,
            @Nullable Function<SearchStuffModel<M>, ? extends CarouselViewBinder<M, ? extends ViewDataBinder>> carouselCreator) {
        super();

        this.shimmerLayoutResource = shimmerLayoutResource;
        this.shimmerCount = shimmerCount;
        this.viewBinderCreator = viewBinderCreator;
        this.carouselCreator = carouselCreator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void reloadData() {
        List<SectionType> sections = new ArrayList<>();
        BaseChangeList<Model> modelList = this.getDataSource();
        if (modelList.size() == 1) {
            Model model = modelList.get(0);
            // The cast to SearchStuffModel<M> is not checked at runtime against M, so the result's
            // content must really hold M values for viewBinderCreator to accept them.
            if (model instanceof SearchStuffModel) {
                SectionType items =
                        this.createSingleSectionBinders(((SearchStuffModel<M>) model).getContent());
                sections.add(items);
            }
        } else if (modelList.size() > 1) {
            // If the contract check fails, the loop is skipped, sections stays empty and the list
            // is cleared.
            if (Contracts.ensureNonNull(carouselCreator, "carouselCreator cannot be null")) {
                for (Model model : modelList) {
                    // Models are selected by PaginatedSearchModel but then used as
                    // SearchStuffModel, so each one selected here must be both.
                    if (model instanceof PaginatedSearchModel) {
                        Section<?> section =
                                this.createSection((SearchStuffModel<M>) model, carouselCreator);
                        IterableUtil.addIf(sections, section);
                    }
                }
            }
        }
        this.setDataSet(sections);
        this.notifyDataSetChanged();
    }

    @Override
    public final void onLoading() {
        List<ViewDataBinder> binders = new ArrayList<>();
        for (int i = 0; i < shimmerCount; i++) {
            binders.add(new ShimmerViewBinder(shimmerLayoutResource));
        }
        Section<ViewDataBinder> model = new Section<>(binders);
        this.setSingleSection(model);
        this.notifyDataSetChanged();
    }

    private Section<?> createSection(
            @NonNull SearchStuffModel<M> model,
            @NonNull
                    Function<SearchStuffModel<M>, ? extends CarouselViewBinder<M, ? extends ViewDataBinder>>
                    carouselCreator) {

        ChangeModelList<M> content = model.getContent();
        // A result whose content is null or empty yields no section, so it takes up no header and
        // no carousel.
        if (content == null || content.isEmpty()) {
            return null;
        }

        List<ViewDataBinder> carouselItems = new ArrayList<>();
        SectionViewBinder sectionViewBinder =
                new SectionViewBinder(this.getSectionHeaderTitle(model));
        // The caller's creator decides the carousel's id, items and click handling; this method
        // adds only the header above it.
        CarouselViewBinder<M, ? extends ViewDataBinder> carouselViewBinder =
                carouselCreator.apply(model);
        carouselItems.add(carouselViewBinder);
        return new Section<>(sectionViewBinder, carouselItems);
    }

    @StringRes
    private int getSectionHeaderTitle(@NonNull SearchStuffModel<M> model) {
        SearchSortType sortType = model.getSortType();

        // Sort type is checked before the for-sale flag. For example, a for-sale SearchItems
        // sorted as TRENDING gets the trending title, and the for-sale title appears only when the
        // sort type is neither TRENDING nor LATEST, null included.
        if (sortType == SearchSortType.TRENDING) {
            return R.string.title_trending;
        } else if (sortType == SearchSortType.LATEST) {
            return R.string.title_recent;
        } else if (model instanceof SearchItems && ((SearchItems) model).isForSale()) {
            return R.string.title_for_sale;
        } else {
            // Any model that matches no case reaches Contracts.throwOnDebug; if that call returns,
            // 0 is used as the title resource.
            Contracts.throwOnDebug(IllegalStateException.class, "Unhandled section header.");
            return 0;
        }
    }

    /**
     * One binder is made per item, in list order, and each creator result is added as it is, null
     * included.
     */
    private Section<?> createSingleSectionBinders(ChangeModelList<M> searchedItems) {
        List<ViewDataBinder> binders = new ArrayList<>();
        for (M item : searchedItems) {
            final ViewDataBinder binder = viewBinderCreator.apply(item);
            binders.add(binder);
        }
        return new Section<>(binders);
    }
}
