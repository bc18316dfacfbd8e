/*
 * Binds a load-more row whose label is fixed for each binder, and pushes the loading state and
 * click callback on each bind.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.viewholder.LoadMoreViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class LoadMoreViewBinder extends SimpleDataBinder<LoadMoreViewHolder> {

  @StringRes
  private final int title;
  /**
   * Changed only by setLoading; the holder sees a new value only on the next bindViewHolder.
   */
  private boolean isLoading;

  private ViewHolderClickListener<LoadMoreViewBinder> clickListener;

  @SuppressWarnings("WeakerAccess")
  public LoadMoreViewBinder(@StringRes int title) {
    this.title = title;
  }

  /**
   * Adds the title string resource to the layout resource, so load-more rows with different titles
   * get different ids and two rows with the same title share one.
   */
  @Override
  public final long getViewId() {
    return getLayoutRes() + title;
  }

  @Override
  public final LoadMoreViewHolder newViewHolder(View view) {
    LoadMoreViewHolder loadMoreViewHolder = new LoadMoreViewHolder(view, title);
    Context context = view.getContext();
    // Padding is applied once, when the holder is created: 16 dp on the left and right, 8 dp at
    // the bottom and none on top.
    int horizontalMargin = DisplayUtil.dpToPx(context, 16);
    int bottomMargin = DisplayUtil.dpToPx(context, 8);
    loadMoreViewHolder.setPadding(horizontalMargin, 0, horizontalMargin, bottomMargin);
    return loadMoreViewHolder;
  }

  @Override
  public final void bindViewHolder(LoadMoreViewHolder holder) {
    holder.setLoading(isLoading);
    holder.setOnClickListener(clickListener == null ? null : view -> clickListener.onClick(view, this));
  }

  @Override
  public final int getLayoutRes() {
    return LoadMoreViewHolder.DEFAULT_LAYOUT_RESOURCE;
  }

  public final void setOnClickListener(ViewHolderClickListener<LoadMoreViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

  public final void setLoading(boolean loading) {
    isLoading = loading;
  }

}
