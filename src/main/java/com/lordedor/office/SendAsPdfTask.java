/*
 * Exports every page of the open document to a PDF in a temporary send folder, then hands the file
 * to a share task. Calls follow AsyncTask order. onPreExecute creates the exporter and a
 * horizontal progress dialog on the UI thread. doInBackground renders each page and writes the
 * file. onPostExecute closes the exporter, dismisses the dialog and shares the resulting Uri.
 * Progress is always published as a pair: the page count, then the number of pages done.
 */
package com.lordedor.office;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;

import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.pdf.export.PdfExporter;

import java.io.File;
import java.io.IOException;

public class SendAsPdfTask extends AsyncTask<Void, Integer, Uri> {

	private Activity mActivity;
	private LordedorOfficeEngineView mEngineView;
	private String mDocName;
	private ProgressDialog mProgressDialog;
	private File mTempDir;
	private PdfExporter mPdfDoc;

	public SendAsPdfTask(Activity activity, LordedorOfficeEngineView view, String docName) {
		mActivity = activity;
		mEngineView = view;
		mDocName = docName;

		// The folder is only a path here; doInBackground creates it if it is absent.
		mTempDir = new File(FileExtensionUtils.getTempDirPath() + "/send/");
	}

	// Renders one page into a new PDF page at 72 dpi.
	private boolean saveToPdf(int pageIdx) {
		LordedorOfficeEngine engine = mEngineView.getEngine();
		int pageWidth_hwp = engine.getPageWidth(pageIdx);
		int pageHeight_hwp = engine.getPageHeight(pageIdx);
		// The same pixel size is used for the PDF page, the bitmap and the draw rectangle, so the
		// bitmap drawn at 0,0 exactly fills the page.
		int pageWidth_px = (int) SendAsImagesTask.hwpUnitToPixel(pageWidth_hwp, 72.0F);
		int pageHeight_px = (int) SendAsImagesTask.hwpUnitToPixel(pageHeight_hwp, 72.0F);
		mPdfDoc.startPage(pageWidth_px, pageHeight_px);
		Canvas c = mPdfDoc.getPageCanvas();
		Bitmap pageBitmap = Bitmap.createBitmap(pageWidth_px, pageHeight_px, Bitmap.Config.RGB_565);
		engine.drawPreviewPageBitmap(pageBitmap, pageIdx, 0, 0, pageWidth_px, pageHeight_px);
		c.drawBitmap(pageBitmap, 0.0F, 0.0F, null);
		return true;
	}

	@Override
	protected Uri doInBackground(Void... params) {
		if (!mTempDir.exists()) {
			mTempDir.mkdirs();
		}
		if (!mTempDir.isDirectory()) {
			mTempDir.mkdir();
		}

		int pageCount = mEngineView.getNumberOfPages();
		// Publishes before any page is rendered, so the dialog shows 0 of pageCount.
		publishProgress(pageCount, 0);

		for (int pageIdx = 0; pageIdx < pageCount; pageIdx++) {
			saveToPdf(pageIdx);
			// Each startPage made in saveToPdf must be closed here before the next page starts.
			mPdfDoc.finishPage();
			publishProgress(pageCount, pageIdx + 1);
		}

		// The name must contain a dot: for example, report.hwp becomes report, giving report.pdf.
		int idx = mDocName.lastIndexOf(".");
		mDocName = mDocName.substring(0, idx);
		File f = new File(mTempDir, mDocName + ".pdf");
		try {
			mPdfDoc.writeTo(f.getPath());
		} catch (IOException e) {
			e.printStackTrace();
			// Deletes the partial file and returns null, so onPostExecute skips sharing.
			f.delete();
			return null;
		}

		publishProgress(pageCount, pageCount);

		return Uri.fromFile(f);
	}

	@Override
	protected void onPostExecute(Uri fileUri) {
		mPdfDoc.close();
		// If the activity is finishing, neither the dialog nor the share is touched.
		if (!mActivity.isFinishing()) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			if (fileUri != null) {
				new ShareFileTask(mActivity, 2).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, fileUri);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		mPdfDoc = new PdfExporter();
		int idx = mDocName.lastIndexOf(".");
		String pdfDocName = mDocName.substring(0, idx) + ".pdf";
		String progressMsg = mActivity.getString(R.string.progress_export_pdf_doc, pdfDocName);
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				SendAsPdfTask.this.cancel(true);
			}
		});
		mProgressDialog.setMessage(progressMsg);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(mEngineView.getNumberOfPages());
		mProgressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// values[0] is the page count and values[1] is the number of pages done.
		int pageCount = values[0];
		int pageNum = values[1];
		mProgressDialog.setMax(pageCount);
		mProgressDialog.setProgress(pageNum);
	}
}
