/*
 * Shows a card with a title, a snuppdate-count subtitle, a view-all button and a stack of up to
 * three snuppdate images. Callers push state through the setters: setSnuppdates fills the image
 * slots in order, and setTitle and setSubtitle hide their text views when there is nothing to
 * show. setLoading swaps the title and subtitle between placeholder bars and wrapped text by
 * changing their background, height and top margin. Views are bound in the constructor, so any
 * setter may be called right after construction.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class SnuppdatesCardViewHolder extends RecyclerView.ViewHolder {

  /**
   * This is the number of image slots setSnuppdates fills; it must not exceed the three views
   * bound into imageViews, or imageViews.get fails.
   */
  public static final int MAX_SNUPPDATE_STACK_COUNT = 3;

  @BindView(R.id.title) TextView titleTextView;
  @BindView(R.id.subtitle) TextView subtitleTextView;
  @BindView(R.id.view_all) Button viewAllButton;
  /**
   * The order of the ids sets the slot order: index 0 is snuppdate_image_1 and index 2 is
   * snuppdate_image_3.
   */
  @BindViews({ R.id.snuppdate_image_1, R.id.snuppdate_image_2, R.id.snuppdate_image_3  })
  List<SuperImageView> imageViews;

  public SnuppdatesCardViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * The card and its view-all button share one listener; the View passed to it tells which of the
   * two was tapped.
   */
  public void setOnClickListener(View.OnClickListener listener) {
    itemView.setOnClickListener(listener);
    viewAllButton.setOnClickListener(listener);
  }

  /**
   * Slots past the list's end, and slots of deleted snuppdates, are cleared. Entries beyond the
   * third are ignored.
   */
  public void setSnuppdates(@NonNull List<Snuppdate> snuppdates) {
    int size = snuppdates.size();
    for (int i = 0; i < MAX_SNUPPDATE_STACK_COUNT; i++) {
      SuperImageView imageView = imageViews.get(i);
      if (i >= size) {
        imageView.setModel(null);
        continue;
      }

      Snuppdate snuppdate = snuppdates.get(i);
      // Example: for a list of two whose second entry is deleted, slot 0 gets the first
      // snuppdate's view, and slots 1 and 2 are cleared.
      imageView.setModel(snuppdate.isDeleted() ? null : snuppdate.getView());
    }
  }

  public void setTitle(String title) {
    titleTextView.setText(title);
    // INVISIBLE rather than GONE keeps the title's space, so the card does not shift when the
    // title is null or blank.
    titleTextView.setVisibility(StringUtil.isNullOrWhitespace(title) ? View.INVISIBLE : View.VISIBLE);
  }

  /**
   * While loading, the title and subtitle become fixed-height placeholder bars, 12dp and 10dp tall
   * with 5dp and 6dp top margins; otherwise they wrap their text with 4dp and 2dp top margins. The
   * text itself is left unchanged.
   */
  public void setLoading(boolean isLoading) {
    if (isLoading) {
      titleTextView.setBackgroundResource(R.drawable.card_empty_title_placeholder);
      setLayoutParams(titleTextView, 12, 5);
      subtitleTextView.setBackgroundResource(R.drawable.card_empty_subtitle_placeholder);
      setLayoutParams(subtitleTextView, 10, 6);
    } else {
      // Passing null removes the placeholder drawable that the loading branch set.
      titleTextView.setBackground(null);
      setLayoutParams(titleTextView, ViewGroup.LayoutParams.WRAP_CONTENT, 4);
      subtitleTextView.setBackground(null);
      setLayoutParams(subtitleTextView, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
    }
  }

  public void setTitle(@StringRes int titleResourceId) {
    String title = null;
    // Zero is treated as no resource, which gives a null title that setTitle(String) then hides.
    if (titleResourceId != 0) {
      title = getResources().getString(titleResourceId);
    }
    setTitle(title);
  }

  public void setSubtitle(@Nullable Long snuppdateCount) {
    // Null and zero both hide the subtitle, and its previous text is kept but not shown; the null
    // check runs first, so the comparison with 0 never unboxes a null.
    if (snuppdateCount == null || snuppdateCount == 0) {
      subtitleTextView.setVisibility(View.INVISIBLE);
      return;
    }

    String text = StringUtil.getSnuppdates(itemView.getResources(), snuppdateCount);
    subtitleTextView.setText(text);
    subtitleTextView.setVisibility(View.VISIBLE);
  }

  public void setViewAllButtonVisibility(int visibility) {
    viewAllButton.setVisibility(visibility);
  }

  // Non-positive heights are layout constants such as WRAP_CONTENT and are applied unconverted.
  private void setLayoutParams(View view, int heightDp, int marginTopDp) {
    // The cast requires the view's parent to be a ConstraintLayout; with any other parent, the
    // layout params are of another class and this throws ClassCastException.
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
    // Example: a heightDp of 12 goes through dpToPx, while WRAP_CONTENT (-2) is passed through
    // unchanged.
    int heightPx = heightDp > 0 ? DisplayUtil.dpToPx(getContext(), heightDp) : heightDp;
    params.height = heightPx;
    params.topMargin = DisplayUtil.dpToPx(getContext(), marginTopDp);
    // Setting the params back is what makes the view request a new layout with the changed height
    // and margin.
    view.setLayoutParams(params);
  }

  private Context getContext() {
    return itemView.getContext();
  }

  private Resources getResources() {
    return itemView.getResources();
  }
}
