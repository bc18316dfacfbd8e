/*
 * Links an ItemImageViewHolder to its row layout. The constructor finds the page indicator and the
 * image pager by id and stores them in the holder; both are required, so a missing id throws
 * there. unbind nulls both fields and refuses a second call, because target is cleared first.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.SimpleViewPagerIndicator;
import com.valdato.snuppsdroid.ui.WrapContentViewPager;

public final class ItemImageViewHolder_ViewBinding implements Unbinder {
  private ItemImageViewHolder target;

  @UiThread
  public ItemImageViewHolder_ViewBinding(ItemImageViewHolder target, View source) {
    this.target = target;

    target.viewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'viewpagerIndicator'", SimpleViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.item_image_viewpager, "field 'viewPager'", WrapContentViewPager.class);
  }

  @Override
  public final void unbind() {
    ItemImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerIndicator = null;
    target.viewPager = null;
  }
}
