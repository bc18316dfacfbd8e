/*
 * Holds the single text view of a timestamp row, binds it by id in the constructor, and sets its
 * text for MessageTimestampViewBinder.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

public class MessageTimestampViewHolder extends RecyclerView.ViewHolder {
	@LayoutRes
	public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.message_timestamp_layout;

	@BindView(R.id.message_card_time_text)
	TextView messageCardTimeText;

	public MessageTimestampViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	/**
	 * Takes a CharSequence so the bold date span built by the binder reaches the view intact.
	 */
	public void setMessageTime(CharSequence time) {
		messageCardTimeText.setText(time);
	}
}
