/*
 * Binds ItemImagePreviewerFragment's previewPager field to the preview_pager view of the inflated
 * layout, and nulls it on unbind. ButterKnife.bind creates the binding and the fragment's
 * onDestroyView calls unbind.
 */
package com.valdato.snuppsdroid.presentation.previewer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ItemImagePreviewerFragment_ViewBinding implements Unbinder {
  private ItemImagePreviewerFragment target;

  @UiThread
  public ItemImagePreviewerFragment_ViewBinding(ItemImagePreviewerFragment target, View source) {
    this.target = target;

    target.previewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ItemImagePreviewerFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewPager = null;
  }
}
