/*
 * Lists candidate values (Recommendation) for one item specific as a single section of
 * radio-button rows, checking the one equal to the preselected value passed to the constructor.
 * When the filter text is non-empty, an extra first row offers the typed text itself as the value.
 * Tapping any row passes a plain string to the optional listener. setDataSource and setFilter both
 * replace the list and rebuild the rows through reloadData, and both row kinds take view ids from
 * one shared map.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.shop.EBayItemSpecific;
import com.valdato.snuppsdroid.model.ModelObjectIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbayItemSpecificSearchAdapter extends BaseRecyclerViewAdapter {

    private List<EBayItemSpecific.Recommendation> dataSource;
    /**
     * Text typed by the user; null or empty means no custom-name row is shown.
     */
    private String filter;
    private final String itemSpecificTitle;
    /**
     * The value shown as checked. It is compared with equals, so a null here checks no row.
     */
    private final EBayItemSpecific.Recommendation selected;
    private OnSelectedItemSpecificListener listener;
    /**
     * Ids for both row kinds. Custom rows prefix their key with "JustUse", so a filter "Red" uses
     * key "JustUseRed" and does not clash with a value row "Red" keyed as "Red".
     */
    private Map<String, Long> viewIds = new HashMap<>();

    public EbayItemSpecificSearchAdapter(String itemSpecificTitle,
                                         EBayItemSpecific.Recommendation selected) {

        this.itemSpecificTitle = itemSpecificTitle;
        this.selected = selected;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();

        // The custom row is added before the values, so when present it is at index 0.
        if (filter != null && !filter.isEmpty()) {
            viewDataBinders.add(new ItemSpecificCustomNameViewBinder(filter));
        }

        // dataSource must not be null here; an empty list with no filter gives an empty section.
        for (EBayItemSpecific.Recommendation itemSpecific : dataSource) {
            viewDataBinders.add(new ItemSpecificViewBinder(itemSpecific));
        }
        Section section = new Section<>(viewDataBinders);
        setSingleSection(section);
        notifyDataSetChanged();
    }

    public void setDataSource(List<EBayItemSpecific.Recommendation> dataSource) {

        this.dataSource = dataSource;
        reloadData();
    }

    public void setListener(OnSelectedItemSpecificListener listener) {

        this.listener = listener;
    }

    /**
     * Filter and list are replaced together before one rebuild. Nothing here narrows the list, so
     * the caller passes values already matching the filter.
     */
    public void setFilter(String filter, List<EBayItemSpecific.Recommendation> data) {
        this.filter = filter;
        dataSource = data;
        reloadData();
    }

    public class ItemSpecificViewBinder
            implements ViewDataBinder<EBayItemSpecific.Recommendation, ItemSpecificViewBinder.ItemSpecificViewHolder> {

        private final EBayItemSpecific.Recommendation model;

        public ItemSpecificViewBinder(EBayItemSpecific.Recommendation model) {
            this.model = model;
        }

        @Override
        public EBayItemSpecific.Recommendation getModel() {
            return model;
        }

        @Override
        public ItemSpecificViewHolder newViewHolder(View view) {

            return new ItemSpecificViewHolder(view);
        }

        @Override
        public long getViewId() {
            // The value text is the key, so equal values share one id across reloads and filter
            // changes.
            if (!viewIds.containsKey(getModel().getValue())) {
                long id = ModelObjectIds.getNewId();
                viewIds.put(getModel().getValue(), id);
            }

            return viewIds.get(getModel().getValue());
        }

        @Override
        public void bindViewHolder(ItemSpecificViewHolder viewHolder) {

            final String value = getModel().getValue();
            viewHolder.valueText.setText(value);
            // The checked state is set on every bind, so a recycled row does not keep a previous
            // row's check.
            viewHolder.radioButton.setChecked(getModel().equals(selected));

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onSelectedValue(value);
                    }
                }
            };
            // The same listener sits on the row and on the radio button, so tapping either reports
            // the value; the radio's own toggled state is not read.
            viewHolder.itemView.setOnClickListener(onClickListener);
            viewHolder.radioButton.setOnClickListener(onClickListener);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_specific_recycler_item;
        }

        public class ItemSpecificViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_specific_value)
            TextView valueText;

            @BindView(R.id.radio_button)
            RadioButton radioButton;

            public ItemSpecificViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }

        }

    }

    public class ItemSpecificCustomNameViewBinder
            extends TypedDataBinder<String, ItemSpecificCustomNameViewBinder.ItemSpecificCustomNameViewHolder> {

        public ItemSpecificCustomNameViewBinder(String model) {
            super(model);
        }

        @Override
        public ItemSpecificCustomNameViewHolder newViewHolder(View view) {

            return new ItemSpecificCustomNameViewHolder(view);
        }

        @Override
        public long getViewId() {
            // The "JustUse" prefix keeps this key apart from value keys.
            String id = "JustUse" + getModel();
            if (!viewIds.containsKey(id)) {
                long newId = ModelObjectIds.getNewId();
                viewIds.put(id, newId);
            }
            return viewIds.get(id);
        }

        @Override
        public void bindViewHolder(ItemSpecificCustomNameViewHolder viewHolder) {

            // title_just_use is used as a format string with the typed text as its argument; the
            // subtitle formats the specific's title the same way.
            viewHolder.title.setText(String.format(viewHolder.itemView.getContext()
                                                                      .getString(R.string.title_just_use), getModel()));

            viewHolder.subtitle.setText(String.format(viewHolder.itemView.getContext()
                                                                         .getString(R.string.listing_ebay_user_defined_item_specific_selector_subtitle), itemSpecificTitle));

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        // Reports the typed text itself as the chosen value.
                        listener.onSelectedValue(getModel());
                    }
                }
            };
            viewHolder.itemView.setOnClickListener(onClickListener);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_specific_custom_cell;
        }

        public class ItemSpecificCustomNameViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_specifics_just_use)
            TextView title;

            @BindView(R.id.item_specifics_not_on_list)
            TextView subtitle;

            public ItemSpecificCustomNameViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }

        }

    }

    /**
     * Receives the chosen value string, either a listed value or the typed filter text.
     */
    public interface OnSelectedItemSpecificListener {
        void onSelectedValue(String value);
    }
}
