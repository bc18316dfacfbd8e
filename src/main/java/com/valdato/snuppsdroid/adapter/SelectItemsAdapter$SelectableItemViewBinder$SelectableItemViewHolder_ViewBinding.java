/*
 * Fills the selectable item holder with its image, checkbox, card and title views, looked up by id
 * in the row view, and clears them on unbind. Construction happens when the holder calls
 * ButterKnife.bind. Each binding object can be unbound once; a second call throws.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

public final class SelectItemsAdapter$SelectableItemViewBinder$SelectableItemViewHolder_ViewBinding
implements Unbinder {
    private SelectItemsAdapter.SelectableItemViewBinder.SelectableItemViewHolder target;

    @UiThread
    public SelectItemsAdapter$SelectableItemViewBinder$SelectableItemViewHolder_ViewBinding(SelectItemsAdapter.SelectableItemViewBinder.SelectableItemViewHolder selectableItemViewHolder, View view) {
        this.target = selectableItemViewHolder;
        // Each required lookup fails right away if the row layout lacks the id or holds a view of
        // another class. Here the image must be a BaseSquareImageView and the card a CardView.
        selectableItemViewHolder.imageView = Utils.findRequiredViewAsType(view, R.id.image_view, "field 'imageView'", BaseSquareImageView.class);
        selectableItemViewHolder.checkBox = Utils.findRequiredViewAsType(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
        selectableItemViewHolder.cardView = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'cardView'", CardView.class);
        selectableItemViewHolder.title = Utils.findRequiredViewAsType(view, R.id.item_title, "field 'title'", TextView.class);
    }

    @Override
    public final void unbind() {
        SelectItemsAdapter.SelectableItemViewBinder.SelectableItemViewHolder selectableItemViewHolder = this.target;
        if (selectableItemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind hit the guard above. The four view
        // fields are then nulled so the holder no longer keeps the row's views.
        this.target = null;
        selectableItemViewHolder.imageView = null;
        selectableItemViewHolder.checkBox = null;
        selectableItemViewHolder.cardView = null;
        selectableItemViewHolder.title = null;
    }
}
