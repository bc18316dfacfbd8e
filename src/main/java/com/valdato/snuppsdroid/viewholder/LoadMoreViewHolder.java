/*
 * Row holder for a load-more control built around an Expander. The constructor binds the expander
 * and stops it from managing its own view state. It then sets the collapsed label and starts it in
 * the not-loading state. Callers then switch loading on and off, change the title and attach the
 * click listener through the methods below.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.Expander;

public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static int DEFAULT_LAYOUT_RESOURCE = R.layout.load_more_layout;
    @BindView(R.id.expander)
    Expander expander;

    public LoadMoreViewHolder(View view) {
        // A title resource of 0 leaves the collapsed text null.
        this(view, 0);
    }

    public LoadMoreViewHolder(View view, @StringRes int collapsedTextResource) {
        super(view);
        ButterKnife.bind(this, view);

        expander.setManageViewStateChange(false);
        setTitle(collapsedTextResource);
        setLoading(false);
    }

    public final void setTitle(String title) {
        expander.setCollapsedText(title);
    }

    public final void setTitle(@StringRes int collapsedTextResource) {
        // 0 means there is no text resource, so the collapsed text is cleared with a null string.
        // Any other value is passed to the expander as a string resource id.
        if (collapsedTextResource != 0)
            expander.setCollapsedText(collapsedTextResource);
        else setTitle(null);
    }

    public final void setLoading(boolean loading) {
        expander.setLoading(loading);
    }

    public final void setOnClickListener(View.OnClickListener onClickListener) {
        expander.setOnClickListener(onClickListener);
    }

    public final void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        // Pads the whole row view, not just the expander inside it.
        itemView.setPadding(left, top, right, bottom);
    }
}
