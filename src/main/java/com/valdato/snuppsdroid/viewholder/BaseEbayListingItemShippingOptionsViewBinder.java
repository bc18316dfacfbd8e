/*
 * Binds one eBay shipping option model into a list row. The option name goes in the title, and the
 * subtitle is built from up to four parts joined by a bullet separator: cost, delivery days,
 * tracked state and insured value, in that order. Each part is skipped when its data is missing or
 * unparseable, and a separator is added only when text already precedes it. The row's stable id
 * comes from the model id, and the nested holder finds its views through ButterKnife when it is
 * created.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.data.shop.EBayShipping;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.math.BigDecimal;

public abstract class BaseEbayListingItemShippingOptionsViewBinder extends TypedDataBinder<EBayShipping, BaseEbayListingItemShippingOptionsViewBinder.EbayListingItemShippingViewHolder> {
    public BaseEbayListingItemShippingOptionsViewBinder(EBayShipping model) {
        super(model);
    }

    @Override
    public EbayListingItemShippingViewHolder newViewHolder(View view) {
        return new EbayListingItemShippingViewHolder(view);
    }

    @Override
    public long getViewId() {
        return getModel().getModelId();
    }

    @Override
    public void bindViewHolder(EbayListingItemShippingViewHolder viewHolder) {
        viewHolder.shippingTitle.setText(getModel().getName());
        // Collects the subtitle; every later part checks its length to decide whether it needs a
        // leading separator.
        final StringBuffer textBuffer = new StringBuffer();
        final CurrencyUtil currencyUtil = CurrencyUtil.getInstance(getModel().getCurrencyCode());
        try {
            // A min cost that BigDecimal cannot parse throws NumberFormatException, which is
            // swallowed, so the subtitle then starts with the days part.
            final BigDecimal value = new BigDecimal(getModel().getMinCost());
            // If the currency code has no CurrencyUtil, the cost is left out.
            textBuffer.append(currencyUtil == null ? "" : currencyUtil.composeValueNoCode(value));
        } catch (NumberFormatException ignores) {
        }
        final Context context = viewHolder.itemView.getContext();
        // Falls back to the max days when min is missing, so a lone max of 5 still shows as a
        // single day count.
        final Integer minDays = getModel().getMinDays() != null ? getModel().getMinDays() : getModel().getMaxDays();
        if(minDays != null) {
            final Integer maxDays = getModel().getMaxDays();
            if(textBuffer.length() > 0) {
                textBuffer.append(" \u2022 ");
            }
            // Only a real range, such as min 2 and max 5, uses the range string; equal bounds such
            // as 3 and 3, or a single known bound, use the plural day count.
            if(getModel().getMinDays() != null && getModel().getMaxDays() != null && !getModel().getMinDays().equals(getModel().getMaxDays())) {
                textBuffer.append(context.getString(R.string.listing_shipping_days_subtitle, minDays, maxDays));
            } else {
                // The day count is passed both as the plural quantity and as the format argument,
                // so 1 and 4 pick different plural forms and print their own number.
                textBuffer.append(context.getResources().getQuantityString(R.plurals.date_day_count_title, minDays, minDays));
            }
        }

        // A null tracked flag adds nothing; true or false picks the tracked or untracked label.
        if(getModel().getTracked() != null) {
            if(textBuffer.length() > 0) {
                textBuffer.append(" \u2022 ");
            }
            textBuffer.append(getModel().getTracked() ? context.getString(R.string.listing_shipping_tracked) : context.getString(R.string.listing_shipping_untracked));

        }

        // As with the cost, a currency code with no CurrencyUtil leaves the insured value out.
        if(StringUtil.isNotNullNotEmpty(getModel().getInsuredTo()) && currencyUtil != null) {
            final CurrencyUtil insuredCurrency = CurrencyUtil.getInstance(getModel().getCurrencyCode());
            try {
                final BigDecimal value = new BigDecimal(getModel().getInsuredTo());
                if(textBuffer.length() > 0) {
                    textBuffer.append(" \u2022 ");
                }
                // The separator and the value are appended only after parsing has succeeded, so an
                // unparseable insured value leaves no dangling bullet.
                textBuffer.append(String.format(context.getString(R.string.listing_ebay_insured_max_value_title), insuredCurrency.composeValueNoCode(value)));
            } catch (NumberFormatException ignores) {
            }
        }
        viewHolder.shippingSubTitle.setText(textBuffer.toString());
    }

    public class EbayListingItemShippingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shipping_title)
        public TextView shippingTitle;

        @BindView(R.id.shipping_sub_title)
        public TextView shippingSubTitle;

        @BindView(R.id.check_box)
        @Nullable
        public CheckBox checkBox;

        /**
         * ButterKnife.bind fills the annotated fields from itemView; the check box stays null when
         * the layout has no check_box view.
         */
        public EbayListingItemShippingViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, itemView);
        }
    }
}
