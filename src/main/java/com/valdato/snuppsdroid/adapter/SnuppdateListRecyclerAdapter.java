/*
 * Shows a list of Snuppdate models as cards in one section, optionally leaving out those that are
 * not public, and forwards every card interaction to an EventListener given at construction.
 * reloadData filters the data source, builds one card binder per kept model with its click
 * handlers bound to the listener, installs them and signals a full change.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.viewBinder.SnuppdateCardViewBinder;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ModelRecyclerViewAdapter} that uses a list of {@link Snuppdate} models as its data source.
 */
public class SnuppdateListRecyclerAdapter extends ModelRecyclerViewAdapter<Snuppdate> {

    /**
     * Fixed at construction; when true, reloadData drops every model whose getPrivacyPublic() is
     * false.
     */
    private final boolean showPublicSnuppdatesOnly;

    private final EventListener listener;

    public SnuppdateListRecyclerAdapter(EventListener listener, boolean showPublicSnuppdatesOnly) {
        this.listener = listener;
        this.showPublicSnuppdatesOnly = showPublicSnuppdatesOnly;
    }

    @Override
    public void reloadData() {
        List<ModelDataBinder> dataBinders = new ArrayList<>();

        for (Snuppdate dataSourceItem : getDataSource()) {
            // With the flag on, a source of three models where only the second is public yields a
            // single card; with it off all three appear, in source order.
            if (showPublicSnuppdatesOnly && !dataSourceItem.getPrivacyPublic()) {
                continue;
            }
            dataBinders.add(createSnuppdateViewBinder(dataSourceItem));
        }

        setSingleSection(new Section<ModelDataBinder>(dataBinders));

        notifyDataSetChanged();
    }

    /**
     * Each card gets six handlers, all method references on the same listener.
     */
    private SnuppdateCardViewBinder createSnuppdateViewBinder(@NonNull final Snuppdate snuppdate) {
        SnuppdateCardViewBinder snuppdateViewBinder = new SnuppdateCardViewBinder(snuppdate);

        snuppdateViewBinder.setOnClickListener(listener::onSnuppdateClicked);
        snuppdateViewBinder.setOnCommentButtonClickListener(listener::onSnuppdateCommentButtonClicked);
        snuppdateViewBinder.setOnWowButtonClickListener(listener::onSnuppdateWowButtonClicked);
        snuppdateViewBinder.setOnUserClickListener(listener::onUserClicked);

        snuppdateViewBinder.setOnShareClickListener(listener::onSnuppdateShareButtonClicked);

        snuppdateViewBinder.setOnSnuppdateTagClickListener(listener::onSnuppdateTagClicked);

        return snuppdateViewBinder;
    }

    /**
     * Card callbacks receive the tapped View and the card binder; tag taps receive the tapped
     * bubble and its tag instead.
     */
    public interface EventListener {

        void onSnuppdateClicked(View view, SnuppdateCardViewBinder viewBinder);

        void onSnuppdateCommentButtonClicked(View view, SnuppdateCardViewBinder viewBinder);

        void onSnuppdateWowButtonClicked(View view, SnuppdateCardViewBinder viewBinder);

        void onUserClicked(View view, SnuppdateCardViewBinder viewBinder);

        void onSnuppdateShareButtonClicked(View view, SnuppdateCardViewBinder viewBinder);

        void onSnuppdateTagClicked(SnuppdateBubble snuppdateBubble, SnuppdateTag snuppdateTag);
    }
}
