/*
 * Binds the folder icon and folder name views of one folder list row into its view holder. Both
 * ids are required. unbind nulls both fields and may be called only once.
 */
package com.valdato.snuppsdroid.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class FolderListAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  private FolderListAdapter.FolderViewHolder target;

  @UiThread
  public FolderListAdapter$FolderViewHolder_ViewBinding(FolderListAdapter.FolderViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row layout lacks either view, so the holder never holds a null
    // view once construction succeeds.
    target.folderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'folderIcon'", ImageView.class);
    target.folderText = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'folderText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderListAdapter.FolderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderIcon = null;
    target.folderText = null;
  }
}
