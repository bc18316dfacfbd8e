/*
 * Shows a list of recommendation values as selectable rows, each with a text and a radio button
 * that is checked when the row's recommendation equals the selected one. setData replaces both the
 * list and the selection and redraws every row. Tapping a row or its radio button passes that
 * row's value string to the listener. The adapter never changes selected on a tap, so the caller
 * must call setData again to move the check.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.shop.EBayItemSpecific;

import java.util.List;

public class ItemSpecificAdapter extends RecyclerView.Adapter<ItemSpecificAdapter.ItemSpecificViewHolder>
{
    public interface SelectItemSpecific
    {
        void onSelectedValue(String value);
    }

    private List<EBayItemSpecific.Recommendation> data;
    /**
     * Compared with equals in fillView; null leaves every row unchecked, since equals(null) is
     * false under the Java contract.
     */
    private EBayItemSpecific.Recommendation selected;
    protected final LayoutInflater inflater;
    private SelectItemSpecific listener;

    public ItemSpecificAdapter(@NonNull Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<EBayItemSpecific.Recommendation> data, EBayItemSpecific.Recommendation selected)
    {
        this.data = data;
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setListener(SelectItemSpecific listener)
    {
        this.listener = listener;
    }

    @Override
    public ItemSpecificViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = inflater.inflate(R.layout.item_specific_recycler_item, parent, false);
        return new ItemSpecificViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemSpecificViewHolder holder, int position)
    {
        holder.fillView(data.get(position));
    }

    @Override
    public int getItemCount()
    {
        // Before the first setData, data is null and the list reports zero rows, so
        // onBindViewHolder never indexes a null list.
        return (data == null ? 0 : data.size());
    }

    public class ItemSpecificViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_specific_value)
        TextView valueText;
        @BindView(R.id.radio_button)
        RadioButton radioButton;

        private String value;
        /**
         * One handler serves both the row and the radio button, so either tap reports the same
         * value.
         */
        private View.OnClickListener clickHandler;

        public ItemSpecificViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            clickHandler = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is read when the tap happens, so calling setListener after rows
                    // are bound still takes effect.
                    if(listener != null)
                    {
                        listener.onSelectedValue(value);
                    }
                }
            };

            itemView.setOnClickListener(clickHandler);
            radioButton.setOnClickListener(clickHandler);
        }

        public void fillView(EBayItemSpecific.Recommendation item)
        {
            // The value is cached because holders are reused across positions, and the click
            // handler must report the item currently bound.
            value = item.getValue();
            valueText.setText(value);
            // Setting the check on every bind overrides any state the radio button kept from a tap
            // or from a recycled position.
            radioButton.setChecked(item.equals(selected));
        }
    }
}
