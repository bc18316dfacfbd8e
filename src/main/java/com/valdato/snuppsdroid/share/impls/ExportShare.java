/*
 * Opens the export dialog for an Exportable, using the fragment's snack bar for feedback.
 */
package com.valdato.snuppsdroid.share.impls;

import android.app.Activity;

import com.valdato.snuppsdroid.dialog.ExportDialog;
import com.valdato.snuppsdroid.model.Exportable;
import com.valdato.snuppsdroid.share.ShareType;

public final class ExportShare extends AbstractShare<Exportable> {
    public ExportShare() {
        super(ShareType.EXPORT);
    }

    @Override
    public final void share(Exportable exportable) {
        // A fragment is required because its snack bar is passed to the dialog.
        if (getFragment() == null) {
            return;
        }
        // The context must be an Activity here, because it is cast to one.
        new ExportDialog((Activity) getContext(), exportable, getFragment().getSnackBar(null)).showExportDialog();
    }
}
