/*
 * A progress dialog for an export that, when the user cancels it, asks whichever of the share
 * handler's image and PDF exporters exists to stop.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The progress of an export; cancelling it cancels the export.
 */
class ExportProgressDialog extends ProgressDialog implements DialogInterface.OnCancelListener {
	private final WriteViewerShareHandler shareHandler;

	ExportProgressDialog(WriteViewerShareHandler shareHandler, Context context, AbstractWriteActivity activity) {
		super(context);
		this.shareHandler = shareHandler;
		setOnCancelListener(this);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Either exporter field may be null, so each is checked on its own, and both are cancelled
		// if both exist.
		if (shareHandler.imageExporter != null) {
			shareHandler.imageExporter.cancel(true);
		}
		if (shareHandler.pdfExporter != null) {
			shareHandler.pdfExporter.cancel(true);
		}
	}
}
