/*
 * Shows sale recommendations as item cards. Each RecommendationItems model in the data source
 * becomes one section tagged RECOMMENDATIONS_SECTION, and other models are ignored. Each card
 * forwards card, wow and comments taps to the listener. onLoading shows five card-shaped shimmer
 * placeholders.
 */
package com.valdato.snuppsdroid.presentation.explore.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RecommendationItems;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public class SaleRecommendationsRecyclerAdapter extends ModelRecyclerViewAdapter<Model> {
    /**
     * Tag given to every section that reloadData builds, so several RecommendationItems models
     * produce several sections sharing this one tag.
     */
    public final static String RECOMMENDATIONS_SECTION = "RECOMMENDATIONS_SECTION";
    @NonNull
    private final EventListener listener;

    public interface EventListener {
        void onItemClicked(View view, ItemCardViewBinder viewBinder);
        void onItemCommentsButtonClicked(View view, ItemCardViewBinder viewBinder);
        void onItemWowButtonClicked(View view, ItemCardViewBinder viewBinder);
    }

    public SaleRecommendationsRecyclerAdapter(@NonNull EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void reloadData() {
        List<SectionType> sections = new ArrayList<>();
        for (Model model : getDataSource()) {
            if(model instanceof RecommendationItems) {
                sections.add(createRecommendationItemsSection(((RecommendationItems) model).getItems()));
            }
        }
        setDataSet(sections);
        notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        List<ViewDataBinder> viewBinders = new ArrayList<>();
        for (int i=0; i < 5; ++i) {
            viewBinders.add(new ShimmerViewBinder(R.layout.item_card_loading_layout));
        }
        Section<ViewDataBinder> section = new Section<>(viewBinders);
        setSingleSection(section);
        notifyDataSetChanged();
    }

    private SectionType createRecommendationItemsSection(ChangeModelList<Item> items) {
        List<ViewDataBinder> viewBinders = new ArrayList<>();
        for(Item item : items) {
            viewBinders.add(createItemViewBinder(item));
        }

        return new Section<>(viewBinders, RECOMMENDATIONS_SECTION);
    }

    /**
     * Each card forwards taps on the card, its wow button and its comments button to the matching
     * listener callback, passing the card's binder.
     */
    private ItemCardViewBinder createItemViewBinder(@NonNull Item item) {
        ItemCardViewBinder viewBinder = new ItemCardViewBinder(item, true, true);
        viewBinder.setOnClickListener(listener::onItemClicked);
        viewBinder.setOnWowButtonClickListener(listener::onItemWowButtonClicked);
        viewBinder.setOnCommentsClickListener(listener::onItemCommentsButtonClicked);
        return viewBinder;
    }
}
