/*
 * Shows a list of EBayItemSpecific entries as one section of TitleButton rows, one row per entry,
 * each labelled with the specific's name and titled with its selected value or a "select" prompt.
 * setDataSource stores the list and rebuilds the rows through reloadData. Row taps pass the tapped
 * model to an optional listener. A row is disabled while its parent specific has no selection, the
 * adapter tells TableViewDecorator where to draw dividers, and checkIfAllFieldsFilled reports
 * whether every entry has a selection.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.shop.EBayItemSpecific;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.widget.TitleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbayItemSpecificAdapter extends BaseRecyclerViewAdapter implements TableViewDecorator.ItemDecorationDelegate {

    private List<EBayItemSpecific> dataSource;
    private OnItemSpecificClickListener clickListener;
    /**
     * Stable view ids keyed by specific name and shared by every binder of this adapter, so a name
     * keeps the same id across reloads; two specifics with equal names share one id.
     */
    private Map<String, Long> idMap = new HashMap<>();

    @Override
    public void reloadData() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();
        // dataSource must be set before this runs; an empty list gives an empty section.
        for (EBayItemSpecific itemSpecific : dataSource) {
            viewDataBinders.add(new EbayItemSpecificViewBinder(itemSpecific));
        }
        Section section = new Section<>(viewDataBinders);
        setSingleSection(section);
        // The whole list is refreshed after the section is replaced, since no per-row change is
        // computed.
        notifyDataSetChanged();
    }

    public void setDataSource(List<EBayItemSpecific> dataSource) {

        this.dataSource = dataSource;
        reloadData();
    }

    public void setItemSpecificClickListener(OnItemSpecificClickListener listener) {

        this.clickListener = listener;
    }

    @Override
    public boolean shouldAddSectionDivider(IndexPath indexPath) {
        // Only the first row of the section gets a section divider.
        return indexPath.getRow() == 0;
    }

    @Override
    public boolean shouldAddLineDivider(IndexPath indexPath) {
        return true;
    }

    @Override
    public int dividerLeftOffset(Context context, IndexPath indexPath) {

        // The last row's divider runs full width (offset 0), while other rows indent it by
        // screen_padding. With three rows, rows 0 and 1 get the padding and row 2 gets 0.
        if (getLastElementIndexPathInSection(indexPath.getSection()).equals(indexPath)) {
            return 0;
        }

        return context.getResources().getDimensionPixelOffset(R.dimen.screen_padding);
    }

    public boolean checkIfAllFieldsFilled() {

        // Returns false at the first entry with no selection; an empty list yields true.
        for (EBayItemSpecific itemSpecific : dataSource) {
            if (itemSpecific.getSelected() == null) {
                return false;
            }
        }
        return true;
    }

    public class EbayItemSpecificViewBinder
            extends TypedDataBinder<EBayItemSpecific, EbayItemSpecificViewBinder.EbayItemSpecificViewHolder> {

        public EbayItemSpecificViewBinder(EBayItemSpecific model) {
            super(model);
        }

        @Override
        public EbayItemSpecificViewHolder newViewHolder(View view) {

            return new EbayItemSpecificViewHolder(view);
        }

        @Override
        public long getViewId() {

            // The first call for a name draws a new id from ModelObjectIds and caches it. Later
            // calls, even from a new binder after reloadData, return the cached id.
            if (!idMap.containsKey(getModel().getName())) {
                long id = ModelObjectIds.getNewId();
                idMap.put(getModel().getName(), id);

                return id;
            } else {
                return idMap.get(getModel().getName());
            }
        }

        @Override
        public void bindViewHolder(EbayItemSpecificViewHolder viewHolder) {

            String title;
            EBayItemSpecific.Recommendation selectedValue = getModel().getSelected();
            if (selectedValue == null) {
                // Unselected specifics show the action_select string as the title.
                title = viewHolder.itemView.getResources().getString(R.string.action_select);
            } else {
                title = selectedValue.getValue();
            }
            viewHolder.titleButton.setTitle(title);
            viewHolder.titleButton.setText(getModel().getName());

            // Top-level specifics (no parent) are always enabled; a child is enabled only once its
            // parent has a selection.
            boolean enabled = (getModel().getParent() == null || getModel().getParent().getSelected() != null);
            viewHolder.titleButton.setEnabled(enabled);

            // A new listener is set on each bind, so a recycled button reports this binder's
            // model. clickListener is read at click time, so a listener set after binding still
            // applies.
            viewHolder.titleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clickListener != null) {
                        clickListener.onEbayItemSpecificClick(getModel());
                    }
                }
            });
        }

        @Override
        public int getLayoutRes() {
            return R.layout.ebay_listing_form_item_specific_cell;
        }

        public class EbayItemSpecificViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_specific_button)
            TitleButton titleButton;

            public EbayItemSpecificViewHolder(View itemView) {
                super(itemView);

                // ButterKnife fills titleButton from item_specific_button here.
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Receives the tapped specific; it is called only while a listener is set.
     */
    public interface OnItemSpecificClickListener {
        void onEbayItemSpecificClick(EBayItemSpecific itemSpecific);
    }
}
