/*
 * Binds a section header row: a title, a click listener, top and bottom padding, and an optional
 * section button whose visibility, icon and listener can be set. One holder class serves several
 * header layouts. When the layout has no section button, that field is null and every button
 * setter returns without doing anything.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.section_header_layout;
    @LayoutRes
    public static final int SMALL_LAYOUT_RESOURCE = R.layout.small_section_header_layout;
    @LayoutRes
    public static final int ITEM_DETAIL_SECTION_HEADER_LAYOUT_RESOURCE = R.layout.item_detail_section_header_layout;
    @LayoutRes
    public static final int GROUP_HEADER_LAYOUT_RESOURCE = R.layout.groups_section_header_layout;
    @LayoutRes
    public static final int NOTIFICATION_REQUESTS_HEADER_LAYOUT_RESOURCE = R.layout.notification_requests_header_layout;

    @Nullable
    @BindView(R.id.section_button)
    TitledImageButton sectionButton;
    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;
    @BindView(R.id.title)
    TextView titleTextView;

    public SectionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void setTitle(@StringRes int titleResource) {
        // A resource id of 0 means no title: it becomes null text, which clears the label instead
        // of attempting a resource lookup that would fail.
        CharSequence title = (titleResource != 0) ? itemView.getContext().getResources()
            .getText(titleResource) : null;
        setTitle(title);
    }

    public final void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public final void showSectionButton(boolean shouldShow) {
        // Null here means the inflated layout has no section button, so the call does nothing
        // instead of crashing.
        if (sectionButton == null) {
            return;
        }
        sectionButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    public final void setSectionButtonIcon(@DrawableRes int resId) {
        if (sectionButton == null) {
            return;
        }
        sectionButton.setIconView(resId);
    }

    public final void setSectionButtonClickListener(@Nullable View.OnClickListener listener) {
        if (sectionButton == null) {
            return;
        }
        sectionButton.setOnClickListener(listener);
    }

    public final void setTopPadding(@Px int topPadding) {
        // Only the top edge changes; the other three are read back from the view, so padding from
        // the layout or from setBottomPadding is kept.
        layoutRoot.setPadding(
            layoutRoot.getPaddingLeft(),
            topPadding,
            layoutRoot.getPaddingRight(),
            layoutRoot.getPaddingBottom()
        );
    }

    public final void setBottomPadding(@Px int bottomPadding) {
        layoutRoot.setPadding(
            layoutRoot.getPaddingLeft(),
            layoutRoot.getPaddingTop(),
            layoutRoot.getPaddingRight(),
            bottomPadding
        );
    }

    public final void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
        // The same listener also goes to the section button and replaces any listener set by
        // setSectionButtonClickListener; whichever of the two runs last wins.
        if (sectionButton != null) {
            sectionButton.setOnClickListener(clickListener);
        }
        boolean isClickable = clickListener != null;

        // These are set after the listener because assigning a listener makes the view clickable,
        // so a null listener must be followed by setting both to false.
        itemView.setClickable(isClickable);
        itemView.setFocusable(isClickable);
    }

}
