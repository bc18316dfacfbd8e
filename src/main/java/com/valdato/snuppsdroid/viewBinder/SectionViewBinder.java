/*
 * Describes a section header row: a title given either as a string resource or as a plain string,
 * an optional section button, and optional top and bottom padding. The constructor chain funnels
 * string and resource titles into the same layout constructor, using NO_TITLE to mark that the
 * string field is the one to show. bindViewHolder pushes the title, button visibility, listeners,
 * icon and padding into the holder, skipping icon and padding when they still hold their unset
 * markers.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Px;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.viewholder.SectionViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class SectionViewBinder extends SimpleDataBinder<SectionViewHolder> {

    /**
     * Marker meaning leave the holder's padding as it is; bindViewHolder skips the setter for it.
     */
    public static final int DEFAULT_PADDING = -1;
    /**
     * Real zero padding, which bindViewHolder does apply.
     */
    public static final int NO_PADDING = 0;
    /**
     * Marks that the string title is used instead of a resource id.
     */
    @StringRes private static final int NO_TITLE = -1;

    @LayoutRes private final int layoutResource;
    private final boolean showSectionButton;
    @StringRes private int titleResourceId;
    private String title;
    @DrawableRes private int icon;
    @Px private int topPadding;
    @Px private int bottomPadding;
    private long viewId;
    private ViewHolderClickListener<SectionViewBinder> clickListener;
    private ViewHolderClickListener<SectionViewBinder> sectionButtonClickListener;

    public SectionViewBinder(String title) {
        this(title, DEFAULT_PADDING);
    }

    /**
     * Delegates to the resource constructor with NO_TITLE, so it gets the default header layout,
     * no button and equal top and bottom padding, then stores the string.
     */
    public SectionViewBinder(String title, @Px int topPadding) {
        this(NO_TITLE, topPadding);
        this.title = title;
    }

    public SectionViewBinder(@StringRes int title) {
        this(title, DEFAULT_PADDING);
    }

    public SectionViewBinder(@StringRes int title, @Px int topPadding) {
        this(R.layout.section_header_layout, title, false, topPadding);
    }

    /**
     * Bottom padding starts equal to topPadding; setBottomPadding changes it afterwards.
     */
    public SectionViewBinder(@LayoutRes int layoutRes, @StringRes int title, boolean showSectionButton, @Px int topPadding) {
        this.layoutResource = layoutRes;
        this.titleResourceId = title;
        this.showSectionButton = showSectionButton;
        this.topPadding = topPadding;
        this.bottomPadding = topPadding;
    }

    /**
     * Unlike the other constructors, this one sets both paddings to NO_PADDING, so bindViewHolder
     * applies zero padding.
     */
    public SectionViewBinder(@LayoutRes int layoutRes, String title, boolean showSectionButton) {
        this.title = title;
        this.layoutResource = layoutRes;
        this.titleResourceId = NO_TITLE;
        this.showSectionButton = showSectionButton;
        this.topPadding = NO_PADDING;
        this.bottomPadding = NO_PADDING;
    }

    public final void setSectionButtonIcon(@DrawableRes int icon) {
        this.icon = icon;
    }

    public final void setTitleResourceId(@StringRes int titleResourceId) {
        this.titleResourceId = titleResourceId;
    }

    public final void setTopPadding(@Px int topPadding) {
        this.topPadding = topPadding;
    }

    public final void setBottomPadding(@Px int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final long getViewId() {
        // An explicit id from setViewId wins; zero means none was set.
        if (this.viewId != 0)
            return viewId;

        // String-titled sections (NO_TITLE) use the title hash so that each title gets its own id.
        int id = titleResourceId != NO_TITLE ? titleResourceId : title.hashCode();
        // E.g. a resource title adds its id to the layout id, while a string title adds its
        // hashCode, so two headers on one layout with equal titles get equal ids.
        return layoutResource + id;
    }

    public final void setViewId(long viewId) {
        this.viewId = viewId;
    }

    @Override
    public final SectionViewHolder newViewHolder(final View itemView) {
        return new SectionViewHolder(itemView);
    }

    public final void setOnClickListener(ViewHolderClickListener<SectionViewBinder> clickListener) { this.clickListener = clickListener; }

    public final void setOnSectionButtonClickListener(ViewHolderClickListener<SectionViewBinder> sectionButtonClickListener) {
        this.sectionButtonClickListener = sectionButtonClickListener;
    }

    @Override
    @LayoutRes
    public final int getLayoutRes() {
        return layoutResource;
    }

    @Override
    public final void bindViewHolder(SectionViewHolder viewHolder) {
        if (titleResourceId != NO_TITLE) {
            viewHolder.setTitle(titleResourceId);
        } else {
            viewHolder.setTitle(title);
        }

        viewHolder.showSectionButton(showSectionButton);
        // Both lambdas read their listener field at click time; null is handed over when no
        // listener was set at bind time.
        viewHolder.setOnClickListener(clickListener != null ? v -> clickListener.onClick(v, this) : null);
        viewHolder.setSectionButtonClickListener(sectionButtonClickListener != null ? v -> sectionButtonClickListener.onClick(v, this): null);
        // Zero means no icon was set, and the holder's current icon is left alone.
        if (icon != 0) {
            viewHolder.setSectionButtonIcon(icon);
        }

        if (topPadding != DEFAULT_PADDING) {
            viewHolder.setTopPadding(topPadding);
        }

        if (bottomPadding != DEFAULT_PADDING) {
            viewHolder.setBottomPadding(bottomPadding);
        }
    }
}
