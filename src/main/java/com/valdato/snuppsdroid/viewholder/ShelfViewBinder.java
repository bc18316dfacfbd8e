/*
 * Shows a selectable shelf row with its title, a privacy indicator and up to four item images.
 * newViewHolder wraps the layout_select_shelf view in a holder whose fields ButterKnife fills, and
 * bindViewHolder copies the model onto it on each bind. The subclass supplies the row's click
 * listener, and a SelectShelfDelegate can be attached for reporting a chosen shelf.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.List;

public abstract class ShelfViewBinder extends ModelDataBinder<Shelf, ShelfViewBinder.ShelfViewHolder> {

    /**
     * Null until setDelegate is called. bindViewHolder does not read it; callers and subclasses
     * reach it through getDelegate.
     */
    private SelectShelfDelegate delegate;

    public interface SelectShelfDelegate {
        void onShelfSelected(Shelf shelf);
    }

    public SelectShelfDelegate getDelegate() {
        return delegate;
    }

    public ShelfViewBinder(Shelf model) {
        super(model);
    }

    public void setDelegate(SelectShelfDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public ShelfViewHolder newViewHolder(View view) {
        return new ShelfViewHolder(view);
    }

    @Override
    public void bindViewHolder(final ShelfViewHolder holder) {
        holder.shelfTitleText.setText(model.getName());
        // The indicator is shown only for private shelves and is GONE for public ones.
        holder.privacyIndicator.setVisibility(this.model.getPrivacyPublic() ? View.GONE : View.VISIBLE);

        // Exactly four slots are filled, matching the four bound images. For example, with six
        // items, only the first four are shown, and with zero items, every slot is cleared.
        for (int i = 0; i < 4; i++) {
            if (i < this.model.getItems().size()) {
                Item item = this.model.getItems().get(i);
                holder.imageViews.get(i).setModel(item.getDefaultItemView().getView());
            } else {
                holder.imageViews.get(i).setModel(null);
                holder.imageViews.get(i).setImageDrawable(null);
            }
        }

        // The selector background is assigned on every bind, so the container shows state feedback
        // whatever an earlier bind left on this recycled holder.
        holder.container.setBackground(holder.itemView.getResources().getDrawable(R.drawable.background_primary_selector));

        // A listener is requested from the subclass for this holder on every bind, so it can act
        // on this holder's views, such as checkBox.
        holder.itemView.setOnClickListener(onClickListener(holder));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_select_shelf;
    }

    public abstract View.OnClickListener onClickListener(ShelfViewHolder holder);

    /**
     * Inner class, so each holder belongs to a binder instance. Its public fields are filled by
     * ButterKnife in the constructor.
     */
    public class ShelfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        public View container;
        @BindView(R.id.title)
        public TextView shelfTitleText;
        @BindView(R.id.privacy_indicator)
        public View privacyIndicator;
        @BindView(R.id.images_container)
        public View imagesContainer;
        @BindView(R.id.check_box)
        public AppCompatCheckBox checkBox;
        @BindViews({R.id.image_TL, R.id.image_TR, R.id.image_BL, R.id.image_BR})
        public List<BaseImageView> imageViews;

        public ShelfViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
