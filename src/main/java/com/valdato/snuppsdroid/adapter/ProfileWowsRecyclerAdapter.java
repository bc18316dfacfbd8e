/*
 * reloadData wraps each UserWow in a card binder and attaches three click handlers. Each handler
 * forwards to the listener, which is read when the click happens. All cards go into a single
 * section, and a null data source gives an empty one.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.UserWow;
import com.valdato.snuppsdroid.viewBinder.WowedStuffViewBinder;
import com.valdato.snuppsdroid.widget.WowButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of the items and snuppdates a user has wowed, in one section. Card, wow and comment taps
 * go to the delegate.
 */
public class ProfileWowsRecyclerAdapter extends ModelRecyclerViewAdapter<UserWow> {

    public interface WowsListEventListener {
        void onWowedStuffClick(View view, WowedStuffViewBinder binder);

        void onWowButtonClick(WowButton wowButton, WowedStuffViewBinder binder);

        void onCommentButtonClick(WowedStuffViewBinder binder);
    }

    private WowsListEventListener delegate;

    public void setDelegate(WowsListEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        // A null data source still produces a section, just with no rows.
        if (getDataSource() != null) {
            for (UserWow wow : getDataSource()) {
                dataBinders.add(createWowedStuffViewBinder(wow));
            }
        }
        setSingleSection(new Section<>(dataBinders));
        notifyDataSetChanged();
    }

    private WowedStuffViewBinder createWowedStuffViewBinder(UserWow wow) {
        final WowedStuffViewBinder binder = new WowedStuffViewBinder(wow);
        // The delegate is read at click time, so it may be set after the rows are built.
        binder.setOnClickListener((view, viewBinder) -> {
            if (delegate != null) {
                delegate.onWowedStuffClick(view, viewBinder);
            }
        });
        // Only a click whose view is a WowButton is passed on, since the callback needs that type;
        // clicks from any other view are ignored.
        binder.setWowClickListener(view -> {
            if (delegate != null && view instanceof WowButton) {
                delegate.onWowButtonClick((WowButton) view, binder);
            }
        });
        // The binder is taken from the closure because this listener gets only the view.
        binder.setCommentClickListener(view -> {
            if (delegate != null) {
                delegate.onCommentButtonClick(binder);
            }
        });
        return binder;
    }
}
