/*
 * Binds a `NaggerOptions` to a `NaggerViewHolder` for a recycler adapter. When a holder is
 * created, the option margins are converted from dp to pixels and applied once. On each bind, the
 * title, description and button texts are resolved against the item view's context, and the stored
 * click listeners are wrapped so that each one also receives this binder. Set the listener setters
 * before binding, because a listener set afterwards reaches the view only on the next bind.
 */
package com.valdato.snuppsdroid.presentation.common.viewbinder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.NaggerOptions;

/**
 * A view binder that binds data to {@link com.valdato.snuppsdroid.presentation.common.viewbinder.NaggerViewHolder}
 */
public final class NaggerViewBinder extends SimpleDataBinder<NaggerViewHolder> {
    private final NaggerOptions options;
    private ViewHolderClickListener<NaggerViewBinder> dismissButtonClickListener;
    private ViewHolderClickListener<NaggerViewBinder> confirmButtonClickListener;

    /**
     * Zero means "not computed yet"; `getViewId` fills it in lazily.
     */
    private long viewId;

    public NaggerViewBinder(@StringRes int title, @StringRes int description) {
        this(new NaggerOptions(ResourceString.of(title), ResourceString.of(description)));
    }

    public NaggerViewBinder(@NonNull NaggerOptions options) {
        this.options = options;
    }

    @Override
    public long getViewId() {
        // Adds the layout id and the two hash codes in int arithmetic, so the sum can wrap before
        // it is widened to long. For example, layout 100, title hash 5 and description hash 7 give
        // 112. A sum of exactly 0 is indistinguishable from "unset" and is recomputed on every
        // call.
        if (viewId == 0) {
            viewId = getLayoutRes() + options.title.hashCode() + options.description.hashCode();
        }
        return viewId;
    }

    /**
     * Overrides the derived id. Setting it to 0 makes the next `getViewId` derive the id again.
     */
    public void setViewId(long viewId) {
        this.viewId = viewId;
    }

    @Override
    public NaggerViewHolder newViewHolder(View itemView) {
        NaggerViewHolder viewHolder = new NaggerViewHolder(itemView);
        // Margins in the options are in dp; a null margin leaves the inflated layout params as
        // they are.
        Rect margin = options.margin;
        if (margin != null) {
            Context context = viewHolder.itemView.getContext();
            viewHolder.setMargin(
                    DisplayUtil.dpToPx(context, margin.left),
                    DisplayUtil.dpToPx(context, margin.top),
                    DisplayUtil.dpToPx(context, margin.right),
                    DisplayUtil.dpToPx(context, margin.bottom));
        }
        return viewHolder;
    }

    @Override
    public void bindViewHolder(NaggerViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();
        NaggerOptions options = this.options;
        viewHolder.setTitle(options.title.getText(context));
        viewHolder.setDescription(options.description.getText(context));
        // Button texts are resolved with `getString`, while the title and description use
        // `getText`.
        viewHolder.setConfirmButtonText(options.confirmButtonText.getString(context));
        viewHolder.setDismissButtonText(options.dismissButtonText.getString(context));

        viewHolder.setDismissButtonVisibility(this.options.hasDismissButton);

        // Both listeners are set even when none was registered: passing null clears any listener
        // left on a recycled view from an earlier bind.
        View.OnClickListener confirmListener = null;
        if (confirmButtonClickListener != null) {
            confirmListener = view -> confirmButtonClickListener.onClick(view, this);
        }
        viewHolder.setOnConfirmButtonClickListener(confirmListener);
        // The dismiss listener is built by `ViewHolderUtil`, which gives the same binder-passing
        // wrapper as the inline confirm lambda, or null.
        viewHolder.setOnDismissButtonClickListener(ViewHolderUtil.listenerFrom(this, dismissButtonClickListener));
    }

    /**
     * Takes effect at the next `bindViewHolder`, not on a holder that is already bound.
     */
    public void setOnDismissButtonClickListener(ViewHolderClickListener<NaggerViewBinder> dismissButtonClickListener) {
        this.dismissButtonClickListener = dismissButtonClickListener;
    }

    public void setOnConfirmButtonClickListener(ViewHolderClickListener<NaggerViewBinder> confirmButtonClickListener) {
        this.confirmButtonClickListener = confirmButtonClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.nagger_layout;
    }
}
