/*
 * Starts page-image and PDF exports for the write viewer activity, with every export reusing one
 * progress dialog that it configures before starting its task. exportImage chooses between sharing
 * individual PNGs and sharing a zip of all pages. exportPDF derives a .pdf name from the document
 * name. Each task gets a listener Handler built from this handler. sendResultFile shares a
 * finished file through ShareFileTask.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import com.tf.thinkdroid.common.concurrent.ListenableAsyncTask;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.util.ShareFileTask;

import java.io.File;

public class WriteViewerShareHandler {

	AbstractWriteActivity activity;
	
	/**
	 * Holds the most recently started image export, replaced on each exportImage call.
	 */
	ListenableAsyncTask imageExporter;
	PdfExporter pdfExporter;

	ProgressDialog mProgressDialog;

	public WriteViewerShareHandler(AbstractWriteActivity activity) {
		this.activity = activity;
		this.mProgressDialog = new ExportProgressDialog(this, activity, activity);
		// Back may cancel the dialog, while each export also turns off cancelling by touching
		// outside it.
		this.mProgressDialog.setCancelable(true);
	}
	
	public void exportImage(boolean pngFormat, boolean withComment) {
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String str = activity.getString(R.string.tf_write_ni_share_progress_message);
		mProgressDialog.setMessage(str);

		// The export directory is both where page images are written and the prefix of the zip
		// path.
		String path = FileExtensionUtils.getExportDirPath();
		String fileName = activity.getFileName();
		if (pngFormat) {
			imageExporter = new IndividualImageExporter(this);
			imageExporter.addListener(new Handler(this, false));
			// Three arguments, matching the count IndividualImageExporter requires.
			imageExporter.execute(activity, withComment, path);
		} else {
			// make zip filename
			int endIdx = fileName.lastIndexOf(".");
			// The stem is the text before the last dot, so "report.docx" becomes "report.zip". A
			// name without a dot gives -1, and substring then throws
			// StringIndexOutOfBoundsException. The directory and name are joined with no separator
			// added.
			String zipFileName = fileName.substring(0, endIdx) + ".zip";
			String zip = path + zipFileName;
			imageExporter = new ImagesZipExporter(this);
			imageExporter.addListener(new Handler(this, false));
			// Four arguments, matching the count ImagesZipExporter requires.
			imageExporter.execute(activity, withComment, path, zip);
		}
	}

	public void exportPDF() {
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String originalFileName = activity.getFileName();
		String message = activity.getString(R.string.tf_write_ni_share_progress_message);

		int endIdx = originalFileName.lastIndexOf(".");
		// Same stem rule as the zip name, so "notes.doc" becomes "notes.pdf".
		String fileName = originalFileName.substring(0, endIdx) + ".pdf";

		// The dialog text starts with the quoted target name, for example 'notes.pdf' followed by
		// the progress message.
		mProgressDialog.setMessage("'" + fileName + "' " + message);

		String path = FileExtensionUtils.getExportDirPath();
		// Unlike the zip path, a separator is inserted between directory and file name here.
		String filePath = path + File.separator + fileName;
		pdfExporter = new PdfExporter(this, activity);
		pdfExporter.addListener(new Handler(this, false));
		pdfExporter.execute(activity, filePath);
	}

	/**
	 * Wraps the path as a file URI and shares it on the thread pool under the given display name.
	 */
	protected void sendResultFile(String fileName, String filePath) {
		Uri imageFile = Uri.fromFile(new File(filePath));
		ShareFileTask task = new ShareFileTask(activity, 2, fileName);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageFile);
	}
}
