/*
 * Builds the rows of the offer selector. reloadData makes one OfferListCardBinder per offer in the
 * data source and appends one OtherBuyerViewBinder, all in a single section, so an empty source
 * still shows the other-buyer row. Row clicks go to onSelectedOfferChanged, which keeps the
 * selection exclusive and forwards the event to the EventListener. Price tag clicks go straight to
 * the listener.
 */
package com.valdato.snuppsdroid.presentation.item.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.presentation.common.Selectable;
import com.valdato.snuppsdroid.presentation.item.viewbinder.OfferListCardBinder;
import com.valdato.snuppsdroid.presentation.item.viewbinder.OtherBuyerViewBinder;

import java.util.ArrayList;
import java.util.List;

public class OfferSelectorAdapter extends ModelRecyclerViewAdapter<Offer> {

    @NonNull
    private final EventListener listener;

    public OfferSelectorAdapter(@NonNull EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();
        for (Offer model : getDataSource()) {
            viewDataBinders.add(createBinder(model));
        }
        // The other-buyer row is always added last, after every offer row.
        viewDataBinders.add(createOtherBinder());
        setSingleSection(new Section<>(viewDataBinders));
        notifyDataSetChanged();
    }

    @NonNull
    private OtherBuyerViewBinder createOtherBinder() {
        OtherBuyerViewBinder binder = new OtherBuyerViewBinder();
        binder.setOnClickListener(this::onSelectedOfferChanged);
        return binder;
    }

    @NonNull
    private OfferListCardBinder createBinder(Offer model) {
        OfferListCardBinder binder = new OfferListCardBinder(model);
        binder.setOnClickListener(this::onSelectedOfferChanged);
        binder.setOnPriceTagClickListener(listener::onPriceTagClicked);
        return binder;
    }

    private void onSelectedOfferChanged(View view, Selectable selectable) {
        // Reads section 0 because reloadData installs a single section. The cast below needs every
        // row binder in it to implement Selectable.
        List<ViewDataBinder> binders = getDataSet().get(0).getElements();
        for (int i = 0; i < binders.size(); i++) {

            Selectable dataBinder = (Selectable) binders.get(i);
            // The tapped binder is left unchanged here and every other row is cleared, so at most
            // one row stays selected.
            if (!dataBinder.equals(selectable)) {
                dataBinder.setSelected(false);
            }
        }
        notifyDataSetChanged();
        // The listener receives the tapped binder only after the other rows have been cleared and
        // redrawn.
        listener.onSelectedOfferChanged(view, (ViewDataBinder) selectable);
    }

    public interface EventListener {

        void onSelectedOfferChanged(View view, ViewDataBinder dataBinder);

        void onPriceTagClicked(View view, OfferListCardBinder dataBinder);

    }
}
