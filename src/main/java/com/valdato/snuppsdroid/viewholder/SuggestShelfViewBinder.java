/*
 * Adapts a Shelf model to a SuggestShelfViewHolder row in the layout_select_shelf layout.
 * bindViewHolder copies the shelf's name, template flag, items and privacy into the holder. It
 * also routes row clicks to an optional listener, passing this binder so the listener knows which
 * row was tapped.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Shelf;

public class SuggestShelfViewBinder extends ModelDataBinder<Shelf, SuggestShelfViewHolder> {
  /**
   * Optional; it is read at click time, so it may be set or replaced after the row has been bound.
   */
  private ViewHolderClickListener<SuggestShelfViewBinder> clickListener;

  public SuggestShelfViewBinder(Shelf model) {
    super(model);
  }

  @Override
  public SuggestShelfViewHolder newViewHolder(View itemView) {
    return new SuggestShelfViewHolder(itemView);
  }

  @Override
  public void bindViewHolder(SuggestShelfViewHolder holder) {
    Shelf shelf = getModel();
    holder.setTitle(shelf.getName());
    // setTemplate must come before setItems, because setItems reads the template flag to choose
    // between item images and template images.
    holder.setTemplate(shelf.isTemplate());
    holder.setItems(shelf);
    holder.setPrivacy(shelf.getPrivacyPublic());
    // The lambda is never null, so the row is always made clickable and focusable, even when no
    // listener has been set.
    holder.setOnClickListener(view -> onClickHandler(view));
  }

  public void setOnClickListener(ViewHolderClickListener<SuggestShelfViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

  private void onClickHandler(View view) {
    // With no listener set, a tap does nothing.
    if (clickListener != null) {
      clickListener.onClick(view, this);
    }
  }

  @Override
  public int getLayoutRes() {
    return R.layout.layout_select_shelf;
  }

}
