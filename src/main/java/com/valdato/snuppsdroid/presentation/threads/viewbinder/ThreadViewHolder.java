/*
 * Binds one row of a thread list: the avatar, title, message preview, timestamp, subtitle, unread
 * badge and an optional listing image, plus a popup action menu anchored to the row. The
 * constructor builds the menu and then calls ButterKnife.bind, which fills the @BindView fields
 * through ThreadViewHolder_ViewBinding. Most setters write both the content and the visibility of
 * their view, so calling them again fully resets a recycled row. While the action menu is open the
 * row is tinted, and dismissing the menu restores the background.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.ViewImageObject;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

final class ThreadViewHolder extends RecyclerView.ViewHolder {
	@LayoutRes
	public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.thread_list_card_layout;

	@BindView(R.id.thread_card_avatar)
	SuperImageView avatar;
	@BindView(R.id.thread_card_name)
	TextView titleTextView;
	@BindView(R.id.thread_card_message)
	TextView threadMessage;
	@BindView(R.id.thread_card_time_text)
	TextView timestampTextView;
	@BindView(R.id.unread_badge)
	SuperImageView badge;
	@BindView(R.id.subtitle)
	TextView subtitle;
	/**
	 * Image of the listing item shown in a thread preview; hidden when there is none.
	 */
	@BindView(R.id.listing_item_image_view)
	SuperImageView itemImageView;

	/**
	 * Image Shadow view
	 */
	@BindView(R.id.avatar_shadow)
	View avatarShadowView;

	@BindView(R.id.thread_layout)
	ConstraintLayout threadLayout;

	/**
	 * Created once per holder and anchored to the whole row, so it is reused across recycling; its
	 * item listener can be replaced at any time, while its dismiss listener exists only while the
	 * menu is showing.
	 */
	private PopupMenu actionMenu;

	ThreadViewHolder(@NonNull View itemView) {
		super(itemView);
		actionMenu = new PopupMenu(itemView.getContext(), itemView);
		actionMenu.inflate(R.menu.menu_threads);
		// Until this runs, every @BindView field is null, so no setter may be called before
		// construction finishes.
		ButterKnife.bind(this, itemView);
	}

	public final void setAvatar(BaseImageObject avatarModel) {
		avatar.setModel(avatarModel);
	}

	public final void setTitle(@NonNull String title) {
		titleTextView.setText(title);
	}

	public final void setTimestamp(String value) {
		// A null or blank timestamp removes the view from the layout with GONE and returns early,
		// leaving the old text in place but unseen.
		if (StringUtil.isNullOrWhitespace(value)) {
			timestampTextView.setVisibility(View.GONE);
			return;
		}
		timestampTextView.setVisibility(View.VISIBLE);
		timestampTextView.setText(value);
	}

	public final void setMessagePreview(@Nullable String messagePreview) {
		// The text is set even when it is null, so a recycled row never keeps an older preview;
		// the visibility comes from whether any non-whitespace character is present.
		threadMessage.setText(messagePreview);
		threadMessage.setVisibility(UiUtil.toVisibility(!StringUtil.isNullOrWhitespace(messagePreview)));
	}

	public final void setSubtitle(@Nullable CharSequence text) {
		subtitle.setText(text);
		subtitle.setVisibility(UiUtil.toVisibility(!StringUtil.isNullOrWhitespace(text)));
	}

	public final void setActioned(boolean actioned) {
		Context context = itemView.getContext();
		// The badge is made INVISIBLE rather than GONE, so it keeps its space and the row layout
		// does not shift between the read and unread states.
		if (actioned) {
			badge.setVisibility(View.INVISIBLE);
			TextViewCompat.setTextAppearance(threadMessage, R.style.FontSubhead);
			TextViewCompat.setTextAppearance(timestampTextView, R.style.FontSubhead2);
			// The colour is set after setTextAppearance because applying a style replaces the text
			// colour; in the other order this colour would be overwritten.
			timestampTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSubtitle));
		} else {
			badge.setVisibility(View.VISIBLE);
			TextViewCompat.setTextAppearance(threadMessage, R.style.FontSubhead_Emphasized);
			TextViewCompat.setTextAppearance(timestampTextView, R.style.FontSubhead2_Emphasized);
			timestampTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
		}
	}

	public final void setOnClickListener(View.OnClickListener listener) {
		itemView.setOnClickListener(listener);
	}

	public final void setOnLongClickListener(View.OnLongClickListener listener) {
		itemView.setOnLongClickListener(listener);
	}

	public final void setOnAvatarClickListener(View.OnClickListener listener) {
		avatar.setOnClickListener(listener);
	}

	public final void setOnActionMenuClickListener(PopupMenu.OnMenuItemClickListener listener) {
		actionMenu.setOnMenuItemClickListener(listener);
	}

	public final void showActionMenu() {
		actionMenu.show();
		// The dismiss listener is attached on each showing and removed again in
		// onActionMenuDismissed, so the background reset runs once per showing.
		actionMenu.setOnDismissListener(this::onActionMenuDismissed);
		itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorActionTranslucent));
	}

	public final void setListingDefaultView(@Nullable ViewImageObject imageObject) {
		itemImageView.setModel(imageObject);
		if (imageObject == null) {
			itemImageView.setVisibility(View.GONE);
			avatarShadowView.setVisibility(View.GONE);
			// With no listing image, both the image and its shadow are removed and the avatar
			// takes the full 44 dp square; with an image, the avatar shrinks to 30 dp so that both
			// fit.
			setAvatarSize(44);
		} else {
			itemImageView.setVisibility(View.VISIBLE);
			avatarShadowView.setVisibility(View.VISIBLE);
			setAvatarSize(30);

		}
	}

	private void onActionMenuDismissed(@SuppressWarnings({"unused", "RedundantSuppression"}) PopupMenu menu) {
		itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorBackgroundPrimary));
		actionMenu.setOnDismissListener(null);
	}

	private void setAvatarSize(int widthDp){
		int width = DisplayUtil.dpToPx(itemView.getContext(), widthDp);
		// The cast requires the avatar's parent to be a ConstraintLayout; any other parent throws
		// ClassCastException here.
		ConstraintLayout.LayoutParams avatarLayoutParam = (ConstraintLayout.LayoutParams) avatar
			.getLayoutParams();
		// Width and height both get the same pixel value, so the avatar always stays square.
		avatarLayoutParam.width = width;
		avatarLayoutParam.height = width;
		avatar.setLayoutParams(avatarLayoutParam);
	}
}
