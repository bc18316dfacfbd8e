/*
 * Lists country codes as rows with a radio button for choosing a selling country. setDataSource
 * replaces the codes and reloads, and each code gets a binder in one section. The row for the code
 * passed to the constructor shows checked. Tapping the row or changing the radio reports that
 * row's code to the listener. Row ids stay stable per code through a map filled on first request.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.CompoundButton;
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
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.util.CountryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbayConnectSelectCountryAdapter extends BaseRecyclerViewAdapter {
    private List<String> dataSource;
    /**
     * Fixed at construction and compared with equals, so the checked row never moves while the
     * adapter lives. A null value leaves every row unchecked.
     */
    private final String selectedCountry;
    /**
     * Code-to-id map shared by all binders, so a code keeps the same id across reloads. Equal
     * codes share one id.
     */
    private Map<String, Long> idMap = new HashMap<>();
    private onCountrySelectedListener listener;

    public EbayConnectSelectCountryAdapter(String selectedCountry) {
        dataSource = new ArrayList<>();
        this.selectedCountry = selectedCountry;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> binders =  new ArrayList<>();
        // Rows follow the list order, one binder per entry, and an empty list gives an empty
        // section.
        for(String value : dataSource){
            binders.add(new EbayConnectCountryViewBinder(value));
        }
        setSingleSection(new Section(binders));
        notifyDataSetChanged();

    }



    public class EbayConnectCountryViewBinder extends TypedDataBinder<String, EbayConnectCountryViewBinder.EbayListingSearchConditionViewHolder>{
        public EbayConnectCountryViewBinder(String model) {
            super(model);
        }

        @Override
        public EbayListingSearchConditionViewHolder newViewHolder(View v) {
            return new EbayListingSearchConditionViewHolder(v);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.ebay_condition_layout;
        }

        @Override
        public long getViewId() {
            // The first request for a code takes a new id from ModelObjectIds and stores it, and
            // later requests return the stored id.
            if(!idMap.containsKey(getModel())){
                long id = ModelObjectIds.getNewId();
                idMap.put(getModel(), id);
                return id;
            } else
                return idMap.get(getModel());
        }

        @Override
        public void bindViewHolder(EbayListingSearchConditionViewHolder holder) {
            holder.nameView.setText(CountryUtil.getCountryName(getModel()));

            boolean checked = false;
            if(selectedCountry!=null)
                checked = selectedCountry.equals(getModel());
            // The old listener of a recycled holder is cleared before the check state is set, so
            // it does not see this change.
            holder.radioButton.setOnCheckedChangeListener(null);
            holder.radioButton.setChecked(checked);
            // This fires on both checking and unchecking and reports the row's code either way. It
            // is set after setChecked, so binding does not report.
            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(listener!=null)
                        listener.onCountrySelected(getModel());
                }
            });

            // A tap on the whole row reports the same code as the radio does.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                        listener.onCountrySelected(getModel());
                }
            });
        }

        public class EbayListingSearchConditionViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.name)
            TextView nameView;
            @BindView(R.id.radio_button)
            RadioButton radioButton;

            public EbayListingSearchConditionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void setListener(onCountrySelectedListener listener) {
        this.listener = listener;
    }

    public static interface onCountrySelectedListener{
        public void onCountrySelected(String country);
    }

    /**
     * Replacing the list reloads at once. The list is kept by reference, not copied.
     */
    public void setDataSource(List<String> dataSource) {
        this.dataSource = dataSource;
        reloadData();
    }
}
