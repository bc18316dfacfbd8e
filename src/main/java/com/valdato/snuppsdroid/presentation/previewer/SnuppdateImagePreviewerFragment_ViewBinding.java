/*
 * Looks up the imageView, snuppdateViewLayout and showTagsButton views in the inflated page layout
 * and assigns them to SnuppdateImagePreviewerFragment's fields. unbind nulls all three fields. The
 * fragment creates the binding in onViewCreated and calls unbind in onDestroyView.
 */
package com.valdato.snuppsdroid.presentation.previewer;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SnuppdateViewLayout;
import com.valdato.snuppsdroid.widget.TouchImageView;

public class SnuppdateImagePreviewerFragment_ViewBinding implements Unbinder {
  private SnuppdateImagePreviewerFragment target;

  @UiThread
  public SnuppdateImagePreviewerFragment_ViewBinding(SnuppdateImagePreviewerFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another class, and names
    // the quoted field in its error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.preview_page_imageView, "field 'imageView'", TouchImageView.class);
    target.snuppdateViewLayout = Utils.findRequiredViewAsType(source, R.id.snuppdate_view_layout, "field 'snuppdateViewLayout'", SnuppdateViewLayout.class);
    target.showTagsButton = Utils.findRequiredViewAsType(source, R.id.show_tags_button, "field 'showTagsButton'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SnuppdateImagePreviewerFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.snuppdateViewLayout = null;
    target.showTagsButton = null;
  }
}
