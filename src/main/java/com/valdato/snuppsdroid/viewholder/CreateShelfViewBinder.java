/*
 * Supplies the single "create shelf" row. Its holder shows a fixed title, and bindViewHolder makes
 * the row's container clickable. A tap is handed to the CreateShelfDelegate set on this binder, if
 * there is one.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;

public final class CreateShelfViewBinder extends SimpleDataBinder<CreateShelfViewBinder.CreateShelfViewHolder> {
    /**
     * The delegate may be null, and clicks are then ignored. It is read at click time, so a
     * delegate set after binding still receives taps.
     */
    private CreateShelfDelegate delegate;

    @Override
    public final int getLayoutRes() {
        return R.layout.layout_create_new_shelf;
    }

    @Override
    public final CreateShelfViewHolder newViewHolder(View view) {
        return new CreateShelfViewHolder(view);
    }


    class CreateShelfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView shelfTitleText;
        @BindView(R.id.container)
        View container;


        public CreateShelfViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The title is set once here because it comes from a string resource, not from data,
            // so a recycled holder keeps it.
            shelfTitleText.setText(view.getResources().getString(R.string.shelf_create_title));
        }
    }

    @Override
    public final long getViewId() {
        // The layout resource id doubles as the view id, so every instance of this binder reports
        // the same id.
        return getLayoutRes();
    }

    @Override
    public final void bindViewHolder(CreateShelfViewHolder vh) {
        // The background and click listener are set on every bind, so a reused container gets this
        // row's selector and handler.
        vh.container.setBackground(vh.itemView.getResources().getDrawable(R.drawable.background_primary_selector));
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    delegate.onCreateShelf();
                }
            }
        });
    }

    public final CreateShelfDelegate getDelegate() {
        return delegate;
    }

    public final void setDelegate(CreateShelfDelegate delegate) {
        this.delegate = delegate;
    }

    public interface CreateShelfDelegate {
        void onCreateShelf();
    }
}
