/*
 * Shows one shelf row with a title, a privacy indicator and a 2x2 grid of images. setItems fills
 * the grid from the shelf's first four items, or, for an empty template shelf, from drawables of
 * the template found under the shelf's name. Which path runs depends on the flag given to
 * setTemplate, so that setter must be called first. setOnClickListener turns clickability and
 * focus on or off together with the listener.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.TemplateShelf;
import com.valdato.snuppsdroid.model.TemplateShelves;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class SuggestShelfViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.title) TextView titleTextView;
  @BindView(R.id.privacy_indicator) TitledImageButton privateIndicator;
  @BindView(R.id.items_count) TextView itemsCount;
  @BindView(R.id.watching_count) TextView watchingCount;
  @BindView(R.id.image_BL) SuperImageView imageBL;
  @BindView(R.id.image_BR) SuperImageView imageBR;
  @BindView(R.id.image_TL) SuperImageView imageTL;
  @BindView(R.id.image_TR) SuperImageView imageTR;
  @BindView(R.id.shelf_stats) LinearLayout shelfStats;
  @BindView(R.id.images_container) LinearLayout imagesContainer;
  @BindView(R.id.container) LinearLayout container;
  /**
   * The grid order is top-left, top-right, bottom-left, bottom-right; item i and template drawable
   * i land at index i of this list.
   */
  @BindViews({R.id.image_TL, R.id.image_TR, R.id.image_BL, R.id.image_BR})
  List<SuperImageView> imageViews;
  @BindView(R.id.check_box) AppCompatCheckBox checkBox;

  @LayoutRes
  public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.layout_select_shelf;

  /**
   * The flag persists between binds because holders are reused, so every bind must set it again
   * before calling setItems.
   */
  private boolean isTemplate;

  public SuggestShelfViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void setTitle(CharSequence title) {
    titleTextView.setText(title);
    titleTextView.setVisibility(StringUtil.isNullOrWhitespace(title) ? View.INVISIBLE : View.VISIBLE);
  }

  public void setPrivacy(boolean isPublic) {
    // A public shelf hides the indicator with GONE, and a private one shows it.
    privateIndicator.setVisibility(isPublic ? View.GONE : View.VISIBLE);
  }

  public void setItems(Shelf shelf) {
    List<Item> items = shelf.getItems();
    // Example: a template shelf with no items shows template images, while a template shelf with
    // one item, or an empty non-template shelf, goes to setItemImages, which clears all four slots
    // for an empty list.
    if (items.size() == 0 && this.isTemplate) {
      setTemplateImages(shelf.getName());
    } else {
      setItemImages(items);
    }
  }

  public void setTemplate(boolean isTemplate) {
    this.isTemplate = isTemplate;
  }

  public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
    if (clickListener != null) {
      // setOnClickListener itself makes the view clickable, so only focusability needs to be set
      // here.
      itemView.setFocusable(true);
      itemView.setOnClickListener(clickListener);
    } else {
      // Removing the listener does not reset clickability, hence the explicit setClickable(false).
      itemView.setOnClickListener(null);
      itemView.setClickable(false);
      itemView.setFocusable(false);
    }
  }

  private void setItemImages(@NonNull List<Item> items) {
    for (int i = 0; i < 4; i++) {
      SuperImageView imageView = imageViews.get(i);
      // Both the drawable and the model are cleared first, so in a reused holder, slots without an
      // item show nothing from the previous shelf.
      imageView.setImageDrawable(null);
      imageView.setModel(null);
      // Slots past items.size() stay empty, and any items after the fourth are ignored.
      if (i < items.size() ) {
        imageView.setModel(items.get(i).getDefaultItemView().getView());
      }
    }
  }

  private void setTemplateImages(String shelfName) {
    for (SuperImageView imageView : imageViews) {
      imageView.setImageDrawable(null);
      imageView.setModel(null);
    }
    // The shelf name is the lookup key for the template.
    TemplateShelf templateShelf = TemplateShelves.find(this.itemView.getContext(), shelfName);
    // With no matching template the images are left cleared.
    if (templateShelf == null) {
      return;
    }
    int[] drawables = templateShelf.getItemViews();
    for (int i = 0; i < drawables.length; i++) {
      // Template images are set as drawable resources rather than as models; slot i gets
      // drawables[i], in grid order.
      imageViews.get(i).setImageResource(drawables[i]);
    }
  }
}
