package com.valdato.snuppsdroid.dialog;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.Snackbar;
import com.valdato.snuppsdroid.adapter.ExportAdapter;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.model.ExportMediaType;
import com.valdato.snuppsdroid.model.Exportable;
import com.valdato.snuppsdroid.util.ExportUtil;

/**
 * Wraps a MaterialDialog listing export formats; choosing one starts that export and closes the
 * dialog.
 */
public class ExportDialog
{

	/////////////////////////////////////////////////////////////////////////
	// Declarations
	/////////////////////////////////////////////////////////////////////////

	private final MaterialDialog dialog;

	/////////////////////////////////////////////////////////////////////////
	// Instances
	/////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new instance of the ExportDialog.
	 * The dialog will export the model when the user selects an option.
	 *
	 * @param context       The activity context.
	 * @param model         The model to export
	 * @param snackbarError A {@link Snackbar} passed on to the export.
	 */
	public ExportDialog(final Activity context, final Exportable model, final Snackbar snackbarError)
	{
		this.dialog = new MaterialDialog.Builder(context)
				.adapter(new ExportAdapter(context, new ExportAdapter.Callback()
				{
					@Override
					public void onSelection(ExportAdapter.ExportListItem item)
					{
						switch(item)
						{
							case EXPORT_PDF:
								EventUtil.trackEvent(context, "Exported to PDF");
								ExportUtil.export(ExportMediaType.PDF, model, context, snackbarError);

								// The dialog field is read when an item is clicked, after the
								// builder has assigned it; the null check guards that case.
								if(dialog != null && dialog.isShowing())
								{
									dialog.dismiss();
								}
								break;
							case EXPORT_CSV:
								EventUtil.trackEvent(context, "Exported to CSV");
								ExportUtil.export(ExportMediaType.CSV, model, context, snackbarError);
								if(dialog != null && dialog.isShowing())
								{
									dialog.dismiss();
								}
								break;
							case EXPORT_ZIP:
								EventUtil.trackEvent(context, "Exported to ZIP");
								ExportUtil.export(ExportMediaType.ZIP, model, context, snackbarError);
								if(dialog != null && dialog.isShowing())
								{
									dialog.dismiss();
								}
								break;
						}
					}

				}), new LinearLayoutManager(context))
				.build();
	}


	/**
	 * Show the export dialog to the user.
	 */
	public void showExportDialog()
	{
		dialog.show();
	}
}
