/*
 * Holds the wow, comment and share buttons of a social bar row. Each click-listener setter also
 * sets that button's visibility: a null listener hides it with GONE, so the row shows only the
 * actions the caller handles.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.WowButton;

public final class SocialBarViewHolder extends RecyclerView.ViewHolder {
  /**
   * Assigned when ButterKnife.bind runs in the constructor; it is package-private so the binding
   * class can set it.
   */
  @BindView(R.id.wow_button)
  WowButton wowButton;

  @BindView(R.id.comments_button) TitledImageButton commentButton;

  @BindView(R.id.share_button) TitledImageButton shareButton;

  /**
   * The layout that is expected to hold the three bound ids; if any of them is missing there, the
   * constructor fails.
   */
  @LayoutRes
  public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.social_bar_layout;

  public SocialBarViewHolder(View itemView) {
    super(itemView);

    ButterKnife.bind(this, itemView);
  }

  /**
   * Changes only the wow button's wowed state and leaves its listener and visibility as they are.
   */
  public final void setIsWowed(boolean isWowed) {
    wowButton.setWowed(isWowed);
  }

  public final void setWowButtonClickListener(View.OnClickListener clickListener) {
    wowButton.setOnClickListener(clickListener);
    // GONE, not INVISIBLE, so a hidden button takes no space in the bar.
    wowButton.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
  }

  public final void setCommentButtonClickListener(View.OnClickListener clickListener) {
    commentButton.setOnClickListener(clickListener);
    commentButton.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
  }

  public final void setShareButtonClickListener(View.OnClickListener clickListener) {
    shareButton.setOnClickListener(clickListener);
    shareButton.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
  }
}
