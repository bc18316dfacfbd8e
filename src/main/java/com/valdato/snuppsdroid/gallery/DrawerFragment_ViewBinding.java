/*
 * Wires the drawer fragment's folder list and "all images" button from its layout, and both
 * lookups are required. Clicks on the button are routed to the fragment's onAllImageClick. The
 * clicked view is kept in its own field so unbind can detach the listener as well as null the
 * fragment fields.
 */
package com.valdato.snuppsdroid.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class DrawerFragment_ViewBinding implements Unbinder {
  private DrawerFragment target;

  private View allImageView;

  @UiThread
  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    target.folderListView = Utils.findRequiredViewAsType(source, R.id.library_folder_list, "field 'folderListView'", ListView.class);
    View view;
    // One lookup serves both the field and the click method, which is why the failure message
    // names both.
    view = Utils.findRequiredView(source, R.id.library_all, "field 'allImageButton' and method 'onAllImageClick'");
    target.allImageButton = Utils.castView(view, R.id.library_all, "field 'allImageButton'", ViewGroup.class);
    allImageView = view;
    // The debouncing listener collapses rapid repeated clicks into a single call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderListView = null;
    target.allImageButton = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which it
    // captured as a final variable.
    allImageView.setOnClickListener(null);
    allImageView = null;
  }
}
