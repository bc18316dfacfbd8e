/*
 * Supplies a thread list row holding a new-message button and passes taps on it to an optional
 * listener, together with this binder.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

final public class NewThreadMessageViewBinder extends SimpleDataBinder<NewThreadMessageViewHolder> {

	@Nullable
	private ViewHolderClickListener<NewThreadMessageViewBinder> clickListener;

	@Override
	final public NewThreadMessageViewHolder newViewHolder(View view) {
		return new NewThreadMessageViewHolder(view);
	}

	@Override
	final public Object getModel() {
		// The model is the layout resource id, so every instance reports the same model.
		return getLayoutRes();
	}

	@Override
	final public void bindViewHolder(NewThreadMessageViewHolder holder) {
		// With no listener set, null is passed, and the holder then marks the row as neither
		// clickable nor focusable.
		holder.setOnClickListener(clickListener != null ? view -> clickListener.onClick(view, NewThreadMessageViewBinder.this) : null);
	}

	final public void setOnClickListener(@Nullable ViewHolderClickListener<NewThreadMessageViewBinder> clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	final public int getLayoutRes() {
		return NewThreadMessageViewHolder.DEFAULT_LAYOUT_RESOURCE;
	}
}
