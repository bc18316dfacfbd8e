/*
 * Holds the title, description and two button widgets of a nagger item, which ButterKnife binds in
 * the constructor. Each setter forwards to one widget. The int overloads take string resource ids
 * and the CharSequence overloads take text directly. `setMargin` rewrites the item view's layout
 * params.
 */
package com.valdato.snuppsdroid.presentation.common.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.UiUtil;

/**
 * A {@link RecyclerView.ViewHolder} implementation that holds widgets for nagger view.
 */
public final class NaggerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same layout that `NaggerViewBinder.getLayoutRes` returns.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.nagger_layout;

    /**
     * The widget fields are package-private so the generated `NaggerViewHolder_ViewBinding` can
     * assign them.
     */
    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.description)
    TextView descriptionTextView;

    @BindView(R.id.dismiss_button)
    TitledImageButton dismissButton;

    @BindView(R.id.confirm_button)
    TitledImageButton confirmButton;

    /**
     * Binds the child widgets of the given item view.
     */
    public NaggerViewHolder(View itemView) {
        super(itemView);
        // Must run before any setter; until it does, the widget fields are null.
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(@StringRes int title) {
        titleTextView.setText(title);
    }

    public void setTitle(@Nullable CharSequence title) {
        titleTextView.setText(title);
    }

    public void setDescription(@StringRes int description) {
        descriptionTextView.setText(description);
    }

    public void setDescription(@Nullable CharSequence description) {
        descriptionTextView.setText(description);
    }

    public void setDismissButtonText(@StringRes int buttonText) {
        dismissButton.setTitle(buttonText);
    }

    public void setDismissButtonText(@Nullable CharSequence buttonText) {
        dismissButton.setTitle(buttonText);
    }

    public void setConfirmButtonText(@StringRes int buttonText) {
        confirmButton.setTitle(buttonText);
    }

    public void setConfirmButtonText(@Nullable CharSequence buttonText) {
        confirmButton.setTitle(buttonText);
    }

    public void setDismissButtonVisibility(boolean isVisible) {
        dismissButton.setVisibility(UiUtil.toVisibility(isVisible));
    }

    /**
     * Null removes the current listener.
     */
    public void setOnConfirmButtonClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setOnDismissButtonClickListener(View.OnClickListener listener) {
        dismissButton.setOnClickListener(listener);
    }

    /**
     * Values are pixels, not dp; `NaggerViewBinder` converts them before calling. The item view's
     * layout params must already be `RecyclerView.LayoutParams`, or the cast fails.
     */
    public void setMargin(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        // Setting the params back is what makes the view lay out again with the new margins.
        itemView.setLayoutParams(layoutParams);
    }
}
