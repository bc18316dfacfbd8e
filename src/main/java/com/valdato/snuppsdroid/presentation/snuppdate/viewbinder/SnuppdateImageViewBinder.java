/*
 * Binds a Snuppdate to a SnuppdateImageViewHolder, which shows the image content and a privacy
 * marker. The transition name, the initial image size and the three listeners are optional binder
 * state set through setters before binding. Any of them left unset reaches the holder as null.
 * Click and long-click callbacks are wrapped so that handlers receive this binder along with the
 * tapped view.
 */
package com.valdato.snuppsdroid.presentation.snuppdate.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.listener.OnImageLongClickListener;
import com.valdato.snuppsdroid.listener.SnuppdateTagClickListener;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

public class SnuppdateImageViewBinder extends ModelDataBinder<Snuppdate, SnuppdateImageViewHolder> {
    private ViewHolderClickListener<SnuppdateImageViewBinder> snuppdateImageClickListener;
    private ViewHolderLongClickListener<SnuppdateImageViewBinder> snuppdateImageLongClickListener;
    private SnuppdateTagClickListener snuppdateTagClickListener;
    private String primaryTransitionName;
    /**
     * Boxed so that null can mean no size is given; the value is forwarded to the holder as it is.
     */
    private Integer initialFixedImageSize;

    public SnuppdateImageViewBinder(Snuppdate snuppdate) {
        super(snuppdate);
    }

    @Override
    public SnuppdateImageViewHolder newViewHolder(View view) {
        return new SnuppdateImageViewHolder(view);
    }

    @Override
    public void bindViewHolder(SnuppdateImageViewHolder holder) {
        Snuppdate snuppdate = getModel();

        holder.setSnuppdatePrivacy(snuppdate.getPrivacyPublic());
        // Set before setupSnuppdateImageView, which applies them to the image.
        holder.setPrimaryTransitionName(primaryTransitionName);
        holder.setInitialFixedImageSize(initialFixedImageSize);
        holder.setupSnuppdateImageView(snuppdate);
        // Null is forwarded rather than skipped, which clears any listener a recycled holder kept
        // from an earlier binding.
        holder.setImageClickListener(snuppdateImageClickListener == null ? null :
                v -> snuppdateImageClickListener.onClick(v, this)
                );
        // The cast gives the lambda its OnImageLongClickListener type. The lambda drops the
        // context argument and passes only the view and this binder to onLongClick.
        holder.setImageLongClickListener(snuppdateImageLongClickListener == null ? null :
                (OnImageLongClickListener) (context, view) -> snuppdateImageLongClickListener.onLongClick(view, this)
        );
        // Passed through directly, null included, with no binder wrapping.
        holder.setTagClickListener(snuppdateTagClickListener);
    }

    public void setSnuppdateImageClickListener(ViewHolderClickListener<SnuppdateImageViewBinder> snuppdateImageClickListener) {
        this.snuppdateImageClickListener = snuppdateImageClickListener;
    }

    public void setSnuppdateImageLongClickListener(ViewHolderLongClickListener<SnuppdateImageViewBinder> longClickListener) {
        this.snuppdateImageLongClickListener = longClickListener;
    }

    public void setSnuppdateTagClickListener(SnuppdateTagClickListener snuppdateTagClickListener) {
        this.snuppdateTagClickListener = snuppdateTagClickListener;
    }

    /**
     * Read only in bindViewHolder, so a new value reaches the holder at the next bind.
     */
    public void setPrimaryTransitionName(String primaryTransitionName) {
        this.primaryTransitionName = primaryTransitionName;
    }

    public void setInitialFixedImageSize(Integer initialFixedImageSize) {
        this.initialFixedImageSize = initialFixedImageSize;
    }

    @Override
    public int getLayoutRes() {
        return SnuppdateImageViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }
}
