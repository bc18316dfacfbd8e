/*
 * Builds a one-section list of suggested shelves with a fixed header row on top. reloadData,
 * called once from the constructor, wraps each shelf in a SuggestShelfViewBinder. That binder
 * routes its click to the delegate's onSuggestedShelfSelected, and the header binder sits above
 * the shelf binders. The header holder sets its own text, style and color when it is created, so
 * binding it does nothing further.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.viewholder.SuggestShelfViewBinder;

import java.util.ArrayList;
import java.util.List;

public class SuggestedShelvesAdapter extends BaseRecyclerViewAdapter {
    private final ArrayList<Shelf> suggestedShelf;
    private SuggestedShelfDelegate delegate;

    public SuggestedShelvesAdapter(SuggestedShelfDelegate delegate, ArrayList<Shelf> suggestedShelf) {
        this.delegate = delegate;
        this.suggestedShelf = suggestedShelf;
        // The delegate must be assigned before this call because each shelf binder captures it
        // through a method reference; a null list throws here, as does a null delegate when there
        // are shelves.
        reloadData();
    }

    public SuggestedShelfDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void reloadData() {
        List viewBinders = new ArrayList<>();
        for (Shelf shelf : suggestedShelf) {
            viewBinders.add(createTemplateShelfViewBinder(shelf));
        }

        SuggestedShelfHeaderBinder headerDataBinder = new SuggestedShelfHeaderBinder();

        // The header binder and the shelf binders form the only section; with no shelves the shelf
        // binder list is simply empty.
        setSingleSection(new Section<>(headerDataBinder, viewBinders));
        notifyDataSetChanged();
    }

    @NonNull
    private SuggestShelfViewBinder createTemplateShelfViewBinder(Shelf shelf) {
        SuggestShelfViewBinder shelfViewBinder = new SuggestShelfViewBinder(shelf);
        shelfViewBinder.setOnClickListener(delegate::onSuggestedShelfSelected);

        return shelfViewBinder;
    }

    final class SuggestedShelfHeaderBinder extends SimpleDataBinder<SuggestedShelfHeaderBinder.ViewHolder> {

        @Override
        public final int getLayoutRes() {
            return R.layout.layout_spaced_section_header;
        }

        @Override
        public final ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public final long getViewId() {
            // The layout resource id doubles as the view id, so the single header row keeps the
            // same id across reloads.
            return getLayoutRes();
        }

        @Override
        public final void bindViewHolder(ViewHolder holder) {
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.section_header)
            TextView header;

            public ViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);

                header.setText(R.string.shelf_recommendations);
                // The style is applied before setTextColor so that any color from the style cannot
                // override colorAction.
                header.setTextAppearance(itemView.getContext(), R.style.FontCaption1_Emphasized);
                header.setTextColor(itemView.getContext().getResources().getColor(R.color.colorAction));
            }
        }

    }

    public interface SuggestedShelfDelegate {
        void onSuggestedShelfSelected(View view, SuggestShelfViewBinder viewBinder);
    }
}
