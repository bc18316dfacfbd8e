/*
 * Starts an export of an Exportable in the chosen media type and reports the outcome through a
 * RestListener callback. On success it looks up the file extension string for the type and shows a
 * long multi-line snackbar naming it; on failure it only logs a warning with the update record.
 */
package com.valdato.snuppsdroid.util;

import android.app.Activity;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.ExportMediaType;
import com.valdato.snuppsdroid.model.Exportable;

public class ExportUtil {

    public static void export(ExportMediaType type, Exportable exportable, Activity context, Snackbar snackBar) {
        exportable.export(type, new RestListener() {
            @Override
            public void onSuccess(UpdateRecord record) {
                String extension = "";
                // Types other than CSV, ZIP and PDF keep an empty extension in the message.
                switch(type) {
                    case CSV:
                        extension = context.getString(R.string.file_extension_CSV);
                        break;
                    case ZIP:
                        extension = context.getString(R.string.file_extension_ZIP);
                        break;
                    case PDF:
                        extension = context.getString(R.string.file_extension_PDF);
                        break;
                }
                // No snackbar is shown once the activity is finishing, though the extension lookup
                // above has already run.
                if (!context.isFinishing()) {
                    snackBar.type(SnackbarType.MULTI_LINE)
                            .text(context.getString(R.string.share_export_success_alert_message, extension))
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .show(context);
                }
            }
            @Override
            public void onFailure(UpdateRecord record) {
                LogUtil.warn("Export - Error " + record.toString());
            }
        });
    }
}
