/*
 * Holds the new-message button row and sets up its click handling.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

final class NewThreadMessageViewHolder extends RecyclerView.ViewHolder {
	@LayoutRes
	public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.thread_list_new_message;

	@BindView(R.id.new_message)
	Button newMessageButton;

	public NewThreadMessageViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public final void setOnClickListener(View.OnClickListener clickListener) {
		newMessageButton.setOnClickListener(clickListener);
		// The listener sits on the button, but the whole row is clickable and focusable only while
		// a listener exists; null turns both off.
		itemView.setClickable(clickListener != null);
		itemView.setFocusable(clickListener != null);
	}
}
