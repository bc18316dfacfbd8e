/*
 * Holds a screen's coordinator, app bar, collapsing toolbar and toolbar, plus the theme's action
 * bar height, for code that sets up its bars. It is a plain holder, not a RecyclerView one.
 * ButterKnife binds the four views as optional, so any getter can return null when the layout
 * lacks that view.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.ValdatoToolbar;

public class BarsViewHolder {
    @BindView(R.id.coordinator_layout) @Nullable CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbar) @Nullable AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar) @Nullable CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar) @Nullable ValdatoToolbar toolbar;

    private View view;
    /**
     * Stays 0 when the theme defines no actionBarSize.
     */
    private int actionBarHeight;

    public BarsViewHolder(Context context, View view) {
        this.view = view;

        ButterKnife.bind(this, this.view);

        TypedValue value = new TypedValue();

        // Resolve the action bar height from the current theme, if defined
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // Converts the attribute's packed dimension to pixels with the current display
            // metrics, so the height matches the device density.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
    }

    public View getView() {
        return view;
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return collapsingToolbarLayout;
    }

    public ValdatoToolbar getToolbar() {
        return toolbar;
    }
}
