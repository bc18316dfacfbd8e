/*
 * Shows a timestamp separator row in a thread. bindViewHolder formats the stored time as a time of
 * day, puts a bold month and day in front when the time is not today, and hands the combined
 * styled text to MessageTimestampViewHolder.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;
import com.valdato.text.DateFormats;
import com.valdato.util.DateUtil;

public class MessageTimestampViewBinder extends TypedDataBinder<Long, MessageTimestampViewHolder> {

	public MessageTimestampViewBinder(Long timestamp) {
		super(timestamp);
	}

	@Override
	public MessageTimestampViewHolder newViewHolder(View view) {
		return new MessageTimestampViewHolder(view);
	}

	@Override
	public long getViewId() {
		// The timestamp itself is the view id, so two rows with the same time share an id;
		// unboxing also means the model must not be null.
		return getModel();
	}

	@Override
	public void bindViewHolder(MessageTimestampViewHolder holder) {
		Context context = holder.itemView.getContext();
		long time = getModel().longValue();

		String date = null;
		// A time from today shows only the time of day; any other day adds the date in front.
		if (!DateUtil.isToday(time)) {
			date = DateTimeUtil.format(context, DateFormats.MONTH_DAY, time);
		}
		String timeText = DateTimeUtil.format(context, DateFormats.TIME, time);

		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		if (date != null) {
			CustomTypefaceSpan spannedDate = new CustomTypefaceSpan(Typeface.create("sans-serif", Typeface.BOLD));

			textBuilder.append(date);
			// The bold span covers exactly the date characters: for a five-character date it spans
			// indices 0 to 5, the space lands at index 5 and the time starts at index 6.
			// INCLUSIVE_EXCLUSIVE keeps text appended after the date, such as that space, outside
			// the span.
			textBuilder.setSpan(spannedDate, 0, date.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			textBuilder.append(" ");
		}
		textBuilder.append(timeText);

		holder.setMessageTime(textBuilder);
	}

	@Override
	public int getLayoutRes() {
		return MessageTimestampViewHolder.DEFAULT_LAYOUT_RESOURCE;
	}
}
