/*
 * ButterKnife view binding for export option rows. It fills the icon and title fields of the
 * holder, and unbind() clears them once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ExportAdapter$ExportOptionHolder_ViewBinding implements Unbinder {
  private ExportAdapter.ExportOptionHolder target;

  @UiThread
  public ExportAdapter$ExportOptionHolder_ViewBinding(ExportAdapter.ExportOptionHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from export_list_view_row, which this holder is always
    // inflated from.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.export_option_icon, "field 'imgIcon'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.export_option_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportAdapter.ExportOptionHolder target = this.target;
    // A second unbind() fails fast, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txtTitle = null;
  }
}
