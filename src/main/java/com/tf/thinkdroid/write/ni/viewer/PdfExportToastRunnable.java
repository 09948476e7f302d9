/*
 * Shows a toast saying the PDF export failed, using the exporter's activity for the string and the
 * UI manager.
 */
package com.tf.thinkdroid.write.ni.viewer;

class PdfExportToastRunnable implements Runnable {

	private final PdfExporter exporter;

	PdfExportToastRunnable(PdfExporter exporter) {
		super();
		this.exporter = exporter;
	}

	@Override
	public void run() {
		exporter.activity.getWriteUIManager().showToastMessage(
				exporter.activity.getString(R.string.tf_write_ni_export_pdf_failed_please_try_again_toast_message));
	}
}
