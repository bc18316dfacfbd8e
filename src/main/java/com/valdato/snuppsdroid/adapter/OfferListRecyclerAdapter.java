/*
 * Shows offers as notification-style rows in a single section, one binder per offer, rebuilt on
 * each reloadData. Each row's binder forwards its taps to the event listener given at
 * construction.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationUserOfferViewBinder;

import java.util.ArrayList;
import java.util.List;

public class OfferListRecyclerAdapter extends ModelRecyclerViewAdapter<Offer> {

    public interface EventListener {
        void onOfferItemClick(View view, NotificationUserOfferViewBinder binder);
    }

    private final EventListener listener;

    public OfferListRecyclerAdapter(EventListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> binderList = new ArrayList<>();
        for (Offer offer : getDataSource()) {
            NotificationUserOfferViewBinder viewBinder = new NotificationUserOfferViewBinder(offer);
            // The notification tap and the item tap both go to onOfferItemClick, so the listener
            // can tell them apart only from the view it receives.
            viewBinder.setOnNotificationClickListener(listener::onOfferItemClick);
            viewBinder.setOnItemClickListener(listener::onOfferItemClick);
            binderList.add(viewBinder);
        }
        setSingleSection(new Section<>(binderList));
        notifyDataSetChanged();
    }
}
