/*
 * Renders a recent-search cell in one of three layouts: a single image, a four-image grid or a
 * plain search term. Views that exist only in some layouts are nullable, so callers must use the
 * setters that match the layout the holder was inflated from. Only setSubtitle tolerates a missing
 * view. Clicks are wired on the root layout rather than on itemView.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.viewBinder.SearchQueryViewBinder;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class RecentSearchViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int LAYOUT_RECENT_SEARCH_SINGLE_IMAGE = R.layout.search_recent_cell_single_image_layout;
    @LayoutRes
    public static final int LAYOUT_RECENT_SEARCH_QUAD_IMAGE = R.layout.search_recent_cell_quad_image_layout;
    @LayoutRes
    public static final int LAYOUT_RECENT_SEARCH_TERM = R.layout.search_recent_cell_search_term_layout;

    @Nullable
    @BindView(R.id.icon)
    SuperImageView icon;
    @Nullable
    @BindView(R.id.text_subtitle)
    TextView subtitleView;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.recent_search_item)
    ConstraintLayout rootView;

    @Nullable
    @BindViews({R.id.image_TL, R.id.image_BL, R.id.image_TR, R.id.image_BR})
    SuperImageView[] imageViews;

    private ViewHolderClickListener<SearchQueryViewBinder> onClickListener;

    public RecentSearchViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setImage(final BaseImageObject image, boolean isCircular) {
        icon.setModel(image);
        // Circular images get a corner radius of 0; all others get 6dp, converted to pixels for
        // this screen.
        icon.setCornerRadius(isCircular ? 0 : DisplayUtil.dpToPxRaw(itemView.getContext(), 6));
        icon.setCircular(isCircular);
        icon.refreshDrawableState();
    }

    public void setImagePlaceholder(@DrawableRes int drawableRes) {
        icon.setDefaultImageResourceId(drawableRes);
    }

    /**
     * Expects the quad layout, whose four image views fill the array in TL, BL, TR, BR order.
     */
    public void setQuadImages(@NonNull List<Item> itemList) {

        for (int i = 0; i < 4; i++) {
            SuperImageView superImageView = imageViews[i];
            // Each slot is cleared first so a recycled holder shows no stale image. With two
            // items, TL and BL get the first two items' default views, and TR and BR stay empty.
            superImageView.setImageDrawable(null);
            superImageView.setModel(null);
            if (i < itemList.size()) {
                superImageView.setModel(itemList.get(i).getDefaultItemView().getView());
            }
        }
    }

    public void setTitle(final String title) {
        textView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        // Layouts without a subtitle view make this a no-op.
        if (subtitleView == null) {
            return;
        }
        subtitleView.setText(subtitle);
    }

    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }


}
