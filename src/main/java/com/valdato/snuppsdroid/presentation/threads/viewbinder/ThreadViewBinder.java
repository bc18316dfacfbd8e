/*
 * Binds one ThreadModel into a card in the thread list: sender avatar, title, subtitle, timestamp,
 * actioned state, message preview, and a listing image for listing threads. The card click uses a
 * listener captured at bind time. A long click opens the action menu, whose delete item reports to
 * the delete listener. An avatar click goes to the avatar listener, or else opens the sender's
 * profile. The avatar and delete listeners are read when the click happens, so they can be set
 * after binding.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadModel;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class ThreadViewBinder extends TypedDataBinder<ThreadModel, ThreadViewHolder> {

    /**
     * Checked for null only in bindViewHolder, so it has to be set before binding to make the card
     * clickable.
     */
    private ViewHolderClickListener<ThreadViewBinder> clickListener;
    private ViewHolderClickListener<ThreadViewBinder> avatarClickListener;
    private ViewHolderClickListener<ThreadViewBinder> threadDeleteListener;

    public ThreadViewBinder(ThreadModel data) {
        super(data);
    }

    @Override
    public ThreadViewHolder newViewHolder(View viewHolderView) {
        return new ThreadViewHolder(viewHolderView);
    }

    @Override
    public final long getViewId() {
        // Adds the layout resource id to the model id and widens the result to long, so the id
        // changes with the thread. Model id 42, for example, gives
        // R.layout.thread_list_card_layout plus 42.
        return this.getLayoutRes() + this.getModel().getModelId();
    }

    @Override
    public void bindViewHolder(ThreadViewHolder holder) {
        final ThreadModel model = getModel();
        final Context context = holder.itemView.getContext();
        final Resources resources = holder.itemView.getResources();

        holder.setAvatar(model.getSender().getAvatar());
        holder.setTitle(model.getTitle());
        holder.setSubtitle(model.getSubtitle(resources));
        holder.setTimestamp(model.getFormattedTimestamp(context));

        holder.setActioned(model.isActioned());
        holder.setMessagePreview(model.getMessagePreview(resources));

        // Non-listing threads pass null so that a recycled card does not keep an earlier thread's
        // listing image.
        if (model.getType() == ThreadType.LISTING_THREAD) {
            holder.setListingDefaultView(model.getListingDefaultView());
        } else {
            holder.setListingDefaultView(null);
        }

        // With no listener set, the holder receives null for the card click.
        final View.OnClickListener threadOnClickListener = clickListener != null ? v -> clickListener.onClick(v, ThreadViewBinder.this)
                : null;

        holder.setOnClickListener(threadOnClickListener);
        // Returning true consumes the long press once the menu is shown.
        holder.setOnLongClickListener(view -> onThreadLongClicked(view, holder));
        // Method references look up the avatar and delete listeners when the click happens, not
        // when the card is bound.
        holder.setOnAvatarClickListener(this::onAvatarClicked);
        holder.setOnActionMenuClickListener(this::onActionMenuClicked);
    }

    ///region Public API

    public void setOnClickListener(ViewHolderClickListener<ThreadViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAvatarClickListener(ViewHolderClickListener<ThreadViewBinder> listener) {
        this.avatarClickListener = listener;
    }

    public void setOnThreadDeleteListener(ViewHolderClickListener<ThreadViewBinder> listener) {
        this.threadDeleteListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.thread_list_card_layout;
    }

    ///endregion

    private boolean onActionMenuClicked(MenuItem item) {
        final int itemId = item.getItemId();

        // Only the delete item triggers a callback, but every menu item is reported as handled.
        if (itemId == R.id.action_delete_thread) {
            if (threadDeleteListener != null) {
                // The view argument is null here, so a delete listener must not rely on it.
                threadDeleteListener.onClick(null, this);
            }
        }
        return true;
    }

    private boolean onThreadLongClicked(View view, ThreadViewHolder holder) {
        holder.showActionMenu();
        return true;
    }

    private void onAvatarClicked(View view) {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        final ViewHolderClickListener<ThreadViewBinder> onClickListener = avatarClickListener;

        if (onClickListener != null) {
            onClickListener.onClick(view, ThreadViewBinder.this);
        } else {
            // The default opens the sender's profile, using the clicked view's context.
            ActivityLauncher.launchProfile(view.getContext(), getModel().getSender());
        }
    }
}
