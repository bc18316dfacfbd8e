/*
 * Shows a list of share types in a RecyclerView, one row per type with an icon and a label. Rows
 * are inflated and bound by position from the list given at construction. A tap on a row passes
 * that row's share type to the delegate, if one is set.
 */
package com.valdato.snuppsdroid.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareItemViewHolder> {

	// Data

	private final Context context;
	private final LayoutInflater inflater;
	private final List<ShareType> shareTypes;
	private ShareAdapterDelegate delegate;

	public ShareAdapter(final Context context, final List<ShareType> shareTypes) {
		super();

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.shareTypes = shareTypes;

		// The list is kept by reference, so later changes to it appear only after the caller sends
		// its own notify call.
		notifyDataSetChanged();
	}

	public class ShareItemViewHolder extends RecyclerView.ViewHolder {

		// UI

		@BindView(R.id.image_view) public ImageView imageView;
		@BindView(R.id.text_view) public TextView textView;

		// Data

		private ShareType shareType;

		public ShareItemViewHolder(final View view) {
			super(view);

			ButterKnife.bind(this, view);

			// shareType is read when the row is tapped, so a recycled holder reports the type it
			// was last filled with. A tap before fillView passes null, and with no delegate set
			// the tap is ignored.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					if (ShareAdapter.this.delegate != null) {
						ShareAdapter.this.delegate.onShareItem(ShareItemViewHolder.this.shareType);
					}
				}
			});
		}

		// Fill

		public void fillView(final ShareType shareType) {
			// Data
			this.shareType = shareType;
			// UI
			this.textView.setText(shareType.getNameResId());
			this.imageView.setImageResource(shareType.getDrawableResId());
		}
	}

	// Events

	public interface ShareAdapterDelegate {

		void onShareItem(final ShareType shareType);
	}

	public ShareAdapterDelegate getDelegate() {
		return this.delegate;
	}

	public void setDelegate(final ShareAdapterDelegate delegate) {
		this.delegate = delegate;
	}

	// Lifecycle

	@Override
	public ShareItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
		// lets the row's layout params apply.
		View view = this.inflater.inflate(R.layout.layout_share_item, parent, false);
		return new ShareItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ShareItemViewHolder viewHolder, final int position) {
		viewHolder.fillView(this.shareTypes.get(position));
	}

	@Override
	public int getItemCount() {
		return shareTypes.size();
	}
}
