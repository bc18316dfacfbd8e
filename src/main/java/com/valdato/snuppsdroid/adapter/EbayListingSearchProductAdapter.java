/*
 * Shows eBay search results in a RecyclerView as one section of rows. reloadData() turns the
 * current filter text and product list into binders. A non-empty filter adds a "just use" row at
 * the top, and each product follows in list order. Both binder types share one holder class and
 * one row layout. Their click handlers report to the same selection listener: the product for a
 * result row, and null for the filter row. setFilter() only stores the text, so it shows up on the
 * next setDataSource() or reloadData().
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.shop.EBayCategory;
import com.valdato.snuppsdroid.data.shop.EBayProduct;
import com.valdato.snuppsdroid.listener.EBayProductSelectionListener;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.UrlImageObject;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbayListingSearchProductAdapter extends BaseRecyclerViewAdapter {

    /**
     * Starts empty so reloadData() works before any data is set. setDataSource() replaces it with
     * the caller's list reference.
     */
    private List<EBayProduct> dataSource = new ArrayList<>();
    private EBayProductSelectionListener listener;
    private String filter;
    /**
     * Maps each filter string to the row id it was first given, so the custom row keeps the same
     * id across reloads.
     */
    private Map<String, Long> idMap = new HashMap<>();

    public EbayListingSearchProductAdapter() {
        super();
    }

    /**
     * Rebuilds every row from scratch and redraws the whole list. For example, filter "shoe" with
     * three products gives four rows, with the custom row at position 0. A null or empty filter
     * with three products gives three rows.
     */
    @Override
    public void reloadData() {
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        if(filter != null && !filter.isEmpty()){
            dataBinders.add(new EbayListingCustomProductViewBinder(filter));
        }
        // A null dataSource throws here, since the for-each loop reads it directly.
        for(EBayProduct product : dataSource){
            dataBinders.add(new EbayListingSearchProductViewBinder(product));
        }
        setSingleSection(new Section<>(dataBinders));
        notifyDataSetChanged();
    }

    /**
     * Does not reload, so callers must follow it with setDataSource() or reloadData() to update
     * the rows.
     */
    public void setFilter(String filter){
        this.filter = filter;
    }

    public void setDataSource(List<EBayProduct> dataSource){
        this.dataSource = dataSource;
        reloadData();
    }

    public void setListener(EBayProductSelectionListener listener) {
        this.listener = listener;
    }

    public class EbayListingSearchProductViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.product_image)
        BaseSquareImageView productImageView;
        @BindView(R.id.product_name)
        TextView productNameView;
        @BindView(R.id.product_category)
        TextView productCategoryView;

        public EbayListingSearchProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class EbayListingSearchProductViewBinder extends TypedDataBinder<EBayProduct, EbayListingSearchProductViewHolder> {

        public EbayListingSearchProductViewBinder(EBayProduct model) {
            super(model);
        }

        @Override
        public EbayListingSearchProductViewHolder newViewHolder(View view) {
            return new EbayListingSearchProductViewHolder(view);
        }

        @Override
        public long getViewId() {
            // Uses the product's model id, so a product keeps its row id when the list is rebuilt.
            return getModel().getModelId();
        }

        @Override
        public int getLayoutRes() {
            return R.layout.ebay_product_layout;
        }

        @Override
        public void bindViewHolder(EbayListingSearchProductViewHolder vh) {
            // The click listener is set again on every bind, because holders are recycled between
            // products. It reads the listener field at click time, so a listener set later still
            // gets the click.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.eBayProductSelected(getModel());
                    }
                }
            });

            UrlImageObject image = new UrlImageObject(getModel().getImageURL());
            vh.productImageView.setModel(image);
            vh.productNameView.setText(getModel().getTitle());
            EBayCategory category = getModel().getCategory();
            // The category line shows only for a non-blank name. Both branches set visibility
            // because a recycled holder may still be GONE from an earlier product.
            if(category != null && category.getName() != null && !category.getName().isEmpty()){
                vh.productCategoryView.setText(category.getName());
                vh.productCategoryView.setVisibility(View.VISIBLE);
            }
            else{
                vh.productCategoryView.setVisibility(View.GONE);
            }
        }
    }

    public class EbayListingCustomProductViewBinder extends TypedDataBinder<String, EbayListingSearchProductViewHolder> {

        public EbayListingCustomProductViewBinder(String model) {
            super(model);
        }

        @Override
        public EbayListingSearchProductViewHolder newViewHolder(View view) {
            return new EbayListingSearchProductViewHolder(view);
        }

        @Override
        public long getViewId() {
            // The first request for a filter string gets a new id from ModelObjectIds and stores
            // it. Later requests for the same text return the stored id. Each distinct filter adds
            // one map entry.
            long id;
            if(!idMap.containsKey(getModel())){
                id = ModelObjectIds.getNewId();
                idMap.put(getModel(), id);
            }
            else{
                id = idMap.get(getModel());
            }
            return id;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.ebay_product_layout;
        }

        @Override
        public void bindViewHolder(EbayListingSearchProductViewHolder vh) {
            // Passes null so no product image is set for the free-text row.
            vh.productImageView.setModel(null);
            // The title is built from the title_just_use format string with the filter text as its
            // argument.
            vh.productNameView.setText(vh.itemView.getContext().getString(R.string.title_just_use, getModel()));
            vh.productCategoryView.setText(vh.itemView.getContext().getString(R.string.listing_item_selector_subtitle));
            // Set VISIBLE explicitly because this holder may have come from a product row where
            // the category was hidden.
            vh.productCategoryView.setVisibility(View.VISIBLE);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // Null tells the listener the user chose the typed filter text rather than
                        // a product, so listeners must accept null.
                        listener.eBayProductSelected(null);
                    }
                }
            });
        }
    }
}
