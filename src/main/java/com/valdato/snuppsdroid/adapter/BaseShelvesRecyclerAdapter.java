/*
 * Shows shelves as one section of shelf cards and passes their taps to a delegate. A card tap is
 * first tracked as an OPEN interaction and then handed to the delegate with the shelf. A tap on
 * the watch button goes straight to the delegate. reloadData rebuilds every binder from the data
 * source and redraws the whole list.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.listener.ShelvesDelegate;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;

import java.util.ArrayList;
import java.util.List;

public class BaseShelvesRecyclerAdapter extends ModelRecyclerViewAdapter<Shelf> {
    private ShelvesDelegate vc;

    @Override
    public void reloadData() {
        List dataBinders = new ArrayList<>();
        for (Shelf shelf : this.getDataSource()) {
            dataBinders.add(this.createShelfViewBinder(shelf));
        }

        this.setSingleSection(new Section<>(dataBinders));
        this.notifyDataSetChanged();
    }

    public void setDelegate(ShelvesDelegate vc) {
        this.vc = vc;
    }

    private ShelfCardViewBinder createShelfViewBinder(Shelf shelf) {
        ShelfCardViewBinder shelfCardViewBinder = new ShelfCardViewBinder(shelf, true, false);
        // The lambda reads the delegate field when the tap happens, so a delegate set later still
        // receives card taps.
        shelfCardViewBinder.setOnClickListener((view, binder) -> this.onShelfCardClicked(view, binder));
        // This method reference captures the delegate when the binder is built, so setDelegate
        // must run before reloadData has any shelves, and a later delegate change reaches watch
        // taps only after a reload.
        shelfCardViewBinder.setOnWatchClickListener(vc::onShelfWatchButtonClicked);
        return shelfCardViewBinder;
    }

    private void onShelfCardClicked(View view, ShelfCardViewBinder binder) {
        // The tap is tracked before the delegate acts, so it is recorded even if the delegate then
        // leaves the screen.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
        vc.onShelvesShelfClick(binder.getModel());
    }
}
