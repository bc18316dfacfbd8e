/*
 * Binds a ThreadModel into the header card at the top of a thread: item title and colour, user
 * line, accepted-offer subtitle, listing image, and a tip list shown only while the thread has no
 * messages. A header-image click goes to the listener passed to setOnHeaderImageClickListener, or
 * else opens the item. When the item is unavailable, the image gets no click listener and a
 * different scale type. loadTips builds the seller or buyer tips from I18n strings.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadModel;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class ThreadHeaderViewBinder extends TypedDataBinder<ThreadModel, ThreadHeaderViewHolder> {
    /**
     * Read when bindViewHolder runs, so it has to be set before binding for a bind to use it.
     */
    private ViewHolderClickListener<ThreadHeaderViewBinder> headerImageClickListener;

    public ThreadHeaderViewBinder(ThreadModel data) {
        super(data);
    }

    @Override
    public ThreadHeaderViewHolder newViewHolder(View viewHolderView) {
        return new ThreadHeaderViewHolder(viewHolderView);
    }

    @Override
    public void bindViewHolder(ThreadHeaderViewHolder holder) {
        final ThreadModel model = getModel();
        final Context context = holder.itemView.getContext();
        final Resources resources = context.getResources();

        // Availability decides the image scale type and whether the header image reacts to clicks.
        final boolean itemAvailable = model.isItemAvailable();

        // With no item the title is null, and the holder shows the unavailable-item text. An
        // untitled item shows item_untitled_title. A titled item whose title is whitespace passes
        // through as is, and the holder also replaces it with the unavailable text.
        final String title;
        if (model.getItem() == null) {
            title = null;
        } else if (model.getItem().isUntitled()) {
            title = resources.getString(R.string.item_untitled_title);
        } else {
            title = model.getItemTitle();
        }

        // Both the missing-item and untitled cases use the subtitle colour. The whitespace-title
        // case above keeps colorTitle even though it shows the unavailable text.
        final boolean untitledItem = model.getItem() == null || model.getItem().isUntitled();

        holder.setTitle(title);
        holder.setTitleColor(untitledItem ? R.color.colorSubtitle : R.color.colorTitle);

        // The model's title fills the user line, and isMine picks between the seller and buyer
        // tips header titles.
        holder.setUser(model.getTitle(), model.getGivenName(), model.isMine());
        holder.setSubtitle(model.getAcceptedOfferFormatted(resources));
        holder.setHeaderImage(model.getListingDefaultView(), !itemAvailable);

        // A null array makes the holder hide the tips section. When the thread has no messages
        // yet, isSeller picks the tip set, and the given name fills the tips that take a name.
        final CharSequence[] tips = model.hasMessages()
                ? null
                : loadTips(context, model.isSeller(), model.getGivenName());

        holder.setTips(tips);

        // Unavailable items get their click listener cleared, since a recycled holder can keep one
        // set on an earlier bind.
        if (itemAvailable) {
            // The custom listener receives the view and this binder. The default opens the single
            // item container for the model's item, with false as its flag.
            final View.OnClickListener headerImageClickListener = this.headerImageClickListener != null ?
                    v -> this.headerImageClickListener.onClick(v, this) :
                    v -> ActivityLauncher.launchItemContainerSingle(context, model.getItem(), false);

            holder.setOnHeaderImageClickListener(headerImageClickListener);
        } else {
            holder.setOnHeaderImageClickListener(null);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.thread_header_layout;
    }

    public void setOnHeaderImageClickListener(ViewHolderClickListener<ThreadHeaderViewBinder> threadHeaderImageClickListener) {
        this.headerImageClickListener = threadHeaderImageClickListener;
    }

    @NonNull
    private static CharSequence[] loadTips(@NonNull Context context, boolean isSeller, String buyerFirstName) {
        // Each branch returns six tips, in the order the holder lays them out. Some of them are
        // formatted with the given name.
        if (isSeller) {
            return new CharSequence[]{
                    // Seller listing tips
                    I18n.threadListingTipsSeller1Message(context),
                    I18n.threadListingTipsSeller2Message(context),
                    I18n.threadListingTipsSeller3Message(context, buyerFirstName),
                    I18n.threadListingTipsSeller4Message(context, buyerFirstName),
                    I18n.threadListingTipsSeller5Message(context),
                    I18n.threadListingTipsSeller6Message(context, buyerFirstName)
            };
        } else {
            return new CharSequence[]{
                    // Buyer listing tips
                    I18n.threadListingTipsBuyer1Message(context),
                    I18n.threadListingTipsBuyer2Message(context),
                    I18n.threadListingTipsBuyer3Message(context, buyerFirstName),
                    I18n.threadListingTipsBuyer4Message(context, buyerFirstName),
                    I18n.threadListingTipsBuyer5Message(context, buyerFirstName),
                    I18n.threadListingTipsBuyer6Message(context)
            };
        }
    }
}
